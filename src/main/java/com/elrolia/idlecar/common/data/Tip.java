/*
 * Holds UI prompt events as small value objects. Each factory method pairs a Constants.TIP parent
 * code with a child code and returns a new Tip whose info starts as one empty map. Two tips from
 * the same factory are therefore equal even when their info differs.
 */
package com.elrolia.idlecar.common.data;

import com.elrolia.idlecar.common.ref.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面提示事件，排队在MainGame.tipList中，由GameScreen按父类型和子类型分发。
 * Two tips are equal when both type codes are equal, so tipList.contains finds a queued tip of
 * the same kind; the info does not take part.
 */
public class Tip {

    /**
     * Top-level category, one of the PARENT_TYPE constants.
     */
    private int parentType;

    /**
     * Kind within the parent category.
     */
    private int childType;

    /**
     * Index 0 holds the map that putInfo writes to.
     */
    private List<Map<String, Object>> info;

    public Tip(int parentType, int childType) {
        this.parentType = parentType;
        this.childType = childType;
        this.info = new ArrayList<>();
        // Seeding one map here keeps putInfo's get(0) from failing on a fresh tip.
        this.info.add(new HashMap<>());
    }

    public int getParentType() {
        return parentType;
    }

    public int getChildType() {
        return childType;
    }

    public List<Map<String, Object>> getInfo() {
        // Returns the live list, so changes made through it change this tip.
        return info;
    }

    public void putInfo(String key, Object value) {
        // A second put with the same key replaces the earlier value.
        info.get(0).put(key, value);
    }

    public static Tip getPlayerUpgradeTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_FULL_SCREEN, Constants.TIP.FULL_SCREEN_TYPE_PLAYER_UPGRADE);
    }

    public static Tip getCarUpgradeTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_FULL_SCREEN, Constants.TIP.FULL_SCREEN_TYPE_CAR_UPGRADE);
    }

    public static Tip getIncomeBuffTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_FULL_SCREEN, Constants.TIP.FULL_SCREEN_TYPE_INCOME_CARD);
    }

    public static Tip getDiscountBuffTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_FULL_SCREEN, Constants.TIP.FULL_SCREEN_TYPE_DISCOUNT_CARD);
    }

    public static Tip getOfflineTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_DIALOG, Constants.TIP.DIALOG_TYPE_OFFLINE);
    }

    public static Tip speedBuffTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_GAIN, Constants.TIP.GAIN_TYPE_SPEED);
    }

    public static Tip getCarPackageTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_GAIN, Constants.TIP.GAIN_TYPE_CAR_PACKAGE);
    }

    public static Tip getTempAirplaneIncomeTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_GAIN, Constants.TIP.GAIN_TYPE_TEMP_INCOME);
    }

    public static Tip getGuideTip() {
        // Every guide tip has child code 0, so any two guide tips are equal.
        return new Tip(Constants.TIP.PARENT_TYPE_GUIDE, 0);
    }

    public static Tip getRankingUnlockedTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_UNLOCK, Constants.TIP.UNLOCKED_TYPE_RANKING);
    }

    public static Tip getTaskUnlockedTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_UNLOCK, Constants.TIP.UNLOCKED_TYPE_TASK);
    }

    public static Tip getSpinUnlockedTip() {
        return new Tip(Constants.TIP.PARENT_TYPE_UNLOCK, Constants.TIP.UNLOCKED_TYPE_SPIN);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tip)) {
            return false;
        }
        Tip tip = (Tip) o;
        // Info is left out, so a queued tip and a new one of the same kind match.
        return parentType == tip.parentType && childType == tip.childType;
    }

    @Override
    public int hashCode() {
        // Agrees with equals. For example, parent 2 and child 3 hash to 31 * 2 + 3 = 65.
        return 31 * parentType + childType;
    }
}
