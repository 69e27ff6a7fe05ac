/*
 * Builds and animates a dialog offering an ad-funded upgrade from the car at oldCarLevel to the
 * one at newCarLevel. init lays out every actor once, and open then runs a chain of callbacks: old
 * car, then new car, then the ad button, then the looping arrow. Clicking the button passes this
 * stage to playVideoAd, and videoFinished is the override that places the new car on the occupied
 * port. close and videoFinished both act on the port only when getOccupyPort is not -1, and both
 * release it afterwards.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.icon_btn.FreeUpgradeButton;
import com.elrolia.idlecar.stage.BaseStage;

public class FreeUpgradeStage extends BaseStage {
    private MyImage backgroundFilling;
    protected MyImage showBackground;
    private MyLabel titleLab;
    private Group newIconGroup;
    private MyImage newCarIcon;
    private MyExtendSpineActor arrowSpineActor;
    private MyImage oldCarIcon;
    private FreeUpgradeButton button;
    private MyLabel describe;
    protected MyLabel titleLabel;
    private MyLabel upgradeLevel;
    private MyImage showBanner;
    private MyExtendSpineActor lightSpineActor;

    /**
     * Both levels are fixed at construction; init reads them to pick the car images and the "+N"
     * text.
     */
    private int oldCarLevel;
    private int newCarLevel;

    /**
     * The levels must be assigned before init, because init reads them.
     */
    public FreeUpgradeStage(MainGame game, int oldCarLevel, int newCarLevel) {
        super(game);
        this.oldCarLevel = oldCarLevel;
        this.newCarLevel = newCarLevel;
        init();
    }

    private void init() {
        background = new MyImage(this.game.imageAssets.getComDialogBg(), 50, 50, 50, 50, 656, 730);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2);

        backgroundFilling = new MyImage(this.game.imageAssets.getComDialogBgFilling(), 640, 720, true);
        backgroundFilling.setPosition(background.getX() + background.getWidth() / 2 - backgroundFilling.getWidth() / 2, background.getY() + background.getHeight() / 2 - backgroundFilling.getHeight() / 2);

        titleImg = new MyImage(this.game.imageAssets.getComTitleBlue());
        titleImg.setPosition(getWidth() / 2 - titleImg.getWidth() / 2, background.getTop() - titleImg.getHeight() - 5.5f);

        titleLabel = new MyLabel("FREE UPGRADE", this.game.fontAssets.getLhf42Style());
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(titleImg.getX() + titleImg.getWidth() / 2 - titleLabel.getWidth() / 2, titleImg.getTop() - titleLabel.getHeight() + 3);

        closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() + 16, titleImg.getTop() - closeImg.getHeight() + 12);
        closeImg.addListener(new CloseImgClickListener());

        showBackground = new MyImage(this.game.imageAssets.getComShowBg(), 646, 388);
        showBackground.setPosition(getWidth() / 2 - showBackground.getWidth() / 2 - 1, titleImg.getY() - showBackground.getHeight() + 1);

        showBanner = new MyImage(this.game.imageAssets.getFreeUpgradeShowBanner());
        showBanner.setPosition(getWidth() / 2 - showBanner.getWidth() / 2, showBackground.getY() + showBackground.getHeight() / 2 - showBanner.getHeight() / 2);

        titleLab = new MyLabel("GET A BETTER CAR!", this.game.fontAssets.getLhf30OriginStyleIndigo());
        titleLab.setPosition(getWidth() / 2 - titleLab.getWidth() / 2, (showBackground.getTop() + showBanner.getTop()) / 2 - titleLab.getHeight() / 2);
        titleLab.setAlignment(Align.center);

        // 新图标
        {
            newIconGroup = new Group();
            // With a zero-size group, the group's position is the shared center point of its
            // children, and its origin (0, 0) is that center.
            newIconGroup.setSize(0, 0);

            newCarIcon = new MyImage(this.game.imageAssets.gainCar(newCarLevel));
            newCarIcon.setOrigin(newCarIcon.getWidth() / 2, newCarIcon.getHeight() / 2);
            newCarIcon.setScale(0.85f);
            lightSpineActor = new MyExtendSpineActor(this.game.skeletonRenderer, this.game.spineAssets.getFreeUpgradeLightData());
            lightSpineActor.setAnimation("animation", true);

            // Negative half-size offsets center each child on the group's (0, 0), so the light
            // animation and the car overlap exactly.
            newCarIcon.setPosition(-newCarIcon.getWidth() / 2, -newCarIcon.getHeight() / 2);
            lightSpineActor.setPosition(-lightSpineActor.getWidth() / 2, -lightSpineActor.getHeight() / 2);

            newIconGroup.addActor(lightSpineActor);
            newIconGroup.addActor(newCarIcon);
            // Since the width and height are 0, this puts the new car's center one third across
            // the banner, 10 units left, and at half the banner's height.
            newIconGroup.setPosition(showBanner.getX() + showBanner.getWidth() / 3 - newIconGroup.getWidth() / 2 - 10, showBanner.getY() + showBanner.getHeight() / 2 - newIconGroup.getHeight() / 2);
        }

        arrowSpineActor = new MyExtendSpineActor(this.game.skeletonRenderer, this.game.spineAssets.getFreeUpgradeArrowData());
        // The right edge lands at banner.x + w/3 - carW/2*0.85 - 10, which is the new car's left
        // edge at its 0.85 scale, so the arrow ends where the car begins.
        arrowSpineActor.setPosition(showBanner.getX() + showBanner.getWidth() / 3 - newCarIcon.getWidth() / 2 * 0.85f - arrowSpineActor.getWidth() - 10, showBanner.getY() + 35);

        // 旧图标
        oldCarIcon = new MyImage(this.game.imageAssets.gainCar(oldCarLevel));
        // Placed about two thirds across and 15 below center; the origin set next keeps the 0.4
        // scale about the icon's own center.
        oldCarIcon.setPosition(showBanner.getX() + showBanner.getWidth() / 3 * 2 - newCarIcon.getWidth() / 2, showBanner.getY() + showBanner.getHeight() / 2 - oldCarIcon.getHeight() / 2 - 15);
        oldCarIcon.setOrigin(oldCarIcon.getWidth() / 2, oldCarIcon.getHeight() / 2);
        oldCarIcon.setScale(0.4f);

        describe = new MyLabel("UPGRADE LEVEL", this.game.fontAssets.getLhf26OriginStyleOffWhite());
        describe.setPosition(showBanner.getX() + showBanner.getWidth() / 2 + 30, showBanner.getY() + showBanner.getHeight() / 2 - 15 + oldCarIcon.getHeight() / 2 * 0.4f);

        // Shows the level gain, for example old 3 and new 5 give "+2".
        upgradeLevel = new MyLabel("+" + (newCarLevel - oldCarLevel), this.game.fontAssets.getLhf30Style());
        upgradeLevel.setPosition(showBanner.getX() + showBanner.getWidth() / 3 * 2 + newCarIcon.getWidth() / 2 * 0.4f, showBanner.getY() + showBanner.getHeight() / 2 - 15 - upgradeLevel.getHeight() / 2);

        button = new FreeUpgradeButton(this.game);
        // Vertically centered between the dialog's bottom and the show background's bottom.
        button.setPosition(getWidth() / 2 - button.getWidth() / 2, (background.getY() + showBackground.getY()) / 2 - button.getHeight() / 2);
        button.addListener(new ButtonClickListener());

        // Actors draw in the order they are added, so the labels added last sit on top of the
        // images and banners.
        pageGroup.addActor(background);
        pageGroup.addActor(backgroundFilling);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(closeImg);
        pageGroup.addActor(showBackground);
        pageGroup.addActor(showBanner);
        pageGroup.addActor(newIconGroup);
        pageGroup.addActor(oldCarIcon);
        pageGroup.addActor(arrowSpineActor);
        pageGroup.addActor(button);
        pageGroup.addActor(titleLab);
        pageGroup.addActor(describe);
        pageGroup.addActor(titleLabel);
        pageGroup.addActor(upgradeLevel);

        // Scaling the whole page after layout keeps every relative offset above intact for any
        // screen size.
        pageGroup.setScale(this.game.adaptiveVector.x, this.game.adaptiveVector.y);
    }

    @Override
    public void open() {
        this.game.doodleHelper.showBanner(true);
        pageGroup.clearActions();
        // startAction runs between the two halves of the pop-in, so the pieces are reset before
        // the dialog finishes appearing; oldCarEject starts only after dialogEjectEffectEnd.
        pageGroup.addAction(Actions.sequence(
            Actions.sequence(
                dialogEjectEffectStart1(),
                runnableAction(FreeUpgradeStage.this::startAction)
            ),
            Actions.delay(0.064f),
            dialogEjectEffectEnd(),
            runnableAction(FreeUpgradeStage.this::oldCarEject)
        ));
    }

    /**
     * Hides the old car, the new car group and the button, fades them to alpha 0 and pre-scales
     * them (0.3, 0.7, 1.2), and hides the arrow, so the chained eject steps start from an empty
     * banner.
     */
    private void startAction() {
        oldCarIcon.setOrigin(oldCarIcon.getWidth() / 2, oldCarIcon.getHeight() / 2);
        oldCarIcon.setVisible(false);
        oldCarIcon.setScale(0.3f, 0.3f);
        oldCarIcon.setColor(1, 1, 1, 0);

        newIconGroup.setOrigin(newIconGroup.getWidth() / 2, newIconGroup.getHeight() / 2);
        newIconGroup.setVisible(false);
        newIconGroup.setScale(0.7f, 0.7f);
        newIconGroup.setColor(1, 1, 1, 0);

        button.setOrigin(button.getWidth() / 2, button.getHeight() / 2);
        button.setVisible(false);
        button.setScale(1.2f, 1.2f);
        button.setColor(1, 1, 1, 0);

        arrowSpineActor.setVisible(false);
    }

    /**
     * Clearing first means a second open cannot stack a second eject; the Runnable hands control
     * to newCarEject.
     */
    private void oldCarEject() {
        oldCarIcon.clearActions();
        oldCarIcon.addAction(elementEjectEffectNew2(new Runnable() {
            @Override
            public void run() {
                newCarEject();
            }
        }));
    }

    /**
     * newCarBreathing is queued after the eject effect, so the pulsing starts only once the pop-in
     * action has run; adBtnEject is handed to the effect as its callback.
     */
    private void newCarEject() {
        newIconGroup.clearActions();
        newIconGroup.addAction(Actions.sequence(
            elementEjectEffectNew(FreeUpgradeStage.this::adBtnEject),
            runnableAction(FreeUpgradeStage.this::newCarBreathing)
        ));
    }

    /**
     * Pulses only the car inside the group, between 0.85 (its init scale) and 0.80, each half
     * taking about 0.8 s for a cycle of about 1.6 s, while the light stays unscaled.
     */
    private void newCarBreathing() {
        newCarIcon.clearActions();
        newCarIcon.addAction(Actions.forever(
            Actions.sequence(
                Actions.scaleTo(0.80f, 0.80f, 0.79999995f, Interpolation.sine),
                Actions.scaleTo(0.85f, 0.85f, 0.79999995f, Interpolation.sine)
            )
        ));
    }

    private void adBtnEject() {
        button.clearActions();
        button.addAction(elementEjectEffectNew(FreeUpgradeStage.this::playAnimation));
    }

    /**
     * The arrow stays hidden from startAction until this last step of the chain.
     */
    private void playAnimation() {
        arrowSpineActor.setVisible(true);
        arrowSpineActor.setAnimation("animation", true);
    }

    /**
     * Dismissing without watching still drops a box on the occupied port and sets the free-upgrade
     * time to 225, against 300 after a finished video.
     */
    @Override
    public void close() {
        this.game.doodleHelper.showBanner(false);
        int port = this.game.data.getOccupyPort();
        if (port != -1) {
            this.game.gameScreen.getGameStage().playBoxDropEffect(port);
            this.game.data.releaseOccupyPort();
            this.game.data.setCarShopFreeUpgradeTime(225.0f);
        }
        pageGroup.clearActions();
        // The stage is removed only after the close effect and a 0.064 s pause have run.
        pageGroup.addAction(Actions.sequence(
            dialogCloseEffect2(),
            Actions.delay(0.064f),
            runnableAction(() -> {
                this.game.gameScreen.closeFreeUpgradeStage();
            })
        ));
    }

    /**
     * Reached after playVideoAd, which the button passes this stage to; it grants the car at
     * newCarLevel on the occupied port and updates the daily free-car and buy-car counts.
     */
    @Override
    public void videoFinished() {
        super.videoFinished();
        this.game.utilHelper.flurry("Ad" + this.game.FlurryB, "ad_freeUpgrade", "2");
        int port = this.game.data.getOccupyPort();
        if (port != -1) {
            this.game.gameScreen.getGameStage().generateCarByFree(port, newCarLevel);
            this.game.data.releaseOccupyPort();
            this.game.data.addFreeCarCountDaily();
            this.game.data.addBuyCarCountDaily();
            this.game.data.setCarShopFreeUpgradeTime(300.0f);
        }
        // The banner is switched off here only once the highest car level is at least 5; otherwise
        // it stays as open left it.
        if (this.game.data.getMaxCarLevel() >= 5) {
            this.game.doodleHelper.showBanner(false);
        }
        // The stage is closed directly, without the animated close, and the reward dialog opens
        // for the same level.
        this.game.gameScreen.showGainFreeCarStage(newCarLevel);
        this.game.gameScreen.closeFreeUpgradeStage();
    }

    @Override
    public void update() {

    }

    @Override
    public void refresh() {

    }

    private class ButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // The final argument "1" marks the button click; videoFinished sends "2" for the same
            // event.
            FreeUpgradeStage.this.game.utilHelper.flurry("Ad" + FreeUpgradeStage.this.game.FlurryB, "ad_freeUpgrade", "1");
            FreeUpgradeStage.this.game.playVideoAd(FreeUpgradeStage.this);
        }
    }
}
