/*
 * Builds libGDX models of flat textured rectangles lying on one of three axis planes, sized in
 * world units by the atlas region's original pixel size. The region constructor builds a one-quad
 * model and then points every material's diffuse texture at that region. The plane-only
 * constructor starts from a model with no nodes, so that callers can fill it with quads from
 * createNode through addNode. Every material built here is white-diffuse with src-alpha/one
 * (additive) blending.
 */
package app.sprite;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector2;

/**
 * A flat textured sprite built on one of the axis planes.
 */
public abstract class PlaneSprite extends PooledModelActor {

    /**
     * Picks the facing of each quad: XY quads have a +Z normal, XZ quads +Y, and YZ quads +X.
     */
    public static enum Plane {
        XY, YZ, XZ
    }

    protected Plane orientation;
    private TextureAtlas.AtlasRegion region;

    /**
     * No region is stored or applied here, so nothing is drawn until nodes are added.
     */
    public PlaneSprite(Plane orientation) {
        super(emptyModel(orientation));
        this.orientation = orientation;
    }

    public PlaneSprite(TextureAtlas.AtlasRegion region, Plane orientation) {
        super(buildModel(region, orientation));
        this.region = region;
        this.orientation = orientation;
        // Runs after super so that the materials created in buildModel already exist on this
        // instance when the texture is assigned.
        setRegion(region);
    }

    private static Model buildModel(TextureAtlas.AtlasRegion region, Plane orientation) {
        // Create the material
        Material mat = new Material(
            ColorAttribute.createDiffuse(Color.WHITE),
            new TextureAttribute(TextureAttribute.Diffuse)
        );
        // GL_ONE as the destination factor adds the sprite's colour onto what is already drawn.
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE, 1f));

        ModelBuilder newModelBuilder = new ModelBuilder();
        newModelBuilder.begin();
        Node node = newModelBuilder.node();
        // The mesh part reuses this id, so the node and its part share the region's name.
        node.id = region.name;
        MeshPartBuilder newMeshBuilder = newModelBuilder.part(node.id, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, mat);

        // Use the full UV range of the texture
        float width  = (float) region.originalWidth;
        // A 32x64 region on XY spans x from -16 to 16 and y from 0 to 64, so the quad is centred
        // horizontally and stands on its bottom edge.
        float height = (float) region.originalHeight;

        // Full 0..1 UVs are remapped onto the region by the offsets and scales that
        // TextureAttribute.set(region) applies.
        newMeshBuilder.setUVRange(0f, 0f, 1f, 1f);

        if(orientation == Plane.XY)
            newMeshBuilder.rect(-width/2f, 0f, 0f, width/2f, 0f, 0f, width/2f, height, 0f, -width/2f, height, 0f, 0f, 0f, 1f);
        else if(orientation == Plane.XZ)
            newMeshBuilder.rect(-width/2f, 0f, height/2f, width/2f, 0f, height/2f, width/2f, 0f, -height/2f, -width/2f, 0f, -height/2f, 0f, 1f, 0f);
        else
            newMeshBuilder.rect(0f, 0f, width/2f, 0f, 0f, -width/2f, 0f, height, -width/2f, 0f, height, width/2f, 1f, 0f, 0f);

        return newModelBuilder.end();
    }

    /**
     * The returned model has no nodes or mesh parts.
     */
    private static Model emptyModel(Plane orientation) {

        // Create the material
        Material mat = new Material(
            ColorAttribute.createDiffuse(Color.WHITE),
            new TextureAttribute(TextureAttribute.Diffuse)
        );
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE, 1f));

        ModelBuilder newModelBuilder = new ModelBuilder();
        newModelBuilder.begin();

        return newModelBuilder.end();
    }

    /**
     * Unlike buildModel, this sets the region on the material itself, because the node never
     * passes through setRegion.
     */
    public static Node createNode(TextureAtlas.AtlasRegion region, Vector2 offset, Plane orientation) {
        // Create the material
        Material mat = new Material(
            ColorAttribute.createDiffuse(Color.WHITE),
            new TextureAttribute(TextureAttribute.Diffuse)
        );
        mat.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE, 1f));
        mat.get(TextureAttribute.class, TextureAttribute.Diffuse).set(region);

        ModelBuilder newModelBuilder = new ModelBuilder();
        newModelBuilder.begin();
        Node node = newModelBuilder.node();
        node.id = region.name;
        MeshPartBuilder newMeshBuilder = newModelBuilder.part(node.id, GL20.GL_TRIANGLES, VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal | VertexAttributes.Usage.TextureCoordinates, mat);

        // Use the full UV range of the texture
        float width = (float) region.originalWidth;
        float height = (float) region.originalHeight;

        newMeshBuilder.setUVRange(0f, 0f, 1f, 1f);

        // The offset moves the quad within its plane: x and y on XY, x and z on XZ, and z (by
        // offset.x) and y on YZ.
        if (orientation == Plane.XY)
            newMeshBuilder.rect(-width / 2f + offset.x, 0f + offset.y, 0f, width / 2f + offset.x, 0f + offset.y, 0f, width / 2f + offset.x, height + offset.y, 0f, -width / 2f + offset.x, height + offset.y, 0f, 0f, 0f, 1f);
        else if (orientation == Plane.XZ)
            newMeshBuilder.rect(-width / 2f + offset.x, 0f, height / 2f + offset.y, width / 2f + offset.x, 0f, height / 2f + offset.y, width / 2f + offset.x, 0f, -height / 2f + offset.y, -width / 2f + offset.x, 0f, -height / 2f + offset.y, 0f, 1f, 0f);
        else
            newMeshBuilder.rect(0f, 0f + offset.y, width / 2f + offset.x, 0f, 0f + offset.y, -width / 2f + offset.x, 0f, height + offset.y, -width / 2f + offset.x, 0f, height + offset.y, width / 2f + offset.x, 1f, 0f, 0f);

        // end() completes the mesh parts the node refers to; only the node is returned.
        newModelBuilder.end();

        return node;
    }

    public void setRegion(TextureAtlas.AtlasRegion region) {
        // Each material needs a diffuse TextureAttribute, which every material built in this class
        // has.
        for(Material mat : materials)
            mat.get(TextureAttribute.class, TextureAttribute.Diffuse).set(region);
    }
}
