package sketch;

import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.pribenix.black_men_hairstyles.drawing.DrawingGalleryActivity;

/** Shows the delete dialog's Delete button in red. */
public class DeleteDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DeleteDialogShowListener(DrawingGalleryActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface d) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
    }
}
