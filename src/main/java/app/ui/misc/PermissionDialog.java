/*
 * Builds and shows the permission explanation dialog from its layout and wires the cancel and OK
 * buttons to the caller's two callbacks. The four child views are looked up in a fixed order, and
 * the dialog is shown only when all of them are found. Otherwise a NullPointerException names the
 * first missing view. Back presses and outside taps cannot close the dialog, which leaves the
 * buttons' listeners to handle it.
 */
package app.ui.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvorix.amazfitwatchface.trex.R;

import java.io.Serializable;

import app.home.MultiActionClickListener;
import app.home.PulseFilterOrCancelClickListener;
import kotlin.jvm.functions.Function0;
import util.ViewUtils;

public final class PermissionDialog {
  /**
   * onOk and onCancel are cast to Serializable for the listener constructors, so a callback that
   * does not implement Serializable fails with ClassCastException.
   */
  public static void showPermissionExplainDialog(Context context, Function0 onOk, Function0 onCancel) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    LayoutInflater from = LayoutInflater.from(context);
    View inflate = from.inflate(R.layout.dialog_permission_explain, null, false);
    // i always holds the id being checked, so the final message names the first absent view; for
    // example, it names btn_ok when the cancel button exists but the OK button does not.
    int i = R.id.btn_cancel;
    Button button = (Button) ViewUtils.findChildViewById(inflate, R.id.btn_cancel);
    if (button != null) {
      i = R.id.btn_ok;
      Button button2 = (Button) ViewUtils.findChildViewById(inflate, R.id.btn_ok);
      if (button2 != null) {
        i = R.id.tv_message;
        // The message and title views are looked up only to confirm they exist, and nothing is set
        // on them here.
        TextView textView = (TextView) ViewUtils.findChildViewById(inflate, R.id.tv_message);
        if (textView != null) {
          i = R.id.tv_title;
          TextView textView2 = (TextView) ViewUtils.findChildViewById(inflate, R.id.tv_title);
          if (textView2 != null) {
            builder.setView((LinearLayout) inflate);
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            // Each button listener gets the created dialog as well as its callback.
            button.setOnClickListener(new PulseFilterOrCancelClickListener(1, (Serializable) onCancel, alertDialog));
            button2.setOnClickListener(new MultiActionClickListener(1, (Serializable) onOk, alertDialog));
            alertDialog.show();
            return;
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
  }
}
