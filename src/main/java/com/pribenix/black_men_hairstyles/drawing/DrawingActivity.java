/*
 * Hosts the drawing editor: a DrawingView whose toolbar buttons each get a DrawingClickListener
 * told apart by an index, plus undo and redo state, file loading and saving, and a banner and an
 * interstitial ad. A drawing can arrive as a path to a .drw JSON file in the "loadPath" extra,
 * which Gson parses into DrawingData for the view. Across recreation the same data travels as JSON
 * in the instance state, with the loaded file path and the view's 3x3 transform matrix.
 * saveDrawing writes the JSON and a PNG thumbnail that share one timestamp into the app's external
 * Pictures directory, then records the saved path so later saves replace the same file.
 */
package com.pribenix.black_men_hairstyles.drawing;

import support.DeferredTask;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.internal.Streams;

import androidx.activity.EdgeToEdge;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.BackCallback;
import callbacks.SharedCallback;

import interstitial.InterstitialLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonNull;

import com.google.gson.reflect.TypeToken;

import listeners.ButtonPairClickListener;

import androidx.core.view.ViewCompat;

import sketch.DrawingClickListener;
import sketch.DrawingData;
import sketch.DrawingRunnable;
import sketch.MatrixRestoreTask;
import sketch.OnDrawingChangeListener;
import sketch.RestoreDrawingTask;

import ui.InterstitialLoadCallback;

import ads.AdViewBase;
import ads.BannerAdView;
import ads.LoadRequest;
import ads.RequestBuilder;
import ads.RequestSettings;

import com.pribenix.black_men_hairstyles.R;

