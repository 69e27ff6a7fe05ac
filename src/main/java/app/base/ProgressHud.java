/*
 * A HUD ribbon with a progress bar flanked by current-level and next-level emblems and a centered
 * percent label. The layout is built once in init. After that, updateLevelIcons and updateProgress
 * pull their values from context.billing whenever they are called. The widget's size matches the
 * bar.
 */
package app.base;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

import com.badlogic.gdx.utils.Align;

import format.NumberFormatter;

import progress.ProgressBar2;

/**
 * HUD progress ribbon: left level badge, center progress bar, right next level badge.
 * Updates the level icons and the progress percentage.
 */
public class ProgressHud extends GameWidget {

    private ProgressBar2 progressBar;
    private RegionImage leftIcon;
    private RegionImage rightIcon;
    private ScalableLabel percentLabel;

    /**
     * Starts at 0, so an update that reads progress 0 changes nothing and the label keeps its
     * initial "0%" text.
     */
    private float lastProgress = 0f;

    public ProgressHud(MainGame context) {
        super(context);
        init();
    }

    /** Internal: build bar, icons, and percent label. */
    private void init() {
        progressBar = new ProgressBar2(
                context,
                context.settings.progressBackground(), 284, 30,         // background
                context.settings.progressFill(), 279, 24,               // fill bar
                2.5f, 3f
        );

        leftIcon = new RegionImage(context.settings.levelIcon(16));
        // Centering the origin makes the 0.75 scale shrink the icon around its middle instead of
        // toward its lower-left corner.
        leftIcon.setOrigin(leftIcon.getWidth() / 2f, leftIcon.getHeight() / 2f);
        leftIcon.setScale(0.75f);

        rightIcon = new RegionImage(context.settings.nextLevelIcon(17));     // next stage emblem

        percentLabel = new ScalableLabel("0%", context.economy.percentFont());
        percentLabel.setAlignment(Align.center);
        // The origin is left at its default, so the 1.2 scale grows the label from its lower-left
        // corner.
        percentLabel.setScale(1.2f);

        progressBar.setPosition(0, 0);
        // Each emblem is centered on one end of the bar, so half of it hangs past the bar's edge.
        leftIcon.setPosition(progressBar.getX() - leftIcon.getWidth() / 2f, progressBar.getY() + progressBar.getHeight() / 2f - leftIcon.getHeight() / 2f);
        rightIcon.setPosition(progressBar.getRight() - rightIcon.getWidth() / 2f, progressBar.getY() + progressBar.getHeight() / 2f - rightIcon.getHeight() / 2f);
        percentLabel.setPosition(progressBar.getX() + progressBar.getWidth() / 2f - percentLabel.getWidth() / 2f, progressBar.getY() + progressBar.getHeight() / 2f - percentLabel.getHeight() / 2f + 1);

        addActor(progressBar);
        addActor(leftIcon);
        addActor(rightIcon);
        addActor(percentLabel);
        setSize(progressBar.getWidth(), progressBar.getHeight());
    }

    /** Update left/right stage icons to reflect current/next levels. */
    public void updateLevelIcons() {
        int leftAt = context.billing.getCurrentLevel();
        // Clamps the current level so the right emblem index never exceeds 30. For example, level
        // 34 shows emblems 29 and 30.
        if (leftAt >= 30) leftAt = 29;
        int rightAt = leftAt + 1;
        leftIcon.setAtlasRegion(context.settings.levelIcon(leftAt));
        rightIcon.setAtlasRegion(context.settings.nextLevelIcon(rightAt));
    }

    /** Update progress fill and percent label when progress changes. */
    public void updateProgress() {
        float newProgress = context.billing.getProgress();
        // Exact float comparison: the bar and label are redrawn only when the value has actually
        // changed.
        if (lastProgress != newProgress) {
            lastProgress = newProgress;
            progressBar.setProgress(newProgress);
            percentLabel.setText(NumberFormatter.formatPercent(newProgress));
        }
    }
}
