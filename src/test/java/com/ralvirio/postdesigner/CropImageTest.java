/*
 * Exercises the crop activity end to end: opening from an extra or a share, rotating, square and
 * circle crops, saving, handing a crop to the editor, an unreadable source, a denied permission
 * and picking a new image. The two-tone helper paints a blue left band so that both orientation
 * and crop position show up as pixel colours. strip taps a labelled crop button, ask answers the
 * permission prompt the way the system would, and save reads back the file whose path the activity
 * stored under "themevalue" in the "theme" preferences. Every flow that needs storage goes through
 * ask, so each test decides the permission outcome itself.
 */
package com.ralvirio.postdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The crop screen (C1, C2, C5, C6, C7): open, rotate, crop shapes, save, crop-and-edit and a new image. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    /** A 300x200 image, blue in its left 100 columns and red elsewhere. */
    private static Uri twoTone() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Blue covers columns 0 to 99 of 300. A centred 200x200 square takes columns 50 to 249, so
        // in the crop the blue band runs from column 0 to 49.
        new Canvas(bitmap).drawRect(0, 0, 100, 200, blue);
        return TestImages.imageUri(bitmap);
    }

    private static CropImage open(Uri uri) {
        // setup() takes the activity through create, start and resume, so the image is already
        // shown when the test gets it.
        return Robolectric.buildActivity(CropImage.class,
                new Intent().putExtra("imageUri", uri.toString())).setup().get();
    }

    private static Bitmap shown(CropImage activity) {
        ImageView view = activity.findViewById(R.id.cropImageView);
        // Assumes the crop view holds a BitmapDrawable; any other drawable makes the cast throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Opens the crop strip and taps the button with the given label. */
    private static void strip(CropImage activity, int label) {
        // The option button toggles the strip, so this helper expects it to start hidden.
        activity.findViewById(R.id.cropoption).performClick();
        // The strip's single child is the row of buttons. Every child is cast to Button, and every
        // button whose text matches is clicked; if none matches, nothing happens.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.horiscrollcropoption)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            Button button = (Button) row.getChildAt(i);
            if (button.getText().toString().equals(activity.getString(label))) {
                button.performClick();
            }
        }
    }

    /** Taps the item, then answers the permission request it made as the system would. */
    private static void ask(CropImage activity, int item, boolean grant) {
        activity.findViewById(item).performClick();
        // Discards any activity the tap may have started, so later checks see only what follows
        // the permission answer.
        shadowOf(activity).getNextStartedActivity();
        // The tap must have requested a permission, or request is null here.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            // The application's permission state is updated as well as the callback being
            // delivered, so later permission checks agree with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** Saves through the save item; returns the image in the file whose path the save stored. */
    private static Bitmap save(CropImage activity) throws Exception {
        ask(activity, R.id.saveimg, true);
        ShadowActivity shadow = shadowOf(activity);
        // Saving finishes off the main thread, so the test waits until the result screen has been
        // started.
        TestImages.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(ImageResultShow.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The same preference key is read by the result screen, as ImageResultShowTest shows.
        String path = activity.getSharedPreferences("theme", 0).getString("themevalue", null);
        // Crop saves go to "post designer resize" under Pictures, a separate folder from the
        // editor's "post designer".
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/post designer resize");
        assertEquals(dir, new File(path).getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(path, options);
        // outMimeType is filled in by the decode, which confirms the file is a PNG whatever its
        // name says.
        assertEquals("image/png", options.outMimeType);
        return saved;
    }

    @Test
    public void opensImageGivenOrShared() throws Exception {
        Bitmap given = shown(open(TestImages.imageUri(30, 20, Color.GREEN)));
        assertEquals(30, given.getWidth());
        assertEquals(Color.GREEN, given.getPixel(5, 5));

        // A share carries the image as EXTRA_STREAM on ACTION_SEND instead of the "imageUri"
        // extra.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, TestImages.imageUri(40, 10, Color.BLUE));
        Bitmap shared = shown(Robolectric.buildActivity(CropImage.class, share).setup().get());
        assertEquals(40, shared.getWidth());
        assertEquals(Color.BLUE, shared.getPixel(5, 5));
    }

    @Test
    public void rotateTurnsQuarterEachWay() throws Exception {
        CropImage activity = open(twoTone());
        activity.findViewById(R.id.rotatewright).performClick();
        Bitmap right = shown(activity);
        // A right turn swaps 300x200 to 200x300 and carries the left blue band to the top 100
        // rows, where (100, 10) lies.
        assertEquals(200, right.getWidth());
        assertEquals(300, right.getHeight());
        assertEquals(Color.BLUE, right.getPixel(100, 10));
        activity.findViewById(R.id.rotateleft).performClick();
        // Two left turns after one right turn leave a net quarter turn left, which puts the blue
        // band in the bottom 100 rows, where (100, 290) lies.
        activity.findViewById(R.id.rotateleft).performClick();
        assertEquals(Color.BLUE, shown(activity).getPixel(100, 290));
    }

    @Test
    public void squareSaveWritesCentredPngAndOpensResult() throws Exception {
        CropImage activity = open(twoTone());
        strip(activity, R.string.crop_square);
        Bitmap saved = save(activity);
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // Columns 45 and 55 fall on either side of the band's edge at 50 in the square crop.
        assertEquals(Color.BLUE, saved.getPixel(45, 100));
        assertEquals(Color.RED, saved.getPixel(55, 100));
    }

    @Test
    public void circleCropHasTransparentCorners() throws Exception {
        CropImage activity = open(TestImages.imageUri(300, 200, Color.RED));
        strip(activity, R.string.crop_circle);
        Bitmap saved = save(activity);
        assertEquals(200, saved.getWidth());
        // Both corners lie outside the inscribed circle of radius 100. (197, 197) is about 138 px
        // from the centre.
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        assertEquals(0, Color.alpha(saved.getPixel(197, 197)));
        assertEquals(Color.RED, saved.getPixel(100, 100));
    }

    @Test
    public void cropAndEditOpensEditorWithStoredCrop() throws Exception {
        CropImage activity = open(twoTone());
        strip(activity, R.string.crop_square);
        ask(activity, R.id.edit, true);
        ShadowActivity shadow = shadowOf(activity);
        TestImages.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(PhotoEditor.class.getName(), editor.getComponent().getClassName());
        // The editor gets the crop as a content URI string, not a file path.
        Uri stored = Uri.parse(editor.getStringExtra("imageUri"));
        assertEquals("content", stored.getScheme());
        Bitmap crop = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), stored);
        assertEquals(200, crop.getWidth());
        assertEquals(200, crop.getHeight());
        // Thresholds replace exact colours because the stored crop need not keep them exactly.
        // Columns 30 and 75 sit on either side of the blue edge at 50.
        assertTrue(Color.blue(crop.getPixel(30, 100)) > 200 && Color.red(crop.getPixel(30, 100)) < 50);
        assertTrue(Color.red(crop.getPixel(75, 100)) > 200 && Color.blue(crop.getPixel(75, 100)) < 50);
    }

    @Test
    public void cropOfUnreadableImageClosesProgressAndSaysSo() throws Exception {
        Uri gone = TestImages.imageUri(30, 20, Color.GREEN);
        // Deleting the backing file leaves a URI that points at nothing. getPath() assumes the
        // helper returns a file URI.
        new File(gone.getPath()).delete();
        CropImage activity = open(gone);
        ask(activity, R.id.edit, true);
        // The failure must dismiss the progress dialog, so the test waits until the latest dialog
        // is no longer showing.
        TestImages.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.edit_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionShowsToastAndSavesNothing() throws Exception {
        CropImage activity = open(TestImages.imageUri(30, 20, Color.GREEN));
        ask(activity, R.id.saveimg, false);
        // A denial only shows the permission toast; no save happens and no screen starts.
        assertEquals(activity.getString(R.string.permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newImageAsksPermissionThenLoadsThePick() throws Exception {
        CropImage activity = open(twoTone());
        ask(activity, R.id.newimage, true);
        // The picker is a chooser that wraps a GET_CONTENT intent in EXTRA_INTENT.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The result is delivered straight to the activity, and the picked image replaces the
        // shown one without further idling.
        shadowOf(activity).receiveResult(picker, CropImage.RESULT_OK, new Intent().setData(TestImages.imageUri(40, 10, Color.GREEN)));
        assertEquals(40, shown(activity).getWidth());
        assertEquals(Color.GREEN, shown(activity).getPixel(5, 5));
    }
}
