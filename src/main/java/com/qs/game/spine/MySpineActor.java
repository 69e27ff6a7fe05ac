/*
 * Draws a Spine skeleton as a scene2d actor and adds click areas tied to named bones. act advances
 * the animation with the actor's scale temporarily folded into the root bone. draw places the
 * skeleton at the actor's bottom centre, with optional clipping. hit finds the first registered
 * bone whose attachment box holds the point and stores its index in focusBoneIndex.
 * xClickListener, added by every constructor, then forwards touch and click events to the listener
 * at that index, so each event relies on the hit test that preceded it.
 */
package com.qs.game.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.ArrayList;
import java.util.HashMap;

public class MySpineActor extends Actor {

	public SkeletonRenderer renderer;
	public Skeleton skeleton;
	public AnimationState state;
	/**
	 * Kept parallel to boneClick: the listener at index i belongs to the bone named at index i.
	 */
	private ArrayList<ClickListener> boneClickListeners = new ArrayList<ClickListener>();
	private ArrayList<String> boneClick = new ArrayList<String>();
	/**
	 * Optional per-bone factors that enlarge or shrink the hit box around its centre, keyed by
	 * bone name.
	 */
	private HashMap<String,Vector2> boneTouchScale = new HashMap<String, Vector2>();
	/**
	 * Scratch buffer for the four x,y corner pairs of a region attachment.
	 */
	private float[] vertices  = new float[8];
	private Rectangle boundBox = new Rectangle();
	/**
	 * Index into boneClick of the bone found by the last hit call, or -1 when no bone was hit.
	 */
	private int focusBoneIndex = -1;
	private ClickListener xClickListener = new ClickListener(){

        @Override
        public void clicked(InputEvent event, float x, float y) {
        	if(MySpineActor.this.focusBoneIndex >= 0 && MySpineActor.this.focusBoneIndex < boneClickListeners.size()){
            	ClickListener listener = boneClickListeners.get(MySpineActor.this.focusBoneIndex);
            	if(listener != null){
            		listener.clicked(event, x, y);
            	}
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
        	if(MySpineActor.this.focusBoneIndex >= 0 && MySpineActor.this.focusBoneIndex < boneClickListeners.size()){
            	ClickListener listener = boneClickListeners.get(MySpineActor.this.focusBoneIndex);
            	if(listener != null){
            		listener.touchDown(event, x, y,pointer, button);
            	}
            	// Claims the touch whenever a bone was hit, even without a listener, so that
            	// touchUp and clicked still reach this actor.
            	return true;
            }
        	return false;
        }
        
        @Override
        public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
        	if(MySpineActor.this.focusBoneIndex >= 0 && MySpineActor.this.focusBoneIndex < boneClickListeners.size()){
            	ClickListener listener = boneClickListeners.get(MySpineActor.this.focusBoneIndex);
            	if(listener != null){
            		listener.touchUp(event, x, y,pointer, button);
            	}
            }
        }
	};
	public MySpineActor() {
		addListener(xClickListener);
	}
	public MySpineActor(SkeletonRenderer renderer,
			SkeletonData skeletonData) {
		this.renderer = renderer;
		this.skeleton = new Skeleton(skeletonData);
		
		state = new AnimationState(new AnimationStateData(skeletonData));
		
		addListener(xClickListener);
	}

	public MySpineActor(SkeletonRenderer renderer,
			Skeleton skeleton, AnimationState state) {
		this.renderer = renderer;
		this.skeleton = skeleton;
		this.state = state;

		addListener(xClickListener);
	}

	public MySpineActor(SkeletonRenderer renderer, MySpineStatus status) {
		this.renderer = renderer;
		this.skeleton = status.skeleton;
		this.state = status.animationState;
		addListener(xClickListener);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The root bone's setup scale is multiplied by the actor's scale only while the state is
		// applied. For example, setup 1 and actor scale 2 apply at 2 and then return to 1, so
		// repeated calls don't compound.
		float scaleX = skeleton.getData().findBone("root").getScaleX();
		float scaleY = skeleton.getData().findBone("root").getScaleY();
		skeleton.getData().findBone("root").setScale(scaleX * getScaleX(),scaleY * getScaleY());

		state.update(delta);
		state.apply(skeleton);
		

		skeleton.getData().findBone("root").setScale(scaleX,scaleY);
	}
	public void setClip(boolean clip){
		this.clip = clip;
	}
	/**
	 * When true, draw limits rendering to the actor's bounds.
	 */
	public boolean clip ;

	public Vector2 touchTemp = new Vector2();
	
	public void addBoneClickListener(String name,ClickListener listener){
		// A name that is already registered is ignored, so the first listener (and scale) for a
		// bone wins.
		for (int i = 0 ;i < boneClick.size();i++) {
			if(boneClick.get(i).equals(name)){
				return;
			}
		}
		boneClick.add(name);
		boneClickListeners.add(listener);
	}
	public void addBoneClickListener(String name,Vector2 touchscale,ClickListener listener){
		for (int i = 0 ;i < boneClick.size();i++) {
			if(boneClick.get(i).equals(name)){
				return;
			}
		}
		boneTouchScale.put(name, touchscale);
		boneClick.add(name);
		boneClickListeners.add(listener);
	}
	
