/*
 * Robolectric tests of AboutApp. One checks the action bar title and up arrow, and that both the
 * home item and the close button finish the screen. The other clicks each store link and checks
 * the started ACTION_VIEW intent. Each case starts from a fresh activity, built by open through
 * create, start and resume.
 */
package com.ralvirio.postdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The about screen: its title, the ways out and the store links. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

    /**
     * findViewsWithText matches case-insensitively by containment, so the first match in tree
     * order is taken; with no match, get(0) throws and the test fails.
     */
    static View button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static AboutApp open() {
        return Robolectric.buildActivity(AboutApp.class).setup().get();
    }

    @Test
    public void titleBackArrowAndCloseFinish() {
        AboutApp about = open();
        ActionBar bar = about.getSupportActionBar();
        assertTrue(bar.isShowing());
        assertEquals(about.getString(R.string.about_the_app), bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());

        // A new activity, since the first is already finishing.
        about = open();
        button(about.getWindow().getDecorView(), about.getString(R.string.about_close)).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void linksOpenTheirStorePages() {
        AboutApp about = open();
        // The two arrays pair by index: each label's button must open the store details URI for
        // the id at the same index. getNextStartedActivity removes the intent it returns, so each
        // pass sees only its own click.
        int[] texts = {R.string.about_status_app, R.string.about_quotes_app, R.string.about_rate_app};
        String[] ids = {"com.mga5.halatswhatsapp", "com.mga5.quotes", "com.ralvirio.postdesigner"};
        for (int i = 0; i < texts.length; i++) {
            button(about.getWindow().getDecorView(), about.getString(texts[i])).performClick();
            Intent started = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + ids[i]), started.getData());
        }
    }
}
