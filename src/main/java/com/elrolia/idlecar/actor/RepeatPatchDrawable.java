/*
 * Adapts a RepeatPatch to the scene2d drawable interfaces: both draw methods pass straight to the
 * patch, and setPatch copies the patch's total size into the minimum width and height so layouts
 * size it to the tiled area.
 */
package com.elrolia.idlecar.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

public class RepeatPatchDrawable extends BaseDrawable implements TransformDrawable {
	private RepeatPatch patch;

	/**
	 * Leaves the patch null, so setPatch must be called before drawing.
	 */
	public RepeatPatchDrawable() {
	}

	public RepeatPatchDrawable(RepeatPatch patch) {
		super();
		setPatch(patch);
	}

	public RepeatPatchDrawable(RepeatPatchDrawable drawable) {
		super(drawable);
		setPatch(drawable.patch);
	}

	public void draw(Batch batch, float x, float y, float width, float height) {
		patch.draw(batch, x, y, width, height);
	}

	public void draw(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX,
					 float scaleY, float rotation) {
		patch.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	public void setPatch(RepeatPatch patch) {
		this.patch = patch;
		setMinWidth(patch.getTotalWidth());
		setMinHeight(patch.getTotalHeight());
	}

	public RepeatPatch getPatch() {
		return patch;
	}

	/** Returns a copy of this drawable whose patch is tinted with the given color. */
	public RepeatPatchDrawable tint(Color tint) {
		// The copy first shares this drawable's patch; replacing it with a tinted RepeatPatch copy
		// leaves this drawable's colors unchanged.
		RepeatPatchDrawable copy = new RepeatPatchDrawable(this);
		copy.setPatch(new RepeatPatch(copy.getPatch(), tint));
		return copy;
	}
}
