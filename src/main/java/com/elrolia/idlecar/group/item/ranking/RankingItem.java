/*
 * Holds the rank, name, head id and coin shared by the ranking rows and routes each setter to an
 * abstract hook that redraws the subclass's actors. Each setter stores the value before calling
 * its hook, so the field is current when the display updates. keepOriginAspectRatio and refresh do
 * nothing unless a subclass overrides them.
 */
package com.elrolia.idlecar.group.item.ranking;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.group.BaseGroup;

import java.math.BigDecimal;

public abstract class RankingItem extends BaseGroup {

    protected int ranking;
    protected String name;
    protected int headId;
    protected BigDecimal coin;

    public RankingItem(MainGame game, int ranking, String name, int headId, BigDecimal coin) {
        super(game);
        this.ranking = ranking;
        this.name = name;
        this.headId = headId;
        this.coin = coin;
    }

    /**
     * A subclass may leave a hook empty; then the field still changes but nothing on screen does.
     */
    public void setRanking(int ranking) {
        this.ranking = ranking;
        updateRankingLab(ranking);
    }

    public void setCoin(BigDecimal coin) {
        this.coin = coin;
        updateCoinLab(coin);
    }

    protected abstract void updateRankingLab(int ranking);

    protected abstract void updateCoinLab(BigDecimal coin);

    protected abstract void displayMyBackground(boolean isDraw);

    /**
     * A marked row shows the player's name and an unmarked one its own name again, through
     * updateNameLab only, so the name field keeps its value.
     */
    public void signPlayer(boolean isDraw) {
        displayMyBackground(isDraw);
        updateNameLab(isDraw ? game.data.getName() : name);
    }

    protected abstract void updateHead(int headId);

    public void setHead(int headId) {
        this.headId = headId;
        updateHead(headId);
    }

    protected abstract void updateNameLab(String name);

    @Override
    public void setName(String name) {
        this.name = name;
        updateNameLab(name);
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }
}
