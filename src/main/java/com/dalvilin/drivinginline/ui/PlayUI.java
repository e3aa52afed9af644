/*
 * Builds the in-game overlay as one scene2d group: a HUD strip across the top holds the score, the
 * best score and the pause button, and a slider bar near the bottom has a ball centered on it.
 * Every size comes from atlas aspect ratios and the given width and height, so the layout scales
 * with the screen. The group starts hidden. The pause button hides it again and calls gamePause on
 * the Play screen, and a click on the slider calls gamePlay. During play the owner moves the ball
 * with updateSliderBallPos, recenters it with reset and passes scores through updateScore and
 * updateBestScore.
 */
package com.dalvilin.drivinginline.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalvilin.drivinginline.screen.Play;

public class PlayUI extends Group {
	Play p;
	UIImage hud;
	UIImage slider;
	float sliderBallY;
	float sliderBallX;
	UIImage sliderBall;
	BitmapFont scoreFont;
	UIScores score;
	UIScores bestScore;
	UIButton buttonPause;
	
	public PlayUI(Play _p, TextureAtlas atlas, float width, float height)
	{
		p = _p;
		// The HUD keeps the atlas region's aspect ratio at full screen width; e.g. a 640x160
		// region on a 480-wide screen gives a height of 120.
		float ratio = (float) atlas.findRegion("hud").getRegionWidth() / atlas.findRegion("hud").getRegionHeight();
		float hudWidth = p.g.screenWidth;
		float hudHeight = hudWidth / ratio;
		
		hud = new UIImage(atlas.findRegion("hud"), hudWidth, hudHeight);
		hud.setPosition(0, height-hudHeight);
		
		ratio = (float) atlas.findRegion("slider").getRegionWidth() / atlas.findRegion("slider").getRegionHeight();
		float sliderWidth = p.g.screenWidth;
		float sliderHeight = sliderWidth / ratio;
		
		slider = new UIImage(atlas.findRegion("slider"), sliderWidth, sliderHeight);
		// This works out to height/4 minus four thirds of the slider height; e.g. height 800 and
		// slider height 60 put the slider at y 120.
		slider.setPosition(0, height/2.0f-sliderHeight/3.0f-height/4.0f-sliderHeight);
		
		float sliderBallSize = sliderHeight/2.5f;
		sliderBallY = height/2.0f-sliderHeight/3.0f-height/4.0f-sliderBallSize-sliderBallSize/2.0f;
		sliderBallX = width/2.0f-sliderBallSize/2.0f;
		
		sliderBall = new UIImage(atlas.findRegion("slide-ball"), sliderBallSize, sliderBallSize);
		sliderBall.setPosition(sliderBallX, sliderBallY);
		
		Texture tempTexture = new Texture("fonts/led.png");
		tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		scoreFont = new BitmapFont(Gdx.files.internal("fonts/led.fnt"),new TextureRegion(tempTexture), false);
		float desiredFontHeight = hudHeight/2.0f;
		// The "A" is measured at the font's initial scale, so this scale makes an "A" half as tall
		// as the HUD; e.g. a desired height of 60 and a 30-unit "A" give scale 2.
		float scale = 1.0f / (scoreFont.getBounds("A").height / desiredFontHeight);
		scoreFont.setScale(scale);
		
		score = new UIScores("", scoreFont, hudHeight/2.0f);
		score.setPosition(width/2.0f, height-hudHeight/10.0f);
		score.setAuto(true);
		
		bestScore = new UIScores("", scoreFont, hudHeight/2.0f);
		bestScore.setPosition(0.0f+width/30.0f, height-hudHeight/10.0f);

		float buttonSize = hudHeight/2.0f;
		buttonPause = new UIButton(atlas.findRegion("pause"), buttonSize, buttonSize);
		buttonPause.setPosition(width - buttonSize - buttonSize/2.0f, height - buttonSize/4.0f - buttonSize);
		
		buttonPause.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				p.sound.click();
				setVisible(false);
				p.gamePause();
				super.clicked(event, x, y);
			}
			
		});
		
		// UIImage.setPosition only stores its own drawing coordinates, so this sets the actor's
		// bounds to give the click listener a hit area where the slider is drawn.
		slider.setBounds(slider.getX(), slider.y, sliderWidth, sliderHeight);
		slider.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				p.gamePlay();
				super.clicked(event, x, y);
			}
			
		});
		
		setVisible(false);
		
		addActor(hud);
		addActor(slider);
		addActor(sliderBall);
		addActor(buttonPause);
		addActor(score);
		addActor(bestScore);
	}
	
	public void updateSliderBallPos(float x)
	{
		// x is an offset from the centered rest position, not an absolute coordinate.
		sliderBall.setPosition(sliderBallX+x, sliderBallY);
	}
	
	public void reset()
	{
		sliderBall.setPosition(sliderBallX, sliderBallY);
	}
	
	public void updateScore(int _score)
	{
		score.updateScore(_score);
	}
	
	public void updateBestScore(int _bestScore)
	{
		bestScore.updateScore(_bestScore);
	}
}
