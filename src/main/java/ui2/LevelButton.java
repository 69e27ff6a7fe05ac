/*
 * Draws one level cell: a background image, a completion badge, a count label and two Spine
 * effects, all driven by the level state that billing holds at levelIndex. refresh pulls the
 * count, region, visibility and tint from that state. showLevel either pops the background in or
 * starts a drop: it plays an explosion intro, marks the level unrevealed and can schedule an
 * automatic unlock. The unlock runs from that timer or from a click. It plays the explosion outro,
 * a sound and the level effect, fades the background back in, and then marks the level revealed.
 * The busy flag keeps overlapping unlocks from starting.
 */
package ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AfterAction;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;

import app.base.GameWidget;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;

public class LevelButton extends GameWidget {
	
	private RegionImage background;
	private RegionImage badge;
	private ScalableLabel levelLabel;
	private SpineAnimationActor levelEffect;
	private SpineAnimationActor explosionEffect;
	/**
	 * Set only by a nonzero showLevel and read by the click listener. Until one is set it stays 0,
	 * so a click would play animation "0b".
	 */
	private int pendingLevel;
	/**
	 * Consumed once in finishUnlock, which then asks the level page to show its reward.
	 */
	private boolean rewardPending = false;
	private int levelIndex;
	/**
	 * Local copy of the level count, reread by refreshLabel, updateSize and syncCount. A value of
	 * 0 means an empty cell whose background stays hidden.
	 */
	private int cachedValue;
	/**
	 * Blocks runUnlockSequence while set. It is cleared by finishUnlock, and also whenever any
	 * levelEffect animation completes.
	 */
	private boolean busy;
	
	public LevelButton(MainGame game, int i) {
		super(game);
		this.levelIndex = i;
		// Must be read before buildActors, which picks the background region from this count.
		cachedValue = game.billing.getLevelState(i).getCount();
		busy = false;
		buildActors();
	}
	
	/**
	 * Scales only the background around its centre; the group's own scale and its other children
	 * are left unchanged.
	 */
	@Override
	public void setScale(float sx, float sy) {
		this.background.setOrigin(this.background.getWidth() / 2.0F, this.background.getHeight() / 2.0F);
		this.background.setScale(sx, sy);
	}
	
	public void refresh() {
		syncCount();
		refreshLabel();
		updateSize();
		updateColor();
	}
	
	public void showLevel(int testLevel, boolean resetText) {
		// Stops any explosion still on its tracks, so the new animation starts clean.
		this.explosionEffect.getAnimationState().getTracks().clear();
		if(testLevel == 0) {
			this.background.setOrigin(this.background.getWidth() / 2, this.background.getHeight() / 2);
			VisibleAction a1 = Actions.visible(false);
			ScaleToAction a2 = Actions.scaleTo(0.2f, 0.2f);
			AlphaAction a3 = Actions.alpha(0);
			VisibleAction actionVisible = Actions.visible(true);
			AlphaAction a4 = Actions.alpha(1, 0.064F);
			ScaleToAction scaleActionUp = Actions.scaleTo(1.7f, 1.7f, 0.096F);
			ScaleToAction scaleActionDown = Actions.scaleTo(1, 1, 0.096F);
			SequenceAction scaleActionTotal = Actions.sequence(scaleActionUp, scaleActionDown);
			ParallelAction actionParallelA = Actions.parallel(a1, a3, a2);
			ParallelAction actionParallelB = Actions.parallel(actionVisible, a4, scaleActionTotal);
			// Timeline: in one instant the background is hidden, set to scale 0.2 and alpha 0. It
			// then shows, fades to alpha 1 over 0.064s, and scales to 1.7 over 0.096s and back to
			// 1 over 0.096s, so the pop-in lasts about 0.192s.
			SequenceAction totalAction = Actions.sequence(actionParallelA, actionParallelB);
			
			// If the background is still running actions, after() holds the pop-in until those
			// actions finish instead of overlapping them.
			if(background.getActions().size > 0) {
				AfterAction afterAction = Actions.after(totalAction);
				this.background.addAction(afterAction);
			}
			else {
				this.background.addAction(totalAction);
			}
		}
		else {
			this.pendingLevel = testLevel;
			this.background.setVisible(false);
			this.explosionEffect.setVisible(true);
			this.explosionEffect.getSkeleton().setToSetupPose();
			// The animation name is the level number plus "a", e.g. testLevel 3 plays "3a".
			this.explosionEffect.setAnimation(testLevel + "a", false);
			// Marking the level unrevealed makes both the click listener and tryUnlock able to
			// start the unlock.
			this.context.billing.getLevelState(this.levelIndex).setRevealed(false);
			// Drops any earlier pending auto-open, so only this drop's own timer can fire.
			this.levelEffect.clearActions();
			
			// The 5-second timer lives on levelEffect's action queue. When it fires, tryUnlock
			// checks revealed again, so nothing happens if a click has already finished the
			// unlock.
			if(resetText) {
				DelayAction delayAction = Actions.delay(5f);
				RunnableAction runnable = Actions.run( () -> {
					postTryUnlock(testLevel);
				});
				
				this.levelEffect.addAction(Actions.sequence(delayAction, runnable));
			}
		}

	}
	
