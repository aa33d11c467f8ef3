// Stand-in for kotlinx-io 0.1.x's Input.readAvailable(IoBuffer): fills the chunk's free space from the input; the
// served 0.1.16 one works on its IoBuffer, whose fields are private (see ByteInput).
package readers;

import chunks.ByteInput;
import chunks.Chunk;

public final class InputReader {
    private InputReader() {
    }

    public static int readAvailable(ByteInput input, Chunk dst) {
        int read = input.readAvailable(dst.data);
        if (read > 0) {
            dst.view.limit(dst.data.position());
        }
        return read;
    }
}
