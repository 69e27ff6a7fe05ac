/*
 * Draws a grid background with two Spine animations, balloons and ribbons, layered above it in
 * their own untouchable groups. Each group is stretched vertically by adaptiveVector.y/x so the
 * animations follow the screen's aspect ratio. The balloons are anchored at the bottom edge and
 * the ribbons at the top. Balloons start hidden; playAnimation shows both and plays the one-shot
 * track "1" followed by the looping "2".
 */
package com.elrolia.idlecar.group.background;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.BaseGroup;

public class EffectBackground extends BaseGroup {

    private MyImage background;

    private MyExtendSpineActor balloonSpineActor;

    private MyExtendSpineActor ribbonSpineActor;

    private Group balloonGroup;
    private Group ribbonGroup;


    public EffectBackground(MainGame game) {
        super(game);

        init();
    }

    private void init(){
        //背景
        background=new MyImage(game.imageAssets.getFullBgGrid());
        background.setPosition(0,0);

        // The size is set this early because the groups below take their own size and origins from
        // getWidth() and getHeight().
        setSize(background.getWidth(),background.getHeight());

        //气球动画
        balloonSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getBalloonData());
        // Offsetting by half its size puts the actor's centre at the group's lower-left corner.
        balloonSpineActor.setPosition(-balloonSpineActor.getWidth()/2, -balloonSpineActor.getHeight()/2);

        balloonGroup=new Group();
        balloonGroup.setSize(getWidth(),getHeight());
        balloonGroup.setPosition(0,0);
        balloonGroup.setTouchable(Touchable.disabled);
        balloonGroup.addActor(balloonSpineActor);
        // With the origin at bottom centre, scaling keeps the bottom edge fixed. For example,
        // adaptiveVector (1, 1.2) gives scaleY 1.2, stretching the balloons upward only.
        balloonGroup.setOrigin(getWidth()/2,0);
        balloonGroup.setScale(1,game.adaptiveVector.y/game.adaptiveVector.x);

        //红绸子动画
        ribbonSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getRibbonData());
        ribbonSpineActor.setPosition(-ribbonSpineActor.getWidth()/2, -ribbonSpineActor.getHeight()/2);

        ribbonGroup=new Group();
        ribbonGroup.setSize(getWidth(),getHeight());
        ribbonGroup.setPosition(0,0);
        ribbonGroup.setTouchable(Touchable.disabled);
        ribbonGroup.addActor(ribbonSpineActor);
        // With the origin at top centre, the ribbons stretch downward from the top edge instead.
        ribbonGroup.setOrigin(getWidth()/2,getHeight());
        ribbonGroup.setScale(1,game.adaptiveVector.y/game.adaptiveVector.x);

        addActor(background);
        addActor(balloonGroup);
        addActor(ribbonGroup);

        // Only the balloons wait for playAnimation; the ribbon actor is visible from the start.
        balloonSpineActor.setVisible(false);

        setSize(background.getWidth(),background.getHeight());
    }

    public void playAnimation(){
        balloonSpineActor.setVisible(true);
        balloonSpineActor.setAnimation("1", false);
        // Queued after the non-looping "1" on the same track, so "2" loops once the intro ends.
        balloonSpineActor.addAnimation("2", true, 0);

        ribbonSpineActor.setVisible(true);
        ribbonSpineActor.setAnimation("1", false);
        ribbonSpineActor.addAnimation("2", true, 0);
    }

    @Override
    public void keepOriginAspectRatio() {
    }

    @Override
    public void refresh() {

    }
}
