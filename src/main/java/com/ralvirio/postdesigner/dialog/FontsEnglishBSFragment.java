/*
 * Font sheet over three bundled DejaVu font resources. show opens a new instance with the preview
 * text. Each tapped font id goes to FontsEnglishListener when one is set; with none set, the tap
 * only closes the sheet.
 */
package com.ralvirio.postdesigner.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvirio.postdesigner.R;

/**
 * Bottom sheet of the English fonts.
 */
public class FontsEnglishBSFragment extends FontSheetFragment {

    /**
     * Shared by all instances; the array order is the row order.
     */
    private static final int[] FONTS = {R.font.dejavu_serif, R.font.dejavu_sans_mono, R.font.dejavu_serif_bold};

    private FontsEnglishListener mFontEnglishListener;

    public interface FontsEnglishListener {
        void onFontEnglishClick(int fontId);
    }

    public static FontsEnglishBSFragment show(AppCompatActivity activity, String text) {
        return open(activity, new FontsEnglishBSFragment(), text);
    }

    public void setFontEnglishListener(FontsEnglishListener fontEnglishListener) {
        mFontEnglishListener = fontEnglishListener;
    }

    @Override
    int[] fonts() {
        return FONTS;
    }

    @Override
    void onPick(int fontId) {
        if (mFontEnglishListener != null) {
            mFontEnglishListener.onFontEnglishClick(fontId);
        }
    }
}