	public void refreshLabel() {
		this.cachedValue = this.context.billing.getLevelState(this.levelIndex).getCount();
		this.levelLabel.setText(cachedValue + "");
	}
	
	public void updateSize() {
		this.cachedValue = this.context.billing.getLevelState(this.levelIndex).getCount();
		// A count of 0 falls back to the region for 1, so size and position are still computed
		// while the background is hidden.
		this.background.setAtlasRegion(this.context.settings.getLevelRegion(this.cachedValue == 0 ? 1 : this.cachedValue));
		this.background.setSize(this.background.getPrefWidth(), this.background.getPrefHeight());
		this.background.setPosition(this.getWidth() / 2.0F - (this.background.getWidth() / 2.0F), this.getHeight() / 2.0F - (this.background.getHeight() / 2.0F));
		// Count 0 hides the background. A nonzero count shows it only once revealed; otherwise
		// visibility is left as is, e.g. hidden during a drop.
		if (this.cachedValue == 0) {
			this.background.setVisible(false);
		}
		else if (this.context.billing.getLevelState(this.levelIndex).isRevealed()) {
			this.background.setVisible(true);
		}
		// The widget always takes the background's size, so the layout follows the region chosen
		// for the count.
		this.setSize(this.background.getWidth(), this.background.getHeight());
	}
	
	public int getLevelIndex() {
		return levelIndex;
	}
	
	public void syncCount() {
		this.cachedValue = this.context.billing.getLevelState(this.levelIndex).getCount();
	}
	
	private void tryUnlock(int i) {
		if (!this.context.billing.getLevelState(this.levelIndex).isRevealed()) {
			this.runUnlockSequence(i);
		}
	}
	
	/**
	 * postRunnable defers tryUnlock to the next frame on the render thread instead of running it
	 * inside the action update.
	 */
	private void postTryUnlock(int gd) {
		Gdx.app.postRunnable(() -> {
			tryUnlock(gd);
		});
	}
	
	public void updateColor() {
		// Full opacity only when the level is neither locked nor completed; either flag dims the
		// background to alpha 0.5.
		if (!this.context.billing.getLevelState(this.levelIndex).isLocked()
				&& !this.context.billing.getLevelState(this.levelIndex).isCompleted()) {
			this.background.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		}
		else {
			this.background.setColor(1.0F, 1.0F, 1.0F, 0.5F);
		}
		// The badge needs both a nonzero count and a completed state, so an empty completed cell
		// shows no badge.
		if (this.cachedValue != 0 && this.context.billing.getLevelState(this.levelIndex).isCompleted()) {
			this.badge.setVisible(true);
		}
		else {
			this.badge.setVisible(false);
		}
	}
	
	public void markRewardPending() {
		rewardPending = true;
	}

