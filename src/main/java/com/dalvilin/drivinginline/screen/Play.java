/*
 * Runs one endless vertical driving session in libGDX with Box2D. A sensor box for the car is
 * pushed upward each frame while the camera follows it, and dragging moves the car sideways. Two
 * road bodies, loaded from body-editor shapes, are on the track at a time; once the view has
 * passed one, it is parked far to the left and a random other road is placed above. Any Box2D
 * contact with the car ends the run through the contact listener, which shows an explosion and
 * then the result panel. The State field, changed by the public game* methods that the UI panels
 * call back into, decides whether physics steps, the score grows and the car is drawn.
 */
package com.dalvilin.drivinginline.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.dalvilin.drivinginline.MyGame;
import com.dalvilin.drivinginline.animation.myAnimation;
import com.dalvilin.drivinginline.bodyeditor.BodyEditorLoader;
import com.dalvilin.drivinginline.control.InputControler;
import com.dalvilin.drivinginline.entities.Clouds;
import com.dalvilin.drivinginline.entities.FilePrefs;
import com.dalvilin.drivinginline.entities.GameSound;
import com.dalvilin.drivinginline.ui.ChangeCarUI;
import com.dalvilin.drivinginline.ui.MainMenuUI;
import com.dalvilin.drivinginline.ui.PauseUI;
import com.dalvilin.drivinginline.ui.PlayUI;
import com.dalvilin.drivinginline.ui.ResultUI;

import java.util.Iterator;

public class Play implements Screen {
    /**
     * The methods below move through these states: MainMenu or ChangeCar, then Start (car shown,
     * physics frozen), then Play, with Pause and End branching off. End is reached only through a
     * collision.
     */
    enum State {
        MainMenu, ChangeCar, Pause, Start, Play, End
    }

    SpriteBatch batch;
    Sprite[] spriteCar;
    Sprite carShadow;
    myAnimation carExhaust, explosion;
    Sprite[] spriteRoad;
    TextureAtlas atlas;
    Texture[] textureRoad;
    Texture textureGrass;

    // Camera
    OrthographicCamera camera;

    /**
     * Scale between screen pixels and Box2D units; a 480-pixel-wide screen is 15 units wide, and
     * the camera viewport uses the same units.
     */
    public final static float PIXELS_PER_METER = 32f;

    World world;
    private Body[] bodyRoad;
    Box2DDebugRenderer debugRenderer;
    Body car;
    Clouds clouds;

    private float IMG_WIDTH, IMG_HEIGHT;
    float carSpeed;
    float carHeight;
    float carWidth;
    BitmapFont font;
    Vector2 bodyOrigin;
    /**
     * Set by the contact listener when the car touches a road and cleared by restart. While it is
     * true the world does not step, the car is hidden and the explosion is drawn.
     */
    boolean collided = false;
    State state;

    PlayUI playUI;
    PauseUI pauseUI;
    MainMenuUI mainMenuUI;
    ResultUI resultUI;
    ChangeCarUI changeCarUI;
    /**
     * Number of car sprites; carChoosen is 1-based, so valid ids run from 1 to this value.
     */
    int totalAvailableCar = 3;

    Stage stage;


    int carChoosen;
    public FilePrefs pref;

    /**
     * Score. It grows in update at twice the acceleration per second and is truncated to int for
     * display and the best-score check.
     */
    float time;
    int bestScore;

    int totalRoad;

    /**
     * Pool of road indices to pick from. Road 0 is never added, so it appears only as the opening
     * road of a run.
     */
    Array<Integer> arrayRoad = new Array<Integer>();
    /**
     * Multiplier for both car speed and score rate. It starts at 1 and is raised slowly in update.
     */
    float accelaration = 1f;
    /**
     * Counts drag events while the car is tilted; at 1.3 the tilt is cleared.
     */
    float returnAngleDelay = 0;

    /**
     * The two road indices currently on the track; at the start of a run slot 0 is the lower road
     * and slot 1 the one above it.
     */
    int[] selectedRoad = new int[2];


    public GameSound sound;
    public MyGame g;
    /**
     * Fixed Box2D step rate; render advances the world by 1/60 second per frame, whatever the real
     * frame time is.
     */
    static int FRAMES_PER_SECOND = 60;
    int MAX_FRAMESKIP = 10;
    int loops = 1;
    float second = 0;

