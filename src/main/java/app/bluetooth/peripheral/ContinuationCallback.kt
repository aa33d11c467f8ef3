package app.bluetooth.peripheral

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Tells [callback], then resumes a suspended connect when the peripheral is connected, or fails it.
 */
class ContinuationCallback(
    private val continuation: Continuation<Unit>,
    private val callback: PeripheralCallback?,
) : PeripheralCallback() {
    override fun onConnected(peripheral: Peripheral) {
        callback?.onConnected(peripheral)
        continuation.resume(Unit)
    }

    override fun onConnectionFailed(peripheral: Peripheral) {
        callback?.onConnectionFailed(peripheral)
        continuation.resumeWithException(ConnectionException("could not connect to ${peripheral.address}"))
    }
}
