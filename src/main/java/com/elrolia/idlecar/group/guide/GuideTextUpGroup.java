/*
 * Guide panel placed near the top. After the parent builds and centers the panel, init moves its
 * center to y = 1200 - 150 = 1050, and keepOriginAspectRatio scales the group around that point.
 */
package com.elrolia.idlecar.group.guide;

import com.elrolia.idlecar.MainGame;

public class GuideTextUpGroup extends GuideTextGroup {

    public GuideTextUpGroup(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        display.setPosition(getWidth() / 2 - display.getWidth() / 2, getHeight() - display.getHeight() - 150);
    }

    @Override
    public void keepOriginAspectRatio() {
        super.keepOriginAspectRatio();

        // The origin sits at the panel's center, so scaling leaves the panel in place.
        setOrigin(getWidth() / 2, getHeight() - 150 - display.getHeight() / 2);
        setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
    }
}
