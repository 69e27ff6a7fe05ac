/*
 * Input multiplexer that forwards only pointer 0 and remembers the last touch event. clear() uses
 * that memory to send a touchUp to the current processors while a press is still open, before
 * removing them. Without this, a processor removed mid-press would never see the release.
 */
package com.elrolia.idlecar.actor;

import com.badlogic.gdx.InputMultiplexer;

public class MyInputMultiplexer extends InputMultiplexer {

    private STATE touchState = STATE.TOUCH_EVENT_NULL;
    private int mScreenX = 0;
    private int mScreenY = 0;
    private int mPointer = 0;
    private int mButton = 0;

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Other fingers are dropped, not forwarded, and do not change the remembered state.
        if (pointer != 0) {
            return false;
        }
        this.touchState = STATE.TOUCH_EVENT_DOWN;
        this.mScreenX = screenX;
        this.mScreenY = screenY;
        this.mPointer = pointer;
        this.mButton = button;
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer != 0) {
            return false;
        }
        // A drag does not update mButton, so the button from the last touchDown is kept.
        this.touchState = STATE.TOUCH_EVENT_DRAG;
        this.mScreenX = screenX;
        this.mScreenY = screenY;
        this.mPointer = pointer;
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer != 0) {
            return false;
        }
        this.touchState = STATE.TOUCH_EVENT_UP;
        this.mScreenX = screenX;
        this.mScreenY = screenY;
        this.mPointer = pointer;
        this.mButton = button;
        return super.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public void clear() {
        // A press that has not been released is closed with a touchUp at its last position. This
        // must come before super.clear(), which leaves no processors to receive it.
        if (this.touchState == STATE.TOUCH_EVENT_DOWN || this.touchState == STATE.TOUCH_EVENT_DRAG) {
            super.touchUp(this.mScreenX, this.mScreenY, this.mPointer, this.mButton);
        }
        super.clear();
    }

    private enum STATE {TOUCH_EVENT_DOWN, TOUCH_EVENT_DRAG, TOUCH_EVENT_UP, TOUCH_EVENT_NULL}
}
