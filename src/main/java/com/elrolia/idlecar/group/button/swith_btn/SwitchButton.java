/*
 * A two-state tab button: a selected image and an unselected image, both 358x99, are stacked, and
 * updateBtn shows exactly one of them. The caption relies on font colour markup, so the unselected
 * state can tint the text with a colour tag. It starts selected, but neither image is hidden until
 * refresh or setSelected runs updateBtn.
 */
package com.elrolia.idlecar.group.button.swith_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

public class SwitchButton extends BaseButton {

    public MyImage btnSelected;
    public MyImage btnUnselected;
    public MyLabel content;

    public boolean selected;
    public String text;

    protected static final int WIDTH=358;
    protected static final int HEIGHT=99;

    public SwitchButton(MainGame game,String text) {
        super(game);

        this.text=text;

        this.selected=true;

        init();

        // This runs after init, so any listeners BaseButton registered are dropped; click handling
        // has to be attached by the owner.
        clearListeners();
    }

    private void init(){
        // btnSelected takes the "selected" texture and btnUnselected the "unselected" one;
        // updateBtn shows btnSelected when selected is true.
        btnUnselected=new MyImage(game.imageAssets.getComSwitchBtnUnselected(),WIDTH,HEIGHT);
        btnUnselected.setPosition(0,0);

        btnSelected=new MyImage(game.imageAssets.getComSwitchBtnSelected(),WIDTH,HEIGHT);
        // Centred on the unselected image and raised 1 px.
        btnSelected.setPosition(btnUnselected.getWidth()/2-btnSelected.getWidth()/2,btnUnselected.getHeight()/2-btnSelected.getHeight()/2+1);

        // The flag lives on the BitmapFont's data, so it applies to every label drawn with that
        // font. It must be on before updateBtn sets text containing the colour tag, or the tag
        // would be drawn literally.
        game.fontAssets.getLhf36Style().font.getData().markupEnabled = true;//开启颜色标签
        content=new MyLabel(text,game.fontAssets.getLhf36Style());
        content.setPosition(btnSelected.getWidth()/2-content.getWidth()/2,btnSelected.getHeight()/2-content.getHeight()/2);

        addActor(btnUnselected);
        addActor(btnSelected);
        addActor(content);

        setSize(btnUnselected.getWidth(),btnUnselected.getHeight());
    }

    @Override
    public void refresh() {
        updateBtn();
    }

    @Override
    public void keepOriginAspectRatio() {
        content.setAlignment(Align.center,Align.center);
        content.setScale(game.adaptiveVector.x,game.adaptiveVector.y);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;

        updateBtn();
    }

    public boolean isSelected() {
        return selected;
    }

    private void updateBtn(){
        // Both images are hidden first so that exactly one is visible afterwards.
        btnSelected.setVisible(false);
        btnUnselected.setVisible(false);
        if(selected){
            //选中状态
            btnSelected.setVisible(true);
            content.setText(text);
        }else{
            //未选中状态
            btnUnselected.setVisible(true);
            // The empty [] tag closes the colour, restoring the label's own colour after the text.
            content.setText("[#7182a2]"+text+"[]");
        }
    }
}
