// Stand-in for kotlinx-io 0.1.x's kotlinx.io.core.Output (writeFully(IoBuffer, Int)); the served 0.1.16 one works on its IoBuffer, whose fields are private (see ByteInput).
package chunks;

public interface ByteOutput {
    void writeChunk(Chunk src, int length);
}
