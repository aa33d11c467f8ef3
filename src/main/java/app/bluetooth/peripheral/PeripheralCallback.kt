package app.bluetooth.peripheral

/** Told the outcome of [Peripheral.connect], on the Bluetooth callback thread. */
abstract class PeripheralCallback {
    open fun onConnected(peripheral: Peripheral) {}
    open fun onConnectionFailed(peripheral: Peripheral) {}
}
