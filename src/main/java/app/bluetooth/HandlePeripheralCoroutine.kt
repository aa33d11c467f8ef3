/*
 * Sets up a connected peripheral and then runs a firmware transfer driven by notifications on the
 * control characteristic. It requests MTU and priority, reads one byte into responseChannel and
 * caches three characteristics. It then registers a handler, enables notifications and writes
 * infoCommand to start the exchange. The handler answers each response code: info sends a start
 * payload that describes firmwareData, CRC and start requests get replies, progress updates the
 * sent-byte count and percentage, and finishReply launches finalizeSyncWF. packetCount,
 * cccDescriptor and the characteristics are kept on the BluetoothHandler and shared with the other
 * extension functions.
 */
package app.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log
import app.util.toByteArray
import java.io.IOException
import java.util.zip.CRC32
import kotlinx.coroutines.launch

suspend fun BluetoothHandler.handlePeripheral() {
    mtuSize = mPeripheral.requestMtu()
    mPeripheral.setConnectionPriority()
    // Throws IllegalArgumentException after the MTU and priority requests have already been sent.
    require(mPeripheral.isConnected) { "peripheral not connected" }
    val characteristic = mPeripheral.getCharacteristic(BluetoothHandler.UUID_SERVICE_A, BluetoothHandler.UUID_CHARACTERISTIC_A)
    val zClientBytes = characteristic?.let { mPeripheral.readCharacteristic(it) } ?: byteArrayOf()
    // First byte as an unsigned value, or null when nothing was read
    val zClientEnum = if (zClientBytes.isEmpty()) null else (zClientBytes[0].toInt() and 0xFF).toUInt()
    // trySend does not suspend; if the channel cannot take the value, it is dropped and the result
    // is ignored.
    responseChannel.trySend(zClientEnum)
    controlCharacteristic = mPeripheral.getCharacteristic(BluetoothHandler.UUID_SERVICE_B, BluetoothHandler.UUID_CHARACTERISTIC_B)
    dataCharacteristic = mPeripheral.getCharacteristic(BluetoothHandler.UUID_SERVICE_B, BluetoothHandler.UUID_CHARACTERISTIC_C)
    generalCharacteristic = mPeripheral.getCharacteristic(BluetoothHandler.UUID_GENERAL_SERVICE, BluetoothHandler.UUID_CHARACTERISTIC_3_CONFIGURATION)
    // Without the control characteristic no handler is registered and no transfer starts.
    controlCharacteristic ?: return
    mPeripheral.notificationHandlers[controlCharacteristic!!] = handler@{ notificationData ->
        Log.i("BleLogHex", notificationData.joinToString(" ", prefix = "[", postfix = "]", transform = ListHelper.format))
        Log.i("BleLogHex", notificationData.toHex())
        // This three-byte frame is checked first, so it only sets the status and no response code
        // is handled.
        if (notificationData.size == 3 && notificationData[0] == 0x10.toByte() && notificationData[2] == 0x03.toByte()) {
            statusChannel.value = "DeviceDisconnectedWithZepp"
            Log.i("BleLog", "************ DEVICE DISCONNECTED WITH ZEPP *********")
        } else if (notificationData.size >= 2 && notificationData[0] == header) {
            when (val responseCode = notificationData[1]) {
                infoCommand -> {
                    if (notificationData.size < 6) return@handler
                    // Little-endian count from bytes 4 and 5, e.g. 0x10, 0x02 gives 0x0210 = 528.
                    packetCount = ((notificationData[4].toInt() and 0xFF) or ((notificationData[5].toInt() and 0xFF) shl 8))
                    try {
                        val sfDown = firmwareData.size.toByteArray()
                        val crc = CRC32()
                        crc.update(firmwareData)
                        // crc.value is a Long holding 32 bits; toInt keeps the same bit pattern as
                        // a signed Int.
                        val crc32 = crc.value.toInt()
                        val packetCountBytes = byteArrayOf(
                            (packetCount and 0xFF).toByte(),
                            ((packetCount shr 8) and 0xFF).toByte()
                        )
                        val crc32Bytes = crc32.toByteArray()
                        // Command, flag, size, CRC32, packet count, three fixed bytes, size again
                        val payload = byteArrayOf(
                            startCommand,
                            finishByte,
                            sfDown[0], sfDown[1], sfDown[2], sfDown[3],
                            crc32Bytes[0], crc32Bytes[1], crc32Bytes[2], crc32Bytes[3],
                            packetCountBytes[0], packetCountBytes[1],
                            0x00, 0x00,
                            0x01,
                            sfDown[0], sfDown[1], sfDown[2], sfDown[3]
                        )
                        val str = byteArrayOf(0x55, 0x49, 0x48, 0x48)
                        // Files with this header also get their size and bytes 18..21 sent on the general characteristic
                        if (firmwareData.size >= 22 && firmwareData.startsWith(str)) {
                            // The size check above ensures that indices 18 through 21 exist.
                            val allBigBytes = byteArrayOf(
                                0x39, 0x00,
                                sfDown[0], sfDown[1], sfDown[2], sfDown[3],
                                firmwareData[18], firmwareData[19], firmwareData[20], firmwareData[21]
                            )
                            generalCharacteristic?.let {
                                // Launched so the handler returns without waiting for the write;
                                // the order relative to the sendBytes below is not fixed.
                                scope.launch {
                                    sendFwInfo(it, allBigBytes)
                                }
                            }
                        }
                        sendBytes(payload)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                crcCommand -> {
                    // A CRC request without crcFlag in byte 2 is ignored.
                    if (notificationData.size >= 3 && notificationData[2] == crcFlag) {
                        val crcCalculator = CRC16Calculator()
                        val crcResult = crcCalculator.getCRC(firmwareData)
                        // The CRC16 value is sent low byte first, e.g. 0xABCD goes out as CD AB.
                        val crcBytes = byteArrayOf((crcResult and 0xFF).toByte(), ((crcResult shr 8) and 0xFF).toByte())
                        val crcPayload = byteArrayOf(crcReplyCommand, crcBytes[0], crcBytes[1])
                        sendBytes(crcPayload)
                    }
                }
                startCommand -> {
                    val startPayload = byteArrayOf(startReply, 0x01)
                    sendBytes(startPayload)
                }
                startReply -> {
                    // Resets the sent-byte counter to zero.
                    setSentBytes(0)
                }
                progressCommand -> {
                    if (notificationData.size < 6) return@handler
                    // Little-endian count of bytes the watch has received
                    val updatedBytes = notificationData[2].toInt() and 0xFF or
                            ((notificationData[3].toInt() and 0xFF) shl 8) or
                            ((notificationData[4].toInt() and 0xFF) shl 16) or
                            ((notificationData[5].toInt() and 0xFF) shl 24)
                    setSentBytes(updatedBytes)
                    // E.g. 50,000 of 200,000 bytes received gives 25.
                    val percent = (updatedBytes * 100) / firmwareData.size
                    progress.value = percent
                    Log.i("BleLog", "===REPLY_UPDATE_PROGRESS $percent %")
                }
                finishCommand -> {
                    val finishReplyPayload = byteArrayOf(finishReply)
                    sendBytes(finishReplyPayload)
                }
                finishReply -> {
                    scope.launch {
                        finalizeSyncWF()
                    }
                    // Set at once, while finalizeSyncWF may still be waiting on its delays.
                    syncDone.value = true
                }
                else -> {
                    // The handler stays registered after a failure.
                    statusChannel.value = "SyncFail"
                    Log.e("BleLog", "Unexpected response during firmware update: ${notificationData.toHex()}")
                }
            }
        }
    }
    // The handler is registered first, so the reply to the info write below is handled.
    mPeripheral.setNotification(controlCharacteristic!!, true)
    // Kept so finalizeSyncWF can turn notifications off when the sync ends.
    cccDescriptor = controlCharacteristic!!.getDescriptor(BluetoothHandler.CCC_DESCRIPTOR_UUID)
    // Sending infoCommand starts the exchange; its reply reaches the info branch above.
    mPeripheral.writeCharacteristic(controlCharacteristic!!, byteArrayOf(infoCommand), BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
}
