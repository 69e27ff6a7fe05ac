/*
 * Builds Scene2D label styles from bitmap fonts held in the inherited libGDX AssetManager. The
 * expected order is attach, then loadFonts to queue every font path, then letting the manager
 * finish loading, and only then any style or getFont36 call. AssetManager.get throws for a path
 * that is not yet loaded. Each style method fetches one font by path and switches its texture to
 * linear filtering. It then pairs that font with a fixed tint in a new LabelStyle. Fonts are
 * shared manager-owned objects, so their filter settings apply to every style and label that uses
 * them.
 */
package app.asset;

import app.core2.MainGame;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Single shared style factory: the assetManager field it reads comes from BaseDataLoader, and
 * every method here goes through it, so all fonts live in that one manager's cache.
 */
public class FontStyles extends BaseDataLoader {

    /**
     * Holder idiom: the JVM initializes this nested class only on its first access, inside
     * getInstance, and runs that initialization once, so the single FontStyles is created lazily
     * without explicit locking. Being abstract, the holder itself can never be instantiated.
     */
    private abstract static class SingletonHolder {
        private static final FontStyles instance = new FontStyles();
    }

    /**
     * Returns the same FontStyles on every call; the first call triggers creation through the
     * holder.
     */
    public static FontStyles getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so the holder's field is the only way an instance comes into existence.
     */
    private FontStyles() {}

    /**
     * Returns the raw 36-size font rather than a style, for callers that draw text with the
     * BitmapFont directly. The manager caches loaded assets by path, so both get calls here yield
     * the same object, and the filter change below is visible through the returned reference.
     */
    public BitmapFont getFont36(){

        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_36_1.fnt",BitmapFont.class).getRegion();
        // Linear filtering for both minification and magnification blends neighbouring texels when
        // glyphs are drawn at a scale other than 1:1, instead of picking the nearest one. The
        // change is made on the texture of the font's first region and persists on that shared
        // texture.
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        return assetManager.get("font/LHFStevensPerceptaBold-Italic_36_1.fnt",BitmapFont.class);

    }

    /**
     * Every style method follows this pattern: a new LabelStyle on each call, the cached font for
     * one path, linear filtering set on that font's first-region texture, and a tint. Calling the
     * same method twice gives two distinct style objects that share one font. Calling before
     * loading has finished makes the first get throw.
     */
    public Label.LabelStyle style36White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_36_1.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_36_1.fnt",BitmapFont.class).getRegion();
        // Re-setting the filter on each call is harmless because the value is always the same; it
        // also means the filter is in place even if getFont36 was never called.
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        // Label multiplies glyph pixels by fontColor, so white leaves the glyphs as they appear in
        // the font texture. Color.WHITE is a library-wide shared instance; callers must replace,
        // not mutate, the fontColor of a returned style or they would alter white everywhere.
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Same 36-size font as style36White, tinted with the shared yellow constant; only the color
     * reference differs between the two.
     */
    public Label.LabelStyle style36Yellow(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_36_1.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_36_1.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        // The style stores a reference to the static yellow Color, not a copy, so mutating
        // fontColor on the returned style would recolor every yellow style built afterwards.
        label_style.fontColor = yellow;
        return label_style;
    }

