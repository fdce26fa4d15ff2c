/*
 * Asset sheet over AssetUtils.ListTattoo(). A pick forwards the bitmap alone. A listener must be
 * set before a tap, since onPick calls it without a null check.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Bitmap;

import com.ralvirio.postdesigner.tools.AssetUtils;

import java.util.List;

/**
 * Sheet of the tattoo assets.
 */
public class TattooBSFragment extends AssetSheetFragment {
    private TattooListener mTattooListener;

    public interface TattooListener {
        void onTattooClick(Bitmap bitmap);
    }

    public void setTattooListener(TattooListener listener) {
        mTattooListener = listener;
    }

    @Override
    protected List<String> paths() {
        return AssetUtils.ListTattoo();
    }

    @Override
    protected void onPick(Bitmap bitmap, int position) {
        mTattooListener.onTattooClick(bitmap);
    }
}
