/*
 * Implements a pannable, zoomable sketch surface over a fixed-size canvas. Each stroke is stored
 * as a Path, a copied Paint, a flat x,y point list, an erasing flag and effect settings, all at
 * the same index across seven parallel lists. onTouchEvent maps screen touches into canvas
 * coordinates with the inverse of transformMatrix, clamps them and grows the current stroke, and
 * onDraw replays every stored path under transformMatrix. setDrawingData rebuilds the lists from a
 * DrawingData, getDrawingData converts them back, and getBitmap renders the strokes off-screen at
 * double resolution. The setters change brushPaint, which each new stroke copies at touch down.
 */
package com.pribenix.black_men_hairstyles.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;

import sketch.DrawingData;
import sketch.OnDrawingChangeListener;
import sketch.ScaleListener;
import sketch.StrokeData;

import util.Interpolator;

public class DrawingView extends View {
    /**
     * Used as the lower bound for ordinal checks and loop starts, and as the zero discrete amount
     * when brush mode is off.
     */
    public static final int ZERO = 0;

    // Path and Paint
    // instances of the paths and paints
        // to hold the path and paint for each item
        // that was drawn. retrieve these
        // later for the bitmap
    public Path currentPath;

    /**
     * Template paint for the stroke being drawn. Each new stroke stores its own copy, so later
     * setter calls do not restyle strokes already made.
     */
    public final Paint brushPaint;
    /**
     * paths, paints, pointLists, erasingFlags, effectTypes, effectRadii and effectSpacings must
     * always grow and shrink together, because index i in each describes the same stroke. Every
     * add or removeLastItem in this class touches all seven lists.
     */
    public final ArrayList paths = new ArrayList<>();
    public final ArrayList paints = new ArrayList<>();
    /**
     * Flat list of Float values for the stroke in progress, laid out as x0, y0, x1, y1 and so on.
     * It is the same object that was appended to pointLists, so adding to it also updates the
     * stored stroke.
     */
    public ArrayList currentPoints = null;
    public final ArrayList pointLists = new ArrayList<>();
    public float brushSize;
    public final Paint backgroundPaint;
    public int strokeColor = Color.BLACK;
    /**
     * Fill for the view area outside the canvas rectangle, drawn before the transform is applied.
     */
    public final int clearColor = Color.DKGRAY;
    public int backgroundColor = Color.WHITE;
    public final Paint borderPaint;
    /**
     * Canvas size in canvas units, not screen pixels. Touch points are clamped to 0..canvasWidth
     * and 0..canvasHeight.
     */
    public int canvasWidth = 2000;
    public int canvasHeight = 2000;
    public final Paint eraserPaint;
    public float discreteAmount = 0f;
    public boolean drawingEnabled = true;
    public boolean erasing = false;
    /**
     * Eraser cursor position in screen coordinates. A value of -1 means no cursor is drawn.
     */
    public float eraserX = -1;
    public float eraserY = -1;
    /**
     * Maps canvas coordinates to screen coordinates. inverseMatrix is re-derived from it before
     * each screen-to-canvas mapping, so the two stay consistent after pans or zooms.
     */
    public final Matrix transformMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public boolean panning = false;
    public float previousX = -1;
    public float previousY = -1;
    public final ArrayList erasingFlags = new ArrayList<>();
    public final ArrayList effectTypes = new ArrayList<>();
    public final ArrayList effectRadii = new ArrayList<>();
    public final ArrayList effectSpacings = new ArrayList<>();
    /**
     * Redo lists mirror the seven stroke lists. In this class they are only ever cleared, when a
     * stroke starts or when drawing data is loaded.
     */
    public final ArrayList redoPaths = new ArrayList<>();
    public final ArrayList redoPaints = new ArrayList<>();
    public final ArrayList redoPoints = new ArrayList<>();
    public final ArrayList redoErasingFlags = new ArrayList<>();
    public final ArrayList redoEffectTypes = new ArrayList<>();
    public final ArrayList redoEffectRadii = new ArrayList<>();
    public final ArrayList redoEffectSpacings = new ArrayList<>();
    /**
     * Screen position of the previous pan anchor, either the single touch or the midpoint of the
     * first two pointers. Each move pans by the difference from this position.
     */
    public float lastPanX;
    public float lastPanY;
    /**
     * Smoothed touch position for the current gesture. A value of -1 marks that no sample exists
     * yet, so the next raw sample is used unchanged.
     */
    public float smoothedX = -1;
    public float smoothedY = -1;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Ensures the canvas is centered only on the first size change, so later resizes keep the
     * user's pan and zoom.
     */
    public boolean centered = false;
    public OnDrawingChangeListener changeListener = null;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.brushSize = 20;
        this.brushPaint = new Paint();
        this.brushPaint.setColor(strokeColor);
        this.brushPaint.setAntiAlias(true);
        this.brushPaint.setStrokeWidth(brushSize);
        this.brushPaint.setStyle(Paint.Style.STROKE);
        this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        this.brushPaint.setStrokeCap(Paint.Cap.ROUND);

