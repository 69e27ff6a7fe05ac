/*
 * Shows a guide message as a speech panel that slides in from the left. A zero-size inner group
 * holds the background, icon and label around its own origin, so moving that group moves the whole
 * panel. Each setType call replaces the label text, resizes the background to fit it, re-anchors
 * the icon to the background's bottom-right corner, and then starts a slide-in. The slide-in keeps
 * the panel's current height or moves it to the vertical center. centerDisAppear slides the panel
 * back out and then runs a callback.
 */
package com.elrolia.idlecar.group.guide;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.BaseGroup;

public class GuideTextGroup extends BaseGroup {
    /**
     * Default panel size; HEIGHT is also the minimum background height in setType.
     */
    private static final int WIDTH = 514, HEIGHT = 130;
    protected Group display;
    private MyImage background, icon;
    private MyLabel label;

    public GuideTextGroup(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        setSize(720, 1200);

        initDisplayGroup();
        // Because display has size 0, this places its origin at the center plus 200: x = 360 and y
        // = 600 + 200 = 800 in the 720x1200 group.
        display.setPosition(getWidth() / 2 - display.getWidth() / 2, getHeight() / 2 - display.getHeight() / 2 + 200);

        addActor(display);
    }

    private void initDisplayGroup() {
        display = new Group();
        // Zero size keeps display.getWidth()/2 and display.getHeight()/2 at 0 in every position
        // formula, so those formulas place the panel's center.
        display.setSize(0, 0);

        background = new MyImage(game.imageAssets.getComGuideTextBg(), WIDTH, HEIGHT);

        game.fontAssets.getLhf30OriginStyleIndigo().font.getData().setLineHeight(45);
        label = new MyLabel("1", game.fontAssets.getLhf30OriginStyleOffWhite());
        label.setAlignment(Align.center);

        icon = new MyImage(game.imageAssets.getComGuideTextIcon());

        background.setPosition(-background.getWidth() / 2, -background.getHeight() / 2);
        // The icon overlaps the background's right edge by two thirds of its width and hangs a
        // third of its height below the bottom edge.
        icon.setPosition(background.getRight() - icon.getWidth() / 3 * 2, background.getY() - icon.getHeight() / 3);
        label.setPosition(-label.getWidth() / 2, -label.getHeight() / 2 + 5);

        // Add order is draw order: the icon draws over the background, and the label draws on top.
        display.addActor(background);
        display.addActor(icon);
        display.addActor(label);
    }

    @Override
    public void refresh() {

    }

    /**
     * Delegates with zero label offsets and slides in at the current height.
     */
    public void setType(String message) {
        setType(message, 1, 0, 0, false);
    }

    public void setType(String message, boolean initPosition) {
        setType(message, 1, 0, 0, initPosition);
    }

    public void setType(String message, int numberLine) {
        setType(message, 1, 0, 0, false);
    }

    public void setType(String message, int numberLine, boolean initPosition) {
        setType(message, 1, 0, 0, initPosition);
    }

    public void setType(String message, int numberLine, float offSetXlabel, float offSetYlabel, boolean initPosition) {
        label.setText(message);
        // Sizing the label to its preferred size lets the centering below and the background
        // height use the new text's extent.
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        label.setPosition(-label.getWidth() / 2 + offSetXlabel, -label.getHeight() / 2 + 5 + offSetYlabel);

        // background grows with the label but never below its default height
        background.setSize(WIDTH, (label.getHeight() + 40 + numberLine * 10) > HEIGHT ? (label.getHeight() + 40 + numberLine * 10) : HEIGHT);
        // With numberLine 1, a 90 px label gives 90 + 40 + 10 = 140 > 130, so the background is
        // 140 tall; a 60 px label gives 110 and falls back to 130. Re-centering keeps the
        // background symmetric about the origin.
        background.setPosition(-background.getWidth() / 2, -background.getHeight() / 2);

        // The icon is re-anchored because the background's bottom edge moves when its height
        // changes.
        icon.setPosition(background.getRight() - icon.getWidth() / 3 * 2, background.getY() - icon.getHeight() / 3);

        // initPosition chooses the slide-in at the vertical center instead of at the current
        // height.
        if (initPosition) {
            centerAppear();
        } else {
            appear();
        }
    }

    /**
     * Slides the panel off the left edge (x = -720) at the vertical center in 0.2 s, then runs the
     * callback. Clearing actions first stops a running slide-in from overriding the move.
     */
    public void centerDisAppear(Runnable runnable){
        MoveToAction disappearDown = Actions.moveTo(-getWidth(), getHeight()/2-display.getHeight()/2, 0.2f);
        display.clearActions();
        display.addAction(Actions.sequence(disappearDown,runnableAction(runnable)));
    }

    private void appear() {
        // This move has no duration, so the panel jumps off-screen left at once and keeps its
        // current y (800 here, 1050 in the upper variant).
        MoveToAction appearLeft = Actions.moveTo(-getWidth(), display.getY());
        // Overshoots 20 px right of center over 0.2 s, then snaps back in 0.02 s for a small
        // bounce.
        MoveToAction appearRight = Actions.moveTo(getWidth() / 2 - display.getWidth() / 2 + 20, display.getY(),
                0.2f
        );
        MoveToAction shake = Actions.moveTo(getWidth() / 2 - display.getWidth() / 2, display.getY(),
                0.02f
        );

        display.clearActions();
        display.addAction(Actions.sequence(appearLeft, appearRight, shake));
    }

    private void centerAppear() {
        // Starts off-screen left at the vertical center (y = 600), which drops the +200 offset of
        // the default position.
        display.setPosition(-getWidth(), getHeight() / 2 - display.getHeight() / 2);

        MoveToAction appearRight = Actions.moveTo(getWidth() / 2 - display.getWidth() / 2 + 20, getHeight() / 2 - display.getHeight() / 2,
                0.2f
        );
        MoveToAction shake = Actions.moveTo(getWidth() / 2 - display.getWidth() / 2, getHeight() / 2 - display.getHeight() / 2,
                0.02f
        );

        display.clearActions();
        display.addAction(Actions.sequence(appearRight, shake));
    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
