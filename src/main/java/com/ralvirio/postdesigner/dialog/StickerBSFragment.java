/*
 * Asset sheet over AssetUtils.ListStickers(). Only the decoded bitmap is forwarded, not its
 * position. The listener must be set before a tap, as onPick calls it unchecked.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Bitmap;

import com.ralvirio.postdesigner.tools.AssetUtils;

import java.util.List;

/**
 * Sheet of the sticker assets.
 */
public class StickerBSFragment extends AssetSheetFragment {
    private StickerListener mStickerListener;

    public interface StickerListener {
        void onStickerClick(Bitmap bitmap);
    }

    public void setStickerListener(StickerListener listener) {
        mStickerListener = listener;
    }

    @Override
    protected List<String> paths() {
        return AssetUtils.ListStickers();
    }

    @Override
    protected void onPick(Bitmap bitmap, int position) {
        mStickerListener.onStickerClick(bitmap);
    }
}
