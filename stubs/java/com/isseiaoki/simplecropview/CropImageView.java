// A replacement written from this app's calls (CropImage), standing in for the crop library that no
// registry serves here.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image fitted in the view with a crop frame over it. The frame is kept in image pixels;
 * it can be moved and resized by touch, and crop cuts out the part of the image under it.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FREE, FIT_IMAGE, SQUARE, CIRCLE, CIRCLE_SQUARE, RATIO_4_3, RATIO_3_4, RATIO_16_9, RATIO_9_16, CUSTOM
    }

    public enum ShowMode { SHOW_ALWAYS, SHOW_ON_TOUCH }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private static final float MIN_FRAME = 8f;

    private Bitmap bitmap;
    private RectF frame;
    private CropMode cropMode = CropMode.FREE;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private float scale;
    private float offsetX;
    private float offsetY;
    private boolean touching;
    /** -1: none, 0-3: the corner being dragged (left-top, right-top, left-bottom, right-bottom), 4: move. */
    private int dragging = -1;
    private float lastX;
    private float lastY;

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        guidePaint.setColor(0x99FFFFFF);
        guidePaint.setStrokeWidth(density);
        handlePaint.setColor(Color.WHITE);
    }

    /** The image shown; Picasso and setImageBitmap come through here. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    /** Turns the image a quarter turn; the frame starts again for the current mode. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /**
     * sourceUri is ignored in this stub, and the crop is cut from the bitmap now shown.
     * SimpleCropView instead decodes the image again from the given uri.
     */
    public CropRequest crop(Uri sourceUri) {
        return new CropRequest();
    }

    /** Decodes a uri through the content resolver and shows it. */
    public class LoadRequest {
        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /**
         * This stub decodes on the calling thread and calls setImageBitmap before returning.
         * SimpleCropView loads the uri on a background thread; only the callback is posted to the
         * main looper here.
         */
        public void execute(final LoadCallback callback) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                Bitmap decoded = BitmapFactory.decodeStream(in);
                if (decoded == null) {
                    throw new IOException("Cannot decode " + uri);
                }
                setImageBitmap(decoded);
                if (callback != null) {
                    mainHandler.post(callback::onSuccess);
                }
            } catch (final Exception e) {
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(e));
                }
            }
        }
    }

    /** Cuts out the shown image under the frame; may run on any thread, answers on the main one. */
    public class CropRequest {
        private final Bitmap source = bitmap;
        private final RectF area = frame == null ? null : new RectF(frame);
        private final CropMode mode = cropMode;

        /**
         * This stub cuts the image on whatever thread calls execute, whereas SimpleCropView crops
         * on a background thread. Only the answer is posted to the main looper.
         */
        public void execute(final CropCallback callback) {
            try {
                if (source == null) {
                    throw new IllegalStateException("No image to crop");
                }
                int left = Math.max(0, Math.round(area.left));
                int top = Math.max(0, Math.round(area.top));
                int width = Math.max(1, Math.min(Math.round(area.width()), source.getWidth() - left));
                int height = Math.max(1, Math.min(Math.round(area.height()), source.getHeight() - top));
                Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
                if (mode == CropMode.CIRCLE) {
                    Bitmap round = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                    new Canvas(round).drawOval(new RectF(0, 0, width, height), paint);
                    cropped = round;
                }
                final Bitmap result = cropped;
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (final Exception e) {
                mainHandler.post(() -> callback.onError(e));
            }
        }
    }

    /** Width over height that the frame keeps, or 0 when it keeps none. */
    private float ratio() {
        switch (cropMode) {
            case FREE:
                return 0;
            case FIT_IMAGE:
                return (float) bitmap.getWidth() / bitmap.getHeight();
            case RATIO_4_3:
                return 4f / 3;
            case RATIO_3_4:
                return 3f / 4;
            case RATIO_16_9:
                return 16f / 9;
            case RATIO_9_16:
                return 9f / 16;
            default:
                // CUSTOM falls here with SQUARE and the circle modes, so it keeps a 1:1 frame.
                // This stub has no setCustomRatio, while in SimpleCropView the caller sets the
                // custom ratio.
                return 1;
        }
    }

    /** The largest centred frame of the mode's ratio inside the image. */
    private void resetFrame() {
        if (bitmap == null) {
            frame = null;
        } else {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            float r = ratio();
            float fw = r == 0 ? w : Math.min(w, h * r);
            float fh = r == 0 ? h : fw / r;
            frame = new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        invalidate();
    }

    /** Works out where the image sits in the view (centre-inside); false when nothing is shown. */
    private boolean fitImage() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || frame == null || vw <= 0 || vh <= 0) {
            return false;
        }
        scale = Math.min((float) vw / bitmap.getWidth(), (float) vh / bitmap.getHeight());
        offsetX = getPaddingLeft() + (vw - bitmap.getWidth() * scale) / 2;
        offsetY = getPaddingTop() + (vh - bitmap.getHeight() * scale) / 2;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!fitImage()) {
            return;
        }
        RectF image = new RectF(offsetX, offsetY,
                offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, null);
        RectF f = new RectF(offsetX + frame.left * scale, offsetY + frame.top * scale,
                offsetX + frame.right * scale, offsetY + frame.bottom * scale);
        boolean round = cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE;
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (round) {
            outside.addOval(f, Path.Direction.CW);
        } else {
            outside.addRect(f, Path.Direction.CW);
        }
        canvas.drawPath(outside, overlayPaint);
        if (round) {
            canvas.drawOval(f, framePaint);
        } else {
            canvas.drawRect(f, framePaint);
        }
        if (guideShowMode == ShowMode.SHOW_ALWAYS || touching) {
            for (int i = 1; i < 3; i++) {
                float x = f.left + f.width() * i / 3;
                float y = f.top + f.height() * i / 3;
                canvas.drawLine(x, f.top, x, f.bottom, guidePaint);
                canvas.drawLine(f.left, y, f.right, y, guidePaint);
            }
        }
        if (handleShowMode == ShowMode.SHOW_ALWAYS || touching) {
            float radius = 6 * density;
            canvas.drawCircle(f.left, f.top, radius, handlePaint);
            canvas.drawCircle(f.right, f.top, radius, handlePaint);
            canvas.drawCircle(f.left, f.bottom, radius, handlePaint);
            canvas.drawCircle(f.right, f.bottom, radius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!fitImage()) {
            return false;
        }
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                dragging = findCorner(x, y, 24 * density / scale);
                if (dragging < 0 && frame.contains(x, y)) {
                    dragging = 4;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 4) {
                    float dx = Math.max(-frame.left, Math.min(x - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(y - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else if (dragging >= 0) {
                    resizeFrame(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                dragging = -1;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private int findCorner(float x, float y, float reach) {
        for (int i = 0; i < 4; i++) {
            float cx = i % 2 == 0 ? frame.left : frame.right;
            float cy = i < 2 ? frame.top : frame.bottom;
            if (Math.abs(x - cx) <= reach && Math.abs(y - cy) <= reach) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the dragged corner to (x, y) within the image, the opposite corner staying put. */
    private void resizeFrame(float x, float y) {
        boolean right = dragging % 2 == 1;
        boolean bottom = dragging >= 2;
        float ax = right ? frame.left : frame.right;
        float ay = bottom ? frame.top : frame.bottom;
        float maxW = right ? bitmap.getWidth() - ax : ax;
        float maxH = bottom ? bitmap.getHeight() - ay : ay;
        float w = Math.min(maxW, Math.max(Math.min(MIN_FRAME, maxW), right ? x - ax : ax - x));
        float h = Math.min(maxH, Math.max(Math.min(MIN_FRAME, maxH), bottom ? y - ay : ay - y));
        float r = ratio();
        if (r > 0) {
            if (w > h * r) {
                w = h * r;
            } else {
                h = w / r;
            }
        }
        frame.set(right ? ax : ax - w, bottom ? ay : ay - h, right ? ax + w : ax, bottom ? ay + h : ay);
    }
}
