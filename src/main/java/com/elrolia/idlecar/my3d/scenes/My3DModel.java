/*
 * Wraps a libGDX ModelInstance with an actor-style API: a pose kept as separate translation,
 * rotation and scale, a list of My3DAction objects, a stage link and listener lists. The
 * constructors decompose the starting transform into those pose fields. The setters only edit the
 * fields. act runs the pending actions and then rebuilds transform from them, so pose changes
 * reach the rendered matrix only on the next act call. Node and material helpers let subclasses
 * replace geometry and blending after construction.
 */
package com.elrolia.idlecar.my3d.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.Pool;

public class My3DModel extends ModelInstance implements Pool.Poolable {
    private final DelayedRemovalArray<EventListener> listeners = new DelayedRemovalArray<EventListener>(0);
    private final DelayedRemovalArray<EventListener> captureListeners = new DelayedRemovalArray<EventListener>(0);

    /**
     * scale, rotation and translation are the authoritative pose; act overwrites transform from
     * them, so edits made directly to transform are lost on the next act.
     */
    protected Vector3 scale;

    protected Quaternion rotation;

    protected Vector3 translation;

    /**
     * Computed once from the nodes at construction; clearNode and addNode do not recompute it.
     */
    protected BoundingBox boundingBox;

    /**
     * Written by the setColor overloads and returned by getColor; setAlpha works on materials
     * instead.
     */
    protected final Color color = new Color(1, 1, 1, 1);

    protected String name;

    private Stage stage;

    private boolean visible = true;

    private boolean debug;

    private Touchable touchable = Touchable.enabled;

    private final Array<My3DAction> actions = new Array<My3DAction>(0);

    /**
     * Every constructor ends in initPoseFromTransform, so the pose fields and bounding box always exist.
     */
    public My3DModel(Model model) {
        super(model);
        initPoseFromTransform();
    }

    public My3DModel(Model model, float rotationAxisX, float rotationAxisY, float rotationAxisZ) {
        super(model, rotationAxisX, rotationAxisY, rotationAxisZ);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Matrix4 transform) {
        super(model, transform);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Matrix4 transform, Array<String> rootNodeIds) {
        super(model, transform, rootNodeIds);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Matrix4 transform, Array<String> rootNodeIds, boolean mergeTransform) {
        super(model, transform, rootNodeIds, mergeTransform);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Matrix4 transform, String rootNodeId, boolean mergeTransform) {
        super(model, transform, rootNodeId, mergeTransform);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Matrix4 transform, String rootNodeId, boolean mergeTransform,
            boolean shareMaterials) {
        super(model, transform, rootNodeId, mergeTransform, shareMaterials);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Matrix4 transform, String rootNodeId, boolean mergeTransform,
            boolean shareMaterials, boolean shareKeyframes) {
        super(model, transform, rootNodeId, mergeTransform, shareMaterials, shareKeyframes);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Matrix4 transform, String rootNodeId, boolean mergeTransform,
            boolean shareMaterials, boolean shareKeyframes, boolean ignoreAnimation) {
        super(model, transform, rootNodeId, mergeTransform, shareMaterials, shareKeyframes, ignoreAnimation);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Matrix4 transform, String... rootNodeIds) {
        super(model, transform, rootNodeIds);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Vector3 position) {
        super(model, position);
        initPoseFromTransform();
    }

    public My3DModel(Model model, Array<String> rootNodeIds) {
        super(model, rootNodeIds);
        initPoseFromTransform();
    }

    public My3DModel(Model model, String rootNode, boolean mergeTransform) {
        super(model, rootNode, mergeTransform);
        initPoseFromTransform();
    }

    public My3DModel(Model model, String rootNode, boolean mergeTransform, boolean shareMaterials) {
        super(model, rootNode, mergeTransform, shareMaterials);
        initPoseFromTransform();
    }

    public My3DModel(Model model, String rootNode, boolean mergeTransform, boolean shareMaterials,
            boolean shareKeyframes) {
        super(model, rootNode, mergeTransform, shareMaterials, shareKeyframes);
        initPoseFromTransform();
    }

