/*
 * Shows a loading logo with a progress bar while the game's assets load, then switches to the Play
 * screen. show creates the batch, textures and an origin-centred camera and queues every asset on
 * g.asset. render then advances loading one step per frame through g.asset.update(). The logo and
 * bar textures belong to this screen, while queued assets stay in g.asset for later screens.
 */
package com.dalvilin.drivinginline.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dalvilin.drivinginline.MyGame;

public class Splash implements Screen {
	
	MyGame g;

	SpriteBatch batch;
	OrthographicCamera camera;
	Texture textureLoading;
	Texture textureLoadingLine;
	private float ratio = 0;
	private float texWidth = 0;
	private float texHeight = 0;
	
	BitmapFont font = new BitmapFont();

	public Splash(MyGame game) {
		this.g = game;
	}

	@Override
	public void dispose() {
		textureLoading.dispose();
		textureLoadingLine.dispose();
		batch.dispose();
		font.dispose();
	}

	@Override
	public void hide() {
		// Hiding releases the batch, font, logo and bar textures; show creates the batch and
		// textures again.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		
		
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
			// The camera is centred on (0,0), so subtracting half the size centres the logo in the
			// view.
			batch.draw(textureLoading, 0 - texWidth / 2, 0 - texHeight / 2, texWidth, texHeight);
		batch.end();
		
		
		
		// Each call loads more of the queued assets; once it reports completion the game moves on
		// and the bar is not drawn this frame.
		if (g.asset.update()) {
			g.setScreen(new Play(g));
		}
		else {
			
			batch.begin();
				batch.setColor(0.9019608f, 0.9019608f, 0.9019608f, 1);
				batch.draw(textureLoadingLine, 0 - texWidth / 2, 0 - texHeight / 2, texWidth, texHeight);
				
				batch.setColor(0.78431374f, 0.78431374f, 0.1764706f, 1);
				// The fill grows with loading progress. With texWidth 180 and progress 0.5, the
				// yellow part is 90 wide, drawn over the grey full-length track.
				batch.draw(textureLoadingLine, 0 - texWidth / 2, 0 - texHeight / 2, 
						texWidth*g.asset.getProgress(), texHeight);
				
				
				// Batch tint persists between draws, so it is reset to white before the logo is
				// drawn over the bar and before the next frame's first draw.
				batch.setColor(1, 1, 1, 1);
				batch.draw(textureLoading, 0 - texWidth / 2, 0 - texHeight / 2, texWidth, texHeight);
			
			batch.end();
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		batch = new SpriteBatch();

		font.setColor(0f, 0f, 0f, 1f);

		textureLoading = new Texture(Gdx.files.internal("img/loading.png"));
		textureLoading.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textureLoadingLine = new Texture(Gdx.files.internal("img/dot.png"));
		textureLoadingLine.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	
		ratio = (float) textureLoading.getWidth() / textureLoading.getHeight();

		// This is integer division of the window width: a 722-pixel window gives 180, and a logo
		// ratio of 2 then gives a height of 90.
		texWidth = Gdx.graphics.getWidth()/4;
		texHeight = texWidth / ratio;
		
		camera = new OrthographicCamera();
		camera.position.set(0,0,0);
		camera.viewportWidth = g.screenWidth;
		camera.viewportHeight = g.screenHeight;
		
		
		
		g.asset.load("data/img/grass.png", Texture.class);	
		g.asset.load("img/pack.pack", TextureAtlas.class);
		g.asset.load("img/dot.png", Texture.class);
		
		// Road textures are numbered 0 to totalRoad-1; a totalRoad of 0 queues none.
		for (int i=0;i<g.totalRoad;i++)
		{
			String textureName = "road" + i;
			g.asset.load("data/img/" + textureName + ".png", Texture.class);
		}
		
		
		// font and sound
		g.asset.load("fonts/myfont.png", Texture.class);	

		g.asset.load("sounds/click.wav", Sound.class);
		g.asset.load("sounds/explosion.ogg", Sound.class);
		g.asset.load("sounds/car-runstart.ogg", Sound.class);
		g.asset.load("sounds/drive.ogg", Music.class);
	}
}
