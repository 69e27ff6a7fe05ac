package app.sprite;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Plane sprite built from a single atlas region; it adds nothing to PlaneSprite.
 */
public abstract class RegionSprite extends PlaneSprite {

    /**
     * RegionSprite constructor.
     * Creates a model from the {@code region} on the given plane.
     */
    public RegionSprite(TextureAtlas.AtlasRegion region, Plane orientation) {
        super(region, orientation);
    }
}
