/*
 * Derives game figures from the singletons held in static fields: income, prices, offline
 * earnings, progress towards goals and claim states. It keeps no state of its own, and every
 * method recomputes from those singletons on each call. Income starts in totalValue, which sums
 * per-car values for unlocked cars with a level above zero. That sum feeds grossIncome, and it
 * feeds offlineEarnings, which splits the offline span into timed steps through the recursive
 * computeOfflineEarnings. Status methods return 0 for not ready, 1 for ready but unclaimed and 2
 * for claimed, and hasAnyUnlock and hasAnyAchievement scan them for a 1.
 */
package app.track;

import app.config.DiamondAmountTable;
import app.config.MissionData;
import app.level.CarManager;
import app.level.GameData;
import app.level.GameSettings;
import app.level.PlayerData;
import app.level.PlayerStats;
import app.level.RankManager;
import app.level.RequirementSet;
import app.level.RewardState;
import app.text.NumberFormatter;

import java.math.BigDecimal;
import java.util.Date;

public class IdleCalculator {
    private static final GameData balance = GameData.getInstance();
    private static final PlayerData player = PlayerData.getInstance();
    private static final CarManager upgrades = CarManager.getInstance();
    private static final RankManager prestige = RankManager.getInstance();
    private static final GameSettings clock = GameSettings.getInstance();
    private static final RequirementSet requirements = RequirementSet.getInstance();
    private static final RewardState milestones = RewardState.getInstance();
    private static final PlayerStats stats = PlayerStats.getInstance();
    
    public static IdleCalculator getInstance() {
        return IdleCalculatorHolder.INSTANCE;
    }
    
    /**
     * Purchase counts of 1000 or more are clamped to 999 before the price lookup, so 1500
     * purchases look up the same price as 999.
     */
    private BigDecimal costAt(int level, int purchaseCount) {
        int capped = purchaseCount >= 1000 ? 999 : purchaseCount;
        return balance.getPriceAt(level, capped);
    }
    
    /**
     * Returns 1 while speed buff time remains and 0 otherwise, so incomeMultiplier gives 2 during
     * the buff and 1 without it.
     */
    private float boostActive() {
        return player.getSpeedBuffTime() > 0.0f ? 1.0f : 0.0f;
    }
    
    private IdleCalculator() {
    }
    
    /**
     * Sums level price times multiplierOf(level) over the 15 car slots. Locked cars and empty
     * slots (level 0) add nothing, so with no cars the result is 0.
     */
    private BigDecimal totalValue() {
        BigDecimal total = new BigDecimal("0");
        
        for (int slot = 0; slot < 15; slot++) {
            if (!upgrades.getCar(slot).isUnlocked()) {
                continue;
            }
            if (upgrades.getCar(slot).getLevel() == 0) {
                continue;
            }
            
            int level = upgrades.getCar(slot).getLevel();
            BigDecimal baseValue = balance.getLevelPrice(level);
            BigDecimal multiplier = multiplierOf(level);
            total = total.add(baseValue.multiply(multiplier));
        }
        
        return total;
    }
    
    /**
     * The slot's kind selects a requirement level from the requirement set, and that level picks
     * the column of the slot table.
     */
    public int capacityOf(int slotIndex) {
        int kind = balance.getSlotKind(slotIndex);
        int requirement = requirements.requiredSlotLevel(kind);
        return balance.getSlotLevel(slotIndex, requirement);
    }
    
    /**
     * Gained count over the same capacity that capacityOf returns, clamped to 1: 3 of 4 gives
     * 0.75, 6 of 4 gives 1. With a capacity of 0, a positive count gives infinity, which clamps to
     * 1, and a zero count gives NaN, which passes the clamp unchanged.
     */
    public float ratioOf(int slotIndex) {
        int kind = balance.getSlotKind(slotIndex);
        int capacity = balance.getSlotLevel(slotIndex, requirements.requiredSlotLevel(kind));
        int count = stats.getGainCarCount(kind);
        float ratio = (float) count / (float) capacity;
        return ratio > 1.0f ? 1.0f : ratio;
    }
    
