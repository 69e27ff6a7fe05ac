/*
 * Base scene2d stage whose subclasses all share one static 720×1200 stretching viewport and the
 * game's sprite batch, get a dimmer with a full-stage panel group drawn above it, and route the F1
 * or Android BACK key to their abstract onBackPressed. Each frame, act() advances the actors and
 * then calls the subclass's update() unless pause() has been called. Protected factory methods
 * build scene2d Actions that subclasses attach to panel or other actors to slide, bounce, pop,
 * fade or zoom them. Most derive positions from the stage and panel sizes, so panel must exist and
 * be sized before they are called.
 */
package app.base2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import app.action.EaseMoveAction;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.platform.PlatformBridge;
import hud.Hud;
import ui.FrameActor;
import ui2.StatusBar;

public abstract class BaseStage extends com.badlogic.gdx.scenes.scene2d.Stage implements ScreenListener {

    /**
     * Gates only the key listener added in init; BackClickListener calls onBackPressed whatever
     * this holds.
     */
    private boolean backEnabled;
    /**
     * Set by pause() and cleared by resume(). It stops only update(), while actor actions keep
     * running in act().
     */
    private boolean paused = false;
    /**
     * Static, so every BaseStage instance uses this one viewport and its camera. The world is
     * always 720 wide and 1200 high and is stretched to the window without keeping the aspect
     * ratio.
     */
    static protected ScalingViewport viewport= new ScalingViewport(Scaling.stretch,720,1200,new OrthographicCamera());
    protected MainGame game;
    protected FrameActor dimmer;
    protected Group panel;
    protected RegionImage enterListener;
    protected RegionImage exitListener;
    protected Hud hud;
    protected StatusBar overlay;

    public BaseStage(final MainGame game){
        super(viewport, game.spriteBatch);
        this.game=game;
        backEnabled = true;
        // Runs after super has installed the viewport, so getWidth and getHeight already report
        // the 720×1200 world size that init uses to size the panel.
        init();
    }

    private void init() {
        dimmer = new FrameActor(game,0.85f);
        // Added before panel, so scene2d draws it underneath the panel and its children.
        addActor(dimmer);
        panel=new Group();
        panel.setSize(getWidth(),getHeight());
        // With the origin at the panel centre, the scaleTo actions below grow and shrink the panel
        // about its middle rather than its bottom-left corner.
        panel.setOrigin(panel.getWidth()/2,panel.getHeight()/2);
        // Because the panel is exactly the stage size, this centring works out to (0,0): for
        // 720×1200 the terms are 360−360 and 600−600.
        panel.setPosition(getWidth()/2-panel.getWidth()/2,getHeight()/2-panel.getHeight()/2);
        addActor(panel);

        hud = new Hud(game);
        // Both F1 and the Android BACK key call onBackPressed, but only while backEnabled is true.
        addListener(new InputListener() {
                @Override
                public boolean keyDown(InputEvent event, int keycode) {
                    if (keycode == Input.Keys.F1 || keycode == Input.Keys.BACK) {
                            if (backEnabled) { onBackPressed(); }
                            // Returning false leaves the event unhandled, so the stage reports the
                            // key as not consumed even after onBackPressed has run.
                            return false;
                    }
                    return false;
                }
            });
    }

    /**
     * Queues r to run on the render thread before the next frame rather than immediately.
     */
    private static void post(Runnable r) {
        Gdx.app.postRunnable(r);
    }

    public void onEnter(){ }

    protected Action runAction(Runnable r) {
        // The action itself completes at once, but the callback is posted. It therefore runs one
        // frame later, after the rest of this act pass, and later steps of an enclosing sequence
        // may already have begun.
        return Actions.run(() -> post(r));
    }
    public void setBackEnabled(boolean enabled) { backEnabled = enabled; }
    @Override
    public void onShow(){ }

    @Override
    public void act() {
        super.act();
        // Subclass logic is skipped while paused, but super.act() above still advances every
        // actor's actions.
        if (!paused) {
            update();
        }
    }
    @Override
    public void navigateBack() {
        // Always passes the fixed screen index 3 to the game's screen switcher.
        game.gameScreen.showScreen(3);
    }
    public abstract void onBackPressed();

    protected abstract void update();

