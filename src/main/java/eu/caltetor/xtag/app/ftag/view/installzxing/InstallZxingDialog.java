package eu.caltetor.xtag.app.ftag.view.installzxing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.b.k;
import android.support.v7.a.c;

import eu.caltetor.xtag.app.ftag.view.base.BaseActivity;

public class InstallZxingDialog extends k
{
    /**
     * Takes no arguments, so nothing needs to survive in a bundle when the dialog is recreated.
     */
    public static InstallZxingDialog newInstance()
    {
        return new InstallZxingDialog();
    }

    @Override
    public Dialog c(Bundle savedInstanceState)
    {
        // Both buttons go through the host activity cast to BaseActivity, so this dialog only
        // works when hosted by a BaseActivity. Any other host throws ClassCastException on click.
        // The "ok" button passes true and the "nok" button passes false.
        return new c.a(i())
                .a(eu.caltetor.xtag.app.ftag.R.mipmap.ic_launcher)
                .a(a(eu.caltetor.xtag.app.ftag.R.string.dialogfragment_InstallZxing_title))
                .b(a(eu.caltetor.xtag.app.ftag.R.string.dialogfragment_InstallZxing_message))
                .a(a(eu.caltetor.xtag.app.ftag.R.string.dialogfragment_InstallZxing_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ((BaseActivity) i()).openZxingMarket(true);
                    }
                })
                .b(a(eu.caltetor.xtag.app.ftag.R.string.dialogfragment_InstallZxing_nok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ((BaseActivity) i()).openZxingMarket(false);
                    }
                }).b();
    }
}
