// Stand-in for Lottie's com.airbnb.lottie.parser.moshi.JsonReader: the served one's constructor is package-private
// and its peek() answers a Token enum, where here peek() answers the token kind as R8 unboxed it (BEGIN_ARRAY = 1,
// END_ARRAY = 2, ...).
package json;

public abstract class JsonReader {
    public abstract int peek() throws JsonParseException;

    public abstract void beginArray() throws JsonParseException;

    public abstract void endArray() throws JsonParseException;

    public abstract boolean hasNext() throws JsonParseException;

    public abstract double nextDouble() throws JsonParseException;

    public abstract void skipValue() throws JsonParseException;
}
