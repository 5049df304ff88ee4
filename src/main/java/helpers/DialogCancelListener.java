/*
 * Dismisses the dialog for any button; the index argument is not stored, so every instance acts
 * the same.
 */
package helpers;

import android.content.DialogInterface;

/** 0: closes the dialog. */
public class DialogCancelListener implements DialogInterface.OnClickListener {

    public DialogCancelListener(final int index) {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
