/*
 * Home screen showing a horizontal strip of asset images, navigation buttons and a gradient title,
 * while driving several Play services flows. onCreate builds or reuses a shared holder for the
 * update manager, requests update info with success and failure listeners on the main executor,
 * registers an install-state listener, gathers consent and posts native ad loading once ads may be
 * requested. Every resume counts a session in "review_prefs", starts an in-app review request from
 * the second session on, and asks for update info again. showUpdateSnackbar builds an indefinite
 * snackbar with an install action and passes it to the shared snackbar queue; onDestroy
 * unregisters the install listener and destroys the native ad.
 */
package com.pribenix.black_men_hairstyles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import playcore.PlayCoreLogger;
import playcore.ServiceConnectionManager;
import playcore.ServiceRequestRunnable;

import androidx.activity.EdgeToEdge;

import reviewmodel.ReviewErrorMessages;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.material.snackbar.SnackbarContentLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import components.ComponentHolder;

import core.HomeCallback;
import core.HomeClickListener;
import helpers.ImageItem;
import core.InstallStateListener;
import core.NativeAdLoader;
import core.ReviewFlowListener;

import tasks.ExecutorRegistry;
import tasks.FailureListener;
import tasks.ListenerEntry;
import tasks.MainExecutor;
import tasks.PendingTask;
import tasks.TaskSource;
import tasks.Tasks;

import androidx.core.view.ViewCompat;

import appupdate.UpdateManager;
import appupdate.UpdateManagerRegistry;

import updatecore.ContextModule;
import updatecore.UpdateComponentProvider;

import callbacks.BackCallback;
import callbacks.IndexedCallback;

import review.ReviewClient;
import review.ReviewException;
import review.ReviewRequestCallback;

import reviewflow.ReviewManagerWrapper;

import snackbar.ActionClickListener;
import snackbar.AppSnackbar;
import snackbar.SnackbarCallback;
import snackbar.SnackbarRecord;

import queue.SnackbarQueue;

import adapters.HomeImageAdapter;

