/*
 * Launcher screen that goes full screen, asks for storage write permission on API level M and
 * later, and then routes taps. A blank design opens PhotoEditor, a picked image goes to CropImage,
 * and about opens AboutApp. Picking is a round trip: editphoto starts a system chooser under
 * PICK_REQUEST, and onActivityResult forwards only a successful result for that request.
 */
package com.ralvirio.postdesigner;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: starts a blank design, picks a photo to crop and edit, or opens the about screen.
 */
public class MainActivity extends AppCompatActivity {

    private static final int PICK_REQUEST = 53;
    public static final int REQUEST_WRITE_PERMISSION = 52;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        makeFullScreen();
        setContentView(R.layout.activity_main);

        // PhotoEditor saves only with this permission and never asks for it, so it is asked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        }
    }

    public void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The View parameter gives these methods the signature that a layout's onClick attribute
     * needs.
     */
    public void newdesign(View v) {
        startActivity(new Intent(this, PhotoEditor.class));
    }

    public void editphoto(View v) {
        Intent mintent = new Intent();
        mintent.setType("image/*");
        mintent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(mintent, "Select Picture"), PICK_REQUEST);
    }

    public void goabout(View v) {
        startActivity(new Intent(this, AboutApp.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, a cancelled pick or a missing result are ignored. The URI crosses
        // as a string under "imageUri", so CropImage must read that key and parse it back.
        if (requestCode == PICK_REQUEST && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, CropImage.class);
            intent.putExtra("imageUri", data.getData().toString());
            startActivity(intent);
        }
    }
}
