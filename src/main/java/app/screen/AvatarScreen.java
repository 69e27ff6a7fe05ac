/*
 * Shows an avatar picker panel. init reads the current choice from game.billing, builds a centred
 * background, header, back button, title, a sideways-scrolling strip of avatar images with a
 * selector ring, and an OK button, then adds them to panel in draw order. Clicking an avatar
 * stores its index in selectedIndex and moves the selector over it. OK hands that index to
 * game.billing.addCarCount and runs the same slide-out as back, which ends by calling
 * game.gameScreen.onAvatarClosed. hideScreen re-centres the selector through build before playing
 * its slideOutScaled and settleBounce transition.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.widget.OkButton2;

import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

import app.core2.MainGame;

import app.base2.BaseStage;

public class AvatarScreen
        extends BaseStage {

    /**
     * avatarFrame is the backplate centred on the background. listDivider is the strip behind the
     * list, and both the scroll pane and the OK button are placed from its edges.
     */
    private RegionImage avatarFrame, listDivider;
    private ScalableLabel titleLabel;
    private Group avatarGroup;
    /**
     * The selector ring is added to avatarGroup before the images, so the images draw over it.
     */
    private RegionImage selector;
    private RegionImage[] avatarImages;
    private ScrollPane avatarScroll;
    private OkButton2 okButton;
    /**
     * Index into avatarImages of the chosen avatar. Only two images exist, so valid values are 0
     * and 1, and the value read from billing in init must lie in that range or the selector
     * placement fails.
     */
    private int selectedIndex;

    public AvatarScreen(MainGame game) {
        super(game);
        init();
    }

    /**
     * Runs as the last step of the back slide-out, after the panel has left the screen.
     */
    private void openProfile() {
        game.gameScreen.onAvatarClosed();
    }

    /**
     * Centres the selector on the selected image: x is the image's centre x minus half the
     * selector width, and y is worked out the same way. The images are scaled around their own
     * centres, so their unscaled bounds still give the visible centre.
     */
    private void positionSelector() {
        selector.setPosition(avatarImages[selectedIndex].getX() + avatarImages[selectedIndex].getWidth() / 2f - selector.getWidth() / 2f,
                avatarImages[selectedIndex].getY() + avatarImages[selectedIndex].getHeight() / 2f - selector.getHeight() / 2f);
    }

    private void init() {
        // This must run before the list is built, because the selector is placed at this index
        // during init.
        selectedIndex = game.billing.getPlayerLevelB();
        // Dark background
        enterListener = new RegionImage(game.settings.panelBackground(), 50, 50, 50, 50, 656, 486);
        // The inherited enterListener actor serves as the 656 by 486 background, centred
        // horizontally and raised 45 units above the vertical centre.
        enterListener.setPosition(getWidth() / 2f - enterListener.getWidth() / 2f,
                getHeight() / 2f - enterListener.getHeight() / 2f + 45);
        // Backplate for picture
        avatarFrame = new RegionImage(game.settings.panelBackplate(), 640, 490, true);
        avatarFrame.setPosition(enterListener.getX() + enterListener.getWidth() / 2f - avatarFrame.getWidth() / 2f, enterListener.getY() + enterListener.getHeight() / 2f - avatarFrame.getHeight() / 2f);
        // Header bar
        exitListener = new RegionImage(game.settings.headerBar());
        // The header bar's top sits 5.5 units below the background's top edge.
        exitListener.setPosition(getWidth() / 2f - exitListener.getWidth() / 2f,
                enterListener.getTop() - exitListener.getHeight() - 5.5f);
        // Back button
        hud.setPosition(exitListener.getRight() - hud.getWidth() + 16, exitListener.getTop() - hud.getHeight() + 12);
        // The back button is aligned to the header's top-right corner and pushed 16 units right
        // and 12 units up past it.
        hud.addListener(new BackClickListener());
        // Title
        titleLabel = new ScalableLabel("CHOOSE AVATAR", game.economy.titleStyle());
        // Sizing the label to its preferred size first makes getWidth and getHeight on the next
        // line match the text, so the centring comes out right.
        titleLabel.setSize(titleLabel.getPrefWidth(), titleLabel.getPrefHeight());
        titleLabel.setPosition(exitListener.getX() + exitListener.getWidth() / 2f - titleLabel.getWidth() / 2f,
                exitListener.getY() + exitListener.getHeight() / 2f - titleLabel.getHeight() / 2f + 2);
        // List background
        listDivider = new RegionImage(game.settings.avatarListBackground(), 634, 245);
        // Centred on the background horizontally, with its top 20 units below the header's bottom.
        listDivider.setPosition(enterListener.getX() + enterListener.getWidth() / 2f - listDivider.getWidth() / 2f, exitListener.getY() - listDivider.getHeight() - 20);
        // List
        avatarGroup = new Group();
        // The group is 818 units wide against a 630-wide scroll pane, so the strip scrolls
        // sideways.
        avatarGroup.setSize(818, 243);
        selector = new RegionImage(game.settings.avatarSelector(), 138, 138);
        avatarGroup.addActor(selector);

        avatarImages = new RegionImage[2];
        // Lays the images out on a 7-column grid with 115-unit spacing, and with two images only
        // row 0 is used. For example, i = 1 gives column 1 and row 0, so the image centre is at x
        // = 115 + 64 = 179 and y = 115 + 64 = 179, while i = 0 centres at (64, 179).
        for (int i = 0; i < 2; ++i) {
            avatarImages[i] = new RegionImage(game.settings.avatar(i));
            avatarImages[i].setOrigin(avatarImages[i].getWidth() / 2f, avatarImages[i].getHeight() / 2f);
            // Scale is applied around the centre origin set above, so the shrunken image keeps the
            // centre that its layout position gives it.
            avatarImages[i].setScale(0.56f, 0.56f);
            int column = i % 7;
            int row = i / 7;
            avatarImages[i].setPosition(column * 115 + 51 - avatarImages[i].getWidth() / 2f + 13, (1 - row) * 115 + 51 - avatarImages[i].getHeight() / 2f + 13);
            avatarGroup.addActor(avatarImages[i]);
            // Each image gets its own listener, and that listener finds its index by comparing the
            // clicked actor against avatarImages.
            avatarImages[i].addListener(new AvatarClickListener());
        }

        // The same centring as positionSelector, done inline for the initial index.
        selector.setPosition(avatarImages[selectedIndex].getX() + avatarImages[selectedIndex].getWidth() / 2f - selector.getWidth() / 2f,
                avatarImages[selectedIndex].getY() + avatarImages[selectedIndex].getHeight() / 2f - selector.getHeight() / 2f);

        avatarScroll = new ScrollPane(avatarGroup);
        avatarScroll.setSize(630, 245);
        // Horizontal scrolling stays on and vertical scrolling is turned off. Clamping keeps the
        // strip from being dragged past its ends.
        avatarScroll.setScrollingDisabled(false, true);
        avatarScroll.setClamp(true);
        avatarScroll.setPosition(listDivider.getX() + listDivider.getWidth() / 2f - avatarScroll.getWidth() / 2f, listDivider.getY() + listDivider.getHeight() / 2f - avatarScroll.getHeight() / 2f);
        // Ok Button
        okButton = new OkButton2(game, "OK");
        // Centred horizontally, and vertically placed midway between the background's bottom and
        // the list background's bottom.
        okButton.setPosition(enterListener.getX() + enterListener.getWidth() / 2f - okButton.getWidth() / 2f,
                (enterListener.getY() + listDivider.getY()) / 2f - okButton.getHeight() / 2f);
        okButton.addListener(new OkClickListener());

        // Actors added later draw on top, so the backplate covers the background, and the title
        // and list sit above the header and backplate.
        panel.addActor(enterListener);
        panel.addActor(avatarFrame);
        panel.addActor(exitListener);
        panel.addActor(hud);
        panel.addActor(titleLabel);
        panel.addActor(listDivider);
        panel.addActor(avatarScroll);
        setScrollFocus(avatarScroll);
        panel.addActor(okButton);
    }

    /**
     * build re-centres the selector first, so the panel appears with the selector over the current
     * index. clearActions drops any transition still running, so two sequences never drive the
     * panel at once.
     */
    public void hideScreen() {
        // Refresh data, then play the transition
        build();
        panel.clearActions();
        panel.addAction(Actions.sequence(
                slideOutScaled(),
                Actions.delay(0.064f),
                settleBounce()));
    }

    @Override
    public void onBackPressed() {
        // Slides the panel out, waits 0.064 s, then calls openProfile. Clearing first stops an
        // unfinished transition from competing with this one.
        panel.clearActions();
        panel.addAction(Actions.sequence(slideOutBottom(),
                Actions.delay(0.064f),
                runAction(() -> openProfile())));
    }

    @Override
    protected void update() { }

    @Override
    public void build() {
        positionSelector();
    }

    // -------------------------
    // Listeners
    // -------------------------
    private class AvatarClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // getListenerActor is the image this listener was added to, not a child hit inside it,
            // so the cast to RegionImage holds.
            RegionImage image = (RegionImage) event.getListenerActor();
            for (int i = 0; i < 2; ++i) {
                // Stops at the first match. If no image matches, selectedIndex and the selector
                // are left unchanged.
                if (avatarImages[i].equals(image)) {
                    selectedIndex = i;
                    positionSelector();
                    break;
                }
            }
        }
    }

    private class OkClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // Hands the chosen index to billing before starting the same slide-out as the back
            // button.
            game.billing.addCarCount(selectedIndex);
            onBackPressed();
        }
    }

}
