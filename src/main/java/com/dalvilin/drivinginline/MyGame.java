/*
 * Measures the screen once in create, stores layout metrics in public fields for screens to read,
 * and then hands control to the Splash screen. It also holds the two platform callbacks supplied
 * by the Android activity and an AssetManager that is shared across screens.
 */
package com.dalvilin.drivinginline;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.dalvilin.drivinginline.actionresolver.ActionResolver;
import com.dalvilin.drivinginline.control.IActivityRequestHandler;
import com.dalvilin.drivinginline.screen.Splash;

public class MyGame extends Game {	
	public int totalRoad = 13;
	public float PIXEL_TO_METERS = 24f ;
	public float screenWidth;
	public float screenHeight;
	public float buttonWidth;
	public float buttonHeight;
  public float contentWidth;
  public float contentHeight;
  public float contentSize;
  public float adsHeight;
  public float padding;
	public float density;
	public float centimeterX;
	public float centimeterY;
	public ActionResolver actionResolver;
	public IActivityRequestHandler handler;
	public AssetManager asset;
	public String userName = "";

	
	public MyGame(ActionResolver actionResolver, IActivityRequestHandler handler){
		this.actionResolver = actionResolver;
		this.handler = handler;
		asset = new AssetManager();
	}
	
	@Override
	public void create() {
	  screenWidth = Gdx.graphics.getWidth();
	  screenHeight = Gdx.graphics.getHeight();
	  density = Gdx.graphics.getDensity();
	  centimeterX = Gdx.graphics.getPpcX();
    centimeterY = Gdx.graphics.getPpcY();
	  // Allows textures whose sides are not powers of two.
	  Texture.setEnforcePotImages(false);	
		// The back key is delivered to the game instead of closing the activity, so screens must
		// handle it.
		Gdx.input.setCatchBackKey(true);
		if (screenWidth <= 480)
		  adsHeight = 50;
		else
		  adsHeight = 90;
		// Two ad strips are reserved, and contentSize is the smaller of the remaining height and
		// the width. For 720x1280, adsHeight is 90 and the height left is 1100, so contentSize is
		// 720 and padding is 9; for 480x800 the values are 50, 700 and 480.
		contentHeight = screenHeight - adsHeight *2;
		contentWidth = screenWidth;
		padding = screenWidth/80;
		if (screenHeight - adsHeight *2 > screenWidth )
		  contentSize = screenWidth;
		else 
		  contentSize = screenHeight - adsHeight*2;
		setScreen(new Splash(this)); 
	}

}
