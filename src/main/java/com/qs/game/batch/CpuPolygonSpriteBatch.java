package com.qs.game.batch;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.CpuSpriteBatch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;

/** PolygonSpriteBatch that, like {@link CpuSpriteBatch}, does not flush when the transform matrix changes between begin and end
 * (Groups with transform enabled, Spine skeletons inside them). The GPU keeps the matrix it had at the change, and every later
 * draw moves its vertices on the CPU by inverse(real) x transform, until the real matrix is set again. Outside begin/end the
 * matrix is set as usual.
 * 
 * While adjusting, every draw is turned into one of PolygonSpriteBatch's vertex array draws or its Affine2 region draw, with the
 * adjustment folded in. */
public class CpuPolygonSpriteBatch extends PolygonSpriteBatch {

	/** The matrix the caller set, returned by getTransformMatrix while adjusting. */
	private final Matrix4 virtualMatrix = new Matrix4();
	private final Affine2 adjust = new Affine2();
	private boolean adjustNeeded;

	/** x, y, color, u, v: the vertex layout of PolygonSpriteBatch. */
	private static final int VERTEX_SIZE = 5;

	private final Affine2 tmp = new Affine2();
	private final TextureRegion tmpRegion = new TextureRegion();
	private float[] tmpVertices = new float[4 * VERTEX_SIZE];

	@Override
	public Matrix4 getTransformMatrix () {
		return adjustNeeded ? virtualMatrix : super.getTransformMatrix();
	}

	@Override
	public void setTransformMatrix (Matrix4 transform) {
		if (!isDrawing()) {
			adjustNeeded = false;
			super.setTransformMatrix(transform);
			return;
		}
		Matrix4 real = super.getTransformMatrix();
		// Only the 2D parts count, as in CpuSpriteBatch.
		float[] r = real.val, t = transform.val;
		adjustNeeded = r[Matrix4.M00] != t[Matrix4.M00] || r[Matrix4.M01] != t[Matrix4.M01] || r[Matrix4.M03] != t[Matrix4.M03]
			|| r[Matrix4.M10] != t[Matrix4.M10] || r[Matrix4.M11] != t[Matrix4.M11] || r[Matrix4.M13] != t[Matrix4.M13];
		if (adjustNeeded) {
			virtualMatrix.set(transform);
			adjust.set(real).inv().mul(tmp.set(transform));
		}
	}

	/** adjust x translate(x + originX, y + originY) x rotate x scale x translate(-originX, -originY): what the batch does to a box
	 * drawn at x, y, followed by the adjustment. */
	private Affine2 place (float x, float y, float originX, float originY, float scaleX, float scaleY, float rotation) {
		return tmp.set(adjust).translate(x + originX, y + originY).rotate(rotation).scale(scaleX, scaleY).translate(-originX,
			-originY);
	}

	/** Copies count floats of x, y, color, u, v vertices into tmpVertices with x, y adjusted. */
	private float[] adjusted (float[] vertices, int offset, int count) {
		if (tmpVertices.length < count) tmpVertices = new float[count];
		float[] v = tmpVertices;
		System.arraycopy(vertices, offset, v, 0, count);
		for (int i = 0; i < count; i += VERTEX_SIZE) {
			float x = v[i], y = v[i + 1];
			v[i] = adjust.m00 * x + adjust.m01 * y + adjust.m02;
			v[i + 1] = adjust.m10 * x + adjust.m11 * y + adjust.m12;
		}
		return v;
	}

	private void draw (PolygonRegion region, Affine2 t) {
		float[] local = region.getVertices(), uv = region.getTextureCoords();
		int count = local.length / 2 * VERTEX_SIZE;
		if (tmpVertices.length < count) tmpVertices = new float[count];
		float[] v = tmpVertices;
		float color = getPackedColor();
		for (int i = 0, j = 0; i < local.length; i += 2, j += VERTEX_SIZE) {
			float x = local[i], y = local[i + 1];
			v[j] = t.m00 * x + t.m01 * y + t.m02;
			v[j + 1] = t.m10 * x + t.m11 * y + t.m12;
			v[j + 2] = color;
			v[j + 3] = uv[i];
			v[j + 4] = uv[i + 1];
		}
		short[] triangles = region.getTriangles();
		super.draw(region.getRegion().getTexture(), v, 0, count, triangles, 0, triangles.length);
	}

	private TextureRegion region (Texture texture, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX,
		boolean flipY) {
		tmpRegion.setTexture(texture);
		tmpRegion.setRegion(srcX, srcY, srcWidth, srcHeight);
		tmpRegion.flip(flipX, flipY);
		return tmpRegion;
	}

