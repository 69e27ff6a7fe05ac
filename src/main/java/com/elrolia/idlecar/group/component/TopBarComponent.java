/*
 * Builds a 720-wide top bar that shows player level and experience, coin count and diamond count,
 * laid out by TYPE. init builds all three item groups but attaches only two of them: COIN_BAR
 * places coins in the centre and diamonds on the right, PLAYER_BAR places the player badge on the
 * left and diamonds on the right, and HIDDEN attaches none. act rewrites the coin text every
 * frame, and the diamond text too unless stopRefreshTopBar has paused it until goOnRefreshTopBar
 * is called. addPlayerClick and addDiamondClick each attach a navigation listener together with a
 * press-scale feedback listener. Two Spine actors play currency-gain effects when asked.
 */
package com.elrolia.idlecar.group.component;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.CombineChar;
import com.elrolia.idlecar.group.progress_bar.ExpProgressBar;
import com.elrolia.idlecar.group.progress_bar.ProgressBar;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class TopBarComponent extends BaseGroup {

    private MyImage coinCountBG;
    private MyLabel coinCount;
    private MyImage coinIcon;
    private MyImage diamondCountBG;
    private MyLabel diamondCount;
    private MyImage diamondIcon;
    private MyImage addIcon;
    private MyImage levelBG;
    private CombineChar levelLab;
    private ProgressBar expBar;

    private Group playerItem;
    private Group coinItem;
    private Group diamondsItem;

    /**
     * Gates only the per-frame diamond text update; coin text keeps updating.
     */
    private boolean diamondRefresh = true;

    private MyExtendSpineActor diamondSpineActor;
    private MyExtendSpineActor coinAddSpineActor;
    private MyExtendSpineActor diamondAddSpineActor;

    private TYPE type;

    public TopBarComponent(MainGame game, TYPE type) {
        super(game);
        this.type = type;
        init();
    }

    private void init() {
        initPlayerItem();
        initCoinItem();
        initDiamondItem();
        // Height is the player item's height plus 14px margin. It is set before the switch because
        // the placements below read getWidth and getHeight.
        setSize(720, playerItem.getHeight() + (12f + 2f));
        switch (type) {
            case COIN_BAR:
                coinItem.setPosition(
                    getWidth()/2 - coinItem.getWidth()/2,
                    getHeight()/2 - coinItem.getHeight()/2
                );
                diamondsItem.setPosition(
                        getWidth() - diamondsItem.getWidth() - 15,
                        getHeight()/2 - diamondsItem.getHeight()/2
                );
                addActor(coinItem);
                addActor(diamondsItem);
                break;
            case PLAYER_BAR:
                playerItem.setPosition(11, getHeight()/2 - playerItem.getHeight()/2);
                diamondsItem.setPosition(
                        getWidth() - diamondsItem.getWidth() - 15,
                        getHeight()/2 - diamondsItem.getHeight()/2
                );
                addActor(playerItem);
                addActor(diamondsItem);
                break;
        }
    }

    @Override
    public void refresh() {
        updatePlayerItem();
        updateCoinItem();
        updateDiamondItem();
    }

    @Override
    public void keepOriginAspectRatio() {
        // Scales the badge and the add icon by enlargeAdaptiveVector, and both currency icons 10%
        // more, each about its own centre.
        levelBG.setOrigin(levelBG.getWidth()/2, levelBG.getHeight()/2);
        levelBG.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        coinIcon.setOrigin(coinIcon.getWidth()/2, coinIcon.getHeight()/2);
        coinIcon.setScale(game.enlargeAdaptiveVector.x * 1.1f, game.enlargeAdaptiveVector.y *1.1f);
        diamondIcon.setOrigin(diamondIcon.getWidth()/2, diamondIcon.getHeight()/2);
        diamondIcon.setScale(game.enlargeAdaptiveVector.x * 1.1f, game.enlargeAdaptiveVector.y * 1.1f);
        addIcon.setOrigin(addIcon.getWidth()/2, addIcon.getHeight()/2);
        addIcon.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
    }

    private void initPlayerItem() {
        playerItem = new Group();

        levelBG = new MyImage(game.imageAssets.getComLevelBg());
        levelBG.setPosition(0, 0);

        levelLab = new CombineChar(game);
        levelLab.setText(game.data.getLevel()+"", 0);
        levelLab.setPosition(
                levelBG.getWidth()/2 - levelLab.getWidth()/2,
                levelBG.getHeight()/2 - levelLab.getHeight()/2
        );

        expBar = new ExpProgressBar(
                game,
                game.imageAssets.getComTopBarBg(), 230, 35,
                game.imageAssets.getComExpKnob(), 224, 31,
                3f,2f
        );
        // 0.17 is the floor used by updatePlayerItem, so zero experience shows this much bar.
        expBar.setProcess(0.17f);
        // The bar starts a quarter of the way across the badge; since it is added first, the badge
        // covers its left end.
        expBar.setPosition(levelBG.getWidth()/4, levelBG.getHeight()/2 - expBar.getHeight()/2);

        playerItem.addActor(expBar);
        playerItem.addActor(levelBG);
        playerItem.addActor(levelLab);

        // Width runs from the badge's left edge to the bar's right end.
        playerItem.setSize(expBar.getWidth() + levelBG.getWidth()/4, levelBG.getHeight());
    }

    private void initCoinItem() {
        coinItem = new Group();

        coinIcon = new MyImage(game.imageAssets.getComIconCoinMiddle());
        coinIcon.setPosition(0, 0);

        // The count background starts at the icon's centre, and the icon is added after it, so the
        // icon overlaps its left half.
        coinCountBG = new MyImage(game.imageAssets.getComTopBarBg(), 180, 35);
        coinCountBG.setPosition(
                coinIcon.getWidth()/2,
                coinIcon.getHeight()/2 - coinCountBG.getHeight()/2 - 1
        );

        coinCount = new MyLabel(FormatUtil.BigDecimalTo6BitString(game.data.getCoin()), game.fontAssets.getLhf24Style());
        coinCount.setAlignment(Align.right);
        // The right-aligned count is placed to end 11px inside the background's right edge.
        coinCount.setPosition(
                coinIcon.getWidth()/2 + coinCountBG.getWidth() - coinCount.getWidth() - 11,
                coinIcon.getHeight()/2 - coinCount.getHeight()/2
        );

        // The gain effect is centred on the count background.
        coinAddSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getCurrencyData());
        coinAddSpineActor.setPosition(
                coinCountBG.getX() + coinCountBG.getWidth()/2,
                coinCountBG.getY() + coinCountBG.getHeight()/2
        );

        coinItem.addActor(coinCountBG);
        coinItem.addActor(coinIcon);
        coinItem.addActor(coinCount);
        coinItem.addActor(coinAddSpineActor);

        coinItem.setSize(coinIcon.getWidth()/2 + coinCountBG.getWidth(), coinIcon.getHeight());
    }

    private void initDiamondItem() {
        diamondsItem = new Group();

        diamondIcon = new MyImage(game.imageAssets.getComIconDiamondBig());
        diamondIcon.setPosition(0, 0);

        diamondSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getDiamondData());
        diamondSpineActor.setPosition(
                diamondIcon.getX() + diamondIcon.getWidth()/2,
                diamondIcon.getY() + diamondIcon.getHeight()/2
        );
        // Starts the "animation" clip on the diamond icon when the bar is built.
        diamondSpineActor.setAnimation("animation");

        diamondCountBG = new MyImage(game.imageAssets.getComTopBarBg(), 197, 34);
        diamondCountBG.setPosition(
                diamondIcon.getWidth()/2 - 3,
                diamondIcon.getHeight()/2 - diamondCountBG.getHeight()/2 - 1
        );

        addIcon = new MyImage(game.imageAssets.getComAddIcon());
        // The plus icon sits at the background's right end and overhangs it by 3px.
        addIcon.setPosition(
                diamondCountBG.getRight() - addIcon.getWidth() + 3,
                diamondIcon.getHeight()/2 - addIcon.getHeight()/2 - 1
        );

        diamondCount = new MyLabel(FormatUtil.BigDecimalTo6BitString(game.data.getDiamonds()), game.fontAssets.getLhf24Style());
        diamondCount.setAlignment(Align.right);
        // The diamond count is placed to end 8px left of the plus icon.
        diamondCount.setPosition(
                addIcon.getX() - diamondCount.getWidth() - 8,
                diamondIcon.getHeight()/2 - diamondCount.getHeight()/2
        );

        diamondAddSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getCurrencyData());
        diamondAddSpineActor.setPosition(
                diamondCountBG.getX() + diamondCountBG.getWidth()/2,
                diamondCountBG.getY() + diamondCountBG.getHeight()/2
        );

        diamondsItem.addActor(diamondCountBG);
        diamondsItem.addActor(diamondIcon);
        diamondsItem.addActor(diamondSpineActor);
        diamondsItem.addActor(addIcon);
        diamondsItem.addActor(diamondCount);
        diamondsItem.addActor(diamondAddSpineActor);

        diamondsItem.setSize(diamondIcon.getWidth()/2 + diamondCountBG.getWidth(), diamondIcon.getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Coin text is refreshed every frame, whatever diamondRefresh holds.
        updateCoinItem();
        if (diamondRefresh) {
            updateDiamondItem();
        }
    }

    private void updateCoinItem() {
        coinCount.setText(FormatUtil.BigDecimalTo6BitString(game.data.getCoin()));
    }

    private void updateDiamondItem() {
        diamondCount.setText(FormatUtil.BigDecimalTo6BitString(game.data.getDiamonds()));
    }

    public void updatePlayerItem() {
        levelLab.setText(game.data.getLevel()+"", 0);
        // Current exp divided by needed exp, rounded half-even to 2 decimals, is mapped onto
        // 0.17..1; for example 30/120 = 0.25 gives 0.25 × 0.83 + 0.17 = 0.3775, and a full level
        // gives 1.0. A needed exp of zero makes divide throw ArithmeticException.
        BigDecimal process = game.data.gainNowLevelExp().divide(game.data.gainNowLevelNeedExp(), 2, BigDecimal.ROUND_HALF_EVEN);
        expBar.setProcess(
                Float.parseFloat(process.toString()) * 0.83f + 0.17f
        );
    }

    public void addPlayerClick() {
        // Opens the player stage and logs a "buttons"/"info" event through utilHelper.flurry.
        playerItem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.gameScreen.showPlayerStage();
                game.utilHelper.flurry("Others" + game.FlurryB, "buttons", "info");
            }
        });
        // The second listener gives press feedback, and both listeners receive the same touches.
        playerItem.addListener(new LevelClickListener());
    }

    public void addDiamondClick() {
        diamondsItem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.gameScreen.showBankStage();
            }
        });
        diamondsItem.addListener(new DiamondClickListener());
    }

    public void removeDiamondClick() {
        // Removes both listeners added by addDiamondClick, along with any other listener on the
        // diamond group.
        diamondsItem.clearListeners();
    }

    public void playCoinAddEffect() {
        // Both effects use the same currency Spine data: clip "1" for coins and clip "2" for
        // diamonds.
        coinAddSpineActor.setAnimation("1", false);
    }

    public void playDiamondAddEffect() {
        diamondAddSpineActor.setAnimation("2", false);
    }

    public void stopRefreshTopBar() {
        // Pauses only the per-frame diamond text; refresh still updates it.
        diamondRefresh = false;
    }

    public void goOnRefreshTopBar() {
        diamondRefresh = true;
    }

    /**
     * Chooses which items init attaches; HIDDEN matches no case, so nothing is added.
     */
    public enum TYPE {
        HIDDEN,
        PLAYER_BAR,
        COIN_BAR
    }

    /**
     * Press feedback: on touch down it remembers the badge's resting scale and shrinks badge and
     * label to 90% over 1/12s. The label uses the badge's scale.
     */
    private class LevelClickListener extends ClickListener {

        float scaleX;
        float scaleY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            // The resting scale is captured only while no scale action runs, so a second press
            // mid-animation keeps the true rest scale instead of a shrunken one.
            if (!levelBG.hasActions()) {
                scaleX = levelBG.getScaleX();
                scaleY = levelBG.getScaleY();
            }

            levelBG.setOrigin(levelBG.getWidth()/2, levelBG.getHeight()/2);
            ScaleToAction buttonA1 = Actions.scaleTo(scaleX * 0.9f,scaleY * 0.9f, 1/12f);
            levelBG.clearActions();
            levelBG.addAction(buttonA1);
            levelLab.clearActions();
            levelLab.addAction(Actions.scaleTo(scaleX * 0.9f,scaleY * 0.9f, 1/12f));

            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // The click sound plays on every release, even when the pointer has left the badge and
            // no click fires.
            game.sound.playClickSound();

            // Returns to the captured rest scale; a rest scale of 1.1 goes 1.1 → 0.99 → 1.1.
            ScaleToAction buttonA1 = Actions.scaleTo(scaleX * 1f,scaleY * 1f, 1/12f);
            levelBG.clearActions();
            levelBG.addAction(buttonA1);
            levelLab.clearActions();
            levelLab.addAction(Actions.scaleTo(scaleX * 1f,scaleY * 1f, 1/12f));

            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Same press feedback as LevelClickListener, but applied only to the plus icon.
     */
    private class DiamondClickListener extends ClickListener {

        float scaleX;
        float scaleY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

            // Captures the rest scale only when idle, so quick repeated presses do not shrink the
            // icon step by step.
            if (!addIcon.hasActions()) {
                scaleX = addIcon.getScaleX();
                scaleY = addIcon.getScaleY();
            }

            addIcon.setOrigin(addIcon.getWidth()/2, addIcon.getHeight()/2);
            ScaleToAction buttonA1 = Actions.scaleTo(scaleX * 0.9f,scaleY * 0.9f, 1/12f);
            addIcon.clearActions();
            addIcon.addAction(buttonA1);

            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            game.sound.playClickSound();

            ScaleToAction buttonA1 = Actions.scaleTo(scaleX * 1f,scaleY * 1f, 1/12f);
            addIcon.clearActions();
            addIcon.addAction(buttonA1);

            super.touchUp(event, x, y, pointer, button);
        }

    }

}
