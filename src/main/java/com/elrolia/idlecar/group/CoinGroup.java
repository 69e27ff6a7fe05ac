/*
 * Coin readout that rereads the game data in every act call and rewrites the total and per-second
 * labels, so the display needs no pushed updates. The total shown is the stored coin amount minus
 * offlineCoinRemain, which lets a caller hold back part of the coins until it lowers that value.
 * addCoinEffect adds a short pulse on the total label.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class CoinGroup extends BaseGroup {
    private MyImage background;
    public MyImage coinIcon;
    private MyLabel totalCoin;
    private MyLabel secondCoin;
    /**
     * Starts at zero, so the total matches the stored coins until a caller sets it; for example,
     * 1000 coins with 200 held back shows 800.
     */
    private BigDecimal offlineCoinRemain;

    public CoinGroup(MainGame game) {
        super(game);

        init();

        offlineCoinRemain = new BigDecimal("0");
    }

    private void init() {
        background = new MyImage(game.imageAssets.getUiCoinBg());
        coinIcon = new MyImage(game.imageAssets.getComIconCoinBig());
        totalCoin = new MyLabel("000,000M", game.fontAssets.getLhf36Style());
        totalCoin.setAlignment(Align.center);
        secondCoin = new MyLabel("0/s", game.fontAssets.getLhf26StyleCyan());
        secondCoin.setAlignment(Align.center);


        // The width overlaps the icon and the total label by 15 units, and the height stacks the
        // two labels with a 7-unit overlap.
        setSize(coinIcon.getWidth() + totalCoin.getWidth() - 15, totalCoin.getHeight() + secondCoin.getHeight() - 7);

        background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2);
        coinIcon.setPosition(-5, getHeight() / 2 - coinIcon.getHeight() / 2);
        // The group height equals the stacked height, so the centering term is 0 and the total
        // lands at y = secondCoin height - 7, directly above the per-second label.
        totalCoin.setPosition(coinIcon.getWidth() - 15, getHeight() / 2 - (totalCoin.getHeight() + secondCoin.getHeight() - 7) / 2 + secondCoin.getHeight() - 7);
        // The per-second label is centered under the total's midpoint, 4 units above the bottom.
        secondCoin.setPosition(totalCoin.getX() + totalCoin.getWidth() / 2 - secondCoin.getWidth() / 2, getHeight() / 2 - (totalCoin.getHeight() + secondCoin.getHeight() - 7) / 2 + 4);


        addActor(background);
        addActor(coinIcon);
        addActor(totalCoin);
        addActor(secondCoin);

        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        updateSecondCoin();

        updateTotalCoin();
    }

    private void updateTotalCoin() {

        totalCoin.setText(FormatUtil.BigDecimalTo6BitString(game.data.getCoin().subtract(offlineCoinRemain)));
    }

    private void updateSecondCoin() {

        // The per-second rate is formatted with a "/S" suffix.
        secondCoin.setText(FormatUtil.BigDecimalTo5BitString(game.data.calculateSecondCoin()) + "/S");
    }

    public void addCoinEffect() {
        // Each scale step lasts 3/45 s, about 0.067 s, so the whole pulse takes about 0.13 s.
        float time = 3 / 45f;
        // Scaling pivots on the label center, and defaultAction first resets the scale to 1, so a
        // repeated call restarts the pulse instead of growing from a partial scale.
        totalCoin.setOrigin(totalCoin.getWidth() / 2, totalCoin.getHeight() / 2);
        totalCoin.clearActions();

        ScaleToAction defaultAction = Actions.scaleTo(1, 1, 0);
        ScaleToAction expandAction = Actions.scaleTo(1.3f, 1.3f, time);
        ScaleToAction shrinkAction = Actions.scaleTo(1.0f, 1.0f, time);

        totalCoin.clearActions();
        totalCoin.addAction(Actions.sequence(defaultAction, expandAction, shrinkAction));
    }

    public void setOfflineCoinRemain(BigDecimal offlineCoinRemain) {
        this.offlineCoinRemain = offlineCoinRemain;
    }

    /**
     * implement from BaseGroup begin
     **/
    @Override
    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }
    /** abstract method end**/

}
