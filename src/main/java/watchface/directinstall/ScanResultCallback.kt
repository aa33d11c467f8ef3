package watchface.directinstall

import app.bluetooth.peripheral.Peripheral

/** Hands each watch the scan finds to the handler's scannedPeripheral. */
class ScanResultCallback(private val sheet: DirectInstallSheet) : (Peripheral) -> Unit {
    override fun invoke(peripheral: Peripheral) {
        // Each find replaces the value; PeripheralObserver drops repeats by address.
        sheet.bluetoothHandler.scannedPeripheral.value = peripheral
    }
}
