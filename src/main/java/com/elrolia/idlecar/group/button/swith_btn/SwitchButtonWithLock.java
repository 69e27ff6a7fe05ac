/*
 * A switch button that can cover itself with a locked overlay: a locked background, a lock icon
 * and a bold caption, grouped and drawn above the parent's images. updateOtherUnlockBtn stores the
 * locked flag and shows or hides the overlay; refresh does the same after the parent's refresh.
 * The flag starts true, yet the overlay stays hidden until one of those two calls runs.
 */
package com.elrolia.idlecar.group.button.swith_btn;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;

public class SwitchButtonWithLock extends SwitchButton{

    private MyImage btnLocked;
    private MyImage lockIcon;
    private MyLabel contentLocked;

    private Group otherLockGroup;

    private boolean locked=true;

    public SwitchButtonWithLock(MainGame game,String text) {
        super(game,text);

        // This private init is separate from SwitchButton's private init. It runs after super has
        // built the base images whose sizes it reads.
        init();
    }

    private void init(){
        otherLockGroup=new Group();

        //锁定状态的按钮
        btnLocked=new MyImage(game.imageAssets.getComSwitchBtnLocked(),WIDTH,HEIGHT);
        btnLocked.setPosition(btnUnselected.getWidth()/2-btnLocked.getWidth()/2,btnUnselected.getHeight()-btnLocked.getHeight());

        lockIcon=new MyImage(game.imageAssets.getComIconLock());
        contentLocked=new MyLabel(text,game.fontAssets.getLhf36BoldStyle());
        // The lock icon and caption are centred as one block with a 7 px gap and both raised 4 px.
        // With the button 358 wide, an icon 30 wide and a caption 100 wide, the block is 137 wide,
        // so the icon starts at 179-68.5=110.5.
        lockIcon.setPosition(btnLocked.getX()+btnLocked.getWidth()/2-(lockIcon.getWidth()+contentLocked.getWidth()+7)/2,
                btnLocked.getY()+btnLocked.getHeight()/2-lockIcon.getHeight()/2+4);
        contentLocked.setPosition(btnLocked.getX()+lockIcon.getRight()+7,
                btnLocked.getY()+btnSelected.getHeight()/2-contentLocked.getHeight()/2+4);

        otherLockGroup.addActor(btnLocked);
        otherLockGroup.addActor(lockIcon);
        otherLockGroup.addActor(contentLocked);
        // Added after the parent's children, so the overlay draws over the selected and unselected
        // images and blocks them from view.
        addActor(otherLockGroup);
        otherLockGroup.setVisible(false);
    }

    @Override
    public void refresh() {
        super.refresh();

        updateLocked();
    }

    @Override
    public void keepOriginAspectRatio() {
        super.keepOriginAspectRatio();
        contentLocked.setAlignment(Align.left,Align.center);
        contentLocked.setScale(game.adaptiveVector.x,game.adaptiveVector.y);
    }

    private void updateLocked(){
        if(locked){
            otherLockGroup.setVisible(true);
        }else{
            otherLockGroup.setVisible(false);
        }
    }

    public void updateOtherUnlockBtn(boolean locked){
        this.locked=locked;
        updateLocked();
    }
}
