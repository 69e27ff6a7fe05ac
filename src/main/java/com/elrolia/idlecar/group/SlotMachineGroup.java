/*
 * A horizontal slot-machine reel: eight reward items in a row scroll left through three phases,
 * then a frame animation and fire particles play before completion is reported. The caller drives
 * a spin with scrollBegin, scrollMiddle, then scrollEnd. The first two only queue actions into
 * per-item SequenceActions and scrollEnd attaches them, so nothing moves until scrollEnd runs.
 * When the last item's deceleration ends, actionFinished starts the frame and fire effects. Once
 * both report done, the ScrollState given to addStateCall is told after a short delay. The outer
 * group also stacks three background pieces, an arrow and a light animation around the reel.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.esotericsoftware.spine.AnimationState;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendParticleActor;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.my2d.actions.CycleAccelerateAction;
import com.elrolia.idlecar.my2d.actions.CycleDecelerateAction;
import com.elrolia.idlecar.my2d.actions.CycleMoveByAction;

public class SlotMachineGroup extends BaseGroup {

    private MyImage backgroundUp;
    private MyImage backgroundMiddle;

    private ScrollGroup scrollGroup;

    private MyImage backgroundDown;
    private MyImage arrow;

    private Group lightGroup;
    private MyExtendSpineActor lightSpineActor;

    private ScrollState scrollState;

    public SlotMachineGroup(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        backgroundUp = new MyImage(game.imageAssets.getSpinSlotBgUp());
        backgroundMiddle = new MyImage(game.imageAssets.getSpinSlotBgMiddle());
        backgroundDown = new MyImage(game.imageAssets.getSpinSlotBgDown());

        // Backgrounds stack bottom-up: down at the origin, middle on down's top edge, up on
        // middle's top edge.
        backgroundDown.setPosition(0,0);
        backgroundMiddle.setPosition(0,backgroundDown.getTop());
        backgroundUp.setPosition(0,backgroundMiddle.getTop());

        // The reel has the middle section's size, so centring it on that section puts it exactly
        // over it.
        scrollGroup = new ScrollGroup(game,backgroundMiddle.getWidth(),backgroundMiddle.getHeight());
        scrollGroup.setPosition(
                backgroundMiddle.getX()+backgroundMiddle.getWidth()/2-scrollGroup.getWidth()/2,
                backgroundMiddle.getY()+backgroundMiddle.getHeight()/2-scrollGroup.getHeight()/2
        );

        arrow = new MyImage(game.imageAssets.getSpinSlotArrow(),88,393);
        // Centred on the middle section, nudged 0.8 units down.
        arrow.setPosition(
                backgroundMiddle.getX()+backgroundMiddle.getWidth()/2-arrow.getWidth()/2,
                backgroundMiddle.getY()+backgroundMiddle.getHeight()/2-arrow.getHeight()/2 - 0.8f
        );

        lightSpineActor = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getSpinLightData());
        lightSpineActor.setPosition(0,0);
        lightSpineActor.setAnimation("idle",true);

        lightGroup = new Group();
        lightGroup.setSize(
                720f,
                0f // 情况特殊，所以手动设置高度为0，便于布局和居中
        );
        lightGroup.addActor(lightSpineActor);
        // Because the group's height is zero, the light sits 398 below the group's bottom edge.
        // The scale origin set in keepOriginAspectRatio becomes the bottom-centre point (360, 0).
        lightSpineActor.setPosition(0,-398f);

        // Add order sets draw order: the reel draws above the middle and upper backgrounds but
        // under the lower piece, arrow and light.
        this.addActor(backgroundMiddle);
        this.addActor(backgroundUp);
        this.addActor(scrollGroup);
        this.addActor(backgroundDown);
        this.addActor(arrow);
        this.addActor(lightGroup);
    }

    @Override
    public void keepOriginAspectRatio() {

        // Only when the horizontal adaptive factor is below 1 are the backgrounds and light
        // stretched horizontally by its reciprocal about their origins; for example, x = 0.8 gives
        // a horizontal scale of 1.25. The reel and arrow are not scaled.
        if(game.adaptiveVector.x < 1 ){
            backgroundUp.setOrigin(backgroundUp.getWidth()/2,backgroundUp.getHeight()/2);
            backgroundUp.setScale(1/(game.adaptiveVector.x),1);

            backgroundMiddle.setOrigin(backgroundMiddle.getWidth()/2,backgroundMiddle.getHeight()/2);
            backgroundMiddle.setScale(1/(game.adaptiveVector.x),1);

            backgroundDown.setOrigin(backgroundDown.getWidth()/2,backgroundDown.getHeight()/2);
            backgroundDown.setScale(1/(game.adaptiveVector.x),1);

            lightGroup.setOrigin(lightGroup.getWidth()/2,lightGroup.getHeight()/2);
            lightGroup.setScale(1/(game.adaptiveVector.x),1);
        }
    }



    public interface ScrollState{
        void finish();
    }

    /**
     * Holds one callback, so a later call replaces the earlier one. It must be set before a spin
     * finishes, because animationAllFinishHandle calls finish without a null check.
     */
    public void addStateCall(ScrollState scrollState){
        this.scrollState = scrollState;
    }

    /**
     * Clears only actions on the reel group itself, that is, a pending delayed start of the frame
     * and fire effects. The item sequences live on the SlotItems and are not touched.
     */
    public void clearScroll(){
        scrollGroup.clearActions();
    }

    public void scrollBegin(int index){
        // Acceleration distance in item widths: with the target at spin position 3 and item 0 at
        // position 1, loop = 16 - 3 - 1 = 12.
        int loop = 16 - game.data.getSpinItemPosition(index) - game.data.getSpinItemPosition(0);
        scrollGroup.scrollBegin(loop);
    }

    public void scrollMiddle(){
        scrollGroup.scrollMiddle();
    }

    public void scrollEnd(int index){
        int targetPosition = game.data.getSpinItemPosition(index);
        int firstPosition = game.data.getSpinItemPosition(0);
        // Same example: offset = 8 - 1 + 3 = 10, so the last phase travels 18 widths. The light
        // switches to play here because this is when the reel starts moving.
        scrollGroup.scrollEnd(8 - firstPosition + targetPosition);
        lightSpineActor.setAnimation("play",true);
    }

    /**
     * Reached from the last item's deceleration end; the light goes to its end animation while the
     * reel schedules its finishing effects.
     */
    private void actionFinished(){
        scrollGroup.actionFinished();
        lightSpineActor.setAnimation("end",true);
    }

    /**
     * Holds the eight items and their reusable SequenceActions. Two flags record whether the frame
     * animation and the fire effect have finished, and both must be true before the finish
     * callback runs.
     */
    private class ScrollGroup extends BaseGroup{

        private SlotItem[] slotItems;
        private SequenceAction[] sequenceActions;
        private MyExtendSpineActor frameSpineActor;
        private MyExtendParticleActor[] fireParticleActor;

        private boolean frameFinish = false;
        private boolean fireFinish = false;

        public ScrollGroup(MainGame game,float width,float height) {
            super(game);
            this.setSize(width,height);
            init();
        }

        private void init() {
            slotItems = new SlotItem[8];
            sequenceActions = new SequenceAction[8];

            for (int i = 0;i < slotItems.length; i++ ){
                // Reward types are read with 1-based keys, i + 1, and that key is the index each
                // SlotItem uses for its image and text.
                slotItems[i] = new SlotItem(game,game.data.getSpinRewardType(i+1));
                // Item i's left edge is (3.5 - i) item widths left of centre, so item 3 is centred
                // on the reel and the row spans 3.5 widths left and 4.5 right.
                slotItems[i].setPosition(
                        getWidth()/2-slotItems[i].getWidth()*(3+0.5f-i),
                        getHeight()/2-slotItems[i].getHeight()/2
                );
                addActor(slotItems[i]);

                sequenceActions[i] = new SequenceAction();
            }

            frameSpineActor = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getSpinFrameData());
            frameSpineActor.setPosition(getWidth()/2,getHeight()/2);

            addActor(frameSpineActor);
            frameSpineActor.setVisible(false);


            // The frame animation is started once per spin, so its complete event sets
            // frameFinish; the shared check then waits for the fire effect as well.
            frameSpineActor.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){

                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);

                    frameFinish = true;
                    animationAllFinishHandle();
                }
            });

            fireParticleActor = new MyExtendParticleActor[4];

            for (int i =0; i < fireParticleActor.length;i++){
                fireParticleActor[i] = new MyExtendParticleActor(game.particleAssets.getSpinFireEffect());
                // Emitters sit along the bottom edge at one fifth of an item width plus one item
                // width per emitter, across the first four item positions.
                fireParticleActor[i].setPosition(
                        slotItems[0].getWidth()/5+slotItems[0].getWidth()*i,
                        0
                );

                addActor(fireParticleActor[i]);
                fireParticleActor[i].setVisible(false);
            }
            // Only the fourth emitter reports completion, so its finish alone sets fireFinish.
            fireParticleActor[3].addStateListener(() -> {
                fireFinish = true;
                animationAllFinishHandle();
            });
        }

        private void animationAllFinishHandle(){
            // Called by both listeners, and whichever finishes second triggers the hide and the
            // delayed callback. The flags stay true until actionFinished resets them.
            if(fireFinish&&frameFinish){
                frameSpineActor.setVisible(false);

                for (MyExtendParticleActor particleActor : fireParticleActor){
                    particleActor.setVisible(false);
                }

                DelayAction delayAction = Actions.delay(0.3f);
                Action action = runnableAction(() ->{
                    scrollState.finish();
                });

                // Clearing first stops a repeated trigger from queuing a second finish call.
                frameSpineActor.clearActions();
                frameSpineActor.addAction(Actions.sequence(delayAction,action));
            }

        }

        private void scrollBegin(int loop){

            for (int i =0; i < slotItems.length; i++){
                // reset empties the sequence, so each spin starts with fresh phases; scrollMiddle
                // and scrollEnd only append to it.
                sequenceActions[i].reset();

                CycleAccelerateAction action = new CycleAccelerateAction();
                action.setAmount(-slotItems[i].getWidth()*loop,0);
                // Duration scales with distance at 0.15 s per item width, so 12 widths take 1.8 s.
                action.setDuration(loop*0.15f);

                // Each item's action gets the previous item as brother, with item 0 taking item 7,
                // so the eight items form a ring.
                if(i != 0){
                    action.setBrother(slotItems[i-1]);
                }else {
                    action.setBrother(slotItems[7]);
                }

                sequenceActions[i].addAction(action);
            }
        }

        private void scrollMiddle(){

            for (int i = 0;i < slotItems.length; i++ ){

                CycleMoveByAction action = new CycleMoveByAction();
                // Constant-speed phase: one lap of eight item widths in 0.6 s. Calling it more
                // than once per spin appends further laps.
                action.setAmount(-8*slotItems[i].getWidth(),0);
                action.setDuration(0.6f);

                if(i != 0){
                    action.setBrother(slotItems[i-1]);
                }else {
                    action.setBrother(slotItems[7]);
                }

                sequenceActions[i].addAction(action);
            }
        }

        private void scrollEnd(int offset){
            for (int i = 0;i < slotItems.length; i++ ){

                CycleDecelerateAction action;

                // Only the last item overrides end, because every item gets the same distance and
                // duration; its end stands for the whole reel stopping.
                if(i==slotItems.length - 1 ){
                     action = new CycleDecelerateAction(){
                        @Override
                        protected void end() {
                            super.end();

                            SlotMachineGroup.this.actionFinished();
                        }
                    };
                }else {
                    action = new CycleDecelerateAction();
                }


                action.setAmount(-(8+offset)*slotItems[i].getWidth(),0);
                // Offset 10 gives 10 * 0.15 + 1.1 = 2.6 s.
                action.setDuration(offset*0.15f + 1.1f);

                if(i != 0){
                    action.setBrother(slotItems[i-1]);
                }else {
                    action.setBrother(slotItems[7]);
                }

                sequenceActions[i].addAction(action);

                // Attaching happens here, so the phases queued by scrollBegin and scrollMiddle
                // only start now. Clearing first drops any sequence still running from an earlier
                // spin.
                slotItems[i].clearActions();
                slotItems[i].addAction(sequenceActions[i]);
            }
        }


        public void actionFinished(){


            // After 0.1 s both flags are reset and the frame and all four emitters start together.
            // Clearing the group's actions first keeps only one pending start.
            DelayAction delayAction = Actions.delay(0.1f);

            Action action = runnableAction(() ->{
                frameFinish = false;
                fireFinish = false;

                frameSpineActor.setVisible(true);
                frameSpineActor.setAnimation("animation",false);

                for (MyExtendParticleActor particleActor : fireParticleActor){
                    particleActor.setVisible(true);
                    particleActor.start();
                }

            });

            this.clearActions();
            this.addAction(Actions.sequence(delayAction,action));
        }

        @Override
        public void keepOriginAspectRatio() {

        }

        @Override
        public void refresh() {

        }
    }

    @Override
    public void refresh() {

    }


    /**
     * One reward tile: a background, an icon raised 25 units above centre, and an amount label
     * centred horizontally at height 45. Images and text are looked up by the reward type passed
     * in.
     */
    private class SlotItem extends BaseGroup {

        private MyImage background;
        private MyImage icon;
        private MyLabel count;

        private int index;

        private SlotItem(MainGame game,int index) {
            super(game);
            this.index = index;
            init();
        }

        private void init() {
            background = new MyImage(game.imageAssets.getSpinSlotItemBg());
            background.setPosition(0,0);
            icon = new MyImage(game.imageAssets.getSpinSlotIcon(game.data.getSpinImageName(index)));
            icon.setPosition(
                    background.getWidth()/2 - icon.getWidth()/2,
                    background.getHeight()/2 - icon.getHeight()/2 + 25f
            );

            count = new MyLabel(game.data.getSpinText(index),game.fontAssets.getLhf46Style());
            count.setPosition(background.getWidth()/2-count.getWidth()/2,45f);


            this.addActor(background);
            this.addActor(icon);
            this.addActor(count);

            this.setSize(background.getWidth(),background.getHeight());
        }

        @Override
        public void keepOriginAspectRatio() {

        }

        @Override
        public void refresh() {

        }
    }
}
