package app.sprite;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class BitmapLabel extends PlaneSprite {

        private float textWidth;
        private float textHeight;
        private TextureAtlas atlas;

        public BitmapLabel(TextureAtlas atlas, Plane orientation) {
            super(orientation);
            this.atlas = atlas;
        }

        /**
         * Recomputes textWidth and textHeight; textHeight is the tallest glyph found.
         */
        public void setText(String text, float tracking) {

            TextureAtlas.AtlasRegion region;

            textWidth = textHeight = 0;
            for(int i = 0; i<text.length(); i++) {
                // Glyph regions are named by the decimal character code, so 'A' looks up "65".
                // Characters without a region are skipped in both passes.
                region = atlas.findRegion(String.valueOf((int)text.charAt(i)));
                if(region!=null) {
                    // Positive tracking pulls glyphs closer together.
                    textWidth += region.getRegionWidth() - tracking;
                    textHeight = textHeight < region.getRegionHeight() ? region.getRegionHeight() : textHeight;
                }
            }

            // Clear the current string
            clearNodes();

            // Lay out the characters from left to right, centered on the origin
            float cursorX = -textWidth/2f + tracking/2f;
            // With two glyphs of width 10 and tracking 2: textWidth 16, cursor starts at -7, and
            // the glyph centres land at -3 and 5. Half-widths use integer division, so an odd
            // width of 11 gives 5.
            Vector2 offset = new Vector2();
            for(int i = 0; i<text.length(); i++) {
                region = atlas.findRegion(String.valueOf((int)text.charAt(i)));
                if(region==null)
                    continue;

                // Adjust the current character so that its centered at the cursor
                offset.set(cursorX - tracking/2f + region.getRegionWidth()/2, 0f);

                // Create a character at this offset
                addNode(createNode(region, offset, orientation));

                cursorX += region.getRegionWidth() - tracking;
            }
        }
}
