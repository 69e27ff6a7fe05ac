/*
 * Adapts a TiledRegion to scene2d's Drawable and TransformDrawable interfaces so images and
 * layouts can draw it, with its minimum size taken from the tiled area.
 */
package app.gfx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

public class TiledRegionDrawable extends BaseDrawable implements TransformDrawable {
    private TiledRegion tiled;
    public TiledRegionDrawable(TiledRegion tiled) {
        setTiled(tiled);
    }

    public void setTiled(TiledRegion tiled) {
        this.tiled = tiled;
        setMinWidth(tiled.getWidth());
        setMinHeight(tiled.getHeight());
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        tiled.draw( batch,x, y, width, height);

    }

    @Override
    public void draw(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        // The TiledRegion applies rotation and scale to its own vertices, and the drawn area comes
        // from its stored size, not from the width and height passed in.
        tiled.drawTransformed(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }
}
