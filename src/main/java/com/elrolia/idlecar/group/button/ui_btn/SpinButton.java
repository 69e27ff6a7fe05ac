/*
 * Shows the spin icon with a dot badge near its upper right that is visible while free spins
 * remain. refresh updates the dot at once, and act re-checks it once a second.
 */
package com.elrolia.idlecar.group.button.ui_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.button.BaseButton;

public class SpinButton extends BaseButton {

    private MyImage icon;
    private MyImage dot;
    private float checkTime = 0f;

    public SpinButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        icon = new MyImage(game.imageAssets.getUiSpinBtn());
        icon.setPosition(5, 0);
        dot = new MyImage(game.imageAssets.getComIconDot());
        // The dot's position uses the icon's size but not its 5-unit shift. Its right edge
        // therefore sits 10 units inside the icon's right edge, and its top is 4 units above the
        // icon's top.
        dot.setPosition(icon.getWidth() - dot.getWidth() - 5,
                icon.getHeight() - dot.getHeight() + 4);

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
        if(checkTime > 1f) {
            checkTime = 0f;
            updateDotDisplay();
        }
    }

    private void updateDotDisplay() {
        // Any positive free-spin count shows the dot; zero or less hides it.
        if(game.data.getSpinAdFreeTimes() > 0) {
            dot.setVisible(true);
        } else {
            dot.setVisible(false);
        }
    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
