/*
 * Drives the add-text and edit-text dialog and the English and Arabic font sheets as a user would,
 * then checks what ends up on the editor's canvas. type fills the field and presses done, addHello
 * adds a Hello text and taps it, and fontSheet opens a sheet from the font popup menu. After each
 * step that posts work, the main looper is drained before anything is asserted.
 */
package com.ralvirio.postdesigner;

import static com.ralvirio.postdesigner.AssetSheetsTest.added;
import static com.ralvirio.postdesigner.AssetSheetsTest.editor;
import static com.ralvirio.postdesigner.AssetSheetsTest.list;
import static com.ralvirio.postdesigner.AssetSheetsTest.open;
import static com.ralvirio.postdesigner.AssetSheetsTest.row;
import static com.ralvirio.postdesigner.AssetSheetsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralvirio.postdesigner.dialog.FontsArabicBSFragment;
import com.ralvirio.postdesigner.dialog.FontsEnglishBSFragment;
import com.ralvirio.postdesigner.dialog.TextEditorDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The text dialog behind add text and edit text, and the two font sheets of the font menu. */
@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {

    /**
     * Sets the field's text and presses done, then drains the main looper so the dismissal runs.
     * The last check requires the dialog to be gone even when the text is empty.
     */
    private static void type(DialogFragment dialog, String text) {
        EditText field = dialog.requireView().findViewById(R.id.add_text_edit_text);
        field.setText(text);
        dialog.requireView().findViewById(R.id.add_text_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    /** Adds "Hello" and selects it with a tap. */
    private static TextView addHello(PhotoEditor editor) {
        type(open(editor, R.id.add_Text), "Hello");
        TextView text = (TextView) added(editor, R.id.tvPhotoEditorText).get(0);
        // Both events share one timestamp and sit at (5, 5), so they form a tap rather than a drag
        // or long press. They are sent to the text's parent, not to the TextView itself.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ((View) text.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        }
        return text;
    }

    /**
     * Shows the font popup, fires the chosen item through the listener Robolectric recorded on the
     * last popup, and returns the fragment shown under the tag, or null if none was.
     */
    private static DialogFragment fontSheet(PhotoEditor editor, int item, String tag) {
        editor.findViewById(R.id.mfont).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Drained so the transaction that shows the sheet commits before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void addTextPutsItOnCanvasFromAFullWidthDialog() {
        PhotoEditor editor = editor();
        DialogFragment dialog = open(editor, R.id.add_Text);
        EditText field = dialog.requireView().findViewById(R.id.add_text_edit_text);
        field.setText("Hello Ralvirio");
        // Idled so layout runs before widths and the line count are read; TextView.getLineCount is
        // 0 while the text has no layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(editor.getWindow().getDecorView().getWidth(), dialog.requireDialog().getWindow().getDecorView().getWidth());
        assertEquals(1, field.getLineCount());
        type(dialog, "Hello Ralvirio");
        assertEquals(1, added(editor, R.id.tvPhotoEditorText).size());
        assertEquals("Hello Ralvirio", ((TextView) added(editor, R.id.tvPhotoEditorText).get(0)).getText().toString());
    }

    @Test
    public void editTextChangesIt() {
        PhotoEditor editor = editor();
        TextView text = addHello(editor);
        DialogFragment dialog = open(editor, R.id.vieweditchange);
        EditText field = dialog.requireView().findViewById(R.id.add_text_edit_text);
        assertEquals("Hello", field.getText().toString());
        // text is the TextView that addHello returned, so the new text has to land on that same
        // view, with no second view added.
        type(dialog, "Bye");
        assertEquals("Bye", text.getText().toString());
        assertEquals(1, added(editor, R.id.tvPhotoEditorText).size());
    }

    @Test
    public void emptyFieldAddsNothing() {
        PhotoEditor editor = editor();
        // The total child count is compared, so an empty submit may add no view of any kind, text
        // or otherwise.
        int children = editor.mPhotoEditorView.getChildCount();
        type(open(editor, R.id.add_Text), "");
        assertEquals(children, editor.mPhotoEditorView.getChildCount());
    }

    @Test
    public void englishFontSheetSetsSecondFont() {
        PhotoEditor editor = editor();
        TextView text = addHello(editor);
        DialogFragment sheet = fontSheet(editor, R.id.english_fonts, FontsEnglishBSFragment.class.getSimpleName());
        // Row 1 is the second font, and each row previews the selected text in its own font.
        TextView second = (TextView) row(sheet, 1);
        assertEquals("Hello", second.getText().toString());
        // The row's font must differ from the text's current one, so the next check proves the tap
        // changed it.
        assertNotEquals(text.getTypeface(), second.getTypeface());
        tap(sheet, 1);
        // assertSame requires the very Typeface object the row uses, not just an equal one.
        assertSame(second.getTypeface(), text.getTypeface());
    }

    @Test
    public void arabicFontSheetListsFonts() {
        PhotoEditor editor = editor();
        addHello(editor);
        DialogFragment sheet = fontSheet(editor, R.id.arabic_fonts, FontsArabicBSFragment.class.getSimpleName());
        int count = list(sheet).getAdapter().getItemCount();
        // More than one font must be listed, and every row from 0 to count - 1 must preview the
        // selected text.
        assertTrue(count > 1);
        for (int i = 0; i < count; i++) {
            assertEquals("Hello", ((TextView) row(sheet, i)).getText().toString());
        }
    }
}
