/*
 * Translucent 720 by 1200 nine-patch panel whose stretchable centre is a rectangle around a
 * movable point. Before every draw, updateBackground turns position and progress into the four
 * border sizes, so changes from moveTo, animateTo or a running animation show on the next frame.
 * moveTo jumps and cancels any animation; animateTo drives progress with a timed action on the
 * frame image.
 */
package ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import app.base.GameWidget;
import app.core2.MainGame;
import app.gfx.RegionImage;

public class PanelActor extends GameWidget {
	private NinePatch patch;
	
	private RegionImage frame;

	private float topHeight, bottomHeight,
    	leftWidth, rightWidth;
	
	private float progress;
	
	private Vector2 position = new Vector2();
	
	private Vector2 offset = new Vector2();
	
	public PanelActor(MainGame game) {
		super(game);
		
		buildBackground();
	}
	
	/**
	 * Each axis of the centre's half-size is progress times that axis of game.scale; the borders
	 * take the rest. Example: position (360, 600), progress 50, scale 1 gives left and right 310,
	 * bottom and top 550, leaving a 100 by 100 centre. Nothing is clamped, so an offset reaching
	 * past an edge gives a negative border.
	 */
	private void updateBackground() {
		offset.x = progress*game.scale.x;
		offset.y = progress*game.scale.y;
		
		leftWidth = position.x - offset.x;
		rightWidth = getWidth() - (position.x + offset.x);
		topHeight = getHeight() - (position.y + offset.y);
		bottomHeight = position.y - offset.y;
		
		patch.setLeftWidth(leftWidth);
		patch.setRightWidth(rightWidth);
		patch.setBottomHeight(bottomHeight);
		patch.setTopHeight(topHeight);
	}
	
	private void buildBackground() {
		setSize(720, 1200);
		
		// The 4-pixel splits are replaced at once by the sizes set below.
		patch = new NinePatch(game.assets.getPatchRegion(), 4, 4, 4, 4);
		
		frame = new RegionImage(patch);
		
		// These borders leave a 320 by 320 centre (720 - 400 and 1200 - 880) with its lower left
		// corner at (200, 220).
		leftWidth = 200f;
		patch.setLeftWidth(leftWidth);
		rightWidth = 200f;
		patch.setRightWidth(rightWidth);
		topHeight = 660f;
		patch.setTopHeight(topHeight);
		bottomHeight = 220f;
		patch.setBottomHeight(bottomHeight);
		
		frame.setSize(getWidth(), getHeight());
		frame.setPosition(
				(getWidth() / 2f) - (frame.getWidth() / 2f),
				(getHeight() / 2f) - (frame.getHeight() / 2f));
		
		frame.setColor(1f, 1f, 1f, 0.55f);
		
		addActor(frame);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		updateBackground();
		
		super.draw(batch, parentAlpha);
	}
	
	public void moveTo(Vector2 position, float progress) {
		this.position.set(position);
		this.progress = progress;
		// Stops a running animateTo, which would otherwise overwrite progress on its next step.
		frame.clearActions();
	}
	
	public void animateTo(Vector2 position, float from, final float to, float duration) {
		this.position.set(position);
		// Progress starts at to and the action walks it back to from: percent 0 gives to and 1
		// gives from, so with from 0 and to 100 it is 50 halfway.
		progress = to;
		
		TemporalAction action = new TemporalAction() {
			@Override
			protected void update(float percent) {
				progress = from + ((to-from)*(1-percent));
			}
		};
		action.setDuration(duration);
		
		frame.clearActions();
		frame.addAction(action);
	}
}
