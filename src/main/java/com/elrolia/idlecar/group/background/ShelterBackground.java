/*
 * Covers an area (1080 by 1800 unless given) with the shelter image tinted to a chosen alpha, 0.6
 * by default. Every constructor delegates to the four-argument one, which stores alpha and size
 * before init so init can read them. setAlpha changes only the tint alpha and keeps the colour
 * white.
 */
package com.elrolia.idlecar.group.background;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.BaseGroup;

public class ShelterBackground extends BaseGroup {

    private static final float DEFAULT_ALPHA = 0.6f;
    private MyImage shelter;

    private float alpha;

    private int width,height;

    public ShelterBackground(MainGame game){
        this(game,DEFAULT_ALPHA);
    }

    public ShelterBackground(MainGame game,int width,int height){
        this(game,DEFAULT_ALPHA,width, height);
    }

    public ShelterBackground(MainGame game,float alpha){
        this(game,alpha,1080,1800);
    }

    public ShelterBackground(MainGame game,float alpha,int width,int height){
        super(game);
        this.alpha=alpha;
        this.width=width;
        this.height=height;
        init();
    }

    private void init() {
        // The group takes the same size as the image, so its bounds match what is drawn.
        setSize(width,height);


        shelter = new MyImage(game.imageAssets.getComShelter(),width,height);
        shelter.setColor(1,1,1,alpha);

        addActor(shelter);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }


    public void setAlpha(float alpha){
        this.alpha=alpha;
        shelter.setColor(1,1,1,alpha);
    }
}
