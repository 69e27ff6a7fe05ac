/*
 * Builds the shared frame of the mid-screen dialogs: a bordered background with an inner filling,
 * a blue title plate with its label, the close button, and a content panel just under the title.
 * The frame is built from the constructor, so titleLabel and showBackground already exist when a
 * subclass constructor lays its content out against them. Subclasses set the title text, add their
 * own actors to pageGroup, and must supply open, close and update.
 */
package com.elrolia.idlecar.stage.dialog;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.BaseStage;

public abstract class BaseMiddleDialogStage extends BaseStage{
	// 标题
	protected MyLabel titleLabel;
	// 显示栏背景
	protected MyImage showBackground;

	private MyImage backgroundFilling;
	
	protected BaseMiddleDialogStage(MainGame game) {
		super(game);
		
		init();
	}

	private void init() {
		background = new MyImage(game.imageAssets.getComDialogBg(),
				50, 50, 50, 50, 656, 786);
		background.setPosition(getWidth() / 2 - background.getWidth() / 2,
				getHeight() / 2 - background.getHeight() / 2);
		backgroundFilling = new MyImage(game.imageAssets.getComDialogBgFilling(), 
				640, 770, true);
		
		backgroundFilling.setPosition(background.getX() + background.getWidth() / 2 - backgroundFilling.getWidth() / 2,
				background.getY() + background.getHeight() / 2 - backgroundFilling.getHeight() / 2);

		// 标题
		titleImg = new MyImage(game.imageAssets.getComTitleBlue());
		titleImg.setPosition(getWidth() / 2 - titleImg.getWidth() / 2,
				background.getTop() - titleImg.getHeight() - 5.5f);

		titleLabel = new MyLabel("1", game.fontAssets.getLhf42Style());
		titleLabel.setAlignment(Align.center);
		titleLabel.setPosition(titleImg.getX() + titleImg.getWidth() / 2 - titleLabel.getWidth() / 2,
				titleImg.getTop() - titleLabel.getHeight() + 3);

		// 关闭按钮
		closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() + 16,
				titleImg.getTop() - closeImg.getHeight() + 12);

		// closeImg is never created in this class, so BaseStage must have built it before init
		// runs; here it is pinned to the top-right corner of the title plate.
		closeImg.addListener(new CloseImgClickListener());

		// 显示栏背景
		showBackground = new MyImage(game.imageAssets.getComShowBg(), 646, 388);
		// Shifted 1 unit left and overlapping the title plate by 1 unit, so the panel hangs
		// directly below the title.
		showBackground.setPosition(getWidth() / 2 - showBackground.getWidth() / 2 - 1,
				titleImg.getY() - showBackground.getHeight() + 1);
		
		// Add order sets draw order: titleLabel goes last so the content panel cannot cover it.
		pageGroup.addActor(background);
		pageGroup.addActor(backgroundFilling);
		pageGroup.addActor(titleImg);
				
		pageGroup.addActor(closeImg);
		pageGroup.addActor(showBackground);
		pageGroup.addActor(titleLabel);
	}
	
	@Override
	public abstract void open();

	@Override
	public abstract void close();

	@Override
	public abstract void update();
}
