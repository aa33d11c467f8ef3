package app.trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import x7.f_2;

/**
 * Rebuilds the component list from a registrar, keeping every entry and order but swapping in a
 * tracing factory for named ones.
 */
public final class TracingRegistrar implements f_2 {
    @Override
    public final List<x7.a_2<?>> a(ComponentRegistrar registrar) {
        ArrayList components = new ArrayList<>();
        for (x7.a_2<?> component : registrar.getComponents()) {
            String name = component.a;
            // Components with a null name are added unchanged, since there is no label to trace
            // them under.
            if (name != null) {
                // Wrap the factory so that creating a named component is traced
                component = new x7.a_2(name, component.b, component.c, component.d, component.e, new TracedComponent(name, component), component.g);
            }
            components.add(component);
        }
        return components;
    }
}
