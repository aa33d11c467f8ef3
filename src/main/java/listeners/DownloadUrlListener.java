package listeners;

/** Receives the download URL the user picked from a face's versions. */
public interface DownloadUrlListener {
    /**
     * url is the chosen version's address as the face lists it.
     */
    void onUrlSelected(String url);
}
