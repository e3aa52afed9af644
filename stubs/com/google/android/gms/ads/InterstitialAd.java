package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' interstitial, which no registry here serves: it only logs what
 * it is asked.
 */
public class InterstitialAd {
  private String adUnitId;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(AdRequest request) {
    Log.i("InterstitialAd", "loadAd " + adUnitId);
  }
}