    /**
     * White style on the file whose name carries 38; that path is queued in loadFonts, so the get
     * succeeds once loading completes.
     */
    public Label.LabelStyle style38White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_38_5.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_38_5.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * White style on the 40-size file.
     */
    public Label.LabelStyle style40White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_40_3.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_40_3.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }


    /**
     * White style on the 42-size file; style42Yellow reads the same path, so both share one
     * BitmapFont and one texture filter state.
     */
    public Label.LabelStyle style42White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_42_3.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_42_3.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Yellow counterpart of style42White on the same cached font.
     */
    public Label.LabelStyle style42Yellow(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_42_3.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_42_3.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = yellow;
        return label_style;
    }

    /**
     * White style on the 46-size file.
     */
    public Label.LabelStyle style46White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_46_3.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_46_3.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Gold-tinted style on the 50-size file; style50Yellow shares this font.
     */
    public Label.LabelStyle style50Gold(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_50_2.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_50_2.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = gold;
        return label_style;
    }

    /**
     * Yellow style on the same 50-size font as style50Gold.
     */
    public Label.LabelStyle style50Yellow(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_50_2.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_50_2.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = yellow;
        return label_style;
    }

    /**
     * White style on the 52-size file, the first path queued in loadFonts.
     */
    public Label.LabelStyle style52White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_52_5.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_52_5.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }






    /**
     * Only queues loads; AssetManager.load returns at once and the files are read later, while the
     * manager is updated or finishLoading runs. Queuing a path that is already queued or loaded
     * only bumps its reference count in the manager. Every .fnt path read by a style method in
     * this class appears in this list.
     */
    public void loadFonts(){
        // Order here is only the queue order; no style method depends on one font loading before
        // another.
        assetManager.load("font/LHFStevensPerceptaBold-Italic_52_5.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_50_2.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_48_1.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_46_3.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_42_3.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_40_3.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_38_5.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_36_1.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_32_3.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_30_2.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_27_2.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_26_1.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_24_3.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_22_2.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_19_4.fnt",BitmapFont.class);
        // This path shares its leading number with the 36_1 file above but is a separate asset.
        // style36Font4White and style36Font4Yellow read this one, while style36White,
        // style36Yellow and getFont36 read 36_1.
        assetManager.load("font/LHFStevensPerceptaBold-Italic_36_4.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_28_4.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_30_4.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_28_9.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_26_6.fnt",BitmapFont.class);

        // The smallest sizes queued; style14Yellow and the three 16-size styles read from this
        // group.
        assetManager.load("font/LHFStevensPerceptaBold-Italic_16_1.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_14_1.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_12_1.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_30_1.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_28_2.fnt",BitmapFont.class);
        assetManager.load("font/LHFStevensPerceptaBold-Italic_26_1.png",BitmapFont.class);
    }

    /**
     * Registers a BitmapFontLoader for BitmapFont on this manager, in place of libGDX's default
     * one. The loader is looked up when a queued asset starts loading, so this must run before
     * the font queue is processed. Call attach before loadFonts. It runs after super.attach so the
     * base class finishes its own setup first.
     */
    @Override
    public void attach(MainGame game) {
        super.attach(game);
        // InternalFileHandleResolver resolves each queued path as an internal file, so font paths
        // are looked up among the application's bundled assets.
        assetManager.setLoader(BitmapFont.class, new BitmapFontLoader(new InternalFileHandleResolver()));
    }

    /**
     * Shared RGBA tints, each component in the 0 to 1 range with alpha 1 for full opacity. They
     * are static and final, but Color is mutable, so every style holding one of these sees any
     * in-place change made to it.
     */
    private static final Color teal = new Color(0.41f, 0.98f, 0.89f, 1f);
    private static final Color yellow = new Color(0.99f, 1f, 0.44f, 1f);
    private static final Color gold = new Color(1f, 0.84f, 0.23f, 1f);
    private static final Color lightBlue = new Color(0.65f,0.81f,1f,1f);
    private static final Color navy = new Color(0.086f,0.19f,0.290f,1f);
    private static final Color paleBlue = new Color(0.85f,0.9f,1f,1f);
    private static final Color skyBlue = new Color(0.58f,0.8f,1f,1f);

    /**
     * Yellow style on the 14-size file, the smallest font any method here reads.
     */
    public Label.LabelStyle style14Yellow(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_14_1.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_14_1.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = yellow;
        return label_style;
    }

    /**
     * White style on the 16-size file; style16SkyBlue and style16Navy reuse the same cached font
     * with other tints.
     */
    public Label.LabelStyle style16White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_16_1.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_16_1.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Sky-blue tinted variant of the 16-size font.
     */
    public Label.LabelStyle style16SkyBlue(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_16_1.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_16_1.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = skyBlue;
        return label_style;
    }

    /**
     * Navy-tinted variant of the 16-size font; with the dark tint values in navy, glyphs come out
     * much darker than the white style on the same font.
     */
    public Label.LabelStyle style16Navy(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_16_1.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_16_1.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = navy;
        return label_style;
    }

    /**
     * White style on the 19-size file.
     */
    public Label.LabelStyle style19White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_19_4.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_19_4.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * White style on the 22-size file; style22Gold shares this font.
     */
    public Label.LabelStyle style22White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_22_2.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_22_2.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Gold-tinted variant of the 22-size font, using the same shared gold Color as style50Gold.
     */
    public Label.LabelStyle style22Gold(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_22_2.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_22_2.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = gold;
        return label_style;
    }

    /**
     * White style on the 24-size file.
     */
    public Label.LabelStyle style24White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_24_3.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_24_3.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * White style on the 26_6 file; style26LightBlue and style26PaleBlue read the same path, so
     * the three differ only in tint.
     */
    public Label.LabelStyle style26Font6White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_6.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_6.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Light-blue variant on the 26_6 font; style28LightBlue and style30LightBlue reuse the same
     * Color object on other fonts.
     */
    public Label.LabelStyle style26LightBlue(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_6.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_6.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = lightBlue;
        return label_style;
    }

    /**
     * Pale-blue variant on the 26_6 font.
     */
    public Label.LabelStyle style26PaleBlue(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_6.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_6.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = paleBlue;
        return label_style;
    }

    /**
     * White style on the 26_1 file, a different asset from the 26_6 font used by the other 26
     * styles. style26Font1Teal shares this one.
     */
    public Label.LabelStyle style26Font1White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_1.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_1.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Teal variant on the 26_1 font; teal is applied only here.
     */
    public Label.LabelStyle style26Font1Teal(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_1.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_26_1.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = teal;
        return label_style;
    }

    /**
     * White style on the 27-size file.
     */
    public Label.LabelStyle style27White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_27_2.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_27_2.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * White style on the 28_4 file; the light-blue and yellow 28 styles each read their own
     * different 28 file, so the three do not share a font.
     */
    public Label.LabelStyle style28White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_28_4.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_28_4.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Light-blue style on the 28_9 file, an asset separate from the 28_4 font behind style28White.
     */
    public Label.LabelStyle style28LightBlue(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_28_9.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_28_9.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = lightBlue;
        return label_style;
    }

    /**
     * Yellow style on the 28_2 file, the third distinct 28 font read in this class.
     */
    public Label.LabelStyle style28Yellow(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_28_2.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_28_2.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = yellow;
        return label_style;
    }

    /**
     * White style on the 30_4 file; style30LightBlue and style30PaleBlue share this font, while
     * style30Font2White reads 30_2.
     */
    public Label.LabelStyle style30White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_30_4.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_30_4.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Light-blue variant on the 30_4 font.
     */
    public Label.LabelStyle style30LightBlue(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_30_4.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_30_4.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = lightBlue;
        return label_style;
    }

    /**
     * Pale-blue variant on the 30_4 font.
     */
    public Label.LabelStyle style30PaleBlue(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_30_4.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_30_4.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = paleBlue;
        return label_style;
    }

    /**
     * White style on the 30_2 file, distinct from the 30_4 font behind the other 30 styles.
     */
    public Label.LabelStyle style30Font2White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_30_2.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_30_2.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * White style on the 32-size file.
     */
    public Label.LabelStyle style32White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_32_3.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_32_3.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * White style on the 36_4 file, not the 36_1 file used by style36White; style36Font4Yellow
     * shares this font.
     */
    public Label.LabelStyle style36Font4White(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_36_4.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_36_4.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = Color.WHITE;
        return label_style;
    }

    /**
     * Yellow variant on the 36_4 font, sharing its texture and filter state with
     * style36Font4White.
     */
    public Label.LabelStyle style36Font4Yellow(){
        Label.LabelStyle label_style=new Label.LabelStyle();
        label_style.font=assetManager.get("font/LHFStevensPerceptaBold-Italic_36_4.fnt",BitmapFont.class);
        TextureRegion fontRegion1=assetManager.get("font/LHFStevensPerceptaBold-Italic_36_4.fnt",BitmapFont.class).getRegion();
        fontRegion1.getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        label_style.fontColor = yellow;
        return label_style;
    }






}
