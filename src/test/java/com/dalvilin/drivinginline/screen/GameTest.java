/*
 * Drives the shared running game by taps, drags and direct changes on its thread, then checks
 * Play's state, saved preferences, the recorded platform calls and colours read back from the
 * frame buffer. Tests that play begin from freshPlay or startRun, which clear the preferences and
 * the recorded calls first.
 */
package com.dalvilin.drivinginline.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dalvilin.drivinginline.entities.FilePrefs;
import com.dalvilin.drivinginline.ui.PlayUI;
import com.dalvilin.drivinginline.ui.UIText;

import java.util.Calendar;

import org.junit.Test;

public class GameTest extends GameTestBase {
  /**
   * Expected RGB colours; assertColour accepts each channel within 8 of them.
   */
  static final int[] YELLOW = {255, 220, 0}, GOLD = {255, 200, 0}, PURPLE = {150, 40, 200};

  static void assertColour(int[] expected, int[] actual) {
    for (int i = 0; i < 3; i++) {
      assertEquals(java.util.Arrays.toString(actual), expected[i], actual[i], 8);
    }
  }

  /**
   * Counts entries equal to call, so repeats of one request can be checked.
   */
  static int count(String call) {
    int n = 0;
    for (String c : calls) {
      if (c.equals(call)) n++;
    }
    return n;
  }

  @Test
  public void loadingLaysOutTheScreenAndOpensTheMainMenu() throws Exception {
    // Layout sizes MyGame derives for the 480x800 window.
    assertEquals(50, game.adsHeight, 0);
    assertEquals(700, game.contentHeight, 0);
    assertEquals(480, game.contentSize, 0);
    assertEquals(6, game.padding, 0);
    assertTrue(game.asset.isLoaded("data/img/road12.png", Texture.class));
    // Progress 1 means the asset manager has finished every queued asset.
    assertEquals(1, game.asset.getProgress(), 0);
    assertEquals(Play.State.MainMenu, firstPlay.state);
  }

  @Test
  public void mainMenuOpensMoreGamesTogglesSoundOpensCarSelectAndPlays() throws Exception {
    Play play = freshPlay();
    tap(240, MENU_MORE_Y);
    assertTrue(calls.contains("showWebView http://studio.example/android/moregames/"));

    // Each tap flips the sound setting and saves it, so reading the preferences straight after
    // sees the change.
    tap(SOUND_X, CORNER_Y);
    assertFalse(Gdx.app.getPreferences("game-prefs").getBoolean("sound"));
    tap(SOUND_X, CORNER_Y);
    assertTrue(Gdx.app.getPreferences("game-prefs").getBoolean("sound"));

    tap(CAR_X, CORNER_Y);
    assertEquals(Play.State.ChangeCar, play.state);
    assertTrue(play.changeCarUI.isVisible());
    assertFalse(play.mainMenuUI.isVisible());
    tap(428, 137); // car select's home
    assertEquals(Play.State.MainMenu, play.state);

    tap(240, MENU_PLAY_Y);
    assertEquals(Play.State.Start, play.state);
    assertTrue(play.playUI.isVisible());
    // Starting a run hides the banner, so the newest recorded call is showAds false.
    assertEquals("showAds false", calls.get(calls.size() - 1));
  }

  @Test
  public void carSelectIgnoresALockedCarAndSavesAndDrawsAnUnlockedOne() throws Exception {
    Play play = freshPlay();
    play.pref.setBestScore(300); // unlocks car 3; car 2 stays locked on the day of install
    tap(CAR_X, CORNER_Y);
    // Car 2 is locked, so the tap leaves the saved car at 1.
    tap(240, 400); // car 2's row
    assertEquals(1, play.pref.getCar());
    tap(240, 537); // car 3's row
    assertEquals(3, play.pref.getCar());

    tap(428, 137);
    tap(240, MENU_PLAY_Y);
    assertColour(PURPLE, pixel(play, 240, 200)); // the car, a quarter screen up
  }

