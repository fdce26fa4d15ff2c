/*
 * Checks that the result screen shows the image whose path is stored under "themevalue" in the
 * "theme" preferences. The test writes a 40x30 blue image, stores its path, and only then starts
 * the activity.
 */
package com.ralvirio.postdesigner;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result screen shows the file whose path the last save stored. */
@RunWith(RobolectricTestRunner.class)
public class ImageResultShowTest {

    @Test
    public void showsTheStoredImage() throws Exception {
        String path = TestImages.imageUri(40, 30, Color.BLUE).getPath();
        // commit writes synchronously, so the path is stored before the activity reads it during
        // creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("theme", Context.MODE_PRIVATE)
                .edit().putString("themevalue", path).commit();

        ImageResultShow result = Robolectric.buildActivity(ImageResultShow.class).setup().get();
        ImageView image = result.findViewById(R.id.imageResult);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // (20, 15) is the centre of the 40x30 image.
        assertEquals(Color.BLUE, shown.getPixel(20, 15));
    }
}
