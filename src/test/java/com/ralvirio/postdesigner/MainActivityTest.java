/*
 * Launches the start screen through StartApp.launch and clicks its three buttons in order: blank
 * editor, image picker that leads to the crop screen, and about. The buttons are taken by position
 * as the first three children of the content root's first child, so reordering the layout changes
 * which screen each index reaches.
 */
package com.ralvirio.postdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The start (S1): the launcher, opened through its launch intent, and its three buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsItsScreen() throws Exception {
        Activity launcher = StartApp.launch();
        ShadowActivity shadow = shadowOf(launcher);
        // Write storage is the first permission the launcher asks for.
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);

        buttons.getChildAt(0).performClick();
        Intent blank = shadow.getNextStartedActivity();
        assertEquals(PhotoEditor.class.getName(), blank.getComponent().getClassName());
        // A blank design starts the editor with no "imageUri" extra.
        assertFalse(blank.hasExtra("imageUri"));

        buttons.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Uri picked = TestImages.imageUri(30, 20, 0xff00ff00);
        // After the pick comes back, the launcher passes the picked URI on to the crop screen as a
        // string extra.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked.toString(), crop.getStringExtra("imageUri"));

        buttons.getChildAt(2).performClick();
        assertEquals(AboutApp.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
