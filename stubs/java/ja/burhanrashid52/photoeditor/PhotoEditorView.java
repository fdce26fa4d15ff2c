// Replacement written from this app's calls, standing in for the unserved variant of the editor canvas library.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The canvas: the source image at the bottom, the brush layer above it, then the added views.
 */
public class PhotoEditorView extends RelativeLayout {
    private final ImageView source;
    final BrushLayer brush;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        source = new ImageView(context);
        addView(source, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        brush = new BrushLayer(context);
        addView(brush, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return source;
    }

    /**
     * One brush or eraser stroke.
     */
    static final class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    /**
     * Draws the strokes into its own bitmap first, so eraser strokes clear earlier strokes only.
     */
    static final class BrushLayer extends View {
        final List<Stroke> strokes = new ArrayList<>();
        private Bitmap layer;

        BrushLayer(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (getWidth() == 0 || getHeight() == 0) {
                return;
            }
            if (layer == null || layer.getWidth() != getWidth() || layer.getHeight() != getHeight()) {
                layer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            layer.eraseColor(Color.TRANSPARENT);
            Canvas layerCanvas = new Canvas(layer);
            for (Stroke stroke : strokes) {
                layerCanvas.drawPath(stroke.path, stroke.paint);
            }
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }
}
