/*
 * Builds and resizes flat textured quads for libGDX 3D scenes, sized from an atlas region's
 * original width and height and laid in the XY, XZ or YZ plane. A constructor picks the starting
 * model: an empty one, or one quad whose diffuse texture setRegion then points at the region.
 * updateRegionSize later rewrites each quad's vertices in place for a new size, using the plane
 * kept in location. createNodeWithBox builds a standalone, already textured quad node shifted by a
 * 2D offset.
 */
package com.elrolia.idlecar.my3d.scenes;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector2;

/**
 * 可以设置一张贴图属性的模型
 */
public class My3DTextureModel extends My3DModel {
    /**
     * Plane of the quad; updateRegionSize reads it to pick the vertex layout, so it must match the
     * plane the mesh was built in.
     */
    protected Location location;
    private AtlasRegion region;

    public My3DTextureModel() {
        super(new Model());
        location = Location.XY;
    }

    public My3DTextureModel(Location location) {
        // createModelWithBox(location) ends the builder without adding a node, so this model has
        // no parts or materials for setRegion or updateRegionSize to touch.
        super(createModelWithBox(location));
        this.location = location;
    }

    public My3DTextureModel(AtlasRegion region, Location location) {
        super(createModelWithBox(region, location));
        this.region = region;

        this.location = location;
        // The built material holds an empty diffuse texture attribute; this call fills it with the
        // region.
        setRegion(region);
    }

    /**
     * Points every material's diffuse TextureAttribute at the region, which in libGDX also sets
     * its UV offset and scale to the region's place in the atlas. Each material must carry that
     * attribute, as those built here do, since get returns null otherwise.
     */
    public void setRegion(AtlasRegion region) {
        for (Material material : materials) {
            material.get(TextureAttribute.class, TextureAttribute.Diffuse).set(region);
        }
    }

    /**
     * Resizes each mesh part to the region's original size without rebuilding the model, writing
     * four vertices over the whole mesh, so each mesh must hold only this quad. V is 1 on the
     * bottom edge and 0 on the top, so the texture stays upright. For a 64x32 region in XY the
     * quad spans x from -32 to 32 and y from 0 to 32.
     */
    public void updateRegionSize(AtlasRegion region) {
        float w = region.originalWidth;
        float h = region.originalHeight;
        for (Node node : nodes) {
            for (NodePart part : node.parts) {
                MeshPart meshPart = part.meshPart;
                // vertex layout: position (3), normal (3), texture coordinates (2)
                if (location == Location.XY) {
                    Mesh mesh = meshPart.mesh;
                    mesh.setVertices(new float[]{
                            -w / 2.0f, 0, 0, 0, 0, 1, 0, 1,
                            w / 2.0f, 0, 0, 0, 0, 1, 1, 1,
                            w / 2.0f, h, 0, 0, 0, 1, 1, 0,
                            -w / 2.0f, h, 0, 0, 0, 1, 0, 0
                    });
                } else if (location == Location.XZ) {
                    Mesh mesh = meshPart.mesh;
                    // Flat on y = 0 and centred on the origin: for a 64x32 region x spans -32..32
                    // and z spans 16..-16, normal +Y.
                    mesh.setVertices(new float[]{
                            -w / 2.0f, 0, h / 2.0f, 0, 1, 0, 0, 1,
                            w / 2.0f, 0, h / 2.0f, 0, 1, 0, 1, 1,
                            w / 2.0f, 0, -h / 2.0f, 0, 1, 0, 1, 0,
                            -w / 2.0f, 0, -h / 2.0f, 0, 1, 0, 0, 0
                    });
                } else {
                    // YZ
                    Mesh mesh = meshPart.mesh;
                    // Width runs along z from +w/2 to -w/2, height along y, normal +X.
                    mesh.setVertices(new float[]{
                            0, 0, w / 2.0f, 1, 0, 0, 0, 1,
                            0, 0, -w / 2.0f, 1, 0, 0, 1, 1,
                            0, h, -w / 2.0f, 1, 0, 0, 1, 0,
                            0, h, w / 2.0f, 1, 0, 0, 0, 0
                    });
                }

                // Recomputes the part's centre, half extents and radius from the new vertices so
                // its bounds match the new size.
                meshPart.update();
            }
        }
    }

