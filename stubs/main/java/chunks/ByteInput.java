// Stand-in for kotlinx-io 0.1.x's kotlinx.io.core.Input: the served 0.1.16 keeps the chunk chain's fields private
// behind Kotlin properties and names its members otherwise, so BufferOps' field reads need these stand-ins.
package chunks;

import java.nio.ByteBuffer;

public interface ByteInput {
    /** True when no more bytes can be read (endOfInput). */
    boolean isExhausted();

    /** Skips up to n bytes and returns how many were skipped. */
    long discard(long n);

    /** Reads what is available into dst, advancing its position; -1 at the end of input. */
    int readAvailable(ByteBuffer dst);
}
