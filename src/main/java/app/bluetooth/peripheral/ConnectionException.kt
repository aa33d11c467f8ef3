package app.bluetooth.peripheral

class ConnectionException(message: String) : Exception(message)
