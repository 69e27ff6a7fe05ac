/*
 * An input adapter with only InputAdapter's default handling and a dispose that releases nothing.
 */
package com.elrolia.idlecar.stage;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.utils.Disposable;

public class ReOrderStage extends InputAdapter implements Disposable {

    @Override
    public void dispose() {

    }
}
