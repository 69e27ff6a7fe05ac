/*
 * Runs the airship gift dialog. Each open draws one of two gifts, a 60-second income boost or four
 * cars, which the player claims by watching a video ad or paying diamonds. open draws the gift and
 * pops the frame in, then reveals the icon, ad button and diamond button one after another through
 * chained callbacks, ending with a guide check. During car guide 3, stage 3, step 3 the ad button
 * is spotlighted, and a tap on it grants the gift with no video. giftState stops a second grant
 * within one open, and every grant path ends by calling close, which hands back to
 * game.gameScreen.
 */
package com.elrolia.idlecar.stage.dialog;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.group.GuideHandGroup;
import com.elrolia.idlecar.group.background.CircleGuideBackground;
import com.elrolia.idlecar.group.button.icon_btn.DialogComAdButton;
import com.elrolia.idlecar.group.button.icon_btn.DialogComDiamondButton;

import java.math.BigDecimal;

public class AirplaneStage extends BaseMiddleDialogStage {

	private MyLabel describe, describe2, titleLab;
	private MyImage showBanner, icon;
	private DialogComAdButton adBtn;
	private DialogComDiamondButton diamondBtn;

	// 价格
	private int price;
	// 礼物类型
	private int giftType;
	// 礼物领取的状态（0未领取，1已领取）
	private int giftState;

	private GuideHandGroup guideHand;
	private CircleGuideBackground guideShelter;
	
	/**
	 * True only while the ad-button guide is shown; it makes the ad tap skip the video and finish
	 * the guide.
	 */
	private boolean adGuide;
	
	public AirplaneStage(MainGame game) {
		super(game);
		
		adGuide = false;
		
		init();
	}

	private void init() {
		giftType = 0;
		// Matches the cost passed to the diamond button below and charged by payDiamondForGift.
		price = 5;

		titleLabel.setText("AIRSHIP BONUS!");
		
		showBanner = new MyImage(game.imageAssets.getAirplaneShowBanner());
		showBanner.setPosition(getWidth() / 2 - showBanner.getWidth() / 2, showBackground.getY()
				+ showBackground.getHeight() / 2 - showBanner.getHeight() / 2);
	
		titleLab = new MyLabel("YOU JUST RECEIVED A GIFT:", game.fontAssets.getLhf30OriginStyleIndigo());
		titleLab.setPosition(getWidth() / 2 - titleLab.getWidth() / 2,
				(showBackground.getTop() + showBanner.getTop()) / 2 - titleLab.getHeight() / 2);
		titleLab.setAlignment(Align.center);
		
		icon = new MyImage(game.imageAssets.getAirplaneGiftIcon60Second());
		icon.setPosition(getWidth() / 4 - icon.getWidth() / 3, showBanner.getY()
				+ showBanner.getHeight() / 2 - icon.getHeight() / 2);
		
		describe = new MyLabel("×500%", game.fontAssets.getLhf50StyleOrange());
		describe.setAlignment(Align.center);
		
		describe2 = new MyLabel("+60 SECONDS", game.fontAssets.getLhf26OriginStyleIndigo());
		describe2.setAlignment(Align.center);
		
		// describe2 is placed first because describe is stacked on its top; together the pair is
		// centred on the banner's middle line.
		describe2.setPosition(getWidth() / 2 + 20, showBanner.getY() + showBanner.getHeight() / 2
				- (describe.getHeight() + describe2.getHeight()) / 2);
		describe.setPosition(getWidth() / 2 + 20, describe2.getTop());
		
		adBtn = new DialogComAdButton(game);
		adBtn.setPosition(getWidth() / 2 - adBtn.getWidth() / 2, showBackground.getY() - adBtn.getHeight() - 45);
		adBtn.addListener(new AdButtonClickListener());
		diamondBtn = new DialogComDiamondButton(game, price);
		diamondBtn.setPosition(getWidth() / 2 - diamondBtn.getWidth() / 2,
				adBtn.getY() - diamondBtn.getHeight() - 25);
		diamondBtn.addListener(new DiamondButtonClickListener());

		pageGroup.addActor(showBanner);
		pageGroup.addActor(icon);
		pageGroup.addActor(adBtn);
		pageGroup.addActor(diamondBtn);
		
		pageGroup.addActor(titleLab);
		pageGroup.addActor(describe);
		pageGroup.addActor(describe2);
	}