public class DrawingActivity extends AppCompatActivity implements OnDrawingChangeListener {
    public InterstitialAd interstitialAd;
    /**
     * Starting brush settings; brushSize is handed to the view in onCreate.
     */
    public int brushColor = Color.BLACK;
    public float brushSize = 10.0f;
    public FrameLayout container;
    public AlertDialog dialog;
    public DrawingView drawingView;
    public BannerAdView bannerAd;
    public Toast toast;
    /**
     * Null until a file is loaded or saved; saveDrawing reuses its file name so repeated saves
     * replace one file.
     */
    public String loadedFilePath = null;
    public int brushMode = 0;
    /**
     * Created on the main thread in field initialisation, so posted runnables run on the UI
     * thread; onDestroy removes the runnable posted here.
     */
    public final Handler handler = new Handler();
    public DrawingRunnable idleSaveRunnable;
    public boolean eraseMode = false;
    /**
     * Cleared after a successful save.
     */
    public boolean hasChanges = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.drawing_activity_drawing);
        View rootView = findViewById(R.id.main);
        SharedCallback insetsCallback = new SharedCallback(20);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsCallback);
        this.drawingView = (DrawingView) findViewById(R.id.drawingView);
        this.drawingView.setBrushSize(this.brushSize);
        this.drawingView.setOnDrawingChangeListener(this);
        this.drawingView.centered = false;
        this.drawingView.requestLayout();
        ImageButton btnColor = (ImageButton) findViewById(R.id.btnColor);
        btnColor.setOnClickListener(new DrawingClickListener(this, 4));
        ImageButton btnSize = (ImageButton) findViewById(R.id.btnSize);
        btnSize.setOnClickListener(new DrawingClickListener(this, 5));
        ImageButton btnBrush = (ImageButton) findViewById(R.id.btnBrushMode);
        btnBrush.setOnClickListener(new DrawingClickListener(this, 6));
        ImageButton btnSave = (ImageButton) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new DrawingClickListener(this, 7));
        if (getIntent().hasExtra("loadPath")) {
            String path = getIntent().getStringExtra("loadPath");
            // The path is kept even when the checks below fail, so a later save still derives its
            // file name from it.
            this.loadedFilePath = path;
            // Only names ending in ".drw" are parsed; anything else, or a null path, just shows
            // "Invalid file.".
            if (path != null && path.endsWith(".drw")) {
                File file = new File(path);
                if (!file.exists()) {
                    Toast.makeText(this, "File not found.", 0).show();
                } else {
                    try {
                        FileReader reader = new FileReader(file);
                        // The reader is closed on both paths; a failure while closing is attached
                        // to the original error as suppressed before that error is rethrown.
                        try {
                            DrawingData data = new Gson().fromJson(reader, TypeToken.get(DrawingData.class));
                            this.drawingView.setDrawingData(data);
                            this.loadedFilePath = path;
                            Toast.makeText(this, "Loading data: " + file.getName(), 0).show();
                            // Rebuilds the options menu now that a file is loaded.
                            invalidateOptionsMenu();
                            reader.close();
                        } catch (Throwable th) {
                            try {
                                reader.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                    } catch (IOException | JsonParseException loadException) {
                        // Only I/O and JSON parse failures are reported here; any other error from
                        // the load propagates out of onCreate.
                        Toast.makeText(this, "Failed to load: " + loadException.getMessage(), 0).show();
                    }
                }
            } else {
                Toast.makeText(this, "Invalid file.", 0).show();
            }
        }
        ((ImageButton) findViewById(R.id.btnUndo)).setOnClickListener(new DrawingClickListener(this, 8));
        ImageButton btnRedo = (ImageButton) findViewById(R.id.btnRedo);
        btnRedo.setOnClickListener(new DrawingClickListener(this, 0));
        ((ImageButton) findViewById(R.id.btnExport)).setOnClickListener(new DrawingClickListener(this, 1));
        ((ImageButton) findViewById(R.id.btnShare)).setOnClickListener(new DrawingClickListener(this, 2));
        ImageButton btnErase = (ImageButton) findViewById(R.id.btnErase);
        // The erase button gets both the brush and erase buttons so its listener can change the
        // pair together.
        btnErase.setOnClickListener(new ButtonPairClickListener(this, btnBrush, btnErase, 4));
        ((ImageButton) findViewById(R.id.btnExit)).setOnClickListener(new DrawingClickListener(this, 3));
        // Restoring is posted, so it runs after onCreate returns; onRestoreInstanceState posts its
        // own RestoreDrawingTask, with index 0, for the same key.
        if (savedInstanceState != null) {
            String drawingJson = savedInstanceState.getString("drawing_data_json", null);
            if (drawingJson != null) {
                new Handler().post(new RestoreDrawingTask(this, drawingJson, 1));
            }
        }
        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 7));
        RequestBuilder adRequest = new RequestBuilder(6);
        InterstitialLoader.load(this, "ca-app-pub-0000000000000000/0000000000", new LoadRequest(adRequest), new InterstitialLoadCallback(2, this));
        this.idleSaveRunnable = new DrawingRunnable(this, 0);
        // The runnable first fires 30000 ms (30 seconds) after creation unless onDestroy removes
        // it first.
        this.handler.postDelayed(this.idleSaveRunnable, 30000L);
        ArrayList arrayList = new ArrayList();
        MobileAds.setRequestConfiguration(new RequestSettings(arrayList));
        this.container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Posting to the container defers the task until the container has been attached and the
        // current layout pass is done.
        this.container.post(new DeferredTask(29, this));
    }

    @Override
    public final void onDestroy() {
        // The banner and the delayed runnable are released before super.onDestroy so neither
        // outlives the activity.
        AdViewBase bannerView = this.bannerAd;
        if (bannerView != null) {
            bannerView.destroy();
        }
        this.handler.removeCallbacks(this.idleSaveRunnable);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The banner is paused and resumed with the activity; it may still be null if it has not
        // been created yet.
        AdViewBase bannerView = this.bannerAd;
        if (bannerView != null) {
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String drawingJson = savedInstanceState.getString("drawing_data_json", null);
        this.loadedFilePath = savedInstanceState.getString("loaded_file_path", null);
        // Nine floats, the row-major 3x3 matrix written by onSaveInstanceState.
        float[] floatArray = savedInstanceState.getFloatArray("matrix_values");
        if (floatArray != null) {
            // Applied through the view's queue, so the matrix is set after restore returns rather
            // than during it.
            this.drawingView.post(new MatrixRestoreTask(4, this, floatArray));
        }
        if (drawingJson != null) {
            new Handler().post(new RestoreDrawingTask(this, drawingJson, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdViewBase bannerView = this.bannerAd;
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DrawingData data = this.drawingView.getDrawingData();
        Gson gson = new Gson();
        String json;
        // With no data the JSON literal null is stored, so the key is still present and holds the
        // string "null".
        if (data == null) {
            StringBuilder builder = new StringBuilder();
            try {
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(Streams.writerForAppendable(builder)));
            } catch (IOException ioException) {
                // Writing to a StringBuilder does not do real I/O, but Gson's checked exception is
                // wrapped as unchecked to keep the method signature.
                throw new JsonIOException(ioException);
            }
            json = builder.toString();
        } else {
            StringBuilder builder = new StringBuilder();
            try {
                gson.toJson(data, DrawingData.class, gson.newJsonWriter(Streams.writerForAppendable(builder)));
            } catch (IOException ioException) {
                throw new JsonIOException(ioException);
            }
            json = builder.toString();
        }
        outState.putString("drawing_data_json", json);
        outState.putString("loaded_file_path", this.loadedFilePath);
        DrawingView drawingView = this.drawingView;
        float[] matrix = new float[9];
        // Stores the view's current transform so pan and zoom survive recreation.
        drawingView.transformMatrix.getValues(matrix);
        outState.putFloatArray("matrix_values", matrix);
    }

    public final void saveDrawing() {
        DrawingData data = this.drawingView.getDrawingData();
        ArrayList strokes = data.strokes;
        // There is something to save if strokes exist, a background is chosen (backgroundIndex
        // other than -1), or the drawing came from a file, so clearing a loaded drawing still
        // replaces that file.
        if ((strokes != null && !strokes.isEmpty()) || data.backgroundIndex != -1 || this.loadedFilePath != null) {
            File directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when shared storage is unavailable.
            if (directory == null) {
                Toast.makeText(this, "Storage not available", 0).show();
                return;
            }
            String fileName;
            String timestamp;
            if (this.loadedFilePath != null) {
                fileName = new File(this.loadedFilePath).getName();
                // A name like "drawing_ABC.drw" keeps its timestamp, here "ABC": index 8 skips
                // "drawing_" and length minus 4 drops ".drw"; any other loaded name gets a fresh
                // timestamp file name instead.
                if (fileName.startsWith("drawing_") && fileName.endsWith(".drw")) {
                    timestamp = fileName.substring(8, fileName.length() - 4);
                } else {
                    timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    fileName = "drawing_" + timestamp + ".drw";
                }
            } else {
                timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                fileName = "drawing_" + timestamp + ".drw";
            }
            File drwFile = new File(directory, fileName);
            File tmpFile = new File(directory, fileName.concat(".tmp"));
            Gson gson = new Gson();
            try {
                // Write to a temporary file first, then replace the previous file.
                try (Writer writer = new FileWriter(tmpFile)) {
                    try {
                        // The Gson write error is wrapped unchecked so the outer catch below
                        // reports it like any other save failure.
                        gson.toJson(data, DrawingData.class, gson.newJsonWriter(writer));
                    } catch (IOException ioException) {
                        throw new JsonIOException(ioException);
                    }
                    writer.flush();
                }
                if (drwFile.exists()) {
                    drwFile.delete();
                }
                tmpFile.renameTo(drwFile);
                // getBitmap may return null, in which case only the JSON file is written.
                Bitmap thumb = this.drawingView.getBitmap();
                if (thumb != null) {
                    // The thumbnail shares the drawing's timestamp, e.g. "thumbnail_ABC.png" next
                    // to "drawing_ABC.drw", and is replaced through its own .tmp file.
                    String thumbName = "thumbnail_" + timestamp + ".png";
                    File thumbFile = new File(directory, thumbName);
                    File tmpThumb = new File(directory, thumbName.concat(".tmp"));
                    try (FileOutputStream out = new FileOutputStream(tmpThumb)) {
                        // PNG is lossless, so the quality value 70 does not change the output.
                        thumb.compress(Bitmap.CompressFormat.PNG, 70, out);
                        out.flush();
                    }
                    if (thumbFile.exists()) {
                        thumbFile.delete();
                    }
                    tmpThumb.renameTo(thumbFile);
                }
                this.loadedFilePath = drwFile.getAbsolutePath();
                this.hasChanges = false;
                Toast.makeText(this, "Drawing saved", 0).show();
                return;
            } catch (Exception exception) {
                Toast.makeText(this, "Failed to save drawing", 0).show();
                exception.printStackTrace();
                return;
            }
        }
        Toast.makeText(this, "There is no drawing to save", 0).show();
    }

    @Override
    public final void onStrokeFinished() {
        // Called by the view after each stroke so the undo and redo buttons reflect the new
        // stacks.
        updateUndoRedoState();
    }

    public final void updateUndoRedoState() {
        View undo = (ImageButton) findViewById(R.id.btnUndo);
        View redo = (ImageButton) findViewById(R.id.btnRedo);
        // A button whose stack is empty is dimmed to 30% opacity and disabled; otherwise it is
        // fully opaque and enabled.
        undo.setAlpha(!this.drawingView.paths.isEmpty() ? 1.0f : 0.3f);
        redo.setAlpha(!this.drawingView.redoPaths.isEmpty() ? 1.0f : 0.3f);
        undo.setEnabled(!this.drawingView.paths.isEmpty());
        redo.setEnabled(!this.drawingView.redoPaths.isEmpty());
    }
}
