/*
 * Builds a 720-wide top bar from three groups: a player group with a frame, level digits and an XP
 * bar, a coin counter, and a gem counter with a plus button. All three groups are always built,
 * but the BarType chooses which of them are added: the player and gem groups, the coin and gem
 * groups, or none. Each frame, act rewrites the coin text, and rewrites the gem text only while
 * refresh is enabled. Click and press listeners are added by separate calls after construction.
 * The two collect effects start hidden until playCoinEffect or playGemEffect shows them.
 */
package ui2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.base.DigitStrip;
import app.base.GameWidget;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;

import app.util.NumberFormatter;

import app.widget.FramedProgressBar;
import app.widget.ProgressBar2;

import java.math.BigDecimal;

public class StatusBar extends GameWidget {
	
	private Group playerGroup;
	private RegionImage playerFrame;
	private DigitStrip playerLevelLabel;
    private ProgressBar2 xpBar;
	
	private Group coinGroup;
	private RegionImage coinButton;
	private RegionImage coinBackground;
	private ScalableLabel coinCountLabel;
	
	private Group gemGroup;
	private RegionImage gemButton;
	private RegionImage gemBackground;
	private SpineAnimationActor gemAnimation;
	private RegionImage gemPlusButton;
	private ScalableLabel gemCountLabel;
	private SpineAnimationActor coinEffect;
	private SpineAnimationActor gemEffect;
	/**
	 * Gates only the gem label in act; the coin label is rewritten on every frame regardless.
	 */
	private boolean textRefreshEnabled;
	
	private BarType barType;
	
	public StatusBar(MainGame game, BarType type)	{
		super(game);
		this.textRefreshEnabled = true;
		this.barType = type;
		// Builds all groups before positioning, because the bar's height and the offsets depend on
		// their sizes.
		this.layoutBar();
	}
	
	private void layoutBar() {
		buildPlayerGroup();
		this.buildCoinGroup();
		this.buildGemGroup();
		
		// The height comes from the player group plus 14, even for COIN_BAR and HIDDEN, because
		// that group is always built.
		this.setSize(720, this.playerGroup.getHeight() + 14);
		
		switch(this.barType) {
			case PLAYER_BAR:
				// Places the player group 11 units from the left and the gem group 15 units from
				// the right, both centred vertically.
				this.playerGroup.setPosition(11, this.getHeight() / 2.0F - this.playerGroup.getHeight() / 2.0F);
				this.gemGroup.setPosition(this.getWidth() - this.gemGroup.getWidth() - 15.0F, this.getHeight() / 2.0F - this.gemGroup.getHeight() / 2.0F);
				this.addActor(this.playerGroup);
				this.addActor(this.gemGroup);
				break;
			case COIN_BAR:
				// The coin group is centred horizontally in the 720 width.
				this.coinGroup.setPosition(this.getWidth() / 2.0F - this.coinGroup.getWidth() / 2.0F, this.getHeight() / 2.0F - this.coinGroup.getHeight() / 2.0F);
				this.gemGroup.setPosition(this.getWidth() - this.gemGroup.getWidth() - 15.0F, this.getHeight() / 2.0F - this.gemGroup.getHeight() / 2.0F);
				this.addActor(this.coinGroup);
				this.addActor(this.gemGroup);
				break;
			// No groups are added, so the bar keeps its size but draws nothing, while its refresh
			// methods still update the detached labels.
			case HIDDEN:
				break;
			default:
				break;
		}
		this.coinEffect.setVisible(false);
		this.gemEffect.setVisible(false);
	}
	
