/*
 * Builds a slot-style panel out of three stacked sprites, a horizontal reel of eight symbol
 * widgets, a frame and a Spine animation, and drives a spin through the reel. A spin is set up by
 * prepareSpin, which queues a forward wrap-around move into each column's sequence. startSpin
 * appends a reverse move and attaches the sequences to the symbols, and settle appends one more
 * relative move. When the last column's reverse move ends, the reel shows an effect animation and
 * four particle highlights. Once both the effect and the fourth highlight have finished, the
 * FinishListener is told after a short delay.
 */
package app.base;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.esotericsoftware.spine.AnimationState;

import app.action.ReverseWrapAroundAction;
import app.action.WrapAroundAction;
import app.action.WrapAroundRelativeAction;
import app.core2.MainGame;
import app.gfx.ParticleActor;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;

public class SlotPanel extends GameWidget {
    private RegionImage topSprite;
    private RegionImage middleSprite;
    private RegionImage bottomSprite;
    private Reel reel;
    private RegionImage frame;
    private Group container;
    private SpineAnimationActor spine;
    /**
     * Receives finish() once the reel's effect animation and fourth highlight have both completed;
     * it must be set before a spin reaches that point, because notifyFinish calls it directly.
     */
    private FinishListener listener;

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public SlotPanel(MainGame context) {
        super(context);
        buildLayout();
    }

    /**
     * Stacks the bottom, middle and top sprites upward from the origin, then centers the reel and
     * the 88 by 393 frame on the middle sprite; the frame sits 0.8 units below exact center.
     */
    private void buildLayout() {
        topSprite = new RegionImage(context.settings.topRegion());
        middleSprite = new RegionImage(context.settings.middleRegion());
        bottomSprite = new RegionImage(context.settings.bottomRegion());
        bottomSprite.setPosition(0, 0);
        middleSprite.setPosition(0, bottomSprite.getTop());
        topSprite.setPosition(0, middleSprite.getTop());
        reel = new Reel(this.context, middleSprite.getWidth(), middleSprite.getHeight());
        reel.setPosition(middleSprite.getX() + middleSprite.getWidth() / 2 - reel.getWidth() / 2,
                middleSprite.getY() + middleSprite.getHeight() / 2 - reel.getHeight() / 2);
        frame = new RegionImage(context.settings.frameRegion(), 88, 393);
        frame.setPosition(middleSprite.getX() + middleSprite.getWidth() / 2 - frame.getWidth() / 2,
                middleSprite.getY() + middleSprite.getHeight() / 2 - frame.getHeight() / 2 - 0.8f);

        // The panel's Spine actor is placed in a 720-wide group so that fitToScreen can stretch
        // the group about its center; the actor sits 398 units below the group origin.
        spine = new SpineAnimationActor(this.context.skeletonRenderer, this.context.session.panelSkeleton());
        spine.setPosition(0, 0);
        spine.setAnimation("idle", true);
        container = new Group();
        container.setSize(720, 0);
        container.addActor(spine);
        spine.setPosition(0, -398);
        // Add order sets draw order: the reel is drawn over the middle and top sprites, the bottom
        // sprite and frame over the reel, and the Spine group over everything.
        addActor(middleSprite);
        addActor(topSprite);
        addActor(reel);
        addActor(bottomSprite);
        addActor(frame);
        addActor(container);
    }

    public interface FinishListener {
        public void finish();
    }

    /**
     * Clears only the reel's own actions, such as a pending delayed restart; the symbols' column
     * sequences keep running.
     */
    public void stopReel() {
        reel.clearActions();
    }

    /**
     * When the horizontal view scale is below 1, stretches the three sprites and the Spine group
     * by its inverse about their centers, e.g. viewScale.x 0.8 gives scaleX 1.25; the reel and
     * frame keep their size.
     */
    public void fitToScreen() {
        if (context.viewScale.x < 1) {
            topSprite.setOrigin(topSprite.getWidth() / 2, topSprite.getHeight() / 2);
            topSprite.setScale(1f / context.viewScale.x, 1);
            middleSprite.setOrigin(middleSprite.getWidth() / 2, middleSprite.getHeight() / 2);
            middleSprite.setScale(1f / context.viewScale.x, 1);
            bottomSprite.setOrigin(bottomSprite.getWidth() / 2, bottomSprite.getHeight() / 2);
            bottomSprite.setScale(1f / context.viewScale.x, 1);

            container.setOrigin(container.getWidth() / 2, container.getHeight() / 2);
            container.setScale(1f / context.viewScale.x, 1);
        }
    }

