/*
 * Writes a one-body editor file to a temporary file, loads it, attaches its fixtures to a body in
 * a zero-gravity Box2D world and checks the scaled vertices, the origin and the error for an
 * unknown name.
 */
package com.dalvilin.drivinginline.bodyeditor;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BodyEditorLoaderTest {

  static BodyEditorLoader load() throws Exception {
    File file = File.createTempFile("bodies", ".json");
    file.deleteOnExit();
    // The box is the unit square with origin (0.5, 0.25).
    new FileHandle(file).writeString("{\"rigidBodies\":[{\"name\":\"box\",\"origin\":{\"x\":0.5,\"y\":0.25},"
        + "\"polygons\":[[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":1,\"y\":1},{\"x\":0,\"y\":1}]]}]}", false);
    return new BodyEditorLoader(new FileHandle(file));
  }

  @Test
  public void fixturePointsAreScaledLessTheScaledOrigin() throws Exception {
    // Box2D's native library must be loaded before a World can be built.
    GdxNativesLoader.load();
    World world = new World(new Vector2(0, 0), true);
    Body body = world.createBody(new BodyDef());
    BodyEditorLoader loader = load();
    // With scaleX 2 and scaleY 4 the origin becomes (1, 1), so corner (1, 1) becomes (2 - 1, 4 -
    // 1) = (1, 3).
    loader.attachFixture(body, "box", new FixtureDef(), 2, 4);

    assertEquals(1, body.getFixtureList().size);
    PolygonShape shape = (PolygonShape) body.getFixtureList().get(0).getShape();
    // Compared as sets, so the order in which the shape returns its vertices does not matter.
    Set<Vector2> points = new HashSet<Vector2>();
    for (int i = 0; i < shape.getVertexCount(); i++) {
      Vector2 point = new Vector2();
      shape.getVertex(i, point);
      points.add(point);
    }
    Set<Vector2> expected = new HashSet<Vector2>();
    expected.add(new Vector2(-1, -1));
    expected.add(new Vector2(1, -1));
    expected.add(new Vector2(1, 3));
    expected.add(new Vector2(-1, 3));
    assertEquals(expected, points);
    // getOrigin takes one scale for both axes: (0.5, 0.25) times 2 is (1, 0.5).
    assertEquals(new Vector2(1, 0.5f), loader.getOrigin("box", 2));
    world.dispose();
  }

  @Test(expected = GdxRuntimeException.class)
  public void anUnknownNameIsAnError() throws Exception {
    load().getOrigin("road99", 1);
  }
}
