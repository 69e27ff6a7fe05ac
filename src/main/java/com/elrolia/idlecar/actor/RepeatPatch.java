/*
 * Draws a texture region repeated in a grid that covers a width and height fixed at construction,
 * cropping the last row and column to the remainder. The main constructor cuts one sub-region per
 * cell, and load passes each to add, which writes the cell's color and texture coordinates into
 * one vertex array of 20 floats per cell. At draw time prepareVertices fills in cell positions and
 * the tint; the transformed draw then scales and rotates those positions, and the whole array goes
 * to the batch in a single call. All cells must come from one texture.
 */
package com.elrolia.idlecar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/** Tiles a texture region to fill a fixed size; the last row and column are cropped to fit. */
public class RepeatPatch {
	/**
	 * Scratch color reused by every instance to combine the tint with the batch color without
	 * allocating on each draw.
	 */
	static private final Color tmpDrawColor = new Color();

	/**
	 * Tint of this patch, multiplied by the batch color at each draw; setColor copies values into
	 * it rather than keeping the caller's object.
	 */
	private final Color color = new Color(Color.WHITE);

	/**
	 * Total size the grid covers, fixed at construction; prepareVertices lays the cells out from
	 * these values.
	 */
	private float aimWidth, aimHeight;
	private float regionWidth, regionHeight;
	/**
	 * list is the column count and line the row count, each one more than the whole tiles that
	 * fit, so the extra one holds the remainder.
	 */
	private int list,line;
	/**
	 * Quad data in the layout Batch.draw(Texture, float[], int, int) takes: 5 floats per vertex
	 * (x, y, packed color, u, v), 4 vertices per cell.
	 */
	private float[] vertices;
	private Texture texture;
	/**
	 * Floats written so far by add; after construction it is the count handed to the batch.
	 */
	private int idx;

	public RepeatPatch(Texture texture, int width, int height){
		this(new TextureRegion(texture), width, height);
	}

	/**
	 * Gets its own vertex array so positions written while drawing one patch leave the other
	 * unchanged; the texture is shared.
	 */
	public RepeatPatch(RepeatPatch patch, Color color){
		texture = patch.texture;
		aimWidth = patch.aimWidth;
		aimHeight = patch.aimHeight;
		regionWidth = patch.regionWidth;
		regionHeight = patch.regionHeight;
		list = patch.list;
		line = patch.line;
		vertices = new float[patch.vertices.length];
		System.arraycopy(patch.vertices, 0, vertices, 0, patch.vertices.length);
		idx = patch.idx;
		this.color.set(color);
	}

	public RepeatPatch(TextureRegion region, int width, int height){
		if (region == null) throw new IllegalArgumentException("region cannot be null.");
		aimWidth = width;
		aimHeight = height;
		regionWidth = region.getRegionWidth();
		regionHeight = region.getRegionHeight();
		// Example: width 100 with a 32-pixel region gives list = 100 / 32 + 1 = 4 columns of
		// widths 32, 32, 32 and 100 % 32 = 4.
		list = (width / region.getRegionWidth()) + 1;
		line = (height / region.getRegionHeight()) + 1;
		// One sub-region per cell, stored row by row at index i * list + k.
		TextureRegion[] regions =  new TextureRegion[list * line];
		vertices = new float[list * line * 4 * 5];


		for (int i = 0; i < line; i++) {
			for (int k = 0; k<list; k++) {
				float tmpRegionWidth = regionWidth, tmpRegionHeight = regionHeight;
				float height_correction = 0f;
				float width_correction = 0f;
				// The top row keeps the lower part of the source region: height 70 with a 32-pixel
				// region leaves 70 % 32 = 6 pixels at y offset 26.
				if (i == line - 1) {
					height_correction = regionHeight - (aimHeight % regionHeight);
					tmpRegionHeight = aimHeight % regionHeight;
				}
				// Columns are always cut from the left edge of the region, since the x offset
				// stays 0.
				if (k == list - 1) {
					tmpRegionWidth = aimWidth % regionWidth;
				}

				regions[(i * list) + k] = new TextureRegion(region,
						(int) (width_correction),
						(int) (height_correction),
						(int)tmpRegionWidth,
						(int)tmpRegionHeight
				);
			}
		}
		load(regions);
	}

	public RepeatPatch (TextureRegion region) {
		this(region, region.getRegionWidth(), region.getRegionHeight());
	}

	public RepeatPatch (Texture texture, Color color) {
		this(texture);
		setColor(color);
	}

	public RepeatPatch (Texture texture) {
		this(new TextureRegion(texture));
	}

	public RepeatPatch (TextureRegion region, Color color) {
		this(region);
		setColor(color);
	}

	public RepeatPatch (RepeatPatch patch) {
		this(patch, patch.color);
	}

	private void load (TextureRegion[] regions) {
		// prepareVertices overwrites each of these colors with the real tint before drawing.
		Color color = Color.WHITE;
		float color2 = color.toFloatBits();

		for (int i = 0; i < line; i++) {
			for (int k = 0; k<list; k++) {
				add(regions[(i * list) + k], color2, false, false);
			}
		}
		if (idx < vertices.length) {
			float newVertices[] = new float[idx];
			System.arraycopy(vertices, 0, newVertices, 0, idx);
			vertices = newVertices;
		}
	}

