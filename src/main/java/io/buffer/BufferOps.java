/*
 * Gathers static helpers, mostly for chunk-based byte I/O: one set prepares a readable or writable
 * head Chunk, and another finishes it once the caller has read or written. ChunkedInput and
 * ChunkedOutput are updated in place through their own fields. Other inputs and outputs go through
 * a Chunk borrowed from Chunk.POOL, whose bytes are copied or skipped before it is reset or
 * released. The class also has binary search over sorted int and long prefixes, closing with
 * suppressed exceptions, small view, URI and byte-formatting helpers, and a Gson ObjectConstructor
 * singleton producing LinkedTreeMap instances.
 */
package io.buffer;


import android.net.Uri;
import android.widget.TextView;

import com.welvorix.amazfitwatchface.trex.R;

import util.ViewUtils;

import chunks.ByteInput;
import chunks.ByteOutput;
import chunks.ByteSink;
import chunks.Chunk;
import chunks.ChunkedInput;
import chunks.ChunkedOutput;

import holders.ValueHolder;

import kotlin.collections.ArraysKt;

import strings.StringFormatUtils;

import androidx.core.content.ContextCompat;

import app.bluetooth.ListHelper;

import pools.ChunkPool;

import readers.InputReader;

import java.io.Closeable;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;


import measure.SerializableSupplierWrapper;
import measure.SupplierWrapper;
import measure.ValueSupplier;

import runtime.Intrinsics;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.LinkedTreeMap;

public class BufferOps implements ObjectConstructor {
    public static final int[] EMPTY_INTS;
    public static final long[] EMPTY_LONGS;
    public static final Object[] EMPTY_OBJECTS;
    public static final BufferOps INSTANCE;

    static {
        BufferOps instance = new BufferOps();
        INSTANCE = instance;
        EMPTY_INTS = new int[0];
        EMPTY_LONGS = new long[0];
        EMPTY_OBJECTS = new Object[0];
    }

    /**
     * For a ChunkedOutput only headMark is reset to -1. Any other output receives the chunk's
     * unread bytes through writeFully, and the chunk then returns to Chunk.POOL, so the caller
     * must not touch current afterwards.
     */
    public static final void afterHeadWrite(ByteOutput output, Chunk current) {
        Intrinsics.checkParameter("$this$afterHeadWrite", output);
        Intrinsics.checkParameter("current", current);
        if (output instanceof ChunkedOutput) {
            ((ChunkedOutput) output).headMark = -1;
        } else {
            writeFully(output, current);
            current.release(Chunk.POOL);
        }

    }

