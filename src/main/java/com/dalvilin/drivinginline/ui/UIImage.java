/*
 * Draws a texture or texture region at its own stored position and size, with an RGB tint and an
 * alpha value that fadeIn and fadeOut change by one step per call. It keeps x, y, width and height
 * in its own fields and overrides their getters, while setPosition leaves the actor's own position
 * untouched.
 */
package com.dalvilin.drivinginline.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class UIImage extends Actor {

	float x;
	float y;
	boolean tex = false;
	Texture texture;
	float width, height, fade, r, g, b;
	TextureRegion textureR;
	
	public UIImage(Texture _texture, float width, float height)
	{	
		texture = _texture;
		this.width = width;
		this.height = height;
		
		fade = 1.0f;
		r = g = b = 1.0f;
		tex = true;
	}
	
	public UIImage(TextureRegion _texture, float width, float height)
	{
		textureR = _texture;
		this.width = width;
		this.height = height;
		
		// a zero width keeps the region's aspect ratio
		if (width == 0)
		{
			float texWidth = textureR.getRegionWidth();
			float texHeight = textureR.getRegionHeight();
			float ratio = texHeight/texWidth;
			// e.g. a 200x100 region at height 50 gives ratio 0.5 and width 100.
			this.width = height/ratio;
		}
		
		fade = 1.0f;
		r = g = b = 1.0f;
		tex = false;
	}
	
	@Override
	public void setPosition(float _x, float _y) {
		this.x = _x;
		this.y = _y;
	}
	
	@Override
	public void setColor(float _r, float _g, float _b, float _a)
	{
		r = _r;
		g = _g;
		b = _b;
		fade = _a;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The r, g and b tint is applied only when fade differs from 1.
		if (fade != 1.0f)
		{
			batch.setColor(r, g, b, fade);
		}
		
		if (tex)
			batch.draw(texture, x, y, width, height);
		else
			batch.draw(textureR, x, y, width, height);
			
		if (fade != 1.0f)
		{
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		super.draw(batch, parentAlpha);
	}
	
	public float getAlpha()
	{
		return fade;
	}
	
	public void fadeOut()
	{
		// Steps down by 0.02 per call but never reaches 0, so the image stays faintly drawn.
		if (fade-0.02f > 0.0f)
			fade -= 0.02f;
	}
	
	public void fadeIn(float fading)
	{
		// Stops within 0.02 of the target; e.g. from 0.4 toward 0.5 it climbs in 0.02 steps to
		// about 0.48.
		if (fade+0.02f < fading)
		{
			fade += 0.02f;
		}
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
	public float getWidth(){
		return width;
	}
	
	@Override
	public float getHeight(){
		return height;
	}
}