	/**
	 * 清空点击部骨骼点击监听
	 */
	public void clearBoneClickListeners(){
		boneClick.clear();
		boneClickListeners.clear();
		boneTouchScale.clear();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = skeleton.getColor();
		float oldAlpha = color.a;
		// Fades the skeleton by the parent's alpha for this draw only; the saved value is restored
		// at the end.
		skeleton.getColor().a *= parentAlpha;
		
		int blendDstFunc = batch.getBlendDstFunc();  
		int blendSrcFunc = batch.getBlendSrcFunc();  
		

		// The skeleton's origin sits at the horizontal centre of the actor's bottom edge.
		skeleton.setPosition(getX()+getWidth()/2 , getY());// 计算中心点宽度 ，
		skeleton.updateWorldTransform();
		
        if (clip) {
        	// Flushing before clipBegin keeps earlier batched sprites unclipped, and flushing
        	// again afterwards draws the skeleton while the clip is still active.
        	batch.flush();
            boolean clipped = clipBegin();
            if (batch instanceof PolygonSpriteBatch)
            	renderer.draw((PolygonSpriteBatch) batch, skeleton);
    		else
    			renderer.draw(batch, skeleton);
            batch.flush();
            if (clipped) clipEnd();
        } else {
    		if (batch instanceof PolygonSpriteBatch)
    			renderer.draw((PolygonSpriteBatch) batch, skeleton);
    		else
    			renderer.draw(batch, skeleton);
        }
		
		
		// Restores the blend mode in case the renderer changed it per slot.
		batch.setBlendFunction(blendSrcFunc, blendDstFunc);  
		color.a = oldAlpha;
	}

	public AnimationState getAnimationState() {
		return state;
	}

	public SkeletonRenderer getRenderer() {
		return renderer;
	}

	public Skeleton getSkeleton() {
		return skeleton;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Array<Slot> slots = skeleton.getSlots();
		// Cleared on every call so a miss can't leave a stale bone focused.
		focusBoneIndex = -1;
		if (touchable && getTouchable() != Touchable.enabled) return null;
		for (int i = 0 ;i < boneClick.size();i++){
			String bname = boneClick.get(i);
			Bone findBone = skeleton.findBone(bname);
			RegionAttachment attachment = null;
			// 只看该骨骼上第一个有附件的插槽
			for (int ii = 0,n= slots.size; ii < n; ii++) {
				Slot slot = slots.get(ii);
				if (slot.getBone() == findBone&& slot.getAttachment() != null) {
					// A bone whose first attached slot holds a non-region attachment gets no hit
					// area.
					if (slot.getAttachment() instanceof RegionAttachment) {
						attachment = (RegionAttachment)slot.getAttachment();
					}
					break;
				}
			}
			if(attachment != null){
				// Writes the attachment's four corners in skeleton coordinates; subtracting the
				// actor position below moves the bounds into the hit point's frame.
				attachment.computeWorldVertices(findBone, vertices , 0 , 2);
				getBoundingRectangle(vertices,boundBox);
				boundBox.x -= getX();
				boundBox.y -= getY();
				Vector2 temp2 = touchTemp.set(x, y);
				
				if(boneTouchScale.containsKey(bname)){
					Vector2 scale = boneTouchScale.get(bname);
					//@formatter:off
					float newWidth = boundBox.getWidth() * scale.x;
					float newHeight = boundBox.getHeight() * scale.y;
					// Scales the box about its centre. For example, width 40 at factor 1.5 becomes
					// 60, and x moves left by 10.
					boundBox.set(
						boundBox.x - (newWidth - boundBox.getWidth()) / 2, 
						boundBox.y - (newHeight - boundBox.getHeight()) / 2, 
						newWidth,
						newHeight
					);
					//@formatter:on
				}
				// Bones are tested in registration order, and the first box containing the point
				// wins.
				if(boundBox.contains(temp2)){
					focusBoneIndex = i;
					return this;
				}
			}
		}
		// If no bone matched, the normal bounds test applies with focusBoneIndex at -1, so
		// xClickListener ignores the events.
		return super.hit(x, y, touchable);
	}

	public void setAnimation(String name) {
		setAnimation(name, true, 0);
	}
	
	public void setAnimationState(AnimationState state) {
		this.state = state;
	}
	
	public void setRenderer(SkeletonRenderer renderer) {
		this.renderer = renderer;
	}

	public void setSkeleton(Skeleton skeleton) {
		this.skeleton = skeleton;
	}

	
	public void setAnimation(String name, boolean loop) {
		setAnimation(name, loop, 0);
	}

	public void setAnimation(String name, boolean loop, int track) {
		// Replaces whatever is playing on the given track.
		state.setAnimation(track, name, loop);
	}
	
	
	/**
	 * 由顶点数组计算包围矩形
	 * @param vertices 顶点坐标 x,y 交替
	 * @param rect 结果矩形
	 */
	public static void getBoundingRectangle(float[] vertices, Rectangle rect) {
		// Expects alternating x,y values with at least one pair; the result is the axis-aligned
		// box around them.
		float minx = vertices[0];
		float miny = vertices[1];
		float maxx = vertices[0];
		float maxy = vertices[1];
		int n =vertices.length;
		for (int i = 2; i < n; i += 2) {
			if (minx > vertices[i]) minx = vertices[i]; 
			if (miny > vertices[i + 1]) miny = vertices[i + 1];
			if (maxx < vertices[i]) maxx = vertices[i]; 
			if (maxy < vertices[i + 1]) maxy = vertices[i + 1];
		}
		rect.x = minx;
		rect.y = miny;
		rect.width = maxx - minx;
		rect.height = maxy - miny;
	}  
}
