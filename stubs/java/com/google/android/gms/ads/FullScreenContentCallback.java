// Stand-in for the ad service: the callbacks of a full screen ad, which this stand-in never shows.
package com.google.android.gms.ads;

/** Callbacks of a full screen ad; each does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
