/*
 * Starts the app under Robolectric as a device launcher would and saves a PNG of its first screen.
 * launch() gets the environment ready, finds the launcher activity through the package's launch
 * intent and runs it through setup(). start() then draws that activity's decor view into a bitmap
 * and writes the bitmap to a file.
 */
package com.ralvirio.postdesigner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in its host, Robolectric. It does what a device does and
 * Robolectric doesn't (creates Picasso's provider; the media store shadow is registered in
 * robolectric.properties), starts the activity that the manifest's launch intent names, and writes a
 * picture of its screen to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the launcher activity from the manifest's launch intent, as the launcher of a device does. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A null intent (no launcher activity in the manifest) fails here with
        // NullPointerException on getComponent. asSubclass throws ClassCastException if the named
        // class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out with a size before start() draws it.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        View screen = launch().getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view is still 0 wide or 0
        // high.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the test run's working directory, and the target folder must
        // already exist or FileOutputStream throws.
        File file = new File("target/launcher.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen: " + file);
    }
}
