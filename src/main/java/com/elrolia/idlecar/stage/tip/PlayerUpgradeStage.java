/*
 * Shows a level-up screen: a Spine player animation, a star-burst particle, the new level number,
 * a row of up to three reward tiles (line, port, diamond) joined by plus icons, a ribbon particle
 * and an OK button. The constructor builds and positions every actor once. open() re-reads the
 * level and reward amounts from game data, lays out the reward row again and starts the
 * animations. When Spine animation "1" starts, a listener pops in the level badge, reward row and
 * button after a shared delay; the button's close listener is attached only when its pop-in ends.
 * close() fades the stage out and then asks the game screen to close it on a later frame.
 */
package com.elrolia.idlecar.stage.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.qs.game.particle.MyParticleActor;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.CombineChar;
import com.elrolia.idlecar.group.background.EffectBackground;
import com.elrolia.idlecar.group.button.text_btn.BigGreenTextButton;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlayerUpgradeStage extends BaseStage {
    /**
     * Player upgrade Spine actor; its animation listener starts the pop-in effects of the level
     * badge, reward row and button.
     */
    private MyExtendSpineActor playerUpgradeSpineActor;
    private MyParticleActor starBombParticleActor;

    /**
     * Container for the title and reward row; it keeps a zero size, so its position is the centre
     * point the row is laid out around.
     */
    private Group rewardItem;
    private MyLabel rewardTitle;

    private Group rewardItemGroup;
    /**
     * Rebuilt on each refresh with only the reward groups whose amount is positive, always in the
     * order line, port, diamond; its size (0 to 3) picks the layout in updateRewardActor.
     */
    private List<Group> rewardList;
    /**
     * Plus icons placed between tiles: icon1 is used for two or three rewards, icon2 only for
     * three.
     */
    private MyImage rewardAddIcon1;
    private MyImage rewardAddIcon2;

    private int lineCount;
    private Group rewardLineGroup;
    private MyImage rewardLineIcon;
    private MyExtendSpineActor rewardLineFrame;
    private MyLabel rewardLineCount;

    private int portCount;
    private Group rewardPortGroup;
    private MyImage rewardPortIcon;
    private MyExtendSpineActor rewardPortFrame;
    private MyLabel rewardPortCount;

    /**
     * Diamond amount kept as a BigDecimal; it is tested against zero with compareTo and shown
     * through FormatUtil.
     */
    private BigDecimal diamondCount;
    private Group rewardDiamondGroup;
    private MyImage rewardDiamondIcon;
    private MyExtendSpineActor rewardDiamondFrame;
    private MyLabel rewardDiamondCount;

    private Group levelItem;
    private MyImage levelBackground;
    private CombineChar levelLab;

    private MyParticleActor ribbonParticle;

    private BigGreenTextButton backButton;
    /**
     * A single shared instance, so playButtonEffect can remove it and add it back without stacking
     * copies on the button.
     */
    private final CloseImgClickListener closeListener = new CloseImgClickListener();

    private EffectBackground background;

    public PlayerUpgradeStage(MainGame game) {
        super(game);

        this.init();
    }

    private void init() {
        // Must run before the reward groups are built, because their labels read lineCount,
        // portCount and diamondCount for the initial "×0" text.
        this.initParam();

        // Background
        this.background = new EffectBackground(this.game);
        this.background.setPosition(0, 0);

        // BackButton
        this.backButton = new BigGreenTextButton(this.game, "OK");
        // Centres the button horizontally with its bottom edge one fifth of the stage height plus
        // 20 up; the reward row is then placed relative to its top.
        this.backButton.setPosition(this.getWidth() / 2 - this.backButton.getWidth() / 2, this.getHeight() / 5 + 20);

        // Player
        this.playerUpgradeSpineActor = new MyExtendSpineActor(this.game.skeletonRenderer, this.game.spineAssets.getPlayerUpgradeData());
        this.playerUpgradeSpineActor.setPosition(0, 0);
        this.playerUpgradeSpineActor.getAnimationState().addListener(new PlayerAnimationStateListener());

        // StarBomb
        this.starBombParticleActor = new MyParticleActor(this.game.particleAssets.getStarBombEffect());
        this.starBombParticleActor.setPosition(360, 900);

        // Reward
        this.initRewardItem();
        // rewardItem has zero width, so this x is the stage's horizontal centre; the row sits 120
        // units above the button's top.
        this.rewardItem.setPosition(this.getWidth() / 2 - this.rewardItem.getWidth() / 2, this.backButton.getTop() + 120);

        // Level
        this.initLevelItem();
        // Vertically centres the badge on y = 855; updateRewardActor moves it 130 lower when there
        // are no rewards and back again otherwise.
        this.levelItem.setPosition(this.getWidth() / 2 - this.levelItem.getWidth() / 2,
                855 - this.levelItem.getHeight() / 2);

        // Ribbon
        this.ribbonParticle = new MyParticleActor(this.game.particleAssets.getRibbonFallEffect());
        this.ribbonParticle.setPosition(0, 1200);

        // Add Actor
        this.addActor(this.background);
        // pageGroup is detached and re-added after the background so it draws above it; its
        // children are added in draw order, which puts the star burst behind the level badge and
        // button.
        this.getRoot().removeActor(this.pageGroup);
        this.pageGroup.addActor(this.playerUpgradeSpineActor);
        this.pageGroup.addActor(this.rewardItem);
        this.pageGroup.addActor(this.starBombParticleActor);
        this.pageGroup.addActor(this.levelItem);
        this.pageGroup.addActor(this.backButton);
        this.addActor(this.pageGroup);

        if (this.game.adaptiveVector.x < 1) {
            this.pageGroup.setScale(this.game.enlargeAdaptiveVector.x, this.game.enlargeAdaptiveVector.y);
        }
        else {
            this.pageGroup.setScale(this.game.enlargeAdaptiveVector.x, this.game.enlargeAdaptiveVector.y);
        }

        // Added last and straight to the root, so the ribbon draws over everything and is not
        // scaled with pageGroup.
        this.addActor(this.ribbonParticle);
    }

    // Closes this stage when the back button is clicked
    private class CloseImgClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            PlayerUpgradeStage.this.close();
        }
    }

    /**
     * Resets the reward list and amounts to empty and zero before any actor reads them.
     */
    private void initParam() {
        this.rewardList = new ArrayList<Group>();

        this.lineCount = 0;
        this.portCount = 0;
        this.diamondCount = new BigDecimal("0");
    }

    private void initRewardItem() {
        this.rewardItem = new Group();
        this.rewardItem.setSize(0, 0);

        // Title - Reward
        this.rewardTitle = new MyLabel("REWARD", this.game.fontAssets.getLhf48Style());
        this.rewardTitle.setAlignment(Align.center, Align.center);
        this.rewardTitle.setScale(0.8f, 0.8f);

        // RewardItemGroup
        this.rewardItemGroup = new Group();
        // rewardItem's width is still zero here, so the row group sits at the container's origin
        // and updateRewardActor lays the tiles out around (0, 0).
        this.rewardItemGroup.setPosition(this.rewardItem.getWidth() / 2, 0);
        this.initRewardLineGroup();
        this.initRewardPortGroup();
        this.initRewardDiamondGroup();

        // Two separate plus images, because the three-reward layout shows both at once.
        this.rewardAddIcon1 = new MyImage(this.game.imageAssets.getComIconAdd());
        this.rewardAddIcon2 = new MyImage(this.game.imageAssets.getComIconAdd());

        // Title
        this.rewardTitle.setPosition(this.rewardItem.getWidth() / 2 - this.rewardTitle.getWidth() / 2, this.rewardLineGroup.getHeight() / 2 + 20);

        // Add Actor
        this.rewardItem.addActor(this.rewardTitle);
        // The tile groups are not added here; updateRewardActor adds only the ones in rewardList
        // on each refresh.
        this.rewardItem.addActor(this.rewardItemGroup);
    }

    /**
     * Builds a tile: icon at the origin, looping frame animation at the icon's centre, count label
     * centred across the icon and 15 above its bottom.
     */
    private void initRewardLineGroup() {
        this.rewardLineGroup = new Group();

        // LineIcon
        this.rewardLineIcon = new MyImage(this.game.imageAssets.getPlayerUpgradeIconRoute());
        this.rewardLineIcon.setPosition(0, 0);

        // LineFrame
        this.rewardLineFrame = new MyExtendSpineActor(this.game.skeletonRenderer, this.game.spineAssets.getPropFrameData());
        this.rewardLineFrame.setPosition(this.rewardLineIcon.getX() + this.rewardLineIcon.getWidth() / 2,
                this.rewardLineIcon.getY() + this.rewardLineIcon.getHeight() / 2);
        this.rewardLineFrame.setAnimation("animation");

        // LineCount
        this.rewardLineCount = new MyLabel("\u00d7" + this.lineCount, this.game.fontAssets.getLhf27Style());
        this.rewardLineCount.setAlignment(Align.center);
        this.rewardLineCount.setPosition(this.rewardLineIcon.getWidth() / 2 - this.rewardLineCount.getWidth() / 2,
                this.rewardLineIcon.getY() + 15);

        // Add Actor
        this.rewardLineGroup.addActor(this.rewardLineIcon);
        this.rewardLineGroup.addActor(this.rewardLineFrame);
        this.rewardLineGroup.addActor(this.rewardLineCount);
        // The group gets the icon's size so the layout code can centre and space tiles by getWidth
        // and getHeight; a new Group would otherwise report zero.
        this.rewardLineGroup.setSize(this.rewardLineIcon.getWidth(), this.rewardLineIcon.getHeight());
    }

    /**
     * Same tile layout as the line group, for the port reward.
     */
    private void initRewardPortGroup() {
        this.rewardPortGroup = new Group();

        // PortIcon
        this.rewardPortIcon = new MyImage(this.game.imageAssets.getPlayerUpgradeIconPort());
        this.rewardPortIcon.setPosition(0, 0);

        // PortFrame
        this.rewardPortFrame = new MyExtendSpineActor(this.game.skeletonRenderer, this.game.spineAssets.getPropFrameData());
        this.rewardPortFrame.setPosition(this.rewardPortIcon.getX() + this.rewardPortIcon.getWidth() / 2,
                this.rewardPortIcon.getY() + this.rewardPortIcon.getHeight() / 2);
        this.rewardPortFrame.setAnimation("animation");

        // PortCount
        this.rewardPortCount = new MyLabel("\u00d7" + this.portCount, this.game.fontAssets.getLhf27Style());
        this.rewardPortCount.setAlignment(Align.center);
        this.rewardPortCount.setPosition(this.rewardPortIcon.getWidth() / 2 - this.rewardPortCount.getWidth() / 2,
                this.rewardPortIcon.getY() + 15);

        // Add Actor
        this.rewardPortGroup.addActor(this.rewardPortIcon);
        this.rewardPortGroup.addActor(this.rewardPortFrame);
        this.rewardPortGroup.addActor(this.rewardPortCount);
        // Sized to the icon so the row layout can measure it.
        this.rewardPortGroup.setSize(this.rewardPortIcon.getWidth(), this.rewardPortIcon.getHeight());
    }

    /**
     * Same tile layout as the line group, but the count text goes through FormatUtil because the
     * amount is a BigDecimal.
     */
    private void initRewardDiamondGroup() {
        this.rewardDiamondGroup = new Group();

        // DiamondIcon
        this.rewardDiamondIcon = new MyImage(this.game.imageAssets.getPlayerUpgradeIconDiamond());
        this.rewardDiamondIcon.setPosition(0, 0);

        // DiamondFrame
        this.rewardDiamondFrame = new MyExtendSpineActor(this.game.skeletonRenderer, this.game.spineAssets.getPropFrameData());
        this.rewardDiamondFrame.setPosition(this.rewardDiamondIcon.getX() + this.rewardDiamondIcon.getWidth() / 2,
                this.rewardDiamondIcon.getY() + this.rewardDiamondIcon.getHeight() / 2);
        this.rewardDiamondFrame.setAnimation("animation");

        // DiamondCount
        this.rewardDiamondCount = new MyLabel("\u00d7" + FormatUtil.BigDecimalTo5BitString(this.diamondCount), this.game.fontAssets.getLhf27Style());
        this.rewardDiamondCount.setAlignment(Align.center);
        this.rewardDiamondCount.setPosition(this.rewardDiamondIcon.getWidth() / 2 - this.rewardDiamondCount.getWidth() / 2,
                this.rewardDiamondIcon.getY() + 15);

        // Add Actor
        this.rewardDiamondGroup.addActor(this.rewardDiamondIcon);
        this.rewardDiamondGroup.addActor(this.rewardDiamondFrame);
        this.rewardDiamondGroup.addActor(this.rewardDiamondCount);
        // Sized to the icon so the row layout can measure it.
        this.rewardDiamondGroup.setSize(this.rewardDiamondIcon.getWidth(), this.rewardDiamondIcon.getHeight());
    }

    /**
     * Builds the level badge: the number label is centred inside the background image, and the
     * group takes the image's size.
     */
    private void initLevelItem() {
        this.levelItem = new Group();

        // LevelBg
        this.levelBackground = new MyImage(this.game.imageAssets.getPlayerUpgradeLevelBg());
        this.levelBackground.setPosition(0, 0);

        // LevelCount
        this.levelLab = new CombineChar(this.game);
        // Origin at the label's centre, so any scaling of the label happens about its middle.
        this.levelLab.setOrigin(this.levelLab.getWidth() / 2, this.levelLab.getHeight() / 2);
        this.levelLab.setPosition(this.levelBackground.getWidth() / 2 - this.levelLab.getWidth() / 2,
                this.levelBackground.getHeight() / 2 - this.levelLab.getHeight() / 2);

        // Add Actor
        this.levelItem.addActor(this.levelBackground);
        this.levelItem.addActor(this.levelLab);
        // The size is needed both to centre the badge in init and to set its scale origin in
        // playLevelEffect.
        this.levelItem.setSize(this.levelBackground.getWidth(), this.levelBackground.getHeight());
    }

    @Override
    public void update() {

    }

    /**
     * refresh runs first so the text and tile layout are final before the pop-in animations reveal
     * them.
     */
    @Override
    public void open() {
        this.refresh();
        this.playAnimation();
    }

    @Override
    public void close() {
        // Captured for the nested runnables below.
        final PlayerUpgradeStage stage = this;
        RunnableAction action = Actions.run(new Runnable() {
            @Override
            public void run() {
                // Deferred with postRunnable so the game screen closes the stage on a later frame
                // and not while this action is being processed.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        stage.game.gameScreen.closePlayerUpgradeStage();
                    }
                });
            }
        });
        // If the root already has actions running, Actions.after makes the fade-out wait until
        // they all finish; otherwise fade and close start at once.
        if (this.getRoot().getActions().size > 0) {
            this.addAction(Actions.after(Actions.sequence(this.getFadeOutEffect(), action)));
        }
        else {
            this.addAction(Actions.sequence(this.getFadeOutEffect(), action));
        }
    }

    @Override
    public void refresh() {
        // Order matters: amounts must be read before the labels are set and before rewardList
        // decides the layout.
        this.updateLevel();
        this.updateRewardCount();
        this.updateRewardCountLab();
        this.updateRewardActor();
    }

    private void updateRewardCount() {
        this.lineCount = this.game.data.gainRewardLine();
        this.portCount = this.game.data.gainRewardPort();
        this.diamondCount = this.game.data.gainUpgradeDiamond();

        this.rewardList.clear();
        if (this.lineCount > 0) {
            this.rewardList.add(this.rewardLineGroup);
        }
        if (this.portCount > 0) {
            this.rewardList.add(this.rewardPortGroup);
        }
        if (this.diamondCount.compareTo(BigDecimal.ZERO) > 0) {
            this.rewardList.add(this.rewardDiamondGroup);
        }
    }

    /**
     * All three labels are updated, even for tiles that will not be shown.
     */
    private void updateRewardCountLab() {
        this.rewardLineCount.setText("\u00d7" + this.lineCount);
        this.rewardPortCount.setText("\u00d7" + this.portCount);
        this.rewardDiamondCount.setText("\u00d7" + FormatUtil.BigDecimalTo5BitString(this.diamondCount));
    }

    private void updateRewardActor() {
        int rewardCount = this.rewardList.size();
        // With no rewards the title is hidden and the player and level badge move down 130 to
        // close the empty space.
        if (rewardCount == 0) {
            this.playerUpgradeSpineActor.setPosition(0, -130);
            this.levelItem.setPosition(this.levelItem.getX(), 855 - this.levelItem.getHeight() / 2 - 130);
            this.rewardTitle.setVisible(false);
            // clear removes the tiles and plus icons of the previous layout before anything is
            // re-added.
            this.rewardItemGroup.clear();
        }
        else {
            this.playerUpgradeSpineActor.setPosition(0, 0);
            this.levelItem.setPosition(this.levelItem.getX(), 855 - this.levelItem.getHeight() / 2);
            this.rewardTitle.setVisible(true);
            this.rewardItemGroup.clear();
            if (rewardCount == 1) {
                // One reward: the tile is centred on the row origin.
                this.rewardList.get(0).setPosition(-this.rewardList.get(0).getWidth() / 2,
                        -this.rewardList.get(0).getHeight() / 2);
                this.rewardItemGroup.addActor(this.rewardList.get(0));
            }
            else if (rewardCount == 2) {
                // Two rewards: the plus icon is centred on the origin and the tiles sit 34 away on
                // each side, vertically centred on it. With a plus 40 wide and tiles 100 wide:
                // plus x = -20, first tile x = -20 - 34 - 100 = -154, second tile x = 20 + 34 =
                // 54.
                this.rewardAddIcon1.setPosition(-this.rewardAddIcon1.getWidth() / 2,
                        -this.rewardAddIcon1.getHeight() / 2);
                this.rewardList.get(0).setPosition(this.rewardAddIcon1.getX() - 34 - this.rewardList.get(0).getWidth(),
                        this.rewardAddIcon1.getY() + this.rewardAddIcon1.getHeight() / 2 - this.rewardList.get(0).getHeight() / 2);
                this.rewardList.get(1).setPosition(this.rewardAddIcon1.getRight() + 34,
                        this.rewardAddIcon1.getY() + this.rewardAddIcon1.getHeight() / 2 - this.rewardList.get(1).getHeight() / 2);
                this.rewardItemGroup.addActor(this.rewardAddIcon1);
                this.rewardItemGroup.addActor(this.rewardList.get(0));
                this.rewardItemGroup.addActor(this.rewardList.get(1));
            }
            else {
                // Three rewards: the middle tile is centred, a plus sits 10 out on each side and
                // the outer tiles sit 10 beyond those. With tiles 100 wide and plus icons 40:
                // middle -50, plus1 -100, plus2 60, left tile -210, right tile 110.
                this.rewardList.get(1).setPosition(-this.rewardList.get(1).getWidth() / 2,
                        -this.rewardList.get(1).getHeight() / 2);
                this.rewardAddIcon1.setPosition(this.rewardList.get(1).getX() - 10 - this.rewardAddIcon1.getWidth(),
                        this.rewardList.get(1).getY() + this.rewardList.get(1).getHeight() / 2 - this.rewardAddIcon1.getHeight() / 2);
                this.rewardAddIcon2.setPosition(this.rewardList.get(1).getRight() + 10,
                        this.rewardList.get(1).getY() + this.rewardList.get(1).getHeight() / 2 - this.rewardAddIcon2.getHeight() / 2);
                this.rewardList.get(0).setPosition(this.rewardAddIcon1.getX() - 10 - this.rewardList.get(0).getWidth(),
                        this.rewardList.get(1).getY() + this.rewardList.get(1).getHeight() / 2 - this.rewardList.get(0).getHeight() / 2);
                this.rewardList.get(2).setPosition(this.rewardAddIcon2.getRight() + 10,
                        this.rewardList.get(1).getY() + this.rewardList.get(1).getHeight() / 2 - this.rewardList.get(2).getHeight() / 2);
                this.rewardItemGroup.addActor(this.rewardAddIcon1);
                this.rewardItemGroup.addActor(this.rewardAddIcon2);
                this.rewardItemGroup.addActor(this.rewardList.get(0));
                this.rewardItemGroup.addActor(this.rewardList.get(1));
                this.rewardItemGroup.addActor(this.rewardList.get(2));
            }
        }
    }

    private void updateLevel() {
        // The level is shown as centred text.
        this.levelLab.setText("" + this.game.data.getLevel(), Align.center);
    }

    private void playAnimation() {
        // Plays "1" once, then queues "2" to loop after it with no extra delay; starting "1" fires
        // the listener that launches the pop-ins.
        this.playerUpgradeSpineActor.setAnimation("1", false);
        this.playerUpgradeSpineActor.addAnimation("2", true, 0);

        this.background.playAnimation();
        this.playStarBombEffect();
    }

    /**
     * The burst effect starts at once but its actor stays hidden for 1.3 seconds; clearActions
     * stops a sequence left over from an earlier open.
     */
    private void playStarBombEffect() {
        VisibleAction hide = Actions.visible(false);
        DelayAction delay = Actions.delay(1.3f);
        VisibleAction show = Actions.visible(true);
        this.starBombParticleActor.clearActions();
        this.starBombParticleActor.addAction(Actions.sequence(hide, delay, show));
        this.starBombParticleActor.particleEffect.start();
    }

    private void playLevelEffect() {
        // The origin is set at the centre so the scale steps grow the badge from its middle.
        this.levelItem.setOrigin(this.levelItem.getWidth() / 2, this.levelItem.getHeight() / 2);
        this.levelItem.clearActions();
        this.levelItem.addAction(this.ejectAction(1));
    }

    private void playRewardEffect() {
        // rewardItem has zero size, so its origin is (0, 0), which is already the centre of the
        // row.
        this.rewardItem.setOrigin(this.rewardItem.getWidth() / 2, this.rewardItem.getHeight() / 2);
        this.rewardItem.clearActions();
        this.rewardItem.addAction(this.ejectAction(1));
    }

    private void playButtonEffect() {
        this.backButton.setOrigin(this.backButton.getWidth() / 2, this.backButton.getHeight() / 2);
        this.backButton.clearActions();
        // Removing the listener means the button cannot close the stage during its hidden delay or
        // pop-in; it is added back when the sequence ends.
        this.backButton.removeListener(this.closeListener);
        final PlayerUpgradeStage stage = this;
        this.backButton.addAction(Actions.sequence(this.ejectAction(1),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Added back through postRunnable, so this happens on a later
                                // frame and not while the button's actions run.
                                stage.backButton.addListener(stage.closeListener);
                            }
                        });
                    }
                }))
        );
    }

    /**
     * Hides the node for 1.2667 seconds, then shows it and applies scales of 0.01, 1.1 and 1 times
     * basicScale. Each scale step has zero duration, so the sequence moves through them one per
     * frame, giving a quick pop. Every caller passes 1.
     */
    private Action ejectAction(float basicScale) {
        VisibleAction hide = Actions.visible(false);
        ScaleToAction scaleToZero = Actions.scaleTo(0.01f * basicScale, 0.01f * basicScale);
        DelayAction delay = Actions.delay(1.2667f);
        VisibleAction show = Actions.visible(true);
        ScaleToAction scaleToLarge = Actions.scaleTo(1.1f * basicScale, 1.1f * basicScale, 0);
        ScaleToAction scaleToNormal = Actions.scaleTo(1 * basicScale, 1 * basicScale, 0);
        return Actions.sequence(hide, delay, show, scaleToZero, scaleToLarge, scaleToNormal);
    }

    /**
     * start fires each time animation "1" begins, which happens on every open, so the level,
     * button and reward pop-ins restart together with their shared delay.
     */
    private class PlayerAnimationStateListener extends AnimationState.AnimationStateAdapter {

        @Override
        public void start(AnimationState.TrackEntry entry) {
            if (entry.getAnimation().getName().equals("1")) {
                PlayerUpgradeStage.this.playLevelEffect();
                PlayerUpgradeStage.this.playButtonEffect();
                PlayerUpgradeStage.this.playRewardEffect();
            }
        }
    }
}
