// Stand-in for Guava's package-private Suppliers.MemoizingSupplier (the copy shaded into Play services measurement):
// asks the serializable delegate once and keeps the answer.
package measure;

import java.io.Serializable;

public final class SerializableSupplierWrapper implements ValueSupplier, Serializable {
    private final ValueSupplier delegate;
    private transient volatile boolean initialized;
    private transient Object value;

    public SerializableSupplierWrapper(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object zza() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.zza();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
