/*
 * Tests the editor canvas with real touch events dispatched to the window's decor view, so hit
 * testing, selection, dragging and painting follow the same path as a finger. Views are added
 * through the text dialog or onStickerClick and found as the canvas's last child. Taps select
 * them, and the activity's option panels and fields are then checked. save goes through the save
 * popup and decodes the file stored under "themevalue", so brush, eraser, undo, redo and
 * background results are read as real output pixels. After each step the main looper is idled 100
 * ms so posted work can finish.
 */
package com.ralvirio.postdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;

import com.ralvirio.postdesigner.dialog.TextEditorDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/** The replacement canvas driven through the editor screen: add, tap, drag, lock, send back, remove, brush, save. */
@RunWith(RobolectricTestRunner.class)
public class EditorCanvasTest {
    private PhotoEditor editor;
    /**
     * Set as a side effect of save, so a test can check the format after it has the bitmap.
     */
    private String lastMime;

    @Before
    public void setUp() {
        // Granting storage before the activity is created means saving writes files instead of
        // stopping to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor = Robolectric.buildActivity(PhotoEditor.class).setup().get();
        idle();
    }

    @Test
    public void textAndImageAreSelectedByATap() {
        View text = addText("Hello canvas text");
        View image = addImage(Color.RED, 10);
        // The tap lands 10% across the text view; images are tapped at their centre.
        tap(text, 0.1f);
        assertEquals(View.VISIBLE, editor.layout_TextViewOptions.getVisibility());
        assertEquals(View.GONE, editor.layout_ImageViewOptions.getVisibility());
        assertSame(text, editor.all_addedView_Text);
        // view_position follows the order of adding: the text came first (0) and the image second
        // (1).
        assertEquals(0, editor.view_position);
        tap(image, 0.5f);
        assertEquals(View.VISIBLE, editor.layout_ImageViewOptions.getVisibility());
        assertEquals(View.GONE, editor.layout_TextViewOptions.getVisibility());
        assertSame(image, editor.all_addedView_Image);
        assertEquals(1, editor.view_position);
    }

    @Test
    public void dragLockAndSendBack() {
        View red = addImage(Color.RED, 40);
        View blue = addImage(Color.BLUE, 40);
        // The two 40 px images overlap at the centre, and the later blue one draws on top.
        assertEquals(Color.BLUE, centrePixel());
        tap(blue, 0.5f);
        // Sending the selected blue image back puts red on top at the centre.
        editor.findViewById(R.id.viewbebackimg).performClick();
        assertEquals(Color.RED, centrePixel());
        // Lock applies to the selection, which is still blue, so red moves by 60 px and blue stays
        // put. Red is dragged first, and once moved it no longer covers blue's centre, so the
        // second drag reaches blue.
        editor.findViewById(R.id.viewlockimg).performClick();
        int[] before = location(red);
        drag(red, 60);
        assertEquals(before[0] + 60, location(red)[0]);
        before = location(blue);
        drag(blue, 60);
        assertEquals(before[0], location(blue)[0]);
    }

    @Test
    public void removeImageAndTextThenRemoveAll() {
        View text = addText("Remove me");
        View image = addImage(Color.RED, 10);
        View sticker = addImage(Color.BLUE, 10);
        tap(sticker, 0.5f);
        confirm(R.id.removeView_img);
        // Removing detaches the view from the canvas and also hides the image option panel.
        assertNull(sticker.getParent());
        assertEquals(View.GONE, editor.layout_ImageViewOptions.getVisibility());
        tap(text, 0.1f);
        // The format panel is opened first so the test can show that removing the text hides it
        // too.
        editor.findViewById(R.id.viewedit).performClick();
        assertEquals(View.VISIBLE, editor.layout_TextFormatOptions.getVisibility());
        confirm(R.id.removeView_txt);
        assertNull(text.getParent());
        assertSame(editor.mPhotoEditorView, image.getParent());
        assertEquals(View.GONE, editor.layout_TextViewOptions.getVisibility());
        assertEquals(View.GONE, editor.layout_TextFormatOptions.getVisibility());
        addText("Another");
        tap(image, 0.5f);
        confirm(R.id.removeAllView_img);
        // Remove all clears the added text as well as the image, leaving two children.
        assertEquals(2, editor.mPhotoEditorView.getChildCount());
        assertEquals(View.GONE, editor.layout_ImageViewOptions.getVisibility());
    }

    @Test
    public void brushEraserUndoRedoInTheSavedFile() {
        editor.findViewById(R.id.Brush).performClick();
        // Each stroke crosses the canvas at 100 px from its top, through the centre column that
        // alphaOnStroke samples.
        stroke();
        assertEquals(255, alphaOnStroke());
        editor.findViewById(R.id.eraser).performClick();
        stroke();
        // The eraser clears the brush line to alpha 0 in the transparent PNG. Undo brings back the
        // stroke, and redo erases it again.
        assertEquals(0, alphaOnStroke());
        editor.findViewById(R.id.undo).performClick();
        assertEquals(255, alphaOnStroke());
        editor.findViewById(R.id.redo).performClick();
        assertEquals(0, alphaOnStroke());
    }