    /**
     * Builds one node with one part, both named after the region. The white diffuse colour leaves
     * the texture untinted, and the destination factor GL_ONE adds the quad's colour onto what is
     * already drawn. The texture attribute starts empty, so setRegion must follow.
     */
    private static Model createModelWithBox(AtlasRegion region, Location location) {
        Material material = new Material(ColorAttribute.createDiffuse(1.0f, 1.0f, 1.0f, 1.0f), new TextureAttribute(TextureAttribute.Diffuse));
        material.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE, 1));
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.begin();
        Node node = modelBuilder.node();
        node.id = region.name;
        MeshPartBuilder meshBuilder = modelBuilder.part(region.name, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, material);
        float w = region.originalWidth;
        float h = region.originalHeight;
        // Full 0..1 UV range; the region's sub-rectangle comes later from the texture attribute's
        // offset and scale.
        meshBuilder.setUVRange(0f, 0f, 1f, 1f);
        if (location == Location.XY) {
            //正面pngle绘制
            meshBuilder.rect(
                    -w / 2f, 0, 0,
                    w / 2f, 0, 0,
                    w / 2f, h, 0,
                    -w / 2f, h, 0,
                    0, 0, 1f);
        } else if (location == Location.XZ) {
            //正面pngle绘制
            meshBuilder.rect(
                    -w / 2.0f, 0.0f, h / 2.0f,
                    w / 2.0f, 0.0f, h / 2.0f,
                    w / 2.0f, 0.0f, -h / 2.0f,
                    -w / 2.0f, 0.0f, -h / 2.0f,
                    0f, 1f, 0f);
        } else {
            //侧面pngle绘制
            meshBuilder.rect(
                    0.0f, 0.0f, w / 2.0f,
                    0.0f, 0.0f, -w / 2.0f,
                    0, h, -w / 2.0f,
                    0, h, w / 2.0f,
                    1f, 0f, 0f);
        }
        return modelBuilder.end();
    }

    private static Model createModelWithBox(Location location) {
        Material material = new Material(ColorAttribute.createDiffuse(1.0f, 1.0f, 1.0f, 1.0f), new TextureAttribute(TextureAttribute.Diffuse));
        material.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE, 1));
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.begin();
        return modelBuilder.end();
    }

    /**
     * Same quad as createModelWithBox with the region already set, but offset: position.x moves it
     * along the width axis and position.y along the height axis (z in XZ, y otherwise). For a
     * 64x32 region at (10, 5) in XY, x spans -22..42 and y spans 5..37. Only the node is returned;
     * its part holds the mesh and material.
     */
    public static Node createNodeWithBox(AtlasRegion region, Vector2 position, Location location) {
        Material material = new Material(ColorAttribute.createDiffuse(1.0f, 1.0f, 1.0f, 1.0f), new TextureAttribute(TextureAttribute.Diffuse));
        material.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE, 1));
        material.get(TextureAttribute.class, TextureAttribute.Diffuse).set(region);
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.begin();
        Node node = modelBuilder.node();
        node.id = region.name;
        MeshPartBuilder meshBuilder = modelBuilder.part(region.name, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, material);
        float w = region.originalWidth;
        float h = region.originalHeight;
        meshBuilder.setUVRange(0f, 0f, 1f, 1f);
        if (location == Location.XY) {
            //正面pngle绘制
            meshBuilder.rect(
                    -w / 2f + position.x, 0f + position.y, 0.0f,
                    w / 2f + position.x, 0f + position.y, 0,
                    w / 2f + position.x, h + position.y, 0,
                    -w / 2f + position.x, h + position.y, 0,
                    0.0f, 0.0f, 1f);
        } else if (location == Location.XZ) {
            //正面pngle绘制
            meshBuilder.rect(
                    -w / 2.0f + position.x, 0.0f, h / 2f + position.y,
                    w / 2.0f + position.x, 0.0f, h / 2f + position.y,
                    w / 2.0f + position.x, 0.0f, -h / 2f + position.y,
                    -w / 2.0f + position.x, 0.0f, -h / 2f + position.y,
                    0f, 1f, 0f);
        } else {
            //侧面pngle绘制
            meshBuilder.rect(
                    0.0f, 0.0f + position.y, w / 2.0f + position.x,
                    0.0f, 0.0f + position.y, -w / 2.0f + position.x,
                    0, h + position.y, -w / 2.0f + position.x,
                    0, h + position.y, w / 2.0f + position.x,
                    1f, 0f, 0f);
        }
        modelBuilder.end();
        return node;
    }

    public enum Location {
        XY,
        YZ,
        XZ,
    }
}
