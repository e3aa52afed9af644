/*
 * Hosts the libGDX game in a fullscreen Android activity and lays ad networks over it. onCreate
 * starts RevMob and shows its fullscreen ad at once, configures AdColony, then stacks the game
 * view and a banner AdView in one RelativeLayout. The game calls back through the two interfaces
 * this class implements. showAds toggles the banner through a Handler message, showInterstitial
 * alternates between AdColony and RevMob on the UI thread up to a per-instance cap, and
 * showWebView opens WebViewActivity. onPause and onResume forward the lifecycle to AdColony.
 */
package com.dalvilin.drivinginline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.revmob.RevMob;
import com.dalvilin.drivinginline.actionresolver.ActionResolver;
import com.dalvilin.drivinginline.control.IActivityRequestHandler;

public class MainActivity extends AndroidApplication implements
  ActionResolver, IActivityRequestHandler {
  View gameView;
  Handler uiThread;
  private RevMob revmob;
  AdView adView;
  AdRequest adBannerRequest, adInterstitialRequest;
  public static MainActivity mainInstance = null;
  private final String bannerAdID = "YOUR_BANNER_AD_UNIT_ID";
  private final String interstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
  Context appContext;
  int loadedInterPerSession = 0;
  private InterstitialAd interstitial;
  boolean showAdcolony = false;
  private final int SHOW_ADS = 1;
  private final int HIDE_ADS = 0;
 
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appContext = this;
    // Bound to the thread running onCreate, the main thread, so showInterstitial can post ad calls
    // here even when the game invokes it from its render thread.
    uiThread = new Handler(); 
    RelativeLayout layout = new RelativeLayout(this);

    // Window flags are set before setContentView so the layout is measured at full screen size.
    getWindow().setFlags(
      WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

   
   revmob = RevMob.start(this);
   revmob.showFullscreen(this);
    
    // The newest instance is kept, so showInterstitial passes RevMob the live activity.
    mainInstance = this;
    
    AdColony.configure(this, "", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID"); 
 
    // MyGame receives this activity twice, once as its ActionResolver and once as its
    // IActivityRequestHandler.
    gameView = initializeForView(new MyGame(this, this), true);
    layout.addView(gameView);
    adView = new AdView(this);
    adView.setAdUnitId(bannerAdID);
    adBannerRequest = new AdRequest.Builder().build();
    adView.loadAd(adBannerRequest);
    // Added after the game view, so the banner is drawn on top of it rather than beside it.
    layout.addView(adView);
    setContentView(layout);
    
  }

 
  @Override
  public void onPause() {
    super.onPause();
    AdColony.pause();
  }

  @Override
  public void onResume() {
    super.onResume();
    AdColony.resume(this);
  }
  
  /**
   * View visibility may only change on the UI thread; showAds comes from the game thread, so it
   * sends a message here instead of touching adView directly.
   */
  protected Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {

      case SHOW_ADS:
        adView.setVisibility(View.VISIBLE);
        break;
      case HIDE_ADS:
        adView.setVisibility(View.GONE);
        break;

      }
    }
  };
  @Override
  public void showAds(final boolean show) {
    // For example, showAds(false) sends what=0 and the banner becomes GONE, so it takes no layout
    // space.
    handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
  }

  @Override
  public void loadInterstitial() {
    // Each call builds a new InterstitialAd and request, replacing any previous one.
    interstitial = new InterstitialAd(this);
    interstitial.setAdUnitId(interstitialID);
    adInterstitialRequest = new AdRequest.Builder().build();
    interstitial.loadAd(adInterstitialRequest);
  }

  /* Alternates between an AdColony video and a RevMob fullscreen ad. */
  @Override
  public void showInterstitial() {
      // At most five calls per activity instance do anything; the sixth and later return at once.
      // The counter is raised before posting, so calls queued but not yet run still count.
      if (loadedInterPerSession < 5) {
        loadedInterPerSession++;
        uiThread.post(new Runnable() {
          @Override
          public void run() {
            // showAdcolony starts false, so calls go RevMob, AdColony, RevMob, AdColony, RevMob
            // until the cap.
            if (showAdcolony) {
              showAdcolony = false;
              final AdColonyVideoAd ad = new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID");
              ad.show();
            } else {
              revmob.showFullscreen(mainInstance);
              showAdcolony = true;
            }
            
          }
        });
       
      }
  }
  @Override
  public void showWebView(String url){
    // The URL travels under the extra key "url", which WebViewActivity must read by that name.
    Intent i = new Intent(appContext, WebViewActivity.class);
    i.putExtra("url", url);
    appContext.startActivity(i);
  }
}