    /**
     * Counts how many of the five daily targets (missionTargets 0 to 4) are reached; mission 5
     * compares this count against its own target.
     */
    private int countMetRequirements() {
        int met = 0;
        if (stats.getDailyMergeCount() >= MissionData.missionTargets[0]) {
            met++;
        }
        if (stats.getDailyBuyCount() >= MissionData.missionTargets[1]) {
            met++;
        }
        if (stats.getDailySpinCount() >= MissionData.missionTargets[2]) {
            met++;
        }
        if (stats.getDailyGainSpeedCount() >= MissionData.missionTargets[3]) {
            met++;
        }
        if (stats.getDailyFreeCarCount() >= MissionData.missionTargets[4]) {
            met++;
        }
        return met;
    }
    
    public int slotsOf(int slotIndex) {
        int kind = balance.getSlotKind(slotIndex);
        int requirement = requirements.requiredSlotLevel(kind);
        return balance.getSlotValue(slotIndex, requirement);
    }
    
    /**
     * Divides the level cost by 1000, so 1500 becomes 1.5. Going through String.valueOf gives the
     * BigDecimal the float's short decimal form rather than its exact binary expansion.
     */
    private BigDecimal multiplierOf(int level) {
        float percent = balance.getLevelCost(level) / 1000.0f;
        return new BigDecimal(String.valueOf(percent));
    }
    
    /**
     * Each recursive call takes one step of time, earns income for it and recurses with every
     * remaining time reduced by that step. Recursion ends once offline time reaches zero or below.
     * earnedSeconds is the offset into the offline span that selects the segment, and
     * remainingSeconds is passed along unchanged.
     */
    private BigDecimal computeOfflineEarnings(BigDecimal totalIncome, float remainingSeconds, float earnedSeconds, float totalSeconds, float offlineRemaining, float speedRemaining, float bonusRemaining) {
        if (offlineRemaining <= 0.0f) {
            return new BigDecimal("0");
        }
        
        float segmentMultiplier = 0.0f;
        int pointStart = 0;
        int pointEnd = 0;
        
        // Picks the first of 9 segments, bounded in hours by getPointType and getPointValue, that
        // contains earnedSeconds; if none matches, the last segment's bounds and weight remain
        // after the loop.
        for (int i = 0; i < 9; i++) {
            pointStart = balance.getPointType(i);
            pointEnd = balance.getPointValue(i);
            segmentMultiplier = balance.getPointWeight(i);
            float segmentStart = pointStart * 3600;
            float segmentEnd = pointEnd * 3600;
            if (earnedSeconds >= segmentStart && earnedSeconds < segmentEnd) {
                break;
            }
        }
        
        // The step starts at the total time and shrinks to any positive offline, speed or bonus
        // time that is smaller, so buffs stay constant within a step.
        float resolution = totalSeconds;
        if (offlineRemaining > 0.0f && !(offlineRemaining > resolution)) {
            resolution = offlineRemaining;
        }
        if (speedRemaining > 0.0f && !(speedRemaining > resolution)) {
            resolution = speedRemaining;
        }
        
        // The step is the full segment length, capped by that shortest remaining time. Example: a
        // 1h–2h segment gives 3600 s; with offline 5000 s and speed 600 s the step becomes 600 s.
        float stepSeconds = (pointEnd - pointStart) * 3600;
        if (stepSeconds > (bonusRemaining > 0.0f && !(bonusRemaining > resolution) ? bonusRemaining : resolution)) {
            stepSeconds = bonusRemaining > 0.0f && !(bonusRemaining > resolution) ? bonusRemaining : resolution;
        }
        
        float nextRemaining = earnedSeconds + stepSeconds;
        // new BigDecimal(float) widens the float to double and keeps its exact binary value.
        BigDecimal stepIncome = totalIncome.multiply(new BigDecimal(stepSeconds));
        
        if (speedRemaining > 0.0f) {
            // incomeMultiplier reads the player's current speed buff time rather than
            // speedRemaining, so it gives 2 only while that stored time is positive.
            stepIncome = stepIncome.multiply(new BigDecimal(incomeMultiplier()));
        }
        
        // Bonus time adds 4 to the 1 + rankRatio factor, matching bonusFactor: with rankRatio 0.5
        // that is 5.5 with the bonus and 1.5 without.
        BigDecimal adjustedIncome = bonusRemaining > 0.0f ? stepIncome.multiply(new BigDecimal(1.0f + rankRatio() + 4.0f)) : stepIncome.multiply(new BigDecimal(1.0f + rankRatio()));
        // Every remaining time drops by the same step, so a buff that has run out turns zero or
        // negative and is then ignored by the positive checks above.
        return adjustedIncome.multiply(new BigDecimal(segmentMultiplier)).add(computeOfflineEarnings(totalIncome, remainingSeconds, nextRemaining, totalSeconds, offlineRemaining - stepSeconds, speedRemaining - stepSeconds, bonusRemaining - stepSeconds));
    }
    
