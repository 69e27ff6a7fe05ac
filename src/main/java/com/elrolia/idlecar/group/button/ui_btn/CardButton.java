/*
 * Builds the CARD tab button, which stays covered by a Spine unlock actor and ignores clicks until
 * the highest car level reaches 10. If it is built after that point, the icon and caption show at
 * once. Otherwise a caller must invoke playUnlockAnimation; when that clip completes, its listener
 * hides the Spine actor and reveals the icon and caption. It also keeps a selected flag for
 * callers.
 */
package com.elrolia.idlecar.group.button.ui_btn;

import com.esotericsoftware.spine.AnimationState;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

public class CardButton extends BaseButton {

    private final static int WIDTH = 109;
    private final static int HEIGHT = 125;

    private MyImage icon;
    private MyLabel content;
    private MyExtendSpineActor unlockSpineActor;
    private boolean selected = false;

    public CardButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        this.setSize(WIDTH, HEIGHT);

        icon = new MyImage(game.imageAssets.getUiCardBtnSelect());
        icon.setPosition(this.getWidth() / 2 - icon.getWidth() / 2,
                this.getHeight() / 2 - icon.getHeight() / 2);

        game.fontAssets.getLhf16OriginStyle().font.getData().markupEnabled = true;
        content = new MyLabel("[#2ad4ff]CARD[]",
                game.fontAssets.getLhf16OriginStyle());
        content.setPosition(
                this.getWidth() / 2 - content.getWidth() / 2, 16);

        // The Spine actor is added last, so it draws above the icon and caption.
        unlockSpineActor = new MyExtendSpineActor(game.skeletonRenderer,
                game.spineAssets.getCardUnlockData());
        unlockSpineActor.setPosition(0, 0);
        unlockSpineActor.getAnimationState().addListener(new UnlockAnimationState());

        this.addActor(icon);
        this.addActor(content);
        this.addActor(unlockSpineActor);

        // A maximum car level below 10 counts as locked, so the icon, caption and clicks are off.
        // The Spine actor stays visible, and no clip is started here.
        if(game.data.getMaxCarLevel() < 10) { // 未解锁
            icon.setVisible(false);
            content.setVisible(false);
            this.setClickRespond(ClickRespond.disable);
        } else {
            unlockSpineActor.setVisible(false);
            this.setClickRespond(ClickRespond.enable);
        }
    }

    /**
     * Reacts to any track entry finishing. This class starts only the one 'animation' clip, so its
     * completion swaps the Spine actor for the normal icon and caption.
     */
    private class UnlockAnimationState extends AnimationState.AnimationStateAdapter {

        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
            unlockSpineActor.setVisible(false);
            icon.setVisible(true);
            content.setVisible(true);
        }
    }

    /**
     * Plays the clip once and enables clicks right away; the icon and caption appear only when the
     * listener sees the clip complete.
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
