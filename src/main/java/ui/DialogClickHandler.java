package ui;

import android.content.DialogInterface;

/** The font size dialog's Close button (index 2). */
public class DialogClickHandler implements DialogInterface.OnClickListener {

    public DialogClickHandler(int index) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
