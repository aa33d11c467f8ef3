// Stand-in for the parse failure of Lottie's JSON reader: Lottie's own (JsonEncodingException) is package-private.
package json;

import java.io.IOException;

public class JsonParseException extends IOException {
    public JsonParseException(String message) {
        super(message);
    }
}