    /**
     * Goals 0 and 1 are all-or-nothing, returning 0 or 1. Goals 2 and 3 return a count divided by
     * the goal's cost, clamped to 1.
     */
    public float progressOf(int statIndex) {
        switch (statIndex) {
            case 0:
                if (balance.getCarPriceTier(requirements.carPriceRequirement()) >= prestigeLevel()) {
                    return 1.0f;
                } else {
                    return 0.0f;
                }
            case 1:
                // A positive compareTo means the tier value still exceeds total coins, so the goal
                // is not reached.
                if (balance.getCarIncomeTier(requirements.carIncomeRequirement()).compareTo(stats.getTotalCoins()) > 0) {
                    return 0.0f;
                } else {
                    return 1.0f;
                }
            case 2:
                int upgradeCost = balance.getUpgradeCost(requirements.upgradeRequirement());
                float upgradeRatio = (float) stats.getAirplaneCount() / (float) upgradeCost;
                return upgradeRatio > 1.0f ? 1.0f : upgradeRatio;
            case 3:
                int boostCost = balance.getBoostCost(requirements.boostRequirement());
                float boostRatio = (float) stats.getSpinCount() / (float) boostCost;
                return boostRatio > 1.0f ? 1.0f : boostRatio;
            default:
                return 0.0f;
        }
    }
    
    /**
     * Numerator paired with tierOf. For goals 0 and 1 it is the reached flag over 1; for goals 2
     * and 3 it is the raw count over the same cost that progressOf uses.
     */
    public int thresholdOf(int statIndex) {
        switch (statIndex) {
            case 0:
                if (balance.getCarPriceTier(requirements.carPriceRequirement()) >= prestigeLevel()) {
                    return 1;
                } else {
                    return 0;
                }
            case 1:
                if (balance.getCarIncomeTier(requirements.carIncomeRequirement()).compareTo(stats.getTotalCoins()) > 0) {
                    return 0;
                } else {
                    return 1;
                }
            case 2:
                return stats.getAirplaneCount();
            case 3:
                return stats.getSpinCount();
            default:
                return 0;
        }
    }
    
    public int tierOf(int statIndex) {
        switch (statIndex) {
            case 0:
            case 1:
                return 1;
            case 2:
                return balance.getUpgradeCost(requirements.upgradeRequirement());
            case 3:
                return balance.getBoostCost(requirements.boostRequirement());
            default:
                return 0;
        }
    }
    
    /**
     * Reads a separate step or limit column, keyed by the same requirement index each goal uses
     * elsewhere.
     */
    public int limitOf(int statIndex) {
        switch (statIndex) {
            case 0:
                return balance.getCarPriceStep(requirements.carPriceRequirement());
            case 1:
                return balance.getCarIncomeStep(requirements.carIncomeRequirement());
            case 2:
                return balance.getUpgradeStep(requirements.upgradeRequirement());
            case 3:
                return balance.getBoostLimit(requirements.boostRequirement());
            default:
                return 0;
        }
    }
    
    /**
     * With a discount buff, prices are scaled by 1 minus boostRatio, so a weight of 0.2 gives 0.8;
     * without the buff the factor is 1.
     */
    public float discountFactor() {
        return player.getDiscountBuffLevel() > 0 ? 1.0f - boostRatio() : 1.0f;
    }
    
    /**
     * Starts at 1, adds rankRatio while the income buff level is positive and adds 4 while
     * temporary income time remains, e.g. 1 + 0.5 + 4 = 5.5.
     */
    public float bonusFactor() {
        float multiplier = 1.0f;
        if (player.getIncomeBuffLevel() > 0) {
            multiplier += rankRatio();
        }
        if (player.getTempIncomeBuffTime() > 0.0f) {
            multiplier += 4.0f;
        }
        return multiplier;
    }
    
    public float boostRatio() {
        int level = player.getDiscountBuffLevel();
        // Level 0 means no buff, which gives 0 without a table lookup.
        return level == 0 ? 0.0f : balance.getCarWeight(level);
    }
    
