/*
 * Toggle button with a text label and a hideable red dot. When selected it shows the select
 * background and plain text; when unselected it shows the unselect background and wraps the text
 * in a color markup tag. The constructor starts selected and removes all listeners, and the
 * visuals follow the flag only after setSelected or refresh runs updateBtn.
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
 * 根据是否选中切换背景图片和文字颜色，并可单独显示或隐藏红点
 */
public class SwitchButtonAchievement extends BaseButton {

    // 拥有的常见图片
    public MyImage background;
    private MyImage dot; // 红点

    // 其他
    public MyLabel content;
    public String text;
    public boolean selected;

    public SwitchButtonAchievement(MainGame game, String text) {
        super(game);

        this.text = text;
        // init draws the selected look directly, which matches this initial value.
        this.selected = true; // 一开始都是选中的

        init();

        // Runs after init, so it removes every listener added so far, including any the BaseButton
        // constructor attached.
        clearListeners();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getTaskSwitchBtnAchievementSelect());
        background.setPosition(0, 0);


        // The flag is set on the font's data, so markup parsing is turned on for every label drawn
        // with this font, not just this one.
        game.fontAssets.getLhf30Style().font.getData().markupEnabled = true; // 未选中时的文字使用颜色标记
        content = new MyLabel(text, game.fontAssets.getLhf30Style());
        // Centered on the background, then moved 16 left and 4 up.
        content.setPosition(background.getWidth() / 2 - content.getWidth()/2 - 16, background.getHeight() / 2 - content.getHeight() / 2 + 4);

        dot = new MyImage(game.imageAssets.getComIconDot());
        // Overlaps the label's top-right corner: its top edge is flush with the label top, and two
        // thirds of its width extend past the label's right edge.
        dot.setPosition(content.getRight() - dot.getWidth()/3, content.getTop()-dot.getHeight());

        addActor(background);
        addActor(content);
        // Added last, so it is drawn above the label.
        addActor(dot);
        dot.setVisible(false);
        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void refresh() {
        updateBtn();
    }

    @Override
    public void keepOriginAspectRatio() {
        content.setAlignment(Align.center, Align.center);
        // Centers text inside the label's box, then scales the label by the game's adaptive vector
        // components.
        content.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
    }

//====================================================================================================================================================================================

    public void setSelected(boolean selected) {
        this.selected = selected;
        updateBtn();
    }

    public void showDot(boolean bool){
        dot.setVisible(bool);
    }

    public boolean isSelected() {
        return selected;
    }

    /*
     * 根据当前状态，修改按钮元素的外貌
     */
    private void updateBtn() {
        if (selected) {
            background.setDrawable(game.imageAssets.getTaskSwitchBtnAchievementSelect());
            content.setText(text);
        } else {
            background.setDrawable(game.imageAssets.getTaskSwitchBtnAchievementUnSelect());
            // libGDX color markup: the tag sets the color and [] restores the previous one, which
            // works only because markup was enabled in init. The label is not resized, so its box
            // keeps the initial text's width.
            content.setText("[#648ace]"+text+"[]");
        }
    }

}
