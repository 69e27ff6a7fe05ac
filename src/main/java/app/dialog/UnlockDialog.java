/*
 * Announces that one feature was unlocked, chosen by rewardType: 0 tournament, 1 task, 2 lucky.
 * init builds a title banner and a framed icon over a skeletal animation, plus a zero-sized group
 * holding a status bar and three feature widgets; setRewardType swaps the icon region and the
 * title text. Closing, by tap, by back or at the end of playIntro, fades the dimmer and title
 * while the icon flies onto the matching widget, shrinks to 0.6 and fades, and only then is the
 * game screen asked to hide the dialog.
 */
package app.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;
import ui.hud.CounterLabel;
import ui.hud.NewBadge;
import ui.hud.PendingBadge;
import ui2.StatusBar;

public class UnlockDialog extends BaseStage {

    private Group titleGroup;
    private RegionImage titleBanner;
    private ScalableLabel titleLabel;

    /**
     * Moved and scaled as one unit when the dialog closes; its origin is set to its centre just
     * before the flight.
     */
    private Group iconGroup;

    private SpineAnimationActor iconAnimation;
    private RegionImage iconImage;

    /**
     * Has zero size, so its position is a single anchor point and the bar and widgets are laid out
     * as offsets around it.
     */
    private Group stretchGroup;

    private CounterLabel tournamentWidget;
    private NewBadge taskWidget;
    private PendingBadge luckyWidget;

    private int rewardType;

    public UnlockDialog(MainGame game) {
        super(game);

        init();
    }

    private void closeForTournament() {
        game.gameScreen.hideUnlockDialog();
    }

    private void closeForTask() {
        game.gameScreen.hideUnlockDialog();
    }

    private void closeForLucky() {
        game.gameScreen.hideUnlockDialog();
    }

    private Action tournamentAction() {
        return buildMoveAction(tournamentWidget);
    }

    private Action luckyAction() {
        return buildMoveAction(luckyWidget);
    }

    private Action taskAction() {
        return buildMoveAction(taskWidget);
    }

    // Flies the icon onto the centre of the given widget, converting through stage coordinates
    private Action buildMoveAction(Actor actor) {
        Vector2 point = new Vector2();
        // Aims the icon's bottom-left corner so that its centre lands on the widget's centre; a
        // widget at (10, 20) sized 100 by 40 and an 80 by 80 icon give (10 + 50 - 40, 20 + 20 -
        // 40) = (20, 0).
        point.set(actor.getX() + actor.getWidth() / 2 - iconGroup.getWidth() / 2, actor.getY() + actor.getHeight() / 2 - iconGroup.getHeight() / 2);
        // The widget's coordinates are relative to its parent, so they go up to stage space and
        // back down into the icon group's parent, the space moveTo works in.
        point = actor.getParent().localToStageCoordinates(point);

        Vector2 local = iconGroup.getParent().stageToLocalCoordinates(point);

        iconGroup.setOrigin(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2);

        // Move and shrink share the 0.16 s duration, and with the centred origin the shrink
        // happens around the icon's middle.
        MoveToAction move = Actions.moveTo(local.x, local.y, 0.16000001f, Interpolation.sine);
        ScaleToAction scale = Actions.scaleTo(0.6f, 0.6f, 0.16000001f);
        ParallelAction parallel = Actions.parallel(move, scale);
        return parallel;
    }

    private void buildStretchGroup() {
        stretchGroup = new Group();
        stretchGroup.setName("stretchUIGroup");
        stretchGroup.setSize(0, 0);

        overlay = new StatusBar(game, StatusBar.BarType.PLAYER_BAR);
        overlay.setPosition(-360, 600 - overlay.getHeight());

        tournamentWidget = new CounterLabel(game);
        // The tournament widget sits 8 units below the bar. The lucky widget is centred under it,
        // 15 units lower, and the task widget shares its row, right-aligned 20 units in from half
        // the stage width.
        tournamentWidget.setPosition(-349, overlay.getY() - tournamentWidget.getHeight() - 8);

        taskWidget = new NewBadge(game);
        taskWidget.setPosition(getWidth() / 2 - taskWidget.getWidth() - 20.0f, tournamentWidget.getY());

        luckyWidget = new PendingBadge(game);
        luckyWidget.setPosition(tournamentWidget.getX() + tournamentWidget.getWidth() / 2 - luckyWidget.getWidth() / 2, tournamentWidget.getY() - luckyWidget.getHeight() - 15.0f);

        stretchGroup.addActor(overlay);

        stretchGroup.addActor(tournamentWidget);
        stretchGroup.addActor(taskWidget);
        stretchGroup.addActor(luckyWidget);
    }

    private void updateReward() {
        // Values other than 0 to 2 leave the previous region and title, which start as the frame
        // image and the lucky text.
        switch (rewardType) {
            case 0: {
                iconImage.setAtlasRegion(game.settings.getTournamentRegion());
                titleLabel.setText("Tournament Unlocked!");
                break;
            }
            case 1: {
                iconImage.setAtlasRegion(game.settings.getTaskRegion());
                titleLabel.setText("Task Unlocked!");
                break;
            }
            case 2: {
                iconImage.setAtlasRegion(game.settings.getLuckyRegion());
                titleLabel.setText("Lucky Unlocked!");
                break;
            }
        }

        iconImage.setSize(iconImage.getPrefWidth(), iconImage.getPrefHeight());
        iconImage.setPosition(iconGroup.getWidth() / 2f - iconImage.getWidth() / 2f, iconImage.getHeight() / 2 - iconImage.getHeight() / 2);
    }

