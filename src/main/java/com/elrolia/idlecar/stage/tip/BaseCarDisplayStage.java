/*
 * Builds a car showcase screen: a title Spine animation, the car's name, its icon over a looping
 * back light, its base income per second and an OK button, laid out top to bottom and scaled
 * together as one page group. The constructor stores the car level and lays everything out at
 * once. A subclass's playAnimation starts the title, and when the title's animation "1" starts, a
 * listener pops each element in and only afterwards lets the button close the stage.
 */
package com.elrolia.idlecar.stage.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.qs.game.particle.MyParticleActor;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.background.EffectBackground;
import com.elrolia.idlecar.group.button.text_btn.BigGreenTextButton;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

public abstract class BaseCarDisplayStage extends BaseStage {
    protected EffectBackground background;
    protected MyExtendSpineActor titleSpineActor, backLightSpineActor;
    protected Group iconGroup;
    protected MyImage carIcon, coinIcon;
    protected MyLabel carName, earningTitle, secondIncome;
    protected BigGreenTextButton backButton;
    protected MyParticleActor ribbonParticle;//丝带特效
    /**
     * Car level passed to every lookup for the name, icon and base income.
     */
    private int carLevel;//车的等级

    public BaseCarDisplayStage(MainGame game, int carLevel) {
        super(game);
        // Must be assigned before init runs, because init reads it for each of those lookups.
        this.carLevel = carLevel;

        init();
    }

    private void init() {
        background = new EffectBackground(game);
        background.setPosition(0, 0);

        backButton = new BigGreenTextButton(game, "OK");
        backButton.setPosition(getWidth() / 2 - backButton.getWidth() / 2, getHeight() / 6 + 20);

        titleSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getTitleData());
        titleSpineActor.setPosition(getWidth() / 2, 1000);
        titleSpineActor.getAnimationState().addListener(new TitleAnimationStateListener());

        carName = new MyLabel(game.data.gainCarName(carLevel), game.fontAssets.getLhf42Style());
        // Centred horizontally with its top edge at y=920; the icon group, earnings title and
        // income row are each placed relative to the element above them, so moving this label
        // shifts them all.
        carName.setPosition(getWidth() / 2 - carName.getWidth() / 2, 920 - carName.getHeight());

        // initCarIconGroup is overridable and is called from inside the constructor, so an
        // override runs before the subclass's own field initializers; it must leave iconGroup
        // sized, since the next two lines read its size.
        initCarIconGroup();
        iconGroup.setOrigin(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2);
        iconGroup.setPosition(getWidth() / 2 - iconGroup.getWidth() / 2, carName.getY() - iconGroup.getHeight() - 85);

        earningTitle = new MyLabel("EARNINGS", game.fontAssets.getLhf30OriginStyleIndigo());
        earningTitle.setPosition(getWidth() / 2 - earningTitle.getWidth() / 2, iconGroup.getY() - earningTitle.getHeight() - 85);

        coinIcon = new MyImage(game.imageAssets.getComIconCoinBig());
        secondIncome = new MyLabel(
                FormatUtil.BigDecimalTo5BitString(game.data.gainCarOriginIncome(carLevel))//原始收益，无加成
                        + "/S",
                game.fontAssets.getLhf42StyleYellow());
        // Centres coin, 5px gap and income text as one row: with a 60-wide coin and a 100-wide
        // label the row is 165 wide, so the coin's left edge sits at width/2 - 82.5.
        coinIcon.setPosition(getWidth() / 2 - (coinIcon.getWidth() + secondIncome.getWidth() + 5) / 2, earningTitle.getY() - coinIcon.getHeight() - 7);
        // Text starts 5px right of the coin and is vertically centred on it.
        secondIncome.setPosition(coinIcon.getRight() + 5, coinIcon.getY() + coinIcon.getHeight() / 2 - secondIncome.getHeight() / 2);

        ribbonParticle = new MyParticleActor(game.particleAssets.getRibbonFallEffect());
        ribbonParticle.setPosition(0, 1200);

        // Added before pageGroup is re-attached, so it draws underneath the page content.
        addActor(background);

