/*
 * Abstract race screen on BaseStage that turns polled game-state values into calls on subclass
 * hooks. The constructor strips the inherited background and foreground layers, prepares audio and
 * rolls spawnCount. Each update reads the raw frame delta, fires the wait and pause change hooks
 * when either timer crosses zero, then runs updateGame and updateTimers in that order. updateStage
 * is not called from update; each call routes the current event or end record to at most one hook.
 */
package app.race;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import app.core2.MainGame;
import app.base2.BaseStage;

public abstract class BaseGameScreen extends BaseStage {

    /**
     * Unsmoothed seconds since the last frame, refreshed at the start of every update so
     * updateGame and updateTimers see this frame's value.
     */
    protected float deltaTime;

    public BaseGameScreen(MainGame game) {
        super(game);

        // Each inherited layer is detached from the root before its reference is dropped; nulling
        // the field alone would leave an attached actor in the tree. content is only dereferenced.
        getRoot().removeActor(background);
        background = null;
        getRoot().removeActor(foreground);
        foreground = null;
        content = null;
        init();
    }

    protected abstract void onPausedChanged();

    private void init() {
        // Audio is prepared once per screen, before updatePausedState can pause or resume it.
        game.audio.prepare();
        // vars init
        spawnCount = MathUtils.random(20, 30);
    }

    /**
     * Reported by isDone; nothing in this class sets it.
     */
    protected boolean done;

    public abstract void build();

    public abstract void onExit();

    public abstract void onCreate();

    public abstract boolean onTouchDown(int x, boolean isRight);

    public abstract void applyChoice(int choice);

    public abstract void onDrag(int x, int y);

    public abstract void onKey(int keyCode);

    public abstract void onTouchUp();

    public abstract void onRestart();

    protected abstract void onPhaseTwoEnd();

    protected abstract void onPhaseOneEnd();

    protected abstract void onPhaseTwoBegin();

    protected abstract void onPhaseOneBegin();

    protected abstract void updateGame();

    protected abstract void updateTimers();

    @Override
    public void update() {
        deltaTime = Gdx.graphics.getRawDeltaTime();
        updateWasPaused();
        updatePausedState();
        updateGame();
        updateTimers();
    }

    protected boolean hidden = false;
    protected boolean selected = false;
    protected boolean highlighted = false;
    protected boolean enabled = false;
    protected boolean locked = false;
    /**
     * Rolled once in init; MathUtils.random(20, 30) includes both ends, so the value is 20 to 30.
     */
    protected int spawnCount;
    protected boolean visible = false;
    protected boolean collected = false;
    /**
     * Last pause state seen by updatePausedState, kept so its hook fires on changes rather than
     * every frame.
     */
    private boolean paused2 = false;
    /**
     * Last wait state seen by updateWasPaused, used the same way for the wait timer.
     */
    private boolean wasPaused = false;

    protected boolean started = false;
    protected boolean finished = false;
    protected boolean failed = false;

    /**
     * At most one branch fires per call, because the first needs a zero timer and the second a
     * positive one. The flag clears only at exactly zero, so a negative timer leaves it unchanged.
     * Example: timer 0.5 with the flag false sets it and fires; 0.2 next frame fires nothing; 0
     * clears it and fires again.
     */
    protected void updateWasPaused() {
        if (wasPaused && game.gameState.getWaitTimer() == 0) {
            wasPaused = false;
            onWasPausedChanged();
        }
        if (!wasPaused && game.gameState.getWaitTimer() > 0f) {
            wasPaused = true;
            onWasPausedChanged();
        }
    }

    protected abstract void onWasPausedChanged();

    protected boolean hintShown = false;

    /**
     * Indices 1 to 10 fire only on stage 1, and 11 and 12 only on stage 2; any other index, or a
     * valid index on the wrong stage such as 11 on stage 1, does nothing.
     */
    private void dispatchStageOne(int index) {
        int s = game.gameState.getStage();
        if (index == 1) if (s == 1) onEventOne();
        if (index == 2) if (s == 1) onEventTwo();
        if (index == 3) if (s == 1) onEventThree();
        if (index == 4) if (s == 1) onEventFour();
        if (index == 5) if (s == 1) onEventFive();
        if (index == 6) if (s == 1) onEventSix();
        if (index == 7) if (s == 1) onEventSeven();
        if (index == 8) if (s == 1) onEventEight();
        if (index == 9) if (s == 1) onEventNine();
        if (index == 10) if (s == 1) onEventTen();
        if (index == 11) if (s == 2) onEventEleven();
        if (index == 12) if (s == 2) onEventTwelve();
    }

    protected abstract void onEventOne();

    protected abstract void onEventTwo();

    protected abstract void onEventThree();

    protected abstract void onEventFour();

    protected abstract void onEventFive();

    protected abstract void onEventSix();

    protected abstract void onEventSeven();

