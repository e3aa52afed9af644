package com.dalvilin.drivinginline.screen;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.utils.ScreenUtils;
import com.dalvilin.drivinginline.MyGame;
import com.dalvilin.drivinginline.actionresolver.ActionResolver;
import com.dalvilin.drivinginline.control.IActivityRequestHandler;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.lwjgl.input.Mouse;
import org.junit.BeforeClass;

/**
 * Runs the real MyGame in a 480x800 LwjglApplication (under Xvfb) with a platform that only
 * records what the game asks of it. Taps and drags go through the input processor the game
 * installs, on the game's thread. Points are screen pixels, y down, as a finger gives them.
 */
public abstract class GameTestBase {
  static final List<String> calls = new CopyOnWriteArrayList<String>();
  static MyGame game;
  static Play firstPlay;
  // Screen points of the 480x800 layout: menu buttons, the slider, the HUD's pause button, and
  // the row of buttons in the middle of the pause and result panels.
  static final int MENU_PLAY_Y = 336, MENU_MORE_Y = 549, CORNER_Y = 57, SOUND_X = 57, CAR_X = 423;
  static final int SLIDER_X = 100, SLIDER_Y = 680, PAUSE_X = 440, PAUSE_Y = 30, PANEL_Y = 400;

  static class Platform implements ActionResolver, IActivityRequestHandler {
    public void loadInterstitial() {
      calls.add("loadInterstitial");
    }

    public void showInterstitial() {
      calls.add("showInterstitial");
    }

    public void showWebView(String url) {
      calls.add("showWebView " + url);
    }

    public void showAds(boolean show) {
      calls.add("showAds " + show);
    }
  }

  @BeforeClass
  public static void startGame() throws Exception {
    LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
    config.width = 480;
    config.height = 800;
    config.useGL20 = true;
    config.forceExit = false;
    Platform platform = new Platform();
    game = new MyGame(platform, platform);
    new LwjglApplication(game, config);
    waitFor(() -> game.getScreen() instanceof Play);
    firstPlay = (Play) game.getScreen();
  }

  static <T> T onGame(Callable<T> task) throws Exception {
    FutureTask<T> future = new FutureTask<T>(task);
    Gdx.app.postRunnable(future);
    return future.get(20, TimeUnit.SECONDS);
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 30000;
    while (!onGame(condition)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(50);
    }
  }

  /** A new Play screen, as Splash opens it, on preferences of a first launch. */
  static Play freshPlay() throws Exception {
    calls.clear();
    return onGame(() -> {
      Preferences prefs = Gdx.app.getPreferences("game-prefs");
      prefs.clear();
      prefs.flush();
      Play play = new Play(game);
      game.setScreen(play);
      return play;
    });
  }

  static void tap(int x, int y) throws Exception {
    onGame(() -> {
      InputProcessor input = Gdx.input.getInputProcessor();
      input.touchDown(x, y, 0, 0);
      input.touchUp(x, y, 0, 0);
      return null;
    });
  }

  /** Drags along y from one x to another in steps of at most 64 pixels, then lets go. */
  static void drag(int fromX, int toX, int y) throws Exception {
    onGame(() -> {
      InputProcessor input = Gdx.input.getInputProcessor();
      input.touchDown(fromX, y, 0, 0);
      for (int x = fromX; x != toX; ) {
        x = toX > x ? Math.min(x + 64, toX) : Math.max(x - 64, toX);
        // Play reads the pointer from Gdx.input while dragging.
        Mouse.setCursorPosition(x, 800 - 1 - y);
        input.touchDragged(x, y, 0);
      }
      input.touchUp(toX, y, 0, 0);
      return null;
    });
  }

  /** Play in its run after PLAY and a tap on the slider. */
  static Play startRun() throws Exception {
    Play play = freshPlay();
    tap(240, MENU_PLAY_Y);
    tap(SLIDER_X, SLIDER_Y);
    return play;
  }

  /**
   * The colour drawn at a point (y up) in a new frame, with the clouds moved out of the view, once
   * the result panel's backdrop has had time to fade.
   */
  static int[] pixel(Play play, int x, int y) throws Exception {
    Thread.sleep(500);
    return onGame(() -> {
      play.clouds.resetClouds(1000);
      game.render();
      byte[] rgba = ScreenUtils.getFrameBufferPixels(x, y, 1, 1, false);
      return new int[] {rgba[0] & 255, rgba[1] & 255, rgba[2] & 255};
    });
  }
}
