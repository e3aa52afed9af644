package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the AdColony SDK, which no registry here serves: it only logs what it is asked.
 */
public class AdColony {
  static final String TAG = "AdColony";

  public static void configure(Activity activity, String clientOptions, String appId,
    String... zoneIds) {
    Log.i(TAG, "configure " + appId);
  }

  public static void pause() {
    Log.i(TAG, "pause");
  }

  public static void resume(Activity activity) {
    Log.i(TAG, "resume");
  }
}