    public static final void completeReadHead(ByteInput input, Chunk current) {
        Intrinsics.checkParameter("$this$completeReadHead", input);
        // When the input is itself the chunk that was read, its own positions already reflect the
        // read, so there is nothing to finish.
        if (current == input) {
            return;
        }

        if (input instanceof ChunkedInput) {
            int remaining = current.readRemaining();
            // A fully consumed head is replaced by moving on to the next chunk.
            if (remaining == 0) {
                ((ChunkedInput) input).ensureNextHead(current);
            } else {
                int endGap = current.endGap();
                ByteBuffer emptyBuffer = Chunk.EMPTY;
                // An end gap of 8 or more is enough, and only the head count is updated.
                if (endGap < 8) {
                    Chunk next = current.next;
                    if (next != null) {
                        // Example: 5 unread bytes and an end gap of 6 give overrun = min(5, 8 - 6)
                        // = 2.
                        int size = current.readRemaining();
                        // move up to 8 bytes of the current chunk into the reserved start gap of the next one
                        int overrun = Math.min(size, 8 - current.endGap());
                        // The next chunk needs at least overrun bytes before its read position;
                        // otherwise fixGap takes over.
                        if (next.view.position() >= overrun) {
                            int position = next.view.position();
                            if (position < overrun) {
                                throw new IllegalArgumentException(StringFormatUtils.concat("Can't restore start gap: ", overrun, " bytes were not reserved before"));
                            } else {
                                ((Buffer) next.view).position(position - overrun);
                                // If more than overrun bytes remain, current stays head with its
                                // limits pulled in by overrun, and the counts shift that many
                                // bytes from head to tail; e.g. size 5 and overrun 2 leave
                                // headRemaining 3 and add 2 to tailRemaining.
                                if (size > overrun) {
                                    int limit = current.data.limit() - overrun;
                                    ((Buffer) current.data).limit(limit);
                                    if (current.view.limit() > limit) {
                                        ((Buffer) current.view).limit(limit);
                                    }

                                    ((ChunkedInput) input).headRemaining = size - overrun;
                                    ((ChunkedInput) input).tailRemaining += (long) overrun;
                                } else {
                                    ((ChunkedInput) input).head = next;
                                    ((ChunkedInput) input).headRemaining = ((ChunkedInput) input).head.readRemaining();

                                    ((ChunkedInput) input).tailRemaining -= (long) (((ChunkedInput) input).headRemaining - overrun);

                                    // Once next has become head, current is returned to the
                                    // input's own pool rather than Chunk.POOL.
                                    current.release(((ChunkedInput) input).pool);
                                }
                            }
                        } else {
                            ((ChunkedInput) input).fixGap(current);
                        }
                    } else {
                        ((ChunkedInput) input).fixGap(current);
                    }
                } else {
                    ((ChunkedInput) input).headRemaining = remaining;
                }
            }
        } else {
            // A plain input skips the bytes taken from the chunk, computed as capacity minus write
            // room minus unread bytes; e.g. capacity 4096, 4000 free and 30 unread discards 66.
            // The borrowed chunk then goes back to Chunk.POOL.
            ViewUtils.discardExact(input, current.data.capacity() - current.writeRemaining() - current.readRemaining());
            current.release(Chunk.POOL);
        }
    }

    public static final Chunk prepareReadFirstHead(ByteInput input, int minSize) {
        Intrinsics.checkParameter("$this$prepareReadFirstHead", input);
        if (input instanceof ChunkedInput) {
            return ((ChunkedInput) input).prepareReadHead(((ChunkedInput) input).head, minSize);
        }
        if (input instanceof Chunk) {
            Chunk chunk = (Chunk) input;
            // A Chunk input is returned as is whenever it has anything to read, without checking
            // minSize.
            return chunk.canRead() ? chunk : null;
        }
        Chunk result = null;
        if (!input.isExhausted()) {
            ChunkPool pool = Chunk.POOL;
            Chunk borrowed = (Chunk) pool.borrow();
            // A borrowed chunk that receives fewer than minSize bytes goes straight back to the
            // pool, so the caller gets null instead of a short head.
            if (InputReader.readAvailable(input, borrowed) < minSize) {
                borrowed.release(pool);
            } else {
                result = borrowed;
            }
        }
        return result;
    }

    public static final Chunk prepareReadNextHead(ByteInput input, Chunk current) {
        Intrinsics.checkParameter("$this$prepareReadNextHead", input);
        if (current == input) {
            Chunk chunk = (Chunk) input;
            return chunk.canRead() ? chunk : null;
        }
        if (input instanceof ChunkedInput) {
            return ((ChunkedInput) input).ensureNextHead(current);
        }

        // The consumed bytes are skipped on the input, then the same chunk is reset and refilled.
        // If the input is exhausted or the read yields nothing, the chunk is released and null is
        // returned.
        ViewUtils.discardExact(input, current.data.capacity() - current.writeRemaining() - current.readRemaining());
        current.resetForWrite();
        if (input.isExhausted() || InputReader.readAvailable(input, current) <= 0) {
            current.release(Chunk.POOL);
            current = null;
        }

        return current;
    }

    public static final Chunk prepareWriteHead(int size, Chunk current, ByteOutput output) {
        Intrinsics.checkParameter("$this$prepareWriteHead", output);
        if (output instanceof ChunkedOutput) {
            // The tail is reused only when it has at least size free bytes; otherwise a new chunk
            // is appended. For other outputs size is not checked.
            if (((ChunkedOutput) output).tail.writeRemaining() >= size) {
                current = ((ChunkedOutput) output).tail;
            } else {
                current = ((ChunkedOutput) output).appendNewChunk();
            }
        } else if (current != null) {
            // A previous chunk is flushed and reset for reuse; on the first call (current null) a
            // chunk is borrowed instead.
            writeFully(output, current);
            current.resetForWrite();
        } else {
            current = (Chunk) Chunk.POOL.borrow();
        }

        return current;
    }

