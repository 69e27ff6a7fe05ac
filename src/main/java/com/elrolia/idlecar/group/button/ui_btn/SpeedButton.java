/*
 * Builds the SPEEDx2 tab button, which stays locked until the player level reaches 3 and then also
 * shows the speed-buff countdown. Each frame, act reads the remaining buff time from the game data
 * and shows it formatted through FormatUtil, or shows the SPEEDx2 caption when none is left.
 * playUnlockAnimation unlocks the button. The Spine listener reveals the icon and caption only
 * when the 'animation' clip completes, so the 'animation2' clip started in init leaves them
 * hidden.
 */
package com.elrolia.idlecar.group.button.ui_btn;

import com.esotericsoftware.spine.AnimationState;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;
import com.elrolia.idlecar.util.FormatUtil;

public class SpeedButton extends BaseButton {

    private final static int WIDTH = 109;
    private final static int HEIGHT = 125;

    private float speedTime; // 加速时间
    private MyImage icon;
    private MyLabel content;
    private MyExtendSpineActor unlockSpineActor;
    private boolean selected = false;

    public SpeedButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        this.setSize(WIDTH, HEIGHT);

        icon = new MyImage(game.imageAssets.getUiSpeedBtnSelect());
        icon.setPosition(this.getWidth() / 2 - icon.getWidth() / 2,
                this.getHeight() / 2 - icon.getHeight() / 2);

        game.fontAssets.getLhf16OriginStyle().font.getData().markupEnabled = true;
        content = new MyLabel("[#2ad4ff]SPEEDx2[]",
                game.fontAssets.getLhf16OriginStyle());
        content.setPosition(
                this.getWidth() / 2 - content.getWidth() / 2, 16);

        unlockSpineActor = new MyExtendSpineActor(game.skeletonRenderer,
                game.spineAssets.getSpeedUnlockData());
        unlockSpineActor.setPosition(-24, 0);
        unlockSpineActor.getAnimationState().addListener(new UnlockAnimationState());

        this.addActor(icon);
        this.addActor(content);
        this.addActor(unlockSpineActor);

        // Below level 3 the button is locked. The Spine actor plays 'animation2' once, while the
        // icon, caption and clicks stay off.
        if(game.data.getLevel() < 3) { // 未解锁
            icon.setVisible(false);
            content.setVisible(false);
            unlockSpineActor.setAnimation("animation2", false);
            this.setClickRespond(ClickRespond.disable);
        } else {
            unlockSpineActor.setVisible(false);
            this.setClickRespond(ClickRespond.enable);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs every frame, so the caption follows the buff time without a timer.
        updateSpeedTimeLab();
    }

    private void updateSpeedTimeLab() {
        speedTime = game.data.getSpeedBuffTime();
        // Any positive remaining time switches the caption to the formatted countdown; zero or a
        // negative value restores the default caption.
        if(speedTime > 0) {
            icon.setDrawable(game.imageAssets.getUiSpeedBtnSelect());
            content.setText("[#2ad4ff]" + FormatUtil.SpeedSecondToHour(speedTime) + "[]");
        } else {
            icon.setDrawable(game.imageAssets.getUiSpeedBtnSelect());
            content.setText("[#2ad4ff]SPEEDx2[]");
        }
    }

    private class UnlockAnimationState extends AnimationState.AnimationStateAdapter {

        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
            // Checks the clip name because the listener also fires when 'animation2' finishes;
            // without this check the locked button would reveal its icon and caption.
            if(entry.getAnimation().getName().equals("animation")) {
                unlockSpineActor.setVisible(false);
                icon.setVisible(true);
                content.setVisible(true);
            }
        }
    }

    /**
     * Starts the one-shot 'animation' clip and enables clicks right away; the icon and caption
     * appear only when the clip completes.
     */
    public void playUnlockAnimation() {
        unlockSpineActor.setAnimation("animation", false);
        this.setClickRespond(ClickRespond.enable);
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
