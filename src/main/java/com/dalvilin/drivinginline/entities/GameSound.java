/*
 * Plays looping music and three effects taken from the game's AssetManager, which must already
 * have loaded all four files. Effects play only while sound is on. The music plays at 0.6 volume
 * and starts on construction if sound is on.
 */
package com.dalvilin.drivinginline.entities;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.dalvilin.drivinginline.MyGame;

public class GameSound {
	Music music;
	Sound explosion;
	Sound click;
	Sound carRun;
	boolean on;
	public GameSound(MyGame game, boolean on){
	  this.on = on;
	  music = game.asset.get("sounds/drive.ogg", Music.class);
		music.setLooping(true);
		music.setVolume(0.6f);
		explosion = game.asset.get("sounds/explosion.ogg", Sound.class);
		carRun = game.asset.get("sounds/car-runstart.ogg", Sound.class);
		click = game.asset.get("sounds/click.wav", Sound.class);
		playMusic();
	}

	public void playMusic(){
		// The isPlaying check keeps repeated calls from restarting the track.
		if (on && !music.isPlaying())
			music.play();
	}
	
	public void stopMusic(){
		// Pauses even when sound is off, so a later play resumes from the same position.
		music.pause();
		
	}
	public void explode(){
		if (on)
			explosion.play();
	}
	public void carStartRun(){
		if (on)
			carRun.play();
	}
	
	public void click() {
		if (on)
			click.play();
	}
	
	/**
	 * Turning sound on resumes the music if it is not playing; turning it off pauses it.
	 */
	public void setOn(boolean on) {
	  this.on = on;
	  if (on) {
	    if (!music.isPlaying()) {
	      music.play();
	    }
	   
	  } else {
	    music.pause();
	  }
	}
}