    /**
     * Queues the first leg of a spin, whose length depends on the result's column offset and
     * column 0's offset; e.g. offsets 5 and 2 give 16 - 5 - 2 = 9 columns over 1.35 seconds. The
     * move runs only once startSpin attaches the sequences.
     */
    public void prepareSpin(int reelSpinResult) {
        int delta = 16 - context.billing.columnOffset(reelSpinResult) - context.billing.columnOffset(0);
        reel.moveColumns(delta);
    }

    /**
     * Appends the final leg and sets the columns moving; with offsets 5 and 2 the reel gets 8 - 2
     * + 5 = 11, which moves each symbol 19 widths over 1.1 + 11 × 0.15 = 2.75 seconds.
     */
    public void startSpin(int reelSpinResult) {
        int index = context.billing.columnOffset(reelSpinResult);
        int baseOffset = context.billing.columnOffset(0);
        reel.stopColumns(8 - baseOffset + index);
        spine.setAnimation("play", true);
    }

    /**
     * Appends a 0.6-second, eight-width relative move to each column's sequence, after whatever
     * that sequence already holds.
     */
    public void settle() {
        reel.settleColumns();
    }

    /**
     * Runs when the last column's reverse move ends; starts the reel's effect cycle and switches
     * the panel animation to its looping end state.
     */
    private void onSpinFinished() {
        reel.scheduleRestart();
        spine.setAnimation("end", true);
    }

    /**
     * One reel cell: a background, an icon centered 25 units above its middle and a label centered
     * horizontally at y 45. The widget takes the background's size, and index selects the icon and
     * text through billing.
     */
    private class Symbol extends GameWidget {
        private RegionImage background;
        private RegionImage icon;
        private ScalableLabel label;
        private int index;

        private void build() {
            background = new RegionImage(context.settings.symbolBackground());
            background.setPosition(0, 0);
            icon = new RegionImage(context.settings.symbolIcon(context.billing.iconId(index)));
            icon.setPosition(background.getWidth() / 2 - icon.getWidth() / 2, background.getHeight() / 2 - icon.getHeight() / 2 + 25);
            label = new ScalableLabel(context.billing.labelText(index), context.economy.font());
            label.setPosition(background.getWidth() / 2 - label.getWidth() / 2, 45f);

            addActor(background);
            addActor(icon);
            addActor(label);
            setSize(background.getWidth(), background.getHeight());
        }

        private Symbol(MainGame context, int index) {
            super(context);
            this.index = index;
            build();
        }
    }

    /**
     * Holds eight symbols in a row, each moved by its own action sequence, plus the end-of-spin
     * effect; spinComplete and stopRequested together gate the finish notification.
     */
    private class Reel extends GameWidget {
        private Symbol[] symbols;
        /**
         * One sequence per symbol, reused across spins: moveColumns resets it and every later step
         * appends to it.
         */
        private SequenceAction[] spinActions;
        private SpineAnimationActor spine;
        private ParticleActor[] highlights;
        private boolean spinComplete = false;
        private boolean stopRequested = false;

        public Reel(MainGame context, float w, float h) {
            super(context);
            setSize(w, h);
            build();
        }

