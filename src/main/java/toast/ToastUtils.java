/*
 * Builds short-duration toasts under several names that all behave alike. None of them shows the
 * toast, so each caller must call show() on the result.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** Short toasts for the app's messages; each returns the Toast for the caller to show. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text) {
        // LENGTH_SHORT is the only duration any of these helpers uses.
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast makeAlertToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast showError(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast error(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast showSuccess(Context context, CharSequence text) {
        return makeText(context, text);
    }
}
