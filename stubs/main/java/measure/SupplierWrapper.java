// Stand-in for Guava's package-private Suppliers.NonSerializableMemoizingSupplier (the copy shaded into Play services
// measurement): asks the delegate once and keeps the answer.
package measure;

public final class SupplierWrapper implements ValueSupplier {
    private volatile ValueSupplier delegate;
    private Object value;

    public SupplierWrapper(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object zza() {
        if (delegate != null) {
            synchronized (this) {
                if (delegate != null) {
                    value = delegate.zza();
                    delegate = null;
                }
            }
        }
        return value;
    }
}
