// Stand-in for an R8-merged library class (not the project's util.ViewUtils): app.util2.CompatHelper keeps an instance,
// and io.buffer.BufferOps calls its kotlinx-io 0.1.x Input.discardExact.
package views;

import chunks.ByteInput;

public final class ViewUtils {
    public ViewUtils() {
    }

    public static void discardExact(ByteInput input, int n) {
        long discarded = input.discard(n);
        if (discarded != n) {
            throw new IllegalStateException("Only " + discarded + " bytes were discarded of " + n + " requested");
        }
    }
}