    /**
     * Searches the first size entries, which must be sorted ascending, and returns a match index
     * or ~insertionPoint, which is always negative. Example: {1,3,5} with key 4 moves mid 1 to low
     * 2, then mid 2 to high 1, and returns ~2 = -3.
     */
    public static int binarySearchInt(final int size, final int key, final int[] array) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even when low + high overflows int.
            int mid = low + high >>> 1;
            int value = array[mid];
            if (value < key) {
                low = mid + 1;
            }
            else if (value <= key) {
                return mid;
            }
            else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same contract as binarySearchInt for long values, with the array passed first.
     */
    public static int binarySearchLong(final long[] array, final int size, final long key) {
        int low = 0;
        int high = size - 1;
        while (true) {
            if (high < low) {
                return ~low;
            }
            final int mid = low + high >>> 1;
            if (array[mid] < key) {
                low = mid + 1;
            }
            else {
                if (array[mid] <= key) {
                    return mid;
                }
                high = mid - 1;
            }
        }
    }
    /**
     * A null closeable is allowed. When cause is given, a failure in close is attached to cause as
     * suppressed and not thrown, so cause stays the primary error. Without a cause, any close
     * failure propagates through sneakyThrow, including checked ones.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause != null) {
                    try {
                        closeable.close();
                    }
                    catch (Throwable suppressed) {
                        cause.addSuppressed(suppressed);
                    }
                    return;
                }
                closeable.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    public static final void checkToIndex(int toIndex, final int size) {
        // toIndex equal to size passes as an exclusive end; e.g. 5 against size 4 throws "toIndex
        // (5) is greater than size (4)."
        if (toIndex > size) {
            final StringBuilder sb = new StringBuilder();
            sb.append("toIndex (");
            sb.append(toIndex);
            sb.append(") is greater than size (");
            sb.append(size);
            sb.append(").");
            throw new IndexOutOfBoundsException(sb.toString());
        }
    }

    public static boolean isMediaUri(Uri uri) {
        // True only for the content scheme with authority exactly media; a null uri gives false.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static String toDebugString(byte[] bytes) {
        Intrinsics.checkExpression("<this>", bytes);
        // A limit of -1 means no truncation, so every byte is formatted by ListHelper's transform,
        // space-separated inside brackets.
        return ArraysKt.joinToString(bytes, " ", "[", "]", -1, "...", ListHelper.INSTANCE.getFormat());
    }

    public static final void applyLinkStyle(TextView textView) {
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, ORed in so that other paint flags are kept.
        textView.setPaintFlags(textView.getPaintFlags() | 8);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.link_text));
    }

    public static void writeBytes(ByteSink sink, byte[] bytes) {
        int length = bytes.length;
        int offset = 0;
        Intrinsics.checkParameter("src", bytes);
        sink.write(bytes, offset, length);
    }

    public static void writeFully(ByteOutput output, Chunk src) {
        int remaining = src.readRemaining();
        Intrinsics.checkParameter("$this$writeFully", output);
        Intrinsics.checkParameter("src", src);
        // Writes all of src's unread bytes; src is neither reset nor released here.
        output.writeChunk(src, remaining);

    }
    public static ValueSupplier asSerializable(ValueSupplier supplier) {
        // Wraps at most once: an already wrapped supplier comes back unchanged, a Serializable one
        // gets SerializableSupplierWrapper, and any other gets SupplierWrapper.
        if (!(supplier instanceof SupplierWrapper) && !(supplier instanceof SerializableSupplierWrapper)) {
            return supplier instanceof Serializable ? new SerializableSupplierWrapper(supplier) : new SupplierWrapper(supplier);
        }
        return supplier;
    }

    @Override
    public final Object construct() {
        // Each call returns a new, empty LinkedTreeMap, which keeps keys in insertion order.
        return new LinkedTreeMap<>();
    }

    public final Object createHolder() {
        return new ValueHolder();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast erases to Throwable, so thrown leaves unchanged. The RuntimeException return
        // type only lets callers write throw sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
