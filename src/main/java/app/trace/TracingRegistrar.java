/*
 * Runs over a registrar's components before they are registered. Each component with a name gets
 * its factory wrapped in TracedComponent, so its creation is traced under that name. Components
 * without a name pass through unchanged, and the returned list keeps the registrar's order.
 */
package app.trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrarProcessor;

public final class TracingRegistrar implements ComponentRegistrarProcessor {
    @Override
    public final List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        ArrayList components = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // Wrap the factory so that creating a named component is traced
                component = component.withFactory(new TracedComponent(name, component));
            }
            components.add(component);
        }
        return components;
    }
}
