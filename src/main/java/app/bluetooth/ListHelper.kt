package app.bluetooth

/** Byte formatting for the transfer log. */
object ListHelper {
    /** One byte as two hex digits. */
    val format: (Byte) -> CharSequence = { "%02X".format(it) }
}
