/*
 * Asset sheet over AssetUtils.ListColorBackground(). Each pick passes the bitmap and its index in
 * that list. A listener must be set before any tap, because onPick calls it unchecked.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Bitmap;

import com.ralvirio.postdesigner.tools.AssetUtils;

import java.util.List;

/**
 * Sheet of the colour backgrounds; the listener also gets the picked position.
 */
public class ColorBSFragment extends AssetSheetFragment {
    private ColorListener mColorListener;

    public interface ColorListener {
        void onColorBackClick(Bitmap bitmap, int num);
    }

    public void setColorListener(ColorListener listener) {
        mColorListener = listener;
    }

    @Override
    protected List<String> paths() {
        return AssetUtils.ListColorBackground();
    }

    @Override
    protected void onPick(Bitmap bitmap, int position) {
        mColorListener.onColorBackClick(bitmap, position);
    }
}
