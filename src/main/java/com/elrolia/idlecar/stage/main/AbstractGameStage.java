/*
 * Abstract main game stage that the concrete scene builds on. The constructor strips the shelter
 * background, page group and close image inherited from BaseStage, then starts the background
 * sound and rolls freeTime. checkGuide reads guide progress from game.data and routes it to
 * abstract guide-step hooks, which subclasses implement. Each frame, update refreshes deltaTime,
 * turns buff time changes into tempIncomeChange and speedChange calls, then runs the gift and
 * random car generation hooks. Car touch gestures flow through abstract handlers that share one
 * AbstractCarEvent type.
 */
package com.elrolia.idlecar.stage.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.stage.BaseStage;

import java.math.BigDecimal;

/**
 * 游戏场景;
 */
public abstract class AbstractGameStage extends BaseStage {

    /**
     * Last seen on/off state of the temporary income buff, compared with the remaining buff time
     * so tempIncomeChange fires only when the state flips.
     */
    private boolean tempIncome;
    /**
     * Last seen on/off state of the speed buff; a flip also swaps the background track.
     */
    private boolean speed;

    /**
     * Raw, unsmoothed frame time, set first in update so the hooks called after it read this
     * frame's value.
     */
    protected float deltaTime;

    /**
     * Set once in init to a random integer from 20 to 30, both ends included.
     */
    protected int freeTime;

    public AbstractGameStage(MainGame game) {
        super(game);
        tempIncome = false;
        speed = false;
        // Each inherited actor is removed from the root before its field is nulled; nulling first
        // would lose the reference and leave the actor on stage. From here on these three fields
        // are null in this stage.
        getRoot().removeActor(shelterBackground);
        shelterBackground = null;
        getRoot().removeActor(pageGroup);
        pageGroup = null;
        closeImg = null;
        // Runs last, after the inherited UI has been stripped.
        init();
    }

    private void init() {
        game.sound.updateBackground();
        freeTime = MathUtils.random(20,30);
    }

    /**
     * Exposed through isGuide.
     */
    protected boolean guide;//这会儿是否引导模式;

    protected boolean welcomeTipGuide = false;//欢迎你来!
    protected boolean readyTipGuide = false;//准备开始吧!
    protected boolean runFirstCarTipGuide = false;
    protected boolean runFirstCarGuide = false;
    protected boolean buyFirstCarGuide = false;
    protected boolean callBackCarTipGuide = false;
    protected boolean callBackCarGuide = false;
    protected boolean mergeFirstCarTipGuide = false;
    protected boolean mergeFirstCarGuide = false;
    protected boolean runSecondCarTipGuide = false;
    protected boolean runSecondCarGuide = false;
    protected boolean speedTipGuide = false;
    protected boolean speedGuide = false;
    protected boolean giftTipGuide = false;
    protected boolean giftGuide = false;
    protected boolean rankingGuide = false;
    protected boolean cardTipGuide = false;
    protected boolean cardGuide = false;

    /**
     * Car guides are checked first, and only at stage 1 while unfinished. Guides 3 to 7 also need
     * an exact max car level: guide 4 starts the ranking guide at level 7 but does nothing at 6 or
     * 8. Once a car guide hook is dispatched the method returns, so the speed guide cannot start
     * in the same call. If the car guide does not match (for example guide 4 at level 6, or guide
     * id 2, which has no branch), control falls through to the player guide check.
     */
    public void checkGuide() {
        if (game.data.getCarGuideId()==1 && game.data.getCarGuideStageId() ==1){
            if (!game.data.getCarGuideFinishState()){
                noviceGuide(game.data.getCarGuideStepId());
                return;
            }
        } else if (game.data.getCarGuideId()==3 && game.data.getCarGuideStageId() ==1){
            if (!game.data.getCarGuideFinishState()){
                if (game.data.getMaxCarLevel() == 5) {
                    giftGuide(game.data.getCarGuideStepId());
                    return;
                }
            }
        } else if (game.data.getCarGuideId()==4 && game.data.getCarGuideStageId() ==1){
            if (!game.data.getCarGuideFinishState()){
                if (game.data.getMaxCarLevel() == 7) {
                    rankingClickGuide();
                    return;
                }
            }
        } else if (game.data.getCarGuideId()==5 && game.data.getCarGuideStageId() ==1){
            if (!game.data.getCarGuideFinishState()){
                if (game.data.getMaxCarLevel() == 8) {
                    taskOpenGuide();
                    return;
                }
            }
        } else if (game.data.getCarGuideId()==6 && game.data.getCarGuideStageId() ==1){
            if (!game.data.getCarGuideFinishState()){
                if (game.data.getMaxCarLevel() == 9) {
                    spinOpenGuide();
                    return;
                }
            }
        } else if (game.data.getCarGuideId()==7 && game.data.getCarGuideStageId() ==1){
            if (!game.data.getCarGuideFinishState()){
                if (game.data.getMaxCarLevel() == 10) {
                    cardGuide(game.data.getCarGuideStepId());
                    return;
                }
            }
        }

        // The speed guide needs player guide 1, stage 1, unfinished, and a player level of exactly
        // 3.
        if (game.data.getPlayerGuideId()==1 && game.data.getPlayerGuideStageId() ==1){
            if (!game.data.getPlayerFinishState()){
                if (game.data.getLevel() == 3) speedGuide(game.data.getPlayerGuideStepId());
            }
        }

    }