	/** Writes the color and texture coordinates of one region into the vertex array and returns its start index. */
	private int add (TextureRegion region, float color, boolean insetX, boolean insetY) {
		// The first region fixes the texture for the whole patch.
		if (texture == null)
			texture = region.getTexture();
		else if (texture != region.getTexture())
			throw new IllegalArgumentException("All regions must be from the same texture.");

		// v2 goes with the lower y and v with the upper, since texture v grows downward while
		// batch y grows upward.
		float u = region.getU(), v2 = region.getV2(), u2 = region.getU2(), v = region.getV();
		// With linear filtering the optional insets move the coordinates half a texel inward so
		// neighbouring texels are not sampled at the edge.
		if (texture.getMagFilter() == Texture.TextureFilter.Linear
				|| texture.getMinFilter() == Texture.TextureFilter.Linear) {
			if (insetX) {
				float adjustX = 0.5f / texture.getWidth();
				u += adjustX;
				u2 -= adjustX;
			}
			if (insetY) {
				float adjustY = 0.5f / texture.getHeight();
				v2 -= adjustY;
				v += adjustY;
			}
		}
		float[] vertices = this.vertices;
		int idx = this.idx;
		// Only colors and texture coordinates are written here; set fills the x and y slots at
		// offsets 0-1, 5-6, 10-11 and 15-16.
		vertices[idx + 2] = color;
		vertices[idx + 3] = u;
		vertices[idx + 4] = v2;
		vertices[idx + 7] = color;
		vertices[idx + 8] = u;
		vertices[idx + 9] = v;
		vertices[idx + 12] = color;
		vertices[idx + 13] = u2;
		vertices[idx + 14] = v;
		vertices[idx + 17] = color;
		vertices[idx + 18] = u2;
		vertices[idx + 19] = v2;
		return (this.idx += 20) - 20;
	}
	/**
	 * Writes the corners bottom-left, top-left, top-right, bottom-right, matching the texture
	 * coordinates add stored at the same index.
	 */
	private void set (int  index, float x, float y, float width, float height, float color) {
		float[] vertices = this.vertices;
		float fx2 = x + width;
		float fy2 = y + height;
		vertices[index] = x;
		vertices[index + 1] = y;
		vertices[index + 2] = color;
		vertices[index + 5] = x;
		vertices[index + 6] = fy2;
		vertices[index + 7] = color;
		vertices[index + 10] = fx2;
		vertices[index + 11] = fy2;
		vertices[index + 12] = color;
		vertices[index + 15] = fx2;
		vertices[index + 16] = y;
		vertices[index + 17] = color;
	}

	private void prepareVertices (Batch batch, float x, float y, float width, float height) {
		float color = tmpDrawColor.set(this.color).mul(batch.getColor()).toFloatBits();
		// Every position is rebuilt from x and y on each call, so a transform from the other draw
		// method does not carry into the next draw.
		for (int i = 0; i < line; i++) {
			for (int k = 0; k<list; k++) {
				// Cell (i, k) starts at x + k * regionWidth, y + i * regionHeight; the last row
				// and column shrink to the remainders, matching the constructor's crop.
				float  tx=  k * regionWidth + x;
				float ty=i * regionHeight + y;
				float tregionWidth = regionWidth;
				float tregionHeight = regionHeight;
				if (i == line - 1) {
					tregionHeight = aimHeight % regionHeight;
				}
				if (k == list - 1) {
					tregionWidth = aimWidth % regionWidth;
				}
				set((i * list + k) * 4 * 5, tx, ty, tregionWidth, tregionHeight,
						color);
			}
		}
	}

	public void draw (Batch batch, float x, float y, float width, float height) {
		prepareVertices(batch, x, y, width, height);
		batch.draw(texture, vertices, 0, idx);
	}
	public void draw (Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX,
					  float scaleY, float rotation) {
		prepareVertices(batch, x, y, width, height);
		float worldOriginX = x + originX;
		float worldOriginY = y + originY;

		int idx = this.idx;
		float[] vertices = this.vertices;
		// Each vertex is moved relative to the origin, scaled, then rotated counterclockwise; at
		// 90 degrees a vertex 10 units right of the origin (fx 10, fy 0) ends 10 units above it.
		if (rotation != 0) {
			for (int i = 0; i < idx; i += 5) {
				float fx = vertices[i] - worldOriginX;
				float fy = vertices[i + 1] - worldOriginY;
				fx *= scaleX;
				fy *= scaleY;
				float cos = MathUtils.cosDeg(rotation);
				float sin = MathUtils.sinDeg(rotation);
				float x1 = cos * fx - sin * fy;
				float y1 = sin * fx + cos * fy;
				vertices[i] = x1 + worldOriginX;
				vertices[i + 1] = y1 + worldOriginY;
			}
		} else if (scaleX != 1 || scaleY != 1) {
			for (int i = 0; i < idx; i += 5) {
				vertices[i] = (vertices[i] - worldOriginX) * scaleX + worldOriginX;
				vertices[i + 1] = (vertices[i + 1] - worldOriginY) * scaleY + worldOriginY;
			}
		}
		batch.draw(texture, vertices, 0, idx);
	}

	/** Does nothing. */
	public void scale (float scaleX, float scaleY) {
	}

	public void setColor (Color color) {
		this.color.set(color);
	}

	public Color getColor () {
		return color;
	}
	public float getTotalWidth () {
		return aimWidth;
	}

	public float getTotalHeight () {
		return aimHeight;
	}

	public Texture getTexture () {
		return texture;
	}
}
