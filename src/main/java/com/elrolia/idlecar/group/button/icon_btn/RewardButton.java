/*
 * A claim button for a coin or diamond reward; the constructor flag picks the currency art once.
 * An inner group holds the background, the amount label with its currency icon, and the "CLAIM"
 * caption, while a claimed icon sits outside that group. setCount rewrites and re-centres the
 * amount. setState switches the look: 2 hides the group and shows the claimed icon, 1 shows
 * coloured art and enables clicks, and any other value shows gray art with clicks disabled.
 * refresh reapplies both from the stored fields.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class RewardButton extends BaseButton{



    private MyImage background;

    private MyLabel countLab;
    private MyImage icon;
    private MyLabel describe;
    private MyImage rewardIcon;

    private BigDecimal count;
    /**
     * The default 0, or any value other than 1 or 2, falls into updateInterface's gray,
     * unclickable branch.
     */
    private int state=0; //0:无法领取 1:可以领取 2:已领取
    private boolean diamond;

    /**
     * Everything that vanishes on claim lives here, so one setVisible call toggles the background,
     * icon and both labels together.
     */
    private Group button;

    private static final int WIDTH=263;
    private static final int HEIGHT=86;


    public RewardButton(MainGame game,boolean diamond) {
        super(game);

        this.diamond=diamond;

        init();
    }

    private void init(){
        button=new Group();

        //背景
        if(diamond) {
            background = new MyImage(game.imageAssets.getComOrangeBtn(), WIDTH, HEIGHT);
        }else{
            background = new MyImage(game.imageAssets.getComGreenBtn(), WIDTH, HEIGHT);
        }
        background.setPosition(0,0);

        //数量标签
        countLab=new MyLabel("+225",game.fontAssets.getLhf27Style());
        if(diamond){
            icon=new MyImage(game.imageAssets.getComIconDiamondLittle());
        }else{
            icon=new MyImage(game.imageAssets.getComIconCoinLittle());
        }
        // The label and icon are centred as one block: their combined width is split around the
        // background's middle, and the label starts at the vertical middle.
        countLab.setPosition(background.getWidth()/2-(countLab.getWidth()+icon.getWidth())/2,background.getHeight()/2);
        icon.setPosition(countLab.getRight(),countLab.getY()+countLab.getHeight()/2-icon.getHeight()/2);

        //描述
        describe=new MyLabel("CLAIM",game.fontAssets.getLhf38Style());
        describe.setPosition(background.getWidth()/2-describe.getWidth()/2,0);

        //已领取标签
        rewardIcon=new MyImage(game.imageAssets.getTaskRewardIcon());
        rewardIcon.setPosition(0,background.getHeight()/2-rewardIcon.getHeight()/2);
        // It is added to this button itself rather than to the inner group, so it stays visible
        // when the group is hidden in the claimed state. It sits at the left edge, vertically
        // centred.
        addActor(rewardIcon);
        rewardIcon.setVisible(false);

        button.addActor(background);
        button.addActor(icon);
        button.addActor(countLab);
        button.addActor(describe);

        addActor(button);

        setSize(background.getWidth(),background.getHeight());
    }

    @Override
    public void refresh() {
        updateCountLab();
        updateInterface();
    }

    @Override
    public void keepOriginAspectRatio() {
        icon.setOrigin(icon.getWidth()/2,icon.getHeight()/2);
        icon.setScale(game.adaptiveVector.x,game.adaptiveVector.y);
    }

    private void updateCountLab(){
        countLab.setText("+"+ FormatUtil.BigDecimalTo5BitString(count));
        // Resizing to the new text's preferred size must come before repositioning, or the
        // centring would use the old width. With a background 263 wide, a label 60 wide and an
        // icon 30 wide, the label starts at 131.5-45=86.5 and the icon at 146.5.
        countLab.setSize(countLab.getPrefWidth(), countLab.getPrefHeight());
        countLab.setPosition(background.getWidth()/2-(countLab.getWidth()+icon.getWidth())/2,background.getHeight()/2);
        icon.setPosition(countLab.getRight(),countLab.getY()+countLab.getHeight()/2-icon.getHeight()/2);
    }

    public BigDecimal getCount() {
        return count;
    }

    public void setCount(BigDecimal count) {
        this.count = count;
        updateCountLab();
    }

    public void setState(int state){
        this.state=state;
        updateInterface();
    }

    private void updateInterface(){
        if(state==2){
            button.setVisible(false);
            rewardIcon.setVisible(true);

            setClickRespond(ClickRespond.disable);
        }else if(state==1){
            // The drawables are set again because the gray branch may have swapped them out
            // earlier.
            if(diamond){
                background.setDrawable(game.imageAssets.getComOrangeBtn(),WIDTH,HEIGHT);
            }else{
                background.setDrawable(game.imageAssets.getComGreenBtn(),WIDTH,HEIGHT);
            }
            button.setVisible(true);
            rewardIcon.setVisible(false);

            if(diamond){
                icon.setDrawable(game.imageAssets.getComIconDiamondLittle());
            }else{
                icon.setDrawable(game.imageAssets.getComIconCoinLittle());
            }

            setClickRespond(ClickRespond.enable);
        }else{
            // This covers state 0 and any unrecognised value.
            background.setDrawable(game.imageAssets.getComGrayBtn(),WIDTH,HEIGHT);
            button.setVisible(true);
            rewardIcon.setVisible(false);

            if(diamond){
                icon.setDrawable(game.imageAssets.getComIconDiamondGray());
            }else{
                icon.setDrawable(game.imageAssets.getComIconCoinGray());
            }

            setClickRespond(ClickRespond.disable);
        }
    }
}
