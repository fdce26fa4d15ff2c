/*
 * Shows the app's about screen with no window title or status bar and an up arrow that closes it.
 * Its click handlers either close the screen or open a fixed store page through an ACTION_VIEW
 * intent.
 */
package com.ralvirio.postdesigner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class AboutApp extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, because requestWindowFeature is only accepted
        // before the window's content is added.
        makeFullScreen();
        setContentView(R.layout.activity_aboutapp);
        getSupportActionBar().setTitle(getResources().getString(R.string.about_the_app));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    public void makeFullScreen(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Takes a View so it can be bound as a layout click handler; the view itself is not used.
     */
    public void finishme(View v)
    {finish();}

    /**
     * Each of these three handlers fires an ACTION_VIEW intent for a fixed store page. If no
     * installed app can handle the link, startActivity throws ActivityNotFoundException.
     */
    public void goklamatapp(View v)
    {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mga5.halatswhatsapp");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);

    }

    public void goquotesapp(View v)
    {

      Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mga5.quotes");
      Intent intent = new Intent(Intent.ACTION_VIEW,uri);
      startActivity(intent);

    }

    public void gorateapp(View v){
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.ralvirio.postdesigner");
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item, the up arrow included, closes the screen before the default
        // handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the bar with no menu items beside the
        // up arrow.
        return true;
    }
}
