/*
 * Queues a fixed set of bitmap fonts in one shared asset manager and hands them out as scene2d
 * Label styles, each pairing a font with a text color. Callers take the single instance from
 * getFontAssets, call init once with the game, then call load to queue every path. The manager
 * must finish loading before any getter runs, because fetching an asset that has not loaded
 * throws. Each getter looks its font up by path, switches that font's texture to linear filtering
 * and returns a new style. The fonts, their textures and the color constants are shared by every
 * style handed out, so changing one in place changes every label that uses it.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.elrolia.idlecar.MainGame;

public class FontAssets extends BaseAssets {

    /**
     * Paths are resolved as internal files by the loader registered in init. The exact string is
     * the asset's key in the manager, so a getter must pass the same constant that load queued.
     * Every constant here names a distinct .fnt except LHF_26_SHADOW_FONT.
     */
    private static final String LHF_52_FONT = "font/LHFStevensPerceptaBold-Italic_52_5.fnt";
    private static final String LHF_50_FONT = "font/LHFStevensPerceptaBold-Italic_50_2.fnt";
    private static final String LHF_48_FONT = "font/LHFStevensPerceptaBold-Italic_48_1.fnt";
    private static final String LHF_46_FONT = "font/LHFStevensPerceptaBold-Italic_46_3.fnt";
    private static final String LHF_42_FONT = "font/LHFStevensPerceptaBold-Italic_42_3.fnt";
    private static final String LHF_40_FONT = "font/LHFStevensPerceptaBold-Italic_40_3.fnt";
    private static final String LHF_38_FONT = "font/LHFStevensPerceptaBold-Italic_38_5.fnt";
    private static final String LHF_36_FONT = "font/LHFStevensPerceptaBold-Italic_36_1.fnt";

    /**
     * Sizes 32 down to 19 continue the plain group above. Each of these paths is read by at least
     * one getter below.
     */
    private static final String LHF_32_FONT = "font/LHFStevensPerceptaBold-Italic_32_3.fnt";
    private static final String LHF_30_FONT = "font/LHFStevensPerceptaBold-Italic_30_2.fnt";
    private static final String LHF_27_FONT = "font/LHFStevensPerceptaBold-Italic_27_2.fnt";
    private static final String LHF_26_FONT = "font/LHFStevensPerceptaBold-Italic_26_1.fnt";
    private static final String LHF_24_FONT = "font/LHFStevensPerceptaBold-Italic_24_3.fnt";
    private static final String LHF_22_FONT = "font/LHFStevensPerceptaBold-Italic_22_2.fnt";
    private static final String LHF_19_FONT = "font/LHFStevensPerceptaBold-Italic_19_4.fnt";

    /**
     * These point at different 36 and 28 files from the plain group. LHF_36_BOLD_FONT is read by
     * the two 36 bold getters and LHF_28_BOLD_FONT only by getLhf28BoldStyle.
     */
    private static final String LHF_36_BOLD_FONT = "font/LHFStevensPerceptaBold-Italic_36_4.fnt";
    private static final String LHF_28_BOLD_FONT = "font/LHFStevensPerceptaBold-Italic_28_4.fnt";

    /**
     * Readers of the origin paths: three getters each for 30 and 26, three for 16, and one each
     * for 28, 14 and 12.
     */
    private static final String LHF_30_ORIGIN_FONT = "font/LHFStevensPerceptaBold-Italic_30_4.fnt";
    private static final String LHF_28_ORIGIN_FONT = "font/LHFStevensPerceptaBold-Italic_28_9.fnt";
    private static final String LHF_26_ORIGIN_FONT = "font/LHFStevensPerceptaBold-Italic_26_6.fnt";
    private static final String LHF_16_ORIGIN_FONT = "font/LHFStevensPerceptaBold-Italic_16_1.fnt";

    private static final String LHF_14_ORIGIN_FONT = "font/LHFStevensPerceptaBold-Italic_14_1.fnt";
    private static final String LHF_12_ORIGIN_FONT = "font/LHFStevensPerceptaBold-Italic_12_1.fnt";


    private static final String LHF_30_SHADOW_FONT = "font/LHFStevensPerceptaBold-Italic_30_1.fnt";
    /**
     * Its only reader is getLhf28ShadowStyleYellow.
     */
    private static final String LHF_28_SHADOW_FONT = "font/LHFStevensPerceptaBold-Italic_28_2.fnt";
    // The page of the 26_1 .fnt, queued after it: the manager finds it loaded and only raises its
    // reference count, so it never reaches the font loader.
    private static final String LHF_26_SHADOW_FONT = "font/LHFStevensPerceptaBold-Italic_26_1.png";

    /**
     * Channels are red, green, blue and alpha as floats from 0 to 1, and all of these are fully
     * opaque. For example, CYAN's 0.41 red is about 105 of 255. The objects are assigned straight
     * to LabelStyle.fontColor, not copied, so calling set() on a returned style's fontColor
     * recolors every style built from the same constant.
     */
    private static final Color CYAN = new Color(0.41f, 0.98f, 0.89f, 1f);
    private static final Color YELLOW = new Color(0.99f, 1f, 0.44f, 1f);
    private static final Color ORANGE = new Color(1f, 0.84f, 0.23f, 1f);
    private static final Color INDIGO = new Color(0.65f, 0.81f, 1f, 1f);
    /**
     * INDIGO_4 is the only dark color here, roughly 22, 48 and 74 out of 255. Despite the method
     * names, getLhf16OriginStyleIndigo2 reads INDIGO_4 and getLhf16OriginStyleIndigo reads
     * INDIGO_3.
     */
    private static final Color INDIGO_4 = new Color(0.086f, 0.19f, 0.29f, 1f);
    private static final Color OFF_WHITE = new Color(0.85f, 0.9f, 1f, 1f);
    private static final Color INDIGO_3 = new Color(0.58f, 0.8f, 1f, 1f);



    /**
     * Private so that the holder below creates the only instance.
     */
    private FontAssets(){}

    /**
     * The JVM runs this holder's static initializer once, on the first getFontAssets call. The
     * instance is therefore created lazily, and only once even when several threads ask for it at
     * the same time.
     */
    private static class SingletonInstance {
        private static final FontAssets assets = new FontAssets();
    }

    /**
     * Returns the same object on every call. Callers still have to run init and then load on it
     * before the getters can return anything.
     */
    public static FontAssets getFontAssets(){
        return SingletonInstance.assets;
    }

    /**
     * Sets the game on the base class and registers the font loader. load relies on that loader,
     * so this call must come first.
     */
    @Override
    public void init(MainGame game) {
        super.init(game);
        // This is set before any load() call, so every font queued below goes through this
        // BitmapFontLoader. It comes after super.init, which receives the game before this class
        // touches manager.
        manager.setLoader(BitmapFont.class, new BitmapFontLoader(new InternalFileHandleResolver()));
    }

    /**
     * Only queues the paths; nothing is read from disk until the manager is updated. Each .fnt
     * brings its page image in as a texture dependency. No getter depends on the order of this
     * list.
     */
    public void load(){
        manager.load(LHF_52_FONT, BitmapFont.class);
        manager.load(LHF_50_FONT, BitmapFont.class);
        manager.load(LHF_48_FONT, BitmapFont.class);
        manager.load(LHF_46_FONT, BitmapFont.class);
        manager.load(LHF_42_FONT, BitmapFont.class);
        manager.load(LHF_40_FONT, BitmapFont.class);
        manager.load(LHF_38_FONT, BitmapFont.class);
        manager.load(LHF_36_FONT, BitmapFont.class);
        manager.load(LHF_32_FONT, BitmapFont.class);
        manager.load(LHF_30_FONT, BitmapFont.class);
        manager.load(LHF_27_FONT, BitmapFont.class);
        manager.load(LHF_26_FONT, BitmapFont.class);
        manager.load(LHF_24_FONT, BitmapFont.class);
        manager.load(LHF_22_FONT, BitmapFont.class);
        manager.load(LHF_19_FONT, BitmapFont.class);
        manager.load(LHF_36_BOLD_FONT, BitmapFont.class);
        manager.load(LHF_28_BOLD_FONT, BitmapFont.class);
        manager.load(LHF_30_ORIGIN_FONT, BitmapFont.class);
        manager.load(LHF_28_ORIGIN_FONT, BitmapFont.class);
        manager.load(LHF_26_ORIGIN_FONT, BitmapFont.class);
        manager.load(LHF_16_ORIGIN_FONT, BitmapFont.class);
        manager.load(LHF_14_ORIGIN_FONT, BitmapFont.class);
        manager.load(LHF_12_ORIGIN_FONT, BitmapFont.class);

        manager.load(LHF_30_SHADOW_FONT, BitmapFont.class);
        manager.load(LHF_28_SHADOW_FONT, BitmapFont.class);
        manager.load(LHF_26_SHADOW_FONT, BitmapFont.class);
    }

    /**
     * Returns the shared font itself rather than a style. Changes made to it, such as to its
     * data's scale, reach every label built from getLhf36Style or getLhf36StyleYellow, since those
     * labels hold this same object.
     */
    public BitmapFont getLhf36Font() {
        // getRegion returns the region of page 0, so only the first page texture of the font gets
        // the filter. Linear filtering blends neighbouring texels when glyphs are drawn larger or
        // smaller than their packed size, where the loader's default nearest filter would show
        // hard pixel edges. Setting it again on later calls leaves the same state.
        manager.get(LHF_36_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return manager.get(LHF_36_FONT, BitmapFont.class);
    }

    /**
     * Every style getter follows this pattern. Each call makes a new LabelStyle, so a caller may
     * change its fields freely, but its font and fontColor point at shared objects.
     */
    public Label.LabelStyle getLhf52Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        // get throws if this path has not finished loading. A style can therefore only be built
        // after the manager has worked through load's queue.
        labelStyle.font = manager.get(LHF_52_FONT, BitmapFont.class);
        // The filter is applied here rather than after loading. A font fetched elsewhere straight
        // from the manager keeps the loader's filter until one of these getters has run once for
        // its path.
        manager.get(LHF_52_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Color.WHITE is the library's shared static instance; it is assigned here, not copied.
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Shares one font object with getLhf50StyleOrange; the two differ only in fontColor. YELLOW is
     * about 252, 255 and 112 out of 255.
     */
    public Label.LabelStyle getLhf50StyleYellow() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_50_FONT, BitmapFont.class);
        manager.get(LHF_50_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = YELLOW;
        return labelStyle;
    }

    /**
     * ORANGE is 1, 0.84 and 0.23, about 255, 214 and 59 out of 255.
     */
    public Label.LabelStyle getLhf50StyleOrange() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_50_FONT, BitmapFont.class);
        manager.get(LHF_50_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = ORANGE;
        return labelStyle;
    }

    /**
     * Built from the 48 path with white text.
     */
    public Label.LabelStyle getLhf48Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_48_FONT, BitmapFont.class);
        manager.get(LHF_48_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }


    /**
     * Built from the 46 path with white text.
     */
    public Label.LabelStyle getLhf46Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_46_FONT, BitmapFont.class);
        manager.get(LHF_46_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Same font object as getLhf42StyleYellow, so a filter or scale change made through either one
     * reaches both.
     */
    public Label.LabelStyle getLhf42Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_42_FONT, BitmapFont.class);
        manager.get(LHF_42_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Differs from getLhf42Style only in taking YELLOW.
     */
    public Label.LabelStyle getLhf42StyleYellow() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_42_FONT, BitmapFont.class);
        manager.get(LHF_42_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = YELLOW;
        return labelStyle;
    }

    /**
     * Built from the 40 path with white text.
     */
    public Label.LabelStyle getLhf40Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_40_FONT, BitmapFont.class);
        manager.get(LHF_40_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Built from the 38 path with white text.
     */
    public Label.LabelStyle getLhf38Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_38_FONT, BitmapFont.class);
        manager.get(LHF_38_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Shares its font with getLhf36Font and getLhf36StyleYellow.
     */
    public Label.LabelStyle getLhf36Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_36_FONT, BitmapFont.class);
        manager.get(LHF_36_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Same font as getLhf36Style, recolored with YELLOW.
     */
    public Label.LabelStyle getLhf36StyleYellow() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_36_FONT, BitmapFont.class);
        manager.get(LHF_36_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = YELLOW;
        return labelStyle;
    }

    /**
     * Reads LHF_36_BOLD_FONT, a different file from LHF_36_FONT, so its texture filter is set
     * separately from the plain 36 styles.
     */
    public Label.LabelStyle getLhf36BoldStyle() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_36_BOLD_FONT, BitmapFont.class);
        manager.get(LHF_36_BOLD_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Same bold font as getLhf36BoldStyle, recolored with YELLOW.
     */
    public Label.LabelStyle getLhf36BoldStyleYellow() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_36_BOLD_FONT, BitmapFont.class);
        manager.get(LHF_36_BOLD_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = YELLOW;
        return labelStyle;
    }

    /**
     * Built from the 32 path with white text.
     */
    public Label.LabelStyle getLhf32Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_32_FONT, BitmapFont.class);
        manager.get(LHF_32_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Reads LHF_30_FONT, not the 30 origin or 30 shadow file.
     */
    public Label.LabelStyle getLhf30Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_30_FONT, BitmapFont.class);
        manager.get(LHF_30_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * The three 30 origin getters differ only in fontColor: white, INDIGO and OFF_WHITE.
     */
    public Label.LabelStyle getLhf30OriginStyle() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_30_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_30_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * INDIGO is about 166, 207 and 255 out of 255.
     */
    public Label.LabelStyle getLhf30OriginStyleIndigo() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_30_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_30_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = INDIGO;
        return labelStyle;
    }

    /**
     * OFF_WHITE is 0.85, 0.9 and 1, about 217, 230 and 255 out of 255.
     */
    public Label.LabelStyle getLhf30OriginStyleOffWhite() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_30_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_30_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = OFF_WHITE;
        return labelStyle;
    }

    /**
     * The only reader of LHF_28_BOLD_FONT.
     */
    public Label.LabelStyle getLhf28BoldStyle() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_28_BOLD_FONT, BitmapFont.class);
        manager.get(LHF_28_BOLD_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * The only reader of LHF_28_ORIGIN_FONT.
     */
    public Label.LabelStyle getLhf28OriginStyleIndigo() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_28_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_28_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = INDIGO;
        return labelStyle;
    }

    /**
     * The only getter that reads a shadow path. It colors LHF_28_SHADOW_FONT with YELLOW.
     */
    public Label.LabelStyle getLhf28ShadowStyleYellow() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_28_SHADOW_FONT, BitmapFont.class);
        manager.get(LHF_28_SHADOW_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = YELLOW;
        return labelStyle;
    }

    /**
     * LHF_27_FONT has only this white reader.
     */
    public Label.LabelStyle getLhf27Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_27_FONT, BitmapFont.class);
        manager.get(LHF_27_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Shares one font object with getLhf26StyleCyan.
     */
    public Label.LabelStyle getLhf26Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_26_FONT, BitmapFont.class);
        manager.get(LHF_26_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * CYAN is about 105, 250 and 227 out of 255.
     */
    public Label.LabelStyle getLhf26StyleCyan() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_26_FONT, BitmapFont.class);
        manager.get(LHF_26_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = CYAN;
        return labelStyle;
    }

    /**
     * The three 26 origin getters mirror the 30 origin ones: white, INDIGO and OFF_WHITE on one
     * shared font.
     */
    public Label.LabelStyle getLhf26OriginStyle() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_26_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_26_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Same 26 origin font, recolored with INDIGO.
     */
    public Label.LabelStyle getLhf26OriginStyleIndigo() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_26_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_26_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = INDIGO;
        return labelStyle;
    }

    /**
     * Same 26 origin font, recolored with OFF_WHITE.
     */
    public Label.LabelStyle getLhf26OriginStyleOffWhite() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_26_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_26_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = OFF_WHITE;
        return labelStyle;
    }

    /**
     * Built from the 24 path with white text.
     */
    public Label.LabelStyle getLhf24Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_24_FONT, BitmapFont.class);
        manager.get(LHF_24_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Same font object as getLhf22StyleOrange.
     */
    public Label.LabelStyle getLhf22Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_22_FONT, BitmapFont.class);
        manager.get(LHF_22_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Differs from getLhf22Style only in taking ORANGE.
     */
    public Label.LabelStyle getLhf22StyleOrange() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_22_FONT, BitmapFont.class);
        manager.get(LHF_22_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = ORANGE;
        return labelStyle;
    }

    /**
     * 19 is the smallest size in the plain group.
     */
    public Label.LabelStyle getLhf19Style() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_19_FONT, BitmapFont.class);
        manager.get(LHF_19_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * The three 16 origin getters share one font and differ only in fontColor: white, INDIGO_4 and
     * INDIGO_3.
     */
    public Label.LabelStyle getLhf16OriginStyle() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_16_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_16_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

    /**
     * Takes INDIGO_4, the dark color, so it is the one 16 origin style that gives dark text.
     */
    public Label.LabelStyle getLhf16OriginStyleIndigo2() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_16_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_16_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = INDIGO_4;
        return labelStyle;
    }

    /**
     * INDIGO_3 is about 148, 204 and 255 out of 255.
     */
    public Label.LabelStyle getLhf16OriginStyleIndigo() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_16_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_16_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = INDIGO_3;
        return labelStyle;
    }

    /**
     * The only reader of LHF_14_ORIGIN_FONT, colored with YELLOW.
     */
    public Label.LabelStyle getLhf14OriginStyleYellow() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_14_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_14_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = YELLOW;
        return labelStyle;
    }

    /**
     * 12 is the smallest size queued by load; this is the path's only reader, with white text.
     */
    public Label.LabelStyle getLhf12OriginStyle() {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = manager.get(LHF_12_ORIGIN_FONT, BitmapFont.class);
        manager.get(LHF_12_ORIGIN_FONT, BitmapFont.class).getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        labelStyle.fontColor = Color.WHITE;
        return labelStyle;
    }

}
