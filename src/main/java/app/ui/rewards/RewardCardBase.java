/*
 * Holds a reward card's kind, title, level and price, and sends each setter through an abstract
 * hook so the concrete card can refresh its own widgets. Each setter stores the field first and
 * then passes the same value to its hook.
 */
package app.ui.rewards;

import java.math.BigDecimal;

import app.base.GameWidget;
import app.core2.MainGame;
import resources.Assets;

public abstract class RewardCardBase extends GameWidget {
    protected int kind;
    protected String title;
    protected int level;
    protected BigDecimal price;

    /**
     * Only stores the fields and calls no hook, because the subclasses build their widgets after
     * super returns, and a hook called here would find those widgets still null.
     */
    public RewardCardBase(MainGame game, int kind, String title, int level, BigDecimal price) {
        super(game);
        this.kind = kind;
        this.title = title;
        this.level = level;
        this.price = price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
        updatePrice(price);
    }

    public void setLevel(int level) {
        this.level = level;
        updateThumbnail(level);
    }

    public void setKind(int kind) {
        this.kind = kind;
        updateKind(kind);
    }

    /**
     * Selecting shows the selection text and deselecting shows the title again. The title field
     * itself is left unchanged.
     */
    public void setSelected(boolean selected) {
        // The base passes the selection state through unchanged, and the cards that have no
        // overlay ignore it.
        setOverlayVisible(selected);
        updateTitle(selected ? Assets.strings.selectionText() : title);
    }

    @Override
    public void setName(String name) {
        // The name is kept as the title so that a later setSelected(false) restores it.
        this.title = name;
        updateTitle(name);
    }

    protected abstract void setOverlayVisible(boolean visible);

    protected abstract void updatePrice(BigDecimal price);

    protected abstract void updateThumbnail(int level);

    protected abstract void updateTitle(String title);

    protected abstract void updateKind(int kind);
}
