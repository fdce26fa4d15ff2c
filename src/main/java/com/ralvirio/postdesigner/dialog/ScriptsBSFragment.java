/*
 * Asset sheet over AssetUtils.ListScripts(). A pick forwards only the bitmap, not its position.
 * The listener has to be set before a tap, as it is called without a null check.
 */
package com.ralvirio.postdesigner.dialog;

import android.graphics.Bitmap;

import com.ralvirio.postdesigner.tools.AssetUtils;

import java.util.List;

/**
 * Sheet of the script assets.
 */
public class ScriptsBSFragment extends AssetSheetFragment {
    private ScriptsListener mScriptsListener;

    public interface ScriptsListener {
        void onScriptsClick(Bitmap bitmap);
    }

    public void setScriptsListener(ScriptsListener listener) {
        mScriptsListener = listener;
    }

    @Override
    protected List<String> paths() {
        return AssetUtils.ListScripts();
    }

    @Override
    protected void onPick(Bitmap bitmap, int position) {
        mScriptsListener.onScriptsClick(bitmap);
    }
}