        //先拿掉组件pageGroup，再添加元素，再添加回来，添加时有缩放
        getRoot().removeActor(pageGroup);
        pageGroup.addActor(iconGroup);
        pageGroup.addActor(titleSpineActor);
        pageGroup.addActor(carName);
        pageGroup.addActor(backButton);
        pageGroup.addActor(coinIcon);
        pageGroup.addActor(earningTitle);
        pageGroup.addActor(secondIncome);
        addActor(pageGroup);
        //设置缩放
        if (game.adaptiveVector.x < 1) {
            pageGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        } else {
            // Screens at least as wide as the design get 7% extra on top of the adaptive scale,
            // e.g. an adaptive x of 1.0 becomes 1.07.
            pageGroup.setScale(game.adaptiveVector.x * 1.07f, game.adaptiveVector.y * 1.07f);
        }

        // Added last and outside pageGroup, so the ribbons fall over everything and ignore the
        // page scale.
        addActor(ribbonParticle);
    }

    protected void initCarIconGroup() {
        iconGroup = new Group();

        carIcon = new MyImage(game.imageAssets.gainCar(carLevel));
        carIcon.setOrigin(carIcon.getWidth() / 2, carIcon.getHeight() / 2);
        // Scaled 1.3 about its centre, but the group is sized to the unscaled image, so the
        // enlarged car overflows the group bounds evenly on every side.
        carIcon.setScale(1.30f, 1.30f);

        backLightSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getBackLightData());

        iconGroup.setSize(carIcon.getWidth(), carIcon.getHeight());
        carIcon.setPosition(iconGroup.getWidth() / 2 - carIcon.getWidth() / 2, iconGroup.getHeight() / 2 - carIcon.getHeight() / 2);
        // Placed at the group centre and added before the car, so the light draws behind it.
        backLightSpineActor.setPosition(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2);

        iconGroup.addActor(backLightSpineActor);
        iconGroup.addActor(carIcon);
    }


    @Override
    public void open() {
        playAnimation();
    }

    protected abstract void playAnimation();

    protected void playBackLightEjectEffect() {
        backLightSpineActor.addAnimation("4", true, 0);
    }

    protected void playCarNameEjectEffect() {
        carName.setAlignment(Align.center, Align.center);
        // Clears any running action first, so replaying the effect restarts it instead of stacking
        // a second one.
        carName.clearActions();
        carName.addAction(ejectAction2(1));
    }

    protected void playCarIconEjectEffect() {
        // Origin is reset to the centre so the eject action pivots around the middle of the icon
        // group.
        iconGroup.setOrigin(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2);
        iconGroup.clearActions();
        iconGroup.addAction(ejectAction2(1));
    }

    public void playEarningTitleEjectEffect() {
        earningTitle.setAlignment(Align.center, Align.center);
        earningTitle.clearActions();
        earningTitle.addAction(ejectAction2(1));
    }

    protected void playSecondIncomeEjectEffect() {
        // Origin is the centre of the whole coin-plus-text row, not of the coin alone, so both
        // parts pop in around the same point; a 60-wide coin and 100-wide text give an origin x of
        // 82.5.
        coinIcon.setOrigin((coinIcon.getWidth() + secondIncome.getWidth() + 5) / 2, coinIcon.getHeight() / 2);
        coinIcon.clearActions();
        coinIcon.addAction(ejectAction2(1));

        secondIncome.setAlignment(Align.center, Align.center);
        secondIncome.clearActions();
        secondIncome.addAction(ejectAction2(1));
    }

    protected void playBackButtonEjectEffect() {
        backButton.setOrigin(backButton.getWidth() / 2, backButton.getHeight() / 2);
        backButton.clearActions();
        BaseCarDisplayStage stage = this;
        backButton.addAction(Actions.sequence(
                ejectAction2(1),
                Actions.run(() -> {
                    // The close listener is attached only after the eject finishes, so the button
                    // cannot close the stage while popping in; postRunnable defers this to the
                    // next frame, outside the current action update.
                    Gdx.app.postRunnable(() -> {
                        stage.backButton.addListener(new CloseImgClickListener());
                    });
                })
                ));
    }


    @Override
    public abstract void refresh();

    @Override
    public abstract void close();

    /**
     * Ties the entrances to the title: when any track entry starts with the animation named "1",
     * all six eject effects fire together, and other animations are ignored.
     */
    private class TitleAnimationStateListener extends AnimationState.AnimationStateAdapter {
        @Override
        public void start(AnimationState.TrackEntry entry) {
            if (entry.getAnimation().getName().equals("1")) {
                playBackLightEjectEffect();
                playCarNameEjectEffect();
                playCarIconEjectEffect();
                playEarningTitleEjectEffect();
                playSecondIncomeEjectEffect();
                playBackButtonEjectEffect();
            }
        }
    }

    @Override
    protected abstract void update();
}
