// Stand-in for the library source type that app.measurement.TaggedPair kind 1 pairs with a handler (R8-merged).
package components;

public interface PairedSource {
}
