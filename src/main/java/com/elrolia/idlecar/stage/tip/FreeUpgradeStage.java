/*
 * Shows a popup that offers to swap a car of oldCarLevel for one of newCarLevel in exchange for
 * watching a video ad. The constructor lays out every actor once, and open() starts the title
 * Spine animation; a listener then pops all elements in when that animation begins. If the video
 * finishes, videoFinished spawns the new car on the occupied port and bumps daily counters. If the
 * popup is closed instead, close drops a box there with a shorter free-upgrade timer. Both paths
 * release the port and hide the banner that open showed, and only when the max car level is at
 * least 5.
 */
package com.elrolia.idlecar.stage.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.icon_btn.FreeUpgradeButton;
import com.elrolia.idlecar.stage.BaseStage;

public class FreeUpgradeStage extends BaseStage {

    /**
     * Both levels are fixed for the popup's lifetime; oldCarLevel only feeds the left name and
     * icon, while newCarLevel is also the level given to generateCarByFree and
     * showGainFreeCarStage.
     */
    private int oldCarLevel, newCarLevel;

    private MyExtendSpineActor titleSpineActor;
    private MyLabel describe;
    private Group iconItem;
    private MyLabel oldCarName, newCarName;
    private MyImage oldCarIcon, newCarIcon;
    private Group lightGroup;
    private MyExtendSpineActor lightSpineActor;
    private MyExtendSpineActor upgradeArrow;
    private FreeUpgradeButton button;

