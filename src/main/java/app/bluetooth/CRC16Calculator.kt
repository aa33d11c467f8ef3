package app.bluetooth

/** CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) over a whole file, as the watch checks it. */
class CRC16Calculator {
    fun getCRC(bytes: ByteArray): Int {
        var crc = 0xFFFF
        for (b in bytes) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return crc and 0xFFFF
    }
}
