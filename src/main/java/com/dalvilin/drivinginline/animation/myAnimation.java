/*
 * Cuts a texture region into an equal grid of frames and plays them at 0.025 seconds each, drawn
 * centred on a point. set positions the animation and starts it, rewinding one-shot animations.
 * draw advances time by the frame delta only once started. isAnimationFinished reports completion
 * only for one-shot animations.
 */
package com.dalvilin.drivinginline.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class myAnimation {
	TextureRegion currentFrame = null;
	float x, y, w, h;
	Animation animation;
	boolean repeat;
	TextureRegion[] frames;
	float stateTime;
	boolean start;
	
	public myAnimation(TextureRegion region, float width, float height, int cols, int rows, boolean repeat){
		w = width;
		h = height;
		this.repeat = repeat;
		// Cell size uses integer division, so a 256-pixel-wide region split into 3 columns gives
		// 85-pixel frames and leaves 1 pixel unused.
		TextureRegion[][] tmp = region.split(region.getRegionWidth() / cols, region.getRegionHeight()  / rows);  
		frames = new TextureRegion[cols * rows];
		int index = 0;
	  // Frames are stored row by row, left to right, which is the play order.
	  for(int i = 0; i < rows; i++)
	  {
	      for(int j = 0; j < cols; j++)
	      {
	          frames[index++] = tmp[i][j];
	      }
	  } 
	  animation = new Animation(0.025f, frames);
	  stateTime = 0f;
	  // Looping animations draw from the start; one-shot ones wait for set.
	  start = repeat;
	}

	public void set(float x, float y){
		this.x = x;
		this.y = y;
		start = true;
		if (!repeat)
			stateTime = 0f;
	}
	
	public void draw(SpriteBatch batch){
		if (start) {
			stateTime += Gdx.graphics.getDeltaTime(); 
			currentFrame = animation.getKeyFrame(stateTime, repeat);
			batch.draw(currentFrame, x - w/2, y - h/2, w, h);	
		}
	}
	public boolean isAnimationFinished(){
		if (!repeat)
			return animation.isAnimationFinished(stateTime);
		// A looping animation never reports that it has finished.
		return false;
	}
	
}
