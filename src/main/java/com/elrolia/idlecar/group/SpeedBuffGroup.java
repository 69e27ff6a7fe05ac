/*
 * Shows a speed-buff background image with a label of the remaining buff time beneath it. The time
 * comes from game.data.getSpeedBuffTime() and is formatted by FormatUtil.SpeedSecondToHour. The
 * text is rewritten on every act frame as well as on refresh, so it follows the countdown without
 * callers pushing updates.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.util.FormatUtil;

public class SpeedBuffGroup extends BaseGroup{

    private MyImage background;
    private MyLabel speedTime;

    public SpeedBuffGroup(MainGame game){
        super(game);

        init();
    }

    private void init(){
        //背景
        background=new MyImage(game.imageAssets.getUiSpeedBuffBg());
        background.setPosition(0,0);

        //加速时间标签
        speedTime=new MyLabel(FormatUtil.SpeedSecondToHour(game.data.getSpeedBuffTime()),game.fontAssets.getLhf19Style());
        speedTime.setAlignment(Align.center);
        // Bounds come from the first text. Centre alignment keeps later texts centred in those
        // bounds. The label is shifted down by half its height, so it straddles the background's
        // bottom edge.
        speedTime.setPosition(background.getWidth()/2-speedTime.getWidth()/2,-speedTime.getHeight()/2);

        addActor(background);
        addActor(speedTime);
        // The size follows the background only, so the part of the label hanging below it lies
        // outside the group's bounds.
        setSize(background.getWidth(),background.getHeight());
    }

    @Override
    public void refresh() {
        updateSpeedTimeLab();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Runs every frame after the children act, so the label never lags the stored buff time by
        // more than one frame.
        updateSpeedTimeLab();
    }

    @Override
    public void keepOriginAspectRatio() {
    }

    private void updateSpeedTimeLab(){
        speedTime.setText(FormatUtil.SpeedSecondToHour(game.data.getSpeedBuffTime()));
    }
}
