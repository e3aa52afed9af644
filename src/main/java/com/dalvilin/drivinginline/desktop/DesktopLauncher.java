/*
 * Starts the shared game on the desktop, handing one DesktopLauncher to MyGame for both of its
 * platform parameters, so every ad or page request the game makes ends as a single log line under
 * the tag DesktopLauncher.
 */
package com.dalvilin.drivinginline.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.dalvilin.drivinginline.MyGame;
import com.dalvilin.drivinginline.actionresolver.ActionResolver;
import com.dalvilin.drivinginline.control.IActivityRequestHandler;

/**
 * Runs the game in a 480x800 desktop window. It does the phone's part: the ads and web pages that
 * MainActivity serves are only logged here.
 */
public class DesktopLauncher implements ActionResolver, IActivityRequestHandler {

  public static void main(String[] args) {
    LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
    config.title = "drivinginline";
    config.width = 480;
    config.height = 800;
    // Has the LWJGL backend create a GL20 context rather than a GL10 one.
    config.useGL20 = true;
    DesktopLauncher platform = new DesktopLauncher();
    // The same instance fills both roles; the application starts its loop from this constructor.
    new LwjglApplication(new MyGame(platform, platform), config);
  }

  @Override
  public void loadInterstitial() {
    Gdx.app.log("DesktopLauncher", "loadInterstitial");
  }

  @Override
  public void showInterstitial() {
    Gdx.app.log("DesktopLauncher", "showInterstitial");
  }

  @Override
  public void showWebView(String url) {
    Gdx.app.log("DesktopLauncher", "showWebView " + url);
  }

  @Override
  public void showAds(boolean show) {
    Gdx.app.log("DesktopLauncher", "showAds " + show);
  }
}
