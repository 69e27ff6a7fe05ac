/*
 * Shows a buff-gained screen: a title Spine animation with the "surprise" skin, two back-light
 * Spine actors, a two-line description of the highway income bonus and an OK button, grouped into
 * a scaled page over an effect background with falling ribbons. open calls playAnimation, which
 * starts title animation "1"; that animation's start event pops in the description and the button.
 * Subclasses set level through setLevel, which then calls the updateDescribe hook to rewrite the
 * text.
 */
package com.elrolia.idlecar.stage.tip;

import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.qs.game.particle.MyParticleActor;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.background.EffectBackground;
import com.elrolia.idlecar.group.button.text_btn.BigGreenTextButton;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

/**
 * 获得某种Buff时的界面
 */
public abstract class BaseGainBuffStage extends BaseStage {
    private EffectBackground background;
    private MyExtendSpineActor titleSpineActor, backLightSpineActor;
    protected MyExtendSpineActor buffSpineActor;
    protected MyLabel describe;
    private BigGreenTextButton backButton;

    private MyParticleActor ribbonParticle;//丝带特效

    protected int level = 0;

    public BaseGainBuffStage(MainGame game) {
        super(game);

        init();
    }

    private void init() {
        background = new EffectBackground(game);
        background.setPosition(0, 0);

        backButton = new BigGreenTextButton(game, "OK");
        backButton.setPosition(getWidth() / 2 - backButton.getWidth() / 2, getHeight() / 6);
        // The close listener is attached at once, so the button works even before its eject effect
        // has played.
        backButton.addListener(new CloseImgClickListener());

        titleSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getTitleData());
        titleSpineActor.setPosition(getWidth() / 2, 920);
        titleSpineActor.getAnimationState().addListener(new TitleAnimationStateListener());

        // Line height is changed on the style's font object itself, not on this label, so every
        // label drawing with that font uses 65 from here on.
        game.fontAssets.getLhf48StyleYellow().font.getData().setLineHeight(65);
        // The newline puts the percentage from game data on a second line.
        describe = new MyLabel("Highway earning increase\n"
                + FormatUtil.FloatToPercentile(game.data.gainIncomeBuffAddition()),
                game.fontAssets.getLhf48StyleYellow());
        describe.setAlignment(Align.center);
        // Placed 37px above the top of the OK button.
        describe.setPosition(getWidth() / 2 - describe.getWidth() / 2, backButton.getTop() + 37);


        ribbonParticle = new MyParticleActor(game.particleAssets.getRibbonFallEffect());
        ribbonParticle.setPosition(0, 1200);

        backLightSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getBackLightData());
        backLightSpineActor.setPosition(360, 680);

        // Uses the same back-light data and position as the actor above; it is protected so
        // subclasses can reach it.
        buffSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getBackLightData());
        buffSpineActor.setPosition(360, 680);

        addActor(background);
        // Added before pageGroup, so on this screen the ribbons fall behind the page content.
        addActor(ribbonParticle);
        //先拿掉组件pageGroup，再添加元素，再添加回来，添加时有缩放
        getRoot().removeActor(pageGroup);
        pageGroup.addActor(backButton);
        pageGroup.addActor(backLightSpineActor);
        pageGroup.addActor(buffSpineActor);
        pageGroup.addActor(titleSpineActor);
        pageGroup.addActor(describe);
        addActor(pageGroup);

        //设置缩放
        if (game.adaptiveVector.x < 1) {
            pageGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        } else {
            pageGroup.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);//直接使用，而不是在这里的基础上叠加
        }
    }

    @Override
    public void open() {
        playAnimation();
    }

    protected void playAnimation() {
        titleSpineActor.getSkeleton().setSkin("surprise");
        // Plays "1" once; its start triggers the listener that pops in the description and the
        // button.
        titleSpineActor.setAnimation("1", false);
        backLightSpineActor.setAnimation("4", true);

        background.playAnimation();
    }

    private void playDescribeEjectEffect() {
        describe.setAlignment(Align.center, Align.center);
        describe.clearActions();
        describe.addAction(ejectAction2(1));
    }

    private void playBackButtonEjectEffect() {
        backButton.setOrigin(backButton.getWidth() / 2, backButton.getHeight() / 2);
        backButton.clearActions();
        backButton.addAction(ejectAction2(1));
    }


    protected void updateDescribe() {

    }


    /**
     * Stores the level first so that updateDescribe, which is empty here, can read it when a
     * subclass overrides it.
     */
    public void setLevel(int level) {
        this.level = level;
        updateDescribe();
    }

    @Override
    public void refresh() {

    }

    @Override
    public abstract void close();

    @Override
    public void update() {
    }


    /**
     * Only the start of animation "1" triggers the entrance effects; other animations are ignored.
     */
    private class TitleAnimationStateListener extends AnimationState.AnimationStateAdapter {
        @Override
        public void start(AnimationState.TrackEntry entry) {
            if (entry.getAnimation().getName().equals("1")) {
                playDescribeEjectEffect();
                playBackButtonEjectEffect();
            }
        }
    }

}
