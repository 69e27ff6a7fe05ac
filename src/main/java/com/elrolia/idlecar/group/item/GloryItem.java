/*
 * Builds one tournament achievement row: a tier background, an icon and the text "Reach top N in
 * tournament". Types 0–2 get gold, 3–5 silver and all others copper. refresh compares the type's
 * threshold with the player's ranking, then swaps in the grey background, greys the icon and
 * darkens the text when the threshold is not met. Before the first refresh, the tier background
 * shows but the icon is already drawn grey.
 */
package com.elrolia.idlecar.group.item;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.group.BaseGroup;

public class GloryItem extends BaseGroup {
    /**
     * These are passed with every background MyImage, so the tier and grey backgrounds always
     * match in size.
     */
    private static final int HEIGHT = 114;
    private static final int WIDTH = 615;
    private static final int TOP = 0;
    private static final int RIGHT = 8;
    private static final int BOTTOM = 0;
    private static final int LEFT = 180;
    private MyImage background,lockBackground,icon;
    private Group contentItem;
    private MyLabel firstLab,secondLab,thirdLab;
    private int type;
    /**
     * Read by the icon's draw override on every frame and changed only by updateItemState.
     */
    private boolean enable;
    private ShaderProgram shader;

    public GloryItem(MainGame game, int type) {
        super(game);
        this.type = type;
        enable = false;
        init();
    }

    private void init() {
        shader = game.shaderAssets.getGreyShader();
        switch (type){
            case 0:
            case 1:
            case 2:
                background = new MyImage(game.imageAssets.getGloryItemBgGold(),LEFT,RIGHT,TOP,BOTTOM,WIDTH,HEIGHT);
                break;
            case 3:
            case 4:
            case 5:
                background = new MyImage(game.imageAssets.getGloryItemBgSilver(),LEFT,RIGHT,TOP,BOTTOM,WIDTH,HEIGHT);
                break;
                default:
                    background = new MyImage(game.imageAssets.getGloryItemBgCopper(),LEFT,RIGHT,TOP,BOTTOM,WIDTH,HEIGHT);
        }
        background.setPosition(0,0);
         lockBackground = new MyImage(game.imageAssets.getGloryItemBgGrey(),LEFT,RIGHT,TOP,BOTTOM,WIDTH,HEIGHT);
         lockBackground.setPosition(0,0);
        // grey shader while the achievement is not reached
        icon = new  MyImage(game.imageAssets.gainGloryIcon(type)){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (!enable){
                    batch.setShader(shader);
                    super.draw(batch, parentAlpha);
                    batch.setShader(null);
                }else {
                    super.draw(batch, parentAlpha);
                }
            }
        };
        icon.setPosition(30, background.getHeight()/2-icon.getHeight()/2);
        initContentItem();
        // Right-aligns the text 20 px in from the background edge and centres it vertically.
        contentItem.setPosition(background.getRight() -contentItem.getWidth()-20, background.getHeight()/2-contentItem.getHeight()/2);
        addActor(background);
        addActor(lockBackground);
        lockBackground.setVisible(false);
        addActor(icon);
        addActor(contentItem);
        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void refresh() {
        updateItemState();
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    private void initContentItem() {
        contentItem = new Group();
        firstLab = new MyLabel("Reach top ", game.fontAssets.getLhf28BoldStyle());
        firstLab.setPosition(0,0);
        secondLab = new MyLabel(""+ Constants.GLORY.CONTENT[type],game.fontAssets.getLhf28BoldStyle());
        // A fixed 78 px centred slot for the number, so " in tournament" starts at the same x
        // whatever the digit count.
        secondLab.setSize(78, secondLab.getHeight());
        secondLab.setAlignment(Align.center);
        secondLab.setPosition(firstLab.getWidth(), 0);
        thirdLab = new MyLabel(" in tournament",game.fontAssets.getLhf28BoldStyle());
        thirdLab.setPosition(secondLab.getRight(), 0);
        contentItem.addActor(firstLab);
        contentItem.addActor(secondLab);
        contentItem.addActor(thirdLab);
        // The group width is the sum of the three labels, so init can right-align it.
        contentItem.setSize(firstLab.getWidth()+secondLab.getWidth()+thirdLab.getWidth(),firstLab.getHeight());
    }

    private void updateItemState(){
        // With a threshold of 10, a ranking of 7 unlocks the item (10 >= 7) and a ranking of 12
        // leaves it locked.
        enable = Constants.GLORY.CONTENT[type] >= game.data.getPlayerRanking();
        if (enable){
            lockBackground.setVisible(false);
            background.setVisible(true);
            contentItem.setColor(1,1,1,1);
        }else {
            lockBackground.setVisible(true);
            background.setVisible(false);
            contentItem.setColor(0,0,0,0.7f);
        }
    }
}
