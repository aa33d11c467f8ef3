package runtime;

import java.io.Serializable;

/** A mutable boolean cell shared between the filter dialog's listeners. */
public final class BooleanHolder implements Serializable {

    /**
     * This is a field, not a local, so listener lambdas can assign it.
     */
    public boolean value;
}
