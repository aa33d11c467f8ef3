// Stand-in for the library handler type that app.measurement.TaggedPair kind 1 pairs with a source (R8-merged).
package components;

public interface PairedHandler {
}
