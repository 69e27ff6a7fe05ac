/*
 * Shows the ranking background with the player's ranking number centred on its bottom edge, and
 * re-reads that number from the game data about twice a second. The label starts as the plain
 * number, and each refresh replaces it with the comma-separated form.
 */
package com.elrolia.idlecar.group.button.ui_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;
import com.elrolia.idlecar.util.FormatUtil;

public class RankingButton extends BaseButton {

    private MyImage background;
    private MyLabel rankingLab;
    private float refreshTime = 0;

    public RankingButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getUiRankingBtn());
        rankingLab = new MyLabel("" + game.data.getPlayerRanking(), game.fontAssets.getLhf19Style());
        rankingLab.setAlignment(Align.center);
        rankingLab.setOrigin(rankingLab.getWidth() / 2, rankingLab.getHeight() / 2);

        // The extra quarter of label height and the raised background make room for the label
        // below it. For example, a 20-unit label lifts the background to y 9 and puts the label at
        // y -1, centred on the background's bottom edge.
        this.setSize(background.getWidth(),
                background.getHeight() + rankingLab.getHeight() / 4);

        background.setPosition(0, rankingLab.getHeight() / 4 +4);
        rankingLab.setPosition(background.getWidth() / 2 - rankingLab.getWidth() / 2,
                background.getY() - rankingLab.getHeight() / 2);

        this.addActor(background);
        this.addActor(rankingLab);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        refreshTime += delta;
        // The timer resets to zero rather than subtracting 0.5, so time left over from a long
        // frame is dropped and the label updates at most once per frame.
        if(refreshTime > 0.5f) {
            refreshTime = 0f;
            updateRankingLab();
        }
    }

    private void updateRankingLab() {
        rankingLab.setText(FormatUtil.IntegerToCommaSplitString(game.data.getPlayerRanking()));
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }
}
