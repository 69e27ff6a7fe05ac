/*
 * Builds the shared card for reward rows: a background, a centred frame, a title, a progress bar
 * with a centred count label, an action button and a done icon that starts hidden. Subclasses call
 * this constructor first and then fill the widgets with their own data. A click on the action
 * button runs claim and then refresh, so the subclass changes the profile before the row rereads
 * it. updateButtons switches between the button and the done icon according to a claim state.
 */
package app.item;

import app.base.GameWidget;
import app.config.MissionData;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.screen.DailyRewardScreen;
import app.widget.ProgressBar2;
import app.ui.ActionButton;
import app.ui.FreeClaimButton;
import app.ui.PurchaseButton;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.math.BigDecimal;

public abstract class ItemBase extends GameWidget {
    protected RegionImage background;
    private RegionImage frame;
    protected ScalableLabel titleLabel;
    protected ProgressBar2 progressBar;
    protected ScalableLabel progressLabel;
    protected ActionButton actionButton;
    protected RegionImage doneIcon;
    protected BigDecimal price;
    /**
     * Records which button class was chosen: false for FreeClaimButton, true for PurchaseButton.
     */
    protected boolean useAltButton;
    protected DailyRewardScreen screen;
    /**
     * The subclasses pass 0 for mission rows, 1 for achievements and 2 for cars. Only 0 affects
     * the button choice here.
     */
    protected int type;
    protected int index;
    /**
     * Starts equal to index and selects the background by parity. setVariant can change it later.
     */
    private int variant;

    public ItemBase(MainGame game, DailyRewardScreen screen, int type, int index) {
        super(game);
        this.screen = screen;
        this.type = type;
        this.index = index;
        this.variant = index;
        buildLayout();
    }

    /**
     * This method is private, so subclass methods of the same name do not override it. It runs
     * inside this constructor, before the subclass constructor body.
     */
    private void buildLayout() {
        // Odd variants use background 2 and even ones use background 1, so index 3 gets 2 and
        // index 4 gets 1, which alternates the rows.
        if (variant % 2 == 1) {
            background = new RegionImage(context.settings.getCardBackground(2), 609, 115);
        } else {
            background = new RegionImage(context.settings.getCardBackground(1), 609, 115);
        }

        background.setPosition(0, 0);

        frame = new RegionImage(context.settings.getCardFrame(), 605, 111, true);
        frame.setPosition(background.getX() + background.getWidth() / 2 - frame.getWidth() / 2,
                background.getY() + background.getHeight() / 2 - frame.getHeight() / 2);

        titleLabel = new ScalableLabel("Merge 20 cars", context.economy.getTitleFont());
        titleLabel.setAlignment(Align.left);
        titleLabel.setPosition(12, background.getHeight() - titleLabel.getHeight() - 17);

        progressBar = new ProgressBar2(context, context.settings.getBarRegion(), 412, 21,
                context.settings.getBarFillRegion(), 408, 19, 2, 1);
        progressBar.setProgress(0.3f);
        progressBar.setPosition(12, 30);

        progressLabel = new ScalableLabel("10/30", context.economy.getProgressFont());

        progressLabel.setAlignment(Align.center);
        progressLabel.setPosition(progressBar.getX() + progressBar.getWidth() / 2 - progressLabel.getWidth() / 2,
                progressBar.getY() + progressBar.getHeight() / 2 - progressLabel.getHeight() / 2);

        // Only a mission row whose flag is 0 gets the free claim button. Every other row gets the
        // purchase button.
        if (type == 0 && MissionData.missionFlags[index] == 0) {
            useAltButton = false;
            actionButton = new FreeClaimButton(context);
        } else {
            useAltButton = true;
            actionButton = new PurchaseButton(context);
        }
        actionButton.setPosition(background.getWidth() - actionButton.getWidth() - 8,
                background.getHeight() / 2 - actionButton.getHeight() / 2);
        actionButton.addListener(new ItemClickListener());

        doneIcon = new RegionImage(context.settings.getDoneRegion());
        doneIcon.setPosition(actionButton.getX() + (actionButton.getWidth() / 2) - doneIcon.getWidth() / 2 + 4,
                background.getHeight() / 2 - doneIcon.getHeight() / 2 + 1);

        addActor(background);
        addActor(frame);
        addActor(progressBar);
        addActor(actionButton);
        addActor(doneIcon);
        // Hidden until updateButtons receives state 2.
        doneIcon.setVisible(false);
        addActor(titleLabel);
        addActor(progressLabel);

        setSize(background.getWidth(), background.getHeight());

    }

    public void setVariant(int variant) {
        this.variant = variant;
        // Swaps the nine-patch region in place rather than rebuilding, so the actor keeps its
        // position and size.
        if (variant % 2 == 1) {
            background.setNinePatchRegion(context.settings.getCardBackground(2), 609, 115);
        } else {
            background.setNinePatchRegion(context.settings.getCardBackground(1), 609, 115);
        }
    }

    protected void updateButtons(int state) {
        // State 2 hides the button behind the done icon. State 1 and any other value show the
        // button.
        if (state == 2) {
            actionButton.setVisible(false);
            doneIcon.setVisible(true);

        } else if (state == 1) {

            actionButton.setVisible(true);
            doneIcon.setVisible(false);

        } else {
            actionButton.setVisible(true);
            doneIcon.setVisible(false);
        }

    }

    protected class ItemClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Claim must run before refresh so the redrawn row reflects the changed profile.
            super.clicked(event, x, y);
            claim();
            refresh();
        }
    }

    protected abstract void claim();

    public abstract void refresh();
}
