/*
 * Drives the crop screen's resize panel and crop option strip through real clicks, with each test
 * starting from the activity opened on a 300x200 solid red image. The resize test walks the panel
 * through three states: an empty width is rejected, a preset fills both fields, and confirming
 * reloads the image at the preset size and closes the panel. The strip test checks that a single
 * button both shows and hides the strip.
 */
package com.ralvirio.postdesigner;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The crop screen's resize panel and crop option strip. */
@RunWith(RobolectricTestRunner.class)
public class CropImagePanelsTest {

    private CropImage crop;

    @Before
    public void open() throws Exception {
        // Robolectric starts no content providers by itself, so Picasso's provider is registered
        // here, before the activity is built, for any Picasso loading the screen does.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The image reaches the screen as a string extra named "imageUri", not as the intent's
        // data.
        Intent intent = new Intent().putExtra("imageUri", TestImages.imageUri(300, 200, Color.RED).toString());
        crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
    }

    @Test
    public void presetFillsFieldsAndResizeReloadsAtThatSize() throws Exception {
        View panel = crop.findViewById(R.id.layoutofresize);
        View resize = AboutAppTest.button(panel, crop.getString(R.string.crop_resize));
        crop.findViewById(R.id.resize).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        resize.performClick();
        // The toast is matched exactly, leading space included; a resize with no width must warn
        // and leave the image alone.
        assertEquals(" Width empty", ShadowToast.getTextOfLatestToast());
        crop.findViewById(R.id.facebook).performClick();
        assertEquals("1200", ((TextView) crop.findViewById(R.id.editWidth)).getText().toString());
        assertEquals("630", ((TextView) crop.findViewById(R.id.editHeight)).getText().toString());

        resize.performClick();
        CropImageView view = crop.findViewById(R.id.cropImageView);
        // The reload is asynchronous, so the test waits until the view holds a bitmap 1200 wide;
        // (600, 315) is then the centre of the 1200x630 result.
        TestImages.idleUntil(() -> view.getImageBitmap() != null && view.getImageBitmap().getWidth() == 1200);
        Bitmap shown = view.getImageBitmap();
        assertEquals(630, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(600, 315));
        // A successful resize also hides the panel again.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void cropOptionShowsAndHidesTheStrip() {
        View strip = crop.findViewById(R.id.horiscrollcropoption);
        crop.findViewById(R.id.cropoption).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        crop.findViewById(R.id.cropoption).performClick();
        assertEquals(View.GONE, strip.getVisibility());
    }
}
