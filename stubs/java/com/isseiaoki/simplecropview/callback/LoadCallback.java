// A replacement written from this app's calls (CropImage), standing in for the crop library that no
// registry serves here.
package com.isseiaoki.simplecropview.callback;

/** Told on the main thread whether CropImageView.load could show the image. */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}
