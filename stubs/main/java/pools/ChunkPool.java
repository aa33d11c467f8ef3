// Stand-in for kotlinx-io 0.1.x's kotlinx.io.pool.ObjectPool<IoBuffer>: hands out chunks and takes them back; the
// served 0.1.16 one works on its IoBuffer, whose fields are private (see ByteInput).
package pools;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

import chunks.Chunk;

public class ChunkPool {
    private final int chunkSize;
    private final ArrayDeque<Chunk> free = new ArrayDeque<>();

    public ChunkPool(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public synchronized Chunk borrow() {
        Chunk chunk = free.poll();
        if (chunk == null) {
            return new Chunk(ByteBuffer.allocate(chunkSize));
        }
        chunk.resetForWrite();
        return chunk;
    }

    public synchronized void recycle(Chunk chunk) {
        chunk.next = null;
        free.push(chunk);
    }
}
