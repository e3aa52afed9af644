/*
 * Draws a texture region as a button that sinks by a twentieth of its height while pressed, with
 * an optional alpha fade. Its own touch listener tracks the pressed state, and setPosition also
 * sets the actor bounds so scene2d can hit-test it.
 */
package com.dalvilin.drivinginline.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class UIButton extends Actor {

	float x;
	float y;
	boolean touch = false;
	boolean show = true;
	TextureRegion button;
	float width, height, fade;
	
	public UIButton(TextureRegion textureRegion, float width, float height)
	{	
		button = textureRegion;
		this.width = width;
		this.height = height;
		
		fade = 1.0f;
		addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				touch = true;
				// Returning true claims the touch, so touchUp is delivered and the pressed state
				// is cleared.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				touch = false;
			}
		});
	}
	
	@Override
	public void setVisible(boolean visible)
	{
		// This changes only the show flag, not the actor's visibility; a button with show false is
		// still drawn, just without the pressed offset.
		show = visible;
	}
	
	@Override
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		
		setBounds(x, y, width, height);
		super.setPosition(x, y);
	}

	@Override
	public void draw(SpriteBatch batch, float alpha) {
		float tempY = y;
		
		if (show)
		{
			// pressed buttons are drawn slightly lower
			if (touch)
			{
				tempY = y - height/20.0f;
			} else
			{
				tempY = y;
			}
		}
		
		if (fade < 1.0f)
		{
			// The shared batch is tinted only for partial fades, and white is restored afterwards
			// so later draws are unaffected.
			batch.setColor(1.0f, 1.0f, 1.0f, fade);
		}
		
		batch.draw(button, x, tempY, width, height);
		
		if (fade < 1.0f)
		{
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	public void show(boolean _show)
	{
		show = _show;
	}
	
	public boolean isShow()
	{
		return show;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	public void setFade(float _fade)
	{
		fade = _fade;
	}
}