    private void init() {
        final int WIDTH_TITLE = 720;
        final int HEIGHT_TITLE = 156;

        titleGroup = new Group();
        enterListener = new RegionImage(game.settings.getUnlockPanelRegion(), WIDTH_TITLE, HEIGHT_TITLE);
        titleBanner = new RegionImage(game.settings.getUnlockBannerRegion(), 720, 140, true);
        titleLabel = new ScalableLabel("Lucky Unlocked!", game.economy.getUnlockLabelStyle());
        titleLabel.setAlignment(Align.center);
        titleGroup.setSize(enterListener.getWidth(), enterListener.getHeight());
        enterListener.setPosition(0, 0);
        titleBanner.setPosition(enterListener.getX() + enterListener.getWidth() / 2 - titleBanner.getWidth() / 2, enterListener.getY() + enterListener.getHeight() / 2 - titleBanner.getHeight() / 2);
        titleLabel.setPosition(enterListener.getX() + enterListener.getWidth() / 2 - titleLabel.getWidth() / 2, enterListener.getY() + enterListener.getHeight() / 2 - titleLabel.getHeight() + 15);

        titleGroup.addActor(enterListener);
        titleGroup.addActor(titleBanner);
        titleGroup.addActor(titleLabel);

        titleGroup.setPosition(getWidth() / 2 - titleGroup.getWidth() / 2, getHeight() / 2 - titleGroup.getHeight() / 2 + 110);

        iconGroup = new Group();
        iconImage = new RegionImage(game.settings.getUnlockIconFrameRegion());
        iconAnimation = new SpineAnimationActor(game.skeletonRenderer, game.session.getUnlockSkeletonData());
        iconAnimation.setAnimation("4");

        iconGroup.setSize(iconImage.getWidth(), iconImage.getHeight());
        iconImage.setPosition(0, 0);
        iconAnimation.setPosition(iconImage.getX() + iconImage.getWidth() / 2 + 2, iconImage.getY() + iconImage.getHeight() / 2 + 4);

        // Adding the animation first draws it behind the frame image.
        iconGroup.addActor(iconAnimation);
        iconGroup.addActor(iconImage);
        // Centres the icon on the title block's top edge, 5 units lower, so it overlaps the
        // banner.
        iconGroup.setPosition(titleGroup.getX() + titleGroup.getWidth() / 2 - iconGroup.getWidth() / 2, titleGroup.getTop() - iconGroup.getHeight() / 2 - 5);

        panel.addActor(titleGroup);
        panel.addActor(iconGroup);

        // Attached to the stage root, so taps anywhere reach it.
        addListener(new CloseClickListener());

        buildStretchGroup();

        stretchGroup.setPosition(getWidth() / 2 - stretchGroup.getWidth() / 2, getHeight() / 2 - stretchGroup.getHeight() / 2);
        // The origin sits at y 600, where the bar's top edge is, so that row stays in place while
        // the vertical scale below stretches or shrinks the rest.
        stretchGroup.setOrigin(0.0f, 600.0f);
        // Undo the viewport's non-uniform stretch for the status bar widgets
        stretchGroup.setScale(1.0f, game.viewScale.y / game.viewScale.x);
    }

    @Override
    public void onEnter() {
        super.onEnter();

        float scale = getUiScale();

        // Re-centres the group on every enter and lowers it by the amount getUiScale returns.
        stretchGroup.setPosition(getWidth() / 2 - stretchGroup.getWidth() / 2, getHeight() / 2 - stretchGroup.getHeight() / 2 - scale);
    }

    public void playIntro() {
        panel.clearActions();
        // Holds the zoomed-in dialog for one second, then closes it by the same path a tap uses.
        panel.addAction(Actions.sequence(zoomIn(), Actions.delay(1.0f), runAction(this::onBackPressed)));
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;

        // Refreshes the icon and title at once; the same value later picks which widget the icon
        // flies to.
        updateReward();
    }

    @Override
    public void onBackPressed() {
        dimmer.clearActions();
        dimmer.addAction(fadeOut());

        titleGroup.clearActions();
        titleGroup.addAction(fadeOut());

        iconGroup.clearActions();

        // Any other rewardType queues no icon action, so no close callback runs and the game
        // screen is never asked to hide the dialog.
        switch (rewardType) {
            case 0: {
                // The flight runs first and the fade second, so the hide request comes only after
                // the icon has reached the widget and vanished.
                iconGroup.addAction(Actions.sequence(Actions.parallel(tournamentAction()), fadeOut(), runAction(this::closeForTournament)));
                break;
            }
            case 1: {
                iconGroup.addAction(Actions.sequence(Actions.parallel(taskAction()), fadeOut(), runAction(this::closeForTask)));
                break;
            }
            case 2: {
                iconGroup.addAction(Actions.sequence(Actions.parallel(luckyAction()), fadeOut(), runAction(this::closeForLucky)));
                break;
            }
        }
    }

    @Override
    public void update() {

    }

    @Override
    public void build() {

    }

    private class CloseClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // Plays the click sound, then takes the same close path as the back key.
            game.saveStore.playClickSound();
            onBackPressed();
        }
    }
}
