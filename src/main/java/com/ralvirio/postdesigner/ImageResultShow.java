/*
 * Opens full screen and shows the bitmap decoded from the file path stored under "themevalue" in
 * the private "theme" preferences. It only reads that entry, so something must write it before
 * this screen starts.
 */
package com.ralvirio.postdesigner;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the image saved last, whose path the save stores under "themevalue" in the "theme"
 * preferences.
 */
public class ImageResultShow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because window features can only be requested before content
        // is added.
        makeFullScreen();
        setContentView(R.layout.activity_image_result_show);

        String path = getSharedPreferences("theme", MODE_PRIVATE).getString("themevalue", null);
        ImageView imageView = findViewById(R.id.imageResult);
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    public void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
