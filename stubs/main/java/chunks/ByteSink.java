// Stand-in for kotlinx-io 0.1.x's kotlinx.io.core.Output (writeFully(ByteArray, Int, Int)).
package chunks;

public interface ByteSink {
    void write(byte[] src, int offset, int length);
}
