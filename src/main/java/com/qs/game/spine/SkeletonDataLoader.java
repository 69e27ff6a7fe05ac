package com.qs.game.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;

/** Loads a Spine JSON skeleton whose attachments are regions of the atlas named by {@link SkeletonDataParameter#atlasfile}. The
 * atlas is a dependency, so the manager counts its references and keeps it while any skeleton or other asset uses it. A
 * parameter is required. */
public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {

	/** loadAsync fills this and loadSync consumes it. */
	SkeletonData data;

	public SkeletonDataLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, SkeletonDataParameter parameter) {
		Array<AssetDescriptor> dependencies = new Array();
		// No parameter object: in low-spec mode the TextureAtlas loader is MiniTextureAtlasLoader, which has its own parameter
		// class.
		dependencies.add(new AssetDescriptor(parameter.atlasfile, TextureAtlas.class));
		return dependencies;
	}

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
		SkeletonJson json = new SkeletonJson(new AtlasAttachmentLoader(manager.get(parameter.atlasfile, TextureAtlas.class)));
		json.setScale(parameter.scale);
		data = json.readSkeletonData(file);
	}

	@Override
	public SkeletonData loadSync (AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
		SkeletonData data = this.data;
		this.data = null;
		return data;
	}

	static public class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
		/** Path of the TextureAtlas that holds the skeleton's regions. */
		public String atlasfile;
		/** Passed to SkeletonJson.setScale. */
		final float scale;

		public SkeletonDataParameter (float scale) {
			this.scale = scale;
		}
	}
}
