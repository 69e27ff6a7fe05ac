/*
 * Shows a short unlock banner for one of three features, then flies its icon to the matching
 * button and hands control back to the game screen. setType must run before open, because it swaps
 * the icon image and caption for type 0, 1 or 2. open pops the page in, waits one second and calls
 * close, and a tap anywhere calls close sooner. close fades shelterBackground and the banner,
 * moves and shrinks the icon onto its target button inside stretchUIGroup, fades the icon, and
 * then calls game.gameScreen.closeUnlockStage.
 */
package com.elrolia.idlecar.stage.banner;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.ui_btn.RankingButton;
import com.elrolia.idlecar.group.button.ui_btn.SpinButton;
import com.elrolia.idlecar.group.button.ui_btn.TaskButton;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.stage.BaseStage;

public class UnlockStage extends BaseStage {
	/**
	 * backGroup holds the banner strip, and iconGroup holds the icon with its light animation;
	 * iconGroup is the only part that travels on close.
	 */
	private Group backGroup, iconGroup;
	private MyLabel context;
	private MyImage icon, backgroundFilling;
	private MyExtendSpineActor lightSpineActor;
	/**
	 * Gives the icon's flight its target positions; in this class its three buttons serve only as
	 * landing spots for the icon.
	 */
	private Group stretchUIGroup;
	private RankingButton rankingBtn;
	private TaskButton taskBtn;
	private SpinButton spinBtn;
	
	// 0 ranking, 1 task, 2 spin
	private int type;

	public UnlockStage(MainGame game) {
		super(game);

		init();
	}

	private void init() {
		backGroup = new Group();

		background = new MyImage(game.imageAssets.getUnlockedBg(), 720, 156);
		backgroundFilling = new MyImage(game.imageAssets.getUnlockedBgFilling(), 720, 140, true);
		context = new MyLabel("Lucky Unlocked!", game.fontAssets.getLhf50StyleYellow());
		context.setAlignment(Align.center);

		backGroup.setSize(background.getWidth(), background.getHeight());

		background.setPosition(0, 0);

		backgroundFilling.setPosition(background.getX() + background.getWidth() / 2 - backgroundFilling.getWidth() / 2,
				background.getY() + background.getHeight() / 2 - backgroundFilling.getHeight() / 2);
		// The label is centred horizontally; vertically its top sits 15 units above the banner's
		// middle line.
		context.setPosition(background.getX() + background.getWidth() / 2 - context.getWidth() / 2,
				background.getY() + background.getHeight() / 2 - context.getHeight() + 15);

		backGroup.addActor(background);
		backGroup.addActor(backgroundFilling);
		backGroup.addActor(context);

		// Centres the banner on the stage and lifts it 110 units above centre.
		backGroup.setPosition(getWidth() / 2 - backGroup.getWidth() / 2,
				getHeight() / 2 - backGroup.getHeight() / 2 + 110);

		iconGroup = new Group();

		icon = new MyImage(game.imageAssets.getUnlockedProp());
		lightSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getUnlockData());
		lightSpineActor.setAnimation("4");

		iconGroup.setSize(icon.getWidth(), icon.getHeight());

		icon.setPosition(0, 0);
		lightSpineActor.setPosition(icon.getX() + icon.getWidth() / 2 + 2, icon.getY() + icon.getHeight() / 2 + 4);

		// The light animation is added before the icon so it is drawn behind it.
		iconGroup.addActor(lightSpineActor);
		iconGroup.addActor(icon);

		// Centres the icon over the banner with its middle 5 units below the banner's top edge, so
		// the icon straddles that edge.
		iconGroup.setPosition(backGroup.getX() + backGroup.getWidth() / 2 - iconGroup.getWidth() / 2,
				backGroup.getTop() - iconGroup.getHeight() / 2 - 5);

		pageGroup.addActor(backGroup);
		pageGroup.addActor(iconGroup);

		// Registered on the stage itself, so a tap anywhere on it closes the banner early.
		addListener(new ThisClickListener());
		
