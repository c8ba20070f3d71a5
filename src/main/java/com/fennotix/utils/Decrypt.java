/*
 * A single static call that builds a Texture from a path under the app's internal files.
 */
package com.fennotix.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * Loads an internal image file, as it is, into a new Texture that the caller owns.
 */
public class Decrypt {
	public static Texture getTexture(String internalPath) {
		return new Texture(Gdx.files.internal(internalPath));
	}
}
