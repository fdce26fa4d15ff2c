/*
 * Covers the editor activity's own controls, apart from canvas gestures: opening with or without
 * an image, text colour and bold from palettes and the colour picker, the stroke colour, the
 * press-and-hold move button, rounded corners, copying and tinting, gallery picks, the save menu
 * with and without permission, and the back dialog. open builds the activity with an optional
 * "imageUri" extra and waits for the source image to appear. touch dispatches straight to a view
 * at (1, 1) instead of through the window. The palettes are clicked through their RecyclerView
 * holders. Saves are found through the path stored under "themevalue" in the "theme" preferences.
 */
package com.ralvirio.postdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvirio.postdesigner.dialog.TextEditorDialogFragment;
import com.skydoves.colorpickerview.ColorPickerView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.time.Duration;

/** The editor screen (PhotoEditor): opening, text format and colours, press and hold, gallery, image options, save, back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

    private static PhotoEditor open(String imageUri) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditor.class);
        if (imageUri != null) {
            intent.putExtra("imageUri", imageUri);
        }
        PhotoEditor activity = Robolectric.buildActivity(PhotoEditor.class, intent).setup().get();
        if (imageUri != null) {
            // The image loads asynchronously, so the helper waits for the source drawable; a blank
            // open returns at once.
            TestImages.idleUntil(() -> source(activity).getDrawable() != null);
        }
        return activity;
    }

    private static ImageView source(PhotoEditor activity) {
        // The source is the ImageView that sits behind every added view.
        return activity.mPhotoEditorView.getSource();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View view, int action) {
        // The point is local to the view; the event carries no meta state and is not recycled.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    /** Taps the view added last to the canvas, which selects it, and returns it. */
    private static View selectLastAdded(PhotoEditor activity) {
        View added = activity.mPhotoEditorView.getChildAt(activity.mPhotoEditorView.getChildCount() - 1);
        // idle(0) runs tasks already due, so the view from the previous step is ready before it is
        // touched.
        idle(0);
        touch(added, MotionEvent.ACTION_DOWN);
        touch(added, MotionEvent.ACTION_UP);
        return added;
    }

    /** Adds a text through the screen's text button and its dialog, then selects it. */
    private static TextView addText(PhotoEditor activity) {
        activity.findViewById(R.id.add_Text).performClick();
        idle(0);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG);
        ((EditText) dialog.requireView().findViewById(R.id.add_text_edit_text)).setText("Hello");
        dialog.requireView().findViewById(R.id.add_text_done).performClick();
        // The text view is found inside the selected frame; its parent frame is what the move test
        // translates.
        TextView text = selectLastAdded(activity).findViewById(R.id.tvPhotoEditorText);
        // The text option panel being shown confirms that the tap selected the text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_TextViewOptions).getVisibility());
        return text;
    }

    /** Taps the colour at position in the palette list. */
    private static void pick(PhotoEditor activity, int list, int position) {
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static PopupMenu saveMenu(PhotoEditor activity) {
        activity.findViewById(R.id.save_Image).performClick();
        // The latest popup is the one the save button just opened.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void choose(PopupMenu popup, int itemId) {
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // 100 ms gives the chosen save time to write the file.
        idle(100);
    }

    @Test
    public void opensImageScaledToWidth1024() throws Exception {
        // A 2048x1024 image opens scaled to width 1024 with its aspect kept, so it is 1024x512;
        // (500, 250) is near its centre.
        PhotoEditor activity = open(TestImages.imageUri(2048, 1024, Color.RED).toString());
        Bitmap shown = ((BitmapDrawable) source(activity).getDrawable()).getBitmap();
        assertEquals(1024, shown.getWidth());
        assertEquals(512, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(500, 250));
    }

    @Test
    public void unreadableImageClosesProgressAndLeavesCanvasEmpty() throws Exception {
        // The file is never created, so the URI points at nothing.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
        PhotoEditor activity = open(Uri.fromFile(gone).toString());
        // The progress dialog is dismissed even when the load fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The source still holds a BitmapDrawable, but one with no bitmap.
        assertNull(((BitmapDrawable) source(activity).getDrawable()).getBitmap());
    }

    @Test
    public void blankDesignIsTransparentAndSavesOnlyPngOrWebp() throws Exception {
        PhotoEditor activity = open(null);
        assertNotNull(source(activity).getDrawable());
        // The blank design's background is transparent, which fits a menu offering only formats
        // that keep alpha.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.mPhotoEditorView.getBackground()).getColor());
        Menu menu = saveMenu(activity).getMenu();
        // Exactly two items appear for a blank design; the gallery test shows JPEG appearing once
        // a background image is set.
        assertEquals(2, menu.size());
        assertNotNull(menu.findItem(R.id.save_png_t));
        assertNotNull(menu.findItem(R.id.save_webp_t));
    }

    @Test
    public void paletteAndPickerColourTextAndBoldToggles() throws Exception {
        PhotoEditor activity = open(null);
        TextView text = addText(activity);
        activity.findViewById(R.id.viewedit).performClick();
        activity.findViewById(R.id.mtextsize).performClick();
        // The panel's palette has to be laid out first, because findViewHolderForAdapterPosition
        // returns null for items not yet bound.
        idle(100);
        pick(activity, R.id.recycler_viewcolor, 3);
        // Palette entries are colour resource ids in Setting_App.all_ColorCode, so they are
        // resolved with getColor before comparing.
        assertEquals(activity.getColor(new Setting_App().all_ColorCode[3]), text.getCurrentTextColor());

        activity.findViewById(R.id.text_color_dialog).performClick();
        idle(100);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        picker.selectByHsvColor(Color.BLUE);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The text takes exactly the colour the picker reports, which can differ from pure blue;
        // hence the threshold check below.
        assertEquals(picker.getColor(), text.getCurrentTextColor());
        assertTrue(Color.blue(text.getCurrentTextColor()) > 200 && Color.red(text.getCurrentTextColor()) < 50);

        activity.findViewById(R.id.mbold).performClick();
        assertTrue(text.getTypeface().isBold());
        // A second tap on bold turns it off again.
        activity.findViewById(R.id.mbold).performClick();
        assertFalse(text.getTypeface().isBold());
    }

    @Test
    public void textColourKeepsTheStrokeColour() throws Exception {
        PhotoEditor activity = open(null);
        TextView text = addText(activity);
        activity.findViewById(R.id.viewedit).performClick();
        activity.findViewById(R.id.textbackgroundstrokebtn).performClick();
        idle(100);
        int red = activity.getColor(new Setting_App().all_ColorCode[3]);
        pick(activity, R.id.recycler_viewColortxtbackgroundstroke, 3);
        SeekBar width = activity.findViewById(R.id.seekbarwidthbacktxtstroke);
        // Setting the progress makes the stroke redraw at the new width in the colour already
        // chosen.
        width.setProgress(10);
        assertTrue(strokeIs(red, text));

        activity.findViewById(R.id.mtextsize).performClick();
        idle(100);
        // Changing the text colour to entry 2 and then the stroke width must leave the stroke in
        // entry 3's red.
        pick(activity, R.id.recycler_viewcolor, 2);
        activity.findViewById(R.id.textbackgroundstrokebtn).performClick();
        width.setProgress(12);
        assertTrue(strokeIs(red, text));
    }

    /** Whether the text's background stroke is drawn in colour, give or take the rounding of its alpha. */
    private static boolean strokeIs(int colour, TextView text) {
        Bitmap bitmap = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(bitmap));
        // Column 2 at mid-height falls on the stroke border drawn around the text.
        int pixel = bitmap.getPixel(2, text.getHeight() / 2);
        // The summed channel difference must stay under 8, and the alpha must be over 200.
        return Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - Color.red(colour))
                + Math.abs(Color.green(pixel) - Color.green(colour)) + Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8;
    }

    @Test
    public void holdingMoveButtonMovesTheSelectedView15PxPerRepeat() throws Exception {
        // A duration scale of 0 makes animations end at once, so translationX reads final values.
        ValueAnimator.setDurationScale(0);
        PhotoEditor activity = open(null);
        View moved = (View) addText(activity).getParent();
        activity.findViewById(R.id.txt_ViewControl).performClick();
        View right = activity.findViewById(R.id.mright);
        // A plain click does not move the view; only holding does.
        right.performClick();
        idle(1000);
        assertEquals(0f, moved.getTranslationX(), 0);

        touch(right, MotionEvent.ACTION_DOWN);
        idle(10);
        // The first 15 px step comes right after the press. By 410 ms there is a second step, and
        // within the next 100 ms a third, giving 45.
        assertEquals(15f, moved.getTranslationX(), 0);
        idle(400);
        assertEquals(30f, moved.getTranslationX(), 0);
        idle(100);
        assertEquals(45f, moved.getTranslationX(), 0);
        // Releasing stops the repeats, and the value stays at 45 after a further second.
        touch(right, MotionEvent.ACTION_UP);
        idle(1000);
        assertEquals(45f, moved.getTranslationX(), 0);
    }

    @Test
    public void roundedCornersMakeTheImageCornerTransparent() throws Exception {
        // Picasso's provider is registered before the activity is built, since Robolectric starts
        // no providers itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        PhotoEditor activity = open(null);
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        activity.onStickerClick(red);
        ImageView image = selectLastAdded(activity).findViewById(R.id.imgPhotoEditorImage);
        activity.findViewById(R.id.viewcornerimg).performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), R.id.radius_four);
        // Rounding finishes asynchronously, so the test waits until the image shows a bitmap other
        // than the original red one.
        TestImages.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != red);
        Bitmap rounded = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        // The corner pixel becomes transparent while the centre stays opaque.
        assertEquals(255, Color.alpha(rounded.getPixel(rounded.getWidth() / 2, rounded.getHeight() / 2)));
    }

    @Test
    public void savesJpegOnlyWithStoragePermission() throws Exception {
        PhotoEditor activity = open(TestImages.imageUri(400, 200, Color.BLUE).toString());
        // The permission is denied after opening, so it matters at save time.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(saveMenu(activity), R.id.save_jpeg);
        // A denied save leaves no file at the stored path and starts no result screen.
        assertFalse(new File(savedPath(activity)).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(saveMenu(activity), R.id.save_jpeg);
        File file = new File(savedPath(activity));
        assertTrue(file.getName().endsWith(".jpeg"));
        // Editor saves go to "post designer" under Pictures with a .jpeg name.
        assertTrue(file.getParent().endsWith("Pictures/post designer"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // JPEG is lossy, so only the blue channel is checked, against a threshold.
        assertTrue(Color.blue(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)) > 200);
        assertEquals(ImageResultShow.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String savedPath(PhotoEditor activity) {
        return activity.getSharedPreferences("theme", PhotoEditor.MODE_PRIVATE).getString("themevalue", null);
    }

    @Test
    public void backAsksSaveCancelOrExitAndExitFinishes() throws Exception {
        PhotoEditor activity = open(null);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.save_d), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.cancel_d), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The neutral button is the exit option, and it finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoAndBackgroundComeFromTheGallery() throws Exception {
        PhotoEditor activity = open(null);
        activity.findViewById(R.id.select_Logo_gallery).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, PhotoEditor.RESULT_OK,
                new Intent().setData(TestImages.imageUri(512, 256, Color.GREEN)));
        Bitmap logo = ((BitmapDrawable) ((ImageView) selectLastAdded(activity).findViewById(R.id.imgPhotoEditorImage)).getDrawable()).getBitmap();
        // The 512x256 logo is scaled to width 1024 with its aspect kept, giving 1024x512.
        assertEquals(1024, logo.getWidth());
        assertEquals(512, logo.getHeight());

        activity.findViewById(R.id.background_Select).performClick();
        activity.findViewById(R.id.gallery_background).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, PhotoEditor.RESULT_OK,
                new Intent().setData(TestImages.imageUri(2048, 1024, Color.BLUE)));
        // The background loads asynchronously; the wait ends once the 2048 wide pick shows at
        // width 1024.
        TestImages.idleUntil(() -> ((BitmapDrawable) source(activity).getDrawable()).getBitmap().getWidth() == 1024);
        assertEquals(Color.BLUE, ((BitmapDrawable) source(activity).getDrawable()).getBitmap().getPixel(10, 10));
        // Once a background image is set, the save menu offers JPEG.
        assertNotNull(saveMenu(activity).getMenu().findItem(R.id.save_jpeg));
    }

    @Test
    public void imageIsCopiedAndTintedFromThePalette() throws Exception {
        PhotoEditor activity = open(null);
        Bitmap red = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        activity.onStickerClick(red);
        ImageView image = selectLastAdded(activity).findViewById(R.id.imgPhotoEditorImage);
        int children = activity.mPhotoEditorView.getChildCount();
        activity.findViewById(R.id.copy_img).performClick();
        // Copying the selected image adds exactly one view to the canvas.
        assertEquals(children + 1, activity.mPhotoEditorView.getChildCount());

        activity.findViewById(R.id.viewopencolorshape).performClick();
        idle(100);
        pick(activity, R.id.recycler_ViewColoro_Shape, 2);
        // Picking a shape colour puts a colour filter on the selected, original image.
        assertNotNull(image.getColorFilter());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first: the view itself if it matches, otherwise the first match among its children
        // in order, or null if nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
