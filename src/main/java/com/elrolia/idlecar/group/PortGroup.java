/*
 * A 108-by-108 tile made of a background image, a lock icon, a level label and a merge Spine
 * animation, all created once in init and afterwards only shown, hidden or given new textures.
 * setState is the one entry point: it stores the new state and then switches which children are
 * visible and which drawables they use. Choosing unlock changes game.data and then calls
 * setState(blank), so after such a call getState reports blank.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;

public class PortGroup extends BaseGroup {

    private static final int WIDTH = 108;
    private static final int HEIGHT = 108;

    /**
     * locked is the only state that hides the whole tile; every other state keeps it visible and
     * differs in which children show.
     */
    public enum STATE{
        blank, // 背景
        next, // 下一个解锁
        other, // 其他车位
        locked,
        merging,
        unlock,
    }

    private MyExtendSpineActor portMergeSpineActor;
    private MyImage background;
    private MyImage lock;
    private MyLabel level;

    /**
     * Starts as unlock without running the unlock branch, because the constructor never calls
     * setState; until then only the background is visible.
     */
    private STATE state = STATE.unlock;

    public PortGroup(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getUiPortBg(),WIDTH,HEIGHT);
        background.setPosition(0f,0f);

        lock = new MyImage(game.imageAssets.getUiPortLock(1));

        level = new MyLabel("LEVEL8",game.fontAssets.getLhf16OriginStyleIndigo());
        level.setAlignment(Align.center);

        portMergeSpineActor = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getPortMergeData());
        portMergeSpineActor.setPosition(background.getWidth()/2,background.getHeight()/2);


        // Later children draw on top: background first, then merge animation, lock and label.
        this.addActor(background);

        this.addActor(portMergeSpineActor);
        portMergeSpineActor.setAnimation("animation2");
        portMergeSpineActor.setVisible(false);

        this.addActor(lock);
        lock.setVisible(false);
        this.addActor(level);
        level.setVisible(false);

        this.setSize(background.getWidth(),background.getHeight());

    }

    @Override
    public void keepOriginAspectRatio() {

    }

    public void setState(STATE state){
        this.state = state;
        switch (this.state){
            case blank:
                this.setVisible(true);
                lock.setVisible(false);
                level.setVisible(false);
                portMergeSpineActor.setVisible(false);

                background.setDrawable(game.imageAssets.getUiPortBg(),108,108);
                break;
            case next:
                this.setVisible(true);
                lock.setVisible(true);
                level.setVisible(true);
                portMergeSpineActor.setVisible(false);

                background.setDrawable(game.imageAssets.getUiPortBg(),108,108);
                lock.setDrawable(game.imageAssets.getUiPortLock(1));
                // Shows the level after the current one; for example, data level 7 gives LEVEL8.
                level.setText("LEVEL"+(game.data.getLevel()+1));

                // Label and lock are centred as one stacked block: the label's bottom sits half
                // their combined height below the tile centre. The lock goes on the label's top,
                // so the label must be placed first.
                level.setPosition(
                        background.getX()+background.getWidth()/2-level.getWidth()/2,
                        background.getY()+background.getHeight()/2-(level.getHeight()+lock.getHeight())/2
                );

                lock.setPosition(
                        background.getX()+background.getWidth()/2-lock.getWidth()/2,
                        level.getTop()
                );
                break;
            case other:
                this.setVisible(true);
                lock.setVisible(true);
                level.setVisible(false);
                portMergeSpineActor.setVisible(false);

                background.setDrawable(game.imageAssets.getUiPortBgUnlock());
                lock.setDrawable(game.imageAssets.getUiPortLock(2));

                lock.setPosition(
                        background.getX()+background.getWidth()/2-lock.getWidth()/2,
                        background.getY()+background.getHeight()/2-lock.getHeight()/2
                );
                break;
            case locked:
                this.setVisible(false);
                break;

            case merging:
                this.setVisible(true);
                lock.setVisible(false);
                level.setVisible(false);
                portMergeSpineActor.setVisible(true);

                // Loops the same animation2 that init chose for the hidden actor.
                portMergeSpineActor.setAnimation("animation2",true);
                break;
            case unlock:
                this.setVisible(true);
                lock.setVisible(false);
                level.setVisible(false);
                portMergeSpineActor.setVisible(false);

                // 会减一
                game.data.reduceNoRewardPort();
                // Recursing into blank finishes the visuals and overwrites the stored state. Each
                // setState(unlock) call decrements once.
                setState(STATE.blank);
                break;
            default:
                this.setVisible(true);
        }
    }

    public STATE getState(){
        return state;
    }


    @Override
    public void refresh() {

    }
}
