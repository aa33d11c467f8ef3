/*
 * Wraps a component's factory so that each instance it creates is built inside a named platform
 * trace section. The finally block closes the section even when the factory throws. The stored
 * component is the one from before withFactory, so getFactory returns its own factory and not this
 * wrapper.
 */
package app.trace;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracedComponent implements ComponentFactory {
    public final Component component;
    public final String traceName;

    @Override
    public final Object create(ComponentContainer container) {
        String name = traceName;
        Component wrapped = component;
        try {
            Trace.beginSection(name);
            return wrapped.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }

    public TracedComponent(String traceName, Component component) {
        this.traceName = traceName;
        this.component = component;
    }
}