        this.backgroundPaint = new Paint(Paint.DITHER_FLAG);
        this.borderPaint = new Paint();
        this.borderPaint.setColor(Color.GRAY);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(5);

        this.eraserPaint = new Paint();
        this.eraserPaint.setColor(Color.RED);
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setStrokeWidth(2);
        this.eraserPaint.setAlpha(150);

        // The listener receives this view, so pinch gestures are handled outside this class
        // against its state.
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));

        // The matrix is identity here, so its inverse is identity as well.
        transformMatrix.invert(inverseMatrix);
    }

    /**
     * Null and empty lists are ignored, so undoing a stroke on lists that are already short cannot
     * throw.
     */
    public static void removeLastItem(ArrayList list) {
        if (list != null) {
            if (!list.isEmpty()) {
                final int lastIndex = list.size() - 1;
                list.remove(lastIndex);
            }
        }
    }

    /**
     * Clamps in place. With canvasWidth 2000, x = -30 becomes 0 and x = 2100 becomes 2000, so
     * strokes never leave the canvas rectangle.
     */
    public final void clampPoint(float[] point) {
        point[0] = Math.max(0, Math.min(point[0], canvasWidth));
        point[1] = Math.max(0, Math.min(point[1], canvasHeight));
    }

    /**
     * Replaces all strokes and redo history with the given data and resets the view transform to
     * identity. A null argument leaves everything unchanged.
     */
    public final void setDrawingData(DrawingData data) {
        if (data == null) return;

        paths.clear();
        paints.clear();
        pointLists.clear();
        erasingFlags.clear();
        effectTypes.clear();
        effectRadii.clear();
        effectSpacings.clear();

        // Clear redo history as well
        redoPaths.clear();
        redoPaints.clear();
        redoPoints.clear();
        redoErasingFlags.clear();
        redoEffectTypes.clear();
        redoEffectRadii.clear();
        redoEffectSpacings.clear();

        backgroundColor = data.backgroundColor;
        // Fractional sizes are truncated, so a width of 1999.7 becomes 1999.
        canvasWidth = Float.valueOf(data.width).intValue();
        canvasHeight = Float.valueOf(data.height).intValue();

        if (data.strokes != null) {
            for (Object item : data.strokes) {
                StrokeData strokeData = (StrokeData) item;
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeData.strokeWidth);
                // Erasing strokes are painted in the loaded background color rather than their
                // stored color.
                paint.setColor(strokeData.erasing ? backgroundColor : strokeData.color);
                Number strokeCap = strokeData.strokeCap;
                Paint.Cap cap = Paint.Cap.ROUND;
                int capOrdinal = strokeCap.intValue();
                Number strokeJoin = strokeData.strokeJoin;
                Paint.Join join = Paint.Join.ROUND;
                int joinOrdinal = strokeJoin.intValue();
                Paint.Cap[] caps = Paint.Cap.values();
                Paint.Join[] joins = Paint.Join.values();
                // Cap and join are stored as enum ordinals. An ordinal outside the enum's range,
                // such as -1 or 7, falls back to ROUND.
                if (capOrdinal >= ZERO && capOrdinal < caps.length) {
                    cap = caps[capOrdinal];
                }
                paint.setStrokeCap(cap);
                if (joinOrdinal >= ZERO && joinOrdinal < joins.length) {
                    join = joins[joinOrdinal];
                }
                paint.setStrokeJoin(join);
                String effectName = strokeData.effectType;
                float effectRadius = Float.valueOf(strokeData.effectRadius);
                float effectSpacing = Float.valueOf(strokeData.effectSpacing);

                // Only "corner" and "discrete" produce a path effect. For "discrete", the stored
                // radius becomes the segment length and the spacing becomes the deviation, which
                // matches how onTouchEvent records brush strokes.
                if ("corner".equals(effectName)) {
                    paint.setPathEffect(new CornerPathEffect(effectRadius));
                } else if ("discrete".equals(effectName)) {
                    paint.setPathEffect(new DiscretePathEffect(effectRadius, effectSpacing));
                } else {
                    paint.setPathEffect(null);
                }

                Path path = new Path();
                float[] pointFloats = strokeData.points;
                // Strokes with no points, a single coordinate or an odd count are skipped
                // entirely. None of the seven lists receives an entry for them, so the lists stay
                // aligned.
                if (pointFloats != null && pointFloats.length >= 2 && pointFloats.length % 2 == 0) {
                    path.moveTo(pointFloats[0], pointFloats[1]);
                    ArrayList currentPointsFromData = new ArrayList<>();
                    currentPointsFromData.add(pointFloats[0]);
                    currentPointsFromData.add(pointFloats[1]);
                    for (int i = 2; i < pointFloats.length; i += 2) {
                        path.lineTo(pointFloats[i], pointFloats[i+1]);
                        currentPointsFromData.add(pointFloats[i]);
                        currentPointsFromData.add(pointFloats[i+1]);
                    }
                    paths.add(path);
                    paints.add(paint);
                    pointLists.add(currentPointsFromData);
                    erasingFlags.add(strokeData.erasing);
                    effectTypes.add(effectName);
                    effectRadii.add(effectRadius);
                    effectSpacings.add(effectSpacing);
                }
            }
        }

        // The transform resets to identity, placing the canvas origin at the view's top-left
        // corner. centered is not cleared, so onSizeChanged will not re-center it.
        transformMatrix.reset();
        transformMatrix.invert(inverseMatrix);

        invalidate();
    }

    /**
     * Returns null for a zero or negative canvas size. Otherwise it draws the background and every
     * stored path with no view transform.
     */
    public Bitmap getBitmap() {
        if (canvasWidth <= 0 || canvasHeight <= 0) {
            return null;
        }

        // Increase resolution by rendering at a higher scale
        int scaleFactor = 2; // Increase this value for even higher resolution if desired
        // At 2x scale, a 2000 by 2000 canvas becomes a 4000 by 4000 ARGB_8888 bitmap at 4 bytes
        // per pixel, about 64,000,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(
                canvasWidth * scaleFactor,
                canvasHeight * scaleFactor,
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleFactor, scaleFactor);
        canvas.drawColor(backgroundColor);
        for (int i = 0; i < paths.size(); i++) {
            Path path = (Path) paths.get(i);
            Paint paint = (Paint) paints.get(i);
            if (path != null && paint != null) {
                canvas.drawPath(path, paint);
            }
        }

        return bitmap;
    }

    /**
     * Builds one StrokeData per stored point list that has an even count of at least 2 and a
     * matching paint. Skipped entries mean the output indices can differ from the list indices.
     */
    public DrawingData getDrawingData() {
        DrawingData drawingData = new DrawingData();

        drawingData.backgroundColor = backgroundColor;
        drawingData.width = canvasWidth;
        drawingData.height = canvasHeight;

        ArrayList strokes = new ArrayList<>();

        for (int i = ZERO; i < pointLists.size(); i++) {
            ArrayList currentPointsList = (ArrayList) pointLists.get(i);
            if (currentPointsList != null && currentPointsList.size() >= 2 && currentPointsList.size() % 2 == 0) {
                if (i >= paints.size()) continue;
                Paint paint = (Paint) paints.get(i);
                StrokeData strokeData = new StrokeData();

                // Set default values
                strokeData.effectType = null;
                strokeData.effectSpacing = 4f;
                strokeData.erasing = false;

                // Update values from paint
                strokeData.color = paint.getColor();
                strokeData.strokeWidth = paint.getStrokeWidth();
                strokeData.strokeCap = paint.getStrokeCap().ordinal();
                strokeData.strokeJoin = paint.getStrokeJoin().ordinal();

                // Update values from erasing flag list
                strokeData.erasing = i < erasingFlags.size() && (Boolean) erasingFlags.get(i);

                // Copy data from current point list
                float[] pointFloatsToCopy = new float[currentPointsList.size()];
                for (int j = ZERO; j < pointFloatsToCopy.length; j++) {
                    pointFloatsToCopy[j] = (Float) currentPointsList.get(j);
                }
                strokeData.points = pointFloatsToCopy;

                // Update values from effect lists
                if (i < effectTypes.size()) {
                    strokeData.effectType = (String) effectTypes.get(i);
                    if (strokeData.effectType != null) {
                        if (i < effectRadii.size()) {
                            strokeData.effectRadius = (Float) effectRadii.get(i);
                            if (i < effectSpacings.size()) {
                                strokeData.effectSpacing = (Float) effectSpacings.get(i);
                            } else {
                                strokeData.effectSpacing = 0f;
                            }
                        } else {
                            strokeData.effectRadius = 0f;
                            strokeData.effectSpacing = 0f;
                        }
                    } else {
                        strokeData.effectRadius = 0f;
                        strokeData.effectSpacing = 0f;
                    }
                } else {
                    strokeData.effectType = null;
                    strokeData.effectRadius = 0f;
                    strokeData.effectSpacing = 0f;
                }

                strokes.add(strokeData);
            }
        }
        drawingData.strokes = strokes;
        return drawingData;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The whole view is filled first, so the area around the canvas shows clearColor after
        // panning or zooming out.
        canvas.drawColor(clearColor);

        // Apply canvas transformation
        canvas.save();
        canvas.concat(transformMatrix);
        // Draw canvas background
        RectF canvasBounds = new RectF(0, 0, canvasWidth, canvasHeight);
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRect(canvasBounds, backgroundPaint);
        // Draw canvas border
        canvas.drawRect(canvasBounds, borderPaint);
        for (int i = ZERO; i < paths.size(); i++) {
            Path path = (Path) paths.get(i);
            Paint paint = (Paint) paints.get(i);

            if (path != null && paint != null) {
                canvas.drawPath(path, paint);
            }
        }

        // The stroke in progress is also the last entry in paths, so it is drawn twice, the second
        // time with the live brushPaint.
        if (currentPath != null && brushPaint != null) {
            canvas.drawPath(currentPath, brushPaint);
        }

        canvas.restore();

        // Draw eraser cursor if active
        if (erasing && eraserX >= 0 && eraserY >= 0) {
            // Scale eraser circle based on current zoom level
            float[] matrixValues = new float[9];
            transformMatrix.getValues(matrixValues);
            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaledRadius = (brushSize / 2f) * scaleX;  // Account for zoom

            canvas.drawCircle(eraserX, eraserY, scaledRadius, eraserPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!centered) {
            float offsetX = (w - canvasWidth) / 2f;
            float offsetY = (h - canvasHeight) / 2f;
            transformMatrix.reset();
            transformMatrix.postTranslate(offsetX, offsetY);
            transformMatrix.invert(inverseMatrix);
            centered = true;
            invalidate();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress reflects this event before
        // any drawing or panning decision.
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();

        // Track pinch-to-zoom gesture state
        boolean zooming = scaleDetector.isInProgress();

        // Update eraser cursor position
        if (erasing && drawingEnabled) {
            eraserX = x;
            eraserY = y;
        }

        final int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            // Resets smoothing so a new touch starts from its raw position. When drawing is
            // allowed, it opens a new stroke by appending to all seven lists and clearing redo
            // history.
            case MotionEvent.ACTION_DOWN:
                lastPanX = x;
                lastPanY = y;
                smoothedX = -1;
                smoothedY = -1;
                if (drawingEnabled && !zooming) {
                    float[] touchPoint = {x, y};
                    // Screen to canvas mapping: with a translation of -460 and scale 1, a touch at
                    // x = 100 maps to canvas x = 560, before clamping.
                    transformMatrix.invert(inverseMatrix);
                    inverseMatrix.mapPoints(touchPoint);

                    // Clamp to canvas bounds
                    clampPoint(touchPoint);

                    currentPath = new Path();
                    currentPath.moveTo(touchPoint[0], touchPoint[1]);
                    // The paint is copied so this stroke keeps the current color, width and effect
                    // even after the brush is changed.
                    Paint forcedPaint = new Paint(brushPaint);
                    forcedPaint.setStrokeWidth(brushSize);
                    paints.add(forcedPaint);
                    paths.add(currentPath);
                    currentPoints = new ArrayList<>();
                    currentPoints.add(touchPoint[0]);
                    currentPoints.add(touchPoint[1]);
                    pointLists.add(currentPoints);
                    erasingFlags.add(erasing);
                    // Brush mode records a discrete effect with radius discreteAmount and spacing
                    // 0.5, the same values setBrushMode gives brushPaint. Otherwise no effect and
                    // zero values are recorded.
                    String currentEffect = (discreteAmount > 0) ? "discrete" : null;
                    effectTypes.add(currentEffect);
                    if (currentEffect != null) {
                        effectRadii.add(currentEffect.equals("discrete") ? discreteAmount : 0f);
                        effectSpacings.add(currentEffect.equals("discrete") ? 0.5f : 0f);
                    } else {
                        effectRadii.add(0f);
                        effectSpacings.add(0f);
                    }

                    redoPaths.clear();
                    redoPaints.clear();
                    redoPoints.clear();
                    redoErasingFlags.clear();
                    redoEffectTypes.clear();
                    redoEffectRadii.clear();
                    redoEffectSpacings.clear();
                    panning = false;
                } else if (!drawingEnabled && !zooming) {
                    panning = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float drawX = x;
                float drawY = y;

                // Single Finger Interpolation
                float alpha = 0.25f;
                if (smoothedX != -1) {
                    drawX = Interpolator.interpolate(x, smoothedX, alpha, smoothedX);
                }
                smoothedX = drawX;

                if (smoothedY != -1) {
                    drawY = Interpolator.interpolate(y, smoothedY, alpha, smoothedY);
                }
                smoothedY = drawY;

                // Calculate center point if using multiple fingers
                float centerX = drawX;
                float centerY = drawY;
                // With two or more pointers, the first two pointers' midpoint replaces the
                // smoothed point, both for panning and as the pan anchor.
                if (event.getPointerCount() >= 2) {
                    centerX = (event.getX(0) + event.getX(1)) / 2;
                    centerY = (event.getY(0) + event.getY(1)) / 2;
                }

                // Handle panning with two fingers, or one finger when drawing is disabled
                float deltaX = centerX - lastPanX;
                float deltaY = centerY - lastPanY;

                // Pans whenever two or more fingers are down, or when one finger moves with
                // drawing disabled and panning already started. Panning also marks the gesture so
                // the same touch stops drawing.
                if ((!drawingEnabled && (panning || event.getPointerCount() >= 2)) ||
                        (panning && event.getPointerCount() >= 2) ||
                        (drawingEnabled && event.getPointerCount() >= 2)) {
                    transformMatrix.postTranslate(deltaX, deltaY);
                    transformMatrix.invert(inverseMatrix);
                    panning = true;
                } else if (!panning && !zooming && drawingEnabled) {
                    float[] touchPoint = {centerX, centerY};
                    transformMatrix.invert(inverseMatrix);
                    inverseMatrix.mapPoints(touchPoint);
                    // Clamp to canvas bounds
                    clampPoint(touchPoint);

                    if (currentPath != null) {
                        currentPath.lineTo(touchPoint[0], touchPoint[1]);
                        if (currentPoints != null) {
                            currentPoints.add(touchPoint[0]);
                            currentPoints.add(touchPoint[1]);
                        }
                    }
                }

                // The anchor is updated on every move, including draw moves, so a later switch to
                // panning starts without a jump.
                lastPanX = centerX;
                lastPanY = centerY;
                invalidate();
                break;
            // A second finger discards the stroke being drawn by removing the last entry from all
            // seven lists. The gesture then becomes a pan anchored at the midpoint of the first
            // two pointers.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentPath != null && drawingEnabled) {
                    removeLastItem(paths);
                    removeLastItem(paints);
                    removeLastItem(pointLists);
                    removeLastItem(erasingFlags);
                    removeLastItem(effectTypes);
                    removeLastItem(effectSpacings);
                    removeLastItem(effectRadii);
                    currentPath = null;
                    currentPoints = null;
                }

                if (event.getPointerCount() >= 2) {
                    lastPanX = (event.getX(0) + event.getX(1)) / 2;
                    lastPanY = (event.getY(0) + event.getY(1)) / 2;
                    panning = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Reset panning state if we go from 2 fingers to 1 finger
                if (event.getPointerCount() - 1 <= 1) {
                    panning = false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset interpolation state
                smoothedX = -1;
                smoothedY = -1;

                // Finishes the stroke with the lift point mapped into canvas space, unless the
                // gesture turned into a pan.
                if (drawingEnabled && currentPath != null && !panning) {
                    float[] touchPoint = {x, y};
                    transformMatrix.invert(inverseMatrix);
                    inverseMatrix.mapPoints(touchPoint);

                    // Clamp to canvas bounds
                    clampPoint(touchPoint);

                    currentPath.lineTo(touchPoint[0], touchPoint[1]);
                    if (currentPoints != null) {
                        currentPoints.add(touchPoint[0]);
                        currentPoints.add(touchPoint[1]);

                        // Four floats are two points. A tap without movement leaves only the down
                        // point and the up point, so it is discarded unless erasing, while a
                        // single move gives 6 floats and is kept.
                        final int minPoints = 4;
                        boolean shouldRemove = currentPoints.size() <= minPoints;
                        if (!erasing && shouldRemove) {
                            removeLastItem(paths);
                            removeLastItem(paints);
                            removeLastItem(pointLists);
                            removeLastItem(erasingFlags);
                            removeLastItem(effectTypes);
                            removeLastItem(effectSpacings);
                            removeLastItem(effectRadii);
                        } else if (changeListener != null) {
                            // Only kept strokes notify the listener. The listener is then treated
                            // as a DrawingActivity and its hasChanges flag is set.
                            changeListener.onStrokeFinished();
                            ((DrawingActivity) changeListener).hasChanges = true;
                        }
                    }
                    currentPath = null;
                    currentPoints = null;
                }

                // Every lift or cancel clears the pan state and hides the eraser cursor.
                panning = false;
                eraserX = -1;
                eraserY = -1;
                invalidate();
                break;
        }

        return true;
    }

    /**
     * Brush mode gives brushPaint a discrete effect with segment length and deviation 0.5. Turning
     * it off removes the effect, and both modes force round caps and joins.
     */
    public void setBrushMode(boolean isBrush) {
        final float DISCRETE_AMOUNT = 0.5f;
        if (isBrush) {
            discreteAmount = DISCRETE_AMOUNT;
            brushPaint.setPathEffect(new DiscretePathEffect(DISCRETE_AMOUNT, 0.5f));
        } else {
            discreteAmount = ZERO;
            brushPaint.setPathEffect(null);
        }

        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Affects strokes started after this call and the eraser cursor radius. Stored strokes keep
     * their copied widths.
     */
    public void setBrushSize(float newSize) {
        brushSize = newSize;
        brushPaint.setStrokeWidth(newSize);
        invalidate();
    }

    /**
     * While erasing, the color is only remembered, and setErasing applies it when erasing is
     * turned off.
     */
    public void setColor(int newColor) {
        strokeColor = newColor;
        if (!erasing) {
            brushPaint.setColor(newColor);
        }
    }

    public void setDrawingMode(boolean enabled) {
        this.drawingEnabled = enabled;
    }

    /**
     * Erasing paints in the background color rather than clearing pixels. When the cursor has no
     * position, it is placed at the view center.
     */
    public void setErasing(boolean isErasing) {
        this.erasing = isErasing;

        if (isErasing) {
            brushPaint.setColor(backgroundColor);
            brushPaint.setXfermode(null);
            if (eraserX < 0) {
                eraserX = getWidth() / 2f;
                eraserY = getHeight() / 2f;
            }
        } else {
            brushPaint.setXfermode(null);
            brushPaint.setColor(strokeColor);
            eraserX = -1;
            eraserY = -1;
        }

        invalidate();
    }

    public void setOnDrawingChangeListener(OnDrawingChangeListener listener) {
        changeListener = listener;
    }
}
