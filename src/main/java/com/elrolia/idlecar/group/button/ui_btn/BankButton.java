/*
 * Builds a fixed 109 by 125 tab button that centres an icon and places a cyan SHOP caption below
 * it. It keeps a selected flag that callers set, and its refresh and aspect-ratio hooks do
 * nothing.
 */
package com.elrolia.idlecar.group.button.ui_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

public class BankButton extends BaseButton {

    private final static int WIDTH = 109;
    private final static int HEIGHT = 125;

    private MyImage icon;
    private MyLabel content;
    private boolean selected = false;

    public BankButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        this.setSize(WIDTH, HEIGHT);

        icon = new MyImage(game.imageAssets.getUiBankBtnSelect());
        icon.setPosition(this.getWidth() / 2 - icon.getWidth() / 2,
                this.getHeight() / 2 - icon.getHeight() / 2);

        // Turns on colour markup for the shared 16-point font, so the [#2ad4ff]...[] tags are
        // drawn as colour rather than shown as text; every label using this font is affected.
        game.fontAssets.getLhf16OriginStyle().font.getData().markupEnabled = true;
        content = new MyLabel("[#2ad4ff]SHOP[]",
                game.fontAssets.getLhf16OriginStyle());
        // The caption is centred horizontally and sits 16 units above the bottom edge, below the
        // icon.
        content.setPosition(
                this.getWidth() / 2 - content.getWidth() / 2, 16);

        this.addActor(icon);
        this.addActor(content);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }
}
