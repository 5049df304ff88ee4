/*
 * Turns the dialog's positive button text red when the dialog shows. The lookup waits for onShow
 * because an AlertDialog creates its buttons only when it is shown. The index argument is not
 * stored.
 */
package helpers;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

/** 0: marks the confirming button of a destructive dialog red. */
public class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public DialogShowListener(final AlertDialog dialog, final int index) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface d) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
    }
}
