/*
 * Input multiplexer that forwards only pointer 0's touch events, so additional fingers never reach
 * the processors. It remembers the last forwarded touch so clear() can close an unfinished one.
 */
package app.gfx;

import com.badlogic.gdx.InputMultiplexer;

/**
 * 멀티터치를 막기 위한 멀티플렉서 (멀티인풋을 사용하기 때문에 이벤트가 겹치는 문제가 발생)
 * */
public class TouchEventRouter extends InputMultiplexer {
	private TouchEvent lastEvent = TouchEvent.TOUCH_EVENT_NULL;
	//터치점 좌표
	private int lastX = 0;
	private int lastY = 0;
	private int lastPointer = 0;
	private int lastButton = 0;

	/**
	 * If the last touch was a down or a drag, a synthetic touchUp at its last position goes out
	 * before the processors are removed, so none is left believing a finger is still down.
	 */
	@Override
	public void clear() {
		//터치업이 중간에 끊길경우, 터치업을 강제로 날려준다.
		if(lastEvent == TouchEvent.TOUCH_EVENT_DOWN
				|| lastEvent == TouchEvent.TOUCH_EVENT_DRAG)
			super.touchUp(lastX,lastY,lastPointer,lastButton);
		super.clear();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Other pointers return false, so they are reported as unhandled and dropped.
		if(pointer != 0) return false;
		lastEvent = TouchEvent.TOUCH_EVENT_DOWN;
		lastX = screenX; lastY = screenY;
		lastPointer = pointer; lastButton = button;
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if(pointer != 0) return false;
		lastEvent = TouchEvent.TOUCH_EVENT_DRAG;
		lastX = screenX; lastY = screenY;
		lastPointer = pointer;
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(pointer != 0) return false;
		lastEvent = TouchEvent.TOUCH_EVENT_UP;
		lastX = screenX; lastY = screenY;
		lastPointer = pointer; lastButton = button;
		return super.touchUp(screenX, screenY, pointer, button);
	}

	//싱글 터치 - 연속적으로 다수의 좌표를 가지는 터치 이벤트가 발생
	private enum TouchEvent{
		TOUCH_EVENT_DOWN,
		TOUCH_EVENT_DRAG,
		TOUCH_EVENT_UP,
		TOUCH_EVENT_NULL
	}
}
