/*
 * Widget that sizes itself and one frame image to the same width and height and tints the image
 * with the given alpha; the short constructor uses 1080 by 1800.
 */
package ui;

import app.base.GameWidget;
import app.core2.MainGame;
import app.gfx.RegionImage;

public class FrameActor extends GameWidget {
	private RegionImage frame;
	
	private float alpha;
	
	private int width, height;
	
	private void buildFrame() {
		setSize(width, height);
		
		frame = new RegionImage(game.assets.getFrameRegion(), width, height);
		frame.setColor(1f, 1f, 1f, alpha);
		
		addActor(frame);
	}
	
	public FrameActor(MainGame game, float alpha) {
		this(game, alpha, 1080, 1800);
	}
	
	public FrameActor(MainGame game, float alpha, int width, int height) {
		super(game);
		
		this.alpha = alpha;
		this.width = width;
		this.height = height;
		
		// The fields must be set before this call, since buildFrame reads them.
		buildFrame();
	}
}
