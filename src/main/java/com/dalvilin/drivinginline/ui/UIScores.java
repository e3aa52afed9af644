/*
 * Draws an integer score with a bitmap font at a stored point, either left-aligned or, when
 * setAuto is on, centered horizontally on x.
 */
package com.dalvilin.drivinginline.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIScores extends Actor {

	float fontWidth;
	float scale;
	float padding;
	float fontHeight;
	private float x, y;
	String str;
	BitmapFont font;
	int score;
	
	boolean autoPosition = false;
	
	public UIScores(String _str, BitmapFont _font, float height)
	{
		str = _str;
		font = _font;
		
		padding = height/2.0f;
		// This height reflects the font's scale at the time of construction.
		fontHeight = font.getBounds("A").height;
	}
	
	@Override
	public float getHeight(){
		return font.getBounds("A").height;
	}
	
	@Override
	public float getX(){
		return x;
	}
	
	@Override
	public float getY(){
		return y;
	}
	
	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		// Shifts the draw point down by one letter height.
		this.y = y-fontHeight;
		
		super.setPosition(x, y);
	}
	
	public void setAuto(boolean auto)
	{
		autoPosition = auto;
	}
	
	public void updateScore(int _score)
	{
		score = _score;
	}
	
	@Override
	public void draw(SpriteBatch batch, float alpha) {
		String scoreStr = ""+score;
		
		// auto position centers the text on x
		if (autoPosition)
		{
			// e.g. x 240 and a 60-wide "120" draw from 210.
			float tmpFontWidth = font.getBounds(scoreStr).width;
			font.draw(batch, scoreStr, x-tmpFontWidth/2.0f, y);
		} else
		{
			font.draw(batch, scoreStr, x, y);
		}
	}
}
