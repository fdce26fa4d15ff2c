/*
 * Gives tests a real PNG on disk to open through a file uri, and a way to wait for asynchronous
 * work that ends by posting to the main looper.
 */
package com.ralvirio.postdesigner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: a real image file to open, and waiting for work posted to the main looper. */
final class TestImages {

    private TestImages() {
    }

    /** Writes a w x h PNG of one colour and returns its file uri, as a gallery pick would hand it. */
    static Uri imageUri(int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return imageUri(bitmap);
    }

    /** Writes the bitmap as a PNG file and returns its file uri. */
    static Uri imageUri(Bitmap bitmap) throws Exception {
        // createTempFile gives each call its own name in the cache directory, so several images in
        // one test never overwrite each other.
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Moves the main looper's clock until the condition holds (Picasso and AsyncTask finish only then). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms moves the looper clock up to 10 s. The real 10 ms sleep
        // gives background threads time to post their results before the next round runs them.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more, so a condition first met in the last round passes
        // instead of failing.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
