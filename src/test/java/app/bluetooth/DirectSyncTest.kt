package app.bluetooth

import android.bluetooth.BluetoothAdapter
import app.bluetooth.peripheral.Peripheral
import app.bluetooth.peripheral.PeripheralCallback
import app.util.toByteArray
import java.util.zip.CRC32
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.watch.TRexWatch

/** The direct sync through BluetoothHandler and the app.bluetooth coroutines, against the stand-in watch. */
@RunWith(RobolectricTestRunner::class)
class DirectSyncTest {
    private val handler = BluetoothHandler(RuntimeEnvironment.getApplication())
    private val watch = TRexWatch()
    /** A face file: the "UIHH" header that also sends the face info, then 20 000 bytes in all. */
    private val face = ByteArray(20_000) { (it * 31 + 7).toByte() }.also { "UIHH".toByteArray().copyInto(it) }

    @Before
    fun setUp() {
        // Enable the shadow adapter before the watch advertises, so the scan in startSync can
        // report it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        watch.advertise()
    }

    private fun startSync() = runBlocking {
        val found = ArrayList<Peripheral>()
        handler.startScan(arrayOf("Amazfit", "Xiaomi", "Smart", "Band")) { found.add(it) }
        // Stop the scan before the check so the found list cannot grow; exactly one match, the
        // watch, is expected.
        handler.central.stopScan()
        assertEquals(listOf(watch.address), found.map { it.address })
        // The sheet passes its own callback: the connect still returns once the watch is connected.
        withTimeout(5_000) { handler.scope.launch { handler.connectPeripheral(found[0], object : PeripheralCallback() {}) }.join() }
        handler.firmwareData = face
        // handlePeripheral reads the file and the peripheral, so both are set first.
        handler.mPeripheral = found[0]
        handler.handlePeripheral()
    }

    /**
     * Suspends until the flow emits this value; after 5 s it fails with a timeout instead of
     * hanging the test.
     */
    private fun <T> await(flow: Flow<T>, value: T) = runBlocking { withTimeout(5_000) { flow.first { it == value } } }

    /** What the screens do not show: the bytes of the face info, the start payload and the packet layout. */
    @Test
    fun startPayloadFaceInfoAndPackets() {
        startSync()
        await(handler.syncDone, true)
        val size = face.size.toByteArray()
        // The CRC32 covers the whole file and goes into the payload in the same byte order as the
        // size.
        val crc = CRC32().apply { update(face) }.value.toInt().toByteArray()
        // Start payload: 0x21 0x01, size, CRC, then 16 0 0 0 1, then the size again.
        assertArrayEquals(byteArrayOf(0x21, 0x01, *size, *crc, 16, 0, 0, 0, 1, *size), watch.startPayload)
        // Face info: 0x39, 0, the size, then the four file bytes at offsets 18 to 21.
        assertArrayEquals(byteArrayOf(0x39, 0, *size, *face.copyOfRange(18, 22)), watch.faceInfo)
        assertEquals(16, handler.packetCount)
        assertEquals(247, handler.mtuSize)
        // With an MTU of 247, each packet carries 244 bytes, so 20 000 bytes take (20 000 + 243) /
        // 244 = 82 packets.
        assertEquals((face.size + 243) / 244, watch.dataPackets)
        // finalizeSyncWF turns the notifications off again
        runBlocking { withTimeout(3_000) { while (watch.notifying) delay(20) } }
    }
}
