package com.qs.game.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Blending;
import com.badlogic.gdx.graphics.Pixmap.Filter;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** {@link TextureData} for an image file that is uploaded scaled down (to ceil(raw size * scale)) to save memory.
 * 
 * getWidth()/getHeight() still give the image's raw size, so everything that turns pixel coordinates into UVs through
 * Texture.getWidth()/getHeight() (atlas regions, BitmapFont glyphs, TextureRegion(texture, x, y, w, h)) lands on the same spot of
 * the smaller page, and a Texture drawn at its natural size keeps its size. The GL texture itself is the scaled pixmap. */
public class MiniFileTextureData implements TextureData {

	final FileHandle file;
	final float scale;
	/** Raw image size, known after {@link #prepare()}. */
	int rawWidth = 0;
	int rawHeight = 0;
	Format format;
	Pixmap pixmap;
	boolean useMipMaps;
	boolean isPrepared = false;

	public MiniFileTextureData (FileHandle file, Format format, boolean useMipMaps, float scale) {
		this.file = file;
		this.format = format;
		this.useMipMaps = useMipMaps;
		this.scale = scale;
	}

	@Override
	public boolean isPrepared () {
		return isPrepared;
	}

	/** Reads the file and draws it scaled into the pixmap that will be uploaded. Runs again on every context loss reload. */
	@Override
	public void prepare () {
		if (isPrepared) throw new GdxRuntimeException("Already prepared");
		Pixmap raw = new Pixmap(file);
		rawWidth = raw.getWidth();
		rawHeight = raw.getHeight();
		if (format == null) format = raw.getFormat();
		// Odd sizes round up, so the whole image is stretched over ceil(raw size * scale) texels.
		pixmap = new Pixmap(MathUtils.ceil(rawWidth * scale), MathUtils.ceil(rawHeight * scale), format);
		pixmap.setBlending(Blending.None);
		pixmap.setFilter(Filter.BiLinear);
		pixmap.drawPixmap(raw, 0, 0, rawWidth, rawHeight, 0, 0, pixmap.getWidth(), pixmap.getHeight());
		raw.dispose();
		isPrepared = true;
	}

	@Override
	public Pixmap consumePixmap () {
		if (!isPrepared) throw new GdxRuntimeException("Call prepare() before calling getPixmap()");
		isPrepared = false;
		Pixmap pixmap = this.pixmap;
		this.pixmap = null;
		return pixmap;
	}

	@Override
	public boolean disposePixmap () {
		return true;
	}

	/** The raw width, not the width of the uploaded pixmap. */
	@Override
	public int getWidth () {
		return rawWidth;
	}

	/** The raw height, not the height of the uploaded pixmap. */
	@Override
	public int getHeight () {
		return rawHeight;
	}

	public int getRawWidth () {
		return rawWidth;
	}

	public int getRawHeight () {
		return rawHeight;
	}

	@Override
	public Format getFormat () {
		return format;
	}

	@Override
	public boolean useMipMaps () {
		return useMipMaps;
	}

	@Override
	public boolean isManaged () {
		return true;
	}

	@Override
	public TextureDataType getType () {
		return TextureDataType.Pixmap;
	}

	@Override
	public void consumeCustomData (int target) {
		throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
	}

	public String toString () {
		return file.toString();
	}
}
