/*
 * Shows the level-up result as a chain of scene2d animations over a stage panel. init builds and
 * places a full-screen background, a title, a result group (panel2) and the income, next-level and
 * OK rows; panel2 holds a badge, a star, two side images, two Spine actors and a spark particle.
 * playEntrance resets everything through hideAllItems and starts the chain, and each step starts
 * the next from an action callback, a Spine completion listener or a posted runnable. The side
 * images shrink in, wobble and slide together while lightning plays, then the burst plays, and the
 * title, income row, next row (skipped at level 30) and OK button appear in turn through
 * fadeInBounce. The OK listener is attached only at the end of the chain, and onBackPressed fades
 * the stage out before closing it through the game screen.
 */
package app.reward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.esotericsoftware.spine.AnimationState;

import app.base2.BaseStage;
import app.button.OkButton;
import app.core2.MainGame;
import app.format.NumberFormatter;
import app.gfx.ParticleActor;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;

public class ResultScreen extends BaseStage {
    private OkButton okButton;
    private Group panel2;
    private RegionImage centerBadge;
    private RegionImage leftImage;
    private RegionImage rightImage;
    private SpineAnimationActor lightningSpine;
    private SpineAnimationActor baoSpine;
    private RegionImage starImage;
    private ParticleActor sparkEffect;
    private Group levelGroup;
    private RegionImage levelIcon;
    private ScalableLabel levelLabel;
    private Group nextGroup;
    private ScalableLabel nextLabel;
    private RegionImage nextIcon;

    /**
     * Wobble rotation is sin(t / wobblePeriod * 2) = sin(40t) times 2.5 degrees, so one swing
     * lasts 2π/40 ≈ 0.157 s and wobbleDuration 0.628 s covers about four swings, ending near zero
     * rotation.
     */
    private final float wobblePeriod = 1 / 20f;
    /**
     * Elapsed times for each side's wobble and slide; animateSideImages zeroes all four so a
     * replayed entrance restarts both phases.
     */
    private float leftWobbleTime = 0;
    private float rightWobbleTime = 0;
    private final float wobbleDuration = 0.628f;

    private float leftMoveTime = 0;
    private float rightMoveTime = 0;
    /**
     * Slide length of 0.2 s; progress t = elapsed / moveDuration is eased as t squared.
     */
    private final float moveDuration = 1 / 5f;
    /**
     * Captured once at construction and used by the income row, the next icon and the level-30
     * check, while the star, side images and platform flag re-read billing.currentLevel().
     */
    private int level;
    /**
     * A single shared instance so hideAllItems removes the same object that addOkListener
     * attaches, which keeps OK inert until the entrance finishes.
     */
    private final BaseStage.BackClickListener okListener = new BaseStage.BackClickListener();

    public ResultScreen(MainGame context) {
        super(context);
        // Read before init because buildNextButton and buildLevelLabel need level.
        level = context.billing.currentLevel();
        init();
    }

    @Override
    public void build() {

    }

    @Override
    public void update() {

    }

    private void addOkListener() {
        okButton.addListener(okListener);
    }

    public void playEntrance() {
        // The platform result flag is set only from level 3 up, and onBackPressed applies the same
        // threshold when clearing it.
        if (context.billing.currentLevel() >= 3) {
            MainGame.platform.setResultShowing(true);
        }
        // Every animated item is reset to its hidden start state first, so a replayed entrance
        // does not begin from the previous run's final positions.
        this.hideAllItems();
        // Clearing drops any pending start from an earlier call; after a 0.064 s delay the
        // side-image step begins.
        panel.clearActions();
        panel.addAction(Actions.sequence(
                Actions.sequence(
                        Actions.delay(0.064f),
                        runAction(this::startSideAnimations)
                )
        ));
    }

    private void closeScreen() {
        context.gameScreen.hideResult();
    }

