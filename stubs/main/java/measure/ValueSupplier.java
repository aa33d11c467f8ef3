// Stand-in for the Guava Supplier shaded (obfuscated) into Play services measurement: zza() is get().
package measure;

public interface ValueSupplier {
    Object zza();
}
