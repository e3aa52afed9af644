package com.jirbo.adcolony;

import android.util.Log;

/**
 * Stand-in for AdColony's video ad, which no registry here serves: it only logs what it is asked.
 */
public class AdColonyVideoAd {
  private final String zoneId;

  public AdColonyVideoAd(String zoneId) {
    this.zoneId = zoneId;
  }

  public void show() {
    Log.i(AdColony.TAG, "show video ad " + zoneId);
  }
}
