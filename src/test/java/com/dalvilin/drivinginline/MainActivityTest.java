/*
 * Builds MainActivity under Robolectric before each test and checks its wiring from the outside:
 * the view tree, the window flags, the messages the ad classes write to the Android log, and the
 * intent the activity starts for a web page.
 */
package com.dalvilin.drivinginline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  MainActivity activity;
  RelativeLayout layout;

  @Before
  public void setUp() {
    // setup() takes the activity through create, start and resume, so the game view and the banner
    // already exist here.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    layout = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content))
        .getChildAt(0);
  }

  /**
   * Joins a tag's logged messages, each followed by ';', so "start" then "showFullscreen" gives
   * "start;showFullscreen;" and no messages give "".
   */
  static String log(String tag) {
    StringBuilder messages = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
      messages.append(item.msg).append(';');
    }
    return messages.toString();
  }

  @Test
  public void startRunsTheGameWithTheActivityInBothRolesAndTheBanner() {
    MyGame game = (MyGame) activity.getApplicationListener();
    assertSame(activity, game.actionResolver);
    assertSame(activity, game.handler);
    // The game view is the layout's first child and the banner its second, so the banner is drawn
    // after it.
    assertSame(activity.gameView, layout.getChildAt(0));
    assertTrue(layout.getChildAt(1) instanceof AdView);
    assertTrue((activity.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertEquals("start;showFullscreen;", log("RevMob"));
    assertTrue(log("AdColony").startsWith("configure YOUR_ADCOLONY_APP_ID;"));
    assertTrue(log("AdColony").endsWith("resume;"));
    assertEquals("loadAd YOUR_BANNER_AD_UNIT_ID;", log("AdView"));
  }

  @Test
  public void showAdsHidesThenShowsTheBanner() {
    activity.showAds(false);
    // The visibility change is checked only after the main looper has run its queued work.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, activity.adView.getVisibility());
    activity.showAds(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, activity.adView.getVisibility());
  }

  @Test
  public void interstitialsAlternateRevMobAndAdColonyFiveTimesAndLoadAdMob() {
    // Clears the start-up messages so the counts below begin at zero.
    ShadowLog.reset();
    for (int call = 1; call <= 6; call++) {
      activity.showInterstitial();
      shadowOf(Looper.getMainLooper()).idle();
      // Odd ads are RevMob, even ones AdColony; the sixth call is past the cap of five.
      int shown = Math.min(call, 5);
      // At call 3, shown is 3, so RevMob has (3+1)/2 = 2 entries and AdColony 3/2 = 1; at call 6,
      // shown stays 5, giving 3 and 2.
      assertEquals("showFullscreen;".repeat((shown + 1) / 2), log("RevMob"));
      assertEquals("show video ad YOUR_ADCOLONY_ZONE_ID;".repeat(shown / 2), log("AdColony"));
    }
    activity.loadInterstitial();
    assertEquals("loadAd YOUR_INTERSTITIAL_AD_UNIT_ID;", log("InterstitialAd"));
  }

  @Test
  public void interstitialsShowOnTheNewestActivity() {
    MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A second activity built while the first lives must replace it as the static instance.
    assertSame(recreated, MainActivity.mainInstance);
  }

  @Test
  public void showWebViewOpensThePageInWebViewActivity() {
    activity.showWebView("http://localhost/more");
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

    // The started intent is fed to a new WebViewActivity, whose content is the WebView that loads
    // the URL.
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("http://localhost/more", shadowOf(webView).getLastLoadedUrl());
  }
}