    protected abstract void welcomeTipGuide();
    protected abstract void welcomeTipGuideFinish();
    protected abstract void readyTipGuide();
    protected abstract void readyTipGuideFinish();
    protected abstract void openFirstBoxGuide();
    public abstract void openFirstBoxGuideFinish();
    protected abstract void runFirstCarTipGuide();
    protected abstract void runFirstCarTipGuideFinish();
    protected abstract void runFirstCarGuide();
    protected abstract void runFirstCarGuideFinish();
    protected abstract void buyFirstCarGuide();
    protected abstract void buyFirstCarGuideFinish();
    protected abstract void callBackCarTipGuide();
    protected abstract void callBackCarTipGuideFinish();
    protected abstract void callBackCarGuide();
    protected abstract void callBackCarGuideFinished();
    protected abstract void mergeFirstCarTipGuide();
    protected abstract void mergeFirstCarTipGuideFinished();
    protected abstract void mergeFirstCarGuide();
    protected abstract void mergeFirstCarGuideSuccess();
    protected abstract void mergeFirstCarGuide1Fail();
    protected abstract void runSecondCarTipGuide();
    protected abstract void runSecondCarTipFinished();
    protected abstract void runSecondCarGuide();
    protected abstract void runSecondCarGuideFinished();

    protected abstract void rankingClickGuide();
    protected abstract void rankingGuideFinish();
    protected abstract void taskOpenGuide();
    protected abstract void spinOpenGuide();


    protected abstract void speedClickTipGuide();
    protected abstract void speedClickTipFinished();
    protected abstract void speedClickGuide();
    protected abstract void speedClickGuideFinish();
    protected abstract void giftClickTipGuide();
    protected abstract void giftClickTipGuideFinish();
    protected abstract void giftClickGuide();
    protected abstract void giftClickGuideFinish();
    protected abstract void cardClickTipGuide();
    protected abstract void cardClickTipGuideFinish();
    protected abstract void cardClickGuide();
    protected abstract void cardGuideFinish();


    /**
     * Steps 1 to 10 run only while the max car level is 1, and steps 11 and 12 only at level 2.
     * Because stepId matches one value, at most one hook runs. Step 11 at level 1, or any step
     * outside 1 to 12, does nothing.
     */
    private void noviceGuide(int stepId) {
        int currentCarLevel = game.data.getMaxCarLevel();
        if (stepId == 1 && currentCarLevel == 1) welcomeTipGuide();
        if (stepId == 2 && currentCarLevel == 1) readyTipGuide();
        if (stepId == 3 && currentCarLevel == 1) openFirstBoxGuide();
        if (stepId == 4 && currentCarLevel == 1) runFirstCarTipGuide();
        if (stepId == 5 && currentCarLevel == 1) runFirstCarGuide();
        if (stepId == 6 && currentCarLevel == 1) buyFirstCarGuide();
        if (stepId == 7 && currentCarLevel == 1) callBackCarTipGuide();
        if (stepId == 8 && currentCarLevel == 1) callBackCarGuide();
        if (stepId == 9 && currentCarLevel == 1) mergeFirstCarTipGuide();
        if (stepId == 10 && currentCarLevel == 1) mergeFirstCarGuide();
        if (stepId == 11 && currentCarLevel == 2) runSecondCarTipGuide();
        if (stepId == 12 && currentCarLevel == 2) runSecondCarGuide();
    }
    /**
     * Step 1 shows the tip and step 2 the click prompt. Any other step id does nothing; cardGuide
     * and speedGuide follow the same pattern.
     */
    private void giftGuide(int stepId) {
        if (stepId == 1) giftClickTipGuide();
        if (stepId == 2) giftClickGuide();
    }
    private void cardGuide(int stepId) {
        if (stepId == 1) cardClickTipGuide();
        if (stepId == 2) cardClickGuide();
    }
    private void speedGuide(int stepId) {
        if (stepId == 1) speedClickTipGuide();
        if (stepId == 2) speedClickGuide();
    }


