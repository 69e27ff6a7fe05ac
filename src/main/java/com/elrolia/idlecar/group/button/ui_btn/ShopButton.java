/*
 * Builds the CAR tab button, with a cyan caption under its icon and a hidden dot badge. Once a
 * second, act checks the game data and the ad helper. It shows the dot only when an ad car level
 * exists, the car-shop ad timer is zero and a video ad is ready. It also keeps a selected flag for
 * callers.
 */
package com.elrolia.idlecar.group.button.ui_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

public class ShopButton extends BaseButton {

    private final static int WIDTH = 109;
    private final static int HEIGHT = 125;

    private MyImage icon;
    private MyImage dot;
    private MyLabel content;
    private float checkTime = 0f;
    private boolean selected = false;

    public ShopButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        this.setSize(WIDTH, HEIGHT);

        icon = new MyImage(game.imageAssets.getUiShopBtnSelect());
        icon.setPosition(this.getWidth() / 2 - icon.getWidth() / 2,
                this.getHeight() / 2 - icon.getHeight() / 2);

        game.fontAssets.getLhf16OriginStyle().font.getData().markupEnabled = true;
        content = new MyLabel("[#2ad4ff]CAR[]",
                game.fontAssets.getLhf16OriginStyle());
        content.setPosition(
                this.getWidth() / 2 - content.getWidth() / 2, 16);

        dot = new MyImage(game.imageAssets.getComIconDot());
        // Puts the dot's centre on the icon's right edge and overlaps the icon's top by two thirds
        // of the dot's height.
        dot.setPosition(icon.getRight() - dot.getWidth() / 2,
                icon.getTop() - dot.getHeight() / 3 * 2);

        this.addActor(icon);
        this.addActor(content);
        this.addActor(dot);

        // Starts hidden, and the first check in act runs only after more than one second, so the
        // dot cannot show sooner.
        dot.setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        checkTime += delta;
        // Resetting to zero instead of subtracting allows at most one check per frame; the timer
        // counts only while act is called.
        if(checkTime > 1f) {
            checkTime = 0f;
            updateDotDisplay();
        }
    }

    private void updateDotDisplay() {
        // All three conditions must hold, and an ad car level of zero counts as no ad car.
        if(game.data.gainAdCarLevel() != 0 &&
                game.data.getCarShopAdTime() == 0 &&
                game.doodleHelper.isVideoAdsReady()) {
            dot.setVisible(true);
        } else {
            dot.setVisible(false);
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }
}
