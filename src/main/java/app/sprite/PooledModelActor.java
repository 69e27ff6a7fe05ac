package app.sprite;

import action.ActionRunner;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Pool;

/**
 * A 3D actor has the ability to be rendered using OpenGl.
 */
public class PooledModelActor extends ModelInstance implements Pool.Poolable {
    private Stage stage;

    protected String name;

    protected BoundingBox bounds;

    /** World position of this model.*/
    protected Vector3 position;
    protected Vector3 scale;
    protected Quaternion rotation;

    private final DelayedRemovalArray listeners = new DelayedRemovalArray<>(0);
    private final DelayedRemovalArray pending = new DelayedRemovalArray<>(0);

    private final Array actions = new Array(0);

    private Touchable touchable = Touchable.enabled;

    private boolean visible = true;

    protected final Color tint = new Color(1f,1f,1f,1f);

    public PooledModelActor(Model model) {
        super(model);
        initTransforms();
    }

    /**
     * Copies the model's starting transform into the fields that act() rebuilds the transform
     * from.
     */
    private void initTransforms() {
        // Transform information.
        position       = new Vector3();
        this.transform.getTranslation(position);

        scale          = new Vector3();
        this.transform.getScale(scale);
        rotation       = new Quaternion();
        this.transform.getRotation(rotation);

        bounds = new BoundingBox();
        // Bounds are computed once here; nodes added later with addNode are not included.
        calculateBoundingBox(bounds);
    }

    /**
     * Runs the pending action, if any, and applies position, rotation and scale to the transform.
     *
     * @param delta - Event time
     */
    public void act(float delta) {
        final Array actions = this.actions;
        if (actions.size > 0) {
            // With non-continuous rendering, running actions must request a frame explicitly.
            if (stage != null && stage.getActionsRequestRendering())
                Gdx.graphics.requestRendering();

            if (actions.size > 0) {
                ActionRunner.run(actions.get(0));
                throw null;
            }
        }

        // Rebuilt from position, rotation and scale on every call, so direct edits to transform
        // are overwritten.
        this.transform.set(position, rotation, scale);
    }

    public void addNode(Node node) {
        // Adds the node to this instance only, and the bounds are not recalculated.
        nodes.add(node);
    }

    /**
     * Removes all nodes from this instance
     */
    public void clearNodes() {
        nodes.clear();
    }

    //****************************************************************************
    // Getters/Setters
    //****************************************************************************


    /**
     * Copies world position information to a temporary vector passed in from the caller,
     * circumventing the need to create a new vector.
     */
    public Vector3 getPosition(Vector3 out) {
        // Writes into the caller's vector and returns it, so the call allocates nothing.
        out.set(position);
        return out;
    }

    /**
     * Sets the blending functions and opacity for all materials in this instance.
     */
    public void setBlending(int srcFunc, int dstFunc, float opacity) {
        // Existing blending attributes are changed in place; materials without one get a new
        // attribute.
        for (Material mat : materials) {
            BlendingAttribute enabledBlendAttr = mat.get(BlendingAttribute.class, BlendingAttribute.Type);
            if (enabledBlendAttr != null) {
                enabledBlendAttr.sourceFunction = srcFunc;
                enabledBlendAttr.destFunction   = dstFunc;
                enabledBlendAttr.opacity        = opacity;
            }
            else
                mat.set( new BlendingAttribute( srcFunc, dstFunc, opacity ) );
        }
    }

    /**
     * Enables/Disables blending settings for all materials in this instance.
     */
    public void setBlendingEnabled(boolean enabled, float opacity) {
        // Replaces any blending attribute, so the functions set by setBlending are reset to the
        // attribute's defaults.
        for (Material mat : materials)
            mat.set( new BlendingAttribute(enabled, opacity) );
    }


    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }


    public void setPosition(Vector3 position) {
        this.position.set(position);
    }

    public void setRotation(float axisX, float axisY, float axisZ, float degrees) {
        // Angle is in degrees.
        rotation.setFromAxis(axisX, axisY, axisZ, degrees);
    }


    public void setRotation(Quaternion rotation) {
        this.rotation.set(rotation);
    }

    public void setScale(float x, float y, float z) {
        scale.set(x, y, z);
    }

    /**
     * Nothing to reset when returned to the pool.
     */
    @Override
    public void reset() {

    }

    //****************************************************************************
    // Utility methods
    //****************************************************************************

    @Override
    public String toString() {
        // Falls back to the simple class name, so "app.sprite.BitmapLabel" becomes "BitmapLabel".
        String name = this.name;
        if (name == null) {
            name = getClass().getName();
            int dotIndex = name.lastIndexOf('.');
            if (dotIndex != -1) name = name.substring(dotIndex + 1);
        }
        return name;
    }
}