    public My3DModel(Model model, String... rootNodeIds) {
        super(model, rootNodeIds);
        initPoseFromTransform();
    }

    public My3DModel(ModelInstance copyFrom) {
        super(copyFrom);
        initPoseFromTransform();
    }

    public My3DModel(ModelInstance copyFrom, Matrix4 transform) {
        super(copyFrom, transform);
        initPoseFromTransform();
    }

    public My3DModel(ModelInstance copyFrom, Matrix4 transform, boolean shareKeyframes) {
        super(copyFrom, transform, shareKeyframes);
        initPoseFromTransform();
    }

    /**
     * Reads the pose from the transform the superclass set up; the Vector3 position constructor,
     * for example, yields that translation, unit scale and identity rotation.
     */
    private void initPoseFromTransform() {
        translation = new Vector3();
        transform.getTranslation(translation);

        scale = new Vector3();
        transform.getScale(scale);

        rotation = new Quaternion();
        transform.getRotation(rotation);

        boundingBox = new BoundingBox();
        calculateBoundingBox(boundingBox);
    }

    /**
     * Reuses an existing BlendingAttribute in place, so holders of that attribute see the change,
     * and adds one only to materials without it; alphaTest is written to opacity.
     */
    public void setBlendingFunc(int srcFunc, int dstFunc, float alphaTest) {
        for (Material material : materials) {
            BlendingAttribute blend = (BlendingAttribute) material.get(BlendingAttribute.Type);
            if (null == blend) {
                material.set(new BlendingAttribute(srcFunc, dstFunc, alphaTest));
            } else {
                blend.sourceFunction = srcFunc;
                blend.destFunction = dstFunc;
                blend.opacity = alphaTest;
            }
        }
    }

    /**
     * Unlike the int overload, this always replaces the blending attribute with a new instance.
     */
    public void setBlendingFunc(boolean value, float alphaTest) {
        for (Material material : materials) {
            material.set(new BlendingAttribute(value, alphaTest));
        }
    }

    /**
     * Edits the instance's node list directly; My3DLabel calls clearNode and then addNode to
     * rebuild its glyphs.
     */
    public void clearNode() {
        nodes.clear();
    }

    public void addNode(Node node) {
        nodes.add(node);
    }

    public void act(float delta) {
        Array<My3DAction> actions = this.actions;

        if (actions.size > 0) {
            Stage stage = this.stage;
            // With a stage that asks for it, pending actions request another frame, which matters
            // when continuous rendering is off.
            if (null != stage && stage.getActionsRequestRendering()) {
                Gdx.graphics.requestRendering();
            }

            // A finished action returns true and is removed. Its act may add or remove actions, so
            // the index is checked against size and re-found by identity before removal. i-- then
            // keeps the following action from being skipped.
            for (int i = 0; i < actions.size; i++) {
                My3DAction action = actions.get(i);
                if (action.act(delta) && i < actions.size) {
                    int actionIndex = actions.get(i) == action ? i : actions.indexOf(action, true);
                    if (actionIndex != -1) {
                        actions.removeIndex(actionIndex);
                        action.setMy3DModel(null);
                        i--;
                    }
                }
            }
        }

        // Rebuilding from the pose fields each frame is what makes setX, setScale and rotateBy
        // take effect.
        transform.set(translation, rotation, scale);
    }

    /**
     * Binds the action to this model, then queues it to run from the next act call.
     */
    public void addAction(My3DAction action) {
        action.setMy3DModel(this);
        actions.add(action);
        Stage stage = this.stage;
        if (null != stage && stage.getActionsRequestRendering()) {
            Gdx.graphics.requestRendering();
        }
    }

    public void removeAction(My3DAction action) {
        if (actions.removeValue(action, true)) {
            action.setMy3DModel(null);
        }
    }

    public Array<My3DAction> getActions() {
        return actions;
    }

    public boolean hasActions() {
        return actions.size > 0;
    }

    /**
     * Unbinds each action before dropping the list, as removeAction does for a single action.
     */
    public void clearActions() {
        for (int i = actions.size - 1; i >= 0; i--) {
            actions.get(i).setMy3DModel(null);
        }
        actions.clear();
    }

