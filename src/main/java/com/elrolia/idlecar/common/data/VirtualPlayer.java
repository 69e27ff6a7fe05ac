/*
 * Keeps two BigDecimal amounts, total coins and secondCoin, for a player. Both start at zero and
 * are only read and replaced through plain getters and setters, with no saving.
 */
package com.elrolia.idlecar.common.data;

import java.math.BigDecimal;

/**虚拟玩家*/
public class VirtualPlayer extends BasePlayer {
    private BigDecimal totalCoin = new BigDecimal("0");
    private BigDecimal secondCoin = new BigDecimal("0");

    public BigDecimal getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(BigDecimal totalCoin) {
        this.totalCoin = totalCoin;
    }

    public BigDecimal getSecondCoin() {
        return secondCoin;
    }

    public void setSecondCoin(BigDecimal secondCoin) {
        this.secondCoin = secondCoin;
    }
}
