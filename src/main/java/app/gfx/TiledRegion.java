/*
 * Draws a texture region repeated over a fixed width and height as one batch of quads. The
 * constructor cuts the region into a grid of slices, trimming the last column and row to the
 * leftover size, and stores each slice's color and texture coordinates in a vertex array. Each
 * draw fills in the quad positions for the given origin, optionally scales and rotates them in
 * place, and sends the whole array in one batch.draw call.
 */
package app.gfx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/** 타일 가능한 이미지 그리기 - tiled image drawable */
public class TiledRegion {
    /**
     * Scratch color shared by all instances, so each draw can combine tint and batch color without
     * allocating.
     */
    private static final Color TEMP_COLOR = new Color();
    private Texture texture;
    /**
     * Five floats per vertex (x, y, packed color, u, v) and four vertices per tile quad give 20
     * floats per tile, stored in row-major order.
     */
    private float[] vertices;
    private int usedFloats;
    private final Color tint = new Color(Color.WHITE);
    private float totalWidth, totalHeight;
    private float tileWidth, tileHeight;
    private int columns, rows;

    // param - region, width, height
    public TiledRegion(TextureRegion region, int width, int height) {
        if (region == null) throw new IllegalArgumentException("region cannot be null.");
        totalWidth = width;
        totalHeight = height;
        tileWidth = region.getRegionWidth();
        tileHeight = region.getRegionHeight();
        // One extra column holds the remainder. Width 100 with 32-pixel tiles gives 4 columns, the
        // last one 100 % 32 = 4 pixels wide. An exact multiple such as 96 gives a last column 0
        // pixels wide.
        columns = width / region.getRegionWidth() + 1;
        rows = height / region.getRegionHeight() + 1;

        // ---- creating split layers
        TextureRegion[] slices = new TextureRegion[columns*rows];
        vertices = new float[columns*rows*20];
        float startX, startY;
        TextureRegion slicedTex;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                float w, h;
                w = tileWidth;
                h = tileHeight;
                startX = 0;
                startY = 0;
                if (y == rows - 1) {// 맨 아래 셀
                    // The last row takes the lower strip of the tile. Height 50 with 32-pixel
                    // tiles leaves 18 pixels, taken from texture rows 14 to 31, while startX stays
                    // 0, so the last column keeps the tile's left part.
                    startY = h - totalHeight%h;
                    h = totalHeight%h;
                }
                if (x == columns - 1) //맨 오른쪽 셀
                    w = totalWidth%w;

                slicedTex = new TextureRegion(region, (int)startX, (int)startY, (int)w, (int)h);
                slices[x + columns*y] = slicedTex;
            }
        }
        // ---- create vertices & colors
        initVertices(slices);
    }

    //  텍스쳐 타일 영역 -> 풀 버텍스로 초기화
    private int addRegion (TextureRegion region, float color, boolean isPadded, boolean compensateForPadding) {
        // The texture comes from the first region added, and every later region must share it
        // because all quads go out in one draw call.
        if (texture == null) {
            texture = region.getTexture();
        } else if (texture != region.getTexture()) {
            throw new IllegalArgumentException("All regions must be from the same texture.");
        }

        // v comes from getV2 and v2 from getV, so the first vertex, placed at the quad's
        // lower-left corner, samples the bottom of the region.
        float u = region.getU(), v = region.getV2();
        float u2 = region.getU2(), v2 = region.getV();

            // With linear filtering, the flags inset the UVs by half a texel. initVertices passes
            // both as false, so no inset is applied there.
            if (texture.getMagFilter() == Texture.TextureFilter.Linear || texture.getMinFilter() == Texture.TextureFilter.Linear) {
                if (isPadded) {
                    float uHalfPixel = 0.5f / region.getTexture().getWidth();
                    u += uHalfPixel;
                    u2 -= uHalfPixel;
                }
                if (compensateForPadding) {
                    float vHalfPixel = 0.5f / region.getTexture().getHeight();
                    v -= vHalfPixel;
                    v2 += vHalfPixel;
                }
            }
        float[] vertices = this.vertices;
        int idx = usedFloats;
        // 텍스쳐 영역 바인딩 (풀 버텍스 초기화)
        vertices[idx + 2] = color; vertices[idx + 3] = u; vertices[idx + 4] = v;
        vertices[idx + 7] = color; vertices[idx + 8] = u; vertices[idx + 9] = v2;
        vertices[idx + 12] = color; vertices[idx + 13] = u2; vertices[idx + 14] = v2;
        vertices[idx + 17] = color; vertices[idx + 18] = u2; vertices[idx + 19] = v;
        usedFloats += 20;
        return idx;// 추가된 영역의 시작 index
    }

    //  각 타일 영역의 버텍스 초기화
    private void initVertices (TextureRegion[] textureRegions) {
        float color = Color.WHITE.toFloatBits();
        // add subtexture regions
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                addRegion(textureRegions[x + columns*y], color, false, false);
            }
        }
        if (usedFloats < vertices.length) {
            float[] newVertices = new float[usedFloats];
            System.arraycopy(vertices, 0, newVertices, 0, usedFloats);
            vertices = newVertices;
        }
    }

    private void computeVertices (Batch batch,float x, float y, float width, float height) {
        // Tint is multiplied by the batch color on each draw, so changes to batch alpha and color
        // apply.
        float color = TEMP_COLOR.set(tint).mul(batch.getColor()).toFloatBits();
        float startX, startY, w, h;
        startX = x;

        for (int j = 0; j < rows; j++) {
            // Rows stack upward from y in whole tile heights, and the last row's height is the
            // remainder, matching the slice cut in the constructor.
            startY = y + j*tileHeight;
            h = tileHeight;
            if (j == rows - 1) // 마지막 줄
                h = totalHeight%h;

            for (int i = 0; i < columns; i++) {
                w = tileWidth;
                if (i == columns - 1) // 마지막 열
                    w = totalWidth%w;

                // (i + columns*j) * 20 is the same row-major offset addRegion used, so each
                // position lands beside that tile's UVs.
                computeVertex((i+columns*j)*20,startX + i*tileWidth, startY, w, h, color);
            }
        }
    }

    /** Generates a single tile quad
     @param vi : vertex index
    */
    private void computeVertex (int vi,float x, float y, float w, float h, float color) {
        float quadX = x + w;
        float quadY = y + h;
        float[] vertices = this.vertices;
        // Vertex order is lower-left, upper-left, upper-right, lower-right, and vi += 2 skips the
        // u and v slots already filled.
        vertices[vi++] = x;     vertices[vi++] = y;     vertices[vi++] = color; vi+=2;
        vertices[vi++] = x;     vertices[vi++] = quadY; vertices[vi++] = color; vi+=2;
        vertices[vi++] = quadX; vertices[vi++] = quadY; vertices[vi++] = color; vi+=2;
        vertices[vi++] = quadX; vertices[vi++] = y; vertices[vi++] = color;
    }

    public void draw (Batch batch, float x, float y, float width, float height) {
        computeVertices(batch,x, y, width, height);
        batch.draw(texture, vertices, 0, usedFloats);
    }

    public void drawTransformed(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        // Positions are rebuilt first because the transform below overwrites them in place;
        // without this, transforms would compound from frame to frame.
        computeVertices(batch,x, y, width, height);
        // The pivot is x, y plus the origin. Points are scaled about it before rotating, so at 90
        // degrees a point 2 units right of the pivot moves to 2 units above it.
        x += originX;
        y += originY;
        int length = usedFloats;
        float[] vertices = this.vertices;
        if (rotation != 0) {
            for (int idx = 0; idx < length; idx+=5) {
                float px = (vertices[idx] - x) * scaleX;
                float py = (vertices[idx+1] - y) * scaleY;
                float cosV = MathUtils.cosDeg(rotation);
                float sinV = MathUtils.sinDeg(rotation);
                vertices[idx] = cosV*px - sinV*py + x;
                vertices[idx + 1] = sinV*px + cosV*py + y;
            }
        } else if (scaleX != 1 || scaleY != 1) {
                for (int idx = 0; idx < length; idx+=5) {
                vertices[idx] = (vertices[idx]-x)*scaleX + x;
                vertices[idx + 1] = (vertices[idx+1]-y)*scaleY + y;
            }
        }
        batch.draw(texture, vertices, 0, usedFloats);
    }

    public float getHeight() {
        return totalHeight;
    }

    public float getWidth() {
        return totalWidth;
    }
}
