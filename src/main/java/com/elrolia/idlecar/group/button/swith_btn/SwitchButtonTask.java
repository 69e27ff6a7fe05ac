/*
 * Toggle button with a centered text label. When selected it shows the select background and plain
 * text; when unselected it shows the unselect background and wraps the text in a color markup tag.
 * It starts selected with all listeners removed, and the look changes only when setSelected or
 * refresh calls updateBtn.
 */
package com.elrolia.idlecar.group.button.swith_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

/*
 * 用来实现如下功能：
 * 输入一串字符串，生成按钮
 * 根据是否选中切换背景图片和文字颜色
 */
public class SwitchButtonTask extends BaseButton {

    // 拥有的常见图片
    public MyImage background;

    // 其他
    public MyLabel content;
    public String text;
    public boolean selected;

    public SwitchButtonTask(MainGame game, String text) {
        super(game);

        this.text = text;
        this.selected = true; // 一开始都是选中的

        init();

        // Runs after init, so any listener added during construction, including by BaseButton, is
        // removed.
        clearListeners();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getTaskSwitchBtnTaskSelect());
        background.setPosition(0, 0);


        // Enables markup on the font itself, so every label drawn with the Lhf30 font parses color
        // tags from now on.
        game.fontAssets.getLhf30Style().font.getData().markupEnabled = true; // 未选中时的文字使用颜色标记
        content = new MyLabel(text, game.fontAssets.getLhf30Style());
        // Horizontally centered and raised 4 pixels above vertical center.
        content.setPosition(background.getWidth() / 2 - content.getWidth() / 2, background.getHeight() / 2 - content.getHeight() / 2 + 4);

        addActor(background);
        addActor(content);
        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void refresh() {

        updateBtn();
    }

    @Override
    public void keepOriginAspectRatio() {
        content.setAlignment(Align.center, Align.center);
        // Aligns text to the label's center, then scales it by the game's adaptive vector.
        content.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
    }

//====================================================================================================================================================================================

    public void setSelected(boolean selected) {
        this.selected = selected;
        updateBtn();
    }


    public boolean isSelected() {
        return selected;
    }

    /*
     * 根据当前状态，修改按钮元素的外貌
     */
    private void updateBtn() {
        if (selected) {
            background.setDrawable(game.imageAssets.getTaskSwitchBtnTaskSelect());
            content.setText(text);
        } else {
            background.setDrawable(game.imageAssets.getTaskSwitchBtnTaskUnSelect());
            // The tag colors the text and [] pops back to the previous color; the tags themselves
            // are not drawn while markup is enabled.
            content.setText("[#648ace]"+text+"[]");
        }
    }

}
