/*
 * Base for pooled sprites with a flag, 3D position and velocity and two indices; subclasses supply
 * reset.
 */
package app.race;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;

public abstract class PoolableSprite implements Pool.Poolable {
    public boolean active = false;
    public Vector3 position = new Vector3();
    public Vector3 velocity = new Vector3();
    public int indexX = 0;
    public int indexY = 0;
}
