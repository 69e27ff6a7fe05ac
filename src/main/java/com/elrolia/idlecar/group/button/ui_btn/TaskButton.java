/*
 * Shows the task icon with a dot badge in its top right corner that appears while the game data
 * reports an uncollected reward. refresh updates the dot at once, and act re-checks it once a
 * second.
 */
package com.elrolia.idlecar.group.button.ui_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.button.BaseButton;

public class TaskButton extends BaseButton {

    private MyImage icon;
    private MyImage dot;
    private float checkTime = 0f;

    public TaskButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        icon = new MyImage(game.imageAssets.getUiTaskBtn());
        icon.setPosition(0, 0);
        dot = new MyImage(game.imageAssets.getComIconDot());
        // The dot sits flush with the icon's top right corner, inside the icon's bounds.
        dot.setPosition(icon.getWidth() - dot.getWidth(), icon.getHeight() - dot.getHeight());

        this.addActor(icon);
        this.addActor(dot);

        dot.setVisible(false);
        this.setSize(icon.getWidth(), icon.getHeight());
    }

    @Override
    public void refresh() {
        updateDotDisplay();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        checkTime += delta;
        // The timer resets to zero, so a check runs at most once per frame, and only after more
        // than a second has passed.
        if(checkTime > 1f) {
            checkTime = 0f;
            updateDotDisplay();
        }
    }

    private void updateDotDisplay() {
        if(game.data.hasUncollectedReward()) {
            dot.setVisible(true);
        } else {
            dot.setVisible(false);
        }
    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
