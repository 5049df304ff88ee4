// Stand-in for Material's Snackbar (and BaseTransientBottomBar), written small: the manager shows
// it by adding its bar to the parent and dismisses it by removing the bar, with no animation.
package snackbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.R;
import com.google.android.material.snackbar.SnackbarContentLayout;

import queue.SnackbarQueue;

/**
 * Acts as its own manager callback, unlike Material, whose BaseTransientBottomBar keeps a separate
 * SnackbarManager callback; this stub also ignores contentViewCallback, which Material uses to
 * animate content.
 */
public class AppSnackbar implements SnackbarCallback {
    public static final int[] themeAttrs = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final ViewGroup parent;
    public final ViewGroup snackbarLayout;
    public final AccessibilityManager accessibilityManager;
    public final SnackbarCallback managerCallback = this;
    public int duration;
    public boolean hasAction;

    public AppSnackbar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.parent = parent;
        snackbarLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mtrl_layout_snackbar, parent, false);
        snackbarLayout.addView(content);
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public final void dispatchDismiss(int event) {
        SnackbarQueue.getInstance().dismiss(managerCallback, event);
    }

    @Override
    public final void show() {
        parent.addView(snackbarLayout);
        SnackbarQueue.getInstance().onShown(managerCallback);
    }

    @Override
    public final void dismiss(int event) {
        parent.removeView(snackbarLayout);
        SnackbarQueue.getInstance().onDismissed(managerCallback);
    }
}