    public void clearListeners() {
        listeners.clear();
        captureListeners.clear();
    }

    public void clear() {
        clearActions();
        clearListeners();
    }

    public Stage getStage() {
        return stage;
    }

    protected void setStage(Stage stage) {
        this.stage = stage;
    }

    /**
     * Hides by disabling every part of the current nodes; nodes added later with addNode keep
     * their own enabled flags.
     */
    public void setVisible(boolean visible) {
        for (Node node : nodes) {
            for (NodePart nodePart : node.parts) {
                nodePart.enabled = visible;
            }
        }
    }

    public float getX() {
        return translation.x;
    }

    public void setX(float x) {
        translation.x = x;
    }

    public float getY() {
        return translation.y;
    }

    public void setY(float y) {
        translation.y = y;
    }

    public float getZ() {
        return translation.z;
    }

    public void setZ(float z) {
        translation.z = z;
    }

    public void setPosition(float x, float y, float z) {
        translation.set(x, y, z);
    }

    public void setPosition(Vector3 vectror) {
        translation.set(vectror);
    }

    /**
     * Copies into the caller's vector, so the returned value does not follow later moves.
     */
    public Vector3 getPosition(Vector3 vector) {
        vector.set(translation);
        return vector;
    }

    public void moveBy(float x, float y, float z) {
        translation.add(x, y, z);
    }

    public float getScaleX() {
        return scale.x;
    }

    public void setScaleX(float x) {
        scale.x = x;
    }

    public float getScaleY() {
        return scale.y;
    }

    public void setScaleY(float y) {
        scale.y = y;
    }

    public float getScaleZ() {
        return scale.z;
    }

    public void setScaleZ(float z) {
        scale.z = z;
    }

    public void setScale(float scale) {
        this.scale.set(scale, scale, scale);
    }

    public void setScale(Vector3 vector) {
        this.scale.set(vector);
    }

    public void setScale(float x, float y, float z) {
        scale.set(x, y, z);
    }

    /**
     * Reads from transform, not the scale field, so right after setScale it returns the old value
     * until act runs.
     */
    public Vector3 getScale(Vector3 vector) {
        return transform.getScale(vector);
    }

    /**
     * Adds rather than multiplies: a scale of 2 after scaleBy(1) becomes 3 on each axis.
     */
    public void scaleBy(float scale) {
        this.scale.add(scale, scale, scale);
    }

    public void scaleBy(float x, float y, float z) {
        scale.add(x, y, z);
    }

    public Quaternion getRotation(Quaternion quaternion) {
        quaternion.set(rotation);
        return quaternion;
    }

    public void setRotation(Quaternion quaternion) {
        rotation.set(quaternion);
    }

    public void setRotation(float xAxisX, float xAxisY, float xAxisZ, float angle) {
        // angle is in degrees, as Quaternion.setFromAxis takes it.
        rotation.setFromAxis(xAxisX, xAxisY, xAxisZ, angle);
    }

    /**
     * Post-multiplies, rotation = rotation * quaternion, so the extra turn is applied in the
     * model's local frame.
     */
    public void rotateBy(Quaternion quaternion) {
        rotation.mul(quaternion);
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    /**
     * Replaces each material's blending with src-alpha blending at the given opacity, discarding
     * functions set by setBlendingFunc.
     */
    public void setAlpha(float alpha) {
        for (Material material : materials) {
            material.set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, alpha));
        }
    }

    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    public Color getColor() {
        return color;
    }

    @Override
    public String toString() {
        // Without a name, falls back to the simple class name, e.g. My3DImage for its fully
        // qualified name.
        String name = this.name;
        if (null == name) {
            name = getClass().getName();
            int dotIndex = name.lastIndexOf('.');
            if (dotIndex != -1)
                name = name.substring(dotIndex + 1);
        }
        return name;
    }

    /**
     * Empty hooks; the setters in this class do not call them.
     */
    protected void positionChanged() {
    }

    protected void rotationChanged() {
    }

    protected void sizeChanged() {
    }

    /**
     * Pool hook left empty, so a pooled instance keeps its pose, actions and nodes.
     */
    @Override
    public void reset() {
    }
}