        private void build() {
            symbols = new Symbol[8];
            spinActions = new SequenceAction[8];

            for (int i = 0; i < 8; ++i) {
                // Symbol ids are looked up 1-based. Left edges step by one symbol width, starting
                // 3.5 widths left of the reel's center, and each symbol is centered vertically.
                symbols[i] = new Symbol(context, context.billing.symbolIndex(i + 1));
                symbols[i].setPosition(getWidth() / 2 - symbols[i].getWidth() * (3.5f - i), getHeight() / 2 - symbols[i].getHeight() / 2);
                addActor(symbols[i]);
                spinActions[i] = new SequenceAction();
            }

            spine = new SpineAnimationActor(context.skeletonRenderer, context.session.reelEffectSkeleton());
            spine.setPosition(getWidth() / 2, getHeight() / 2);
            addActor(spine);
            spine.setVisible(false);
            // Completion of the effect animation is one of the two conditions for finishing.
            spine.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(AnimationState.TrackEntry entry) {
                    super.complete(entry);
                    spinComplete = true;
                    tryFinish();
                }
            });
            highlights = new ParticleActor[4];
            for (int i = 0; i < 4; i++) {
                highlights[i] = new ParticleActor(context.localeList.particleEffect());
                // Highlights sit one symbol width apart, each a fifth of a width in from the left
                // edge of its slot.
                highlights[i].setPosition(symbols[0].getWidth() * i + symbols[0].getWidth() / 5f, 0);
                addActor(highlights[i]);
                highlights[i].setVisible(false);
            }
            // Only the fourth highlight reports back, and its callback supplies the second finish
            // condition.
            highlights[3].setListener(() -> {
                onStopRequested();
            });
        }

        /**
         * Both flags are cleared before the effect starts, so a finish needs completions from this
         * cycle.
         */
        private void restart() {
            spinComplete = false;
            stopRequested = false;

            spine.setVisible(true);
            spine.setAnimation("animation", false);
            for (int i = 0; i < 4; i++) {
                highlights[i].setVisible(true);
                highlights[i].start();
            }
        }

        /**
         * Runs restart after 0.1 seconds; clearing first drops any earlier pending restart, so at
         * most one stays queued.
         */
        public void scheduleRestart() {
            DelayAction delayAction = Actions.delay(0.1f);
            Action resetActions = glRunAction(() -> {
                restart();
            });
            clearActions();
            addAction(Actions.sequence(delayAction, resetActions));
        }

        private void notifyFinish() {
            listener.finish();
        }

        // finishes only once both the spine animation and the last highlight are done
        private void tryFinish() {
            if (stopRequested && spinComplete) {
                spine.setVisible(false);
                for (int i = 0; i < 4; i++) {
                    highlights[i].setVisible(false);
                }
                DelayAction delayAction = Actions.delay(0.3f);

                // send finish event
                Action finishAction = glRunAction(() -> {
                    notifyFinish();
                });

                // execute
                spine.clearActions();
                spine.addAction(Actions.sequence(delayAction, finishAction));
            }
        }

        private void onStopRequested() {
            stopRequested = true;
            tryFinish();
        }


        /**
         * Duration is 0.15 seconds per column moved, so the forward leg always runs at one symbol
         * width per 0.15 seconds.
         */
        private void moveColumns(int columnDelta) {
            for (int i = 0; i < symbols.length; ++i) {
                spinActions[i].reset();
                WrapAroundAction column = new WrapAroundAction();
                column.setAmount(-symbols[i].getWidth() * columnDelta, 0);
                column.setDuration(columnDelta * 0.15f);
                // Each symbol is anchored to the one before it and symbol 0 to symbol 7, which
                // closes the strip into a loop.
                if (i != 0) {
                    column.setAnchor(symbols[i - 1]);
                } else {
                    column.setAnchor(symbols[7]);
                }
                spinActions[i].addAction(column);
            }
        }

        private void stopColumns(int columnDelta) {
            // create reverse move
            for (int i = 0; i < symbols.length; ++i) {
                ReverseWrapAroundAction column;
                // Only the last column reports the end of the spin, so onSpinFinished runs once
                // per spin.
                if (i == symbols.length - 1) {
                    column = new ReverseWrapAroundAction() {
                        @Override
                        protected void end() {
                            super.end();
                            onSpinFinished();
                        }
                    };
                } else {
                    column = new ReverseWrapAroundAction();
                }
                // Travels a full loop of eight widths beyond the requested columns, taking 1.1
                // seconds longer than the 0.15-per-column rate alone.
                column.setAmount(-symbols[i].getWidth() * (8 + columnDelta), 0);
                column.setDuration(1.1f + columnDelta * 0.15f);
                if (i != 0) {
                    column.setAnchor(symbols[i - 1]);
                } else {
                    column.setAnchor(symbols[7]);
                }
                spinActions[i].addAction(column);
                // Existing symbol actions are cleared before the shared sequence is attached, so
                // each symbol runs only this spin's sequence.
                symbols[i].clearActions();
                symbols[i].addAction(spinActions[i]);
            }
        }

        private void settleColumns() {
            for (int i = 0; i < symbols.length; ++i) {
                WrapAroundRelativeAction column = new WrapAroundRelativeAction();
                column.setAmount(-symbols[i].getWidth() * 8, 0);
                column.setDuration(0.6f);
                if (i != 0) {
                    column.setAnchor(symbols[i - 1]);
                } else {
                    column.setAnchor(symbols[7]);
                }
                spinActions[i].addAction(column);
            }

        }

    }
}
