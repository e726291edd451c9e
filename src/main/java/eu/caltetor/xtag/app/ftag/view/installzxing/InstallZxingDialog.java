/*
 * Shows a dialog asking whether to install a ZXing scanner app and passes the answer to the
 * hosting activity's openZxingMarket: true for the positive button, false for the negative one.
 * Both handlers cast getActivity() to BaseActivity, so the dialog must be shown from a
 * BaseActivity subclass.
 */
package eu.caltetor.xtag.app.ftag.view.installzxing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import eu.caltetor.xtag.app.ftag.view.base.BaseActivity;

public class InstallZxingDialog extends DialogFragment
{
    /**
     * Takes no arguments, so nothing is stored in the fragment's arguments, and a recreated dialog
     * is rebuilt from resources alone.
     */
    public static InstallZxingDialog newInstance()
    {
        return new InstallZxingDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                .setIcon(eu.caltetor.xtag.app.ftag.R.mipmap.ic_launcher)
                .setTitle(getString(eu.caltetor.xtag.app.ftag.R.string.dialogfragment_InstallZxing_title))
                .setMessage(getString(eu.caltetor.xtag.app.ftag.R.string.dialogfragment_InstallZxing_message))
                .setPositiveButton(getString(eu.caltetor.xtag.app.ftag.R.string.dialogfragment_InstallZxing_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ((BaseActivity) getActivity()).openZxingMarket(true);
                    }
                })
                .setNegativeButton(getString(eu.caltetor.xtag.app.ftag.R.string.dialogfragment_InstallZxing_nok), new DialogInterface.OnClickListener()
                {
                    // Declining still reaches the activity, with false, so it can react to the
                    // refusal.
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ((BaseActivity) getActivity()).openZxingMarket(false);
                    }
                }).create();
    }
}
