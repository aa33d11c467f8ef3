// Stand-in for kotlinx-io 0.1.x's kotlinx.io.core.Output (writeFully(IoBuffer, Int)).
package chunks;

public interface ByteOutput {
    void writeChunk(Chunk src, int length);
}
