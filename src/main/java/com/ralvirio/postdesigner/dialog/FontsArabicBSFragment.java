/*
 * Font sheet over three bundled DejaVu font resources. show opens a new instance with the preview
 * text. A pick reaches FontsListener only if one was set; otherwise the tap just closes the sheet.
 */
package com.ralvirio.postdesigner.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvirio.postdesigner.R;

/**
 * Bottom sheet of the Arabic fonts.
 */
public class FontsArabicBSFragment extends FontSheetFragment {

    /**
     * Static and shared by all instances; its order is the row order.
     */
    private static final int[] FONTS = {R.font.dejavu_sans, R.font.dejavu_sans_bold, R.font.dejavu_sans_condensed};

    private FontsListener mFontListener;

    public interface FontsListener {
        void onFontClick(int fontId);
    }

    public static FontsArabicBSFragment show(AppCompatActivity activity, String text) {
        return open(activity, new FontsArabicBSFragment(), text);
    }

    public void setFontListener(FontsListener fontListener) {
        mFontListener = fontListener;
    }

    @Override
    int[] fonts() {
        return FONTS;
    }

    @Override
    void onPick(int fontId) {
        if (mFontListener != null) {
            mFontListener.onFontClick(fontId);
        }
    }
}