    /**
     * Stores only the game; every other field is built in show, so no other method may run before
     * it.
     */
    public Play(MyGame game) {
        this.g = game;

    }

    /**
     * Builds the whole scene in this order: camera and sprites, the UI stage, the physics world
     * with road and car bodies, the contact listener, sound, and input. AssetManager.get needs the
     * atlas, the grass texture and data/img/road0.png up to road(totalRoad-1).png already loaded.
     */
    @Override
    public void show() {
        g.handler.showAds(true);
        state = State.MainMenu;

        camera = new OrthographicCamera();
        camera.viewportWidth = g.screenWidth / PIXELS_PER_METER;
        camera.viewportHeight = g.screenHeight / PIXELS_PER_METER;
        // Camera x stays 0 for the whole session, so the screen spans from minus half to plus half
        // the width in world units. The edge clamps in draw rely on this.
        camera.position.set(0, 0, 0);

        batch = new SpriteBatch();
        IMG_WIDTH = g.screenWidth / PIXELS_PER_METER;
        IMG_HEIGHT = g.screenHeight / PIXELS_PER_METER;


        // Game Pref
        pref = new FilePrefs();
        bestScore = pref.getBestScore();
        carChoosen = pref.getCar();
        carSpeed = 1f;
        time = 0;
        totalRoad = g.totalRoad;
        int i;

        atlas = g.asset.get("img/pack.pack", TextureAtlas.class);
        for (Texture texture : atlas.getTextures()) {
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        textureGrass = g.asset.get("data/img/grass.png", Texture.class);


        textureRoad = new Texture[totalRoad];
        spriteRoad = new Sprite[totalRoad];
        String textureName = "";
        for (i = 0; i < totalRoad; i++) {
            textureName = "road" + i;
            textureRoad[i] = g.asset.get("data/img/" + textureName + ".png", Texture.class);
            textureRoad[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            spriteRoad[i] = new Sprite(textureRoad[i]);
            spriteRoad[i].setSize(IMG_WIDTH, IMG_HEIGHT);
        }

        // car----------------------------
        float ratioCarWidth = (float) atlas.findRegion("car1").getRegionHeight() / atlas.findRegion("car1").getRegionWidth();
        // The car is one thirty-sixth of the screen height and keeps the aspect of its region. For
        // example, an 800-pixel screen gives 25 units, so carHeight is about 0.69; a region twice
        // as tall as wide gives a ratio of 2 and a carWidth of about 0.35. The sprites below are
        // drawn at double these sizes.
        carHeight = IMG_HEIGHT / 36f;//car height
        carWidth = carHeight / ratioCarWidth;//car width


        spriteCar = new Sprite[totalAvailableCar];
        for (i = 0; i < totalAvailableCar; i++) {
            spriteCar[i] = new Sprite(atlas.findRegion("car" + (i + 1)));
            spriteCar[i].setSize(carWidth * 2f, carHeight * 2f);
        }

        carShadow = new Sprite(atlas.findRegion("car-shadow"));
        carShadow.setSize(carWidth * 2.3f, carHeight * 2.3f);
        // The shadow is a little larger than the car (2.3 against 2.0) and is drawn at 80 percent
        // opacity.
        carShadow.setColor(1, 1, 1, 0.80f);
        carExhaust = new myAnimation(atlas.findRegion("exhaust-sheet"), spriteCar[0].getHeight(), spriteCar[0].getHeight() * 2.5f, 4, 4, true);
        explosion = new myAnimation(atlas.findRegion("explosion-sprite-sheet"), spriteCar[0].getHeight() * 1.5f, spriteCar[0].getHeight() * 1.5f, 5, 5, false);

        clouds = new Clouds(atlas, g.screenWidth / PIXELS_PER_METER, g.screenHeight / PIXELS_PER_METER);

        playUI = new PlayUI(this, atlas, g.screenWidth, g.screenHeight);

        playUI.updateBestScore(bestScore);


        pauseUI = new PauseUI(this, atlas, g.screenWidth, g.screenHeight);
        mainMenuUI = new MainMenuUI(this, atlas, g.screenWidth, g.screenHeight);
        resultUI = new ResultUI(this, atlas, g.screenWidth, g.screenHeight);
        changeCarUI = new ChangeCarUI(this, atlas, g.screenWidth, g.screenHeight, carChoosen);

        // Actors are added in this order, so the later panels draw on top of the play HUD.
        stage = new Stage();
        stage.addActor(playUI);
        stage.addActor(pauseUI);
        stage.addActor(mainMenuUI);
        stage.addActor(changeCarUI);
        stage.addActor(resultUI);

        // body editor
        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("data/roads"));
        float gravity = 0;
        // With zero gravity, only the velocity set in update moves the car.
        world = new World(new Vector2(0, gravity), true);
        debugRenderer = new Box2DDebugRenderer();

        // create the body definition
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(0, 0);

        // create the fixture definition
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 100;
        fixtureDef.friction = 1;
        fixtureDef.restitution = 1;
        // A negative group index stops fixtures of the same group from colliding, so the road
        // bodies, which all share this definition, never hit each other. The car fixture keeps the
        // default group and can still touch them.
        fixtureDef.filter.groupIndex = -1;
        bodyRoad = new Body[totalRoad];

        String rigidName = "";
        // Each road body starts parked five screen widths to the left, stacked one screen height
        // apart by index, out of view.
        for (i = 0; i < totalRoad; i++) {
            bodyRoad[i] = world.createBody(bodyDef);
            rigidName = "road" + i;
            loader.attachFixture(bodyRoad[i], rigidName, fixtureDef,
                    IMG_WIDTH, IMG_HEIGHT);
            // Road 0 is kept out of the random pool and is used only as the opening road.
            if (i > 0) {
                arrayRoad.add(i);
            }
            bodyRoad[i].setTransform(-((g.screenWidth * 5) / PIXELS_PER_METER),
                    -((g.screenHeight / 2) / PIXELS_PER_METER) + (g.screenHeight / PIXELS_PER_METER) * i, 0);

        }

        // Slot 0 gets road 0 and slot 1 gets the first shuffled road. Their bodies are placed at
        // the left screen edge, at -3/4 and +1/4 of a screen height. This needs totalRoad to be at
        // least 2, or iter.next finds nothing.
        arrayRoad.shuffle();
        Iterator<Integer> iter = arrayRoad.iterator();
        for (i = 0; i < 2; i++) {
            if (i == 0) {
                selectedRoad[i] = 0;
            } else {
                selectedRoad[i] = iter.next();
            }
            bodyRoad[selectedRoad[i]].setTransform(-(g.screenWidth / 2) / PIXELS_PER_METER,
                    -((g.screenHeight / 2) / PIXELS_PER_METER) + (g.screenHeight / PIXELS_PER_METER) * i - ((g.screenHeight / 4) / PIXELS_PER_METER), 0);
        }

        // The origin of road1 serves as the offset for all road sprites, so draw applies this
        // single offset to every road.
        bodyOrigin = loader.getOrigin("road1",
                IMG_WIDTH).cpy();


        PolygonShape carShape = new PolygonShape();
        // setAsBox takes half-extents, so the box is 1.6 × carWidth wide. The edge clamps in draw
        // use the same 0.8 × carWidth.
        carShape.setAsBox(carWidth * 0.8f, carHeight * 0.8f);

        // create the fixture definition
        FixtureDef carFixtureDef = new FixtureDef();
        carFixtureDef.density = 1;
        carFixtureDef.friction = 1;
        carFixtureDef.restitution = 1;
        carFixtureDef.shape = carShape;
        // As a sensor, the car reports contacts without any collision response, so hitting a road
        // changes nothing in the physics and only triggers beginContact.
        carFixtureDef.isSensor = true;

        car = world.createBody(bodyDef);
        car.createFixture(carFixtureDef);
        // Box2D copies the shape into the fixture, so the shape can be disposed right after
        // createFixture.
        carShape.dispose();
        // The car starts centred horizontally, half a screen height below the origin, which is a
        // quarter screen above road 0's body.
        car.setTransform(0, -(g.screenHeight / 2) / PIXELS_PER_METER, 0);

        world.setContactListener(new ContactListener() {

            @Override
            public void endContact(Contact contact) {

            }

            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();
                Fixture fixtureB = contact.getFixtureB();
                // The first contact involving the car ends the run; later contacts in the same
                // step find collided set. This runs inside world.step, and render stops stepping
                // once collided is set.
                if (!collided && (fixtureA.getBody() == car || fixtureB.getBody() == car)) {
                    gameEnd();

                }
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }
        });

        sound = new GameSound(g, pref.getSound());
        font = new BitmapFont();

        // The custom processor is added before the stage, and its touch handlers return false, so
        // touches also reach the UI actors.
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(new InputControler() {
            Vector3 lastTouch = new Vector3();

            @Override
            public boolean keyDown(int keycode) {

                switch (keycode) {
                    case Input.Keys.BACK:
                        // Back in the main menu quits the app and then asks for an interstitial;
                        // in other states the key is left to the parent handler.
                        if (state == State.MainMenu) {
                            Gdx.app.exit();
                            g.actionResolver.showInterstitial();
                        }
                        break;


                }
                return super.keyDown(keycode);
            }


            @Override
            public boolean touchDown(int x, int y, int pointer, int newParam) {
                // Only x is recorded. After unprojecting it is in world units and serves as the
                // reference for the next drag delta.
                lastTouch.x = x;
                camera.unproject(lastTouch);

                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                if (state == State.Play) {
                    Vector3 newTouch = new Vector3();
                    newTouch.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                    camera.unproject(newTouch);

                    // The delta is clamped to ±2 units per event, which is 64 screen pixels at
                    // this scale, so a fast swipe cannot jump the car further than that.
                    Vector3 delta = newTouch.cpy().sub(lastTouch);
                    if (delta.x >= 2f) {
                        delta.x = 2f;
                    }
                    if (delta.x <= -2f) {
                        delta.x = -2f;
                    }
                    if (!collided) {
                        car.setTransform(car.getPosition().x + delta.x,
                                car.getPosition().y, 0);
                    }
                    lastTouch.x = newTouch.x;
                    // A drag step of more than an eighth of a unit either way tilts the car, with
                    // the sign following the drag, and restarts the tilt counter.
                    if (delta.x > 0.125f) {
                        car.setTransform(car.getPosition().x,
                                car.getPosition().y,
                                370);
                        returnAngleDelay = 0;
                    }
                    if (delta.x < -0.125f) {
                        car.setTransform(car.getPosition().x,
                                car.getPosition().y,
                                -370);
                        returnAngleDelay = 0;
                    }
                    // Because delta.x is already within ±2, this test holds on each event. While
                    // the car is tilted, each event adds 0.05, so about 26 events in a row without
                    // a large move straighten it.
                    if (delta.x / PIXELS_PER_METER >= -4 && delta.x / PIXELS_PER_METER <= 4) {
                        if (car.getAngle() != 0) {
                            returnAngleDelay += 0.05f;
                        }
                        if (returnAngleDelay >= 1.3) {
                            car.setTransform(car.getPosition().x,
                                    car.getPosition().y,
                                    0);
                        }


                    }
                    // The HUD slider receives the car's x converted back to pixels.
                    playUI.updateSliderBallPos(car.getPosition().x * PIXELS_PER_METER);
                }

                return false;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int newParam) {
                // Lifting the finger straightens the car at once.
                car.setTransform(car.getPosition().x,
                        car.getPosition().y,
                        0);
                return false;
            }

        });
        im.addProcessor(stage);
        Gdx.input.setInputProcessor(im);

    }