	@Override
	public void open() {
		updateGift();
		refresh();
		
		pageGroup.clearActions();
		pageGroup.addAction(
				Actions.sequence(
						Actions.sequence(dialogEjectEffectStart1(),
								runnableAction(this::startAction)),
						Actions.delay(0.064f),
						dialogEjectEffectEnd(),
						runnableAction(this::iconEject)));
		// Asks game.doodleHelper to show its banner once the best car reaches level 3, except
		// while the player is at guide 3, stage 3, step 3.
		if (game.data.getMaxCarLevel() >= 3
				&& (game.data.getCarGuideId() != 3
				|| game.data.getCarGuideStageId() != 3
				|| game.data.getCarGuideStepId() != 3)) {
			game.doodleHelper.showBanner(true);
		}
	}

	/**
	 * Hides the three elements, enlarges them to 1.2 and makes them transparent so the later eject
	 * effects can bring them in; this runs once the first part of the frame's pop-in ends.
	 */
	private void startAction() {
		icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
		icon.setVisible(false);
		icon.setScale(1.2f, 1.2f);
		icon.setColor(1, 1, 1, 0);
		
		adBtn.setOrigin(adBtn.getWidth() / 2, adBtn.getHeight() / 2);
		adBtn.setVisible(false);
		adBtn.setScale(1.2f, 1.2f);
		adBtn.setColor(1, 1, 1, 0);
		
		diamondBtn.setOrigin(diamondBtn.getWidth() / 2, diamondBtn.getHeight() / 2);
		diamondBtn.setVisible(false);
		diamondBtn.setScale(1.2f, 1.2f);
		diamondBtn.setColor(1, 1, 1, 0);
	}
	
	/**
	 * Starts a chain in which each element's effect ends by starting the next: icon, then ad
	 * button, then diamond button, then checkGuide.
	 */
	private void iconEject() {
		icon.clearActions();
		icon.addAction(
				elementEjectEffectNew(this::adBtnEject));
	}
	
	private void adBtnEject() {
		adBtn.clearActions();
		adBtn.addAction(
				elementEjectEffectNew(this::diamondBtnEject));
	}

	private void diamondBtnEject() {
		diamondBtn.clearActions();
		diamondBtn.addAction(
				elementEjectEffectNew(this::checkGuide));
	}
	
	private void checkGuide() {
		// Only guide 3, stage 3 leads anywhere, and among its steps only step 3 shows the ad
		// spotlight.
		if (game.data.getCarGuideId() == 3
				&& game.data.getCarGuideStageId() == 3) {
			airplaneGuide(game.data.getCarGuideStepId());
		}
	}
	
	private void airplaneGuide(int step) {
		switch (step) {
			case 3:
				adClickGuide();
				break;
			default:
				break;
		}
	}
	
	private void adClickGuide() {
		if (guideShelter == null) {
			guideShelter = new CircleGuideBackground(game);
		}
		Vector2 pos = new Vector2();
		// Maps the button centre from layout units into adapted units around the point (360, 600);
		// for example, with adaptiveVector.x 1.2, a centre x of 460 becomes (460 - 360) * 1.2 +
		// 360 = 480.
		pos.x = ((adBtn.getX() + adBtn.getWidth() / 2) - 360) * game.adaptiveVector.x + 360;
		pos.y = ((adBtn.getY() + adBtn.getHeight() / 2) - 600) * game.adaptiveVector.y + 600;
		
		guideShelter.focus(pos,
				adBtn.getWidth() / 2 + 30,
				1000, 0.4f);
		guideShelter.setPosition(getWidth() / 2 - guideShelter.getWidth() / 2,
				getHeight() / 2 - guideShelter.getHeight() / 2);
		guideShelter.setOrigin(guideShelter.getWidth() / 2, guideShelter.getHeight() / 2);
		// The inverse scale about the shelter's own centre undoes the adaptive factors used for
		// pos, so the focused circle lines up with the ad button in this stage's units.
		guideShelter.setScale(1 / game.adaptiveVector.x, 1 / game.adaptiveVector.y);
		pageGroup.addActor(guideShelter);
		
		// Lifts the ad button above the shelter so it stays visible and tappable through the
		// spotlight.
		adBtn.setZIndex(guideShelter.getZIndex() + 1);
		
		if (guideHand == null) {
			guideHand = new GuideHandGroup(game);
		}
		pageGroup.addActor(guideHand);
		guideHand.setPosition(adBtn.getX() + adBtn.getWidth() / 2,
				adBtn.getY() + adBtn.getHeight() / 2);
		guideHand.use(GuideHandGroup.Type.animation);
		
		adGuide = true;
		
		// Back is disabled so the guide can only end through the ad button.
		setBackEnable(false);
	}
	
