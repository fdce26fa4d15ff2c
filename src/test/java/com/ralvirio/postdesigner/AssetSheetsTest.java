/*
 * Robolectric tests that drive PhotoEditor's tool buttons. open clicks a button and returns the
 * sheet it showed, tap clicks a grid row and checks that the sheet went away, and added gathers
 * the views placed on the canvas. The cases check that a sticker, a template background and an
 * emoji reach the editor, and that every listed asset path decodes.
 */
package com.ralvirio.postdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvirio.postdesigner.tools.AssetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The asset sheets opened from the editor's tool buttons, and the assets they list. */
@RunWith(RobolectricTestRunner.class)
public class AssetSheetsTest {

    static PhotoEditor editor() {
        return Robolectric.buildActivity(PhotoEditor.class).setup().get();
    }

    /** Clicks the button and returns the newest fragment, the sheet it showed. */
    static <T extends Fragment> T open(PhotoEditor editor, int button) {
        editor.findViewById(button).performClick();
        // show commits its transaction asynchronously, so the main looper is idled before the
        // sheet appears in the fragment list, where the newest fragment is last.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = editor.getSupportFragmentManager().getFragments();
        return (T) fragments.get(fragments.size() - 1);
    }

    static RecyclerView list(DialogFragment sheet) {
        // Assumes the inflated sheet's root view is the RecyclerView itself.
        return (RecyclerView) sheet.requireView();
    }

    static View row(DialogFragment sheet, int position) {
        // There is no holder for a row that is not laid out, so only rows on the first screen can
        // be tapped.
        return list(sheet).findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(DialogFragment sheet, int position) {
        row(sheet, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the dismiss from the click go through, and a sheet that is still added fails
        // here.
        assertFalse(sheet.isAdded());
    }

    static List<View> added(PhotoEditor editor, int id) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < editor.mPhotoEditorView.getChildCount(); i++) {
            // Searches each direct child's subtree, the child included, and keeps at most one
            // match per child.
            View view = editor.mPhotoEditorView.getChildAt(i).findViewById(id);
            if (view != null) {
                views.add(view);
            }
        }
        return views;
    }

    @Test
    public void stickerTapAddsImageAndCloses() {
        PhotoEditor editor = editor();
        DialogFragment sheet = open(editor, R.id.stickers);
        // ListStickers must list 190 paths, and position 0 must decode to the same pixels as
        // "stickers/1.webp", compared with sameAs.
        assertEquals(190, list(sheet).getAdapter().getItemCount());
        tap(sheet, 0);
        List<View> images = added(editor, R.id.imgPhotoEditorImage);
        assertEquals(1, images.size());
        Bitmap expected = AssetUtils.loadBitmapFromAssets(RuntimeEnvironment.getApplication(), "stickers/1.webp");
        assertTrue(expected.sameAs(((BitmapDrawable) ((ImageView) images.get(0)).getDrawable()).getBitmap()));
    }

    @Test
    public void templateSetsCanvasImage() {
        PhotoEditor editor = editor();
        // background_Select is clicked before the template sheet is opened. The tap at 1 must show
        // the pixels of ListBackgrounds().get(1) as the canvas source, which ties the reported
        // position to that list's order.
        editor.findViewById(R.id.background_Select).performClick();
        DialogFragment sheet = open(editor, R.id.template_background);
        tap(sheet, 1);
        Bitmap shown = ((BitmapDrawable) editor.mPhotoEditorView.getSource().getDrawable()).getBitmap();
        assertTrue(AssetUtils.loadBitmapFromAssets(editor, AssetUtils.ListBackgrounds().get(1)).sameAs(shown));
    }

    @Test
    public void emojiAddsText() {
        PhotoEditor editor = editor();
        tap(open(editor, R.id.emoji), 2);
        List<View> texts = added(editor, R.id.tvPhotoEditorText);
        assertEquals(1, texts.size());
        assertEquals(editor.getResources().getStringArray(R.array.emoji_list)[2], ((TextView) texts.get(0)).getText().toString());
    }

    @Test
    public void everyListedAssetDecodes() {
        // Failures are gathered rather than asserted one at a time, so a single run reports every
        // path that does not decode. Comparing with List.of() passes only when none failed.
        List<String> failed = new ArrayList<>();
        for (List<String> paths : Arrays.asList(AssetUtils.ListDesigns(), AssetUtils.ListScripts(), AssetUtils.ListShapes(),
                AssetUtils.ListStickers(), AssetUtils.ListTattoo(), AssetUtils.ListBackgrounds(),
                AssetUtils.ListColorBackground(), AssetUtils.ListSocialIcons())) {
            for (String path : paths) {
                if (AssetUtils.loadBitmapFromAssets(RuntimeEnvironment.getApplication(), path) == null) {
                    failed.add(path);
                }
            }
        }
        assertEquals(List.of(), failed);
    }
}
