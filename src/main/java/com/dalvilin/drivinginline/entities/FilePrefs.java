/*
 * Wraps the libGDX preference store "game-prefs", which holds the play count, best score, sound,
 * chosen car and car lock flags. The constructor counts a launch and writes defaults on the first
 * one. It unlocks car 2 once the day of the month differs from the stored install day. Car 3
 * unlocks through setBestScore. Every setter flushes at once.
 */
package com.dalvilin.drivinginline.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;

public class FilePrefs {
	int totalPlayed = 0;
	Preferences prefs;
	private static final String PLAYED = "played";
	private static final String RATED = "rated";
	private static final String BEST_SCORE = "best-score";
	private static final String SOUND = "sound";
	private static final String CAR = "car";
	private static final String CAR1_LOCKED = "car1-locked";
	private static final String CAR2_LOCKED = "car2-locked";
	private static final String CAR3_LOCKED = "car3-locked";
	private static final String DATE_INSTALLED = "date-installed";
	boolean rated;
	
	public FilePrefs(){
		prefs = Gdx.app.getPreferences("game-prefs");
		// A missing key reads as 0, so the first launch gives a count of 1 and triggers the
		// defaults below.
		totalPlayed = prefs.getInteger(PLAYED);
		totalPlayed += 1;
		rated = prefs.getBoolean(RATED);
		Calendar c = Calendar.getInstance();
		if (totalPlayed == 1) {
			setBestScore(0);
			setSound(true);
			setCar(1);
			setCarLock(1, false);
			setCarLock(2, true);
			setCarLock(3, true);
			// Date.getDate returns the day of the month, from 1 to 31.
			setDateInstalled(c.getTime().getDate());
		}
		// For an install on day 14, any launch on a day other than the 14th unlocks car 2.
		if (getCarLocked(2)) {
			if (c.getTime().getDate() != getDateInstalled()) 
				setCarLock(2, false);
		}
		setPlayed(totalPlayed);
	  prefs.flush();
	}
	
	public boolean isRated() {
		// Returns the value read at construction; setRated changes only the stored preference,
		// which the next FilePrefs will see.
		return rated;
	}
	
	public void setRated() {
		prefs.putBoolean(RATED, true);
		prefs.flush();
	}
	
	public void setPlayed(int total){
		prefs.putInteger(PLAYED, total);
		prefs.flush();
	}
	
	public void setBestScore(int score) {
		// Any saved score of 300 or more unlocks car 3, while 299 does not. The score is written
		// as given, so callers must compare it with getBestScore themselves.
		if ( score >= 300 && getCarLocked(3) ) 
			setCarLock(3, false);
		prefs.putInteger(BEST_SCORE, score);
		prefs.flush();
	}
	
	public int getBestScore() {
		return prefs.getInteger(BEST_SCORE);
	}
	
	public int getTotalPlayed() {
		// This is the count including the current launch.
		return totalPlayed;
	}
	
	public void setSound(boolean on) {
		prefs.putBoolean(SOUND, on);
		prefs.flush();		
	}
	
	public boolean getSound() {
		return prefs.getBoolean(SOUND);
	}
	
	public void setCar(int car) {
		prefs.putInteger(CAR, car);
		prefs.flush();		
	}
	
	public int getCar() {
		return prefs.getInteger(CAR);
	}

	public void setCarLock(int car, boolean locked) {
		// The key for car 2 is "car2-locked", matching the CAR2_LOCKED form.
		prefs.putBoolean("car" + car + "-locked", locked);
		prefs.flush();
	}
	
	public boolean getCarLocked(int car) {
		return prefs.getBoolean("car" + car + "-locked");
	}
	
	public void setDateInstalled(int d) {
		prefs.putInteger(DATE_INSTALLED, d);
		prefs.flush();
	}
	
	public int getDateInstalled() {
		return prefs.getInteger(DATE_INSTALLED);
	}
	
}
