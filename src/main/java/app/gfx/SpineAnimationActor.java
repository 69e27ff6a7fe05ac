/*
 * Poolable Spine actor that can be frozen by skipping its per-frame update. It queues animations
 * and checks completion on track 0 only.
 */
package app.gfx;

import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.qs.game.spine.MySpineActor;

public class SpineAnimationActor extends MySpineActor implements Pool.Poolable {
    private boolean paused = false;
    public SpineAnimationActor(SkeletonRenderer skeletonRenderer, SkeletonData data) {
        super(skeletonRenderer,data);
    }
    /**
     * Does nothing, so a pooled instance keeps its paused flag and animation tracks.
     */
    @Override
    public void reset() {}
    @Override
    public void act(float delta) {
        if(paused) return;
        super.act(delta);
    }
    public void addAnimation(String animation, boolean isLoop, float delay){
        state.addAnimation(0,animation,isLoop,delay);
    }
    public boolean isAnimationComplete(){
        return super.getAnimationState().getCurrent(0).isComplete();
    }
}
