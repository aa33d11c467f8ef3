package options;

/** Where ContextProvider keeps its copies of picked files, under the app's cache folder. */
public final class ProviderOptions {
    /**
     * The name is fixed, so every picked copy goes to the same folder, which the system may clear
     * like any cache.
     */
    public final String folderName = "picked";
}
