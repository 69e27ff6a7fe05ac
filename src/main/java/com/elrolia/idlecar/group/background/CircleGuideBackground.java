/*
 * Dims a 720 by 1200 area with a translucent nine-patch shelter whose border widths are recomputed
 * from a focus point and radius before every draw, so the middle cell becomes a box of twice the
 * scaled radius around that point. focus either sets the point and radius at once, or starts a
 * TemporalAction on the shelter image that moves the shared radius field from a start value to a
 * result value. Each draw reads whatever radius the action last wrote.
 */
package com.elrolia.idlecar.group.background;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.BaseGroup;

public class CircleGuideBackground extends BaseGroup {

    private NinePatch ninePatch;
    private MyImage shelter;

    /**
     * The starting border sizes set in init are overwritten by calculateParam on the first draw.
     */
    private float leftWidth, rightWidth, topHeight, bottomHeight;
    private Vector2 center = new Vector2();
    private Vector2 temp = new Vector2();
    private float radius;


    public CircleGuideBackground(MainGame game){
        super(game);
        init();
    }

    private void init() {
        setSize(720, 1200);
        ninePatch = new NinePatch(game.imageAssets.gainMainGuideShelter(), 4,4,4,4);
        shelter=new MyImage(ninePatch);
        leftWidth=200;
        ninePatch.setLeftWidth(leftWidth);
        rightWidth=200;
        ninePatch.setRightWidth(rightWidth);
        topHeight=660;
        ninePatch.setTopHeight(topHeight);
        bottomHeight=220;
        ninePatch.setBottomHeight(bottomHeight);
        shelter.setSize(getWidth(),getHeight());
        shelter.setPosition(getWidth()/2-shelter.getWidth()/2,getHeight()/2-shelter.getHeight()/2);
        shelter.setColor(1,1,1,0.55f);

        addActor(shelter);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        calculateParam();
        super.draw(batch, parentAlpha);
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    public void focus(Vector2 center,float radius){
        this.center.set(center);
        this.radius=radius;

        // Cancels any running animation, which would otherwise keep rewriting radius over this
        // value.
        shelter.clearActions();
    }

    public void focus(Vector2 center, float resultRadius, float startRadius, float duration){
        this.center.set(center);
        this.radius=startRadius;

        TemporalAction action = new TemporalAction(){
            @Override
            protected void update(float percent) {
                // percent 0 gives startRadius and percent 1 gives resultRadius; with start 300 and
                // result 100, percent 0.5 gives 200.
                radius=resultRadius+(startRadius-resultRadius)*(1-percent);
            }
        };
        action.setDuration(duration);

        shelter.clearActions();
        shelter.addAction(action);
    }

    /**
     * With center (360,600), radius 100 and adaptiveVector (1,1): left 260, right 720-460=260, top
     * 1200-700=500, bottom 500, leaving a 200 by 200 middle cell. Before any focus call, center is
     * the origin and radius is 0.
     */
    private void calculateParam(){
        temp.x=radius*game.adaptiveVector.x;
        temp.y=radius*game.adaptiveVector.y;
        leftWidth=center.x-temp.x;
        rightWidth=getWidth()-(center.x+temp.x);
        topHeight=getHeight()-(center.y+temp.y);
        bottomHeight=center.y-temp.y;

        ninePatch.setLeftWidth(leftWidth);
        ninePatch.setRightWidth(rightWidth);
        ninePatch.setBottomHeight(bottomHeight);
        ninePatch.setTopHeight(topHeight);
    }
}
