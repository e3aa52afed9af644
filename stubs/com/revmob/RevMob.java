package com.revmob;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the RevMob ad SDK, which no registry here serves: it only logs what it is asked.
 */
public class RevMob {
  private static final String TAG = "RevMob";

  public static RevMob start(Activity activity) {
    Log.i(TAG, "start");
    return new RevMob();
  }

  public void showFullscreen(Activity activity) {
    Log.i(TAG, "showFullscreen");
  }
}