    public float rankRatio() {
        int level = player.getIncomeBuffLevel();
        return level == 0 ? 0.0f : balance.getCarSpeed(level);
    }
    
    /**
     * Returns the first tier from 1 to 99 whose stage-coin threshold exceeds exp, or 100 when exp
     * reaches all of them.
     */
    public int currentTier() {
        BigDecimal balance2 = player.getExp();
        for (int tier = 1; tier < 100; tier++) {
            if (balance2.compareTo(balance.getStageCoin(tier)) < 0) {
                return tier;
            }
        }
        return 100;
    }
    
    /**
     * Label is the 1-based position of levelId in getLevelIds, so a match at index 2 gives "Lv.3";
     * an id that is not found gives "?".
     */
    public String levelLabel(int levelId) {
        int[] levels = balance.getLevelIds();
        for (int index = 0; index < levels.length; index++) {
            if (levels[index] == levelId) {
                return "Lv." + String.valueOf(index + 1);
            }
        }
        return "?";
    }
    
    /**
     * The ready conditions match those that make progressOf return 1. An unknown type stays not
     * ready and returns 0.
     */
    public int statusCode(int boostType) {
        boolean ready = false;
        boolean claimed = false;
        
        switch (boostType) {
            case 0:
                ready = balance.getCarPriceTier(requirements.carPriceRequirement()) >= prestigeLevel();
                claimed = requirements.isMoneyClaimed();
                break;
            case 1:
                ready = balance.getCarIncomeTier(requirements.carIncomeRequirement()).compareTo(stats.getTotalCoins()) <= 0;
                claimed = requirements.isTimeClaimed();
                break;
            case 2:
                ready = balance.getUpgradeCost(requirements.upgradeRequirement()) <= stats.getAirplaneCount();
                claimed = requirements.isUpgradeClaimed();
                break;
            case 3:
                ready = balance.getBoostCost(requirements.boostRequirement()) <= stats.getSpinCount();
                claimed = requirements.isBoostClaimed();
                break;
        }
        
        if (!ready) {
            return 0;
        } else {
            return !claimed ? 1 : 2;
        }
    }
    
    /**
     * Ready once the gained count for the slot's kind reaches the capacityOf value.
     */
    public int unlockStatus(int slotIndex) {
        int kind = balance.getSlotKind(slotIndex);
        boolean ready = balance.getSlotLevel(slotIndex, requirements.requiredSlotLevel(kind)) <= stats.getGainCarCount(kind);
        boolean claimed = requirements.isSlotClaimed(kind);
        
        if (!ready) {
            return 0;
        } else {
            return !claimed ? 1 : 2;
        }
    }
    
    /**
     * Mission 5 is ready when enough of missions 0 to 4 are met, as counted by
     * countMetRequirements; indexes outside 0 to 5 return 0.
     */
    public int achievementStatus(int missionIndex) {
        boolean ready = false;
        boolean claimed = false;
        
        switch (missionIndex) {
            case 0:
                ready = stats.getDailyMergeCount() >= MissionData.missionTargets[missionIndex];
                claimed = requirements.isMergeClaimed();
                break;
            case 1:
                ready = stats.getDailyBuyCount() >= MissionData.missionTargets[missionIndex];
                claimed = requirements.isBuyClaimed();
                break;
            case 2:
                ready = stats.getDailySpinCount() >= MissionData.missionTargets[missionIndex];
                claimed = requirements.isSpinClaimed();
                break;
            case 3:
                ready = stats.getDailyGainSpeedCount() >= MissionData.missionTargets[missionIndex];
                claimed = requirements.isSpeedClaimed();
                break;
            case 4:
                ready = stats.getDailyFreeCarCount() >= MissionData.missionTargets[missionIndex];
                claimed = requirements.isFreeCarClaimed();
                break;
            case 5:
                ready = countMetRequirements() >= MissionData.missionTargets[missionIndex];
                claimed = requirements.isRequirementClaimed();
                break;
        }
        
        if (!ready) {
            return 0;
        } else {
            return !claimed ? 1 : 2;
        }
    }
    