	/**
	 * Undoes adClickGuide: removes the spotlight and hand, clears adGuide, reports the guide as
	 * finished to game.data and re-enables back.
	 */
	private void adGuideFinish() {
		if (guideShelter != null) {
			pageGroup.removeActor(guideShelter);
		}
		if (guideHand != null) {
			pageGroup.removeActor(guideHand);
		}
		adGuide = false;
		game.data.finishThisCarGuide();
		
		setBackEnable(true);
	}
	
	@Override
	public void close() {
		// Uses the same level check as open, so the banner is hidden for any player who could have
		// had it shown.
		if (game.data.getMaxCarLevel() >= 3) {
			game.doodleHelper.showBanner(false);
		}
		pageGroup.clearActions();
		pageGroup.addAction(
				Actions.sequence(dialogCloseEffect2(), Actions.delay(0.064f),
					runnableAction(() -> {
					game.gameScreen.closeAirplaneStage();
		})));
	}

	@Override
	public void update() {
	}

	@Override
	public void refresh() {
		diamondBtn.refresh();
	}

	private void updateGift() {
		// An active income boost forces the car gift; otherwise MathUtils.random(1) returns 0 or 1
		// with even odds.
		if (game.data.getTempIncomeBuffTime() > 0) {
			giftType = 1;
		} else {
			if (MathUtils.random(1) == 1) {
				giftType = 1;
			} else {
				giftType = 0;
			}
		}
		if (giftType == 0) {
			describe.setText("×500%");
			describe2.setText("+60 SECONDS");
			icon.setDrawable(game.imageAssets.getAirplaneGiftIcon60Second());
		} else {
			describe.setText("×4");
			describe2.setText("GET 4 CARS");
			icon.setDrawable(game.imageAssets.getAirplaneGiftIconCar());
		}
		icon.setPosition(getWidth() / 4 - icon.getWidth() / 3, showBanner.getY()
				+ showBanner.getHeight() / 2 - icon.getHeight() / 2);
		
		// Reset on every open so the ad and diamond buttons can grant again.
		giftState = 0;
	}

	private boolean payDiamondForGift() {
		// Diamonds are taken only when the balance covers the price, for example a balance of at
		// least 5.
		if (game.data.getDiamonds().compareTo(new BigDecimal("" + price)) >= 0) {
			game.data.reduceDiamonds(new BigDecimal("" + price));
			return true;
		} else {
			return false;
		}
	}

	private void grantGift() {
		if (giftType == 1) {
			// One level is drawn once, and all four cars share it.
			int giftLevel = game.data.gainGiftLevel();

			for (int i = 0; i < 4; i++) {
				game.data.addCarGift(giftLevel);
			}
			game.tipList.add(Tip.getCarPackageTip());
			game.data.addGainAirplaneGiftCount();
		} else {
			game.data.addTempIncomeBuffTime();
			game.tipList.add(Tip.getTempAirplaneIncomeTip());
			game.data.addGainAirplaneGiftCount();
		}
	}
	
	@Override
	public void videoFinished() {
		// The flurry label "2" logs a finished video, against "1" logged on the tap, and each is
		// split by gift type.
		super.videoFinished();
		if (giftType == 0) {
			game.utilHelper.flurry("Ad" + game.FlurryB, "ad_earnings", "2");
		} else {
			game.utilHelper.flurry("Ad" + game.FlurryB, "ad_4box", "2");
		}
		adFinishHandle();
	}
	
	private void adFinishHandle() {
		// Set before granting, so any further tap on either button is ignored for the rest of this
		// open.
		giftState = 1;

		grantGift();
		close();
	}

	private class AdButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// Ignores taps once this open's gift has been granted.
			if (giftState != 0) {
				return;
			}
			
			if (giftType == 0) {
				game.utilHelper.flurry("Ad" + game.FlurryB, "ad_earnings", "1");
			} else {
				game.utilHelper.flurry("Ad" + game.FlurryB, "ad_4box", "1");
			}
			
			// During the guide the gift is granted at once without a video; otherwise this stage
			// is handed to game.playVideoAd.
			if (adGuide) {
				adGuideFinish();
				
				adFinishHandle();
			} else {
				game.playVideoAd(AirplaneStage.this);
			}
		}
	}

	private class DiamondButtonClickListener extends ClickListener {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			
			// A balance below the price opens the bank instead; with enough diamonds,
			// payDiamondForGift charges the price and the gift is granted only while giftState is
			// still 0.
			if (game.data.getDiamonds().compareTo(new BigDecimal(price)) < 0) {
				game.gameScreen.showBankStage();
				return;
			}
			if (giftState == 0) {
				if (payDiamondForGift()) {
					diamondBtn.refresh();
					giftState = 1;

					grantGift();
					close();
				}
			}
		}
	}
}
