// Stand-in for the click listener of Material's Snackbar.setAction: runs the action, then
// dismisses the bar (the int is not used).
package snackbar;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final AppSnackbar snackbar;
    public final View.OnClickListener listener;

    public ActionClickListener(int id, AppSnackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onClick(view);
        // 1 = the bar was dismissed by its action.
        snackbar.dispatchDismiss(1);
    }
}
