/*
 * Asset sheet over AssetUtils.ListDesigns(). Only the bitmap is forwarded; the position is
 * dropped. The listener must be set before a tap, as it is called without a null check.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Bitmap;

import com.ralvirio.postdesigner.tools.AssetUtils;

import java.util.List;

/**
 * Sheet of the design assets.
 */
public class DesignBSFragment extends AssetSheetFragment {
    private DesignListener mDesignListener;

    public interface DesignListener {
        void onDesignClick(Bitmap bitmap);
    }

    public void setDesignListener(DesignListener listener) {
        mDesignListener = listener;
    }

    @Override
    protected List<String> paths() {
        return AssetUtils.ListDesigns();
    }

    @Override
    protected void onPick(Bitmap bitmap, int position) {
        mDesignListener.onDesignClick(bitmap);
    }
}
