/*
 * Plays a particle effect as a poolable actor whose clock can be slowed or sped up. start() arms
 * it, and act() calls the listener on the first frame the effect reports complete, then stops
 * watching until start() runs again.
 */
package app.gfx;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Pool;
import com.qs.game.particle.MyParticleActor;

public class ParticleActor extends MyParticleActor implements Pool.Poolable {
    private PlayState state = PlayState.wait;
    private FinishListener listener;
    private float speed = 1f;//배속 설정
    public ParticleActor(ParticleEffect effect) {
        super(effect);
    }
    @Override
    public void act(float delta) {
        //배속 설정하여 이팩트 재생
        super.act(delta * (1/speed));
        if(state == PlayState.play && particleEffect.isComplete() ) {
            if(listener != null) listener.finish();
            state = PlayState.complete;
        }
    }
    public void setListener(FinishListener listener){
        this.listener = listener;
    }
    public void setSpeed(float speed){
        this.speed = speed;
    }
    public interface FinishListener{
        void finish();
    }
    public void start(){
        particleEffect.start();
        state = PlayState.play;
    }
    private enum PlayState{
        wait,
        play,
        complete
    }
}