    public abstract void build();

    @Override
    public void onHide(){ }

    @Override
    public void onDispose(){ }
    /**
     * Attach this to an actor so that a click calls onBackPressed. Unlike the key listener, it
     * does not check backEnabled.
     */
    public class BackClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            onBackPressed();
        }
    }

    protected Action slideInLeft() {
        EaseMoveAction e =new EaseMoveAction();
        // The target x is minus the stage width, which puts the panel a full width to the left
        // (−720 in the 720-wide world). The y stays unchanged and the move lasts 0.2 s.
        e.setPosition(-getWidth(), panel.getY());
        e.setDuration(0.2f);
        return e;
    }
    protected Action slideInCenter() {
    	EaseMoveAction e =new EaseMoveAction();
        // The target x centres the panel horizontally: 720/2 − 720/2 = 0 while panel fills the
        // stage.
        e.setPosition(getWidth()/2-panel.getWidth()/2, panel.getY());
        e.setDuration(0.2f);
        return e;
		 
    }
	 
    /** Desliza fuera por la izquierda (ajustando escala si tu UI la usa). */
    protected Action slideOutLeft() {
        // Neither action has a duration, so both finish in the first frame. The panel jumps to x =
        // −width and its y scale becomes viewScale.y / viewScale.x; for example, 1.2/1.0 gives
        // 1.2.
        return Actions.parallel(
        		Actions.moveTo(-getWidth(), panel.getY()),
                Actions.scaleTo(1, 1* (game.viewScale.y /game.viewScale.x))
        );
    }
    protected Action slideOutBottom() {
        // Define el tiempo total de la animación (por ejemplo, 0.2 segundos).
        float totalDuration = 0.2f;

        // Calcula la altura total que necesita recorrer el panel.
        float distanceToCover = getHeight() / 2 - panel.getHeight() / 2 + panel.getHeight();

        // Ajusta la velocidad en función de la fracción de la duración total.
        float animationSpeed = totalDuration / distanceToCover;

       // The duration always works out to totalDuration. With a 1200 stage and a 1200 panel the
       // distance is 600 − 600 + 1200 = 1200, the speed is 0.2/1200, and 0.2/1200 × 1200 = 0.2 s.
       // A target y of minus the panel height puts the panel's top edge at the bottom of the
       // screen.
       EaseMoveAction em = new EaseMoveAction();
		em.setPosition(panel.getX(), -panel.getHeight());
     // Calcula la duración proporcional al movimiento.
        em.setDuration(animationSpeed * (distanceToCover));
     
        return Actions.sequence(em);
    }
    

	protected Action bounceIn() {
        // Duración total del movimiento
        float totalDuration = 0.2f;

        // Distancia total a cubrir hasta el suelo
        float distanceToCover = getHeight() / 2 - panel.getHeight() / 2 + panel.getHeight();

        // Define las posiciones clave en la animación
        float initialY = -panel.getHeight();               // Fuera de la pantalla, abajo
        float overshootY = getHeight() / 2 - panel.getHeight() / 2 + 20f;  // Rebote hacia arriba
        float reboundOffset = 50f;                        // Altura de rebote tras el overshoot
        float reboundY = getHeight() / 2 - panel.getHeight() / 2 - 30f;       // Posición del rebote hacia abajo tras el overshoot
        float finalY = getHeight() / 2 - panel.getHeight() / 2;  // Altura final en el suelo visible

        // Calcula la velocidad por pixel para el primer movimiento (hacia el overshoot)
        float animationSpeed = totalDuration / distanceToCover;
        // For a 1200 stage and a 1200 panel, the distance is 1200 and the speed is 0.2/1200 s per
        // unit. The rise to overshootY = 20 takes (0 + 80 + 1200) × speed ≈ 0.213 s. The drop to
        // reboundY = −30 takes 50 × 5 × speed ≈ 0.042 s, and the final ease to 0 takes 120 × speed
        // = 0.02 s.
        float overshootDuration = animationSpeed * (getHeight() / 2 - panel.getHeight() / 2 + 80f + panel.getHeight()); // Duración para subir al overshoot

        // Calcula la duración del rebote hacia abajo y su ascenso final
        float reboundDuration = reboundOffset * animationSpeed * 5; // Tiempo para bajar al rebote
        float finalRiseDuration = animationSpeed * 30f * 4; // Tiempo para subir al final

        // Paso 1: Se coloca fuera de la pantalla, abajo, ajustando la escala
        Action drop = Actions.parallel(Actions.moveTo(panel.getX(), initialY), Actions.scaleTo(game.viewScale.x  * 1, game.viewScale.y * 1) );
        
        // drop has no duration, so the panel snaps below the screen and takes viewScale as its
        // scale in one frame, before this ease up to overshootY begins.
        EaseMoveAction em = new EaseMoveAction();
		em.setPosition(panel.getX(), overshootY);
        em.setDuration(overshootDuration);

        // Paso 2: Rebote hacia abajo después del overshoot
      
        MoveToAction bounceDown = Actions.moveTo(panel.getX(), reboundY, reboundDuration);

        // Paso 3: Ascenso final al suelo
        EaseMoveAction em2 = new EaseMoveAction();
        // The resting y is the vertically centred position, so the path runs: below the screen, 20
        // above centre, 30 below centre, then centre.
        em2.setPosition(panel.getX(), finalY);
        em2.setDuration(finalRiseDuration);
      

        // Secuencia combinada para el efecto completo
        return Actions.sequence(drop,em,bounceDown,em2
                           );
    }
	/** Versión del bounce sin el movimiento inicial hacia abajo. */
	protected Action settleBounce() {
	    // Uses the same positions and timings as bounceIn but starts from the panel's current
	    // position and leaves its scale alone, so the caller must place the panel first.
	    float totalDuration = 0.2f;
	    float distanceToCover = getHeight() / 2 - panel.getHeight() / 2 + panel.getHeight();

	    float overshootY = getHeight() / 2 - panel.getHeight() / 2 + 20f;
	    float reboundOffset = 50f;
	    float reboundY = getHeight() / 2 - panel.getHeight() / 2 - 30f;
	    float finalY = getHeight() / 2 - panel.getHeight() / 2;

	    float animationSpeed = totalDuration / distanceToCover;
	    float overshootDuration = animationSpeed * (getHeight() / 2 - panel.getHeight() / 2 + 80f + panel.getHeight());
	    float reboundDuration = reboundOffset * animationSpeed * 5;
	    float finalRiseDuration = animationSpeed * 30f * 4;

	    EaseMoveAction em = new EaseMoveAction();
	    em.setPosition(panel.getX(), overshootY);
	    em.setDuration(overshootDuration);

	    MoveToAction bounceDown = Actions.moveTo(panel.getX(), reboundY, reboundDuration);

	    EaseMoveAction em2 = new EaseMoveAction();
	    em2.setPosition(panel.getX(), finalY);
	    em2.setDuration(finalRiseDuration);

	    return Actions.sequence(em, bounceDown, em2);
	}
	/**
	 * Settle bounce sequence with a callback triggered after the overshoot move.
	 */
	protected Action settleBounceWithCallback(Runnable onReachBottom) {
	    float totalDuration = 0.2f;
	    float distanceToCover = getHeight() / 2 - panel.getHeight() / 2 + panel.getHeight();

	    float overshootY = getHeight() / 2 - panel.getHeight() / 2 + 20f;
	    float reboundOffset = 50f;
	    float reboundY = getHeight() / 2 - panel.getHeight() / 2 - 30f;
	    float finalY = getHeight() / 2 - panel.getHeight() / 2;

	    float animationSpeed = totalDuration / distanceToCover;
	    float overshootDuration = animationSpeed * (getHeight() / 2 - panel.getHeight() / 2 + 80f + panel.getHeight());
	    float reboundDuration = reboundOffset * animationSpeed * 5;
	    float finalRiseDuration = animationSpeed * 30f * 4;

	    EaseMoveAction em = new EaseMoveAction();
	    em.setPosition(panel.getX(), overshootY);
	    em.setDuration(overshootDuration);

	    MoveToAction bounceDown = Actions.moveTo(panel.getX(), reboundY, reboundDuration);

	    EaseMoveAction em2 = new EaseMoveAction();
	    em2.setPosition(panel.getX(), finalY);
	    em2.setDuration(finalRiseDuration);

	    // onReachBottom fires after the rise to overshootY finishes. Because runAction posts it,
	    // it runs on the next frame while bounceDown is already under way.
	    return Actions.sequence(
	        em,
	        runAction(onReachBottom), // runs the callback once the overshoot position is reached
	        bounceDown,
	        em2
	    );
	}

	protected Action slideOutScaled() {
		 
	     // Both steps are instant: in the same frame the panel jumps to y = −panel height and
	     // takes viewScale as its scale.
	     return  Actions.parallel(
	     Actions.moveTo(panel.getX(), -panel.getHeight()),
	     Actions.scaleTo(game.viewScale.x  * 1, game.viewScale.y * 1));
	}
	
		 
	  
	
	protected Action slideOutFitted() {
		 
	     // viewScale.x below 1 (for example 0.8) selects viewScale, while 1 or more (for example
	     // 1.25) selects viewScaleInverse. As in slideOutScaled, both steps finish at once.
	     return  Actions.parallel(
	     Actions.moveTo(panel.getX(), -panel.getHeight()),
	      (game.viewScale.x < 1)
	    ? Actions.scaleTo(game.viewScale.x, game.viewScale.y) 
	    : Actions.scaleTo(game.viewScaleInverse.x, game.viewScaleInverse.y));
		 
	}
    public void pause() { paused = true; }
    /** Pop-in con leve escala. */
    protected Action popIn(Runnable onFinished) {
    	float cavafactor = 0.08f;
    	// A null onFinished selects the sequence without a run step. The steps run one after
    	// another: made visible, faded to opaque over 0.096 s, grown to 1.25 over 0.24 s,
    	// callback, then settled to 1 over 0.08 s, about 0.416 s in all.
    	if (onFinished!=null) {            
    		return Actions.sequence(
                    Actions.visible(true),
                    Actions.alpha(1f, cavafactor*1.2f),
                    
                    Actions.scaleTo(1.25f, 1.25f, cavafactor*3f, Interpolation.sine),
                    runAction(onFinished),
                    Actions.scaleTo(1f, 1f, cavafactor, Interpolation.sine)
                    		
            );
    	}
    	return Actions.sequence(
                Actions.visible(true),
                Actions.alpha(1f, cavafactor*1.2f),
                Actions.scaleTo(1.25f, 1.25f,cavafactor*3f, Interpolation.sine),
                 
                Actions.scaleTo(1f, 1f, cavafactor, Interpolation.sine)
                		
        );
    	            
    
    }

    /** Pop-in con escala inicial menor y posterior ajuste. */
    protected Action shrinkIn(Runnable onFinished) {
    	float cavafactor = 0.08f;
    	// Uses the same timing as popIn but scales to 0.85 and then down to 0.7, so the actor ends
    	// smaller than its normal size.
    	if (onFinished!=null) {            
    		return Actions.sequence(
                    Actions.visible(true),
                    Actions.alpha(1f, cavafactor*1.2f),
                    
                    Actions.scaleTo(0.85f, 0.85f, cavafactor*3f, Interpolation.sine),
                    runAction(onFinished),
                    Actions.scaleTo(0.7f, 0.7f, cavafactor, Interpolation.sine)
                    		
            );
    	}
    	return Actions.sequence(
                Actions.visible(true),
                Actions.alpha(1f, cavafactor*1.2f),
                Actions.scaleTo(0.85f, 0.85f,cavafactor*3f, Interpolation.sine),
                 
                Actions.scaleTo(0.7f, 0.7f, cavafactor, Interpolation.sine)
                		
        );
    
    }
    
    public void resume() { paused = false; }
    /** Fade + bounce genérico con callback al finalizar. */
    protected Action fadeInBounce(Runnable onFinished) {
    	float cavafactor = 0.08f;
    	if (onFinished!=null) {
        	// With a callback, every child runs in parallel. The 0.096 s fade and the 0.16 s
        	// bounce to scale 1 overlap, and the callback is posted after 0.144 s, shortly before
        	// the bounce ends.
        	return Actions.parallel(
                    Actions.visible(true),
                    Actions.alpha(1f, cavafactor*1.2f),
                    Actions.sequence(
                            Actions.scaleTo(1f, 1f, cavafactor*2f, Interpolation.bounce)
                    ),
                    Actions.sequence(
                            Actions.delay(cavafactor*1.8f),
                            runAction(onFinished)
                    )
            );
        }
    	
    
        // Without a callback, the steps run one after another instead: a 0.096 s fade, a 0.16 s
        // bounce, then a 0.096 s idle delay, 0.352 s in total. The actor therefore settles later
        // than in the callback branch.
        return Actions.sequence(
                Actions.visible(true),
                Actions.alpha(1f, cavafactor*1.2f),
                Actions.sequence(
                        Actions.scaleTo(1f, 1f, cavafactor*2f, Interpolation.bounce)
                ),
                
                Actions.delay(cavafactor*1.2f)
                		
        );
    	
    }
    /** Fade + bounce Small con callback al finalizar. */
    protected Action fadeInBounceSmall(Runnable onFinished) {
    	float cavafactor = 0.08f;
    	if (onFinished!=null) {
        	// Same structure and timings as fadeInBounce, ending at scale 0.4.
        	return Actions.parallel(
                    Actions.visible(true),
                    Actions.alpha(1f, cavafactor*1.2f),
                    Actions.sequence(
                            Actions.scaleTo(0.4f, 0.4f, cavafactor*2f, Interpolation.bounce)
                    ),
                    Actions.sequence(
                            Actions.delay(cavafactor*1.8f),
                            runAction(onFinished)
                    )
            );
        }
    	
    
        return Actions.sequence(
                Actions.visible(true),
                Actions.alpha(1f, cavafactor*1.2f),
                Actions.sequence(
                        Actions.scaleTo(0.4f, 0.4f, cavafactor*2f, Interpolation.bounce)
                ),
                
                Actions.delay(cavafactor*1.2f)
                		
        );
    	
    }
    /** Fade + bounce Standard con callback al finalizar. */
    protected Action fadeInBounceMedium(Runnable onFinished) {
    	float cavafactor = 0.08f;
    	if (onFinished!=null) {
        	// Same structure and timings as fadeInBounce, ending at scale 0.85.
        	return Actions.parallel(
                    Actions.visible(true),
                    Actions.alpha(1f, cavafactor*1.2f),
                    Actions.sequence(
                            Actions.scaleTo(0.85f, 0.85f, cavafactor*2f, Interpolation.bounce)
                    ),
                    Actions.sequence(
                            Actions.delay(cavafactor*1.8f),
                            runAction(onFinished)
                    )
            );
        }
    	
    
        return Actions.sequence(
                Actions.visible(true),
                Actions.alpha(1f, cavafactor*1.2f),
                Actions.sequence(
                        Actions.scaleTo(0.85f, 0.85f, cavafactor*2f, Interpolation.bounce)
                ),
                
                Actions.delay(cavafactor*1.2f)
                		
        );
    	
    }

    /** Zoom-in conservando proporción (ajuste de escala Y según ratio de viewScale). */
    protected Action zoomIn( ) {
        float viewYX = (game.viewScale.y / game.viewScale.x);
        
 		
        
        // The first scaleTo has no duration, so the actor snaps to about a tenth of its size and
        // then grows over 0.2222 s. Both steps multiply y by viewYX, so with viewScale (1.0, 1.2)
        // the actor ends at (1, 1.2).
        return Actions.sequence(
                Actions.scaleTo(0.105f, 0.105f * viewYX),
                
                Actions.scaleTo(1f, 1f * viewYX, 0.2222f)
        );
		
        
    }
    protected Action fadeOut() {
        // Only alpha changes: the actor stays visible and can still be hit by input unless the
        // caller hides or removes it.
        return Actions.alpha(0f, 0.2f); // desvanece en 0.2s
    }
    /** Valor de la plataforma convertido a unidades del mundo. */
    public float getUiScale() {
         float h = Gdx.graphics.getHeight();

        // World units per window pixel: 1200 world units over a 2400-pixel-high window gives 0.5,
        // so a platform rate of 3 returns 1.5.
        float scale       = getViewport().getWorldHeight() / h;
        PlatformBridge p=MainGame.platform;
         // Without a platform bridge the result is 0, not the bare scale.
         if (p==null)	return 0;
        else return p.getRate()*scale;
        	
    }
}
