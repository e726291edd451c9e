/*
 * Builds a toast from a custom layout, writes the message into its txvMessage view and centres it
 * vertically, without showing it. The caller picks the duration and must call show() itself.
 */
package eu.caltetor.xtag.app.ftag.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class AbortToast
{
    public static Toast makeToast(Context context, String message, int duration)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the toast owns the view.
        View view = inflater.inflate(eu.caltetor.xtag.app.ftag.R.layout.toast_layout_installzxing_abort, null);
        TextView txvMessage = view.findViewById(eu.caltetor.xtag.app.ftag.R.id.txvMessage);
        txvMessage.setText(message);
        Toast result = new Toast(context);
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.setDuration(duration);
        result.setView(view);
        return result;
    }

}
