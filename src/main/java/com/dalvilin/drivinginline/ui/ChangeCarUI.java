/*
 * Builds a hidden car-selection panel: a translucent background with one row per car, plus a title
 * and home button above it. Each row holds a dark text area, a description and the car image, and
 * the rows are stacked top-down with sizes derived from the given width. Clicking a row moves the
 * green highlight and tells Play which car to use. Lock state is re-read from p.pref on every
 * reset, so locked rows ignore clicks and show a lock message.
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

public class ChangeCarUI extends Group{
	
	int totalCar = 3;
	Play p;
	UIImage car2,car3;
	BitmapFont font,font2;
	UIText titleText;
	float padding;
	
	UIImage selected;
	float sliderBallX,sliderBallY;
	
	boolean[] locked;
	String[] desc;
	
	UIImage[] textArea;
	UIText[] text;
	
	UIButton buttonHome;

	public ChangeCarUI (Play _p, TextureAtlas atlas, float width, float height, int selectedCar) {
		p = _p;

		Texture tempTexture = p.g.asset.get("fonts/myfont.png", Texture.class);
		tempTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); 
		font  = new BitmapFont(Gdx.files.internal("fonts/myfont.fnt"), new TextureRegion(tempTexture), false);
		font2  = new BitmapFont(Gdx.files.internal("fonts/myfont.fnt"), new TextureRegion(tempTexture), false);
		
		// Both fonts are scaled from the unscaled width of "A". The title font targets width/24,
		// so an A is 20 wide at width 480; the body font below targets width/36, about 13.3.
		float fontWidth = font.getBounds("A").width;
		float desiredWidth = width/24;
		float ratio = fontWidth / desiredWidth;
		font2.setScale(1/ratio);
		
		titleText = new UIText("Select Car", font2, width, height);
		
		desiredWidth = width/36;
		ratio = fontWidth / desiredWidth;
		
		font.setScale(1/ratio);
		
		float backgroundWidth = 95*width/100;
		padding = 0.025f*width;
		// At width 480: background 456, padding 12, each row's square 124.8, text area 432, and
		// three rows plus two gaps total 398.4 high.
		float textureSize = 30*backgroundWidth/100-padding;
		float textAreaWidth = backgroundWidth-padding*2;
		float totalHeight = totalCar*textureSize+padding*(totalCar-1);
		
		
		
		float backogroundHeight = totalHeight+padding*2;
				
		// background
		UIImage background = new UIImage(p.g.asset.get("img/dot.png", Texture.class), 
		backgroundWidth, backogroundHeight);
		background.setColor(0, 0, 0, 0.4f);
		float backgroundX = 0+2.5f*width/100;
		background.setPosition(backgroundX, height/2-backogroundHeight/2 );
		
		

		// selected
		selected = new UIImage(p.g.asset.get("img/dot.png", Texture.class), 
				padding/2+textAreaWidth, padding/2+textureSize);
		selected.setColor(0, 1, 0, 0.9f);
		// This is a placeholder position; updateSelected at the end of the constructor moves the
		// highlight onto the chosen row.
		selected.setPosition(padding*2-padding/4, 150);
		
		
		locked = new boolean[totalCar];
		for (int i=0;i<totalCar;i++)
		{
			// Car numbers are 1-based while the arrays are 0-based.
			locked[i]=p.pref.getCarLocked(i+1);
		}
		
		desc = new String[totalCar];
		desc[0] = "Volkswagen Beetle";
		desc[1] = "GT Mustang";
		desc[2] = "Mercedes Benz SLK";
		
		textArea = new UIImage[totalCar];
		text = new UIText[totalCar];
		
		UIImage[] car = new UIImage[totalCar];
		
		// Rows start one padding inside the top of the background, and yPos moves down one row
		// plus one gap per iteration.
		float yPos = background.getY()+background.getHeight()-padding-textureSize;
		
		for (int i=0;i<totalCar;i++)
		{
			
			textArea[i] = new UIImage(p.g.asset.get("img/dot.png", Texture.class), 
				textAreaWidth, textureSize);
			textArea[i].setColor(0, 0, 0, 0.9f);
			textArea[i].setPosition(padding+backgroundX, yPos);			
						
			text[i] = new UIText(desc[i], font, textArea[i].getWidth()-padding*2-textureSize, height);
			text[i].setPosition(textArea[i].getX()+padding+textureSize, 
					textArea[i].getY()+textArea[i].getHeight()-padding);		
						
			car[i] = new UIImage(atlas.findRegion("car"+(i+1)), 0, textureSize/2);
			car[i].setPosition(padding+backgroundX+textureSize/2-car[i].getWidth()/2, 
					textureSize/2+yPos-car[i].getHeight()/2);

			yPos -= padding+textureSize;		
			
			textArea[i].setBounds(textArea[i].getX(), 
					textArea[i].getY(), textArea[i].getWidth(), textArea[i].getHeight());
			
		}
		
	
		// home button
		float buttonSize = width/6;
		buttonHome = new UIButton(atlas.findRegion("button-home"), buttonSize, buttonSize);
		buttonHome.setPosition(width-padding-buttonSize, background.getY()+padding+background.getHeight());
		
		titleText.setPosition(padding, background.getY()+padding+background.getHeight()+font2.getBounds("A").height);
		
		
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
		
		// Row 0 reacts to every click, while rows 1 and 2 react only while unlocked; the car
		// number passed to Play is the row index plus one.
		textArea[0].addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				p.sound.click();
				updateSelected(0);
				p.changeTheCar(1);
				super.clicked(event, x, y);
			}
		});
		
		textArea[1].addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				if (!locked[1])
				{
					p.sound.click();
					updateSelected(1);
					p.changeTheCar(2);
				}
				super.clicked(event, x, y);
			}
		});
		
		textArea[2].addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				
				if (!locked[2])
				{	
					p.sound.click();
					updateSelected(2);
					p.changeTheCar(3);
				}
				super.clicked(event, x, y);
			}
		});

		// This must come after the rows are built, because the overridden setVisible calls reset,
		// which reads locked and text for every row.
		setVisible(false);
		setBounds(0, 0, width, height);
		addActor(background);
		addActor(selected);
	
		for (int i=0;i<totalCar;i++)
		{
			addActor(textArea[i]);
			addActor(text[i]);
			addActor(car[i]);
		}
	
		addActor(titleText);
		addActor(buttonHome);
		
		// selectedCar is 1-based, so it must lie in 1..totalCar or the array lookup fails.
		updateSelected(selectedCar-1);
		
	}
	
	
	public void updateSelected(int index)
	{
		reset();
		// The highlight is padding/2 larger than a row and offset by padding/4, leaving a
		// padding/4 border around the selected row.
		selected.setPosition(textArea[index].getX()-padding/4, textArea[index].getY()-padding/4);
	}
	
	public void reset()
	{
		for (int i=0;i<totalCar;i++)
		{
			locked[i]=p.pref.getCarLocked(i+1);
			
			if (locked[i])
			{
				// Row 1 gets its own lock message; the other rows share the score message.
				if (i==1)
					text[i].updateText("locked - this car will be unlocked tomorrow");
				else
					text[i].updateText("locked - you need to get score 300 to unlock this car");
			}
			else
				text[i].updateText(desc[i]);
		}
	}
	
	
	public void select(int index)
	{
		// The label lasts only until the next reset, which updateSelected and setVisible both
		// trigger.
		text[index].updateText("selected");
	}
	
	@Override
	public void setVisible(boolean visible) {
		reset();
		super.setVisible(visible);
	}
	
}
