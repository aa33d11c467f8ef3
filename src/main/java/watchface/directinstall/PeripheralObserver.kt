/*
 * Keeps the sheet's device list free of repeats.
 */
package watchface.directinstall

import androidx.lifecycle.Observer
import app.bluetooth.peripheral.Peripheral

/** Lists each newly scanned watch once. */
class PeripheralObserver(private val sheet: DirectInstallSheet) : Observer<Peripheral?> {
    override fun onChanged(value: Peripheral?) {
        // put returns null only for an address not seen before, so a repeated result updates the
        // stored peripheral without adding a second row.
        if (value != null && sheet.scannedDevices.put(value.address, value) == null) {
            sheet.scanBluetoothDeviceAdapter.add(value)
        }
    }
}