    private void init() {
        // fullScreen
        enterListener = new RegionImage(context.textures.fullScreenBackground(), 720, 1200);
        enterListener.setPosition(0, 0);

        // okButton
        okButton = new OkButton(context, "OK");
        // OK is centred at one fifth of the stage height, and the next and level rows stack upward
        // from it with 25 px gaps, e.g. nextGroup y = okButton top + 25.
        okButton.setPosition(getWidth() / 2f - okButton.getWidth() / 2f, getHeight() / 5f);

        // next level
        buildNextButton();
        // (width - 20) / 2 shifts this row 10 px right of true centre, while the + 20 used for
        // levelGroup shifts that row 10 px left.
        nextGroup.setPosition(getWidth() / 2f - (nextGroup.getWidth() - 20) / 2f,
                okButton.getTop() + 25);

        // levelLabel
        buildLevelLabel();
        levelGroup.setPosition(getWidth() / 2f - (levelGroup.getWidth() + 20) / 2f,
                nextGroup.getTop() + 25);


        // title
        exitListener = new RegionImage(context.textures.titleImage());
        exitListener.setPosition(getWidth() / 2f - exitListener.getWidth() / 2,
                940);

        // resultPanel
        buildResultPanel();
        // The centred origin makes the 0.9 scale shrink panel2 around its middle rather than its
        // lower-left corner.
        panel2.setOrigin(panel2.getWidth() / 2f, panel2.getHeight() / 2f);
        panel2.setPosition(getWidth() / 2f - panel2.getWidth() / 2f, getHeight() / 2f - panel2.getHeight() / 2f);
        panel2.setScale(.9f,.9f);
        addActor(enterListener);

        // panel is detached and re-added after enterListener so it draws above the full-screen
        // background; the children added next draw in this order.
        getRoot().removeActor(panel);

        panel.addActor(exitListener);
        panel.addActor(panel2);
        panel.addActor(okButton);
        panel.addActor(levelGroup);
        panel.addActor(nextGroup);
        addActor(panel);


        Vector2 viewScale = context.viewScale;

        // The panel follows the view scale and is enlarged by a further 7% when the view is scaled
        // up: viewScale 1.2 gives 1.284, while 0.8 stays 0.8.
        if (viewScale.x <= 1) {
            panel.setScale(viewScale.x, viewScale.y);
        } else {
            panel.setScale(viewScale.x * 1.07f, viewScale.y * 1.07f);
        }


    }

    private void buildLevelLabel() {
        levelGroup = new Group();
        levelIcon = new RegionImage(context.textures.incomeIcon());
        // Formatted income per second for the captured level with a "/S" suffix; the label is
        // vertically centred on the icon's middle.
        levelLabel = new ScalableLabel(NumberFormatter.format(context.billing.incomePerSecond(level)) + "/S", context.economy.incomeLabelStyle());

        levelIcon.setPosition(0, 0);
        levelLabel.setPosition(
                levelIcon.getRight(),
                levelIcon.getY() + levelIcon.getHeight() / 2 - levelLabel.getHeight() / 2
        );

        levelGroup.addActor(levelIcon);
        levelGroup.addActor(levelLabel);
        // The size is set by hand because a plain Group does not take its size from its children,
        // and the centring in init depends on these widths.
        levelGroup.setSize(
                levelIcon.getWidth() + levelLabel.getWidth(),
                levelIcon.getHeight()
        );

    }

    private void buildNextButton() {
        nextGroup = new Group();
        nextLabel = new ScalableLabel("NEXT", context.economy.nextLabelStyle());
        // Icon for the following level, capped at 30: level 29 and level 30 both show 30, though
        // revealNextOrOk never shows this row at level 30.
        nextIcon = new RegionImage(context.textures.levelIcon(level < 30 ? level + 1 : 30));
        nextLabel.setPosition(0, 0);
        nextIcon.setPosition(
                nextLabel.getRight(),
                nextLabel.getY() + nextLabel.getHeight() / 2 - nextIcon.getHeight() / 2
        );

        nextGroup.addActor(nextLabel);
        nextGroup.addActor(nextIcon);
        nextGroup.setSize(
                nextLabel.getWidth() + nextIcon.getWidth(),
                nextLabel.getHeight()
        );
    }

    private void showTitle() {
        exitListener.clearActions();
        exitListener.addAction(fadeInBounce(this::showLevelThenNext));
    }


    /**
     * Has no overrides, so the lightning animation's end triggers nothing; the chain continues
     * from the side-image actions instead.
     */
    private class LightningAnimationListener extends AnimationState.AnimationStateAdapter {
    }

