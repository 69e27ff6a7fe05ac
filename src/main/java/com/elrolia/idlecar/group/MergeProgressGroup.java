/*
 * A merge progress bar framed by two car icons: the left one shows the level from getMaxCarLevel,
 * and the right one shows a gray icon of the next level. The owner must call updateIcon and
 * updateProgress to pull values from the game data; until then the icons show levels 16 and 17 and
 * the label reads "0%".
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.progress_bar.ProgressBar;
import com.elrolia.idlecar.util.FormatUtil;

public class MergeProgressGroup extends BaseGroup {

    private MyImage carIcon;
    private MyImage carIconGray;
    private MyLabel progressLabel;
    private ProgressBar progressBar;
    /**
     * Caches the last value; updateProgress changes the bar and label only when the new value
     * differs, so repeated calls with the same value do nothing.
     */
    private float progress = 0;

    public MergeProgressGroup(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        progressBar = new ProgressBar(game, game.imageAssets.getMainMergeProgressBack(), 284, 30, game.imageAssets.getMainMergeProgressKnob(), 279, 24, 2.5f, 3);
        carIcon = new MyImage(game.imageAssets.gainMainStaticCar(16));
        carIcon.setOrigin(carIcon.getWidth() / 2, carIcon.getHeight() / 2);
        carIcon.setScale(0.75f, 0.75f);
        carIconGray = new MyImage(game.imageAssets.gainMainGrayCar(17));
        progressLabel = new MyLabel("0%", game.fontAssets.getLhf16OriginStyleIndigo2());
        progressLabel.setAlignment(Align.center);
        progressLabel.setScale(1.2f);

        progressBar.setPosition(0, 0);
        // The left icon is centered on the bar's left end and drawn at 0.75 scale around its own
        // center.
        carIcon.setPosition(progressBar.getX() - carIcon.getWidth() / 2, progressBar.getY() + progressBar.getHeight() / 2 - carIcon.getHeight() / 2);
        // The gray icon is centered on the bar's right end.
        carIconGray.setPosition(progressBar.getRight() - carIconGray.getWidth() / 2, progressBar.getY() + progressBar.getHeight() / 2 - carIconGray.getHeight() / 2);
        progressLabel.setPosition(progressBar.getX() + progressBar.getWidth() / 2 - progressLabel.getWidth() / 2, progressBar.getY() + progressBar.getHeight() / 2 - progressLabel.getHeight() / 2 + 1);

        addActor(progressBar);
        addActor(carIcon);
        addActor(carIconGray);
        addActor(progressLabel);

        setSize(progressBar.getWidth(), progressBar.getHeight());
    }

    public void updateIcon() {
        int maxCarLevel = game.data.getMaxCarLevel();
        // Levels of 30 and above are shown as 29, so the gray next-level icon never goes past 30.
        // For example, level 12 shows 12 and 13, and level 30 shows 29 and 30.
        if (maxCarLevel >= 30) {
            maxCarLevel = 29;
        }
        int maxCarLevelPlus = maxCarLevel + 1;

        carIcon.setDrawable(game.imageAssets.gainMainStaticCar(maxCarLevel));
        carIconGray.setDrawable(game.imageAssets.gainMainGrayCar(maxCarLevelPlus));
    }

    public void updateProgress() {
        float temp = game.data.gainMergeProgress();
        // The comparison is exact, and progress starts at 0, so a stored value of 0 leaves the
        // initial "0%" text untouched.
        if (progress != temp) {
            progress = temp;

            progressBar.setProcess(progress);
            progressLabel.setText(FormatUtil.FloatToPercentile(progress));
        }
    }


    /**
     * implement from BaseGroup begin
     **/
    @Override
    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }
    /** abstract method end**/

}