    @Test
    public void savedPngKeepsTransparencyAndJpegTheBackground() {
        View canvas = editor.mPhotoEditorView;
        addImage(Color.RED, 40);
        Bitmap png = save(R.id.save_png_t);
        assertEquals("image/png", lastMime);
        assertEquals(canvas.getWidth(), png.getWidth());
        assertEquals(canvas.getHeight(), png.getHeight());
        // With no background, the transparent PNG save keeps the corner fully transparent.
        assertEquals(Color.TRANSPARENT, png.getPixel(2, 2));
        assertEquals(Color.RED, centreOf(png));

        Bitmap green = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // A canvas-sized green bitmap is set as the background through the same callback the
        // background picker uses.
        editor.onColorBackClick(green, 0);
        Bitmap jpeg = save(R.id.save_jpeg);
        assertEquals("image/jpeg", lastMime);
        assertEquals(canvas.getWidth(), jpeg.getWidth());
        assertEquals(canvas.getHeight(), jpeg.getHeight());
        int corner = jpeg.getPixel(2, 2);
        // JPEG has no alpha and is lossy, so the corner is checked against loose thresholds for
        // the green background.
        assertTrue(Color.green(corner) > 240 && Color.red(corner) < 16 && Color.blue(corner) < 16);
    }

    private static void idle() {
        // idleFor moves the paused looper's clock forward and runs every task due within 100 ms,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View addText(String s) {
        editor.findViewById(R.id.add_Text).performClick();
        idle();
        // The text dialog is a DialogFragment found by its tag; the idle above lets its commit
        // finish so it is there to be found.
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG);
        ((EditText) dialog.requireView().findViewById(R.id.add_text_edit_text)).setText(s);
        dialog.requireView().findViewById(R.id.add_text_done).performClick();
        return lastAdded();
    }

    private View addImage(int colour, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        editor.onStickerClick(bitmap);
        return lastAdded();
    }

    private View lastAdded() {
        idle();
        // Relies on each addition being appended as the canvas's last child, after the idle has
        // let it settle.
        return editor.mPhotoEditorView.getChildAt(editor.mPhotoEditorView.getChildCount() - 1);
    }

    private static int[] location(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the window, because the event is dispatched to the decor
        // view; this is why location uses getLocationInWindow.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        editor.getWindow().getDecorView().dispatchTouchEvent(event);
        // The event is recycled only after dispatch has finished with it.
        event.recycle();
        idle();
    }

    private void tap(View v, float across) {
        int[] xy = location(v);
        // across is a fraction of the width, and the vertical position is always the middle.
        float x = xy[0] + v.getWidth() * across, y = xy[1] + v.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void drag(View v, float dx) {
        int[] xy = location(v);
        float x = xy[0] + v.getWidth() / 2f, y = xy[1] + v.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The move goes in two steps, half and then full, before the release at dx from the start.
        touch(MotionEvent.ACTION_MOVE, x + dx / 2, y);
        touch(MotionEvent.ACTION_MOVE, x + dx, y);
        touch(MotionEvent.ACTION_UP, x + dx, y);
    }

    private void stroke() {
        View canvas = editor.mPhotoEditorView;
        int[] xy = location(canvas);
        // The saved file matches the canvas in size, so row 100 here is the same row alphaOnStroke
        // reads in the file.
        float y = xy[1] + 100;
        touch(MotionEvent.ACTION_DOWN, xy[0] + 20, y);
        touch(MotionEvent.ACTION_MOVE, xy[0] + canvas.getWidth() / 2f, y);
        touch(MotionEvent.ACTION_UP, xy[0] + canvas.getWidth() - 20, y);
    }

    private int alphaOnStroke() {
        Bitmap saved = save(R.id.save_png_t);
        return Color.alpha(saved.getPixel(saved.getWidth() / 2, 100));
    }

    private int centrePixel() {
        View canvas = editor.mPhotoEditorView;
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the live view tree into an offscreen bitmap, without going through a save.
        canvas.draw(new Canvas(bitmap));
        return centreOf(bitmap);
    }

    private static int centreOf(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private void confirm(int button) {
        editor.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is the one that confirms the removal.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private Bitmap save(int item) {
        editor.findViewById(R.id.save_Image).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // ShadowPopupMenu shows no real menu, so the item is handed straight to the popup's
        // listener.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
        String path = editor.getSharedPreferences("theme", 0).getString("themevalue", null);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        lastMime = options.outMimeType;
        // decodeFile returns null when the file is missing or cannot be decoded.
        assertNotNull(bitmap);
        return bitmap;
    }
}