  @Test
  public void wrappedTextKeepsItsLinesWithinItsWidthAndIsPlacedByAllOfThem() throws Exception {
    // Built on the game's thread, where the font's GL texture can be made and disposed.
    float[] placed = onGame(() -> {
      BitmapFont font = new BitmapFont();
      // A line fits two words but not three, so the five words wrap into lines of two, two and
      // one.
      float width = 2.5f * font.getBounds("word ").width;
      String words = "word word word word word";
      UIText wrapped = new UIText(words, font, width, 400);
      UIText updated = new UIText("", font, width, 400);
      updated.updateText(words);
      UIText oneLine = new UIText("word", font, width, 400);
      for (UIText text : new UIText[] {wrapped, updated, oneLine}) {
        text.setCentered();
        text.setTop();
      }
      font.dispose();
      return new float[] {wrapped.getX(), updated.getX(), wrapped.getY(), oneLine.getY()};
    });
    assertTrue(placed[0] > 0); // the widest line, two words, fits
    // updateText places the text just as constructing with it does.
    assertEquals(placed[0], placed[1], 0);
    assertTrue(placed[2] < placed[3]); // three lines start lower than one
  }

  @Test
  public void drivingScoresSpeedsUpSteersWithinTheScreenAndRecyclesRoads() throws Exception {
    Play play = startRun();
    assertEquals(Play.State.Play, play.state);
    Thread.sleep(1000);
    assertTrue(onGame(() -> play.car.getPosition().y > -12.5f + 1));
    assertTrue(play.time >= 1);
    assertTrue(play.accelaration > 1);

    drag(240, 272, 600);
    // A drag of 32 pixels moves the car to x = 1.
    assertEquals(1, onGame(() -> play.car.getPosition().x), 0.001f);

    drag(240, -200, 600); // far past the road's edge and the screen's
    pixel(play, 0, 0); // a new frame: its step finds the edge, its draw holds the screen's bound
    // The car's x is held at -7.5 plus 0.8 of its width, and reaching the road's edge ends the
    // run.
    assertEquals(-7.5f + play.carWidth * 0.8f, onGame(() -> play.car.getPosition().x), 0.001f);
    assertEquals(Play.State.End, play.state);

    // A car past the top of both roads gets another road ahead in road 0's slot.
    onGame(() -> {
      // Forty units up puts the car above both roads in one step.
      play.car.setTransform(0, play.car.getPosition().y + 40, 0);
      return null;
    });
    pixel(play, 0, 0); // a new frame, whose draw recycles the road
    assertTrue(play.selectedRoad[0] != 0 && play.selectedRoad[0] != play.selectedRoad[1]);
  }

