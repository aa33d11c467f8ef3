package app.bluetooth.peripheral

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a suspended connect when the peripheral is connected, or fails it. */
class ContinuationCallback(private val continuation: Continuation<Unit>) : PeripheralCallback() {
    override fun onConnected(peripheral: Peripheral) = continuation.resume(Unit)

    override fun onConnectionFailed(peripheral: Peripheral) =
        continuation.resumeWithException(ConnectionException("could not connect to ${peripheral.address}"))
}
