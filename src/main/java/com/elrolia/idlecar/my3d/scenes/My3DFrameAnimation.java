/*
 * Plays a flipbook on a textured model by swapping the region held in the first material's diffuse
 * TextureAttribute. playAnimation sets up a run with a loop count. Each act call then advances at
 * most one frame per elapsed deltaTime seconds, and isAnimationFinished reports when the loops ran
 * out. Frames follow the atlas region order, and region 0 also builds the initial quad.
 */
package com.elrolia.idlecar.my3d.scenes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.utils.Array;

public class My3DFrameAnimation extends My3DTextureModel {
    private enum State {
        start, interrupt, end, dispose, complete, event
    }

    private Array<TextureAtlas.AtlasRegion> regions;

    private TextureAttribute attribute;

    /**
     * Seconds since the last frame step; it starts at deltaTime so the first act call steps
     * immediately.
     */
    private float time = 1;

    /**
     * -1 means no frame has been shown yet in this run.
     */
    private int index = -1;

    /**
     * Remaining passes; a negative count is decremented away from 0, so it never completes.
     */
    private int loop = 0;

    // 播放每一帧的时间
    private float deltaTime = 1;

    private State state = State.start;

    public My3DFrameAnimation(TextureAtlas atlas, float deltaTime, Location location) {
        super(atlas.getRegions().get(0), location);
        this.deltaTime = deltaTime;
        this.time = deltaTime;
        this.regions = atlas.getRegions();
        this.attribute = materials.get(0).get(TextureAttribute.class, TextureAttribute.Diffuse);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (state != State.start) {
            return;
        }

        // Before any playAnimation call loop is 0, so act only marks the animation complete
        // without setting a frame.
        if (0 == loop) {
            state = State.complete;
            return;
        }

        time += delta;
        if (time >= deltaTime) {
            time -= deltaTime;
            index++;
        }

        if (-1 == index) {
            index = 0;
        }

        // With 4 regions and loop 2, index 4 drops loop to 1 and wraps to 0; with loop 1 it
        // completes and the last frame stays on screen.
        if (index >= regions.size) {
            loop--;
            if (0 == loop) {
                state = State.complete;
                return;
            }
            // 动画结束后复用记录当前帧位置
            index %= regions.size;
        }
        attribute.set(regions.get(index));
    }

    public void playAnimation(int loop) {
        this.loop = loop;
        state = State.start;
        time = deltaTime;
        index = -1;
    }

    public boolean isAnimationFinished() {
        return state == State.complete;
    }

    @Override
    public void reset() {
    }
}
