package sketch;

import androidx.appcompat.app.AlertDialog;

import com.pribenix.black_men_hairstyles.drawing.DrawingGalleryActivity;

import helpers.DialogShowListener;

/** Shows the delete dialog's Delete button in red, as DialogShowListener 0 does. */
public class DeleteDialogShowListener extends DialogShowListener {
    public DeleteDialogShowListener(DrawingGalleryActivity activity, AlertDialog dialog) {
        super(dialog, 0);
    }
}
