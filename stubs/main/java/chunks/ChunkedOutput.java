// Stand-in for kotlinx-io 0.1.x's kotlinx.io.core.BytePacketBuilderBase (a chain of chunks written at tail).
package chunks;

public abstract class ChunkedOutput implements ByteOutput {
    public Chunk tail;
    public int headMark = -1;

    public abstract Chunk appendNewChunk();
}
