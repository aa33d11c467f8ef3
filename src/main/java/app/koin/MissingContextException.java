/*
 * Checked Throwable, not an Exception, whose fixed message says no Android Context could be
 * resolved.
 */
package app.koin;

public final class MissingContextException extends Throwable {
    public MissingContextException() {
        super("Can't resolve Context instance. Please use androidContext() function in your KoinApplication " +
                "configuration.");
    }
}