	private void buildActors() {
		// Background
		this.background = new RegionImage(this.context.settings.getLevelRegion(this.cachedValue == 0 ? 1 : this.cachedValue));
		this.background.setPosition(0.0F, 0.0F);
		// Check badge
		this.badge = new RegionImage(this.context.settings.getCheckRegion());
		// Places the badge 4 units in from the background's right and bottom edges.
		this.badge.setPosition(this.background.getWidth() - this.badge.getWidth() - 4.0F, 4.0F);
		// Level Label
		 this.levelLabel = new ScalableLabel("0", this.context.economy.getLevelLabelStyle());
		 // 8 is Align.left in libGDX.
		 this.levelLabel.setAlignment(8);
		 // Top-left corner of the background, inset by 2 units.
		 this.levelLabel.setPosition(2.0F, this.background.getHeight() - this.levelLabel.getHeight() - 2.0F);
		 this.levelEffect = new SpineAnimationActor(this.context.skeletonRenderer, this.context.session.getLevelEffectSkeleton());
		 this.levelEffect.setPosition(this.background.getWidth() / 2.0F, this.background.getHeight() / 2.0F);
		 // When any levelEffect animation completes, this listener hides the effect and clears
		 // busy.
		 this.levelEffect.getAnimationState().addListener(new AnimationEndListener());
		 this.explosionEffect = new SpineAnimationActor(this.context.skeletonRenderer, this.context.session.getExplosionSkeleton());
		 this.explosionEffect.setPosition(this.background.getWidth() / 2.0F, this.background.getHeight() / 2.0F - 4.0F);
		
		this.addListener(new LevelClickListener());
		this.setSize(this.background.getWidth(), this.background.getHeight());
		
		// Children are drawn in the order they are added, so the background is drawn over the
		// label, and the effects are drawn over everything.
		this.addActor(this.levelLabel);
		this.addActor(this.background);
		this.addActor(this.badge);
		this.addActor(this.levelEffect);
		this.levelEffect.setVisible(false);
		this.addActor(this.explosionEffect);
		this.explosionEffect.setVisible(false);
		
		// Runs only after every actor exists, because refresh touches the label, background and
		// badge.
		this.refresh();
	}
	
	private void playLevelEffect(int level)	{
		 this.levelEffect.setVisible(true);
		 this.levelEffect.setAnimation(level + "", false);

	}
	private void postPlayLevelEffect(int a) {
		Gdx.app.postRunnable(() -> {
			this.playLevelEffect(a);
		});
	}
	
	private void runUnlockSequence(int i) {
		// Re-entry guard: a second click or timer during an unlock does nothing until busy is
		// cleared.
		if(busy)
			return;
		busy = true;
		this.explosionEffect.getAnimationState().getTracks().clear();
		 this.explosionEffect.getSkeleton().setToSetupPose();
		// Plays the outro for the same level number, e.g. level 3 plays "3b" after the "3a" intro.
		this.explosionEffect.setAnimation(i + "b", false);
		
		DelayAction delayAction = Actions.delay(0.7F);
		RunnableAction runnable = Actions.run( () -> {postPlayClickSound();});
		DelayAction delayAction2 = Actions.delay(0 );
		RunnableAction runnable2 = Actions.run( () -> {postPlayLevelEffect(i);});
		// Removing levelEffect's actions also cancels any pending 5-second auto-unlock from
		// showLevel.
		this.levelEffect.clearActions();
		this.levelEffect.addAction(Actions.sequence(delayAction, runnable, delayAction2, runnable2));
		
		AlphaAction aa = Actions.alpha(0);
		DelayAction da2 = Actions.delay(0.8333F);
		VisibleAction va = Actions.visible(true);
		AlphaAction a0 = Actions.alpha(1, 0.13340002F);
		DelayAction da1 = Actions.delay(0.1f);
		RunnableAction runAction = Actions.run( () -> {postFinishUnlock();});
		this.background.clearActions();
		// Timeline: alpha drops to 0 at once, the background shows at 0.8333s, fades in over about
		// 0.1334s and waits 0.1s, so finishUnlock is posted at about 1.067s.
		this.background.addAction(Actions.sequence(aa, da2, va, a0, da1, runAction));
	}
	
	private void postFinishUnlock() {
		Gdx.app.postRunnable(() -> {
			this.finishUnlock();
		});
	}
	
	private void finishUnlock() {
		// Once the level is revealed, later timers and clicks do nothing, because both check this
		// flag first.
		this.context.billing.getLevelState(this.levelIndex).setRevealed(true);
		this.busy = false;
		
		if(rewardPending) {
			rewardPending = false;
			context.gameScreen.getLevelPage().showReward();
		}
	}
	
	private void playClickSound() {
		context.saveStore.playRevealSound();
	}
	
	private void postPlayClickSound() {
		Gdx.app.postRunnable(() -> {
			this.playClickSound();
		});
	}
	
	private class AnimationEndListener extends AnimationState.AnimationStateAdapter {
		
		@Override
		public void complete(AnimationState.TrackEntry entry) {
			// busy is cleared here independently of finishUnlock, so a new unlock can start once
			// the level effect ends.
			super.complete(entry);
			busy = false;
			 levelEffect.setVisible(false);
		}
	}
	
	private class LevelClickListener extends ClickListener {
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Acts only while the level is unrevealed, and replays the outro for the level stored
			// by the last showLevel.
			if(!context.billing.getLevelState(levelIndex).isRevealed()) {
				runUnlockSequence(pendingLevel);
			}
		}
	}

}
