package com.qs.game.font;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

/** {@link BitmapFontLoader} used for every font, in both modes.
 * 
 * In low-spec mode the page textures come through MiniTextureLoader at half size. BitmapFont turns glyph pixel coordinates into
 * UVs with the page Texture's getWidth()/getHeight(), and MiniFileTextureData reports the raw image size there, so the stock
 * loader already maps every glyph onto the right texels of the smaller page; nothing is changed.
 * 
 * font/LHFStevensPerceptaBold-Italic_26_1.png is queued as a BitmapFont too: it is the page of the 26_1 .fnt, queued before it,
 * so the AssetManager finds it loaded and only raises its reference count. It never reaches this loader. */
public class BitmapFontLoader2 extends BitmapFontLoader {

	public BitmapFontLoader2 (FileHandleResolver resolver) {
		super(resolver);
	}
}
