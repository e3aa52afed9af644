/*
 * Drifts random square cloud sprites down the screen and respawns them above it. On each draw,
 * every cloud moves down by its speed times the frame delta. A cloud whose top edge drops below
 * bottom is removed and replaced by a new batch starting at top. createCloud sizes each batch by
 * how many clouds are still alive.
 */
package com.dalvilin.drivinginline.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class Clouds {
	TextureAtlas atlas;
	float width;
	float height;
	Array<Cloud> clouds;
	
	public Clouds(TextureAtlas atlas, float w, float h){
		this.atlas = atlas;
		width = w;
		height = h;
		clouds = new Array<Cloud>();	
		createCloud(1f);	
	}
	
	public void draw(SpriteBatch batch, float top, float bottom){
		if (clouds.size > 0 ){
			Iterator<Cloud> iter = clouds.iterator();
			while (iter.hasNext()){
				Cloud c = iter.next();
				// Cloud speed ranges from 10/32 to 100/32, about 0.31 to 3.13 units per second.
				c.y = c.y - c.speed * Gdx.graphics.getDeltaTime();
				batch.draw(atlas.findRegion("cloud" + c.type), c.x, c.y, c.width, c.height);
				// c.y + c.height is the top edge, so a cloud is dropped only once it is fully
				// below bottom.
				if (c.y + c.height < (bottom) ){
					iter.remove();
					createCloud(top);
				}
			}
		}
	}
	
	public void resetClouds(float top) {
		if (clouds.size > 0 ){
			for(int i=0;i<clouds.size;i++){
				clouds.removeIndex(i);
			 }
		}
		
		clouds.clear();
		createCloud(top);
	}
	
	public void createCloud(float top){
		// With no clouds alive a batch holds 1 to 3, with one alive 1 to 2, and otherwise exactly
		// 1.
		int max = 1;
		if (clouds.size == 1) max = 2;
		if (clouds.size == 0) max = 3;
		int total = MathUtils.random(1, max);
		for (int i=0;i< total; i++){
			float speed = MathUtils.random(10, 100);
			int type = MathUtils.random(1, 5);
			float size = MathUtils.random(width / 8, width / 2);
			// Size runs from an eighth to half of width, and x may start up to half a cloud left
			// of -width/2, so a cloud can begin partly off the left edge.
			float x = MathUtils.random(-width / 2  - size/2 , width / 2);
			// Spawn height lies between top and top plus half the height.
			float y = MathUtils.random(top, height / 2 + top);
			Cloud c = new Cloud(x, y, type, speed, size);
			clouds.add(c);
		}
	}
	
	private class Cloud {
		float x,y,width,height,speed;
		int type;

		public Cloud(float x, float y, int t, float s, float size){
			this.x = x;
			this.y = y;
			this.type = t;
			this.speed = s / 32;
			width = size;
			height = size;
		}
	}
}