    private class BaoAnimationListener extends AnimationState.AnimationStateAdapter {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
            // Only the one-shot bao track moves the chain on; the looping idle queued after it
            // also reports completions, and this check ignores them.
            if (entry.getAnimation().getName().equals("bao")) {
                sparkEffect.setVisible(true);
                sparkEffect.start();
                // Once the burst ends, bao drops below the star so its idle loop plays behind it.
                baoSpine.setZIndex(starImage.getZIndex() - 1);
                showTitle();
            }
        }
    }

    private void buildResultPanel() {
        panel2 = new Group();
        centerBadge = new RegionImage(context.textures.onceRollBack());
        // The star shows the current level's image and both side images show the previous level's,
        // e.g. at level 5 two copies of image 4 slide into the centre before star 5 appears.
        starImage = new RegionImage(context.textures.levelImage(context.billing.currentLevel()));
        starImage.setOrigin(starImage.getWidth() / 2f, starImage.getHeight() / 2f);
        starImage.setScale(1.1f, 1.1f);
        lightningSpine = new SpineAnimationActor(context.skeletonRenderer, context.session.lightningSkeleton());
        lightningSpine.getAnimationState().addListener(new LightningAnimationListener());
        baoSpine = new SpineAnimationActor(context.skeletonRenderer, context.session.baoSkeleton());
        baoSpine.getAnimationState().addListener(new BaoAnimationListener());
        leftImage = new RegionImage(context.textures.levelImage(context.billing.currentLevel() - 1));
        leftImage.setOrigin(leftImage.getWidth() / 2, leftImage.getHeight() / 2);
        leftImage.setScale(.65f, .65f);
        rightImage = new RegionImage(context.textures.levelImage(context.billing.currentLevel() - 1));
        rightImage.setOrigin(leftImage.getWidth() / 2, leftImage.getHeight() / 2);
        rightImage.setScale(.65f, .65f);
        sparkEffect = new ParticleActor(context.localeList.sparkParticle());


        // panel2 takes the badge's size, so every child offset below is measured against the
        // badge.
        panel2.setSize(centerBadge.getWidth(), centerBadge.getHeight());
        centerBadge.setPosition(
                panel2.getWidth() / 2f - centerBadge.getWidth() / 2,
                panel2.getHeight() / 2f - centerBadge.getHeight() / 2);
        // panel2 is still at its default 0,0 here because init positions it afterwards, so the
        // getX/getY terms add nothing and these offsets are local to panel2.
        baoSpine.setPosition(panel2.getX() + panel2.getWidth() / 2f - 6, panel2.getY() + panel2.getHeight() / 2f + 10);
        lightningSpine.setPosition(panel2.getX() + panel2.getWidth() / 2f, panel2.getY() + panel2.getHeight() / 2f + 55);
        starImage.setPosition(panel2.getWidth() / 2 - starImage.getWidth() / 2,
                panel2.getHeight() / 2 - starImage.getHeight() / 2 + 55);
        // Side images start 200 px left and right of centre and 55 px up, level with the star;
        // hideAllItems and the slide actions repeat these formulas, so they must change together.
        leftImage.setPosition(panel2.getWidth() / 2f - leftImage.getWidth() / 2 - 200,
                panel2.getHeight() / 2 - leftImage.getHeight() / 2 + 55);
        rightImage.setPosition(panel2.getWidth() / 2f - rightImage.getWidth() / 2 + 200,
                panel2.getHeight() / 2 - leftImage.getHeight() / 2 + 55);
        sparkEffect.setPosition(panel2.getX() + panel2.getWidth() / 2f + 15, panel2.getY() + panel2.getHeight() / 2f);

        // Add order sets draw order: badge at the back, then side images, lightning, bao, star and
        // spark on top; playStrikeEffect and the bao listener then move bao around the star by
        // z-index.
        panel2.addActor(centerBadge);
        centerBadge.setVisible(false);
        panel2.addActor(leftImage);
        panel2.addActor(rightImage);
        panel2.addActor(lightningSpine);
        lightningSpine.setVisible(false);
        panel2.addActor(baoSpine);
        baoSpine.setVisible(false);
        panel2.addActor(starImage);
        starImage.setVisible(false);
        panel2.addActor(sparkEffect);
        sparkEffect.setVisible(false);
    }

    private void hideAllItems() {
        okButton.removeListener(okListener);
        starImage.setVisible(false);
        centerBadge.setVisible(false);
        baoSpine.getAnimationState().clearTracks();
        baoSpine.setVisible(false);
        sparkEffect.setVisible(false);
        // Positions are restored because the slide actions leave both images at the centre.
        leftImage.setPosition(panel2.getWidth() / 2f - leftImage.getWidth() / 2 - 200,
                panel2.getHeight() / 2 - leftImage.getHeight() / 2 + 55);
        rightImage.setPosition(panel2.getWidth() / 2f - rightImage.getWidth() / 2 + 200,
                panel2.getHeight() / 2 - leftImage.getHeight() / 2 + 55);
        leftImage.setOrigin(leftImage.getWidth() / 2, leftImage.getHeight() / 2);
        leftImage.setVisible(false);
        // Hidden, scale 0.2 and alpha 0 is the starting state handed to shrinkIn and fadeInBounce;
        // centred origins keep the scaling in place.
        leftImage.setScale(.2f, .2f);
        leftImage.setColor(1, 1, 1, 0);
        rightImage.setOrigin(rightImage.getWidth() / 2, rightImage.getHeight() / 2);
        rightImage.setVisible(false);
        rightImage.setScale(.2f, .2f);
        rightImage.setColor(1, 1, 1, 0);

        exitListener.setOrigin(exitListener.getWidth() / 2, exitListener.getHeight() / 2);
        exitListener.setVisible(false);
        exitListener.setScale(.2f, .2f);
        exitListener.setColor(1, 1, 1, 0);

        levelGroup.setOrigin(levelGroup.getWidth() / 2, levelGroup.getHeight() / 2);
        levelGroup.setVisible(false);
        levelGroup.setScale(.2f, .2f);
        levelGroup.setColor(1, 1, 1, 0);

        nextGroup.setOrigin(nextGroup.getWidth() / 2, nextGroup.getHeight() / 2);
        nextGroup.setVisible(false);
        nextGroup.setScale(.2f, .2f);
        nextGroup.setColor(1, 1, 1, 0);

        okButton.setOrigin(okButton.getWidth() / 2, okButton.getHeight() / 2);
        okButton.setVisible(false);
        okButton.setScale(.2f, .2f);
        okButton.setColor(1, 1, 1, 0);

    }

    private void startSideAnimations() {
        leftImage.clearActions();
        // Only the left image's completion continues to animateSideImages; the right one passes
        // null.
        leftImage.addAction(shrinkIn(this::animateSideImages));
        rightImage.clearActions();
        rightImage.addAction(shrinkIn(null));
    }

    private void showOkButtonThenListen() {
        okButton.clearActions();
        okButton.addAction(fadeInBounce(this::addOkListener));

    }

    private void showLevelThenNext() {
        levelGroup.clearActions();
        levelGroup.addAction(fadeInBounce(this::revealNextOrOk));
    }


    private void revealNextOrOk() {
        // At level 30 the next row stays hidden and the OK button follows the income row directly.
        if (level != 30) {
            nextGroup.clearActions();
            nextGroup.addAction(fadeInBounce(this::showOkButtonThenListen));
        } else {
            showOkButtonThenListen();
        }
    }

    private void animateSideImages() {
        leftWobbleTime = 0;
        rightWobbleTime = 0;
        leftMoveTime = 0;
        rightMoveTime = 0;
        // Lightning plays once during the wobble; its listener reacts to nothing, so the chain
        // does not wait for it to end.
        lightningSpine.setVisible(true);
        lightningSpine.setAnimation("shandian", false);
        leftImage.clearActions();
        leftImage.addAction(Actions.sequence(
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        leftWobbleTime += delta;
                        // E.g. at t = 0.04 s, sin(1.6) × 2.5 ≈ 2.5 degrees, the first peak of the
                        // swing.
                        float rotationAngle = (float) (Math.sin(leftWobbleTime / wobblePeriod * 2) * 2.5);
                        target.setRotation(rotationAngle);
                        return leftWobbleTime >= wobbleDuration;
                    }
                },
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        leftMoveTime += delta;
                        // At 0.1 s, t = 0.5 and the eased scale is 0.25, so the image has covered
                        // 50 of its 200 px toward the centre.
                        float t = leftMoveTime / moveDuration;
                        // quadratic ease-in towards the panel center
                        float scale = 1 * t * t;
                        final float
                                initialX = panel2.getWidth() / 2f - leftImage.getWidth() / 2 - 200,
                                initialY = panel2.getHeight() / 2 - leftImage.getHeight() / 2 + 55,
                                finalX = panel2.getWidth() / 2f - leftImage.getWidth() / 2,
                                finalY = panel2.getHeight() / 2 - leftImage.getHeight() / 2 + 55;
                        target.setPosition(
                                initialX + (finalX - initialX) * scale,
                                initialY + (finalY - initialY) * scale);

                        // Ends after 0.2 s, after which the image is hidden and the star takes its
                        // place.
                        return leftMoveTime >= moveDuration;
                    }
                },
                Actions.visible(false)
        ));


        rightImage.clearActions();
        rightImage.addAction(Actions.sequence(
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        rightWobbleTime += delta;
                        // The negated sine makes the right image swing opposite to the left one.
                        float rotationAngle = (float) (-Math.sin(rightWobbleTime / wobblePeriod * 2) * 2.5);
                        target.setRotation(rotationAngle);
                        return rightWobbleTime >= wobbleDuration;
                    }
                },
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        rightMoveTime += delta;
                        float t = rightMoveTime / moveDuration;
                        float scale = 1 * t * t;
                        final float
                                initialX = panel2.getWidth() / 2f - rightImage.getWidth() / 2 + 200,
                                initialY = panel2.getHeight() / 2 - leftImage.getHeight() / 2 + 55,
                                finalX = panel2.getWidth() / 2f - rightImage.getWidth() / 2,
                                finalY = panel2.getHeight() / 2 - leftImage.getHeight() / 2 + 55;
                        target.setPosition(
                                initialX + (finalX - initialX) * scale,
                                initialY + (finalY - initialY) * scale);

                        return rightMoveTime >= moveDuration;
                    }
                },
                Actions.visible(false),
                Actions.run(this::finishStrikeEffect)
        ));
    }


    private void finishStrikeEffect() {
        // Posted so the Spine and z-index changes run on a later render cycle instead of inside
        // the action that is executing.
        Gdx.app.postRunnable(this::playStrikeEffect);
        // The star sits 40 px above centre from here on, against 55 px at build time.
        starImage.setPosition(panel2.getWidth() / 2 - starImage.getWidth() / 2,
                panel2.getHeight() / 2 - starImage.getHeight() / 2 + 40);
    }

    private void showPanelItems() {
        VisibleAction visibleAction = Actions.visible(true);
        // Each actor gets new action objects because a scene2d action belongs to one actor at a
        // time.
        AlphaAction alphaAction = Actions.alpha(1, .1f);

        starImage.clearActions();
        starImage.addAction(Actions.sequence(
                visibleAction,
                alphaAction
        ));


        visibleAction = Actions.visible(true);
        alphaAction = Actions.alpha(1, .1f);

        centerBadge.clearActions();
        centerBadge.addAction(Actions.sequence(
                visibleAction,
                alphaAction
        ));

    }


    private void playStrikeEffect() {
        lightningSpine.setVisible(false);

        baoSpine.setVisible(true);
        // Bao draws above the star during the one-shot burst; BaoAnimationListener moves it back
        // below when bao completes.
        baoSpine.setZIndex(starImage.getZIndex() + 1);
        baoSpine.setAnimation("bao", false);
        // Idle is queued with delay 0 so it loops once bao ends.
        baoSpine.addAnimation("idle", true, 0);
        showPanelItems();

    }


    @Override
    public void onBackPressed() {
        if (context.billing.currentLevel() >= 3) {
            MainGame.platform.setResultShowing(false);
        }
        RunnableAction runnableAction = Actions.run(this::scheduleClose);
        // Clearing the root's actions cancels an earlier fade-out, so repeated back presses leave
        // a single fade-and-close sequence.
        getRoot().clearActions();
        addAction(Actions.sequence(
                fadeOut(),
                runnableAction
        ));
    }

    private void scheduleClose() {
        // closeScreen is posted rather than run inside the action, so hideResult runs after the
        // stage's action update.
        Gdx.app.postRunnable(this::closeScreen);
    }

}