public class HomeActivityPRIBENIX extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public ArrayList imageItems;
    public NativeAd nativeAd;
    public ComponentHolder consentInformation;
    /**
     * getAndSet(true) returns false only once per activity instance, so the native ad loader is
     * posted at most once from onCreate.
     */
    public final AtomicBoolean consentChecked = new AtomicBoolean(false);
    public UpdateManager appUpdateManager;
    public InstallStateListener updateListener;
    public FrameLayout nativeAdContainer;
    public LinearLayout nativeAdHome;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_home_pribenix);

        View rootLayout = findViewById(R.id.ac_home);
        // HomeCallback's number selects its behaviour: 0 here for insets, 1 and 4 for update info,
        // 3 for consent.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new HomeCallback(this, 0));

        LinearLayout btnDrawingLayout = findViewById(R.id.btn_drawing_layout);
        LinearLayout btnGuideLayout = findViewById(R.id.btn_guide_layout);

        // Both layouts are hidden, but their buttons still get click listeners below.
        btnDrawingLayout.setVisibility(View.GONE);
        btnGuideLayout.setVisibility(View.GONE);

        nativeAdHome = findViewById(R.id.native_ad_home);
        nativeAdContainer = findViewById(R.id.native_ad_container);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle("");
        setSupportActionBar(toolbar);

        TextView titleText = findViewById(R.id.toolbar_title);
        // The gradient spans from x 0 to the measured text width and from y 0 to the text size;
        // with null positions the six colours are evenly spaced at 0, 0.2, 0.4, 0.6, 0.8 and 1.0,
        // and CLAMP repeats the edge colours beyond that range.
        float textWidth = titleText.getPaint().measureText(titleText.getText().toString());
        LinearGradient shader = new LinearGradient(
                0, 0, textWidth, titleText.getTextSize(),
                new int[] {
                        Color.parseColor("#00C6FF"),
                        Color.parseColor("#0072FF"),
                        Color.parseColor("#6A5ACD"), // SlateBlue
                        Color.parseColor("#cc467b"),
                        Color.parseColor("#de5061"),
                        Color.parseColor("#ec008c")
                },
                null,
                Shader.TileMode.CLAMP
        );
        titleText.getPaint().setShader(shader);
        // Forces a redraw so the shader set on the paint is used.
        titleText.invalidate();

        // Create the shared update components on first use
        ComponentHolder updateComponents;
        // Locking the registry class means only one holder is created even if two threads reach
        // this at once; the application context is preferred, with the activity as fallback when
        // it is null.
        synchronized (UpdateManagerRegistry.class) {
            if (UpdateManagerRegistry.instance == null) {
                Context applicationContext = getApplicationContext();
                ContextModule contextModule = new ContextModule(
                        applicationContext == null ? this : applicationContext, 6);
                UpdateManagerRegistry.instance = new ComponentHolder(contextModule);
            }
            updateComponents = UpdateManagerRegistry.instance;
        }
        appUpdateManager = (UpdateManager) ((UpdateComponentProvider) updateComponents.component).get();
        PendingTask appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        MainExecutor mainExecutor = ExecutorRegistry.mainExecutor;
        // The success listener and the failure listener are added one at a time, each followed by
        // flushListeners on the task.
        appUpdateInfoTask.listeners.add(new ListenerEntry(mainExecutor, new HomeCallback(this, 1)));
        appUpdateInfoTask.flushListeners();
        IndexedCallback failureCallback = new IndexedCallback(11);
        appUpdateInfoTask.listeners.add(new ListenerEntry((Executor) mainExecutor, (FailureListener) failureCallback));
        appUpdateInfoTask.flushListeners();

        // Kept in a field so onDestroy can unregister the same instance.
        updateListener = new InstallStateListener(this);
        appUpdateManager.registerListener(updateListener);

        // Gather consent before ads are set up.
        Context context = getApplicationContext();
        // Created on first use and reused by every later caller in the process.
        if (ComponentHolder.sharedInstance == null) {
            ComponentHolder.sharedInstance = new ComponentHolder(context);
        }
        consentInformation = ComponentHolder.sharedInstance;
        consentInformation.gatherConsent(this, new HomeCallback(this, 3));

        // If ads can be requested, set them up once
        if (((ConsentInformation) consentInformation.component).canRequestAds() && !consentChecked.getAndSet(true)) {
            // Posted to the main looper, so the loader runs after onCreate returns.
            new Handler(Looper.getMainLooper()).post(new NativeAdLoader(10, this));
        }

        ImageView btnDrawing = findViewById(R.id.btn_drawing);
        ImageView btnGrid = findViewById(R.id.btn_grid);
        ImageView btnGuide = findViewById(R.id.btn_guide);
        ImageView btnGallery = findViewById(R.id.btn_gallery);
        ImageView btnFavourite = findViewById(R.id.btn_favorites);

        // Each listener's number picks the action for that button.
        btnDrawing.setOnClickListener(new HomeClickListener(this, 1));
        btnGrid.setOnClickListener(new HomeClickListener(this, 2));
        btnGuide.setOnClickListener(new HomeClickListener(this, 3));
        btnGallery.setOnClickListener(new HomeClickListener(this, 4));
        btnFavourite.setOnClickListener(new HomeClickListener(this, 5));

        RecyclerView recyclerView = findViewById(R.id.recyclerViewHome);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        imageItems = new ArrayList<>();

        // An IOException is logged and the strip shows whatever was collected before the failure.
        try {
            loadImagesFromAssets("");
        } catch (IOException e) {
            Log.e("HomeActivityPRIBENIX", "Error loading images from assets recursively", e);
        }

        HomeImageAdapter adapter = new HomeImageAdapter(this, imageItems);
        recyclerView.setAdapter(adapter);

        getSharedPreferences("settings", MODE_PRIVATE).getInt("column_count", 3);

        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 5));

    }

    /**
     * Same depth-first asset walk as in GridActivity, but it fills imageItems; only the root-level
     * names listed are skipped, and folders are recognised by having children.
     */
    public final void loadImagesFromAssets(String folderPath) throws IOException {
        String[] fileNames = getAssets().list(folderPath);
        if (fileNames != null) {
            for (String fileName : fileNames) {
                String fullPath = folderPath.isEmpty() ? fileName : folderPath + "/" + fileName;
                // Pomijane foldery
                if (fullPath.equals("images") ||
                        fullPath.equals("webkit") ||
                        fullPath.equals("db_images") ||
                        fullPath.equals("x_db_img") ||
                        fullPath.equals("y_db_img") ||
                        fullPath.equals("z_db_img")){
                    continue;
                }
                // Jeśli to folder, rekurencyjnie przejdź dalej
                String[] children = getAssets().list(fullPath);
                if (children != null && children.length > 0) {
                    loadImagesFromAssets(fullPath); // wchodzimy do podfolderu
                } else {
                    // To plik — dodaj tylko pliki .jpg i .png
                    if ((fileName.endsWith(".jpg") || fileName.endsWith(".png"))) {
                        imageItems.add(new ImageItem(fullPath));
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The counter rises on every resume, not only on launch: the first resume stores 1, the
        // second stores 2 and starts the review request, and every resume after that requests
        // again.
        SharedPreferences prefs = getSharedPreferences("review_prefs", MODE_PRIVATE);
        int sessionCount = prefs.getInt("sessions", 0);
        sessionCount++;
        prefs.edit().putInt("sessions", sessionCount).apply();

        if (sessionCount >= 2) {
            Context context = getApplicationContext();
            Context safeContext = context != null ? context : this;

            ReviewClient manager = new ReviewClient(safeContext);
            ReviewManagerWrapper reviewManager = new ReviewManagerWrapper(manager);
            // The wrapper's delegate is the client built just above, read back through the
            // wrapper.
            ReviewClient client = (ReviewClient) reviewManager.delegate;
            String packageName = client.packageName;
            PlayCoreLogger logger = ReviewClient.logger;
            logger.info("requestInAppReview (%s)", packageName);
            ServiceConnectionManager connection = client.serviceConnection;

            PendingTask flow;
            // A null connection turns into an already failed task carrying error code -1 instead
            // of a service call.
            if (connection == null) {
                Object[] arg = new Object[0];
                // Level 6 is Log.ERROR.
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "Play Store app is either not installed or not the official version", arg));
                }
                HashMap messages = ReviewErrorMessages.messages;
                // Produces "Review Error(-1): " followed by the message and a reference link when
                // code -1 has a message, or by nothing when it does not.
                String errorMessage = String.format(Locale.getDefault(),
                        "Review Error(%d): %s",
                        -1,
                        !messages.containsKey(-1) ? ""
                                : (String) messages.get(-1) +
                                " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                                (String) ReviewErrorMessages.anchors.get(-1) + ")"
                );
                Status status = new Status(-1, errorMessage, null, null);
                flow = Tasks.forException(new ReviewException(status));
            } else {
                // The same completion source is given to the callback and the runnable, and its
                // task is what the listener below waits on.
                TaskSource completionSource = new TaskSource();
                ReviewRequestCallback requestCallback = new ReviewRequestCallback(client, completionSource, completionSource);
                ServiceRequestRunnable requestRunnable = new ServiceRequestRunnable(connection, completionSource, completionSource, requestCallback);
                // The request runs on the connection's own handler thread, not on the main thread.
                connection.getHandler().post(requestRunnable);
                flow = completionSource.task;
            }

            // Attached on both branches, so the listener receives either the failed task or the
            // service result.
            flow.addOnCompleteListener(new ReviewFlowListener(this, reviewManager));
        }

        // Null only if onCreate did not reach the update setup.
        if (appUpdateManager != null) {
            PendingTask appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            MainExecutor mainExecutor = ExecutorRegistry.mainExecutor;
            appUpdateInfoTask.listeners.add(new ListenerEntry(mainExecutor, new HomeCallback(this, 4)));
            appUpdateInfoTask.flushListeners();
        }
    }

    @Override
    public final void onDestroy() {
        if (appUpdateManager != null && updateListener != null) {
            // Unregistering is done while holding the manager's monitor.
            synchronized (appUpdateManager) {
                appUpdateManager.listenerRegistry.unregister(updateListener);
            }
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            // Cleared after destroy so a repeated call does not destroy the same ad twice.
            nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 is handled; any result other than RESULT_OK shows a toast and logs
        // the code.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, R.string.update_failed, Toast.LENGTH_SHORT).show();
                Log.d("HomeActivityPRIBENIX", "Update flow cancelled or failed. Result code: " + resultCode);
            }
        }
    }

    /**
     * Walks up from the content view to find a host, inflates the snackbar content, sets the
     * message and install action, then hands the snackbar to the shared queue. Throws
     * IllegalArgumentException when no host is found.
     */
    public final void showUpdateSnackbar() {
        View view = findViewById(android.R.id.content);
        CharSequence text = view.getResources().getText(R.string.installed_update);
        // Find the nearest CoordinatorLayout, or else the content frame, to host the snackbar
        ViewGroup parentGroup = null;
        // A CoordinatorLayout or the FrameLayout with the content id ends the walk; any other
        // FrameLayout is remembered as a fallback while the walk continues up to the root.
        do {
            if (view instanceof CoordinatorLayout) {
                parentGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        } while (view != null);
        if (parentGroup != null) {
            Context context = parentGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // When both theme attributes resolve, the Material layout is inflated, otherwise the
            // older design layout.
            TypedArray array = context.obtainStyledAttributes(AppSnackbar.themeAttrs);
            int firstResourceId = array.getResourceId(0, -1);
            int secondResourceId = array.getResourceId(1, -1);
            array.recycle();
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(firstResourceId != -1
                    && secondResourceId != -1 ? R.layout.mtrl_layout_snackbar_include
                    : R.layout.design_layout_snackbar_include, parentGroup, false);
            AppSnackbar snackbar = new AppSnackbar(context, parentGroup, contentLayout, contentLayout);
            ((SnackbarContentLayout) snackbar.snackbarLayout.getChildAt(0)).getMessageView().setText(text);
            // -2 is the indefinite duration, so the snackbar stays until dismissed or replaced.
            int duration = -2;
            snackbar.duration = -2;
            HomeClickListener installListener = new HomeClickListener(this, 0);
            CharSequence actionText = context.getText(R.string.install_update_ready);
            Button actionView = ((SnackbarContentLayout) snackbar.snackbarLayout.getChildAt(0)).getActionView();
            // An empty action text hides the button and clears its listener, and hasAction records
            // which case applied.
            if (!TextUtils.isEmpty(actionText)) {
                snackbar.hasAction = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(actionText);
                actionView.setOnClickListener(new ActionClickListener(0, snackbar, installListener));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.hasAction = false;
            }
            // Work out the display time, then queue or update the snackbar
            SnackbarQueue queue = SnackbarQueue.getInstance();
            AccessibilityManager manager = snackbar.accessibilityManager;
            int requestedDuration = snackbar.duration;
            // Since the duration was set to -2 above, this block is skipped and -2 is passed on.
            // For other values, API 29+ asks accessibility for a timeout with icon and text flags
            // (3), plus controls (4) when there is an action.
            if (requestedDuration != -2) {
                int sdkInt = Build.VERSION.SDK_INT;
                boolean hasAction = snackbar.hasAction;
                if (sdkInt >= 29) {
                    duration = manager.getRecommendedTimeoutMillis(requestedDuration, (hasAction ? 4 : 0) | 3);
                } else if (!hasAction || !manager.isTouchExplorationEnabled()) {
                    duration = requestedDuration;
                }
            }
            SnackbarCallback callback = snackbar.managerCallback;
            // All queue fields are read and changed under the queue's lock.
            synchronized (queue.lock) {
                // If this snackbar is not the one showing, it becomes the next record, reusing an
                // existing next record with the same callback. If a current snackbar is being
                // cancelled, the method returns and the queue shows the next one later; otherwise
                // the current slot is cleared and the next is shown at once.
                if (!queue.isCurrent(callback)) {
                    SnackbarRecord next = (SnackbarRecord) queue.next;
                    if (next != null && next.callback.get() == callback) {
                        ((SnackbarRecord) queue.next).duration = duration;
                    } else {
                        queue.next = new SnackbarRecord(duration, callback);
                    }
                    SnackbarRecord current = (SnackbarRecord) queue.current;
                    if (current != null && queue.cancel(current, 4)) {
                        return;
                    }
                    queue.current = null;
                    queue.showNext();
                    return;
                }
                // Already showing: the new duration replaces the old, pending timeout messages for
                // the record are removed and a new timeout is scheduled.
                SnackbarRecord current = (SnackbarRecord) queue.current;
                current.duration = duration;
                ((Handler) queue.handler).removeCallbacksAndMessages(current);
                queue.scheduleTimeout((SnackbarRecord) queue.current);
            }
            return;
        }
        // Reached only when no CoordinatorLayout or FrameLayout exists between the content view
        // and the root.
        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; all other items go to the superclass.
        if (item.getItemId() == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