    protected abstract void onEventEight();

    protected abstract void onEventNine();

    protected abstract void onEventTen();

    protected abstract void onEventEleven();

    protected abstract void onEventTwelve();

    protected abstract void onStageFour();

    protected boolean elapsed = false;

    /**
     * Event kinds 1, 3, 4, 5, 6 and 7 are tried in that order, each needing event state 1 and an
     * unhandled event; kinds other than 1 also need stage 5, 7, 8, 9 or 10 respectively. A
     * matching branch returns even when its dispatch finds no hook for the index, so the end
     * record is checked only when no event branch matched. Nothing here marks anything handled, so
     * unless a hook or other code changes the state, the same hook runs on every call.
     */
    public void updateStage() {
        if (game.gameState.getEventKind() == 1) {
            if (game.gameState.getEventState() == 1) {
                if (!game.gameState.isEventHandled()) {
                    int s = game.gameState.getEventIndex();
                    dispatchStageOne(s);
                    return;
                }
            }
        }
        if (game.gameState.getEventKind() == 3) {
            if (game.gameState.getEventState() == 1) {
                if (!game.gameState.isEventHandled()) {
                    if (game.gameState.getStage() == 5) {
                        int s = game.gameState.getEventIndex();
                        dispatchStageFive(s);
                        return;
                    }
                }
            }
        }
        if (game.gameState.getEventKind() == 4) {
            if (game.gameState.getEventState() == 1) {
                if (!game.gameState.isEventHandled()) {
                    if (game.gameState.getStage() == 7) {
                        onStageFour();
                        return;
                    }
                }
            }
        }
        if (game.gameState.getEventKind() == 5) {
            if (game.gameState.getEventState() == 1) {
                if (!game.gameState.isEventHandled()) {
                    if (game.gameState.getStage() == 8) {
                        onStageFive();
                        return;
                    }
                }
            }
        }
        if (game.gameState.getEventKind() == 6) {
            if (game.gameState.getEventState() == 1) {
                if (!game.gameState.isEventHandled()) {
                    if (game.gameState.getStage() == 9) {
                        onStageSix();
                        return;
                    }
                }
            }
        }
        if (game.gameState.getEventKind() == 7) {
            if (game.gameState.getEventState() == 1) {
                if (!game.gameState.isEventHandled()) {
                    if (game.gameState.getStage() == 10) {
                        int s = game.gameState.getEventIndex();
                        dispatchStageSeven(s);
                        return;
                    }
                }
            }
        }
        // End records are routed only in mode 3 and use the end index, not the event index.
        if (game.gameState.getEndKind() == 1) {
            if (game.gameState.getEndState() == 1) {
                if (!game.gameState.isEndHandled()) {
                    if (game.gameState.getMode() == 3) {
                        int s = game.gameState.getEndIndex();
                        dispatchStageFour(s);
                    }
                }
            }
        }
    }

    /**
     * Index 1 and 2 pick the phase-end hooks; other values are ignored.
     */
    private void dispatchStageSeven(int s) {
        if (s == 1) onPhaseOneEnd();
        if (s == 2) onPhaseTwoEnd();
    }

    /**
     * Index 1 and 2 pick the phase-begin hooks; other values are ignored.
     */
    private void dispatchStageFive(int s) {
        if (s == 1) onPhaseOneBegin();
        if (s == 2) onPhaseTwoBegin();
    }

    /**
     * Index 1 and 2 pick the onStageSixA and onStageSixB hooks; other values are ignored.
     */
    private void dispatchStageFour(int s) {
        if (s == 1) onStageSixA();
        if (s == 2) onStageSixB();
    }

    protected abstract void onStageSixB();

    protected abstract void onStageSixA();

    protected abstract void onStageSix();

    protected abstract void onStageFive();

    protected boolean soundPlayed = false;
    protected boolean tutorialShown = false;
    protected boolean rewarded = false;

    /**
     * Same edge detection as updateWasPaused, on the pause timer, but audio is paused or resumed
     * before the hook so the hook runs with audio already in its new state.
     */
    protected void updatePausedState() {
        if (paused2 && game.gameState.getPauseTimer() == 0) {
            game.audio.resume();
            paused2 = false;
            onPausedChanged();
        }
        if (!paused2 && game.gameState.getPauseTimer() > 0f) {
            game.audio.pause();
            paused2 = true;
            onPausedChanged();
        }
    }

    protected boolean bonusActive = false;
    protected boolean timerExpired = false;
    protected boolean lockedOut = false;

    public void onHide2() {
        overlay.hide();
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public void onBackPressed() {
        // The back key is handed entirely to game.analytics.handleBack.
        game.analytics.handleBack();
    }

    public void onShow3() {
        overlay.show();
    }

    @Override
    public void onEnter() {
        // The overlay is refreshed on every entry to the screen.
        overlay.refresh();
    }
}