    /**
     * Progress is clamped at the target, so 7 merges against a target of 5 shows 5. Mission 5
     * returns the met count without a clamp.
     */
    public int cappedStat(int statIndex) {
        int cap = 0;
        switch (statIndex) {
            case 0:
                cap = MissionData.missionTargets[0];
                return stats.getDailyMergeCount() < cap ? stats.getDailyMergeCount() : cap;
            case 1:
                cap = MissionData.missionTargets[1];
                return stats.getDailyBuyCount() < cap ? stats.getDailyBuyCount() : cap;
            case 2:
                cap = MissionData.missionTargets[2];
                return stats.getDailySpinCount() < cap ? stats.getDailySpinCount() : cap;
            case 3:
                cap = MissionData.missionTargets[3];
                return stats.getDailyGainSpeedCount() < cap ? stats.getDailyGainSpeedCount() : cap;
            case 4:
                cap = MissionData.missionTargets[4];
                return stats.getDailyFreeCarCount() < cap ? stats.getDailyFreeCarCount() : cap;
            case 5:
                return countMetRequirements();
            default:
                return 0;
        }
    }
    
    public int surplusSlots() {
        int tier = currentTier();
        return balance.getStageLevel(tier) - milestones.getBoxLevel();
    }
    
    public int prestigeLevel() {
        return prestige.getNextRank();
    }
    
    public int openSlots() {
        int tier = currentTier();
        return balance.getStageStep(tier) - milestones.getSpinCount();
    }
    
