package com.fennotix.ui;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;

/**
 * The Texture loader of the game's asset manager. It loads the image files as they are.
 */
public class TTextureLoader extends TextureLoader {
	public TTextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}
}
