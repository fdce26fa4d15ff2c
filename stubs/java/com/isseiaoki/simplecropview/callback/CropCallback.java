// A replacement written from this app's calls (CropImage), standing in for the crop library that no
// registry serves here.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

/** Receives on the main thread the bitmap that CropImageView.crop cut out, or the failure. */
public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
