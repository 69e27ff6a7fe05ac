/*
 * Shows a short banner with an item reward icon chosen by type; the banner dismisses itself and
 * draws no dimmer. show puts the background and the icon back at their centered spots, slides the
 * panel in and waits 0.8 seconds, then calls onBackPressed itself. onBackPressed moves the
 * background off to the left and the icon off to the right, after which onHidden asks game.dialogs
 * to close the banner. setType only swaps the icon region.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.action.EaseMoveAction;
import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;

public class ItemRewardDialog extends BaseStage {
    private RegionImage icon;

    private int rewardType;

    public ItemRewardDialog(MainGame game) {
        super(game);

        init();
    }

    private void onHidden() {
        game.dialogs.closeItemReward();
    }

    @Override
    public void build() {
    }

    @Override
    public void update() {
    }

    // 5/17: speed, 6/18: box, 7/19: earnings
    private void updateIcon() {
        switch (rewardType) {
            case 5:
            case 17:
                icon.setAtlasRegion(game.assets.speedRewardIcon());
                break;
            case 6:
            case 18:
                icon.setAtlasRegion(game.assets.boxRewardIcon());
                break;
            case 7:
            case 19:
                icon.setAtlasRegion(game.assets.earningsRewardIcon());
                break;
        }
    }

    private void init(){
        // Background of 720 by 128, centered on the stage and raised 100 units. The icon is then
        // centered on it using the size of the box icon.
        enterListener = new RegionImage(game.assets.itemRewardPanel(), 720, 128);
        enterListener.setPosition(
                getWidth() / 2f - enterListener.getWidth() / 2f,
                getHeight() / 2f - enterListener.getHeight() / 2f + 100f);

        icon = new RegionImage(game.assets.boxRewardIcon());
        icon.setPosition(
                enterListener.getX() + enterListener.getWidth() / 2f - icon.getWidth() / 2f,
                enterListener.getY() + enterListener.getHeight() / 2f - icon.getHeight() / 2f);

        dimmer.setVisible(false);

        panel.addActor(enterListener);
        panel.addActor(icon);

    }

    /**
     * The positions must be reset here because onBackPressed leaves both actors a full stage width
     * off screen.
     */
    public void show() {
        panel.clearActions();
        enterListener.setPosition(
                getWidth() / 2f - enterListener.getWidth() / 2f,
                getHeight() / 2f - enterListener.getHeight() / 2f + 100f);
        icon.setPosition(
                enterListener.getX() + enterListener.getWidth() / 2f - icon.getWidth() / 2f,
                enterListener.getY() + enterListener.getHeight() / 2f - icon.getHeight() / 2f);
        // After the slide-in and a 0.8 second hold, the banner closes itself through onBackPressed
        // without any tap.
        panel.addAction(Actions.sequence(slideOutLeft(), slideInCenter(),
                Actions.delay(0.8f), runAction(this::onBackPressed)));
    }

    public void setType(int type) {
        rewardType = type;

        updateIcon();
    }

    @Override
    public void onBackPressed() {
        // Both moves take 0.2 seconds. Only the icon's sequence carries onHidden, so the close
        // waits for the icon's move.
        EaseMoveAction to = new EaseMoveAction();
        to.setPosition(-getWidth(), enterListener.getY());
        to.setDuration(0.2f);
        enterListener.clearActions();
        enterListener.addAction(to);

        to = new EaseMoveAction();
        to.setPosition(getWidth(), icon.getY());
        to.setDuration(0.2f);
        icon.clearActions();
        icon.addAction(Actions.sequence(to, runAction(this::onHidden)));
    }
}
