/*
 * Loads one image into a crop widget and lets the user rotate it, pick a crop-frame shape, or
 * rescale it to typed or preset pixel sizes. The image comes from a shared ACTION_SEND stream, an
 * "imageUri" string extra, or a gallery pick. The second navigation bar then does one of three
 * things: save the crop as a PNG in the public Pictures folder and open ImageResultShow, insert
 * the crop into MediaStore and open PhotoEditor with its URI, or pick a new image. On API 23 and
 * later each of those three actions first asks for storage write permission, and
 * onRequestPermissionsResult resumes it by request code. imageUri and mInterstitialAd are the
 * state these paths share.
 */
package com.ralvirio.postdesigner;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class CropImage extends AppCompatActivity {

    /**
     * The crop widget every handler works on: it loads, rotates and crops the image, and Picasso
     * writes resized output into it.
     */
    CropImageView mCropView;
    Uri uri_toEdit;
    LoadCallback mload;
    /**
     * The source last loaded into the crop view. It is replaced by a gallery pick, and save and
     * edit crop from it. Resize reloads the image from this URI rather than from what the view
     * currently shows.
     */
    Uri imageUri;
    LinearLayout resizelayout;
    EditText editwidth;
    EditText editheight;

    HorizontalScrollView horizontalScrollView;

    /**
     * Has the same value as REQUEST_WRITE_PERMISSION2, but activity results and permission results
     * arrive through separate callbacks, so the two are never compared against each other.
     */
    private static final int PICK_REQUEST = 53;

    /**
     * Null until an ad loads, and set back to null once the ad is shown or fails.
     * saveImageToExternal reads it to decide whether it opens the result screen itself.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Handles the first bar: quarter-turn rotations, showing or hiding the resize panel, and
     * showing or hiding the crop-shape row.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.rotateleft:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.rotatewright:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.resize:
                    // Each tap flips the panel between GONE and VISIBLE.
                    if (resizelayout.getVisibility() == View.GONE)
                        resizelayout.setVisibility(View.VISIBLE);
                    else
                        resizelayout.setVisibility(View.GONE);
                    break;
                case R.id.cropoption:
                    // While the crop-shape row is open, the handles and guides stay on screen so a
                    // shape change is visible at once. Closing the row makes them appear only on
                    // touch again.
                    if(horizontalScrollView.getVisibility()==View.GONE) {
                        horizontalScrollView.setVisibility(View.VISIBLE);
                        mCropView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
                        mCropView.setGuideShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
                    }
                    else {
                        horizontalScrollView.setVisibility(View.GONE);
                        mCropView.setHandleShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
                        mCropView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
                    }
                    break;
            }

            // Returning false keeps the bar from marking the item as selected, so each entry
            // behaves like a plain button on every tap.
            return false;
        }
    };

    /**
     * Values that onRequestPermissionsResult maps back to an action: 52 saves, 53 picks a new
     * image, 54 crops for editing.
     */
    public static final int REQUEST_WRITE_PERMISSION = 52;
    public static final int REQUEST_WRITE_PERMISSION2 = 53;
    public static final int REQUEST_WRITE_PERMISSION3 = 54;

    /**
     * Handles the second bar: save, edit and new image. On API 23 and later each action only
     * requests permission here and continues from onRequestPermissionsResult; older versions run
     * the action directly.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener2
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.saveimg:
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
            {
                CropImage.this.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_WRITE_PERMISSION);

            }
            else {
                new saveAsync().execute();
            }
                    break;
                case R.id.edit:
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                    {
                        CropImage.this.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_WRITE_PERMISSION3);

                    } else {
                        // This edit flow is repeated in the REQUEST_WRITE_PERMISSION3 branch of
                        // onRequestPermissionsResult, so a change to one copy has to be made in
                        // the other. The dialog is dismissed on both the success path and the
                        // error path.
                        final Dialog dialog = ProgressDialog.show(CropImage.this, "", getResources().getString(R.string.work_running), true);
                        dialog.show();


                        mCropView.crop(imageUri).execute(new CropCallback() {
                            @Override
                            public void onSuccess(Bitmap cropped) {
                                try {

                                    // The cropped bitmap is inserted into MediaStore, and its
                                    // content URI is passed to the editor under the same
                                    // "imageUri" key that onCreate reads.
                                    uri_toEdit = getImageUri(CropImage.this,cropped );
                                    dialog.dismiss();
                                    Intent mintent = new Intent(getApplicationContext(), PhotoEditor.class);
                                    mintent.putExtra("imageUri", uri_toEdit.toString());
                                    startActivity(mintent);
                                } catch (Exception e) {
                                    // Any failure while inserting the bitmap or starting the
                                    // editor goes through onError, so the dialog closes and the
                                    // failure toast appears.
                                    onError(e);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                                Toast.makeText(CropImage.this, R.string.edit_failed, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
            break;
                case R.id.newimage:
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                    {
                        CropImage.this.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_WRITE_PERMISSION2);

                    }
                    else {

                        // Opens a chooser for any image type. The chosen URI comes back to
                        // onActivityResult under PICK_REQUEST.
                        Intent mintent = new Intent();
                        mintent.setType("image/*");
                        mintent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(mintent, "Select Picture"), PICK_REQUEST);
                    }
                    break;

            }

            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        setContentView(R.layout.activity_crop_image);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The ad starts loading when the screen opens, so an interstitial may already be ready
        // when a save finishes.
        loadAds();

        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        BottomNavigationView navView2 = findViewById(R.id.navigation2);
        navView2.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener2);

        mCropView = findViewById(R.id.cropImageView);
        resizelayout = findViewById(R.id.layoutofresize);
        editwidth = findViewById(R.id.editWidth);
        editheight = findViewById(R.id.editHeight);
        horizontalScrollView = findViewById(R.id.horiscrollcropoption);

        // Get intent, action and MIME type
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Another app's shared image arrives as EXTRA_STREAM on an ACTION_SEND intent with an
        // image MIME type. Any other launch is expected to carry an "imageUri" string extra.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                mCropView.load(imageUri)
                        .execute(mload);

            }
        } else {

            imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        }

        // Loading is skipped when no URI was found.
        if (imageUri != null) {
            mCropView.load(imageUri)
                    .execute(mload);
        }

        // Starting state is a free-form frame whose handles and guides show only while touched.
        // The crop-shape handlers and the cropoption toggle change this later.
        mCropView.setCropMode(CropImageView.CropMode.FREE);
        mCropView.setHandleShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
        mCropView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);
    }

    public void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Encodes the bitmap as PNG into a "post designer resize" subfolder of the public Pictures
     * directory, named after the current millisecond count; a save at millisecond 1234 writes
     * 1234.png. It then stores the file path under "themevalue" in the "theme" preferences, opens
     * the result screen either directly or after the ad, and asks the media scanner to index the
     * file.
     */
    public void saveImageToExternal(Bitmap imgBitmap) throws IOException {

        File externalStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/post designer resize");


        // mkdirs also creates missing parent folders. Its result is not checked, so a failure to
        // create the folder only shows up when the file cannot be opened.
        if (!externalStorageDirectory.exists()) {

            externalStorageDirectory.mkdirs();
        }

        File filetosave = new File(externalStorageDirectory, System.currentTimeMillis() + ".png");
        FileOutputStream fout = new FileOutputStream(filetosave);


        try {

            // PNG is lossless, so the quality value of 100 is ignored. A false return means the
            // bitmap could not be encoded.
            if (!imgBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                throw new IOException();
            }
            fout.flush();
            fout.close();

            // commit writes synchronously, so the saved path is stored before the next screen
            // starts. The path is recorded only once the bitmap is written.
            SharedPreferences.Editor editor2 = getSharedPreferences("theme",MODE_PRIVATE).edit();
            editor2.putString("themevalue", String.valueOf(filetosave));
            editor2.commit();

            // When an interstitial is loaded, the result screen opens from its dismiss or
            // failure callback instead of from here.
            if (mInterstitialAd != null) {

                mInterstitialAd.show(CropImage.this);
            } else {
                Intent intent = new Intent(CropImage.this, ImageResultShow.class);
                startActivity(intent);
            }
            // Scanning makes the new file visible to gallery apps. The callback only logs the path
            // and the URI.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{filetosave.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);

                }
            });


        } catch (Exception e) {

            // Every failure inside the try, including the preference write and the activity start,
            // is rethrown as a bare IOException without its cause. The caller therefore only
            // learns that the save failed.
            throw new IOException();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick returns a new image only when data is present. That image replaces imageUri, so
        // later saves, edits and resizes use it.
        if (requestCode == PICK_REQUEST && data != null) {

            imageUri = data.getData();
            mCropView.load(imageUri).execute(mload);
        }
    }

    /**
     * Each crop-shape handler only changes the frame shape on the crop view. The loaded image and
     * its rotation stay as they are.
     */
    public void circle(View v) {
        mCropView.setCropMode(CropImageView.CropMode.CIRCLE);
    }

    public void circlesquare(View v) {
        mCropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
    }

    public void free(View v) {
        mCropView.setCropMode(CropImageView.CropMode.FREE);
    }

    public void square(View v) {
        mCropView.setCropMode(CropImageView.CropMode.SQUARE);
    }

    public void fitimage(View v) {
        mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
    }

    public void RATIO_4_3(View v) {
        mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
    }

    public void RATIO_3_4(View v) {
        mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
    }

    public void RATIO_16_9(View v) {
        mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
    }

    public void RATIO_9_16(View v) {
        mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
    }

    /**
     * CUSTOM uses whatever custom ratio the crop view currently holds.
     */
    public void CUSTOM(View v) {
        mCropView.setCropMode(CropImageView.CropMode.CUSTOM);
    }

    /**
     * When both fields have text, Picasso reloads the original imageUri scaled to exactly the
     * typed width and height and places it in the crop view. For example, 1200 by 630 gives a
     * 1200x630 bitmap, stretched if the source has a different aspect ratio.
     */
    public void doresize(View v) {
        // Only the length test decides the outcome. An empty width field shows "Width empty"
        // before the height field is checked.
        if (editwidth.length() != 0 && !editwidth.equals("") && editwidth != null) {

            if (editheight.length() != 0 && !editheight.equals("") && editheight != null) {
                int x = Integer.parseInt(editwidth.getText().toString());
                int y = Integer.parseInt(editheight.getText().toString());
                Picasso.get().load(imageUri.toString()).resize(x, y).into(mCropView);

                // After a resize the panel closes and the keyboard is hidden using the window
                // token of the tapped view.
                resizelayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } else {
                Toast.makeText(CropImage.this, " Height empty", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(CropImage.this, " Width empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each preset button fills both fields with a fixed width and height pair, such as 1080 by
     * 1080 for a square. Nothing is rescaled until doresize runs, and two presets share 750 by
     * 1334.
     */
    public void socialiconclick(View v) {
        switch (v.getId()) {
            case R.id.facebook:
                editwidth.setText("1200");
                editheight.setText("630");
                break;
            case R.id.twitter:
                editwidth.setText("1024");
                editheight.setText("512");
                break;
            case R.id.instagram:
                editwidth.setText("1080");
                editheight.setText("1080");
                break;
            case R.id.whatsapp:
                editwidth.setText("750");
                editheight.setText("1334");
                break;
            case R.id.snapchat:
                editwidth.setText("750");
                editheight.setText("1334");
                break;
            case R.id.youtube:
                editwidth.setText("1280");
                editheight.setText("720");
                break;
            case R.id.linkedin:
                editwidth.setText("1200");
                editheight.setText("627");
                break;
            case R.id.pinterest:
                editwidth.setText("1000");
                editheight.setText("1500");
                break;
            case R.id.tumbler:
                editwidth.setText("810");
                editheight.setText("540");
                break;
            case R.id.khamsat:
                editwidth.setText("800");
                editheight.setText("470");
                break;
            case R.id.fiverr:
                editwidth.setText("685");
                editheight.setText("395");
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch resumes the action that matches its request code. A denial shows the
        // permission toast, and an empty result array does nothing.
        switch (requestCode)  {
            case REQUEST_WRITE_PERMISSION3 : {
                // Only the first entry is checked because each request asks for just one
                // permission.
                if (grantResults.length > 0 && permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        final Dialog dialog = ProgressDialog.show(CropImage.this, "", getResources().getString(R.string.work_running), true);
                        dialog.show();

                        mCropView.crop(imageUri).execute(new CropCallback() {
                            @Override
                            public void onSuccess(Bitmap cropped) {
                                try {

                                    uri_toEdit = getImageUri(CropImage.this,cropped );
                                    dialog.dismiss();
                                    Intent mintent = new Intent(getApplicationContext(), PhotoEditor.class);
                                    mintent.putExtra("imageUri", uri_toEdit.toString());
                                    startActivity(mintent);
                                } catch (Exception e) {
                                    onError(e);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                dialog.dismiss();
                                Toast.makeText(CropImage.this, R.string.edit_failed, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    else
                        Toast.makeText(this, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
                }
                break;
            }


            case REQUEST_WRITE_PERMISSION : {
                if (grantResults.length > 0 && permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        new saveAsync().execute();
                    else
                        Toast.makeText(this, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case REQUEST_WRITE_PERMISSION2 : {
                if (grantResults.length > 0 && permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        Intent mintent = new Intent();
                        mintent.setType("image/*");
                        mintent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(mintent, "Select Picture"), PICK_REQUEST);

                    }
                    else
                        Toast.makeText(this, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }


    /**
     * Shows a progress dialog around the crop-and-save started in doInBackground. The saving
     * itself happens in the crop callback, and doInBackground waits for it.
     */
    class saveAsync extends AsyncTask<Void, Integer, String> {
        /**
         * Created on the main thread in onPreExecute and dismissed in onPostExecute, once
         * doInBackground has stopped waiting.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(CropImage.this, "", getResources().getString(R.string.work_running), true);

        }

        @Override
        protected String doInBackground(Void... voids) {

            // The crop answers on the main thread. Waiting for it here keeps the dialog up until
            // the save is done.
            final CountDownLatch done = new CountDownLatch(1);
            mCropView.crop(imageUri).execute(new CropCallback() {
                @Override
                public void onSuccess(Bitmap cropped) {
                    try {
                        saveImageToExternal(cropped);
                    } catch (IOException e) {
                        onError(e);
                    }
                    // After an error this line counts down a second time, which a latch already at
                    // zero ignores, so the waiting thread is released either way.
                    done.countDown();
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(CropImage.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                    done.countDown();
                }
            });
            try {
                // If the wait is interrupted, the task returns early and the dialog closes while
                // the crop may still be running.
                done.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
           dialog.dismiss();

        }
    }

    /**
     * Loads one interstitial when the screen opens. After it has been shown or has failed to load
     * or show, the reference is null and saves go straight to the result screen.
     */
    public void loadAds(){


        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getResources().getString(R.string.admob_interstital_saveresize), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");

                                // After a save that shows the ad, this is the only place the
                                // result screen opens, because saveImageToExternal skips its own
                                // startActivity in that case.
                                Intent intent = new Intent(CropImage.this,ImageResultShow.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show. The ad is
                                // dropped, and the result screen opens as after a dismiss.
                                Log.d("TAG", "The ad failed to show.");
                                mInterstitialAd = null;
                                startActivity(new Intent(CropImage.this, ImageResultShow.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // With the reference null, saveImageToExternal opens the result screen
                        // directly.
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * MediaStore.Images.Media.insertImage stores the bitmap itself under a title of "IMG_" plus
     * the current milliseconds and returns the new row's URI as a string, which is parsed here. If
     * that string is null, Uri.parse throws and the caller's catch block handles it.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "IMG_" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }

}
