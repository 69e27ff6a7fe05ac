package com.elrolia.idlecar.my3d.scenes;

import com.badlogic.gdx.utils.Pool;

/**
 * 3D模型的动作基类，与scene2d的Action相同，只是作用对象为My3DModel。
 * My3DModel.act calls act every frame and removes the action once it returns true.
 */
public abstract class My3DAction implements Pool.Poolable {

    protected My3DModel my3DModel;

    protected My3DModel target;

    private Pool pool;

    /**
     * @return true when the action is done
     */
    public abstract boolean act(float delta);

    public void restart() {
    }

    /**
     * Set by My3DModel when the action is added, and with null when it is removed; a pooled
     * action goes back to its pool then.
     */
    public void setMy3DModel(My3DModel my3DModel) {
        this.my3DModel = my3DModel;
        if (target == null) {
            setTarget(my3DModel);
        }
        if (my3DModel == null) {
            if (pool != null) {
                pool.free(this);
                pool = null;
            }
        }
    }

    public void setTarget(My3DModel target) {
        this.target = target;
    }

    @Override
    public void reset() {
        my3DModel = null;
        target = null;
        pool = null;
        restart();
    }

    public void setPool(Pool pool) {
        this.pool = pool;
    }
}
