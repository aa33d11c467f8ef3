package app.trace;

import android.os.Trace;

import x7.d_2;
import x7.z_2;

/**
 * Wraps a component's factory so each instance creation shows up as a named section in a system
 * trace.
 */
public final class TracedComponent implements d_2 {
    public final x7.a_2 component;
    public final String traceName;

    @Override
    public final Object c(z_2 container) {
        String name = traceName;
        x7.a_2 wrapped = component;
        // beginSection and endSection must pair on the same thread; the finally closes the section
        // even when the factory throws.
        try {
            Trace.beginSection(name);
            return wrapped.f.c(container);
        } finally {
            Trace.endSection();
        }
    }

    public TracedComponent(String traceName, x7.a_2 component) {
        this.traceName = traceName;
        this.component = component;
    }
}
