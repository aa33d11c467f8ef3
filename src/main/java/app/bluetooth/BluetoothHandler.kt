package app.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.bluetooth.peripheral.Peripheral
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import wa.BluetoothScanner

/**
 * Finds and connects the watch (through [central]) and holds the state of one watch-face transfer,
 * which the app.bluetooth coroutines run (handlePeripheral, finalizeSyncWF).
 *
 * The transfer, on the control characteristic: the app writes [infoCommand]; the watch answers
 * `header infoCommand status 0 packetCount(LE16)`; the app sends the start payload; the watch asks
 * `header crcCommand crcFlag` and gets `crcReplyCommand crc16(LE16)`; the watch says
 * `header startCommand`, the app `startReply 1`, the watch `header startReply`; then data packets go
 * out on the data characteristic, [packetCount] at a time, each acknowledged with
 * `header progressCommand received(LE32)`; at the end the watch says `header finishCommand`, the app
 * `finishReply` and the watch `header finishReply`. A three-byte `0x10 x 0x03` frame means the watch
 * is taken by the Zepp app.
 */
class BluetoothHandler(context: Context) {

    val central = BluetoothScanner(context.applicationContext)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val scannedPeripheral = MutableLiveData<Peripheral?>()
    val statusChannel = MutableStateFlow<String?>(null)
    val connectionState = statusChannel.asLiveData()
    val progress = MutableStateFlow(0)
    val transferProgress = progress.asLiveData()
    val syncDone = MutableStateFlow(false)
    val responseChannel = Channel<UInt?>(Channel.CONFLATED)

    lateinit var mPeripheral: Peripheral

    /** Setting the file starts a new transfer, so the last one's status and progress are cleared. */
    var firmwareData = ByteArray(0)
        set(value) {
            field = value
            statusChannel.value = null
            progress.value = 0
            syncDone.value = false
        }
    var packetCount = 0
    var mtuSize = 23
    var controlCharacteristic: BluetoothGattCharacteristic? = null
    var dataCharacteristic: BluetoothGattCharacteristic? = null
    var generalCharacteristic: BluetoothGattCharacteristic? = null
    var cccDescriptor: BluetoothGattDescriptor? = null

    val header: Byte = 0x10
    val infoCommand: Byte = 0x20
    val startCommand: Byte = 0x21
    val startReply: Byte = 0x22
    val crcCommand: Byte = 0x23
    val crcReplyCommand: Byte = 0x24
    val progressCommand: Byte = 0x25
    val finishCommand: Byte = 0x26
    val finishReply: Byte = 0x27
    val crcFlag: Byte = 0x01
    val finishByte: Byte = 0x01

    fun startScan(namePrefixes: Array<String>, callback: (Peripheral) -> Unit) {
        scannedPeripheral.value = null
        central.startScan(namePrefixes, callback)
    }

    fun sendBytes(bytes: ByteArray) {
        mPeripheral.writeCharacteristic(controlCharacteristic!!, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
    }

    /** The watch holds [sentBytes] bytes: the next [packetCount] packets of the file go out from there. */
    fun setSentBytes(sentBytes: Int) {
        val packetSize = mtuSize - 3
        var offset = sentBytes
        repeat(packetCount) {
            if (offset >= firmwareData.size) return
            val end = minOf(offset + packetSize, firmwareData.size)
            mPeripheral.writeCharacteristic(dataCharacteristic!!, firmwareData.copyOfRange(offset, end),
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
            offset = end
        }
    }

    companion object {
        val UUID_SERVICE_A: UUID = UUID.fromString("6e3a0001-52c1-4b8e-9d27-5f0c3a9b7e11")
        val UUID_CHARACTERISTIC_A: UUID = UUID.fromString("6e3a0002-52c1-4b8e-9d27-5f0c3a9b7e11")
        val UUID_SERVICE_B: UUID = UUID.fromString("6e3a0010-52c1-4b8e-9d27-5f0c3a9b7e11")
        val UUID_CHARACTERISTIC_B: UUID = UUID.fromString("6e3a0011-52c1-4b8e-9d27-5f0c3a9b7e11")
        val UUID_CHARACTERISTIC_C: UUID = UUID.fromString("6e3a0012-52c1-4b8e-9d27-5f0c3a9b7e11")
        val UUID_GENERAL_SERVICE: UUID = UUID.fromString("6e3a0020-52c1-4b8e-9d27-5f0c3a9b7e11")
        val UUID_CHARACTERISTIC_3_CONFIGURATION: UUID = UUID.fromString("6e3a0021-52c1-4b8e-9d27-5f0c3a9b7e11")
        val CCC_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        private var instance: BluetoothHandler? = null

        @Synchronized
        fun getInstance(context: Context): BluetoothHandler =
            instance ?: BluetoothHandler(context).also { instance = it }
    }
}
