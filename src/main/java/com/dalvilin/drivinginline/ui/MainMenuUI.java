/*
 * Builds the main menu: a best-score line at the top, the logo, a stack of play, rate and more
 * buttons below it, and sound and car buttons in the top corners. All sizes come from the given
 * width and height. Each button plays a click through p.sound before acting. Play and car hide
 * this menu before handing control to Play, and the sound button toggles both the stored
 * preference and p.sound. The best score is re-read from p.pref whenever visibility changes.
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

public class MainMenuUI extends Group{
	
	Play p;
	UIImage logo;
	
	BitmapFont font;
	
	UIText text;
	String bestScoreStr;
	
	UIButton buttonPlay,buttonMore,buttonRate,buttonSound,buttonCar;

	// create main menu
	public MainMenuUI (Play _p, TextureAtlas atlas, float width, float height) {
		
		 p=_p;
		 float buttonSize = width/7;
		 
		 Texture tempTexture = p.g.asset.get("fonts/myfont.png", Texture.class);
		 tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		 font  = new BitmapFont(Gdx.files.internal("fonts/myfont.fnt"), new TextureRegion(tempTexture), false);

		 // The font is scaled so an "A" is width/20 wide, for example 24 at width 480.
		 float fontWidth = font.getBounds("A").width;
		 float desiredWidth = width/20;
		 float ratio = fontWidth / desiredWidth;
		 font.setScale(1/ratio);
		 font.setColor(0.2f, 0.3f, 1, 1);
		
		 bestScoreStr = "Best : " + p.pref.getBestScore();
		 text = new UIText(bestScoreStr, font, width, height);
		 text.setCentered();
		 text.setTop();

		 // size of the menu buttons
		 float buttonHeight=height/10;
		 // At height 800 the stacked buttons are 240 by 80, with gaps of about 26.7.
		 float buttonWidth=buttonHeight*3;
		 float padding=buttonHeight/3;
		 
		 float logoWidth=width/1.2f;
		 float logoRatio = (float) atlas.findRegion("logo").getRegionWidth()/atlas.findRegion("logo").getRegionHeight();
		 float logoHeight=logoWidth/2.723f;
		 
		 float menuHeight=buttonHeight*2+logoHeight+padding+padding*2;
		 
		 // logo
		 float xPos=(width/2)-logoWidth/2;
		 // The logo's top sits one corner-button size plus two paddings below the top edge,
		 // clearing the corner buttons. Each following button then steps down one button height
		 // plus one padding, sharing the play button's centred x.
		 float yPos=height-buttonSize-padding*2-logoHeight;
		 logo = new UIImage(atlas.findRegion("logo"), logoWidth, logoHeight);
		 logo.setPosition(xPos, yPos);
		 
		 // play button
		 xPos=width/2-buttonWidth/2;
		 yPos-=buttonHeight+padding;
		 buttonPlay = new UIButton(atlas.findRegion("button-play-big"), buttonWidth, buttonHeight);
		 buttonPlay.setPosition(xPos, yPos);
		 
		 // rate button
		
		 yPos-=buttonHeight+padding;
		 buttonRate = new UIButton(atlas.findRegion("button-rate"), buttonWidth, buttonHeight);
		 buttonRate.setPosition(xPos, yPos);

		// more button
		yPos-=buttonHeight+padding;
		buttonMore = new UIButton(atlas.findRegion("button-more"), buttonWidth, buttonHeight);
		buttonMore.setPosition(xPos, yPos);
		

		buttonSound = new UIButton(atlas.findRegion("button-sound-on"), buttonSize, buttonSize);
		// Corner buttons are width/7 square and inset by a third of their size from the top and
		// side edges.
		buttonSound.setPosition(buttonSize/3, height-buttonSize-buttonSize/3);
		
		buttonCar = new UIButton(atlas.findRegion("button-car"), buttonSize, buttonSize);
		buttonCar.setPosition(width-buttonSize/3-buttonSize, height-buttonSize-buttonSize/3);
		
		// Button opacity shows the sound setting: full when on, half when off.
		if (p.pref.getSound())
			buttonSound.setFade(1f);
		else
			buttonSound.setFade(0.5f);
		
		// listener
		
		buttonMore.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) { 
				p.sound.click();
				p.showMoreGames();
				super.clicked(event, x, y);
			}
		});
		
		buttonRate.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) { 
				p.sound.click();
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.dalvilin.drivinginline");
				super.clicked(event, x, y);
			}
		});

		buttonCar.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) { 
				p.sound.click();
				setVisible(false);
				p.changeCar();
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
		
		buttonSound.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) { 
			
				p.sound.click();

				// The stored preference decides which way the toggle goes. The preference, p.sound
				// and the button fade are updated together so they stay in agreement.
				if (p.pref.getSound())
				{
					
					p.pref.setSound(false);
					p.sound.setOn(false);
					buttonSound.setFade(0.5f);
				}
				else
				{
					p.pref.setSound(true);
					p.sound.setOn(true);
					buttonSound.setFade(1f);
				}
				
				super.clicked(event, x, y);
			}
		});
		
		setBounds(0, 0, width, height);
		addActor(buttonSound);
		addActor(buttonMore);
		addActor(buttonRate);
		addActor(buttonCar);
		addActor(buttonPlay);
		addActor(text);
		addActor(logo);

	}
	
	@Override
	public void setVisible(boolean visible) {
		// Refreshing here means that hiding or showing the menu picks up any best score saved
		// during play.
		updateBestScore();
		super.setVisible(visible);
	}
	
	public void updateBestScore() {
		
		bestScoreStr = "Best : " + p.pref.getBestScore();
		text.updateText(bestScoreStr);
		text.setCentered();
		text.setTop();
	}


}
