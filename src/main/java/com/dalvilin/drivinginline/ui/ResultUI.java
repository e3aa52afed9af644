/*
 * Shows the end-of-round panel: a dimmed backdrop, the score, a new-record banner and home and
 * restart buttons, all in a group that slides down onto the screen from one screen height above.
 * show and hide run the slide and set the hide flag, and act reads that flag each frame to fade
 * the backdrop in or out. setBest supplies the score to display and tells act whether to reveal
 * the record banner after a short delay. Each button plays a click, calls hide and then hands
 * control to the Play screen's gameMenu or gameRestart.
 */
package com.dalvilin.drivinginline.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalvilin.drivinginline.screen.Play;

public class ResultUI extends Group {
	
	/**
	 * Counts calls to show; starting at 3 makes the first show display an interstitial.
	 */
	public int adsShow = 3;
	public int adcolonyShow = 7;
	int bestScore;
	
	float sliderBallX;
	float sliderBallY;
	float delay = 0.0f;
	
	Play p;
	UIImage background;
	UIButton buttonHome;
	UIButton buttonRestart;
	BitmapFont font;
	UIScores uiBestScore;
	UIImage bestRecord;
	
	boolean hide;
	boolean best;
	
	public ResultUI(Play _p, TextureAtlas atlas, float width, float height) {
		p = _p;
		
		// dimmed backdrop five times the screen size, centered on the origin
		background = new UIImage(atlas.findRegion("dot"), 5.0f*width, 5.0f*height);
		background.setColor(0.0f, 0.0f, 0.0f, 0.4f);
		// The backdrop is offset by half its size so it covers the screen even while the group is
		// mid-slide.
		background.setPosition(0.0f-5.0f*width/2.0f, 0.0f-5.0f*height/2.0f);
		
		float buttonSize = width/6.0f;
		float padding = buttonSize/2.0f;
		float totalWidth = 2.0f*buttonSize+padding;
		// Centers the two buttons and the gap between them; e.g. width 480 gives size 80, padding
		// 40 and a total of 200, so home sits at x 140 and restart at 260.
		float xPos = width/2.0f-totalWidth/2.0f;
		
		buttonHome = new UIButton(atlas.findRegion("button-home"), buttonSize, buttonSize);
		buttonHome.setPosition(xPos, height/2.0f - buttonSize/2.0f);
		
		xPos += buttonSize + padding;
		
		buttonRestart = new UIButton(atlas.findRegion("button-restart"), buttonSize, buttonSize);
		buttonRestart.setPosition(xPos, height/2.0f - buttonSize/2.0f);

		buttonHome.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				p.sound.click();
				hide();
				
				p.gameMenu();
				super.clicked(event, x, y);
			}
			
		});
		
		buttonRestart.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				p.sound.click();
				hide();
				p.gameRestart();
				super.clicked(event, x, y);
			}
			
		});
		
		Texture tempTexture = new Texture("fonts/led.png");
		tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("fonts/led.fnt"),new TextureRegion(tempTexture), false);
		float desiredFontHeight = buttonSize;
		float scale = 1.0f / (font.getBounds("A").height / desiredFontHeight);
		font.setScale(scale);
		
		uiBestScore = new UIScores("0", font, buttonSize);
		uiBestScore.setPosition(width/2.0f, height/2.0f+2.0f*buttonSize);
		uiBestScore.setAuto(true);
		
		bestRecord = new UIImage(atlas.findRegion("new-record"), totalWidth, totalWidth/3.0f);
		bestRecord.setPosition(width/2.0f-totalWidth/2.0f, height/2.0f+2.0f*buttonSize+buttonSize/2.0f);
		
		setBounds(0, 0, width, height);

		addActor(background);
		addActor(uiBestScore);
		addActor(bestRecord);
		bestRecord.setVisible(false);
		addActor(buttonHome);
		addActor(buttonRestart);
	
		setPosition(0, p.g.screenHeight);
		hide = true;
		best = false;
	}
	
	public void show()
	{
		hide = false;
		addAction(Actions.moveTo(0, 0, 0.2f));
		
		// An interstitial shows on the first call and then on every third one: the counter resets
		// to 0, is bumped to 1, and reaches 3 again two calls later.
		if (adsShow%3 == 0) {
			p.g.actionResolver.showInterstitial();
			adsShow = 0;
		}
		adsShow = adsShow + 1;
	}
	
	public void hide()
	{
		hide = true;
		// Resetting delay and hiding the banner lets the next show replay the record reveal.
		delay = 0.0f;
		bestRecord.setVisible(false);
		addAction(Actions.moveTo(0, p.g.screenHeight, 0.5f));
	}
	
	public boolean isHide()
	{
		return hide;
	}

	@Override
	public void act(float delta) {
		if (hide)
		{
			background.fadeOut();
		}else
		{
			if (best) {
				// This counts frames, not seconds: 0.02 per act call reaches 1.0 after about 50
				// frames.
				if (delay < 1.0f) {
					delay += 0.02f;
				} else {
					// The visibility check makes the sound play once per reveal.
					if (!bestRecord.isVisible()) {
						p.sound.explode();
						bestRecord.setVisible(true);
					}
				}
			}
			background.fadeIn(0.5f);
		}
		super.act(delta);
	}
	
	public void setBest(boolean best, int score)
	{
		this.best = best;
		this.bestScore = score;
		uiBestScore.updateScore(bestScore);
		uiBestScore.setVisible(true);
	}
}