    /**
     * Both methods only forward to the top bar item.
     */
    public void stopRefreshTopBar(){
        topItem.stopRefreshTopBar();
    }
    public void goOnRefreshTopBar(){
        topItem.goOnRefreshTopBar();
    }
    /**
     * Closing the main stage shows the exit stage instead of leaving directly.
     */
    @Override
    public void close() {
        game.gameScreen.showExitStage();
    }
    @Deprecated
    @Override
    public void open() {

    }
    @Override
    public void refresh() {
        topItem.updatePlayerItem();
    }
    /**
     * Order matters. The delta is read first, the buffs are synced before anything else, and gift
     * cars are granted before random cars are generated.
     */
    @Override
    public void update() {
        deltaTime= Gdx.graphics.getRawDeltaTime();
        checkTempIncome();
        checkSpeed();
        grantGiftCar();
        randomGenerationCar();
    }

    public boolean isGuide() {
        return guide;
    }
    public abstract void playOfflineEffect();


    public abstract void updateStretchUIGroup();

    public abstract void playBoxDropEffect(int boxIndex);

    /**
     * Edge detection, at most one branch per call: the first branch clears the flag, so the second
     * then fails on time greater than 0. For example, buff time going 0 to 30 fires the second
     * branch once, later frames above 0 do nothing, and a return to 0 fires the first branch.
     */
    protected void checkTempIncome() {
        if (tempIncome && game.data.getTempIncomeBuffTime() == 0) {
            tempIncome = false;
            tempIncomeChange();
        }
        if (!tempIncome && game.data.getTempIncomeBuffTime() > 0) {
            tempIncome = true;
            tempIncomeChange();
        }
    }

    /**
     * Same edge detection as checkTempIncome. The background track is switched before the flag
     * flips and speedChange runs.
     */
    protected void checkSpeed() {
        if (speed && game.data.getSpeedBuffTime() == 0) {
            game.sound.playBackground();
            speed = false;
            speedChange();
        }

        if (!speed && game.data.getSpeedBuffTime() > 0) {
            game.sound.playSpeedBackground();
            speed = true;
            speedChange();
        }
    }


    protected abstract void randomGenerationCar();
    protected abstract void playExpFlyAnimation(int change);
    protected abstract void handleCarMergeData(int carLevelIndex);//赋值;
    protected abstract void playMergeCarAnimation(int carLevelIndex);//播放动画;
    protected abstract void openPortMergeTip(int carIndex);
    protected abstract void updatePortMergeTip();
    protected abstract void closePortMergeTip();
    public abstract void GrantPlayerUpdateReward();//发放升级奖励
    protected abstract void grantGiftCar();
    protected abstract void playerUpgrade();
    protected abstract void speedChange();
    protected abstract void tempIncomeChange();
    protected abstract void carUpgrade(int carLevelIndex);//车辆升级效果


    protected abstract void addEndSpine(BigDecimal change);
    public abstract void clearButtonClick();
    protected abstract float generateGiftWaitTime();
    protected abstract void generateCarByTime(int carIndex);
    protected abstract void generateCarByGift(int carIndex);
    public abstract void generateCarByDiamond(int carIndex);
    public abstract boolean generateCarByCoin(int carIndex, boolean changeCoin);
    public abstract void generateCarByFree(int sourceIndex, int aimIndex);
    /**
     * The touch-down, drag and touch-up handlers each take an AbstractCarEvent plus screen
     * coordinates. The helpers below (exchange, merge, delete, call back, run, move) take the same
     * event type.
     */
    protected abstract void touchDownHandle(AbstractCarEvent carEvent, float screenX, float screenY);
    protected abstract void exchangeCar(AbstractCarEvent carEvent);
    protected abstract int findAimCar(Vector3 carPosition);
    protected abstract boolean inStartLine(Vector3 touchPointer, Vector3 carPos);
    protected abstract boolean inDustBin(Vector3 touchPointer, Vector3 carPos);
    protected abstract void deleteCar(AbstractCarEvent carEvent);
    protected abstract void callBackCar(AbstractCarEvent carEvent);
    protected abstract void mergeCar(AbstractCarEvent carEvent);
    protected abstract void recoveryCar(AbstractCarEvent carEvent);
    protected abstract void runCar(AbstractCarEvent carEvent);
    protected abstract void notCallBackCar(AbstractCarEvent carEvent);
    protected abstract void touchUpHandle(AbstractCarEvent carEvent, float screenX, float screenY);
    protected abstract void touchUpHandleFinish(AbstractCarEvent carEvent);
    protected abstract void touchDraggedHandle(AbstractCarEvent carEvent, float screenX, float screenY);
    protected abstract void moveCar(AbstractCarEvent carEvent);
    /**
     * The car state setters take a slot index, and setCarLevelHandle also takes a flag telling
     * whether the change comes from a merge.
     */
    protected abstract void setCarMovingHandle(int carIndex, boolean running);

    protected abstract void setCarRunningHandle(int carIndex, boolean running);
    protected abstract void setCarUsingHandle(int carIndex, boolean using);
    protected abstract void setCarLevelHandle(int carIndex, int level, boolean mergeCar);

}