	private void buildCoinGroup() {
		this.coinGroup = new Group();
		
		//Coin Background
		this.coinBackground = new RegionImage(this.context.settings.getCoinBackgroundRegion());
		this.coinBackground.setPosition(0, 0);
		
		// Coin button
		this.coinButton = new RegionImage(this.context.settings.getBarRegion(), 180, 35);
		// The button starts at half the background's width, so the background covers the button's
		// left end. For example, a 60-wide background puts the button at x=30 and makes the group
		// 30+180=210 wide.
		this.coinButton.setPosition(this.coinBackground.getWidth() / 2.0F, this.coinBackground.getHeight() / 2.0F - this.coinButton.getHeight() / 2 - 1.0F);
		
		// Coin Text Label
		this.coinCountLabel = new ScalableLabel(NumberFormatter.format(this.context.billing.getCoins()), this.context.economy.getCounterLabelStyle());
		this.coinCountLabel.setAlignment(Align.right);
		// Right-aligned, with its right edge 11 units inside the button's right end.
		this.coinCountLabel.setPosition(this.coinBackground.getWidth() / 2.0F + this.coinButton.getWidth() - this.coinCountLabel.getWidth() - 11.0F, this.coinBackground.getHeight() / 2.0F - this.coinCountLabel.getHeight() / 2);

		
		//Coin SpineAnimationActor
		coinEffect = new SpineAnimationActor(this.context.skeletonRenderer, this.context.session.getCollectEffectSkeleton());
		coinEffect.setPosition(coinButton.getX() + coinButton.getWidth() / 2.0F, coinButton.getY() + coinButton.getHeight() / 2);
		
		this.coinGroup.addActor(this.coinButton);
		// The button is added first so the background icon is drawn over it.
		this.coinGroup.addActor(this.coinBackground);
		this.coinGroup.addActor(this.coinCountLabel);
		this.coinGroup.addActor(coinEffect);
		this.coinGroup.setSize(this.coinBackground.getWidth() / 2 + this.coinButton.getWidth(), this.coinBackground.getHeight());
	}
	
