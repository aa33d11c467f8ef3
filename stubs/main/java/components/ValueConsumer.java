// Stand-in for a library consumer interface that app.measurement.TaggedPair (an R8 horizontally merged class)
// implements: accept(value).
package components;

public interface ValueConsumer {
    void accept(Object value);
}
