/*
 * Asset sheet over AssetUtils.ListShapes(). Only the picked bitmap is forwarded. A listener must
 * be set before a tap, since onPick calls it without a null check.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Bitmap;

import com.ralvirio.postdesigner.tools.AssetUtils;

import java.util.List;

/**
 * Sheet of the shape assets.
 */
public class ShapesBSFragment extends AssetSheetFragment {
    private ShapesListener mShapesListener;

    public interface ShapesListener {
        void onShapesClick(Bitmap bitmap);
    }

    public void setShapesListener(ShapesListener listener) {
        mShapesListener = listener;
    }

    @Override
    protected List<String> paths() {
        return AssetUtils.ListShapes();
    }

    @Override
    protected void onPick(Bitmap bitmap, int position) {
        mShapesListener.onShapesClick(bitmap);
    }
}
