// Replacement written from this app's calls, standing in for the unserved variant of the editor canvas library.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adds text, emoji and images to a PhotoEditorView, draws brush strokes on it, keeps an undo
 * history of additions and saves the canvas to a file.
 */
public class PhotoEditor {
    private static final float EMOJI_TEXT_SIZE = 50;

    private final Context context;
    private final PhotoEditorView parentView;
    private final boolean pinchTextScalable;
    private final List<View> addedViews = new ArrayList<>();
    private final Map<View, ViewType> types = new HashMap<>();
    private final Set<View> locked = new HashSet<>();
    /** Added views and strokes, oldest first. */
    private final List<Object> history = new ArrayList<>();
    private final List<Object> redoList = new ArrayList<>();
    private OnPhotoEditorListener listener;
    private boolean drawing;
    private boolean eraser;
    private int brushColor = Color.BLACK;
    private float brushSize = 25;
    private float eraserSize = 50;
    private int opacity = 100;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        pinchTextScalable = builder.pinchTextScalable;
        parentView.brush.setOnTouchListener(new View.OnTouchListener() {
            private PhotoEditorView.Stroke stroke;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!drawing) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        stroke = new PhotoEditorView.Stroke(newPaint());
                        stroke.path.moveTo(event.getX(), event.getY());
                        redoList.clear();
                        restore(stroke);
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        if (stroke != null) {
                            stroke.path.lineTo(event.getX(), event.getY());
                            view.invalidate();
                        }
                        break;
                }
                return true;
            }
        });
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener onPhotoEditorListener) {
        listener = onPhotoEditorListener;
    }

    public void addText(String text, int colorCodeTextView) {
        addTextView(text, ViewType.TEXT).setTextColor(colorCodeTextView);
    }

    public void addEmoji(String emojiName) {
        addTextView(emojiName, ViewType.EMOJI).setTextSize(EMOJI_TEXT_SIZE);
    }

    private TextView addTextView(String text, ViewType viewType) {
        View root = inflate(R.layout.photo_editor_text);
        TextView textView = root.findViewById(R.id.tvPhotoEditorText);
        textView.setText(text);
        addNew(root, viewType);
        return textView;
    }

    public void addImage(Bitmap desiredImage) {
        View root = inflate(R.layout.photo_editor_image);
        ImageView imageView = root.findViewById(R.id.imgPhotoEditorImage);
        imageView.setImageBitmap(desiredImage);
        addNew(root, ViewType.IMAGE);
    }

    /** Removes view and reports onText_View_Close(position), whatever its type. */
    public void closeView(View view, int position, ViewType viewType) {
        removeView(view, viewType);
        listener.onText_View_Close(position);
    }

    /**
     * Removes the view still at position, if any, and reports onText_View_Close(position).
     */
    public void closeButton(int position) {
        View view = at(position);
        if (view != null) {
            removeView(view, types.get(view));
        }
        listener.onText_View_Close(position);
    }

    /** Toggles whether the view at position can be dragged or scaled. */
    public void lock(int position) {
        View view = at(position);
        if (view != null && !locked.remove(view)) {
            locked.add(view);
        }
    }

    /**
     * Draws the view at position behind every other added view. Only the drawing order changes:
     * each view keeps the position that its selection reported.
     */
    public void beback(int position) {
        View view = at(position);
        if (view == null) {
            return;
        }
        parentView.removeView(view);
        parentView.addView(view, parentView.indexOfChild(parentView.brush) + 1);
    }

    public void clearAllViews() {
        while (!addedViews.isEmpty()) {
            View view = addedViews.get(0);
            removeView(view, types.get(view));
        }
        parentView.brush.strokes.clear();
        parentView.brush.invalidate();
        history.clear();
        redoList.clear();
    }

    /** Takes back the latest addition, an added view or a brush stroke. */
    public void undo() {
        if (history.isEmpty()) {
            return;
        }
        Object item = history.get(history.size() - 1);
        if (item instanceof View) {
            removeView((View) item, types.get(item));
        } else {
            history.remove(item);
            parentView.brush.strokes.remove(item);
            parentView.brush.invalidate();
            listener.onRemoveViewListener(ViewType.BRUSH_DRAWING, addedViews.size());
        }
        redoList.add(item);
    }

    /** Puts back the latest addition that undo took back. */
    public void redo() {
        if (!redoList.isEmpty()) {
            restore(redoList.remove(redoList.size() - 1));
        }
    }

    /** Turning drawing on draws with the brush; off lets touches reach the added views. */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        drawing = brushDrawingMode;
        eraser = false;
    }

    public void setBrushSize(float size) {
        brushSize = size;
        eraser = false;
    }

    public void setBrushEraserSize(float brushEraserSize) {
        eraserSize = brushEraserSize;
    }

    /** Opacity of later brush strokes, 0 to 100. */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        eraser = false;
    }

    public void setBrushColor(int color) {
        brushColor = color;
        eraser = false;
    }

    /** Turns drawing on in eraser mode: strokes clear earlier strokes along their path. */
    public void brushEraser() {
        drawing = true;
        eraser = true;
    }

    /**
     * Writes the canvas as it is seen to imagePath, then reports onSuccess on the main thread, or
     * onFailure.
     */
    public void saveAsFile(String imagePath, SaveSettings saveSettings, OnSaveListener onSaveListener) {
        // This stub draws and compresses the canvas on the calling thread. It reports onFailure
        // synchronously on that thread and posts only onSuccess to the main thread. The public
        // library writes the file in a background task and reports both onSuccess and onFailure on
        // the main thread.
        Bitmap bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!saveSettings.transparencyEnabled) {
            canvas.drawColor(Color.WHITE);
        }
        parentView.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            if (!bitmap.compress(saveSettings.compressFormat, saveSettings.compressQuality, out)) {
                throw new IOException("Could not compress the image to " + imagePath);
            }
        } catch (IOException e) {
            onSaveListener.onFailure(e);
            return;
        }
        if (saveSettings.clearViewsEnabled) {
            clearAllViews();
        }
        new Handler(Looper.getMainLooper()).post(() -> onSaveListener.onSuccess(imagePath));
    }

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, parentView, false);
    }

    private View at(int position) {
        return position >= 0 && position < addedViews.size() ? addedViews.get(position) : null;
    }

    private void addNew(View root, ViewType viewType) {
        types.put(root, viewType);
        root.setOnTouchListener(new Gesture());
        redoList.clear();
        restore(root);
    }

    /** Puts an added view or stroke (back) on the canvas and into the history. */
    private void restore(Object item) {
        ViewType viewType = ViewType.BRUSH_DRAWING;
        if (item instanceof View) {
            View view = (View) item;
            viewType = types.get(view);
            parentView.addView(view);
            addedViews.add(view);
        } else {
            parentView.brush.strokes.add((PhotoEditorView.Stroke) item);
            parentView.brush.invalidate();
        }
        history.add(item);
        listener.onAddViewListener(viewType, addedViews.size());
    }

    private void removeView(View view, ViewType viewType) {
        if (!addedViews.remove(view)) {
            return;
        }
        parentView.removeView(view);
        history.remove(view);
        listener.onRemoveViewListener(viewType, addedViews.size());
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(eraserSize);
        } else {
            paint.setColor(brushColor);
            paint.setAlpha(Color.alpha(brushColor) * opacity / 100);
            paint.setStrokeWidth(brushSize);
        }
        return paint;
    }

    /**
     * One finger drags an added view, two fingers scale it, a tap selects it. Locked views only
     * take taps; in drawing mode touches go through to the brush layer.
     */
    private final class Gesture implements View.OnTouchListener {
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private float downX, downY, startX, startY, startDistance, startScaleX, startScaleY;
        private boolean moved, multiTouch;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (drawing) {
                return false;
            }
            ViewType viewType = types.get(view);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = view.getTranslationX();
                    startY = view.getTranslationY();
                    moved = false;
                    multiTouch = false;
                    listener.onStartViewChangeListener(viewType);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    multiTouch = true;
                    startDistance = distance(view, event);
                    startScaleX = view.getScaleX();
                    startScaleY = view.getScaleY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    moved |= Math.hypot(dx, dy) > touchSlop;
                    if (locked.contains(view)) {
                        break;
                    }
                    if (multiTouch) {
                        if (event.getPointerCount() > 1 && startDistance > 0
                                && (viewType == ViewType.IMAGE || pinchTextScalable)) {
                            float factor = distance(view, event) / startDistance;
                            view.setScaleX(startScaleX * factor);
                            view.setScaleY(startScaleY * factor);
                        }
                    } else if (moved) {
                        view.setTranslationX(startX + dx);
                        view.setTranslationY(startY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved && !multiTouch) {
                        select(view, viewType);
                    }
                    listener.onStopViewChangeListener(viewType);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    listener.onStopViewChangeListener(viewType);
                    break;
            }
            return true;
        }

        /** The fingers' distance on screen: the event's view coordinates times the view's scale. */
        private float distance(View view, MotionEvent event) {
            return (float) Math.hypot((event.getX(0) - event.getX(1)) * view.getScaleX(),
                    (event.getY(0) - event.getY(1)) * view.getScaleY());
        }

        private void select(View view, ViewType viewType) {
            int position = addedViews.indexOf(view);
            if (viewType == ViewType.IMAGE) {
                listener.onEditImageChangeListener(view, position);
            } else {
                TextView textView = view.findViewById(R.id.tvPhotoEditorText);
                listener.onEditTextChangeListener(view, textView.getText().toString(), textView.getCurrentTextColor(), position);
            }
        }
    }

    public interface OnSaveListener {

        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;
        private boolean pinchTextScalable;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            parentView = photoEditorView;
        }

        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            this.pinchTextScalable = pinchTextScalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