	/**
	 * Attaches a gem-shop click handler and a press animation to gemGroup. Each call adds another
	 * pair, so calling twice opens the shop twice per click. clearCoinListeners removes them all.
	 */
	public void addCoinListeners() {
		this.gemGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				 super.clicked(event, x, y);
				 context.gameScreen.openGemShop();
			}
		});
		this.gemGroup.addListener(new GemPressListener());
	}
	
	public void addPlayerListeners() {
		this.playerGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				 context.gameScreen.openPlayerInfo();
				// The event category is "Others" joined directly to context.adSuffix.
				context.reporter.logEvent("Others" + context.adSuffix, "buttons", "info");
			}
		});
		this.playerGroup.addListener(new FramePressListener());
	}
	
	private class GemPressListener extends ClickListener {
		/**
		 * These fields persist across presses, so touchUp restores whatever scale was last
		 * captured.
		 */
		float baseScaleX, baseScaleY;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Scale is captured at press, unless an animation is still running, so touchUp can restore it.
			if (gemPlusButton.getActions().size == 0) {
				baseScaleX = gemPlusButton.getScaleX();
				baseScaleY = gemPlusButton.getScaleY();
			}
			gemPlusButton.setOrigin(
			gemPlusButton.getWidth() / 2,
			gemPlusButton.getHeight() / 2);
			
			// 5/60 of a second, about 0.083s, or five frames at 60 fps.
			final float multFactor = (1 / 60f * 5);
			// Shrinks the plus button to 90% of its captured scale. clearActions first drops any
			// restore that is still running.
			ScaleToAction toAction = Actions.scaleTo(baseScaleX * 0.9f, baseScaleY * 0.9f, multFactor);
			gemPlusButton.clearActions();
			gemPlusButton.addAction(toAction);
			return super.touchDown(event, x, y, pointer, button);
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// touchUp plays the sound on every release that follows a touchDown, including one
			// dragged off the group.
			context.saveStore.playButtonSound();
			final float multFactor = (1 / 60f * 5);
			ScaleToAction toAction = Actions.scaleTo(baseScaleX * 1.0f, baseScaleY * 1.0f, multFactor);
			gemPlusButton.clearActions();
			gemPlusButton.addAction(toAction);
			super.touchUp(event, x, y, pointer, button);
		}
	};
	
	public void refreshAll() {
		refreshPlayerLevel();
		refreshCoinText();
		refreshGemText();
	}
	
	/**
	 * Runs each frame, so the labels follow billing without any explicit refresh call.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		this.refreshCoinText();
		if(textRefreshEnabled)
			this.refreshGemText();
	}
	
	private void refreshGemText() {
		this.gemCountLabel.setText(NumberFormatter.format(this.context.billing.getGems()));
	}
	
	private void refreshCoinText() {
		this.coinCountLabel.setText(NumberFormatter.format(this.context.billing.getCoins()));
	}
	
	private void buildGemGroup() {
		this.gemGroup = new Group();
		this.gemBackground = new RegionImage(this.context.settings.getGemBackgroundRegion());
		this.gemBackground.setPosition(0, 0);
		
		this.gemAnimation = new SpineAnimationActor(this.context.skeletonRenderer, this.context.session.getGemSkeleton());
		// Centres the gem animation on the gem background.
		gemAnimation.setPosition(gemBackground.getX() + gemBackground.getWidth() / 2, gemBackground.getY() + gemBackground.getHeight() / 2);
		gemAnimation.setAnimation("animation");
		
		
		this.gemButton = new RegionImage(this.context.settings.getBarRegion(), 197, 34);
		// Sits 3 units further left than the coin button's layout, so it reaches under the
		// background a little more.
		this.gemButton.setPosition(this.gemBackground.getWidth() / 2.0F - 3.0F, this.gemBackground.getHeight() / 2.0F - this.gemButton.getHeight() / 2 - 1.0F);
		this.gemPlusButton = new RegionImage(this.context.settings.getPlusRegion());
		// The plus button's right edge extends 3 units past the gem button's right end.
		this.gemPlusButton.setPosition(this.gemButton.getRight() - this.gemPlusButton.getWidth() + 3,
		this.gemBackground.getHeight() / 2.0F - this.gemPlusButton.getHeight() / 2 - 1.0F);
		
		this.gemCountLabel = new ScalableLabel(NumberFormatter.format(this.context.billing.getGems()), this.context.economy.getCounterLabelStyle());
		this.gemCountLabel.setAlignment(Align.right);
		// The label's right edge stops 8 units left of the plus button, so the count never runs
		// under it.
		this.gemCountLabel.setPosition(this.gemPlusButton.getX() - this.gemCountLabel.getWidth() - 8, this.gemBackground.getHeight() / 2.0F - this.gemCountLabel.getHeight() / 2);
		
		//Gem SpineAnimationActor
		gemEffect = new SpineAnimationActor(this.context.skeletonRenderer, this.context.session.getCollectEffectSkeleton());
		gemEffect.setPosition(gemButton.getX() + gemButton.getWidth() / 2.0F, gemButton.getY() + gemButton.getHeight() / 2);
		
		this.gemGroup.addActor(this.gemButton);
		this.gemGroup.addActor(this.gemBackground);
		this.gemGroup.addActor(this.gemAnimation);
		this.gemGroup.addActor(this.gemPlusButton);
		this.gemGroup.addActor(this.gemCountLabel);
		this.gemGroup.addActor(gemEffect);
		// As with the coins, the width is half the background plus the button width.
		this.gemGroup.setSize(this.gemBackground.getWidth() / 2 + this.gemButton.getWidth(), this.gemBackground.getHeight());
	}
	
	private void buildPlayerGroup() {

		this.playerGroup = new Group();
		this.playerFrame = new RegionImage(this.context.settings.getPlayerFrameRegion());
		this.playerFrame.setPosition(0, 0);
		// Player level label
		this.playerLevelLabel = new DigitStrip(this.context);
		this.playerLevelLabel.setContent(this.context.billing.getPlayerLevel() + "", 0);
		this.playerLevelLabel.setPosition(this.playerFrame.getWidth() / 2 - this.playerLevelLabel.getWidth() / 2, this.playerFrame.getHeight() / 2 - this.playerLevelLabel.getHeight() / 2);

		this.xpBar = new FramedProgressBar(this.context, this.context.settings.getBarRegion(), 230, 35, this.context.settings.getXpFillRegion(), 224, 31, 3, 2);
		// 0.17 is the floor that refreshPlayerLevel adds, so an empty bar still shows 17% fill.
		this.xpBar.setProgress(0.17f);
		// The bar starts a quarter of the way across the frame, so the frame covers its left end;
		// the group is the bar's width plus a quarter of the frame.
		this.xpBar.setPosition(this.playerFrame.getWidth() / 4, this.playerFrame.getHeight() / 2 - this.xpBar.getHeight() / 2);
		this.playerGroup.addActor(this.xpBar);
		this.playerGroup.addActor(this.playerFrame);
		this.playerGroup.addActor(this.playerLevelLabel);
		this.playerGroup.setSize(this.xpBar.getWidth() + this.playerFrame.getWidth() / 4, this.playerFrame.getHeight());
	}
	
	public void refreshPlayerLevel() {
		this.playerLevelLabel.setContent(this.context.billing.getPlayerLevel() + "", 0);
		// Computes current over required XP, rounded half-even to 2 decimals. A required XP of
		// zero makes BigDecimal.divide throw ArithmeticException.
		final BigDecimal _2BD = this.context.billing.getCurrentXp().divide(this.context.billing.getRequiredXp(), 2, BigDecimal.ROUND_HALF_EVEN);
        final String currentXPPercentageText  = _2BD.toString();
        // The rounded ratio is scaled into the 0.17–1.0 range. For example, 45/100 gives 0.45,
        // then 0.45×0.83+0.17=0.5435; a ratio above 1 pushes progress past 1.
        final float _0_100f = Float.parseFloat(currentXPPercentageText) * 0.83f;
        this.xpBar.setProgress(_0_100f + 0.17f);
	}
	
	public void enableRefresh() {
		this.textRefreshEnabled = true;
	}
	
	/**
	 * Removes every listener on gemGroup, including both of those added by addCoinListeners.
	 */
	public void clearCoinListeners() {
		this.gemGroup.clearListeners();
	}
	
	public void disableRefresh() {
		this.textRefreshEnabled = false;
	}
	
	public void playGemEffect() {
		this.gemEffect.setVisible(true);
		// Plays the collect effect as animation "2"; playCoinEffect uses "1" on the same skeleton.
		this.gemEffect.setAnimation("2", false);
	}
	
	public void playCoinEffect() {
		this.coinEffect.setVisible(true);
		this.coinEffect.setAnimation("1", false);
	}
	
	private class FramePressListener extends ClickListener {
		float baseScaleX, baseScaleY;
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Captures the frame's scale only when no scale action is running, so a quick second
			// press doesn't capture a half-shrunk value.
			if (playerFrame.getActions().size == 0) {
				baseScaleX = playerFrame.getScaleX();
				baseScaleY = playerFrame.getScaleY();
			}
			playerFrame.setOrigin(
			playerFrame.getWidth() / 2,
			playerFrame.getHeight() / 2);
			
			final float multFactor = (1 / 60f * 5);
			ScaleToAction toAction = Actions.scaleTo(baseScaleX * 0.9f, baseScaleY * 0.9f, multFactor);
			playerFrame.clearActions();
			playerFrame.addAction(toAction);

			playerLevelLabel.clearActions();
			// The level digits are scaled from the frame's captured scale, not their own, so the
			// two stay the same size while pressed.
			playerLevelLabel.addAction(Actions.scaleTo(baseScaleX * 0.9f, baseScaleY * 0.9f, multFactor));
			
			return super.touchDown(event, x, y, pointer, button);
		}
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			context.saveStore.playButtonSound();
			final float multFactor = (1 / 60f * 5);
			ScaleToAction toAction = Actions.scaleTo(baseScaleX * 1.0f, baseScaleY * 1.0f, multFactor);

			playerFrame.clearActions();
			playerFrame.addAction(toAction);

			playerLevelLabel.clearActions();
			// Returns the digits to the frame's captured scale alongside the frame itself.
			playerLevelLabel.addAction(Actions.scaleTo(baseScaleX * 1.0f, baseScaleY * 1.0f, multFactor));
			super.touchUp(event, x, y, pointer, button);
		}
	};
	
	/**
	 * Chosen at construction; layoutBar reads it once to decide which groups are added.
	 */
	public enum BarType {
		HIDDEN, PLAYER_BAR, COIN_BAR
	}

}
