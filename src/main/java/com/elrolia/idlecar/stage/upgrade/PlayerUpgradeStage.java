/*
 * Builds and runs a level-up screen: a level number with spine and particle effects, a row of up
 * to three reward tiles (line, port, diamond) joined by add icons, and an OK button. The
 * constructor lays everything out once. open() first calls refresh() to read the new level and
 * reward counts from game.data and rebuild the reward row. It then hides and shrinks each element
 * and, after a short delay, starts a chain in which each element's eject effect is handed the next
 * element's step as its callback. Only rewards with a positive count are shown, and how many there
 * are picks the row layout and whether the row appears at all; close() fades the stage out and
 * then asks the game screen to close it from a posted runnable.
 */
package com.elrolia.idlecar.stage.upgrade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.qs.game.particle.MyParticleActor;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.CombineChar;
import com.elrolia.idlecar.group.button.text_btn.BigGreenTextButton;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlayerUpgradeStage extends BaseStage {

    // Reward
    private int lineCount;
    /**
     * Reward counts are overwritten from game.data on each refresh; a tile is shown only when its
     * count is above zero, and diamondCount is a BigDecimal so it is compared with compareTo
     * rather than >.
     */
    private int portCount;
    private BigDecimal diamondCount;

    // Actor
    private Group levelItem;
    private MyExtendSpineActor explodeSpineActor;
    private MyExtendSpineActor playerUpgradeSpineActor;
    private MyParticleActor backgroundParticleActor;
    private CombineChar levelLab;

    // Reward Actor
    private BigGreenTextButton backButton;
    private Group rewardItem;
    private Group rewardItemGroup;
    private MyImage rewardAddIcon1;
    private MyImage rewardAddIcon2;
    /**
     * Holds the tiles with a positive count, always in the order line, port, diamond. It is
     * rebuilt by updateRewardCount, and its size (0 to 3) selects the case in updateRewardActor
     * and whether rewardItemEject shows the row.
     */
    private List<Group> rewardList;

    private Group rewardLineGroup;
    private MyImage rewardLineIcon;
    private MyLabel rewardLineCount;
    private MyExtendSpineActor rewardLineFrame;

    private Group rewardPortGroup;
    private MyImage rewardPortIcon;
    private MyLabel rewardPortCount;
    private MyExtendSpineActor rewardPortFrame;

    private Group rewardDiamondGroup;
    private MyImage rewardDiamondIcon;
    private MyLabel rewardDiamondCount;
    private MyExtendSpineActor rewardDiamondFrame;


    public PlayerUpgradeStage(final MainGame game) {
        super(game);
        init();
    }

    /**
     * initParam must run before the tile builders, because their labels read lineCount, portCount
     * and diamondCount. rewardItem and levelItem are built before they are positioned, since their
     * placement reads backButton.getTop() and titleImg.getY().
     */
    private void init() {
        initParam();

        background = new MyImage(game.imageAssets.getFullBgPlayerUpgrade(),720,1200);
        background.setPosition(0,0);

        titleImg = new MyImage(game.imageAssets.getPlayerUpgradeTitle());
        titleImg.setPosition(getWidth() / 2 - titleImg.getWidth() / 2,940);

        backButton = new BigGreenTextButton(game,"OK");
        backButton.setPosition(getWidth()/2-backButton.getWidth()/2,getHeight()/5);

        initRewardItem();
        // rewardItem has size 0, so this puts its origin at the horizontal screen centre, 120
        // above the button top; its children are laid out around that origin.
        rewardItem.setPosition(getWidth()/2- rewardItem.getWidth()/2,backButton.getTop()+120);

        initLevelItem();
        // levelItem is also zero-sized, so its origin sits at the vertical midpoint between the
        // title's bottom edge and a point 120 above the reward row's anchor.
        levelItem.setPosition(getWidth()/2- levelItem.getWidth()/2, (titleImg.getY()+rewardItem.getTop()+120)/2-levelItem.getHeight()/2);

        addActor(background);

        // pageGroup is detached and added back after background so that it draws on top, since
        // scene2d draws children in the order they were added.
        getRoot().removeActor(pageGroup);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(rewardItem);
        pageGroup.addActor(levelItem);
        pageGroup.addActor(backButton);
        addActor(pageGroup);
        if(game.adaptiveVector.x < 1){
            pageGroup.setScale(game.enlargeAdaptiveVector.x,game.enlargeAdaptiveVector.y);
        }else{
            pageGroup.setScale(game.enlargeAdaptiveVector.x,game.enlargeAdaptiveVector.y);
        }

    }

    private void initParam() {
        rewardList = new ArrayList<Group>();
        lineCount = 0;
        portCount = 0;
        diamondCount = new BigDecimal("0");
    }

    private void initRewardItem() {
        rewardItem = new Group();
        // Zero size makes width/2 and height/2 zero, so the reward row's origin is also its
        // centre. That lets startAction scale it around the anchor, and lets updateRewardActor
        // centre tiles with negative offsets.
        rewardItem.setSize(0,0);

        rewardItemGroup = new Group();
        rewardItemGroup.setPosition(rewardItem.getWidth()/2,0);
        initRewardLineGroup();
        initRewardPortGroup();
        initRewardDiamondGroup();
        // The two add icons are not attached here; updateRewardActor adds them to rewardItemGroup
        // only when the row has two or three tiles.
        rewardAddIcon1 = new MyImage(game.imageAssets.getComIconAdd());
        rewardAddIcon2 = new MyImage(game.imageAssets.getComIconAdd());

        rewardItem.addActor(rewardItemGroup);
    }

    private void initRewardLineGroup() {
        rewardLineGroup = new Group();
        rewardLineIcon = new MyImage(game.imageAssets.getPlayerUpgradeIconRoute());
        rewardLineIcon.setPosition(0,0);

        rewardLineFrame = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getPropFrameData());
        // The frame spine is placed at the icon's centre, not its corner.
        rewardLineFrame.setPosition(rewardLineIcon.getX()+rewardLineIcon.getWidth()/2, rewardLineIcon.getY()+rewardLineIcon.getHeight()/2);
        rewardLineFrame.setAnimation("animation");

        rewardLineCount = new MyLabel("×"+ lineCount,game.fontAssets.getLhf27Style());
        rewardLineCount.setAlignment(Align.center);
        // The count label is centred under the icon and overlaps its bottom edge by 10 units.
        rewardLineCount.setPosition(rewardLineIcon.getWidth()/2- rewardLineCount.getWidth()/2, rewardLineIcon.getY()-rewardLineCount.getHeight()+10);

        rewardLineGroup.addActor(rewardLineIcon);
        rewardLineGroup.addActor(rewardLineFrame);
        rewardLineGroup.addActor(rewardLineCount);
        // The group takes the icon's size, not the label's, so the getWidth/getHeight values used
        // in updateRewardActor measure the icon only.
        rewardLineGroup.setSize(rewardLineIcon.getWidth(),rewardLineIcon.getHeight());
    }

    private void initRewardPortGroup() {
        rewardPortGroup = new Group();
        rewardPortIcon = new MyImage(game.imageAssets.getPlayerUpgradeIconPort());
        rewardPortIcon.setPosition(0,0);

        rewardPortFrame = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getPropFrameData());
        rewardPortFrame.setPosition(rewardPortIcon.getX()+rewardPortIcon.getWidth()/2, rewardPortIcon.getY()+rewardPortIcon.getHeight()/2);
        rewardPortFrame.setAnimation("animation");

        rewardPortCount = new MyLabel("×"+ portCount,game.fontAssets.getLhf27Style());
        rewardPortCount.setAlignment(Align.center);
        rewardPortCount.setPosition(rewardPortIcon.getWidth()/2- rewardPortCount.getWidth()/2, rewardPortIcon.getY()-rewardPortCount.getHeight()+10);

        rewardPortGroup.addActor(rewardPortIcon);
        rewardPortGroup.addActor(rewardPortFrame);
        rewardPortGroup.addActor(rewardPortCount);
        rewardPortGroup.setSize(rewardPortIcon.getWidth(),rewardPortIcon.getHeight());
    }

    private void initRewardDiamondGroup() {
        rewardDiamondGroup = new Group();
        rewardDiamondIcon = new MyImage(game.imageAssets.getPlayerUpgradeIconDiamond());
        rewardDiamondIcon.setPosition(0,0);

        rewardDiamondFrame = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getPropFrameData());
        rewardDiamondFrame.setPosition(rewardDiamondIcon.getX()+rewardDiamondIcon.getWidth()/2, rewardDiamondIcon.getY()+rewardDiamondIcon.getHeight()/2);
        rewardDiamondFrame.setAnimation("animation");

        // Diamonds are a BigDecimal and are formatted through FormatUtil, not concatenated
        // directly like the two int counts.
        rewardDiamondCount = new MyLabel("×"+ FormatUtil.BigDecimalTo5BitString(diamondCount),game.fontAssets.getLhf27Style());
        rewardDiamondCount.setAlignment(Align.center);
        rewardDiamondCount.setPosition(rewardDiamondIcon.getWidth()/2- rewardDiamondCount.getWidth()/2, rewardDiamondIcon.getY()-rewardDiamondCount.getHeight()+10);

        rewardDiamondGroup.addActor(rewardDiamondIcon);
        rewardDiamondGroup.addActor(rewardDiamondFrame);
        rewardDiamondGroup.addActor(rewardDiamondCount);
        rewardDiamondGroup.setSize(rewardDiamondIcon.getWidth(),rewardDiamondIcon.getHeight());
    }

    private void initLevelItem() {
        levelItem = new Group();

        explodeSpineActor = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getPlayerUpgradeExplodeData());
        explodeSpineActor.setPosition(0,0);
        explodeSpineActor.getAnimationState().addListener(new ExplodeAnimationStateListener());


        playerUpgradeSpineActor = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getPlayerUpgradeData());
        playerUpgradeSpineActor.setPosition(0,0);
        playerUpgradeSpineActor.getAnimationState().addListener(new PlayerAnimationStateListener());

        // The particle actor is added first so it draws beneath the spine and level label. It
        // stays hidden until playExplodeAnimation shows it.
        backgroundParticleActor = new MyParticleActor(game.particleAssets.getStarBombEffect());
        backgroundParticleActor.setPosition(0,0);

        levelLab = new CombineChar(game);
        levelLab.setOrigin(levelLab.getWidth()/2,levelLab.getHeight()/2);
        // The label is offset by half its size so that its centre sits on levelItem's origin,
        // matching the spine actors placed at (0,0).
        levelLab.setPosition(-levelLab.getWidth()/2,-levelLab.getHeight()/2);


        levelItem.addActor(backgroundParticleActor);
        backgroundParticleActor.setVisible(false);
        levelItem.addActor(playerUpgradeSpineActor);
        levelItem.addActor(levelLab);
        levelItem.addActor(explodeSpineActor);

        // Zero size keeps levelItem's position equal to the shared centre of its children, which
        // is what the placement in init relies on.
        levelItem.setSize(0,0);
    }

    @Override
    public void update() {
    }

    @Override
    public void open() {
        // refresh runs before startAction, so the reward row is rebuilt before the elements are
        // reset for the eject chain.
        refresh();
        // The banner is shown only from level 2 on; close() applies the same check when hiding it.
        if(game.data.getLevel() >= 2){
            game.doodleHelper.showBanner(true);
        }

        startAction();
        // Clearing first stops a chain left over from an earlier open from firing again. The 0.064
        // s delay holds off the explosion until just after the stage opens.
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(Actions.sequence(Actions.delay(0.064f), runnableAction(this::playExplodeAnimation))));
    }

    /**
     * Each eject target is reset to invisible, 20% scale and zero alpha, with its origin at its
     * centre so the later scale-up grows from the middle. Doing this on every open lets the
     * sequence replay after a reopen.
     */
    private void startAction() {
        levelLab.setOrigin(levelLab.getWidth()/2,levelLab.getHeight()/2);
        levelLab.setVisible(false);
        levelLab.setScale(0.2f,0.2f);
        levelLab.setColor(1,1,1,0);

        titleImg.setOrigin(titleImg.getWidth()/2,titleImg.getHeight()/2);
        titleImg.setVisible(false);
        titleImg.setScale(0.2f,0.2f);
        titleImg.setColor(1,1,1,0);

        rewardItem.setOrigin(rewardItem.getWidth()/2,rewardItem.getHeight()/2);
        rewardItem.setVisible(false);
        rewardItem.setScale(0.2f,0.2f);
        rewardItem.setColor(1,1,1,0);

        backButton.setOrigin(backButton.getWidth()/2,backButton.getHeight()/2);
        backButton.setVisible(false);
        backButton.setScale(0.2f,0.2f);
        backButton.setColor(1,1,1,0);
    }

    private void playExplodeAnimation() {
        explodeSpineActor.setAnimation("animation",false);

        backgroundParticleActor.setVisible(true);

        // tanchu plays once, and idle is queued on the same track with zero delay to follow it,
        // also without looping.
        playerUpgradeSpineActor.setAnimation("tanchu",false);
        playerUpgradeSpineActor.addAnimation("idle",false,0);

        levelLab.clearActions();
        // Starts the eject chain: level label, then title, then reward row, then OK button, each
        // step passed as the callback of the one before.
        levelLab.addAction(elementEjectEffect(this::titleEject));
    }

    private void titleEject() {
        titleImg.clearActions();
        titleImg.addAction(elementEjectEffectNew(this::rewardItemEject));
    }

    private void rewardItemEject() {
        // With no rewards the row is skipped, so it stays hidden from startAction and the chain
        // goes straight to the button.
        if(rewardList.size() == 0){
            backBtnEject();
        }else{
            rewardItem.clearActions();
            rewardItem.addAction(elementEjectEffectNew(this::backBtnEject));
        }
    }

    private void backBtnEject() {
        // Any CloseImgClickListener left from an earlier open is removed before a new one is
        // added, so reopening does not stack duplicates. The loop walks backwards so removeIndex
        // does not shift entries that have not been checked yet.
        for (int i = backButton.getListeners().size - 1; i >= 0; i--) {
            if (backButton.getListeners().get(i) instanceof CloseImgClickListener) {
                backButton.getListeners().removeIndex(i);
            }
        }
        backButton.clearActions();
        // The click listener is attached only in the eject callback, so the button cannot be
        // clicked while it is still animating in.
        backButton.addAction(elementEjectEffectNew(()-> backButton.addListener(new CloseImgClickListener())));
    }


    @Override
    public void close() {
        if(game.data.getLevel() >= 2){
            game.doodleHelper.showBanner(false);
        }
        // The close request is posted with postRunnable rather than run inside the action, so it
        // runs after the current frame's actions are done.
        RunnableAction runnableAction = Actions.run(()->{
            Gdx.app.postRunnable(()-> game.gameScreen.closePlayerUpgradeStage());
        });
        // If the root still has actions running, Actions.after makes the fade wait for them to
        // finish. Otherwise the fade starts at once.
        if(this.getRoot().getActions().size > 0){
            this.addAction(Actions.after(Actions.sequence(getFadeOutEffect(),runnableAction)));
        }else{
            this.addAction(Actions.sequence(getFadeOutEffect(),runnableAction));
        }
    }

    @Override
    public void refresh() {
        updateLevel();
        updateRewardCount();
        updateRewardCountLab();
        // The order matters: counts and rewardList must be filled before the labels are set and
        // before updateRewardActor lays out the row from the list's size.
        updateRewardActor();
    }

    private void updateRewardCount() {
        lineCount = game.data.gainRewardLine();
        portCount = game.data.gainRewardPort();
        diamondCount = game.data.gainUpgradeDiamond();
        // The list is cleared first, so a reopen with fewer rewards drops tiles that were shown
        // before.
        rewardList.clear();
        if(lineCount > 0){
            rewardList.add(rewardLineGroup);
        }
        if(portCount > 0){
            rewardList.add(rewardPortGroup);
        }
        if(diamondCount.compareTo(BigDecimal.ZERO)>0){
            rewardList.add(rewardDiamondGroup);
        }
    }

    private void updateRewardCountLab() {
        rewardLineCount.setText("×"+ lineCount);
        rewardPortCount.setText("×"+portCount);
        rewardDiamondCount.setText("×"+FormatUtil.BigDecimalTo5BitString(diamondCount));
    }

    private void updateRewardActor() {
        int rewardCount = rewardList.size();
        switch (rewardCount){
            // Without rewards the button moves up to a third of the height to fill the space;
            // every other case puts it back at a fifth.
            case 0:
                backButton.setPosition(backButton.getX(), getHeight()/3);
                break;
            case 1:
                backButton.setPosition(backButton.getX(),getHeight()/5);
                // clear() removes the previous layout's actors from rewardItemGroup before the
                // tiles are placed again.
                rewardItemGroup.clear();
                rewardList.get(0).setPosition(-rewardList.get(0).getWidth()/2,-rewardList.get(0).getHeight()/2);

                rewardItemGroup.addActor(rewardList.get(0));
                break;
            case 2:
                backButton.setPosition(backButton.getX(),getHeight()/5);
                rewardItemGroup.clear();
                // Two tiles: the add icon is centred on the origin, and the tiles sit 34 units to
                // its left and right, centred on its midline. For example, with icon width 40 and
                // tile width 100, the icon spans -20..20, the first tile starts at -20-34-100 =
                // -154, and the second starts at 54.
                rewardAddIcon1.setPosition(-rewardAddIcon1.getWidth()/2,-rewardAddIcon1.getHeight()/2);
                rewardList.get(0).setPosition(
                        rewardAddIcon1.getX()-34-rewardList.get(0).getWidth(),
                        rewardAddIcon1.getY()+rewardAddIcon1.getHeight()/2-rewardList.get(0).getHeight()/2);
                rewardList.get(1).setPosition(
                        rewardAddIcon1.getRight()+34,
                        rewardAddIcon1.getY()+rewardAddIcon1.getHeight()/2-rewardList.get(1).getHeight()/2);

                rewardItemGroup.addActor(rewardAddIcon1);
                rewardItemGroup.addActor(rewardList.get(0));
                rewardItemGroup.addActor(rewardList.get(1));
                break;
            case 3:
                backButton.setPosition(backButton.getX(),getHeight()/5);
                rewardItemGroup.clear();
                // Three tiles: the middle tile is centred on the origin, an add icon sits 10 units
                // beyond each of its sides, and the outer tiles sit 10 units beyond those icons.
                // All are centred on the middle tile's midline.
                rewardList.get(1).setPosition(-rewardList.get(1).getWidth()/2,-rewardList.get(1).getHeight()/2);
                rewardAddIcon1.setPosition(
                        rewardList.get(1).getX()-10-rewardAddIcon1.getWidth(),
                        rewardList.get(1).getY()+rewardList.get(1).getHeight()/2-rewardAddIcon1.getHeight()/2);
                rewardAddIcon2.setPosition(
                        rewardList.get(1).getRight()+10,
                        rewardList.get(1).getY()+rewardList.get(1).getHeight()/2-rewardAddIcon2.getHeight()/2);

                rewardList.get(0).setPosition(rewardAddIcon1.getX()-10-rewardList.get(0).getWidth(),
                        rewardList.get(1).getY()+rewardList.get(1).getHeight()/2-rewardList.get(0).getHeight()/2);
                rewardList.get(2).setPosition(rewardAddIcon2.getRight()+10,
                        rewardList.get(1).getY()+rewardList.get(1).getHeight()/2-rewardList.get(2).getHeight()/2);

                rewardItemGroup.addActor(rewardAddIcon1);
                rewardItemGroup.addActor(rewardAddIcon2);
                rewardItemGroup.addActor(rewardList.get(0));
                rewardItemGroup.addActor(rewardList.get(1));
                rewardItemGroup.addActor(rewardList.get(2));
                break;
            default:;
        }
    }

    private void updateLevel() {
        // The level label is updated first in refresh, from game.data.getLevel() turned into text.
        this.levelLab.setText(game.data.getLevel()+"",1);
    }

    /**
     * Attached to explodeSpineActor; its complete callback only forwards to the adapter's default.
     */
    private class ExplodeAnimationStateListener extends AnimationState.AnimationStateAdapter{

        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);

        }
    }

    /**
     * Attached to playerUpgradeSpineActor; its start callback only forwards to the adapter's
     * default.
     */
    private class PlayerAnimationStateListener extends AnimationState.AnimationStateAdapter{

        @Override
        public void start(AnimationState.TrackEntry entry) {
            super.start(entry);
        }
    }
}