    @Override
    public void render(float delta) {
        // Physics advances only in Play before a collision; Start and Pause show a frozen scene.
        if (!collided && state == State.Play) {
            world.step(1f / FRAMES_PER_SECOND, 10, 10);
        }


        Gdx.gl.glClearColor(206f / 255f, 215f / 255f, 0f / 255, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.viewportWidth = g.screenWidth / PIXELS_PER_METER;
        camera.viewportHeight = g.screenHeight / PIXELS_PER_METER;
        // Keeps the car a quarter of the screen height above the bottom edge. The camera centre
        // sits H/4 above the car, and the bottom edge is H/2 below the centre.
        camera.position.y = car.getPosition().y + ((g.screenHeight / 4) / PIXELS_PER_METER);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // Besides drawing, draw moves road bodies and clamps the car, so it changes game state
        // too.
        draw();

        batch.end();

        // Speed and score are updated after drawing, so the velocity set here takes effect at the
        // next world step.
        if (state == State.Play) {
            update();
        }

        stage.draw();
        stage.act();

        // The result panel waits until the explosion animation has finished; the isHide check
        // keeps it from being shown again on every frame.
        if (explosion.isAnimationFinished() && resultUI.isHide() && state == State.End) {
            resultUI.show();
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {
        // The asset manager, which owns the atlas and textures gathered in show, is disposed here
        // as well.
        g.asset.dispose();
        batch.dispose();
        atlas.dispose();
        world.dispose();
        stage.dispose();
        font.dispose();
        debugRenderer.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Draws the two active roads with grass under each and recycles a road once the view has
     * passed it. It then draws the car, shadow and exhaust, clamps the car to the screen sides,
     * and draws the clouds and the explosion.
     */
    public void draw() {
        int i = 0;
        for (i = 0; i < 2; i++) {
            int index = selectedRoad[i];
            // Body position minus the shared origin gives the lower-left corner of the sprite,
            // matching how the body-editor shape was attached.
            Vector2 position = bodyRoad[index].getPosition().sub(bodyOrigin);
            spriteRoad[index].setPosition(
                    position.x,
                    position.y);
            // Grass fills one screen-sized rectangle at the road's position, under the road
            // sprite.
            batch.draw(textureGrass, position.x, position.y, g.screenWidth / PIXELS_PER_METER, g.screenHeight / PIXELS_PER_METER);
            spriteRoad[index].setOrigin(bodyOrigin.x, bodyOrigin.y);
            spriteRoad[index].setRotation(bodyRoad[index].getAngle() * MathUtils.radiansToDegrees);
            spriteRoad[index].draw(batch);


            //gen new road when body begin to reach the bottom line
            if (car.getPosition().y - ((g.screenHeight / 4) / PIXELS_PER_METER) > bodyRoad[index].getPosition().y + (g.screenHeight / PIXELS_PER_METER)) {
                // The test fires when the bottom of the view (car y minus a quarter screen) is
                // more than one screen height above the road body, so the road is fully behind.
                // The road is parked back in its off-screen slot, and a new one is picked from
                // indices 1 to totalRoad-1, skipping the one in the other slot.
                bodyRoad[index].setTransform(-((g.screenWidth * 5) / PIXELS_PER_METER),
                        -((g.screenHeight / 2) / PIXELS_PER_METER) + (g.screenHeight / PIXELS_PER_METER) * index, 0);
                arrayRoad.clear();
                // For example, with totalRoad 4 and selectedRoad {0, 2}, recycling slot 0 leaves 1
                // and 3 to choose from. At least three roads are needed so that a candidate
                // remains.
                for (int x = 1; x < totalRoad; x++) {
                    int unselect = 0;
                    if (i == 0) {
                        unselect = 1;
                    }
                    if (x != selectedRoad[unselect]) {
                        arrayRoad.add(x);
                    }
                }
                arrayRoad.shuffle();
                selectedRoad[i] = arrayRoad.get(0);
                // The new road body goes one screen height above the bottom of the view, which is
                // the top edge of the visible area.
                bodyRoad[selectedRoad[i]].setTransform(-(g.screenWidth / 2) / PIXELS_PER_METER,
                        ((g.screenHeight) / PIXELS_PER_METER) + car.getPosition().y - ((g.screenHeight / 4) / PIXELS_PER_METER), 0);
            }
        }

        /*
         * draws the car centered on its body
		 */
        if (!collided && (state == State.Play || state == State.Start)) {
            // carChoosen is 1-based, hence the minus one.
            float spriteX = car.getPosition().x - spriteCar[carChoosen - 1].getWidth() / 2;
            float spriteY = car.getPosition().y - spriteCar[carChoosen - 1].getHeight() / 2;
            spriteCar[carChoosen - 1].setPosition(spriteX, spriteY);
            spriteCar[carChoosen - 1].setRotation(car.getAngle() * MathUtils.radiansToDegrees);
            spriteCar[carChoosen - 1].setOrigin(spriteCar[carChoosen - 1].getWidth() / 2, spriteCar[carChoosen - 1].getHeight() / 2);
            // The shadow is shifted down and left by a tenth of the car sprite's size.
            carShadow.setPosition(spriteCar[carChoosen - 1].getX() - spriteCar[carChoosen - 1].getWidth() * 0.1f, spriteCar[carChoosen - 1].getY() - spriteCar[carChoosen - 1].getHeight() * 0.1f);
            carShadow.setRotation(spriteCar[carChoosen - 1].getRotation());
            carShadow.setOrigin(carShadow.getWidth() / 2, carShadow.getHeight() / 2);
            carShadow.draw(batch);
            // The exhaust sits one car-sprite height below the body centre and is drawn only while
            // playing with the car straight.
            carExhaust.set(car.getPosition().x, car.getPosition().y - spriteCar[carChoosen - 1].getHeight());
            if (state == State.Play && spriteCar[carChoosen - 1].getRotation() == 0) {
                carExhaust.draw(batch);
            }
            spriteCar[carChoosen - 1].draw(batch);
        }
        // These clamps keep the box's half-width (0.8 × carWidth) inside the screen. Because the
        // camera x stays 0, the limits are ±(half screen width − 0.8 × carWidth). Each clamp also
        // zeroes the angle.
        if (car.getPosition().x <= -(g.screenWidth / 2) / PIXELS_PER_METER + carWidth * 0.8f) {
            car.setTransform(new Vector2(-(g.screenWidth / 2) / PIXELS_PER_METER + carWidth * 0.8f, car.getPosition().y), 0);
        }
        if (car.getPosition().x >= (g.screenWidth / 2) / PIXELS_PER_METER - carWidth * 0.8f) {
            car.setTransform(new Vector2((g.screenWidth / 2) / PIXELS_PER_METER - carWidth * 0.8f, car.getPosition().y), 0);
        }
        // The clouds get the top and bottom of the current view in world units.
        clouds.draw(batch, (camera.position.y + (g.screenHeight / 2) / PIXELS_PER_METER), (camera.position.y - (g.screenHeight / 2) / PIXELS_PER_METER));
        if (collided) {
            explosion.draw(batch);
        }
    }

    /**
     * Sets the car's upward velocity and raises the score and acceleration; render calls it only
     * in Play.
     */
    public void update() {
        if (!collided) {
            loops = 0;
            while (loops < MAX_FRAMESKIP) {
                // Velocity scales with frame time, screen height and acceleration. At 60 fps on an
                // 800-pixel screen with acceleration 1, it is 1/60 × 200 = 3.33 units per second.
                // Each pass of the loop writes the same value.
                carSpeed = Gdx.graphics.getDeltaTime() * ((g.screenHeight * 0.25f)) * accelaration;
                car.setLinearVelocity(0, carSpeed);
                loops++;
            }
            second += Gdx.graphics.getDeltaTime();
            // At acceleration 1 the score rises by 2 per second; near the cap it rises by about
            // 5.2.
            time += Gdx.graphics.getDeltaTime() * accelaration * 2;
            playUI.updateScore((int) time);

            // With steps of 0.00025 per update, going from 1 to 2.6 takes 6400 updates, about 107
            // seconds at 60 fps. Because the check comes before the addition, the value ends just
            // above 2.6.
            if (accelaration <= 2.6f) {
                accelaration += 0.00025f;
            }
        }


    }

    /**
     * Resets the score, acceleration and collision flag, and parks every road. It then lays out
     * road 0 plus a shuffled road as show does, and puts the car back at rest at its start point.
     * Setting the state is left to the caller.
     */
    public void restart() {
        time = 0;
        second = 0;
        collided = false;
        accelaration = 1;
        arrayRoad.shuffle();
        int i = 0;
        for (i = 0; i < this.totalRoad; i++) {
            bodyRoad[i].setTransform(-((g.screenWidth * 5) / PIXELS_PER_METER),
                    -((g.screenHeight / 2) / PIXELS_PER_METER) + (g.screenHeight / PIXELS_PER_METER) * i, 0);
        }

        // The pool here may be the one rebuilt in draw, which lacks the index that was in the
        // other slot; it needs at least one entry.
        Iterator<Integer> iter = arrayRoad.iterator();
        for (i = 0; i < 2; i++) {
            if (i == 0) {
                selectedRoad[i] = 0;
            } else {
                selectedRoad[i] = iter.next();
            }
            bodyRoad[selectedRoad[i]].setTransform(-(g.screenWidth / 2) / PIXELS_PER_METER,
                    -((g.screenHeight / 2) / PIXELS_PER_METER) + (g.screenHeight / PIXELS_PER_METER) * i - ((g.screenHeight / 4) / PIXELS_PER_METER), 0);
        }
        car.setTransform(0, -(g.screenHeight / 2) / PIXELS_PER_METER, 0);
        car.setLinearVelocity(0, 0);
        car.setAngularVelocity(0);
        playUI.updateScore(0);
        playUI.reset();
        camera.update();
        // The camera follows the car again from its start position, and the clouds are reset
        // relative to the top of the view.
        camera.position.y = car.getPosition().y + ((g.screenHeight / 4) / PIXELS_PER_METER);
        clouds.resetClouds((car.getPosition().y + ((g.screenHeight / 2) / PIXELS_PER_METER)));
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getBestScore() {
        return bestScore;
    }

    /**
     * Returning to the menu from Pause or End resets the run first; from other states the current
     * layout stays.
     */
    public void gameMenu() {
        if (state == State.Pause || state == State.End) {
            restart();
        }
        setState(State.MainMenu);
        mainMenuUI.setVisible(true);
        sound.playMusic();
        g.handler.showAds(true);
    }

    public void changeCar() {
        setState(State.ChangeCar);
        changeCarUI.setVisible(true);
        g.handler.showAds(true);
    }

    /**
     * Pausing is accepted only from Play or Start; other states ignore it.
     */
    public void gamePause() {
        if (state == State.Play || state == State.Start) {
            setState(State.Pause);
            pauseUI.setVisible(true);
            g.handler.showAds(true);
        }
    }

    /**
     * Starting takes two steps. From MainMenu the state goes to Start and only the HUD is shown; a
     * second call from Start, or a call from Pause, enters Play. The car start sound plays only
     * when leaving Start.
     */
    public void gamePlay() {
        g.handler.showAds(false);
        if (state == State.Start || state == State.Pause) {
            if (state == State.Start) {
                sound.carStartRun();
            }
            setState(State.Play);
            playUI.setVisible(true);
        } else if (state == State.MainMenu) {
            setState(State.Start);
            playUI.setVisible(true);
        }

    }

    /**
     * Resets the run and waits in Start, so gamePlay must be called again before the car moves.
     */
    public void gameRestart() {
        restart();
        setState(State.Start);
        playUI.reset();
        playUI.setVisible(true);
        sound.playMusic();
        g.handler.showAds(false);
    }

    /**
     * Called by gameEnd() with whether the run set a new best; the result panel gets that flag and
     * the truncated score.
     */
    public void gameEnd(boolean best) {
        setState(State.End);
        playUI.reset();
        playUI.setVisible(false);
        resultUI.setBest(best, (int) time);
        g.handler.showAds(true);
    }

    /**
     * The id is stored as the chosen car and indexes spriteCar as id - 1, so it must be between 1
     * and totalAvailableCar.
     */
    public void changeTheCar(int id) {
        pref.setCar(id);
        carChoosen = id;
    }

    /**
     * Runs from beginContact inside world.step. Setting collided first hides the car and stops
     * further steps. The explosion is placed at the car, and a new best is saved and shown before
     * the End state is entered.
     */
    public void gameEnd() {
        collided = true;
        sound.explode();
        sound.stopMusic();
        explosion.set(car.getPosition().x, car.getPosition().y);
        if ((int) time > bestScore) {
            pref.setBestScore((int) time);
            bestScore = (int) time;
            playUI.updateBestScore((int) time);
            gameEnd(true);
        } else {
            gameEnd(false);
        }
    }

    /**
     * Hands a fixed web page address to the action resolver to open in a web view.
     */
    public void showMoreGames() {
        g.actionResolver.showWebView("http://studio.example/android/moregames/");
    }
}
