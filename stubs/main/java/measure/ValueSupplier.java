// Stand-in for the Guava Supplier shaded (obfuscated) into Play services measurement: zza() is get(). Guava's own
// Supplier is another type, and BufferOps checks for the memoizing wrappers that Guava keeps package-private.
package measure;

public interface ValueSupplier {
    Object zza();
}