	@Override
	public void draw (PolygonRegion region, float x, float y) {
		if (adjustNeeded)
			draw(region, place(x, y, 0, 0, 1, 1, 0));
		else
			super.draw(region, x, y);
	}

	@Override
	public void draw (PolygonRegion region, float x, float y, float width, float height) {
		if (adjustNeeded)
			draw(region, place(x, y, 0, 0, 1, 1, 0).scale(width / region.getRegion().getRegionWidth(),
				height / region.getRegion().getRegionHeight()));
		else
			super.draw(region, x, y, width, height);
	}

	@Override
	public void draw (PolygonRegion region, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation) {
		if (adjustNeeded)
			draw(region, place(x, y, originX, originY, scaleX, scaleY, rotation).scale(width / region.getRegion().getRegionWidth(),
				height / region.getRegion().getRegionHeight()));
		else
			super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	@Override
	public void draw (Texture texture, float[] polygonVertices, int verticesOffset, int verticesCount, short[] polygonTriangles,
		int trianglesOffset, int trianglesCount) {
		if (adjustNeeded)
			super.draw(texture, adjusted(polygonVertices, verticesOffset, verticesCount), 0, verticesCount, polygonTriangles,
				trianglesOffset, trianglesCount);
		else
			super.draw(texture, polygonVertices, verticesOffset, verticesCount, polygonTriangles, trianglesOffset, trianglesCount);
	}

	@Override
	public void draw (Texture texture, float[] spriteVertices, int offset, int count) {
		if (adjustNeeded)
			super.draw(texture, adjusted(spriteVertices, offset, count), 0, count);
		else
			super.draw(texture, spriteVertices, offset, count);
	}

	@Override
	public void draw (Texture texture, float x, float y, float originX, float originY, float width, float height, float scaleX,
		float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
		if (adjustNeeded)
			draw(region(texture, srcX, srcY, srcWidth, srcHeight, flipX, flipY), x, y, originX, originY, width, height, scaleX,
				scaleY, rotation);
		else
			super.draw(texture, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth, srcHeight,
				flipX, flipY);
	}

	@Override
	public void draw (Texture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth,
		int srcHeight, boolean flipX, boolean flipY) {
		if (adjustNeeded)
			draw(region(texture, srcX, srcY, srcWidth, srcHeight, flipX, flipY), x, y, width, height);
		else
			super.draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
	}

	@Override
	public void draw (Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {
		if (adjustNeeded)
			draw(region(texture, srcX, srcY, srcWidth, srcHeight, false, false), x, y, srcWidth, srcHeight);
		else
			super.draw(texture, x, y, srcX, srcY, srcWidth, srcHeight);
	}

	/** (u, v) goes to the bottom left corner, while a region's bottom left corner gets (u, v2). */
	@Override
	public void draw (Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2) {
		if (adjustNeeded) {
			tmpRegion.setTexture(texture);
			tmpRegion.setU(u);
			tmpRegion.setU2(u2);
			tmpRegion.setV(v2);
			tmpRegion.setV2(v);
			draw(tmpRegion, x, y, width, height);
		} else
			super.draw(texture, x, y, width, height, u, v, u2, v2);
	}

	/** draw(Texture, x, y) comes here too. */
	@Override
	public void draw (Texture texture, float x, float y, float width, float height) {
		if (adjustNeeded)
			draw(texture, x, y, width, height, 0, 1, 1, 0);
		else
			super.draw(texture, x, y, width, height);
	}

	/** draw(TextureRegion, x, y) comes here too. */
	@Override
	public void draw (TextureRegion region, float x, float y, float width, float height) {
		if (adjustNeeded)
			super.draw(region, width, height, place(x, y, 0, 0, 1, 1, 0));
		else
			super.draw(region, x, y, width, height);
	}

	@Override
	public void draw (TextureRegion region, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation) {
		if (adjustNeeded)
			super.draw(region, width, height, place(x, y, originX, originY, scaleX, scaleY, rotation));
		else
			super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	/** The region lies on its side in the texture: it is drawn as a height x width region turned a quarter turn into the box. */
	@Override
	public void draw (TextureRegion region, float x, float y, float originX, float originY, float width, float height,
		float scaleX, float scaleY, float rotation, boolean clockwise) {
		if (adjustNeeded) {
			place(x, y, originX, originY, scaleX, scaleY, rotation);
			if (clockwise)
				tmp.translate(0, height).rotate(-90);
			else
				tmp.translate(width, 0).rotate(90);
			super.draw(region, height, width, tmp);
		} else
			super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation, clockwise);
	}

	@Override
	public void draw (TextureRegion region, float width, float height, Affine2 transform) {
		if (adjustNeeded)
			super.draw(region, width, height, tmp.set(adjust).mul(transform));
		else
			super.draw(region, width, height, transform);
	}
}
