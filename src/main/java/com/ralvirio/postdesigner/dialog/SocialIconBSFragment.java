/*
 * Asset sheet over AssetUtils.ListSocialIcons(). A pick forwards the bitmap and drops its
 * position. The listener must be set before a tap, because onPick calls it without a null check.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Bitmap;

import com.ralvirio.postdesigner.tools.AssetUtils;

import java.util.List;

/**
 * Sheet of the social icon assets.
 */
public class SocialIconBSFragment extends AssetSheetFragment {
    private SocialIconListener mSocialIconListener;

    public interface SocialIconListener {
        void onSocialIconClick(Bitmap bitmap);
    }

    public void setSocialIconListener(SocialIconListener listener) {
        mSocialIconListener = listener;
    }

    @Override
    protected List<String> paths() {
        return AssetUtils.ListSocialIcons();
    }

    @Override
    protected void onPick(Bitmap bitmap, int position) {
        mSocialIconListener.onSocialIconClick(bitmap);
    }
}
