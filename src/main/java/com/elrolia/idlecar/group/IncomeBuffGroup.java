/*
 * A badge for the current income multiplier, made of a background, a Spine effect whose animation
 * shows whether the rate exceeds 1, and a "×" label with two decimals. refresh rereads the rate
 * from the game data and redoes both the animation and the label, so the display changes only when
 * refresh runs.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.util.FormatUtil;

public class IncomeBuffGroup extends BaseGroup {

    private MyImage background;
    private MyExtendSpineActor spineActor;
    private MyLabel rate;

    public IncomeBuffGroup(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getUiIncomeBuffBg());
        background.setPosition(0, 0);

        spineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getIncomeBuffData());
        spineActor.setPosition(background.getWidth() / 2, background.getHeight() / 2);
        // A rate above 1 plays "2"; a rate of exactly 1 or lower plays "3".
        if (game.data.gainCurrencyIncomeRate() > 1) {
            spineActor.setAnimation("2", true);
        } else {
            spineActor.setAnimation("3", true);
        }

        rate = new MyLabel("×" + FormatUtil.FloatToKeepTwoLittleBit(game.data.gainCurrencyIncomeRate()), game.fontAssets.getLhf19Style());
        rate.setAlignment(Align.center);
        // The label is centered horizontally and straddles the bottom edge, with its center 2
        // units above y 0.
        rate.setPosition(background.getWidth() / 2 - rate.getWidth() / 2, -rate.getHeight() / 2 + 2);

        addActor(background);
        addActor(spineActor);
        addActor(rate);

        // The group takes the background's size, so the label hangs partly below it.
        setSize(background.getWidth(), background.getHeight());
    }


    /**
     * implement from BaseGroup begin
     **/
    @Override
    public void refresh() {
        updateRate();
    }

    /**
     * Repeats init's choice of animation, then rewrites the label text from the same rate.
     */
    private void updateRate() {
        if (game.data.gainCurrencyIncomeRate() > 1) {
            spineActor.setAnimation("2", true);
        } else {
            spineActor.setAnimation("3", true);
        }

        rate.setText("×" + FormatUtil.FloatToKeepTwoLittleBit(game.data.gainCurrencyIncomeRate()));
    }

    @Override
    public void keepOriginAspectRatio() {

    }
    /** abstract method end**/

}
