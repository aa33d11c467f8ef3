package download

/** What downloadFlow reports while it copies a face file. */
sealed class DownloadState {
    /**
     * The objects are singletons, while Progress needs an is-check to read percent.
     */
    object Downloading : DownloadState()
    class Progress(@JvmField val percent: Int) : DownloadState()
    object Success : DownloadState()
    object Error : DownloadState()
}