    public FreeUpgradeStage(MainGame game, int oldCarLevel, int newCarLevel) {
        super(game);
        this.oldCarLevel = oldCarLevel;
        this.newCarLevel = newCarLevel;
        // init must run after both levels are assigned, because initIconItem reads them to load
        // the car names and images.
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getFullBgGrid());
        background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2);

        titleSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getTitleData());
        titleSpineActor.setPosition(getWidth() / 2, 950);
        // Pop in all page elements once the title animation starts
        titleSpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void start(AnimationState.TrackEntry entry) {
                // Only the start of the "1" track entry triggers the pop-in, and playAnimation
                // sets exactly that animation, so each open replays the effects once.
                if (entry.getAnimation().getName().equals("1")) {
                    playOldCarEjectEffect();
                    playNewCarEjectEffect();
                    playButtonEjectEffect();
                    playDescribeEjectEffect();
                    playArrowEjectEffect();
                    playOldCarNameEjectEffect();
                    playNewCarNameEjectEffect();
                    playLightEjectEffect();
                }
            }
        });

        closeImg.setOrigin(closeImg.getWidth() / 2, closeImg.getHeight() / 2);
        // Scaling around the centre origin set above keeps the button centred on the spot computed
        // from its unscaled size, 45 from the right edge and 130 below the top.
        closeImg.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        closeImg.setPosition(getWidth() - closeImg.getWidth() - 45, getHeight() - closeImg.getHeight() - 130);
        closeImg.addListener(new CloseImgClickListener());

        initIconItem();
        // The icon row hangs from y = 770, so its top edge sits there whatever the new car image
        // height is.
        iconItem.setPosition(getWidth() / 2 - iconItem.getWidth() / 2, 770 - iconItem.getHeight());

        describe = new MyLabel("Get a better car!", game.fontAssets.getLhf48StyleYellow());
        // The description sits 52 units below the bottom of the icon row, so it moves with that
        // row's height.
        describe.setPosition(getWidth() / 2 - describe.getWidth() / 2, iconItem.getY() - describe.getHeight()
                - 52);

        button = new FreeUpgradeButton(game);
        button.setPosition(getWidth()/2 - button.getWidth()/2, getHeight() / 6f);
        button.addListener(new ButtonClickListener());

        addActor(background);

        // pageGroup is detached and re-added after the background so it draws above it. closeImg
        // is added last and stays outside pageGroup, so it draws on top and is sized only by
        // enlargeAdaptiveVector, not by adaptiveVector.
        getRoot().removeActor(pageGroup);
        pageGroup.addActor(iconItem);
        pageGroup.addActor(button);
        pageGroup.addActor(titleSpineActor);
        pageGroup.addActor(describe);
        addActor(pageGroup);
        pageGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        addActor(closeImg);

    }

    /**
     * Lays out the icon row relative to the arrow: the old car to its left, the new car to its
     * right, each name above its car and the light behind the new car. Positions use unscaled
     * image sizes while the icons are scaled about their centres. For example, the 0.8 scale
     * shrinks each side of the old car by 10% of its width, so its visible gap to the arrow is
     * wider than 30.
     */
    private void initIconItem() {
        iconItem = new Group();

        oldCarName = new MyLabel(game.data.gainCarName(oldCarLevel), game.fontAssets.getLhf36BoldStyle());
        oldCarIcon = new MyImage(game.imageAssets.gainCar(oldCarLevel));
        oldCarIcon.setOrigin(oldCarIcon.getWidth() / 2, oldCarIcon.getHeight() / 2);
        oldCarIcon.setScale(0.8f);

        upgradeArrow = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getFreeUpgradeArrowData());
        upgradeArrow.setAnimation("animation", true);

        newCarName = new MyLabel(game.data.gainCarName(newCarLevel), game.fontAssets.getLhf36BoldStyle());
        newCarIcon = new MyImage(game.imageAssets.gainCar(newCarLevel));
        newCarIcon.setOrigin(newCarIcon.getWidth() / 2, newCarIcon.getHeight() / 2);
        newCarIcon.setScale(1.3f);

        lightGroup = new Group();
        lightSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getFreeUpgradeLightData());
        lightSpineActor.setAnimation("animation", true);
        lightGroup.addActor(lightSpineActor);

        // The row is as wide as the stage and 85 taller than the unscaled new car image, leaving
        // room for the name above it.
        iconItem.setSize(getWidth(), newCarIcon.getHeight() + 85);

        upgradeArrow.setPosition(getWidth() / 2 - 50, iconItem.getHeight() / 2 - 7 - upgradeArrow.getHeight() / 2);
        oldCarIcon.setPosition(upgradeArrow.getX() - oldCarIcon.getWidth() - 30,
                upgradeArrow.getY() + upgradeArrow.getHeight() / 2 - oldCarIcon.getHeight() / 2 -15);
        newCarIcon.setPosition(upgradeArrow.getX() + 80,
                upgradeArrow.getY() + upgradeArrow.getHeight() / 2 - newCarIcon.getHeight() / 2 -10);
        oldCarName.setPosition(oldCarIcon.getX() + oldCarIcon.getWidth() / 2 - oldCarName.getWidth() / 2 + 15,
                oldCarIcon.getTop() - 15);
        newCarName.setPosition(newCarIcon.getX() + newCarIcon.getWidth() / 2 - newCarName.getWidth() / 2 + 7,
                newCarIcon.getTop() + 30);
        // lightGroup has no size, so its origin (0, 0) is this point, the new car's centre; the
        // light therefore scales around the car's centre when ejected.
        lightGroup.setPosition(newCarIcon.getX() + newCarIcon.getWidth() / 2, newCarIcon.getY() + newCarIcon.getHeight() / 2);

        // Add order is draw order: the light goes first so it renders behind both cars, and the
        // names go last so they render over them.
        iconItem.addActor(lightGroup);
        iconItem.addActor(oldCarIcon);
        iconItem.addActor(upgradeArrow);
        iconItem.addActor(newCarIcon);

        iconItem.addActor(oldCarName);
        iconItem.addActor(newCarName);


    }

    @Override
    public void update() {
    }

    @Override
    public void open() {
        playAnimation();

        if (game.data.getMaxCarLevel() >= 5) {
            game.doodleHelper.showBanner(true);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void close() {
        // A port value of -1 means no port is reserved, so no box is dropped and the timer is left
        // unchanged.
        int occupyPort = game.data.getOccupyPort();
        if (occupyPort != -1) {
            game.gameScreen.getGameStage().playBoxDropEffect(occupyPort);
            game.data.releaseOccupyPort();
            // Declining sets 225 for the free-upgrade time, while a finished video sets 300 in
            // videoFinished.
            game.data.setCarShopFreeUpgradeTime(225.0f);
        }
        if (game.data.getMaxCarLevel() >= 5) {
            game.doodleHelper.showBanner(false);
        }
        // The stage removal is posted to the next frame and runs only after the fade in the
        // sequence ends.
        RunnableAction action = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeFreeUpgradeStage()));
        // Clearing the root first drops any earlier fade sequence, so a repeated close does not
        // run two fades at once.
        getRoot().clearActions();
        addAction(Actions.sequence(getFadeOutEffect(), action));
    }

    private class ButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // This stage is passed to the ad flow, which is where videoFinished on this class can
            // be reached.
            game.playVideoAd(FreeUpgradeStage.this);

        }
    }

    private void playAnimation() {
        // The skin is set before the animation so the very first frame of "1" already uses "free".
        titleSpineActor.getSkeleton().setSkin("free");
        titleSpineActor.setAnimation("1", false);
    }

    private void playArrowEjectEffect() {
        // Each eject method re-centres the origin so ejectAction2 scales the actor about its
        // middle, and clears old actions so a replay does not stack a second effect.
        upgradeArrow.setOrigin(upgradeArrow.getWidth() / 2, upgradeArrow.getHeight() / 2);
        upgradeArrow.clearActions();
        upgradeArrow.addAction(ejectAction2(1f));
    }

    private void playDescribeEjectEffect() {
        // Alignment 1 is centre on both axes, keeping the text centred inside the label while it
        // is scaled.
        describe.setAlignment(1, 1);
        describe.clearActions();
        describe.addAction(ejectAction2(1f));
    }

    private void playOldCarNameEjectEffect() {
        oldCarName.setAlignment(1, 1);
        oldCarName.clearActions();
        oldCarName.addAction(ejectAction2(1f));
    }

    private void playNewCarNameEjectEffect() {
        newCarName.setAlignment(1, 1);
        newCarName.clearActions();
        newCarName.addAction(ejectAction2(1f));
    }

    private void playOldCarEjectEffect() {
        oldCarIcon.setOrigin(oldCarIcon.getWidth() / 2, oldCarIcon.getHeight() / 2);
        oldCarIcon.clearActions();
        // The eject argument differs per actor: 0.65 for the old car, 1.1 for the new car, 1.3 for
        // the light and 1 for the rest.
        oldCarIcon.addAction(ejectAction2(0.65f));
    }

    private void playNewCarEjectEffect() {
        newCarIcon.setOrigin(newCarIcon.getWidth() / 2, newCarIcon.getHeight() / 2);
        newCarIcon.clearActions();
        newCarIcon.addAction(ejectAction2(1.1f));
    }

    private void playLightEjectEffect() {
        lightGroup.setOrigin(lightGroup.getWidth() / 2, lightGroup.getHeight() / 2);
        lightGroup.addAction(ejectAction2(1.3f));
    }

    private void playButtonEjectEffect() {
        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);
        button.clearActions();
        button.addAction(ejectAction2(1f));
    }

    @Override
    public void videoFinished() {
        super.videoFinished();
        int occupyPort = game.data.getOccupyPort();
        if (occupyPort != -1) {
            // The new car is placed on the port reserved for this offer, and the port is freed
            // only after the car exists.
            game.gameScreen.getGameStage().generateCarByFree(occupyPort, newCarLevel);
            game.data.releaseOccupyPort();
            game.data.addFreeCarCountDaily();
            game.data.addBuyCarCountDaily();
            game.data.setCarShopFreeUpgradeTime(300.0f);
        }

        if (game.data.getMaxCarLevel() >= 5) {
            game.doodleHelper.showBanner(false);
        }
        game.gameScreen.showGainFreeCarStage(newCarLevel);
        // The popup is removed at once, without the fade that close uses, right after the free-car
        // popup is requested.
        game.gameScreen.closeFreeUpgradeStage();
    }
}
