/*
 * Writes bytes to the given characteristic with the default, acknowledged write type;
 * handlePeripheral launches it for the general characteristic.
 */
package app.bluetooth

import android.bluetooth.BluetoothGattCharacteristic

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
suspend fun BluetoothHandler.sendFwInfo(characteristic: BluetoothGattCharacteristic, bytes: ByteArray) {
    mPeripheral.writeCharacteristic(characteristic, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
}
