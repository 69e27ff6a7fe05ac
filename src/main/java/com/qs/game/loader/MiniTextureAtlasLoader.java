/*
 * Loads a TextureAtlas and then pulls each region's texture coordinates inward to fit textures
 * stored at a reduced scale. getDependencies parses the pack file into the shared data field and
 * queues one Texture per page. load then attaches those textures, builds the atlas and remaps the
 * UVs of every region without a split value. getDependencies must therefore run before load on the
 * same instance, and load clears data afterwards.
 */
package com.qs.game.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/** {@link AssetLoader} for {@link TextureAtlas} instances. The pack file and the images it references will be loaded. Passing a
 * {@link TextureAtlasParameter} instance to
 * {@link AssetManager#load(String, Class, com.badlogic.gdx.assets.loaders.AssetLoaderParameters)} configures the loader to flip all
 * {@link TextureRegion} and {@link Sprite} instances vertically, which is needed if using them with a {@link SpriteCache}.
 * 
 * 修改了读取方式，使支持小尺寸偶数 */
public class MiniTextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, MiniTextureAtlasLoader.TextureAtlasParameter> {

	public MiniTextureAtlasLoader (FileHandleResolver resolver) {
		// Uses a default scale of 0.5 when none is given.
		this(resolver, 0.5f);
	}

	/**
	 * Ratio between the pixel grid the pack file describes and the grid the UVs are snapped to in
	 * load.
	 */
	final float scale ;
	public MiniTextureAtlasLoader (FileHandleResolver resolver, float scale) {
		super(resolver);
		this.scale = scale;
	}

	/**
	 * Parse result handed from getDependencies to load, so one loader instance holds one pending
	 * atlas at a time.
	 */
	TextureAtlasData data;

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, TextureAtlasParameter parameter) {
		FileHandle imgDir = file.parent();

		if (parameter != null)
			data = new TextureAtlasData(file, imgDir, parameter.flip);
		else {
			data = new TextureAtlasData(file, imgDir, false);
		}
		data.getRegions();

		Array<AssetDescriptor> dependencies = new Array();
		for (Page page : data.getPages()) {
			TextureParameter params = new TextureParameter();
			params.format = page.format;
			params.genMipMaps = page.useMipMaps;
			params.minFilter = page.minFilter;
			params.magFilter = page.magFilter;
			// Each page becomes a Texture dependency with the pack file's format, mipmap and
			// filter settings, so the AssetManager loads it before load is called.
			dependencies.add(new AssetDescriptor(page.textureFile, Texture.class, params));
		}
		return dependencies;
	}

	@Override
	public TextureAtlas load (AssetManager assetManager, String fileName, FileHandle file, TextureAtlasParameter parameter) {
		// Backslashes in the page path are turned into forward slashes so the lookup matches the
		// texture the manager loaded.
		for (Page page : data.getPages())
			page.texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);

		TextureAtlas textureAtlas = new TextureAtlas(data);
		
		for (TextureAtlas.AtlasRegion region: textureAtlas.getRegions()) {


			// Regions with a split value (nine-patches) keep their coordinates unchanged.
			if (region.findValue("split") != null) continue;
			
			float regionWidth = region.getTexture().getWidth(); //atlas图总宽
			float regionHeight = region.getTexture().getHeight(); //atlas图总高
			float regionU = region.getU(); //当前图坐标
			float regionV = region.getV();
			float regionU2 = region.getU2();
			float regionV2 = region.getV2();
			// V is turned into a row on the scaled grid, rounded up and pushed a further
			// 0.25/scale inward. For example, with V 0.1, height 100 and scale 0.5: ceil(5) + 0.5
			// = 5.5, and 5.5 / 0.5 / 100 = 0.11.
			regionV = MathUtils.ceil(regionV*regionHeight*scale) + 0.25f/scale;
			regionV = regionV/scale/regionHeight;
			// V2 is rounded down and pulled inward the same way: V2 0.5 gives floor(25) - 0.5 =
			// 24.5, which becomes 0.49.
			regionV2 = MathUtils.floor(regionV2*regionHeight*scale) - 0.25f/scale;
			regionV2 = regionV2/scale/regionHeight;

			// The cast requires every page texture to be backed by MiniFileTextureData; any other
			// TextureData throws ClassCastException.
			float rawWidth = ((MiniFileTextureData)region.getTexture().getTextureData()).getRawWidth();
			float rawHeight = ((MiniFileTextureData)region.getTexture().getTextureData()).getRawHeight();
			
			
			// With an odd raw width and a wider texture, U is stretched by (width + 1) / raw. For
			// example, raw 101 and width 102 multiply U by 103/101.
			if (rawWidth % 2 == 1 && regionWidth >rawWidth) {
				regionU = regionU * (regionWidth + 1) / rawWidth;
				regionU2 = regionU2 * (regionWidth + 1) / rawWidth;
			}
			
			if (rawHeight % 2 == 1 && regionHeight >rawHeight) {
				// Height is remapped measuring from V = 1, so the distance to that edge is what
				// gets scaled.
				regionV = 1 - (1 - regionV) * (regionHeight + 1)  / rawHeight;
				regionV2 = 1 - (1 - regionV2) * (regionHeight + 1)  / rawHeight;
			}
			
			// Each axis is written only when its adjusted range is increasing.
			if (regionU < regionU2) {
				region.setU(regionU);
				region.setU2(regionU2);
			}
			if (regionV < regionV2) {
				region.setV(regionV);
				region.setV2(regionV2);
			}


		}
		// Clears the pending parse so the next atlas starts from its own getDependencies call.
		data = null;
		return textureAtlas;
	}

	/** Parameters to use when loading textures via {@link MiniTextureAtlasLoader}.
	 *
	 */
	static public class TextureAtlasParameter extends AssetLoaderParameters<TextureAtlas> {
		/** whether to flip the texture atlas vertically **/
		public boolean flip = false;

		public TextureAtlasParameter () {
		}

		public TextureAtlasParameter (boolean flip) {
			this.flip = flip;
		}
	}
}
