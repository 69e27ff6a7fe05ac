package app.base;

import app.core2.MainGame;
import app.gfx.RegionImage;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Horizontal strip that renders a string as a row of images (e.g., styled digits).
 * - mode 0 => tightly packed with 1px overlap
 * - any other mode => full-width advance
 * The strip is centered inside this widget.
 */
public class DigitStrip extends GameWidget {
    private Group imageGroup;
    private String text = "";
    private int mode = 0;

    public DigitStrip(MainGame context) {
        super(context);
        // Build with default/empty content
        rebuild();
    }

    /** Build the strip from current text/mode and center it. */
    private void rebuild() {
        // Drops the previous strip so repeated setContent calls never stack images.
        this.clearChildren();
        imageGroup = new Group();
        imageGroup.setSize(0, 0);

        // Create per-character images
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (mode == 0) {
                // The region name is the character's numeric code, so '5' looks up "53".
                RegionImage img = new RegionImage(context.settings.digitRegion(String.valueOf((int) ch)));
                // The first image starts at x = -1, and each later one overlaps the previous by 1
                // px.
                img.setPosition(imageGroup.getWidth() - 1, imageGroup.getHeight() / 2 - img.getHeight() / 2);
                imageGroup.addActor(img);
                // advance with -1 overlap
                imageGroup.setSize(imageGroup.getWidth() + img.getWidth() - 1, 0);
            } else {
                RegionImage img = new RegionImage(context.settings.wideDigitRegion(String.valueOf((int) ch)));
                // In wide mode images sit edge to edge with no overlap.
                img.setPosition(imageGroup.getWidth(), imageGroup.getHeight() / 2 - img.getHeight() / 2);
                imageGroup.addActor(img);
                // advance full width
                imageGroup.setSize(imageGroup.getWidth() + img.getWidth(), 0);
            }
        }
        // Post-adjust for 1px overlap trim
        imageGroup.setSize(imageGroup.getWidth() - 1, 0);

        // Keep a zero size and center the strip on the origin
        this.setSize(0, 0);
        // The widget stays 0x0, so the strip sits at -width/2. Three 20 px images in mode 0 give
        // 19, 38, 57, trimmed to 56, so x = -28.
        imageGroup.setPosition(getWidth() / 2 - imageGroup.getWidth() / 2, 0);
        this.addActor(imageGroup);
    }

    /**
     * Update strip contents and re-render.
     *
     * @param content characters to render as images
     * @param mode    0 => compact overlap; otherwise full width advance
     */
    public void setContent(String content, int mode) {
        // Must not be null, because rebuild calls length() on it.
        this.text = content;
        this.mode = mode;
        rebuild();
    }
}