    public int activeSlots() {
        int count = 0;
        for (int slot = 0; slot < 15; slot++) {
            if (upgrades.getCar(slot).getLevel() > 0 && upgrades.getCar(slot).isUnlocked()) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * True when surplusSlots exceeds the number of occupied, unlocked car slots.
     */
    public boolean canAfford() {
        return surplusSlots() > activeSlots();
    }
    
    /**
     * Checks the 4 goals and then slots 0 to 7 for a 1; hasAnyAchievement repeats these checks
     * after scanning the 6 missions.
     */
    public boolean hasAnyUnlock() {
        for (int status = 0; status < 4; status++) {
            if (statusCode(status) == 1) {
                return true;
            }
        }
        for (int slot = 0; slot < 8; slot++) {
            if (unlockStatus(slot) == 1) {
                return true;
            }
        }
        return false;
    }
    
    public boolean hasAnyAchievement() {
        for (int mission = 0; mission < 6; mission++) {
            if (achievementStatus(mission) == 1) {
                return true;
            }
        }
        for (int status = 0; status < 4; status++) {
            if (statusCode(status) == 1) {
                return true;
            }
        }
        for (int slot = 0; slot < 8; slot++) {
            if (unlockStatus(slot) == 1) {
                return true;
            }
        }
        return false;
    }
    
    public BigDecimal earningsOf(int level) {
        BigDecimal baseValue = balance.getLevelPrice(level);
        float percent = balance.getLevelCost(level);
        float multiplier = percent / 1000.0f;
        // Rounding mode 6 is ROUND_HALF_EVEN, so 12.5 becomes 12 and 13.5 becomes 14.
        return baseValue.multiply(new BigDecimal(multiplier)).setScale(0, 6);
    }
    
    public BigDecimal grossOf(int level) {
        BigDecimal baseValue = balance.getLevelPrice(level);
        float multiplier = bonusFactor();
        // Level price times bonusFactor, so a price of 100 with a factor of 5.5 gives 550.
        return baseValue.multiply(new BigDecimal(multiplier));
    }
    
    public BigDecimal netOf(int level) {
        // The purchase count for this level is clamped by costAt, and the discount factor is
        // applied afterwards.
        BigDecimal basePrice = costAt(level, stats.getBuyCarCount(level));
        float discount = discountFactor();
        return basePrice.multiply(new BigDecimal(discount));
    }
    
    public float rateOf(int level) {
        float percent = balance.getLevelCost(level);
        return percent * incomeMultiplier();
    }
    
    /**
     * Counts how many of the 10 diamondAmounts entries are at or above prestigeLevel; the loop's
     * direction does not change the count.
     */
    public int countOwned() {
        int prestigeValue = prestigeLevel();
        int count = 0;
        for (int index = 9; index >= 0; index--) {
            if (DiamondAmountTable.diamondAmounts[index] >= prestigeValue) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Walks levels down from the player's max car level and adds each matching car's value until
     * surplusSlots cars have been counted. Example: with a surplus of 2 and cars at levels 5, 5
     * and 4, only the two level-5 cars count. The sum is then scaled by 1 plus the income buff's
     * car speed.
     */
    public BigDecimal totalSpent() {
        BigDecimal total = new BigDecimal("0");
        int level = player.getMaxCarLevel();
        int added = 0;
        
        while (level > 0) {
            int surplus = surplusSlots();
            int slot = 0;
            while (true) {
                // Once enough cars have been added this breaks at once, but the outer loop still
                // runs down to level 1 without adding more.
                if (slot >= 15 || added >= surplus) {
                    break;
                }
                if (upgrades.getCar(slot).getLevel() == level) {
                    BigDecimal baseValue = balance.getLevelPrice(level);
                    BigDecimal multiplier = multiplierOf(level);
                    total = total.add(baseValue.multiply(multiplier));
                    added++;
                }
                slot++;
            }
            level--;
        }
        
        int incomeLevel = player.getIncomeBuffLevel();
        float speed = incomeLevel == 0 ? 0.0f : balance.getCarSpeed(incomeLevel);
        return total.multiply(new BigDecimal(speed + 1.0f));
    }
    
    /**
     * Each car counts 2^(level-1), set against 2^cap with the max level capped at 29. Example: max
     * level 3 gives a limit of 8, and cars at 3 and 2 give 4 + 2 = 6, a ratio of 0.75; the result
     * is clamped to 1.
     */
    public float fillRatio() {
        int maxLevel = player.getMaxCarLevel();
        int cap = maxLevel >= 30 ? 29 : maxLevel;
        double limit = Math.pow(2.0, cap);
        double used = 0.0;
        
        for (int slot = 0; slot < 15; slot++) {
            int level = upgrades.getCar(slot).getLevel();
            if (level != 0) {
                used += Math.pow(2.0, level - 1);
            }
        }
        
        double ratio = used / limit;
        return (float) (ratio > 1.0 ? 1.0 : ratio);
    }
    
    /**
     * Exp gained since the previous tier's threshold; in tier 1 all exp counts. nextIncrement
     * gives the width of the current tier to compare it against.
     */
    public BigDecimal nextCost() {
        int tier = currentTier();
        if (tier == 1) {
            return player.getExp();
        }
        return player.getExp().subtract(balance.getStageCoin(tier - 1));
    }
    
    public BigDecimal nextIncrement() {
        int tier = currentTier();
        return tier == 1 ? balance.getStageCoin(tier) : balance.getStageCoin(tier).subtract(balance.getStageCoin(tier - 1));
    }
    
    public BigDecimal offlineEarnings() {
        GameSettings localClock = clock;
        PlayerData localPlayer = player;
        Date saveTime = localClock.getKillDate();
        Date loadTime = localClock.getSessionStart();
        // Offline gap is session start minus the stored kill date, in milliseconds.
        long diff = loadTime.getTime() - saveTime.getTime();
        
        float offlineSeconds = NumberFormatter.millisToSeconds(diff);
        int maxOffline = balance.getPointValue(8) * 3600;
        // Keeps the span one second below the end of the last segment, the value of point 8 in
        // hours.
        if (offlineSeconds >= maxOffline) {
            offlineSeconds = maxOffline - 1;
        }
        
        float speedRemaining = localPlayer.getSpeedBuffTime();
        float bonusRemaining = localPlayer.getTempIncomeBuffTime();
        float offlineRemaining = offlineSeconds;
        // Offline plus both buff times; computeOfflineEarnings uses it only as the upper bound of
        // a step.
        float remainingSeconds = offlineSeconds + speedRemaining + bonusRemaining;
        
        return computeOfflineEarnings(totalValue(), offlineSeconds, 0.0f, remainingSeconds, offlineRemaining, speedRemaining, bonusRemaining);
    }
    
    public float multiplierAt(float seconds) {
        // Clamps to 86400 seconds, then returns the scale of the segment that contains it; if no
        // segment matches, 2 is returned.
        float elapsed = seconds >= 86400.0f ? 86400.0f : seconds;
        
        for (int i = 0; i < 9; i++) {
            int pointType = balance.getPointType(i);
            int pointValue = balance.getPointValue(i);
            if (elapsed >= pointType * 60 * 60.0f && elapsed < pointValue * 60 * 60.0f) {
                return balance.getPointScale(i);
            }
        }
        
        return 2.0f;
    }
    
    public BigDecimal priceFor(int level) {
        int maxCarLevel = player.getMaxCarLevel();
        int equivalent;
        // Unless level is above getLevelStar for the max car level, the price is looked up one
        // level lower (level 1 stays 1), so level 5 uses the level-4 price. The purchase count
        // still comes from the requested level.
        if (level > balance.getLevelStar(maxCarLevel)) {
            equivalent = level;
        } else {
            equivalent = level == 1 ? 1 : level - 1;
        }
        
        BigDecimal basePrice = costAt(equivalent, stats.getBuyCarCount(level));
        float discount = discountFactor();
        return basePrice.multiply(new BigDecimal(discount));
    }
    
    /**
     * Buff time left after the offline gap, or 0 once the gap has used it up: a 600 s buff and a
     * 200 s gap leave 400 s.
     */
    public float remainingBoost() {
        GameSettings localClock = clock;
        PlayerData localPlayer = player;
        Date saveTime = localClock.getKillDate();
        Date loadTime = localClock.getSessionStart();
        float totalTime = localPlayer.getSpeedBuffTime();
        
        long diff = loadTime.getTime() - saveTime.getTime();
        float elapsedSeconds = NumberFormatter.millisToSeconds(diff);
        return totalTime > 0.0f && totalTime > elapsedSeconds ? totalTime - elapsedSeconds : 0.0f;
    }
    
    public float remainingBonus() {
        GameSettings localClock = clock;
        PlayerData localPlayer = player;
        Date saveTime = localClock.getKillDate();
        Date loadTime = localClock.getSessionStart();
        float totalTime = localPlayer.getTempIncomeBuffTime();
        
        long diff = loadTime.getTime() - saveTime.getTime();
        float elapsedSeconds = NumberFormatter.millisToSeconds(diff);
        return totalTime > 0.0f && totalTime > elapsedSeconds ? totalTime - elapsedSeconds : 0.0f;
    }
    
    /**
     * Difference from the previous tier's stage level, or 0 in tier 1; slotDelta does the same for
     * stage steps.
     */
    public int tierDelta() {
        int tier = currentTier();
        return tier > 1 ? balance.getStageLevel(tier) - balance.getStageLevel(tier - 1) : 0;
    }
    
    public int slotDelta() {
        int tier = currentTier();
        return tier > 1 ? balance.getStageStep(tier) - balance.getStageStep(tier - 1) : 0;
    }
    
    /**
     * totalValue times the speed multiplier (1 or 2) times bonusFactor.
     */
    public BigDecimal grossIncome() {
        BigDecimal total = totalValue();
        float multiplier = incomeMultiplier();
        float bonus = bonusFactor();
        return total.multiply(new BigDecimal(multiplier)).multiply(new BigDecimal(bonus));
    }
    
    public float incomeMultiplier() {
        float multiplier = 1.0f;
        multiplier += boostActive();
        return multiplier;
    }
    
    public int sumItemCosts() {
        int sum = 0;
        for (int index = 0; index < 8; index++) {
            sum += balance.getItemCost(index);
        }
        return sum;
    }
    
    public int sumItemDurations() {
        int sum = 0;
        for (int index = 0; index < 8; index++) {
            sum += balance.getItemDuration(index);
        }
        return sum;
    }
    
    /**
     * Searches only the first openSlots slots and returns -1 when every one of them holds a car.
     */
    public int firstEmptySlot() {
        int slots = openSlots();
        for (int slot = 0; slot < slots; slot++) {
            if (upgrades.getCar(slot).getLevel() == 0) {
                return slot;
            }
        }
        return -1;
    }
    
    /**
     * Display value per goal: numbers for goals 0, 2 and 3, formatted text for goal 1, and the
     * empty string for any other index.
     */
    public Object valueOf(int statIndex) {
        Object result = "";
        switch (statIndex) {
            case 0:
                result = balance.getCarPriceTier(requirements.carPriceRequirement());
                break;
            case 1:
                result = NumberFormatter.format(balance.getCarIncomeTier(requirements.carIncomeRequirement()));
                break;
            case 2:
                result = balance.getUpgradeCost(requirements.upgradeRequirement());
                break;
            case 3:
                result = balance.getBoostCost(requirements.boostRequirement());
                break;
        }
        return result;
    }
    
    private abstract static class IdleCalculatorHolder {
        private static final IdleCalculator INSTANCE = new IdleCalculator();
    }
}
