package app.bluetooth

fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

fun ByteArray.startsWith(prefix: ByteArray): Boolean =
    size >= prefix.size && prefix.indices.all { this[it] == prefix[it] }
