/*
 * Image subclass that builds its drawable from a texture region in several forms: a plain region,
 * an atlas sprite, a nine-patch with computed or given splits, or a tiled fill. Constructors and
 * setters that take a target size also size the actor to it.
 */
package app.gfx;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class RegionImage extends Image {
    public RegionImage(TextureRegion region) {
        super(region);
    }
    /**Sprite Atras 일경우*/
    public RegionImage(TextureAtlas.AtlasRegion region) {
        // Wrapping the region in an AtlasSprite lets the sprite use the region's offsets for
        // whitespace the packer trimmed.
        super(new SpriteDrawable(new TextureAtlas.AtlasSprite(region)));
    }
    /** Request Sprite Region */
    public void setAtlasRegion(TextureAtlas.AtlasRegion region) {
        super.setDrawable(new SpriteDrawable(new TextureAtlas.AtlasSprite(region)));
        // Sized to the region's untrimmed original dimensions, so the image keeps its
        // packed-source size.
        this.setSize(region.originalWidth,region.originalHeight);
    }
    public void setRegion(TextureRegion region) {
        super.setDrawable(new TextureRegionDrawable(region));
    }

    /** Create Ninepatch */
    public void setNinePatchRegion(TextureRegion region,int width,int height) {
        // Each split is (size - 1) / 2, so only the centre pixel stretches. For example, a
        // 21-pixel-wide region drawn at 100 gets left and right splits of 10, and its middle pixel
        // stretches. When the region already matches the target on an axis, that axis gets splits
        // of 0.
        NinePatch ninePatch = new NinePatch(region,
                region.getRegionWidth() == width ? 0 : (region.getRegionWidth() - 1) / 2,
                region.getRegionWidth() == width ? 0 : (region.getRegionWidth() - 1) / 2,
                region.getRegionHeight() == height ? 0 : (region.getRegionHeight() - 1) / 2,
                region.getRegionHeight() == height ? 0 : (region.getRegionHeight() - 1) / 2
        );
        super.setDrawable(new NinePatchDrawable(ninePatch));
        this.setSize(width,height);
    }

    public RegionImage(NinePatch ninePatch){
        super(ninePatch);
    }
    /** Create Ninepatch when width and height defined */
    public RegionImage(TextureRegion region,int width,int height) {
        // Same split rule as setNinePatchRegion, applied at construction.
        super(new NinePatch(region,
                region.getRegionWidth() == width ? 0 : (region.getRegionWidth() - 1) / 2,
                region.getRegionWidth() == width ? 0 : (region.getRegionWidth() - 1) / 2,
                region.getRegionHeight() == height ? 0 : (region.getRegionHeight() - 1) / 2,
                region.getRegionHeight() == height ? 0 : (region.getRegionHeight() - 1) / 2
        ));
        this.setSize(width,height);
    }
    /** Ninepatch with user parameter */
    public RegionImage(TextureRegion region,int left,int right, int top, int bottom, int width,int height){
        super(new NinePatch(region, left,right, top, bottom));
        this.setSize(width,height);
    }
    /** TiledRegion */
    public RegionImage(TextureRegion region, int width, int height, boolean tiled) {
        // Repeats the region across width by height through a TiledRegion instead of stretching
        // it.
        super(new TiledRegionDrawable(new TiledRegion(region, width, height)));
        this.setSize(width, height);
    }

    @Override
    public void setDrawable(Drawable drawable){
        super.setDrawable(drawable);
    }

}
