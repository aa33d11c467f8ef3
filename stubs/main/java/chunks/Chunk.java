// Stand-in for kotlinx-io 0.1.x's kotlinx.io.core.IoBuffer, whose next, Empty and Pool the served 0.1.16 keeps private:
// one memory block read through view (readBuffer: position = read position, limit = write position) and written
// through data (writeBuffer: position = write position).
package chunks;

import java.nio.ByteBuffer;

import pools.ChunkPool;

public class Chunk {
    public static final ByteBuffer EMPTY = ByteBuffer.allocate(0);
    public static final ChunkPool POOL = new ChunkPool(4096);

    public Chunk next;
    public final ByteBuffer view;
    public final ByteBuffer data;

    public Chunk(ByteBuffer memory) {
        data = memory.duplicate();
        view = memory.duplicate();
        view.limit(0);
    }

    public int readRemaining() {
        return view.remaining();
    }

    public int writeRemaining() {
        return data.remaining();
    }

    /** Bytes reserved after the write limit, up to the capacity. */
    public int endGap() {
        return data.capacity() - data.limit();
    }

    public boolean canRead() {
        return view.hasRemaining();
    }

    public void resetForWrite() {
        data.clear();
        view.clear();
        view.limit(0);
    }

    public void release(ChunkPool pool) {
        pool.recycle(this);
    }
}
