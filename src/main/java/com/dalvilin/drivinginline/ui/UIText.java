package com.dalvilin.drivinginline.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIText extends Actor {

	float fontWidth;
	float padding;
	float fontHeight;
	private float x, y;
	String str;
	BitmapFont font;
	int score;
	float width,height;
	
	public UIText(String _str, BitmapFont _font, float _width, float _height)
	{
		width=_width;
		height=_height;
		str= _str;
		font = _font;
		
		// wrap words onto new lines once the line reaches the width
		String[]s=str.split(" ");
		String text="";
		
		float totalWidth=0.0f;
		for(int i=0;i<s.length;i++){
			
			// Each word is measured with its trailing space, and a newline goes before the word
			// that brings the line to the width limit; that word then starts the new line's width.
			totalWidth=totalWidth+font.getBounds(s[i]+" ").width;
			if(totalWidth>=width){
				text+="\n";
				totalWidth=font.getBounds(s[i]+" ").width;
			}
			text+=s[i]+" ";
		}
		str=text;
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
	
	public void updateText(String _text){
		// This uses the same wrapping as the constructor, so the two must stay in step.
		String[]s=_text.split(" ");
		String text="";
		
		float totalWidth=0.0f;
		for(int i=0;i<s.length;i++){
			
			totalWidth=totalWidth+font.getBounds(s[i]+" ").width;
			if(totalWidth>=width){
				text+="\n";
				totalWidth=font.getBounds(s[i]+" ").width;
			}
			text+=s[i]+" ";
		}
		str=text;
	}
	
	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		
		super.setPosition(x, y);
	}
	
	public void setCentered()
	{
		float textWidth= font.getMultiLineBounds(str).width;
		// This centers the text within this actor's width. Only the local x changes, so it must be
		// called again after updateText.
		x= width/2.0f-textWidth/2.0f;
		
	}
	
	public void setTop(){
		float textHeight= font.getMultiLineBounds(str).height;
		// This places the text half its own height below the top. With height 400 and text 20
		// tall, y is 370.
		y=height-textHeight - textHeight/2.0f;
	}
	
	@Override
	public void draw(SpriteBatch batch, float alpha) {
		
		font.drawMultiLine(batch, str, x, y);
	}
}
