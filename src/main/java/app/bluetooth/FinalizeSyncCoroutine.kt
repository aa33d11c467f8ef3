/*
 * Ends a sync session: after a half-second pause it sends a command on the control characteristic,
 * then after another pause turns off notifications through the stored descriptor, skipping either
 * step whose value is null.
 */
package app.bluetooth

import android.bluetooth.BluetoothGattDescriptor
import kotlinx.coroutines.delay

suspend fun BluetoothHandler.finalizeSyncWF() {
    try {
        delay(500)
        controlCharacteristic?.let { characteristic ->
            mPeripheral.sendCommand(characteristic)
        }
        delay(500)
        cccDescriptor?.let { descriptor ->
            mPeripheral.writeDescriptor(descriptor, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)
        }
    } catch (e: Exception) {
        // Any failure is only printed, so the caller never sees it.
        e.printStackTrace()
    }
}
