// Stand-in for kotlinx-io 0.1.x's kotlinx.io.core.BytePacketBuilderBase (a chain of chunks written at tail); the
// served 0.1.16 one works on its IoBuffer, whose fields are private (see ByteInput).
package chunks;

public abstract class ChunkedOutput implements ByteOutput {
    public Chunk tail;
    public int headMark = -1;

    public abstract Chunk appendNewChunk();
}
