/*
 * Shows an animated reward dialog with a chest, the level number and up to three reward counts
 * (coins, gems and a big BigDecimal amount), then an OK button. init builds the whole actor tree
 * once; each show() calls build(), which reads the level and rewards from game.billing, refreshes
 * the labels, picks the reward groups to display and lays them out. The animated actors are then
 * shrunk and hidden and revealed as a callback chain: playOpenAnimation, then
 * animateBannerThenRewards, then advanceRewardSequence, then startOkButtonSequence, then
 * addBackListener. The rewardGroups list is shared state: loadRewardCounts fills it, and
 * layoutRewards and advanceRewardSequence read it, so build() must run before the sequence starts.
 */
package app.reward;

import app.base.DigitStrip;
import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.esotericsoftware.spine.AnimationState;
import com.qs.game.particle.MyParticleActor;

import app.util.NumberFormatter;

import app.widget.OkButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RewardDialog extends BaseStage {
    private Group bigRewardGroup;
    private RegionImage bigRewardIcon;
    private SpineAnimationActor bigRewardShine;
    private ScalableLabel bigRewardLabel;
    private RegionImage firstSeparator;
    private RegionImage secondSeparator;
    /**
     * Reward counts read from billing on each build; a group is displayed only when its count is
     * above zero.
     */
    private int coinCount;
    private int gemCount;
    private BigDecimal bigRewardAmount;
    /**
     * Raw list of the reward Groups to display, in the fixed order coin, gem, big; the casts in
     * layoutRewards rely on it holding only Groups.
     */
    private List rewardGroups;
    private OkButton okButton;
    private Group chestGroup;
    private SpineAnimationActor chestBurst;
    private SpineAnimationActor chestPopup;
    private MyParticleActor chestParticles;
    /**
     * Shows the current level, centred on the chest group's origin.
     */
    private DigitStrip levelDigits;
    private Group coinGroup;
    private Group rewardRow;
    private Group rewardRowContent;
    private RegionImage coinIcon;
    private SpineAnimationActor coinShine;
    private ScalableLabel coinLabel;
    private Group gemGroup;
    private RegionImage gemIcon;
    private SpineAnimationActor gemShine;
    private ScalableLabel gemLabel;

    /**
     * Builds every actor once; reward values are loaded later, on each show().
     */
    public RewardDialog(MainGame game) {
        super(game);
        this.init();
    }

    /**
     * Last step of the reveal chain; clearing first keeps a repeated show() from stacking a second
     * action on the button, and the back listener is attached only from this action's callback.
     */
    private void startOkButtonSequence() {
        this.okButton.clearActions();
        this.okButton.addAction(this.runAfterFade(this::addBackListener));
    }

    /**
     * Every chest part sits at the group origin and the group has zero size, so init positions the
     * group by its origin alone.
     */
    private void buildChestGroup() {
        this.chestGroup = new Group();
        (this.chestBurst = new SpineAnimationActor(this.game.skeletonRenderer, this.game.session.chestBurstSkeleton())).setPosition(0.0F, 0.0F);
        this.chestBurst.getAnimationState().addListener(new AnimationCompleteListener());
        (this.chestPopup = new SpineAnimationActor(this.game.skeletonRenderer, this.game.session.chestPopupSkeleton())).setPosition(0.0F, 0.0F);
        this.chestPopup.getAnimationState().addListener(new AnimationStartListener());
        (this.chestParticles = new MyParticleActor(this.game.localeList.rewardParticleEffect())).setPosition(0.0F, 0.0F);
        this.levelDigits = new DigitStrip(this.game);
        // The origin and offset put the strip's centre on the chest origin, so later scaling grows
        // it about its middle.
        this.levelDigits.setOrigin(this.levelDigits.getWidth() / 2.0F, this.levelDigits.getHeight() / 2.0F);
        this.levelDigits.setPosition(-this.levelDigits.getWidth() / 2.0F, -this.levelDigits.getHeight() / 2.0F);
        // Add order is draw order: particles at the back, then the popup and the digits, with the
        // burst on top.
        this.chestGroup.addActor(this.chestParticles);
        this.chestParticles.setVisible(false);
        this.chestGroup.addActor(this.chestPopup);
        this.chestGroup.addActor(this.levelDigits);
        this.chestGroup.addActor(this.chestBurst);
        this.chestGroup.setSize(0.0F, 0.0F);
    }

    /**
     * Must run before buildRewardRow, because buildBigRewardGroup formats bigRewardAmount and
     * would need it non-null.
     */
    private void resetCounters() {
        this.rewardGroups = new ArrayList();
        this.coinCount = 0;
        this.gemCount = 0;
        // loadRewardCounts tests this with compareTo, so a zero of any scale counts as no reward.
        this.bigRewardAmount = new BigDecimal("0");
    }

    /**
     * Same layout as the coin and gem groups: icon at the origin, shine centred on the icon, label
     * centred under it and raised 10 units into it. Example: icon 100x100, label 60x30 gives label
     * x = 50 - 30 = 20 and y = 0 - 30 + 10 = -20. The group size equals the icon size, so
     * layoutRewards spaces groups by icon size alone.
     */
    private void buildBigRewardGroup() {
        this.bigRewardGroup = new Group();
        (this.bigRewardIcon = new RegionImage(this.game.settings.bigRewardIconRegion())).setPosition(0.0F, 0.0F);
        (this.bigRewardShine = new SpineAnimationActor(this.game.skeletonRenderer, this.game.session.rewardShineSkeleton())).setPosition(this.bigRewardIcon.getX() + this.bigRewardIcon.getWidth() / 2.0F, this.bigRewardIcon.getY() + this.bigRewardIcon.getHeight() / 2.0F);
        this.bigRewardShine.setAnimation("animation");
        (this.bigRewardLabel = new ScalableLabel("\u00d7" + NumberFormatter.format(this.bigRewardAmount), this.game.economy.rewardLabelFont())).setAlignment(1);
        this.bigRewardLabel.setPosition(this.bigRewardIcon.getWidth() / 2.0F - this.bigRewardLabel.getWidth() / 2.0F, this.bigRewardIcon.getY() - this.bigRewardLabel.getHeight() + 10.0F);
        this.bigRewardGroup.addActor(this.bigRewardIcon);
        this.bigRewardGroup.addActor(this.bigRewardShine);
        this.bigRewardGroup.addActor(this.bigRewardLabel);
        this.bigRewardGroup.setSize(this.bigRewardIcon.getWidth(), this.bigRewardIcon.getHeight());
    }

    /**
     * rewardRow has zero size, so rewardRowContent sits at x 0 and acts as the centre point that
     * layoutRewards places groups around.
     */
    private void buildRewardRow() {
        this.rewardRow = new Group();
        this.rewardRow.setSize(0.0F, 0.0F);
        this.rewardRowContent = new Group();
        this.rewardRowContent.setPosition(this.rewardRow.getWidth() / 2.0F, 0.0F);
        this.buildCoinReward();
        this.buildGemReward();
        this.buildBigRewardGroup();
        // Both separators are created here but are added only by layoutRewards, and only when two
        // or more rewards show.
        this.firstSeparator = new RegionImage(this.game.settings.separatorRegion());
        this.secondSeparator = new RegionImage(this.game.settings.separatorRegion());
        this.rewardRow.addActor(this.rewardRowContent);
    }

    private void buildCoinReward() {
        this.coinGroup = new Group();
        (this.coinIcon = new RegionImage(this.game.settings.coinIconRegion())).setPosition(0.0F, 0.0F);
        (this.coinShine = new SpineAnimationActor(this.game.skeletonRenderer, this.game.session.rewardShineSkeleton())).setPosition(this.coinIcon.getX() + this.coinIcon.getWidth() / 2.0F, this.coinIcon.getY() + this.coinIcon.getHeight() / 2.0F);
        this.coinShine.setAnimation("animation");
        (this.coinLabel = new ScalableLabel("\u00d7" + this.coinCount, this.game.economy.rewardLabelFont())).setAlignment(1);
        this.coinLabel.setPosition(this.coinIcon.getWidth() / 2.0F - this.coinLabel.getWidth() / 2.0F, this.coinIcon.getY() - this.coinLabel.getHeight() + 10.0F);
        this.coinGroup.addActor(this.coinIcon);
        this.coinGroup.addActor(this.coinShine);
        this.coinGroup.addActor(this.coinLabel);
        this.coinGroup.setSize(this.coinIcon.getWidth(), this.coinIcon.getHeight());
    }

    private void buildGemReward() {
        this.gemGroup = new Group();
        (this.gemIcon = new RegionImage(this.game.settings.gemIconRegion())).setPosition(0.0F, 0.0F);
        (this.gemShine = new SpineAnimationActor(this.game.skeletonRenderer, this.game.session.rewardShineSkeleton())).setPosition(this.gemIcon.getX() + this.gemIcon.getWidth() / 2.0F, this.gemIcon.getY() + this.gemIcon.getHeight() / 2.0F);
        this.gemShine.setAnimation("animation");
        (this.gemLabel = new ScalableLabel("\u00d7" + this.gemCount, this.game.economy.rewardLabelFont())).setAlignment(1);
        this.gemLabel.setPosition(this.gemIcon.getWidth() / 2.0F - this.gemLabel.getWidth() / 2.0F, this.gemIcon.getY() - this.gemLabel.getHeight() + 10.0F);
        this.gemGroup.addActor(this.gemIcon);
        this.gemGroup.addActor(this.gemShine);
        this.gemGroup.addActor(this.gemLabel);
        this.gemGroup.setSize(this.gemIcon.getWidth(), this.gemIcon.getHeight());
    }

    /**
     * Removing first keeps at most one BackClickListener on the button, even if this runs more
     * than once.
     */
    private void addBackListener() {
        this.removeBackListeners();
        this.okButton.addListener(new BackClickListener());
    }

    private void removeBackListeners() {
        // Walks backwards because each removal shifts later entries down; a forward walk would
        // skip the entry after each removal.
        for (int i = this.okButton.getListeners().size - 1; i >= 0; i--) {
            if (this.okButton.getListeners().get(i) instanceof BackClickListener) {
                this.okButton.removeListener(this.okButton.getListeners().get(i));
            }
        }
    }

    private void closeDialog() {
        this.game.gameScreen.closeRewardDialog();
    }

    /**
     * postRunnable defers the close to the next frame, so the dialog is not closed while the stage
     * is still running the action that asked for it.
     */
    private void scheduleClose() {
        Gdx.app.postRunnable(this::closeDialog);
    }

    /**
     * First step of the reveal: the burst plays once, the particles appear, and the popup plays
     * "tanchu" then queues "idle" with no delay. The level digits' popIn action carries the next
     * step as its callback.
     */
    private void playOpenAnimation() {
        this.chestBurst.setAnimation("animation", false);
        this.chestParticles.setVisible(true);
        this.chestPopup.setAnimation("tanchu", false);
        this.chestPopup.addAnimation("idle", false, 0f);
        this.levelDigits.clearActions();
        this.levelDigits.addAction(this.popIn(this::animateBannerThenRewards));
    }

    private void advanceRewardSequence() {
        // With no rewards the row stays hidden from resetScalesAndHide, and the OK button is
        // revealed right away.
        if (this.rewardGroups.size() == 0) {
            this.startOkButtonSequence();
        } else {
            this.rewardRow.clearActions();
            this.rewardRow.addAction(this.runAfterFade(this::startOkButtonSequence));
        }
    }

    /**
     * Puts each animated actor into its start state: origin at its centre so the 0.2 scale shrinks
     * it about its middle, hidden and fully transparent. The levelDigits origin is set again here,
     * after build() has set its content. Back listeners are removed so OK does nothing until its
     * own sequence re-attaches one.
     */
    private void resetScalesAndHide() {
        this.levelDigits.setOrigin(this.levelDigits.getWidth() / 2.0F, this.levelDigits.getHeight() / 2.0F);
        this.levelDigits.setVisible(false);
        this.levelDigits.setScale(0.2F, 0.2F);
        this.levelDigits.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        this.exitListener.setOrigin(this.exitListener.getWidth() / 2.0F, this.exitListener.getHeight() / 2.0F);
        this.exitListener.setVisible(false);
        this.exitListener.setScale(0.2F, 0.2F);
        this.exitListener.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        this.rewardRow.setOrigin(this.rewardRow.getWidth() / 2.0F, this.rewardRow.getHeight() / 2.0F);
        this.rewardRow.setVisible(false);
        this.rewardRow.setScale(0.2F, 0.2F);
        this.rewardRow.setColor(1.0F, 1.0F, 1.0F, 0.0F);
        this.removeBackListeners();
        this.okButton.setOrigin(this.okButton.getWidth() / 2.0F, this.okButton.getHeight() / 2.0F);
        this.okButton.setVisible(false);
        this.okButton.setScale(0.2F, 0.2F);
        this.okButton.setColor(1.0F, 1.0F, 1.0F, 0.0F);
    }

    /**
     * Second step: reveals the title image held in exitListener, then moves on to the rewards.
     */
    private void animateBannerThenRewards() {
        this.exitListener.clearActions();
        this.exitListener.addAction(this.runAfterFade(this::advanceRewardSequence));
    }

    private void refreshLevelLabel() {
        this.levelDigits.setContent("" + this.game.billing.currentLevel(), 1);
    }

    // Centres one, two or three reward groups, with separators between them.
    private void layoutRewards() {
        int rewardCount = this.rewardGroups.size();
        // No rewards: the OK button moves up to a third of the stage height, taking the place of
        // the hidden row.
        if (rewardCount == 0) {
            this.okButton.setPosition(this.okButton.getX(), this.getHeight() / 3.0F);
        } else {
            this.okButton.setPosition(this.okButton.getX(), this.getHeight() / 5.0F);
            // Removes groups and separators placed by an earlier show, since the set of rewards
            // can change.
            this.rewardRowContent.clear();
            if (rewardCount == 1) {
                ((Group) this.rewardGroups.get(0)).setPosition(-((Group) this.rewardGroups.get(0)).getWidth() / 2.0F, -((Group) this.rewardGroups.get(0)).getHeight() / 2.0F);
                this.rewardRowContent.addActor((Actor) this.rewardGroups.get(0));
            } else if (rewardCount == 2) {
                // Two rewards: the separator is centred on the origin and the groups sit 34 units
                // to either side, vertically centred on it. Example: a 4x80 separator goes to (-2,
                // -40); a 100x100 group goes to x = -2 - 34 - 100 = -136, y = -40 + 40 - 50 = -50.
                this.firstSeparator.setPosition(-this.firstSeparator.getWidth() / 2.0F, -this.firstSeparator.getHeight() / 2.0F);
                ((Group) this.rewardGroups.get(0)).setPosition(this.firstSeparator.getX() - 34f - ((Group) this.rewardGroups.get(0)).getWidth(), this.firstSeparator.getY() + this.firstSeparator.getHeight() / 2.0F - ((Group) this.rewardGroups.get(0)).getHeight() / 2.0F);
                ((Group) this.rewardGroups.get(1)).setPosition(this.firstSeparator.getRight() + 34f, this.firstSeparator.getY() + this.firstSeparator.getHeight() / 2.0F - ((Group) this.rewardGroups.get(1)).getHeight() / 2.0F);
                this.rewardRowContent.addActor(this.firstSeparator);
                this.rewardRowContent.addActor((Actor) this.rewardGroups.get(0));
                this.rewardRowContent.addActor((Actor) this.rewardGroups.get(1));
            } else {
                ((Group) this.rewardGroups.get(1)).setPosition(-((Group) this.rewardGroups.get(1)).getWidth() / 2.0F, -((Group) this.rewardGroups.get(1)).getHeight() / 2.0F);
                this.firstSeparator.setPosition(((Group) this.rewardGroups.get(1)).getX() - 10f - this.firstSeparator.getWidth(), ((Group) this.rewardGroups.get(1)).getY() + ((Group) this.rewardGroups.get(1)).getHeight() / 2.0F - this.firstSeparator.getHeight() / 2.0F);
                this.secondSeparator.setPosition(((Group) this.rewardGroups.get(1)).getRight() + 10f, ((Group) this.rewardGroups.get(1)).getY() + ((Group) this.rewardGroups.get(1)).getHeight() / 2.0F - this.secondSeparator.getHeight() / 2.0F);
                ((Group) this.rewardGroups.get(0)).setPosition(this.firstSeparator.getX() - 10f - ((Group) this.rewardGroups.get(0)).getWidth(), ((Group) this.rewardGroups.get(1)).getY() + ((Group) this.rewardGroups.get(1)).getHeight() / 2.0F - ((Group) this.rewardGroups.get(0)).getHeight() / 2.0F);
                ((Group) this.rewardGroups.get(2)).setPosition(this.secondSeparator.getRight() + 10f, ((Group) this.rewardGroups.get(1)).getY() + ((Group) this.rewardGroups.get(1)).getHeight() / 2.0F - ((Group) this.rewardGroups.get(2)).getHeight() / 2.0F);
                this.rewardRowContent.addActor(this.firstSeparator);
                this.rewardRowContent.addActor(this.secondSeparator);
                this.rewardRowContent.addActor((Actor) this.rewardGroups.get(0));
                this.rewardRowContent.addActor((Actor) this.rewardGroups.get(1));
                this.rewardRowContent.addActor((Actor) this.rewardGroups.get(2));
            }
        }
    }

    /**
     * The add order fixes the left-to-right order in layoutRewards; clearing first keeps repeated
     * shows from piling up entries. At most three groups can be added, which matches the three
     * cases in layoutRewards.
     */
    private void loadRewardCounts() {
        this.coinCount = this.game.billing.coinReward();
        this.gemCount = this.game.billing.gemReward();
        this.bigRewardAmount = this.game.billing.bigReward();
        this.rewardGroups.clear();
        if (this.coinCount > 0) {
            this.rewardGroups.add(this.coinGroup);
        }

        if (this.gemCount > 0) {
            this.rewardGroups.add(this.gemGroup);
        }

        if (this.bigRewardAmount.compareTo(BigDecimal.ZERO) > 0) {
            this.rewardGroups.add(this.bigRewardGroup);
        }

    }

    /**
     * Each label shows a multiplication sign before its amount; only the big amount goes through
     * NumberFormatter.
     */
    private void refreshRewardTexts() {
        this.coinLabel.setText("\u00d7" + this.coinCount);
        this.gemLabel.setText("\u00d7" + this.gemCount);
        this.bigRewardLabel.setText("\u00d7" + NumberFormatter.format(this.bigRewardAmount));
    }

    /**
     * Order matters: resetCounters must come before buildRewardRow, and the OK button is placed
     * before the row because the row's y is 120 above the button's top. The chest is centred
     * vertically between the title's y and 120 above the row's top; for example, title y 940 and
     * row top 500 give (940 + 500 + 120) / 2 = 780 minus half the chest's zero height.
     */
    private void init() {
        this.resetCounters();
        // The 720x1200 background is added to the stage directly, outside panel, so panel's
        // scaling does not apply to it.
        this.enterListener = new RegionImage(this.game.settings.backgroundRegion(), 720, 1200);
        this.enterListener.setPosition(0.0F, 0.0F);
        this.exitListener = new RegionImage(this.game.settings.titleRegion());
        this.exitListener.setPosition(this.getWidth() / 2.0F - this.exitListener.getWidth() / 2.0F, 940.0F);
        this.okButton = new OkButton(this.game, "OK");
        this.okButton.setPosition(this.getWidth() / 2.0F - this.okButton.getWidth() / 2.0F, this.getHeight() / 5.0F);
        this.buildRewardRow();
        this.rewardRow.setPosition(this.getWidth() / 2.0F - this.rewardRow.getWidth() / 2.0F, this.okButton.getTop() + 120.0F);
        this.buildChestGroup();
        this.chestGroup.setPosition(this.getWidth() / 2.0F - this.chestGroup.getWidth() / 2.0F, (this.exitListener.getY() + this.rewardRow.getTop() + 120.0F) / 2.0F - this.chestGroup.getHeight() / 2.0F);
        this.addActor(this.enterListener);
        // panel is taken off the root and added again after the background, so it draws on top of
        // it.
        this.getRoot().removeActor(this.panel);
        this.panel.addActor(this.exitListener);
        this.panel.addActor(this.rewardRow);
        this.panel.addActor(this.chestGroup);
        this.panel.addActor(this.okButton);
        this.addActor(this.panel);
        if (this.game.viewScale.x < 1.0F) {
            this.panel.setScale(this.game.viewScaleInverse.x, this.game.viewScaleInverse.y);
        } else {
            this.panel.setScale(this.game.viewScaleInverse.x, this.game.viewScaleInverse.y);
        }

    }

    /**
     * Runs build() first so the labels, the rewards and the layout are current before any
     * animation. The platform dialog flag is set only from level 2 on, and onBackPressed clears it
     * under the same test.
     */
    public void show() {
        this.build();
        if (this.game.billing.currentLevel() >= 2) {
            MainGame.platform.setDialogOpen(true);
        }

        this.resetScalesAndHide();
        this.panel.clearActions();
        // After a 0.064 second delay the chest opening starts the reveal chain.
        this.panel.addAction(Actions.sequence(Actions.sequence(Actions.delay(0.064f), this.runAction(this::playOpenAnimation))));
    }

    /**
     * Actions.after holds the fade and close until the actions already on the root have finished;
     * with none running, they start at once.
     */
    @Override
    public void onBackPressed() {
        if (this.game.billing.currentLevel() >= 2) {
            MainGame.platform.setDialogOpen(false);
        }

        RunnableAction closeAction = Actions.run(this::scheduleClose);
        if (this.getRoot().getActions().size > 0) {
            this.addAction(Actions.after(Actions.sequence(this.fadeOut(), closeAction)));
        } else {
            this.addAction(Actions.sequence(this.fadeOut(), closeAction));
        }

    }

    @Override
    public void update() {
    }

    /**
     * loadRewardCounts must come before layoutRewards, which places only the groups it collected.
     */
    @Override
    public void build() {
        this.refreshLevelLabel();
        this.loadRewardCounts();
        this.refreshRewardTexts();
        this.layoutRewards();
    }

    /**
     * Attached to chestPopup's animation state; it adds nothing to the adapter's start callback.
     */
    private class AnimationStartListener extends AnimationState.AnimationStateAdapter {
        @Override
        public void start(AnimationState.TrackEntry entry) {
        }
    }

    /**
     * Attached to chestBurst's animation state; complete only passes the event to the adapter.
     */
    private class AnimationCompleteListener extends AnimationState.AnimationStateAdapter {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
        }
    }
}
