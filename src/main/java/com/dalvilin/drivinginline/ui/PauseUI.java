/*
 * Builds a hidden pause overlay: a translucent dark backdrop with a centred row of home, restart
 * and resume buttons. Each button plays a click, hides the overlay and then calls the matching
 * Play method, so Play takes over with the overlay already gone.
 */
package com.dalvilin.drivinginline.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalvilin.drivinginline.screen.Play;

public class PauseUI extends Group{
	
	Play p;
	UIImage background;
	UIScores uiBestScore, uiCurrentScore;
	UIButton buttonHome, buttonRestart, buttonPlay;
	float sliderBallX,sliderBallY;

	// create pause menu
	public PauseUI (Play _p, TextureAtlas atlas, float width, float height) {
		
		 p=_p;
		 background = new UIImage(atlas.findRegion("dot"), 
		width*5, height*5);
		background.setColor(0, 0, 0, 0.4f);
		// The backdrop is five times the group size and centred on the origin. It spans from -2.5
		// to +2.5 times the width and height, covering the whole group area with margin.
		background.setPosition(0-width*5/2, 0-height*5/2);
		
		float buttonSize = width/6;
		float padding = buttonSize/2;
		float totalWidth = buttonSize*3+padding*2;
		// Three buttons with half-size gaps span four button widths, which is 2/3 of the width. At
		// width 480 the buttons are 80 wide and start at x 80, 200 and 320, ending 80 from the
		// right edge.
		float xPos = width/2 - totalWidth/2;
	
		buttonHome = new UIButton(atlas.findRegion("button-home"), buttonSize, buttonSize);
		buttonHome.setPosition(xPos, height/2-buttonSize/2);
		xPos+=buttonSize+padding;
		
		buttonRestart = new UIButton(atlas.findRegion("button-restart"), buttonSize, buttonSize);
		buttonRestart.setPosition(xPos, height/2-buttonSize/2);
		xPos+=buttonSize+padding;
		
		buttonPlay = new UIButton(atlas.findRegion("button-play"), buttonSize, buttonSize);
		buttonPlay.setPosition(xPos, height/2-buttonSize/2);
		
		// listener
		buttonHome.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				p.sound.click();
				setVisible(false);
				p.gameMenu();
				super.clicked(event, x, y);
				
			}
		});
		
		buttonRestart.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				p.sound.click();
				setVisible(false);
				p.gameRestart();
				super.clicked(event, x, y);
			}
		});
		
		buttonPlay.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				p.sound.click();
				setVisible(false);
				p.gamePlay();
				super.clicked(event, x, y);
			}
		});

		setVisible(false);
		setBounds(0, 0, width, height);
		addActor(background);
		addActor(buttonHome);
		addActor(buttonRestart);
		addActor(buttonPlay);

	}

}