  @Test
  public void hudAndSliderKeepTheAspectOfRegionsWithNoWholeRatio() throws Exception {
    // Regions of 250x40 and 250x60, whose width reaches 480 only by the fractional factor 1.92.
    float[] heights = onGame(() -> {
      TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("img/pack.pack"));
      atlas.findRegion("hud").setRegionWidth(250); // 250x40
      atlas.findRegion("slider").setRegionHeight(60); // 250x60
      PlayUI ui = new PlayUI(firstPlay, atlas, 480, 800);
      atlas.dispose();
      return new float[] {ui.getChildren().get(0).getHeight(), ui.getChildren().get(1).getHeight()};
    });
    // Heights keep the aspect without rounding: 480 * 40 / 250 = 76.8 and 480 * 60 / 250 = 115.2.
    assertEquals(480 * 40 / 250f, heights[0], 0.01f);
    assertEquals(480 * 60 / 250f, heights[1], 0.01f);
  }

  @Test
  public void crashShowsTheResultWithTheBestAndAsksForAnInterstitialOnTheFirst() throws Exception {
    Play play = startRun();
    Thread.sleep(1000);
    // Into the left edge where road 0 meets the next road: two road shapes at once.
    onGame(() -> {
      play.car.setTransform(-3.2f, 6.25f, 0);
      return null;
    });
    waitFor(() -> !play.resultUI.isHide());
    // The best score is the whole seconds of the run, at least 1 after the one-second wait.
    int score = (int) play.time;
    assertTrue(score >= 1);
    assertEquals(score, play.pref.getBestScore());
    // The first crash asks for exactly one interstitial.
    assertEquals(1, count("showInterstitial"));
    Thread.sleep(1500);
    assertColour(GOLD, pixel(play, 240, 633)); // the "new record" badge

    // The result panel's right button restarts the run.
    tap(300, PANEL_Y); // restart
    Thread.sleep(600);
    assertEquals(Play.State.Start, play.state);
    tap(SLIDER_X, SLIDER_Y);
    onGame(() -> {
      // A second crash at once, so its score does not beat the first run's.
      play.car.setTransform(-3.2f, play.car.getPosition().y, 0);
      return null;
    });
    waitFor(() -> !play.resultUI.isHide());
    Thread.sleep(1500);
    assertEquals(score, play.pref.getBestScore());
    // Neither a second interstitial nor the gold badge: the green channel differs from gold's 200.
    assertEquals(1, count("showInterstitial"));
    assertFalse(GOLD[1] == pixel(play, 240, 633)[1]);
  }

  @Test
  public void pauseResumesRestartsAndGoesHomeWithTheSliderReset() throws Exception {
    Play play = startRun();
    drag(240, 272, 600);
    tap(PAUSE_X, PAUSE_Y);
    assertEquals(Play.State.Pause, play.state);
    assertTrue(play.pauseUI.isVisible());
    // The pause panel's right button resumes, its middle restarts and its left goes home.
    tap(360, PANEL_Y);
    assertEquals(Play.State.Play, play.state);

    tap(PAUSE_X, PAUSE_Y);
    tap(240, PANEL_Y);
    assertEquals(Play.State.Start, play.state);
    // Restart resets the time and puts the car back at x = 0.
    assertEquals(0, play.time, 0);
    assertEquals(0, onGame(() -> play.car.getPosition().x), 0);

    tap(SLIDER_X, SLIDER_Y);
    drag(240, 272, 600);
    tap(PAUSE_X, PAUSE_Y);
    tap(120, PANEL_Y);
    assertEquals(Play.State.MainMenu, play.state);
    tap(240, MENU_PLAY_Y);
    assertColour(YELLOW, pixel(play, 240, 129)); // the slider ball, back in the middle
  }

  @Test
  public void prefsGiveFirstLaunchDefaultsAndUnlockCars() throws Exception {
    Preferences prefs = Gdx.app.getPreferences("game-prefs");
    // Cleared preferences make the next FilePrefs see a first launch.
    prefs.clear();
    prefs.flush();
    int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    FilePrefs first = new FilePrefs();
    // Each FilePrefs counts a play, so the first sees 1 and the second 2.
    assertEquals(1, first.getTotalPlayed());
    assertEquals(0, first.getBestScore());
    assertTrue(first.getSound());
    assertEquals(1, first.getCar());
    assertFalse(first.getCarLocked(1));
    assertTrue(first.getCarLocked(3));
    assertEquals(today, first.getDateInstalled());

    FilePrefs sameDay = new FilePrefs();
    assertEquals(2, sameDay.getTotalPlayed());
    assertTrue(sameDay.getCarLocked(2));
    // today % 28 + 1 is always another day: 5 gives 6, 28 gives 1, 31 gives 4, so the next
    // FilePrefs finds car 2 unlocked.
    sameDay.setDateInstalled(today % 28 + 1);
    assertFalse(new FilePrefs().getCarLocked(2));

    // Car 3 unlocks at a best score of 300, not 299.
    first.setBestScore(299);
    assertTrue(first.getCarLocked(3));
    first.setBestScore(300);
    assertFalse(first.getCarLocked(3));
  }
}
