// Stand-in for Google Mobile Ads, an ad service that no registry serves: the callbacks an ad
// view reports to; the stand-in AdView never loads an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
