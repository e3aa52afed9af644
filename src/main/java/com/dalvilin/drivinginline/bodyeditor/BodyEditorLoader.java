package com.dalvilin.drivinginline.bodyeditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads the rigid bodies of a Physics Body Editor file. Their points run from 0 to 1 of the
 * image's width and height, so callers give the scale that makes them world units.
 */
public class BodyEditorLoader {
	JsonValue rigidBodies;

	public BodyEditorLoader(FileHandle file) {
		rigidBodies = new JsonReader().parse(file).get("rigidBodies");
	}

	/**
	 * Adds one fixture per convex polygon of the named body. Points are scaled by scaleX and
	 * scaleY, then moved by the origin scaled the same way.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scaleX, float scaleY) {
		JsonValue rigidBody = find(name);
		JsonValue origin = rigidBody.get("origin");
		float originX = origin.getFloat("x") * scaleX;
		float originY = origin.getFloat("y") * scaleY;
		PolygonShape shape = new PolygonShape();
		for (JsonValue polygon : rigidBody.get("polygons")) {
			Vector2[] vertices = new Vector2[polygon.size];
			int i = 0;
			for (JsonValue point : polygon) {
				vertices[i++] = new Vector2(point.getFloat("x") * scaleX - originX,
						point.getFloat("y") * scaleY - originY);
			}
			shape.set(vertices);
			fd.shape = shape;
			body.createFixture(fd);
		}
		shape.dispose();
	}

	public Vector2 getOrigin(String name, float scale) {
		JsonValue origin = find(name).get("origin");
		return new Vector2(origin.getFloat("x"), origin.getFloat("y")).scl(scale);
	}

	JsonValue find(String name) {
		for (JsonValue rigidBody : rigidBodies) {
			if (name.equals(rigidBody.getString("name")))
				return rigidBody;
		}
		throw new GdxRuntimeException("Rigid body not found: " + name);
	}
}
