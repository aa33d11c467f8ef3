// Stand-in for Lottie's package-private com.airbnb.lottie.parser.ValueParser (Lottie is not on the classpath).
package parser;

import json.JsonParseException;
import json.JsonReader;

public interface ValueParser {
    Object readColorStop(JsonReader reader, float scale) throws JsonParseException;
}
