/*
 * Stands in for the watch: an Amazfit T-Rex as the phone sees it over Bluetooth LE (test classpath only), built on
 * Robolectric's Bluetooth shadows. advertise() puts it into the phone's LE scan results; a connect reaches it
 * through ShadowBluetoothDevice's connection interceptor, and it offers its services on the ShadowBluetoothGatt.
 * It answers the watch-face sync on the control characteristic, on its own radio thread:
 *   [20]                      -> 10 20 01 00 <packets per acknowledgement, LE16>   (10 20 03 while Zepp holds it)
 *   [21 01 size crc32 n 00 00 01 size] (19 bytes)  -> 10 23 01   (asks for the CRC16)
 *   [24 crc16]                -> 10 21 01   (ready)
 *   [22 01]                   -> 10 22 01   (send), then data packets come on the data characteristic;
 *                                each <n> packets and at the end -> 10 25 <bytes received, LE32>
 *   all received: size, CRC32 and CRC16 right -> 10 26 01, else 10 2F 01;   [27] -> 10 27 01 (done)
 * It keeps what it received for the tests, and a face-info write on the configuration characteristic.
 */
package stubs.watch

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.CRC32
import org.robolectric.Shadows.shadowOf

@Suppress("DEPRECATION")
class TRexWatch(val name: String = "Amazfit T-Rex", val address: String = "C8:0F:10:2A:3B:4C") {

    /** While set, the Zepp app holds the watch and it refuses the sync. */
    @Volatile var busyWithZepp = false
    /** While set, the first data packet arrives damaged. */
    @Volatile var noise = false
    @Volatile var notifying = false
        private set
    var startPayload: ByteArray? = null
        private set
    var faceInfo: ByteArray? = null
        private set
    var dataPackets = 0
        private set
    val bytes: ByteArray @Synchronized get() = received.toByteArray()

    private val received = ByteArrayOutputStream()
    private var size = 0
    private var crc32 = 0
    private var crc16 = 0
    private var windowLeft = 0
    private var finished = false

    private val radio = Executors.newSingleThreadExecutor { Thread(it, "watch-radio").apply { isDaemon = true } }
    private val info = characteristic("0002", PROPERTY_READ).apply { value = byteArrayOf(3) }
    private val control = characteristic("0011", PROPERTY_WRITE or PROPERTY_WRITE_NO_RESPONSE or PROPERTY_NOTIFY).apply {
        addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    private val data = characteristic("0012", PROPERTY_WRITE_NO_RESPONSE)
    private val configuration = characteristic("0021", PROPERTY_WRITE)
    private val services = listOf(service("0001", info), service("0010", control, data), service("0020", configuration))
    private lateinit var gatt: BluetoothGatt
    private lateinit var phone: BluetoothGattCallback

    fun advertise() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -50, 0))
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        this.gatt = gatt
        phone = shadow.gattCallback
        services.forEach(shadow::addDiscoverableService)
        shadow.allowCharacteristicNotification(control)
        shadow.gattCallback = link
        radio.execute { shadow.notifyConnection(address) }
    }

    /** Sits between the GATT shadow and the phone's callback: sees the phone's writes, caps the MTU. */
    private val link = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = phone.onConnectionStateChange(g, status, newState)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = phone.onServicesDiscovered(g, status)
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = phone.onMtuChanged(g, minOf(mtu, MTU), status)
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = phone.onCharacteristicRead(g, c, status)

        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            written(c, c.value)
            phone.onCharacteristicWrite(g, c, status)
        }

        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
            notifying = d.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            phone.onDescriptorWrite(g, d, status)
        }
    }

    @Synchronized
    private fun written(c: BluetoothGattCharacteristic, bytes: ByteArray) {
        when {
            c === configuration -> faceInfo = bytes.copyOf()
            c === data -> take(bytes)
            finished -> {}
            bytes[0] == INFO -> notify(if (busyWithZepp) frame(INFO, 3) else frame(INFO, OK, 0, WINDOW, 0))
            bytes[0] == START -> {
                startPayload = bytes.copyOf()
                size = int(bytes, 2)
                crc32 = int(bytes, 6)
                val valid = bytes.size == 19 && bytes[1] == OK && int(bytes, 15) == size && bytes[10] == WINDOW
                notify(if (valid) frame(CRC, OK) else frame(ERROR, OK))
            }
            bytes[0] == CRC_REPLY -> {
                crc16 = (bytes[1].toInt() and 0xFF) or ((bytes[2].toInt() and 0xFF) shl 8)
                notify(frame(START, OK))
            }
            bytes[0] == START_REPLY -> {
                windowLeft = WINDOW.toInt()
                notify(frame(START_REPLY, OK))
            }
            bytes[0] == FINISH_REPLY -> {
                finished = true
                notify(frame(FINISH_REPLY, OK))
            }
        }
    }

    private fun take(bytes: ByteArray) {
        received.write(if (noise && dataPackets == 0) bytes.copyOf().also { it[0] = (it[0] + 1).toByte() } else bytes)
        dataPackets++
        val count = received.size()
        if (--windowLeft == 0 || count >= size) {
            windowLeft = WINDOW.toInt()
            notify(frame(PROGRESS, count.toByte(), (count shr 8).toByte(), (count shr 16).toByte(), (count shr 24).toByte()))
        }
        if (count < size) return
        val all = received.toByteArray()
        val ok = count == size && CRC32().apply { update(all) }.value.toInt() == crc32 && crc16(all) == crc16
        notify(if (ok) frame(FINISH, OK) else frame(ERROR, OK))
    }

    private fun notify(frame: ByteArray) = radio.execute {
        if (notifying) phone.onCharacteristicChanged(gatt, control, frame)
    }

    private fun frame(vararg bytes: Byte) = byteArrayOf(HEADER, *bytes)

    private fun int(b: ByteArray, at: Int) =
        (0..3).fold(0) { v, i -> v or ((b[at + i].toInt() and 0xFF) shl (8 * i)) }

    /** CRC-16/CCITT-FALSE. */
    private fun crc16(bytes: ByteArray): Int {
        var crc = 0xFFFF
        for (b in bytes) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return crc and 0xFFFF
    }

    private fun characteristic(id: String, properties: Int) =
        BluetoothGattCharacteristic(uuid(id), properties, BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE)

    private fun service(id: String, vararg characteristics: BluetoothGattCharacteristic) =
        BluetoothGattService(uuid(id), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { characteristics.forEach(::addCharacteristic) }

    private fun uuid(id: String) = UUID.fromString("6e3a$id-52c1-4b8e-9d27-5f0c3a9b7e11")

    private companion object {
        const val MTU = 247
        const val WINDOW: Byte = 16
        const val HEADER: Byte = 0x10
        const val INFO: Byte = 0x20
        const val START: Byte = 0x21
        const val START_REPLY: Byte = 0x22
        const val CRC: Byte = 0x23
        const val CRC_REPLY: Byte = 0x24
        const val PROGRESS: Byte = 0x25
        const val FINISH: Byte = 0x26
        const val FINISH_REPLY: Byte = 0x27
        const val ERROR: Byte = 0x2F
        const val OK: Byte = 0x01
    }
}
