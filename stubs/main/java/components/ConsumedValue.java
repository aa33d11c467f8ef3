// Stand-in for the library type that app.measurement.TaggedPair.accept receives (R8-merged, unknown library).
package components;

public interface ConsumedValue {
}
