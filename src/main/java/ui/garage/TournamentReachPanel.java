/*
 * Shows one tournament goal row: "Reach top N in tournament" with a tier icon over a row
 * background. The background art and icon are chosen by tierIndex, and N comes from
 * DiamondAmountTable. refresh() compares N with the player's tournament rank and swaps the
 * background and label color. The icon is drawn through a grayscale shader until that check
 * passes.
 */
package ui.garage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.base.GameWidget;
import app.config.DiamondAmountTable;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

public class TournamentReachPanel extends GameWidget {

    private RegionImage lockedImage, unlockedImage, iconImage;
    private ScalableLabel prefixLabel, targetLabel, suffixLabel;
    private Group labelGroup;
    private ShaderProgram grayscaleShader;

    private int tierIndex;

    public TournamentReachPanel(MainGame context, int tierIndex) {
        super(context);
        this.tierIndex = tierIndex;
        // Starts as not reached, so the icon draws in grayscale and the first background stays
        // until refresh runs.
        reached = false;
        buildLayout();
    }

    private void buildLayout() {
        grayscaleShader = context.profile.getGrayscaleShader();
        // Tiers 0 to 2 use the first row art, 3 to 5 the second, and all others a third.
        switch (tierIndex) {
            case 0:
            case 1:
            case 2:
                lockedImage = new RegionImage(context.settings.tierRowFirst(), 180, 8, 0, 0, 615, 114);
                break;
            case 3:
            case 4:
            case 5:
                lockedImage = new RegionImage(context.settings.tierRowSecond(), 180, 8, 0, 0, 615, 114);
                break;
            default:
                lockedImage = new RegionImage(context.settings.tierRowOther(), 180, 8, 0, 0, 615, 114);
        }
        lockedImage.setPosition(0, 0);
        unlockedImage = new RegionImage(context.settings.tierRowUnreached(), 180, 8, 0, 0, 615, 114);
        unlockedImage.setPosition(0, 0);
        // The anonymous subclass reads the reached field when drawing, so the icon follows the
        // latest refresh with no other update.
        iconImage = new RegionImage(context.settings.tierIcon(tierIndex)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (!reached) {
                    batch.setShader(grayscaleShader);
                    super.draw(batch, parentAlpha);
                    // Setting the shader to null returns the batch to its default shader, so
                    // actors drawn after the icon are not drawn in grayscale.
                    batch.setShader(null);
                } else {
                    super.draw(batch, parentAlpha);
                }
            }
        };
        iconImage.setPosition(
                30,
                lockedImage.getHeight() / 2 - iconImage.getHeight() / 2
        );
        buildLabels();
        labelGroup.setPosition(
                lockedImage.getRight() - labelGroup.getWidth() - 20,
                lockedImage.getHeight() / 2 - labelGroup.getHeight() / 2
        );
        addActor(lockedImage);
        addActor(unlockedImage);
        unlockedImage.setVisible(false);
        addActor(iconImage);
        addActor(labelGroup);
        setSize(
                lockedImage.getWidth(),
                lockedImage.getHeight()
        );
    }

    private void buildLabels() {
        labelGroup = new Group();

        prefixLabel = new ScalableLabel("Reach top ", context.economy.tournamentStyle());
        prefixLabel.setPosition(0, 0);

        targetLabel = new ScalableLabel(DiamondAmountTable.diamondAmounts[tierIndex] + "", context.economy.tournamentStyle());
        // The target number is centered in a fixed 78 px width (alignment 1), so the suffix label
        // starts at the same x whatever the digit count.
        targetLabel.setSize(78, targetLabel.getHeight());
        targetLabel.setAlignment(1);
        targetLabel.setPosition(prefixLabel.getWidth(), 0);

        suffixLabel = new ScalableLabel(" in tournament", context.economy.tournamentStyle());
        suffixLabel.setPosition(targetLabel.getRight(), 0);

        labelGroup.addActor(prefixLabel);
        labelGroup.addActor(targetLabel);
        labelGroup.addActor(suffixLabel);
        // The group's width is the sum of the three labels, and its height is taken from the
        // prefix; buildLayout uses this size to right-align the group 20 px from the row's edge.
        labelGroup.setSize(
                prefixLabel.getWidth() + targetLabel.getWidth() + suffixLabel.getWidth(),
                prefixLabel.getHeight()
        );
    }

    private boolean reached;

    private void updateState() {
        // Reached when the target is at least the current rank; with target 100, rank 37 counts as
        // reached and rank 150 does not.
        reached = DiamondAmountTable.diamondAmounts[tierIndex] >= context.billing.getTournamentRank();
        if (reached) {
            unlockedImage.setVisible(false);
            lockedImage.setVisible(true);
            labelGroup.setColor(1, 1, 1, 1);
        } else {
            unlockedImage.setVisible(true);
            lockedImage.setVisible(false);
            // When not reached, the label group's color is set to black at 0.7 alpha; reaching the
            // target puts it back to white.
            labelGroup.setColor(0, 0, 0, 0.7f);
        }

    }

    public void refresh() {
        updateState();
    }
}
