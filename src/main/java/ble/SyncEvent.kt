package ble

/** Events of a direct sync, posted on the EventBus. */
enum class SyncEvent {
    /**
     * The constant alone is the signal; it carries no further data.
     */
    NO_RESOURCES
}
