/*
 * Suspends the caller until the attempt to connect to a peripheral ends, turning the
 * callback-based central.connect into a coroutine through ContinuationCallback. A
 * ConnectionException thrown at once by connect, or passed later through the continuation, sets
 * statusChannel to "ConnectionFail" and is logged instead of rethrown.
 */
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
        // A caller's own callback is told first; the continuation resumes either way.
        suspendCoroutine<Unit> { continuation ->
            try {
                central.connect(peripheral, ContinuationCallback(continuation, callback))
            } catch (e: ConnectionException) {
                // Resuming with the exception sends a failure thrown at once by connect to the
                // same outer catch.
                continuation.resumeWithException(e)
            }
        }
    } catch (e: ConnectionException) {
        statusChannel.value = "ConnectionFail"
        Log.e("BleLog", "connection failed")
    }
}
