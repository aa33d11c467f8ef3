package events

/** Posted on the EventBus when the connected watch drops the connection. */
enum class PeripheralEvent {
    /**
     * The constant alone is the signal; it carries no further data.
     */
    PeripheralDisconnected
}
