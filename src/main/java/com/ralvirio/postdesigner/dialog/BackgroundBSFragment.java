/*
 * Asset sheet over AssetUtils.ListBackgrounds(). A pick forwards the bitmap and its index in that
 * list. The listener must be set before a tap, since onPick calls it without a null check.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Bitmap;

import com.ralvirio.postdesigner.tools.AssetUtils;

import java.util.List;

/**
 * Sheet of the template backgrounds; the listener also gets the picked position.
 */
public class BackgroundBSFragment extends AssetSheetFragment {
    private BackgroundListener mBackgroundListener;

    public interface BackgroundListener {
        void onBackgroundClick(Bitmap bitmap, int num);
    }

    public void setBackgroundListener(BackgroundListener listener) {
        mBackgroundListener = listener;
    }

    @Override
    protected List<String> paths() {
        return AssetUtils.ListBackgrounds();
    }

    @Override
    protected void onPick(Bitmap bitmap, int position) {
        mBackgroundListener.onBackgroundClick(bitmap, position);
    }
}
