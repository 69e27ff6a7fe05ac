package com.qs.game.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

/** Loader for {@link Texture} instances, like TextureLoader, but every texture is uploaded at half size through a
 * {@link MiniFileTextureData} (low-spec mode). The pixel data is read and scaled asynchronously, the Texture is made on the
 * rendering thread. The parameter's format, genMipMaps, filters and wraps are used. */
public class MiniTextureLoader extends AsynchronousAssetLoader<Texture, TextureParameter> {

	/** The same scale MiniTextureAtlasLoader assumes by default. */
	static final float SCALE = 0.5f;

	/** loadAsync fills this and loadSync consumes it. */
	MiniFileTextureData data;

	public MiniTextureLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		Format format = null;
		boolean genMipMaps = false;
		if (parameter != null) {
			format = parameter.format;
			genMipMaps = parameter.genMipMaps;
		}
		data = new MiniFileTextureData(file, format, genMipMaps, SCALE);
		data.prepare();
	}

	@Override
	public Texture loadSync (AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		Texture texture = new Texture(data);
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		data = null;
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, TextureParameter parameter) {
		return null;
	}
}
