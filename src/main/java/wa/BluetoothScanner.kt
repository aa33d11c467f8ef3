/*
 * Scans for BLE devices and connects them. startScan stores the name prefixes and a callback, and
 * scanCallback sends a new Peripheral to that callback for each result whose name matches a
 * prefix. The stored callback also marks a scan as running: stopScan clears it, and update uses it
 * to restart with the same prefixes.
 */
package wa

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import app.bluetooth.peripheral.Peripheral
import app.bluetooth.peripheral.PeripheralCallback

/** The BLE central: scans for devices whose name starts with one of the given prefixes, and connects them. */
class BluetoothScanner(private val context: Context) {

    /**
     * Looked up again on each access; without a BluetoothManager or adapter, every scan call
     * silently does nothing.
     */
    private val adapter get() = context.getSystemService(BluetoothManager::class.java)?.adapter
    private var namePrefixes = emptyArray<String>()
    private var onFound: ((Peripheral) -> Unit)? = null

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Devices that report no name are skipped, because they cannot match a prefix.
            val name = result.device.name ?: return
            if (namePrefixes.any { name.startsWith(it) }) {
                // A device is reported again for each of its results, as a new Peripheral each
                // time; PeripheralObserver removes the duplicates by address.
                onFound?.invoke(Peripheral(context, result.device))
            }
        }
    }

    fun startScan(namePrefixes: Array<String>, callback: (Peripheral) -> Unit) {
        this.namePrefixes = namePrefixes
        onFound = callback
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        // The null filter list scans all devices, and the prefix check in scanCallback does the
        // filtering.
        adapter?.bluetoothLeScanner?.startScan(null, settings, scanCallback)
    }

    fun stopScan() {
        // Uses onFound as the running flag, so a second stop does not reach the scanner.
        if (onFound == null) return
        onFound = null
        adapter?.bluetoothLeScanner?.stopScan(scanCallback)
    }

    /** Restarts a running scan. */
    fun update() {
        // The callback is read before stopScan, which clears onFound.
        val callback = onFound ?: return
        stopScan()
        startScan(namePrefixes, callback)
    }

    fun connect(peripheral: Peripheral, callback: PeripheralCallback) = peripheral.connect(callback)
}
