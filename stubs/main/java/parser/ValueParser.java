// Stand-in for Lottie's com.airbnb.lottie.parser.ValueParser, which the served Lottie keeps package-private.
package parser;

import json.JsonParseException;
import json.JsonReader;

public interface ValueParser {
    Object parse(JsonReader reader, float scale) throws JsonParseException;
}
