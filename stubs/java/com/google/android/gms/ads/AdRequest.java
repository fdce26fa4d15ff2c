// Stand-in for the ad service: a plain request that carries nothing, as no ad is ever fetched.
package com.google.android.gms.ads;

/** An empty ad request. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
