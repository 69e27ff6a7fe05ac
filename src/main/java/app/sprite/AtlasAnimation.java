package app.sprite;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.utils.Array;

/**
 * Animates the regions of a texture atlas on a plane.
 */
public class AtlasAnimation extends PlaneSprite {
    /**
     * Starts equal to frameDuration, so the first act() crosses the threshold at once and moves
     * frameIndex from -1 to frame 0.
     */
    private float frameTime = 1f;

    /** Index of the current frame. */
    private int frameIndex = -1;

    /** Number of play-throughs left before stopping. */
    private int loopsLeft = 0;

    /** Duration of each frame. */
    private float frameDuration = 1f;

    private PlayState state = PlayState.start;
    private Array<TextureAtlas.AtlasRegion> regions;
    private TextureAttribute diffuse;

    /**
     * AtlasAnimation constructor.
     * Creates a model from the first region of the {@code atlas} and sets the {@code frameDuration}.
     */
    public AtlasAnimation(TextureAtlas atlas, float frameDuration, Plane orientation) {
        // The first region sizes the plane for every frame, so the atlas needs at least one
        // region.
        super(atlas.getRegions().get(0), orientation);
        this.frameDuration = frameDuration;
        this.frameTime = frameDuration;
        this.regions = atlas.getRegions();
        // Cached so act() only swaps the region on this attribute instead of rebuilding the model.
        diffuse = materials.get(0).get(TextureAttribute.class, TextureAttribute.Diffuse);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // loopsLeft starts at 0, so without restart() the first act() marks the animation
        // complete. A negative count never reaches zero and loops without end.
        if(state != PlayState.start) {
            // Only act when this instance is running.
            return;
        }

        // Check for repetition.
        if(loopsLeft == 0) {
            // No loops left. Stop this sequence.
            state = PlayState.complete;
            return;
        }

        // Increment the index with the amount of passed time.
        // Exceeding the frameDuration means that we should switch to the next
        // frame.
        frameTime += delta;
        if(frameTime >= frameDuration) {
            // Subtracting keeps the leftover time, but at most one frame is advanced per call,
            // however large delta is.
            frameTime -= frameDuration;
            frameIndex++;
        }

        // From 'no frame' to an actual frame means we start playing from the
        // beginning.
        if(frameIndex == -1) {
            frameIndex = 0;
        }

        // Subtract from loop count when we hit the end of the frames array.
        if(frameIndex >= regions.size) {
            // For example, with 3 regions and loopsLeft 2, index 3 drops loopsLeft to 1 and wraps
            // to frame 0.
            loopsLeft--;

            // Stop animation when the loop count has been subtracted to zero.
            if(loopsLeft == 0) {
                state = PlayState.complete;
                return;
            }

            // Compute correct index.
            frameIndex %= regions.size;
        }

        // Set the actual texture region.
        diffuse.set(regions.get(frameIndex));
    }

    public boolean isComplete() {
        return state == PlayState.complete;
    }

    /**
     * Restarts the animation and sets it to play in loops.
     */
    public void restart(int loop) {
        loopsLeft = loop;
        state = PlayState.start;
        // Same start values as the constructor, so the next act() shows frame 0.
        frameTime = frameDuration;
        frameIndex = -1;
    }

    @Override
    public void reset() {
    }

    /**
     * State of the animation.
     */
    private static enum PlayState {
        /** Animation is running */
        start,
        interrupt,
        end,
        dispose,
        /** Done with all loops. */
        complete,
        event;
    }
}
