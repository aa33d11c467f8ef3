package app.util

/** The four bytes of this Int, low byte first. */
fun Int.toByteArray(): ByteArray = byteArrayOf(toByte(), (this shr 8).toByte(), (this shr 16).toByte(), (this shr 24).toByte())
