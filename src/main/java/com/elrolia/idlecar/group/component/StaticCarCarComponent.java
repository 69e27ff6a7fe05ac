/*
 * Shows one car slot: a car sprite chosen by the stored car's level, a level number, a recall
 * icon, and two Spine actors that play a box drop and a box open over the sprite. refresh re-reads
 * the car record through game.data.gainCar(index) and redraws the label, sprite, tint and icon
 * from it. playBoxDropAnimation hides the sprite, starts the drop clip and clears the car's click
 * flag. The box then opens when the slot is tapped or, if asked, after five seconds.
 * playBoxOpenAnimation chains the open clip, a sound and a sprite fade-in through actions, and
 * sets the click flag again when done; playOpenAnimation keeps a second open from starting while
 * one runs.
 */
package com.elrolia.idlecar.group.component;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.BaseGroup;

public class StaticCarCarComponent extends BaseGroup {

    /**
     * Set while an open sequence runs. It is cleared when the sprite fade-in finishes and also
     * when any boxOpenSpineActor clip completes.
     */
    private boolean playOpenAnimation;

    private MyImage skin;
    private MyImage callBackIcon;
    private MyExtendSpineActor boxOpenSpineActor;
    private MyExtendSpineActor boxDropSpineActor;
    private MyLabel levelLabel;

    /**
     * Set by setOpenBoxGuide; the next finished open reports to the game stage once and then
     * clears it.
     */
    private boolean boxOpenGuide = false;

    private int index;
    private int carLevel;
    /**
     * Id of the last dropped box. A tap opens this id, and the Spine clips are named from it as
     * id+"a", id+"b" and id.
     */
    private int skinId;

    public StaticCarCarComponent(MainGame game, int index) {
        super(game);
        this.index = index;
        // The level is read before init because init chooses the sprite image by it.
        carLevel = game.data.gainCar(index).getCarLevel();
        playOpenAnimation = false;
        init();
    }

    private void init() {
        // Level 0 loads level 1's image, so the group still gets a real size; carLevel 0 and 1
        // both load image 1.
        skin = new MyImage(game.imageAssets.gainMainStaticCar(carLevel == 0 ? 1 : carLevel));
        skin.setPosition(0, 0);

        callBackIcon = new MyImage(game.imageAssets.getComIconCallBack());
        // Recall icon sits in the sprite's bottom-right corner, inset 4px on each side.
        callBackIcon.setPosition(skin.getWidth() - callBackIcon.getWidth() - 4, 4);

        levelLabel = new MyLabel("0", game.fontAssets.getLhf16OriginStyleIndigo());
        levelLabel.setAlignment(Align.left);
        levelLabel.setPosition(2, skin.getHeight() - levelLabel.getHeight() - 2);

        boxOpenSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getBoxOpenData());
        // Both Spine actors are placed at the sprite's centre; the drop actor sits 4px lower.
        boxOpenSpineActor.setPosition(skin.getWidth()/2, skin.getHeight()/2);
        boxOpenSpineActor.getAnimationState().addListener(new BoxAnimationStateListener());

        boxDropSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getBoxDropData());
        boxDropSpineActor.setPosition(skin.getWidth()/2, skin.getHeight()/2-4);

        addListener(new BoxClickListener());

        // Add order sets draw order: the label is under the sprite, and both Spine actors are on
        // top.
        setSize(skin.getWidth(), skin.getHeight());
        addActor(levelLabel);
        addActor(skin);
        addActor(callBackIcon);
        addActor(boxOpenSpineActor);
        boxOpenSpineActor.setVisible(false);
        addActor(boxDropSpineActor);
        boxDropSpineActor.setVisible(false);

        // refresh replaces the placeholder "0" text and sets visibility and tint from the car
        // record.
        refresh();
    }

    @Override
    public void refresh() {
        updateCarLevel();
        updateLevelLabel();
        updateSkin();
        updateAlpha();
    }

    public void updateCarLevel() {
        carLevel = game.data.gainCar(index).getCarLevel();
    }

    public void updateLevelLabel() {
        carLevel = game.data.gainCar(index).getCarLevel();
        levelLabel.setText(carLevel+"");
    }

    public void updateSkin() {
        carLevel = game.data.gainCar(index).getCarLevel();
        skin.setDrawable(game.imageAssets.gainMainStaticCar(carLevel == 0 ? 1 : carLevel));
        // The sprite takes the new image's natural size and is centred in the group's current size
        // before the group takes on that size.
        skin.setSize(skin.getPrefWidth(), skin.getPrefHeight());
        skin.setPosition(
                getWidth() / 2 - skin.getWidth() / 2,
                getHeight() / 2 - skin.getHeight() / 2
        );
        if (carLevel == 0) {    // 等级为 0 时隐藏车辆
            skin.setVisible(false);
        } else {
            // A non-zero level shows the sprite only once the box is opened (click flag true);
            // otherwise visibility is left as the drop and open steps set it.
            if (game.data.gainCar(index).isClick()) {
                skin.setVisible(true);
            }
        }
        setSize(skin.getWidth(), skin.getHeight());
    }

    public void updateAlpha() {
        // Half transparent while the car is moving or running.
        if (game.data.gainCar(index).isMoving() || game.data.gainCar(index).isRunning()) {
            skin.setColor(1, 1, 1, 0.5f);
        } else {
            skin.setColor(1, 1, 1, 1f);
        }

        // The recall icon shows only for a non-empty slot whose car is running.
        if (carLevel != 0 && game.data.gainCar(index).isRunning()) {
            callBackIcon.setVisible(true);
        } else {
            callBackIcon.setVisible(false);
        }
    }

    public void playBoxDropAnimation(int skinId, boolean autoOpen) {
        // Clearing the tracks stops any drop clip still playing before the new one starts.
        boxDropSpineActor.getAnimationState().getTracks().clear();
        // 播放掉落动画，延迟 5秒后执行宝箱打开动画
        if (skinId != 0) {
            this.skinId = skinId;
            skin.setVisible(false);
            boxDropSpineActor.setVisible(true);
            // Resetting to the setup pose makes the clip start clean instead of from the last
            // frame of an earlier clip.
            boxDropSpineActor.getSkeleton().setToSetupPose();
            boxDropSpineActor.setAnimation(skinId+"a", false);
            // Marks the box as unopened; taps and the timer open it only while this flag is false.
            game.data.gainCar(index).setClick(false);
            // Drops any earlier pending auto-open, so only this drop's own timer can fire.
            boxOpenSpineActor.clearActions();
            if (autoOpen) {
                DelayAction delay = Actions.delay( 5f );
                RunnableAction run = Actions.run(() -> {
                    // The open is posted to the next frame and checks the flag again, so a tap
                    // that already opened the box stops the timer from opening it a second time.
                    Gdx.app.postRunnable(() -> {
                        if (!game.data.gainCar(index).isClick()) {
                            playBoxOpenAnimation(skinId);
                        }
                    });
                });
                boxOpenSpineActor.addAction(Actions.sequence(delay, run));
            }
        } else {
            // skinId 0 means no box, so the sprite pops instead: it is hidden, made transparent
            // and set to scale 0.2 at once, then shown and faded in over 0.064s while it scales to
            // 1.7 and back to 1 in 0.096s per step.
            skin.setOrigin(skin.getWidth()/2, skin.getHeight()/2);
            VisibleAction boxDisappearA1 = Actions.visible(false);
            ScaleToAction boxDisappearA2 = Actions.scaleTo(0.2f,0.2f);
            AlphaAction boxDisappearA3 = Actions.alpha(0);
            VisibleAction boxAppearA1 = Actions.visible(true);
            AlphaAction boxAppearA2 = Actions.alpha(1f, 0.064f);
            ScaleToAction boxAppearA3_1 = Actions.scaleTo(1.7f,1.7f, 0.096f);
            ScaleToAction boxAppearA3_2 = Actions.scaleTo(1f,1f,0.096f);
            // Actions.after waits for the actions already on the sprite to finish, so a running
            // fade-in is not cut short by the pop.
            if (skin.getActions().size > 0) {
                skin.addAction(Actions.after(Actions.sequence(
                        Actions.parallel(boxDisappearA1, boxDisappearA3, boxDisappearA2),
                        Actions.parallel(boxAppearA1, boxAppearA2, Actions.sequence(boxAppearA3_1,boxAppearA3_2))
                )));
            } else {
                skin.addAction(Actions.sequence(
                        Actions.parallel(boxDisappearA1, boxDisappearA3, boxDisappearA2),
                        Actions.parallel(boxAppearA1, boxAppearA2, Actions.sequence(boxAppearA3_1,boxAppearA3_2))
                ));
            }
        }
    }

    private void playBoxOpenAnimation(int id) {
        // Ignores a tap or a timer firing while an open is already playing.
        if (playOpenAnimation) return;
        playOpenAnimation = true;
        boxDropSpineActor.getAnimationState().getTracks().clear();
        boxDropSpineActor.getSkeleton().setToSetupPose();
        boxDropSpineActor.setAnimation(id+"b", false);

        // Timeline on the box actor: the sound plays at 0.7s, then the open clip is shown and
        // started.
        DelayAction boxOpenA1 = Actions.delay(0.7f);
        RunnableAction boxOpenA2 = Actions.run(() -> {
            Gdx.app.postRunnable(() -> {
                game.sound.playOpenSound();
            });
        });
        DelayAction boxOpenA3 = Actions.delay(0);
        RunnableAction boxOpenA4 = Actions.run(() -> {
            Gdx.app.postRunnable(() -> {
                boxOpenSpineActor.setVisible(true);
                boxOpenSpineActor.setAnimation(""+id, false);
            });
        });
        // Clearing also removes a pending auto-open timer, so a tap and the timer cannot both open
        // the box.
        boxOpenSpineActor.clearActions();
        boxOpenSpineActor.addAction(Actions.sequence(boxOpenA1, boxOpenA2, boxOpenA3, boxOpenA4));

        // Sprite timeline: alpha is set to 0 at once, then it waits 10/12 ≈ 0.833s, becomes
        // visible, fades to 1 over 2/15 ≈ 0.133s and waits 0.1s, so the box counts as opened about
        // 1.07s after the open starts.
        AlphaAction skinAppearA1 = Actions.alpha(0);
        DelayAction skinAppearA2 = Actions.delay(1/12f * 10f);
        VisibleAction skinAppearA3 = Actions.visible(true);
        AlphaAction skinAppearA4 = Actions.alpha(1f,1/15f * 2f);
        DelayAction skinAppearA5 = Actions.delay(1/10f * 1f);
        RunnableAction skinAppearA6 = Actions.run(() -> Gdx.app.postRunnable(() -> {
            // Setting the flag ends the open, so later taps no longer reopen the box.
            game.data.gainCar(index).setClick(true);
            playOpenAnimation = false;
            if (boxOpenGuide) {
                boxOpenGuide = false;
                game.gameScreen.getGameStage().openFirstBoxGuideFinish();
            }
        }));
        skin.clearActions();
        skin.addAction(Actions.sequence(skinAppearA1,skinAppearA2, skinAppearA3, skinAppearA4, skinAppearA5, skinAppearA6));
    }

    public int getIndex() {
        return index;
    }

    public void setOpenBoxGuide() {
        boxOpenGuide = true;
    }

    private class BoxClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Opens only a box not yet opened, using the id from the last drop.
            if (!game.data.gainCar(index).isClick()) {
                playBoxOpenAnimation(skinId);
            }
        }
    }

    private class BoxAnimationStateListener extends AnimationState.AnimationStateAdapter {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
            // Any clip that completes on the open actor hides that actor and allows the next open.
            playOpenAnimation = false;
            boxOpenSpineActor.setVisible(false);
        }
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        // Scales only the sprite about its centre; the group's own scale is left unchanged.
        skin.setOrigin(skin.getWidth()/2, skin.getHeight()/2);
        skin.setScale(scaleX, scaleY);
    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
