/*
 * Robolectric tests that pin down the results of MiscUtils, CompatHelper, Duration and BufferOps.
 * Each test calls one static helper with hand-built inputs and compares the result with known
 * values. The inputs are a published Poly1305 vector, AC-3 frame sizes, typed Bundle values,
 * tagged raw durations, two linked chunks with gaps, and Koin-resolved view models. The chunk test
 * wires the chunks into a ChunkedInput whose abstract methods return fixed values, so only
 * completeReadHead changes its state.
 */
package app

import android.os.Bundle
import android.util.Pair
import android.util.Size
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.duration.Duration
import app.util.MiscUtils
import app.util2.CompatHelper
import chunks.Chunk
import chunks.ChunkedInput
import io.buffer.BufferOps
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ViewModelParameters
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The merged library pieces (MiscUtils, CompatHelper, Duration, BufferOps) compute what their libraries do. */
@RunWith(RobolectricTestRunner::class)
class LibrarySideTest {

    /**
     * A class with no members, so Koin can create it with no arguments.
     */
    class SampleViewModel : ViewModel()

    /**
     * Reads colon-separated hex pairs into bytes, so that "a8:06" becomes two bytes.
     */
    private fun hex(s: String) = s.replace(":", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun poly1305GivesTheRfc8439Tags() {
        // RFC 8439 §2.5.2
        val key = hex("85:d6:be:78:57:55:6d:33:7f:44:52:fe:42:d5:06:a8:01:03:80:8a:fb:0d:b2:fd:4a:bf:f6:af:41:49:f5:1b")
        // The tag of a 34-byte ASCII message must match the published 16-byte vector.
        val tag = MiscUtils.poly1305Mac(key, "Cryptographic Forum Research Group".toByteArray())
        assertArrayEquals(hex("a8:06:1d:c1:30:51:36:c6:c2:2b:8b:af:0c:01:27:a9"), tag)
        // An empty message leaves the accumulator at 0, so the tag is s, the key's second half.
        assertArrayEquals(key.copyOfRange(16, 32), MiscUtils.poly1305Mac(key, ByteArray(0)))
    }

    @Test
    fun ac3SyncframeSizesFollowTheA52Table() {
        // frmsizecod 0 (32 kbit/s) and 37 (640 kbit/s) at 48, 44.1 and 32 kHz, in bytes
        assertEquals(listOf(128, 138, 192), (0..2).map { MiscUtils.frameSizeBytes(it, 0) })
        // At 44.1 kHz the two codes of one bitrate differ, 138 bytes for code 0 and 140 for code
        // 1, so the odd code is checked on its own.
        assertEquals(140, MiscUtils.frameSizeBytes(1, 1))
        assertEquals(listOf(2560, 2788, 3840), (0..2).map { MiscUtils.frameSizeBytes(it, 37) })
        // Code 38 is past the last code, 37, and sample-rate index 3 has no entry; both give -1.
        assertEquals(-1, MiscUtils.frameSizeBytes(0, 38))
        assertEquals(-1, MiscUtils.frameSizeBytes(3, 0))
    }

    @Test
    fun toBundlePutsEachValueByItsType() {
        val inner = Bundle()
        // One pair per supported kind: String, Int, Boolean, IntArray, String array, Size, Bundle,
        // a Serializable list, and null.
        val bundle = CompatHelper.toBundle(
            Pair("text", "watch"), Pair("count", 5), Pair("pro", true), Pair("ids", intArrayOf(1, 2)),
            Pair("names", arrayOf("a", "b")), Pair("size", Size(2, 3)), Pair("inner", inner),
            Pair("list", arrayListOf(7L)), Pair("none", null),
        )
        assertEquals("watch", bundle.getString("text"))
        assertEquals(5, bundle.getInt("count"))
        assertEquals(true, bundle.getBoolean("pro"))
        assertArrayEquals(intArrayOf(1, 2), bundle.getIntArray("ids"))
        assertArrayEquals(arrayOf("a", "b"), bundle.getStringArray("names"))
        assertEquals(Size(2, 3), bundle.getSize("size"))
        assertSame(inner, bundle.getBundle("inner"))
        assertEquals(arrayListOf(7L), bundle.getSerializable("list"))
        // A null value still creates the key, holding null.
        assertEquals(true, bundle.containsKey("none"))
        assertNull(bundle.getString("none"))
        // A plain Object matches no supported type and is rejected with its class name and key in
        // the message.
        val e = assertThrows(IllegalArgumentException::class.java) { CompatHelper.toBundle(Pair("x", Any())) }
        assertEquals("Illegal value type java.lang.Object for key \"x\"", e.message)
    }

    @Test
    fun durationRawValuesConvertToMilliseconds() {
        // The lowest bit tags milliseconds (1) or nanoseconds (0); the value sits above it.
        assertEquals(1500L, Duration.toMilliseconds((1500L shl 1) or 1))
        // 2,500,000 ns is 2.5 ms, which truncates to 2.
        assertEquals(2L, Duration.toMilliseconds(2_500_000L shl 1))
        assertEquals(Long.MAX_VALUE, Duration.toMilliseconds(Duration.INFINITE))
        assertEquals(Long.MIN_VALUE, Duration.toMilliseconds(Duration.NEG_INFINITE))
        // The sign comes from the raw value, so the tag bit does not flip it.
        assertEquals(listOf(-1, 0, 1), listOf(-6L, 0L, 3L).map { Duration.signum(it) })
    }

    @Test
    fun completeReadHeadHandsTheEndGapOverrunToTheNextChunk() {
        // A head read 20 bytes in whose data reaches 5 bytes into its 8-byte end gap (written up to 61 of 64),
        // and a next chunk with its 8-byte start gap reserved.
        val head = Chunk(ByteBuffer.allocate(64)).apply { data.limit(61).position(61); view.limit(61).position(20) }
        // The next chunk holds 22 unread bytes, from 8 up to 30, with 8 free bytes before position
        // 8.
        val next = Chunk(ByteBuffer.allocate(64)).apply { data.limit(56).position(30); view.limit(30).position(8) }
        head.next = next
        // The 63 total is 41 for the head plus 22 for the tail; the overridden methods return
        // fixed values, so completeReadHead alone changes the state.
        val input = object : ChunkedInput(head, 41L + 22, Chunk.POOL) {
            override fun ensureNextHead(current: Chunk): Chunk? = null
            override fun fixGap(current: Chunk) {}
            override fun prepareReadHead(current: Chunk, minSize: Int): Chunk? = null
            override fun isExhausted() = false
            override fun discard(n: Long) = 0L
            override fun readAvailable(dst: ByteBuffer) = -1
        }
        BufferOps.completeReadHead(input, head)
        // The 5 bytes at 56..61 move into the next chunk's start gap, so its read position drops
        // from 8 to 3.
        assertEquals(3, next.view.position())
        assertEquals(56, head.view.limit())
        // The head now holds 56 - 20 = 36 bytes, and the tail holds 22 + 5 = 27, so the 63 total
        // is unchanged.
        assertEquals(36, input.headRemaining)
        assertEquals(27L, input.tailRemaining)
    }

    @Test
    fun getViewModelResolvesThroughKoinIntoTheOwnersStore() {
        // Koin is started, and later stopped, only when no instance is running, which leaves
        // another test's Koin in place.
        val started = GlobalContext.getOrNull() == null
        if (started) startKoin { }
        val vmModule = module { viewModel { SampleViewModel() } }
        loadKoinModules(vmModule)
        try {
            val scope = GlobalContext.get().koin.rootScope
            val first = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val second = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val vm = MiscUtils.getViewModel(scope, ViewModelParameters(SampleViewModel::class, first))
            assertEquals(SampleViewModel::class.java, vm.javaClass)
            // The same owner gets the same instance back from its ViewModelStore.
            assertSame(vm, MiscUtils.getViewModel(scope, ViewModelParameters(SampleViewModel::class, first)))
            // A second activity has its own store and so gets a new instance.
            assertNotSame(vm, MiscUtils.getViewModel(scope, ViewModelParameters(SampleViewModel::class, second)))
        } finally {
            // Unloading in finally removes the module even when an assertion fails.
            unloadKoinModules(vmModule)
            if (started) stopKoin()
        }
    }
}
