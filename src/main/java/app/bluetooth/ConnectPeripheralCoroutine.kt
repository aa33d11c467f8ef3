package app.bluetooth

import android.util.Log
import app.bluetooth.peripheral.ConnectionException
import app.bluetooth.peripheral.ContinuationCallback
import app.bluetooth.peripheral.Peripheral
import app.bluetooth.peripheral.PeripheralCallback
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
suspend fun BluetoothHandler.connectPeripheral(peripheral: Peripheral, callback: PeripheralCallback?) {
    try {
        // When a caller supplies its own callback, nothing here resumes the continuation, so
        // completion depends on that callback.
        suspendCoroutine<Unit> { continuation ->
            try {
                scanner.connect(peripheral, callback ?: ContinuationCallback(continuation))
            } catch (e: ConnectionException) {
                continuation.resumeWithException(e)
            }
        }
    } catch (e: ConnectionException) {
        statusChannel.value = "ConnectionFail"
        Log.e("BleLog", "connection failed")
    }
}
