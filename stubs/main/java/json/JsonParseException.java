// Stand-in for the parse failure of Lottie's JSON reader (Lottie is not on the classpath).
package json;

import java.io.IOException;

public class JsonParseException extends IOException {
    public JsonParseException(String message) {
        super(message);
    }
}