		initStretchUIGroup();
		stretchUIGroup.setPosition(getWidth() / 2 - stretchUIGroup.getWidth() / 2,
				getHeight() / 2 - stretchUIGroup.getHeight() / 2);
		// The group's origin sits at stage centre and local y 600 is the top of the bar, so
		// scaling y by adaptiveVector.y / adaptiveVector.x about that row stretches the buttons
		// downward while the top edge stays put.
		stretchUIGroup.setOrigin(0, 600);
		stretchUIGroup.setScale(1, game.adaptiveVector.y / game.adaptiveVector.x);
	}

	private void initStretchUIGroup() {
		stretchUIGroup = new Group();
		stretchUIGroup.setName("stretchUIGroup");
		// The group has zero size, so each child position below is an offset from its origin
		// point, which sits at stage centre.
		stretchUIGroup.setSize(0, 0);
		
		topItem = new TopBarComponent(game, TopBarComponent.TYPE.PLAYER_BAR);
		topItem.setPosition(-360, 600 - topItem.getHeight());
		
		rankingBtn = new RankingButton(game);
		rankingBtn.setPosition(-349, topItem.getY() - rankingBtn.getHeight() - 8);
		
		taskBtn = new TaskButton(game);
		// Because the origin is at stage centre, getWidth() / 2 reaches the stage's right border,
		// and the task button's right edge ends 20 units inside it.
		taskBtn.setPosition(getWidth() / 2 - taskBtn.getWidth() - 20, rankingBtn.getY());
		
		spinBtn = new SpinButton(game);
		// The spin button is centred under the ranking button with a 15-unit gap.
		spinBtn.setPosition(rankingBtn.getX() + rankingBtn.getWidth() / 2 - spinBtn.getWidth() / 2, rankingBtn.getY() - spinBtn.getHeight() - 15);
		
		stretchUIGroup.addActor(topItem);
		stretchUIGroup.addActor(rankingBtn);
		stretchUIGroup.addActor(taskBtn);
		stretchUIGroup.addActor(spinBtn);
	}

	@Override
	public void open() {
		// Drops any running page animation before the new pop-in; the final runnable makes the
		// banner close itself after the one-second hold even without a tap.
		pageGroup.clearActions();
		pageGroup.addAction(
				Actions.sequence(getEjectEffect2(), Actions.delay(1f), runnableAction(this::close)));
	}

	@Override
	public void close() {
		shelterBackground.clearActions();
		shelterBackground.addAction(getFadeOutEffect());

		backGroup.clearActions();
		backGroup.addAction(getFadeOutEffect());

		iconGroup.clearActions();
		// Only types 0, 1 and 2 give iconGroup an action, so only those reach closeUnlockStage; in
		// each one the icon first lands on its button and then fades.
		switch (type) {
		case 0:
			iconGroup.addAction(
					Actions.sequence(Actions.parallel(getRankingMoveAction()),
							getFadeOutEffect(), runnableAction(() -> {
								game.gameScreen.closeUnlockStage();
							})));
			break;
		case 1:
			iconGroup.addAction(
					Actions.sequence(Actions.parallel(getTaskMoveAction()),
							getFadeOutEffect(), runnableAction(() -> {
								game.gameScreen.closeUnlockStage();
							})));
			break;
		case 2:
			iconGroup.addAction(
					Actions.sequence(Actions.parallel(getSpinMoveAction()),
							getFadeOutEffect(), runnableAction(() -> {
								game.gameScreen.closeUnlockStage();
							})));
			break;
		}
		
	}
	
	private Action getRankingMoveAction() {
		return moveAction(rankingBtn);
	}
	
	private Action getTaskMoveAction() {
		return moveAction(taskBtn);
	}
	
	private Action getSpinMoveAction() {
		return moveAction(spinBtn);
	}
	
	// Moves the icon onto the centre of the given button and shrinks it
	private Action moveAction(Actor btn) {
		Vector2 pos = new Vector2();
		
		// The target is the point that centres iconGroup on the button, in the button's parent
		// coordinates; for example, a 100-wide button at x -349 and a 200-wide icon group give x
		// -349 + 50 - 100 = -399.
		pos.set(btn.getX() + btn.getWidth() / 2 - iconGroup.getWidth() / 2,
				btn.getY() + btn.getHeight() / 2 - iconGroup.getHeight() / 2);
		// Going through stage coordinates maps that point into iconGroup's parent space, because
		// the button's group is placed and scaled differently from the page.
		Vector2 v = btn.getParent().localToStageCoordinates(pos);
		
		v = iconGroup.getParent().stageToLocalCoordinates(v);
		
		// A centre origin makes the 0.6 scale shrink the icon around its middle instead of its
		// lower-left corner; both tweens run together over the same 0.16 seconds.
		iconGroup.setOrigin(iconGroup.getWidth() / 2, iconGroup.getHeight() / 2);
		return Actions.parallel(Actions.moveTo(v.x, v.y, 0.16000001f, Interpolation.sine),
				Actions.scaleTo(0.6f, 0.6f, 0.16000001f));
	}

	@Override
	public void update() {
		
	}

	public void setType(int type) {
		this.type = type;
		// Must run before open so that the icon and caption match the button that close flies to;
		// until then type is 0 while the banner still shows the prop image and the spin caption.
		updateInterface();
	}
	
	private void updateInterface() {
		switch (type) {
		case 0:
			icon.setDrawable(game.imageAssets.getUnlockedRanking());
			context.setText("Tournament Unlocked!");
			break;
		case 1:
			icon.setDrawable(game.imageAssets.getUnlockedTask());
			context.setText("Task Unlocked!");
			break;
		case 2:
			icon.setDrawable(game.imageAssets.getUnlockedSpin());
			context.setText("Lucky Unlocked!");
			break;
		}
		// iconGroup keeps the size of the initial prop image, so each new drawable is set to its
		// own preferred size and then centred inside that fixed box.
		icon.setSize(icon.getPrefWidth(), icon.getPrefHeight());

		icon.setPosition(iconGroup.getWidth() / 2 - icon.getWidth() / 2,
				iconGroup.getHeight() / 2 - icon.getHeight() / 2);
	}

	@Override
	public void refresh() {
		
	}
	
	/**
	 * Plays the click sound and starts the closing animation on any click on the stage.
	 */
	private class ThisClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);

			game.sound.playClickSound();
			close();
		}
	}
}
