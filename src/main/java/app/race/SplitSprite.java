/*
 * Pooled sprite made of two images from the same sprite region, each with its origin at its centre
 * so rotation and scaling pivot there.
 */
package app.race;

import app.core2.MainGame;
import app.gfx.RegionImage;

public class SplitSprite extends PoolableSprite {
    public RegionImage leftHalf;
    public RegionImage rightHalf;

    public SplitSprite(MainGame game) {
        // left
        leftHalf = new RegionImage(game.assets.getSpriteRegion(1));
        leftHalf.setOrigin(leftHalf.getWidth() / 2, leftHalf.getHeight() / 2);
        // right
        rightHalf = new RegionImage(game.assets.getSpriteRegion(1));
        rightHalf.setOrigin(rightHalf.getWidth() / 2, rightHalf.getHeight() / 2);

    }

    /**
     * Empty, so both halves and every field carry over when a pooled instance is reused.
     */
    @Override
    public void reset() {
    }
}
