/*
 * Checks against the shared running game that back does nothing during a run's start and, from the
 * main menu, asks for an interstitial and ends the application, seen as a lifecycle dispose.
 */
package com.dalvilin.drivinginline.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** In a JVM of its own: the back key ends the game's application. */
public class BackKeyTest extends GameTestBase {

  static void back() throws Exception {
    // Sends the key to whatever processor the game has installed, on the game's thread.
    onGame(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK));
  }

  @Test
  public void backExitsFromTheMainMenuOnlyAndAsksForAnInterstitial() throws Exception {
    Play play = freshPlay();
    tap(240, MENU_PLAY_Y);
    back();
    assertEquals(Play.State.Start, play.state);
    assertFalse(calls.contains("showInterstitial"));

    tap(PAUSE_X, PAUSE_Y);
    // Pause, then the panel's left button, returns to the main menu.
    tap(120, PANEL_Y);
    CountDownLatch ended = new CountDownLatch(1);
    Gdx.app.addLifecycleListener(new LifecycleListener() {
      public void pause() {
      }

      public void resume() {
      }

      public void dispose() {
        ended.countDown();
      }
    });
    back();
    assertTrue(calls.contains("showInterstitial"));
    assertTrue(ended.await(10, TimeUnit.SECONDS));
  }
}
