/*
 * Loads a text file's whole contents as a String asset through libGDX's AssetManager. loadAsync
 * reads the file into a shared TextLoaderInfo holder, and loadSync returns that string and clears
 * the holder. Because one holder serves every asset, an asset's loadSync must run before the next
 * asset's loadAsync overwrites it.
 */
package com.elrolia.idlecar.common.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class TextLoader extends AsynchronousAssetLoader<String, TextLoader.TextParameter> {
	public static class TextParameter extends AssetLoaderParameters<String> {
		public String str = null;
	}

	private TextLoaderInfo info = new TextLoaderInfo();
	public TextLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync (AssetManager manager, String filename, FileHandle file, TextParameter parameter) {
		info.filename = filename;
		info.str = null;
		info.str = file.readString();
	}

	@Override
	public String loadSync (AssetManager manager, String fileName, FileHandle file, TextParameter parameter) {
		if (info == null){
			return null;
		}
		String str = info.str;
		// Clearing the holder keeps the loader from keeping the text after it has been handed
		// over.
		info.str = null;
		return str;
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, TextParameter parameter) {
		// Text assets need no other assets loaded first.
		return null;
	}

	static public class TextLoaderInfo {
		String filename;
		String str;
	}
}
