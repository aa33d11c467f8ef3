// Stand-in for kotlinx-io 0.1.x's kotlinx.io.core.ByteReadPacketBase (a chain of chunks read from head on), whose
// head, headRemaining, tailRemaining and pool the served 0.1.16 keeps private.
package chunks;

import pools.ChunkPool;

public abstract class ChunkedInput implements ByteInput {
    public Chunk head;
    public int headRemaining;
    public long tailRemaining;
    public final ChunkPool pool;

    protected ChunkedInput(Chunk head, long remaining, ChunkPool pool) {
        this.head = head;
        this.headRemaining = head.readRemaining();
        this.tailRemaining = remaining - headRemaining;
        this.pool = pool;
    }

    public abstract Chunk ensureNextHead(Chunk current);

    public abstract void fixGap(Chunk current);

    public abstract Chunk prepareReadHead(Chunk current, int minSize);
}
