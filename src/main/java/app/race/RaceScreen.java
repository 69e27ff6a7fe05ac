/*
 * Runs the main race screen: a perspective camera shows running cars, a rotor and a count label
 * over a 3D track, while a 2D grid of up to 15 parking slots lets the player drag parked cars to
 * move, swap, merge, sell or launch them. Each frame, update() advances every running car along
 * game.track and pays when it crosses its lane checkpoint, act() ticks the 3D objects and effects
 * and rebuilds the render lists, and draw() alternates batch and model-batch passes with depth
 * clears before the stage draws. A touch on a slot button pushes a pooled SplitSprite onto
 * dragCars, the parent group's CarDragListener carries it, and an active drag ends in endCarDrag,
 * whose every outcome finishes, at once or after animations, in releaseDragCar, which pops and
 * frees it. Car data lives in game.state slot records indexed like portSlots and levelButtons.
 * Tutorial steps raise a mask, lift chosen actors into same-named mirror groups stacked above it,
 * then put them back and call markAndAdvance.
 */
package app.race;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.RenderableProvider;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.qs.game.particle.MyParticleActor;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import app.base.AnimatedButton;
import app.base.CharacterView;
import app.base.LevelBadge;
import app.base.LockedAnimation;
import app.base.MultiplierBadge;
import app.base.ParticleOverlay;
import app.base.ProgressHud;
import app.base.RewardPopup;
import app.base.ScoreDisplay;
import app.base.StatusIcon;
import app.core2.MainGame;
import data.GameEvent;
import data.Garage;
import dialog.MessagePanel;
import app.gfx.RegionImage;
import app.gfx.SpineAnimationActor;
import ui.PanelActor;
import ui.hud.CarBadge;
import ui.hud.CardButton;
import ui.hud.CounterLabel;
import hud.MissionButton;
import ui.hud.PendingBadge;
import ui.hud.PurchaseButton;
import ui.hud.ShopButton;
import ui.hud.SpeedBoostButton;
import model.CarModel;
import model.Rotor;
import app.sprite.AtlasAnimation;
import app.sprite.BitmapLabel;
import app.sprite.PlaneSprite;
import app.sprite.PooledModelActor;
import track.TrackLayout;
import ui2.LevelButton;
import ui2.StatusBar;

/**
 * 游戏主界面屏幕类
 *
 * 包含赛道渲染、跑车管理、UI交互和新手引导。
 */
public class RaceScreen extends BaseGameScreen {

    /**
     * Spine bubble shown above the fly button by showTutorialHand; its bone named kuang gets the
     * same FlyButtonListener, so tapping the bubble opens the gift just like tapping the button.
     */
    private SpineAnimationActor flyBubble;

    /** 货币显示栏 */
    private ScoreDisplay moneyBar;

    /**
     * Zero-sized group centred on the screen; its two children are offset by minus half their
     * size, so both sit centred on the group's origin.
     */
    private Group coinDropGroup;

    /**
     * Visible only while game.state.getPlayerSpeed() is above zero, as toggled by
     * refreshCoinDropState.
     */
    private ParticleOverlay coinDropEffect;

    /**
     * Its active status follows getStatsRate and its pending status follows getPlayerSpeed;
     * initCoinDrop only sets the doing states, and refreshBoostState and refreshCoinDropState
     * later switch each back to blank when the value drops to zero.
     */
    private StatusIcon coinDropIcon;

    /**
     * Zero-sized group placed at the screen centre, so its children use centre-relative offsets
     * such as the player bar's x of -360; the floating reward popups from spawnCoinLabel are
     * attached here too.
     */
    private Group stretchUiGroup;

    /**
     * Leaderboard button, hidden below player level 7 and revealed later by refreshTopButtons.
     */
    private CounterLabel recordButton;

    /**
     * Opens the missions dialog; hidden below player level 8.
     */
    private MissionButton speedButton;

    /**
     * Opens the wheel dialog; hidden below player level 9.
     */
    private PendingBadge upgradeButton;

    /**
     * Zero-sized, centred group holding the coin trail and the coin burst; it is added after the
     * other layers in init, so its effects draw above the UI.
     */
    private Group topEffectGroup;

    /** 3D相机 */
    private PerspectiveCamera camera;

    /**
     * Coin trail that moveParticleToCoin flies from a merged slot to the player bar before hiding
     * it again.
     */
    private MyParticleActor particleActor;

    /** 模型渲染器 */
    private ModelBatch modelBatch;

    /**
     * Burst effect at the money bar's coin icon; playCoinCollect hangs the staged payout actions
     * on it.
     */
    private SpineAnimationActor coinBurst;

    /** 3D场景的光照环境 */
    private Environment environment;

    /** 引导遮罩 */
    private PanelActor guideShelter;

    private CameraInputController cameraController;

    /** 引导消息面板 */
    private MessagePanel messagePanel;

    /**
     * Full-screen actor added before every other layer, so it lies underneath them all and only
     * receives touches that hit nothing else.
     */
    private Actor touchArea;

    /**
     * Track-top image; it is never added to the stage and is drawn by hand in the first batch pass
     * of draw(), before any 3D content.
     */
    private RegionImage hudRight;

    /** 引导手势 */
    private CharacterView guideCharacter;

    /**
     * Track-bottom image, also drawn by hand in the first batch pass.
     */
    private RegionImage hudBottomRight;

    /**
     * Extra drag listener put on the mirror group during the merge guide in showMergeGuide and
     * removed again in cancelDrag.
     */
    private CarDragListener dragListenerS;

    /**
     * Drawn by hand in the last batch pass only while getStatsRate() is above zero, and ticked in
     * act() because it is not on the stage.
     */
    private LockedAnimation lockedAnim;

    /**
     * Extra drag listener for the first drag guide, added in showDragCarGuide and removed in
     * hideStatic.
     */
    private CarDragListener dragListenerT;

    /**
     * Track-front image drawn by hand after the second 3D pass, so it covers the cars.
     */
    private RegionImage hudOverlay;

    /**
     * Extra drag listener added in onEventEight and removed in returnStaticCar.
     */
    private CarDragListener dragListenerU;

    /**
     * Extra drag listener added in showSecondDragGuide and removed in hideGloryAfter.
     */
    private CarDragListener dragListenerV;

    /**
     * 3D model at the lane start, rendered in the first 3D pass through renderables.
     */
    private Rotor rotor;

    /** 显示“赛道上车辆数/上限”的标签 */
    private BitmapLabel levelLabel;

    /**
     * World distance per slot used to push levelLabel along the track: its z is laneStartY plus
     * laneWidth times getStatsCount() / 2, e.g. 290 * 8 / 2 = 1160 for a count of 8.
     */
    private float laneWidth;

    /**
     * Track start x minus 10; the rotor and the level label are anchored here.
     */
    private float laneStartX;

    /**
     * Negated track start y, because track y coordinates map to negative world z, as in
     * updateCars.
     */
    private float laneStartY;

    /**
     * Set to zero in initTrackLayout and not changed in this class, so its term in the label
     * position adds nothing.
     */
    private float laneOffsetY;

    /** 飞行按钮的计时器 */
    private float flyTimer;

    /** 免费车辆的计时器 */
    private float freeCarTimer;

    /**
     * Bottom button bar; init stretches it vertically by scale.y / scale.x around its bottom edge.
     */
    private Group bottomUiGroup;

    /** 当前拖拽中车辆所在的槽位，-1 表示没有 */
    private int mergeSlot;

    /**
     * Bottom bar image mirrored horizontally by the -1 x scale about its centre.
     */
    private RegionImage bottomBackground;

    /**
     * Same bottom bar texture, unmirrored and aligned to the group's right edge.
     */
    private RegionImage bottomRightIcon;

    /**
     * Car shop entry; its listener shows a tip instead below player level 10.
     */
    private CardButton carShopButton;

    private CarBadge shopButton;

    /**
     * Supplies the viewport size used by screenToRay and worldToScreen, and brackets every 3D pass
     * in draw() with beginProjection and endProjection, after which drawBuffer is drawn with the
     * batch.
     */
    private TrackLayout trackLayout;

    /**
     * Buys a car at getStatsLimit() through buyCarWithCoins.
     */
    private PurchaseButton quickBuyButton;

    /**
     * Opens the speed dialog once getGloryLevelB() reaches 3.
     */
    private SpeedBoostButton speedBoostButton;

    private ShopButton upgradeShopButton;

    /** 停车位所在的组 */
    private Group portGroup;

    /**
     * One badge per slot; refreshPorts, markMergeTargets and refreshMergeTargets switch them
     * between locked, other, next, blank and merging, and applyPendingRewards uses unlock.
     */
    private LevelBadge[] portSlots;

    /**
     * Holds portEffect and the 15 slot buttons; init copies portGroup's size, position, origin and
     * scale onto it so button coordinates equal badge coordinates.
     */
    private Group staticCarGroup;

    /**
     * Button i is centred on portSlots[i] and is visible only while slot i holds a car of level
     * above zero.
     */
    LevelButton[] levelButtons;

    /**
     * Merge flash, moved onto the target slot by moveStaticEffect.
     */
    private SpineAnimationActor portEffect;

    /**
     * Drag layer with the same geometry as portGroup, added after staticCarGroup so dragged and
     * merging icons draw above the parked cars while still using slot coordinates.
     */
    private Group staticCarCopyGroup;

    private Group centerUiGroup;

    private MultiplierBadge centerLeftButton;

    /**
     * Drop zone for selling: isCarOverCenter tests the dragged icon against it, and it plays open,
     * idle and drop animations during drags.
     */
    private AnimatedButton centerRightButton;

    /**
     * Progress display refreshed after buys and merges.
     */
    private ProgressHud centerBottomButton;

    /**
     * Spine fly button parked above centerRightButton; updateTimers and the gift guide slide it in
     * and out.
     */
    private SpineAnimationActor flyButton;

    /**
     * Rebuilt every act() from rotor and levelLabel for the first 3D pass.
     */
    private Array renderables = new Array<>(12);

    /**
     * Launch effects obtained by flyCarToTrack.
     */
    private Pool carEffectPool = new Pool() {
        @Override
        protected SpineAnimationActor newObject() {
            return new SpineAnimationActor(RaceScreen.this.game.spineRenderer, RaceScreen.this.game.spineData.launchEffect());
        }
    };

    /**
     * Launch effects playing animation2; drawn in the batch pass between the two 3D passes, so
     * they sit under the cars, and dropped in act() once complete.
     */
    private Array caches0 = new Array<>(2);

    /**
     * Non-null entries of carModels, rebuilt each act() for the second 3D pass.
     */
    private Array models = new Array<>(10);

    /**
     * Per-slot companion model drawn with each running car; null when the slot has no running car.
     */
    private CarModel[] carModels = new CarModel[15];

    /**
     * Non-null entries of caches, rebuilt each act() for the second 3D pass.
     */
    private Array instances = new Array<>(15);

    /**
     * Per-slot model of each running car, taken from game.modelCache by car level in
     * createCarView; null otherwise.
     */
    private PooledModelActor[] caches = new PooledModelActor[15];

    /**
     * Launch effects playing animation; drawn after the second 3D pass so they appear over the
     * cars.
     */
    private Array carEffects = new Array<>(2);

    /**
     * Coin sparkles rendered in the second 3D pass and dropped in act() when complete.
     */
    private Array sparkles = new Array<>(4);

    private Pool sparklePool = new Pool() {
        @Override
        protected AtlasAnimation newObject() {
            return new AtlasAnimation(RaceScreen.this.game.textures.sparkleFrames(), 0.033f, PlaneSprite.Plane.XY);
        }
    };

    /**
     * Reward popups currently attached to stretchUiGroup; spawnCoinLabel detaches and pools the
     * hidden ones.
     */
    private Array coinPopups = new Array<>(8);

    private Pool floatingTextPool = new Pool() {
        @Override
        public RewardPopup newObject() {
            return new RewardPopup(RaceScreen.this.game);
        }
    };

    /** 引导时用来替代原有分组的同名分组 */
    private Map groupsByName = new HashMap<>(8);

    /**
     * Stage offset of the 3D viewport; screenToRay and worldToScreen blend it with rightOffset by
     * game.scale, and initTrackLayout moves it for tall screens.
     */
    private final Vector2 leftOffset = new Vector2(-310f, 480f);

    /**
     * Second offset, blended in with weight 1 - scale; also handed to TrackLayout.
     */
    private Vector2 rightOffset = new Vector2(getWidth() / 2f + 10f, -600f);

    private final float giftInterval = 300f;

    /** 正在拖拽的车辆 */
    private Array dragCars = new Array<>(4);

    /**
     * One SplitSprite per touch on a slot button, obtained in CarTouchDownListener and freed in
     * releaseDragCar.
     */
    private Pool dragCarPool = new Pool() {
        @Override
        public SplitSprite newObject() {
            return new SplitSprite(RaceScreen.this.game);
        }
    };

    /**
     * Set in updateCars on any frame where a car passes its checkpoint and cleared on the next
     * frame without a payment; achievement steps run only while it is false.
     */
    private boolean carDragging = false;

    /**
     * Payments seen since the last finished achievement pass; zero means no pass is due.
     */
    private int pendingCount = 0;

    /**
     * Current step of the achievement pass in updateCars, starting at 0.
     */
    private int achievementStep = 0;

    /**
     * Scratch objects shared by many methods; worldToScreen returns tmpVec2A itself, so its result
     * must be used before the next call that writes tmpVec2A.
     */
    private Matrix4 tmpMatrix = new Matrix4();
    private Quaternion tmpQuaternion = new Quaternion();
    private Vector3 tmpVector = new Vector3();
    private Vector3 tmpVector2 = new Vector3();
    private Vector3 tmpVector3 = new Vector3();
    private Vector3 tmpVector4 = new Vector3();
    private Vector2 tmpVec2A = new Vector2();
    private Vector2 tmpVec2B = new Vector2();
    /**
     * Reused by isCarOverTrash as the ground box the pick ray is tested against.
     */
    private BoundingBox sceneBounds = new BoundingBox();
    private Rectangle tmpRect = new Rectangle();
    private Rectangle tmpRect2 = new Rectangle();

    /**
     * Builds every layer at construction through init().
     */
    public RaceScreen(MainGame game) {
        super(game);
        this.init();
    }

    /**
     * Must run after all layers are added: it snapshots the root's children, adds the hidden mask
     * and message panel above them, then adds for each Group child an empty group with the same
     * name, size, position, origin, scale and touchability. Guide steps move an actor into its
     * twin to draw it over the mask with unchanged local coordinates, and because twin and
     * original share a name, groupsByName.get(actor.getParent().getName()) finds the twin wherever
     * the actor currently sits.
     */
    private void setupGuideUi() {
        guideShelter = new PanelActor(game);
        guideShelter.setPosition(getWidth() / 2f - guideShelter.getWidth() / 2f, getHeight() / 2f - guideShelter.getHeight() / 2f);

        messagePanel = new MessagePanel(game);
        messagePanel.setOrigin(messagePanel.getWidth() / 2f, messagePanel.getHeight() / 2f);
        messagePanel.setScale(game.scale.x, game.scale.y);
        messagePanel.setPosition(getWidth() / 2f - messagePanel.getWidth() / 2f, getHeight() / 2f - messagePanel.getHeight() / 2f);
        messagePanel.addListener(new PanelCloseListener());

        guideCharacter = new CharacterView(game);

        // 先取出 root 里的所有子节点
        Array groups = new Array<>();
        // Copied first because the root's child list grows while the loop below adds twins.
        groups.addAll(getRoot().getChildren());

        // 将 guideShelter 加入 groupsByName
        groupsByName.put("guideShelter", guideShelter);

        guideShelter.setVisible(false);
        addActor(guideShelter);
        messagePanel.setVisible(false);
        addActor(messagePanel);

        // 为 root 下的每个 Group 创建一个同名的空 Group，放在遮罩之上
        for (int i = 0, n = groups.size; i < n; i++) {
            Actor child = (Actor) groups.get(i);
            // Plain actors such as touchArea get no twin.
            if (child instanceof Group) {
                Group childGroup = new Group();

                childGroup.setSize(child.getWidth(), child.getHeight());
                childGroup.setTouchable(child.getTouchable());
                childGroup.setPosition(child.getX(), child.getY());
                childGroup.setOrigin(child.getOriginX(), child.getOriginY());
                childGroup.setScale(child.getScaleX(), child.getScaleY());

                String groupName = child.getName();
                childGroup.setName(groupName);

                groupsByName.put(groupName, childGroup);

                // Added after the mask, so each twin draws and takes touches above it.
                addActor(childGroup);
            }
        }
    }

    /**
     * Resets timers and lane anchors from game.track and builds the TrackLayout; flyTimer starts
     * at a whole number of seconds from randomFlyTime, and mergeSlot -1 means no slot is being
     * dragged.
     */
    private void initTrackLayout() {
        this.freeCarTimer = 0;
        this.flyTimer = this.randomFlyTime();
        this.laneWidth = 290;
        this.laneStartX = game.track.getStartPoint().x - 10f;
        this.laneStartY = -game.track.getStartPoint().y;
        this.laneOffsetY = 0;
        this.mergeSlot = -1;

        // 根据屏幕宽高比选择相应的布局配置
        if (game.scale.y > game.scale.x) {
            // The same Vector2 objects go to TrackLayout in both branches; on tall screens they
            // are first set to (-310, 430) and (half width + 10, 0).
            leftOffset.set(-310f, 430f);
            rightOffset.set(getWidth() / 2f + 10f, 0);
            this.trackLayout = new TrackLayout(game, leftOffset, rightOffset);
        } else {
            this.trackLayout = new TrackLayout(game, leftOffset, rightOffset);
        }
    }

    /**
     * Aims a perspective camera at the origin from high above and far out along z, tilts and
     * shifts it, and widens its view on screens taller than the 720 x 1200 design.
     */
    private void initCamera() {
        // 创建透视相机，设置视野角度和屏幕尺寸
        this.camera = new PerspectiveCamera(85, Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight());

        // 计算屏幕宽高比例因子，用于调整相机视野
        float ratio = Gdx.graphics.getHeight() / 1200f / (Gdx.graphics.getWidth() / 720f);

        // 当屏幕比例因子大于1时，按比例放大视野角度的正切值
        if (ratio > 1) {
            // Halves the angle, scales its tangent by ratio and doubles back: for a 1080 x 2160
            // screen ratio is 1.8 / 1.5 = 1.2, so tan(42.5°) ≈ 0.916 becomes 1.100 and the field
            // of view grows from 85° to about 95.4°.
            double fieldOfView = Math.atan(Math.tan(camera.fieldOfView / 2f / 180f * Math.PI) * ratio) / Math.PI * 180 * 2;
            this.camera.fieldOfView = (float) fieldOfView;
        }

        // About 11,900 units from the origin, inside the near 1000 and far 20000 clipping range
        // set below.
        this.camera.position.set(783.00006f, 5400, 10600.2f);
        this.camera.lookAt(0, 0, 0);

        // 绕Z轴旋转2.2度，绕Y轴旋转5.7度
        camera.rotate(2.2f, 0, 0, 1);
        camera.rotate(5.7f, 0, 1, 0);
        camera.rotate(0, 1, 0, 0);

        // Camera.translate moves only the position, so this shift keeps the direction set by the
        // rotations.
        camera.translate(761.4f, 0, -1555.2001f);

        camera.near = 1000;
        camera.far = 20000f;

        // The first update builds matrices with the real aspect; doubling viewportWidth and
        // updating again doubles the aspect ratio, widening the horizontal view while the vertical
        // field of view stays as set.
        camera.update();

        camera.viewportWidth = camera.viewportWidth * 2f;
        camera.update();

        cameraController = new CameraInputController(camera);
    }

    /**
     * Creates all 15 badges locked in a group that ignores touches, leaving touches to the slot
     * buttons above it, then lays them out.
     */
    private void initPortGroup() {
        this.portGroup = new Group();
        this.portGroup.setName("portGroup");
        this.portGroup.setTouchable(Touchable.disabled);
        this.portSlots = new LevelBadge[15];

        int numSlots = portSlots.length;
        for (int i = 0; i < numSlots; i++) {
            portSlots[i] = new LevelBadge(game);
            portGroup.addActor(portSlots[i]);
            portSlots[i].setState(LevelBadge.BadgeState.locked);
        }

        this.layoutPorts();
    }

    /**
     * Sizes the group from a five-column grid, then places only the slots in play: under 8 a 4 x 2
     * grid, under 12 a 4 x 3 grid, otherwise 5 x 3. Rows count down, so index 0 is the top-left
     * slot, and badges past the chosen count keep their previous positions.
     */
    private void layoutPorts() {
        // Height = 3 badge heights + 5 gaps, where a gap is three quarters of one eighth of the
        // width left by five badges; this fixes the group size for every layout below.
        float gap = getWidth() - portSlots[0].getWidth() * 5;
        float margin = gap / 8;
        float portSpacing = margin / 4 * 3;
        float groupHeight = portSlots[0].getHeight() * 3 + portSpacing * 5;
        portGroup.setSize(getWidth(), groupHeight);
        final int playerLevel;
        playerLevel = game.state.getStatCount();
        float col;
        float row;

        // With four columns m = (W - 4w) / 5 leaves exactly m at both sides, and rows with s = (H
        // - 2h) / 4 starting at 1.5s leave 1.5s above and below; e.g. i = 5 gives column 1, row 0,
        // the lower row.
        if (playerLevel < 8) {
            margin = (portGroup.getWidth() - portSlots[0].getWidth() * 4) / 5;
            portSpacing = (portGroup.getHeight() - portSlots[0].getHeight() * 2) / 4;

            for (int i = 0; i < 8; i++) {
                col = i % 4;
                row = 1 - i / 4;
                LevelBadge port = portSlots[i];
                port.setPosition(margin * 1 + (port.getWidth() + margin) * col,
                        portSpacing * 1.5f + (portSlots[i].getHeight() + portSpacing) * row);
            }
        } else if (playerLevel < 12) {
            // Three rows: s = (H - 3h) / 5 with rows starting at 2s leaves 2s below the grid and s
            // above it.
            margin = (portGroup.getWidth() - portSlots[0].getWidth() * 4) / 5;
            portSpacing = (portGroup.getHeight() - portSlots[0].getHeight() * 3) / 5;

            for (int i = 0; i < 12; i++) {
                col = i % 4;
                row = 2 - i / 4;
                LevelBadge port = portSlots[i];
                port.setPosition(margin * 1 + (port.getWidth() + margin) * col,
                        portSpacing * 2 + (portSlots[i].getHeight() + portSpacing) * row);
            }
        } else {
            // Five columns: m = (W - 5w) / 8 with columns starting at 2m leaves 2m at each side.
            margin = (portGroup.getWidth() - portSlots[0].getWidth() * 5) / 8;
            portSpacing = (portGroup.getHeight() - portSlots[0].getHeight() * 3) / 5;

            for (int i = 0; i < 15; i++) {
                col = i % 5;
                row = 2 - i / 5;
                LevelBadge port = portSlots[i];
                port.setPosition(margin * 2 + (port.getWidth() + margin) * col,
                        portSpacing * 2 + (portSlots[i].getHeight() + portSpacing) * row);
            }
        }
    }

    /**
     * Creates the hand-drawn track images and the boost animation. On tall screens they hang from
     * the top edge; otherwise they stack on the drawn height of the bottom bar, port grid and
     * centre bar, each height multiplied by the vertical scale its group is drawn with, so this
     * must run after those groups are sized and scaled.
     */
    private void layoutHud() {
        // 722 x 1200 background centred on the screen.
        background = new RegionImage(game.textures.trackBackground(), 722, 1200);
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f,
                getHeight() / 2f - background.getHeight() / 2f);

        hudRight = new RegionImage(game.textures.trackTop());
        if (game.scale.y > game.scale.x) {
            hudRight.setPosition(getWidth() / 2f - hudRight.getWidth() / 2f + 26f,
                    getHeight() - hudRight.getHeight());
            hudRight.setOrigin(hudRight.getWidth() / 2f - 26f, hudRight.getHeight() - 45f);
            hudRight.setScale(game.scale.x, game.scale.y);
        } else {
            hudRight.setPosition(getWidth() / 2f - hudRight.getWidth() / 2f + 26f,
                    bottomUiGroup.getHeight() * game.scale.y / game.scale.x + portGroup.getHeight() * game.scale.y
                            + centerUiGroup.getHeight() * game.scale.y / game.scale.x - 110f);
            hudRight.setOrigin(hudRight.getWidth() / 2f - 26f, 110f);
            hudRight.setScale(game.scale.x, game.scale.y);
        }

        hudBottomRight = new RegionImage(game.textures.trackBottom());
        // Sits on top of the scaled track-top image and stretches only vertically, by the same
        // scale.y / scale.x factor as the bottom bar.
        hudBottomRight.setPosition(getWidth() / 2f - hudBottomRight.getWidth() / 2f,
                bottomUiGroup.getHeight() * game.scale.y / game.scale.x + portGroup.getHeight() * game.scale.y
                        + centerUiGroup.getHeight() * game.scale.y / game.scale.x - 140f
                        + hudRight.getHeight() * game.scale.y);
        hudBottomRight.setOrigin(hudBottomRight.getWidth() / 2f, 0f);
        hudBottomRight.setScale(1, game.scale.y / game.scale.x);

        lockedAnim = new LockedAnimation(game);
        new SpineAnimationActor(game.spineRenderer, game.spineData.boostEffect());
        if (game.scale.y > game.scale.x) {
            lockedAnim.setPosition(getWidth() / 2f, getHeight() / 2f + 260f);
            lockedAnim.setOrigin(lockedAnim.getWidth() / 2f, lockedAnim.getHeight() / 2f - 35f);
            lockedAnim.setScale(game.scale.x, game.scale.y);

        } else {
            lockedAnim.setPosition(getWidth() / 2f, bottomUiGroup.getHeight() * game.scale.y / game.scale.x + portGroup.getHeight() * game.scale.y
                    + centerUiGroup.getHeight() * game.scale.y / game.scale.x + 310f);
            lockedAnim.setOrigin(lockedAnim.getWidth() / 2f, lockedAnim.getHeight() / 2f - 310f);
            lockedAnim.setScale(game.scale.x, game.scale.y);

        }
        hudOverlay = new RegionImage(game.textures.trackFront());
        if (game.scale.y > game.scale.x) {
            hudOverlay.setPosition(getWidth() / 2f - hudOverlay.getWidth() / 2f - 10f,
                    getHeight() - hudOverlay.getHeight() - 34f);
            hudOverlay.setOrigin(hudOverlay.getWidth() / 2f + 10f, 15f);
            hudOverlay.setScale(game.scale.x, game.scale.y);
        } else {
            hudOverlay.setPosition(getWidth() / 2f - hudOverlay.getWidth() / 2f - 10f,
                    bottomUiGroup.getHeight() * game.scale.y / game.scale.x + portGroup.getHeight() * game.scale.y
                            + centerUiGroup.getHeight() * game.scale.y / game.scale.x + 15f);
            hudOverlay.setOrigin(hudOverlay.getWidth() / 2f + 10f, 15f);
            hudOverlay.setScale(game.scale.x, game.scale.y);
        }
    }

    /**
     * Shows getStatsHalf()/getStatsCount() as a bitmap label lying in the XZ plane, scaled ten
     * times and tilted 21° about z like the rotor, beside the lane start and pushed along z by
     * half the count in laneWidth units.
     */
    private void initLevelLabel() {
        String ca = game.state.getStatsHalf() + "/" + game.state.getStatsCount();

        levelLabel = new BitmapLabel(game.textures.levelDigits(), PlaneSprite.Plane.XZ);
        levelLabel.setPosition(this.laneStartX - 60f, 0f, this.laneStartY +
                this.laneWidth * game.state.getStatsCount() / 2f + this.laneOffsetY * 10f);
        levelLabel.setScale(10, 10, 10);
        levelLabel.setRotation(0, 0, 1, 21);
        levelLabel.setText(ca, 2.0f);
    }

    /**
     * Builds the rotor at the lane start, turned 0.5° about y and then tilted by the 21° about z
     * it shares with the level label.
     */
    private void initRotor() {
        rotor = new Rotor(game);
        rotor.setScale(15f, 15f, 15f);
        rotor.setPosition(this.laneStartX, 0f, this.laneStartY);
        tmpMatrix.idt().rotate(0, 1, 0, 0.5f).rotate(0, 0, 1, 21f);
        rotor.setOrientation(tmpMatrix.getRotation(tmpQuaternion));
    }

    /**
     * Gives the drag layer portGroup's size; init then copies portGroup's position, origin and
     * scale.
     */
    private void initStaticCarCopyGroup() {
        this.staticCarCopyGroup = new Group();
        this.staticCarCopyGroup.setName("staticCarCopyGroup");
        this.staticCarCopyGroup.setSize(portGroup.getWidth(), portGroup.getHeight());
        this.staticCarCopyGroup.setTouchable(Touchable.disabled);
    }

    /**
     * childrenOnly lets touches reach the buttons but not the group itself; each button's
     * CarTouchDownListener sees a touch first as its target, and the event then bubbles to this
     * group's CarDragListener, which relies on the sprite the button listener has just pushed.
     */
    private void initStaticCarGroup() {
        this.staticCarGroup = new Group();
        this.staticCarGroup.setName("staticCarGroup");
        this.staticCarGroup.setTouchable(Touchable.childrenOnly);
        this.staticCarGroup.setSize(portGroup.getWidth(), portGroup.getHeight());
        // The merge flash starts at slot 0's centre, hidden until moveStaticEffect plays it.
        this.portEffect = new SpineAnimationActor(game.spineRenderer, game.spineData.mergeEffect());
        this.portEffect.setPosition(portSlots[0].getX() + portSlots[0].getWidth() / 2f,
                portSlots[0].getY() + portSlots[0].getHeight() / 2f);
        this.staticCarGroup.addActor(portEffect);
        portEffect.setVisible(false);
        this.levelButtons = new LevelButton[15];
        int i = 0;
        for (int len = levelButtons.length; i < len; i++) {
            levelButtons[i] = new LevelButton(game, i);
            this.staticCarGroup.addActor(levelButtons[i]);
            levelButtons[i].setVisible(false);
            levelButtons[i].addListener(new CarTouchDownListener());
        }
        this.layoutStaticCars();
        this.staticCarGroup.addListener(new CarDragListener());
    }

    /**
     * Centres each button on its badge; must follow layoutPorts whenever slot positions change.
     */
    private void layoutStaticCars() {
        int i = 0;
        for (int len = levelButtons.length; i < len; i++) {
            levelButtons[i].setPosition(portSlots[i].getX() + portSlots[i].getWidth() / 2f - levelButtons[i].getWidth() / 2f,
                    portSlots[i].getY() + portSlots[i].getHeight() / 2f - levelButtons[i].getHeight() / 2f);
        }
    }

    /**
     * Builds the top bar in centre-relative coordinates, where x -360 is the left edge and y 600
     * the top of the 720 x 1200 design area. Levels 7, 8 and 9 gate the leaderboard, missions and
     * wheel buttons, the same levels at which onFirstMerge queues their unlock events.
     */
    private void initStretchUi() {
        stretchUiGroup = new Group();
        stretchUiGroup.setName("stretchUIGroup");
        stretchUiGroup.setSize(0, 0);

        playerBar = new StatusBar(game, StatusBar.BarType.PLAYER_BAR);
        playerBar.setPosition(-360f, 600f - playerBar.getHeight());

        recordButton = new CounterLabel(game);
        recordButton.setPosition(-349f, playerBar.getY() - recordButton.getHeight() - 8);
        recordButton.addListener(new GloryButtonListener());

        speedButton = new MissionButton(game);
        speedButton.setPosition(getWidth() / 2f - speedButton.getWidth() - 20f, recordButton.getY());
        speedButton.addListener(new MissionButtonListener());

        upgradeButton = new PendingBadge(game);
        upgradeButton.setPosition(recordButton.getX() + recordButton.getWidth() / 2f - upgradeButton.getWidth() / 2f,
                recordButton.getY() - upgradeButton.getHeight() - 15f);
        upgradeButton.addListener(new WheelButtonListener());

        stretchUiGroup.addActor(playerBar);
        playerBar.refreshMoney();
        playerBar.refreshGems();
        stretchUiGroup.addActor(recordButton);
        stretchUiGroup.addActor(speedButton);
        stretchUiGroup.addActor(upgradeButton);

        if (game.state.getPlayerLevelC() < 7) {
            recordButton.setVisible(false);
        }

        if (game.state.getPlayerLevelC() < 8) {
            speedButton.setVisible(false);
        }

        if (game.state.getPlayerLevelC() < 9) {
            upgradeButton.setVisible(false);
        }
    }

    /**
     * End of the recall flight from onFirstMergeRewards: frees the source slot for dragging again
     * and releases the drag sprite.
     */
    private void finishCarMerge(SplitSprite car) {
        this.setCarLocked(car.fromIndex, false);
        this.releaseDragCar(car);
    }

    /**
     * Runs finishCarMerge through Gdx.app.postRunnable, so it happens on the next frame rather
     * than inside the action still running on the drag image.
     */
    private void postFinishCarMerge(final SplitSprite car) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.finishCarMerge(car);
            }
        });
    }

    /**
     * Moves each running car in the usable slots along its lane with game.track.advance at the
     * rate for its level, stores its income, pays when it crosses the lane checkpoint and places
     * its two 3D models. Afterwards it spreads achievement checks over later payment-free frames.
     */
    private void updateCars() {

        int statCount = game.state.getStatCount();
        for (int i = 0, l = statCount; i < l; i++) {
            Garage.Car stat = game.state.getCarFromIndex(i);
            // Empty slots and cars parked in the grid are skipped.
            if (stat.getLevel() < 1 || !stat.isRunning()) {
                continue;
            }

            Vector3 oldTarget = stat.getTarget();
            Vector3 newTarget = game.track.advance(stat.getLane(), stat.getTarget(), delta, game.state.getStatRateC(stat.getLevel()));
            stat.setTarget(newTarget);
            stat.setIncome(game.track.getIncome(stat.getLane(), (int) newTarget.z));

            // 判断车辆本帧是否经过收款点
            Vector3 p = game.track.getCheckpoint(stat.getLane());
            // A crossing needs the checkpoint inside the old-to-new span on both axes, ends
            // included: a car moving from y 90 to y 110 past p.y 100 counts only if x also spans
            // p.x, as it does when x stays exactly at p.x.
            boolean passedY = (oldTarget.y <= p.y && newTarget.y >= p.y)
                    || (oldTarget.y >= p.y && newTarget.y <= p.y);
            boolean passedX = (oldTarget.x <= p.x && newTarget.x >= p.x)
                    || (oldTarget.x >= p.x && newTarget.x <= p.x);

            if (passedY && passedX) {
                // Pays the level's amount, flags a payment for this frame so the achievement pass
                // waits, and shows a popup, a sound and a money-bar pulse.
                BigDecimal bracketValue = game.state.getStatMoneyCost(stat.getLevel());
                game.state.addMoney(bracketValue);
                carDragging = true;
                ++pendingCount;
                spawnCoinLabel(bracketValue);
                game.sounds.playCoin();
                moneyBar.pulse();
            }

            // 车道 0 的模型高度取负值，其他车道取正值
            if (stat.getLane() == 0) {
                // sin(13.0) is in radians, so the height is a fixed |0.420 * 300| ≈ 126 units,
                // below the track for lane 0 and above it otherwise; track (x, y) becomes world
                // (x, height, -y).
                tmpVector.set(stat.getTarget().x, -Math.abs((float) Math.sin(13.0) * 300), -stat.getTarget().y);
            } else {
                tmpVector.set(stat.getTarget().x, Math.abs((float) Math.sin(13.0) * 300), -stat.getTarget().y);
            }

            // 更新车辆的位置和旋转
            PooledModelActor carView = caches[i];
            if (carView != null) {
                // add() changes tmpVector itself, so the car model is placed first and its
                // companion then sits 40 units lower in x and 30 further in z.
                carView.placeAt(tmpVector);
                carModels[i].placeAt(tmpVector.add(-40, 0, 30));

                // Turns the car by its heading plus 180° about y, then tilts it 26° about z; both
                // models share the same quaternion.
                tmpMatrix.idt().rotate(0, 1, 0, stat.getAngle() + 180).rotate(0, 0, 1, 26);
                tmpQuaternion = tmpMatrix.getRotation(tmpQuaternion);
                caches[i].setOrientation(tmpQuaternion);
                carModels[i].setOrientation(tmpQuaternion);
            }
        }

        // 收到金币后的几帧内依次检查成就
        if (!carDragging && pendingCount > 0) {
            // One step runs per payment-free frame: 0 checks glory achievements, 3 refreshes
            // glory, 1 checks money achievements, 2 clears both counters. A full pass therefore
            // takes four such frames. A
            // payment in between only delays the next step by a frame; it does not restart the
            // sequence.
            switch (achievementStep) {
                case 1:
                    game.state.checkMoneyAchievements();
                    achievementStep = 2;
                    break;
                case 2:
                    achievementStep = 0;
                    pendingCount = 0;
                    break;
                case 3:
                    game.state.refreshGlory();
                    achievementStep = 1;
                    break;
                case 0:
                    game.state.checkGloryAchievements();
                    achievementStep = 3;
                    break;
            }
        } else {
            // Reached on a paying frame or when nothing is pending; clearing the flag lets the
            // next quiet frame run a step.
            carDragging = false;
        }
    }

    /**
     * End of the dragged icon's flight in swapCars: unlocks the target slot, hides the icon, lifts
     * it above mergeImage for its next use and releases the drag sprite.
     */
    private void finishCarMove(SplitSprite car) {
        this.setCarLocked(car.toIndex, false);
        car.dragImage.setVisible(false);
        car.dragImage.setZIndex(car.mergeImage.getZIndex() + 1);
        this.releaseDragCar(car);
    }

    /**
     * Builds fresh 3D models for a slot whose car runs on the track, or clears both entries
     * otherwise; the companion is placed here without the (-40, 0, 30) offset that updateCars adds
     * on the next frame.
     */
    private void createCarView(int index) {
        Garage.Car stat = game.state.getCarFromIndex(index);
        if (stat.getLevel() > 0 && stat.isRunning()) {
            caches[index] = new PooledModelActor(game.modelCache.obtain(stat.getLevel()));
            caches[index].setScale(0.6f, 0.6f, 0.6f);
            carModels[index] = new CarModel(game);
            carModels[index].setScale(1.1f, 0.1f, 1.5f);
            carModels[index].setBlendingEnabled(false, 1);

            // 车道 0 的模型高度取负值，其他车道取正值
            if (stat.getLane() == 0) {
                tmpVector.set(stat.getTarget().x, -Math.abs((float) Math.sin(13.0) * 300), -stat.getTarget().y);
            } else {
                tmpVector.set(stat.getTarget().x, Math.abs((float) Math.sin(13.0) * 300), -stat.getTarget().y);
            }
            caches[index].placeAt(tmpVector);
            carModels[index].placeAt(tmpVector);

            tmpMatrix.idt().rotate(0, 1, 0, stat.getAngle() + 180).rotate(0, 0, 1, 26);
            tmpQuaternion = tmpMatrix.getRotation(tmpQuaternion);
            caches[index].setOrientation(tmpQuaternion);
            carModels[index].setOrientation(tmpQuaternion);
        } else {
            caches[index] = null;
            carModels[index] = null;
        }
    }

    /**
     * Defers finishCarMove to the next frame, as postFinishCarMerge does.
     */
    private void postFinishCarMove(final SplitSprite car) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.finishCarMove(car);
            }
        });
    }

    /**
     * Covers all 15 slots, not only the usable count, so every slot's entries are rebuilt or
     * cleared.
     */
    private void createAllCars() {
        for (int i = 0; i < 15; i++) {
            this.createCarView(i);
        }
    }

    /**
     * End of the mergeImage flight in swapCars: unlocks the source slot and hides the image;
     * releasing is left to finishCarMove.
     */
    private void onCarFade(SplitSprite car) {
        setCarLocked(car.fromIndex, false);
        car.mergeImage.setVisible(false);
    }

    /**
     * Below player level 5 the fly button and bubble stay hidden and the timer does not run.
     * Otherwise the countdown reaching zero brings the button in, and once it drops below -23 with
     * no gift guide active it restarts and slides the button out; e.g. starting at 45 the button
     * appears after 45 s and leaves about 23 s later.
     */
    private void updateTimers() {
        if (game.state.getPlayerLevelC() < 5) {
            flyButton.setVisible(false);
            flyBubble.setVisible(false);
            return;
        }

        // Fires only on the frame the timer crosses from positive to zero or below.
        if (flyTimer > 0f && flyTimer - delta <= 0f) {
            this.playIdleBounce();
        }

        if (flyTimer < -23f && !giftMessageGuide && !giftBoxGuide) {
            flyTimer = this.randomFlyTime();
            this.hideAndSlideOut();

        }
        flyTimer = flyTimer - delta;
    }

    /**
     * Defers onCarFade to the next frame.
     */
    private void postCarFade(final SplitSprite car) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.onCarFade(car);
            }
        });
    }

    /**
     * Shows the gift bubble: loops the button's animation, plays bubble animation 1 once and
     * queues 2 to loop after it.
     */
    private void showTutorialHand() {
        flyButton.setAnimation("animation", true);
        flyBubble.setVisible(true);
        flyBubble.setAnimation("1", false);
        flyBubble.addAnimation("2", true, 0);
    }

    /**
     * Re-lays out the grid for the current slot count, then colours badges: slots in play blank,
     * the one after them next unless already unlock, the rest up to 8, 12 or 15 other, and
     * everything beyond locked. With a count of 5: 0-4 blank, 5 next, 6-7 other, 8-14 locked.
     */
    private void refreshPorts() {
        this.layoutPorts();
        this.layoutStaticCars();
        int unlockedLimit;
        int playerLevel;
        playerLevel = game.state.getStatCount();
        if (playerLevel < 8) {
            unlockedLimit = 8;
        } else if (playerLevel < 12) {
            unlockedLimit = 12;
        } else {
            unlockedLimit = 15;
        }
        for (int i = 0, l = playerLevel; i < l; i++) {
            portSlots[i].setState(LevelBadge.BadgeState.blank);
        }
        for (int i = playerLevel + 1, l = unlockedLimit; i < l; i++) {
            portSlots[i].setState(LevelBadge.BadgeState.other);
        }
        for (int i = unlockedLimit, l = portSlots.length; i < l; i++) {
            portSlots[i].setState(LevelBadge.BadgeState.locked);
        }
        // Skips the next state when applyPendingRewards has just marked that slot unlock, and when
        // all 15 slots are in play.
        if (playerLevel < portSlots.length && portSlots[playerLevel].getState() != LevelBadge.BadgeState.unlock) {
            portSlots[game.state.getStatCount()].setState(LevelBadge.BadgeState.next);
        }
    }

    private void hideTutorialHand() {
        flyBubble.setVisible(false);
    }

    private void refreshLevelLabel() {
        levelLabel.setPosition(this.laneStartX - 60f, 0f, this.laneStartY + this.laneWidth * game.state.getStatsCount() / 2f + this.laneOffsetY * 10f);
        levelLabel.setText(game.state.getStatsHalf() + "/" + game.state.getStatsCount(), 2.0f);
    }

    /**
     * Removes and re-adds every button so draw order follows slot index again after a guide moved
     * one out and back, which appends it last; portEffect stays first, under all buttons.
     */
    private void reorderStaticCars() {
        int i = 0;
        for (int len = levelButtons.length; i < len; i++) {
            staticCarGroup.removeActor(levelButtons[i]);
        }
        i = 0;
        for (int len = levelButtons.length; i < len; i++) {
            staticCarGroup.addActor(levelButtons[i]);
        }
    }

    private void initTrackDecor() {
    }

    /**
     * First step of the merge animation: marks both slots merging, plays the flash on the target,
     * snaps the dragged icon onto the target, locks the target and shows the target's car icon
     * there with a FollowAction built from this screen and the car.
     */
    private void onCarSwap(SplitSprite car) {
        setCarMerging(car.fromIndex, true);
        setCarMerging(car.toIndex, true);
        moveStaticEffect(car.toIndex);
        car.dragImage.setPosition(
                levelButtons[car.toIndex].getX() + levelButtons[car.toIndex].getWidth() / 2f - car.dragImage.getWidth() / 2f,
                levelButtons[car.toIndex].getY() + levelButtons[car.toIndex].getHeight() / 2f - car.dragImage.getHeight() / 2f);
        setCarLocked(car.toIndex, true);
        car.mergeImage.setAtlasRegion(game.textures.carIcon(game.state.getCarFromIndex(car.toIndex).getLevel()));
        car.mergeImage.setSize(car.mergeImage.getPrefWidth(), car.mergeImage.getPrefHeight());
        car.mergeImage.setOrigin(car.mergeImage.getWidth() / 2f, car.mergeImage.getHeight() / 2f);
        car.mergeImage.setPosition(
                levelButtons[car.toIndex].getX() + levelButtons[car.toIndex].getWidth() / 2f - car.mergeImage.getWidth() / 2f,
                levelButtons[car.toIndex].getY() + levelButtons[car.toIndex].getHeight() / 2f - car.mergeImage.getHeight() / 2f);
        car.mergeImage.setVisible(true);
        car.mergeImage.addAction(new FollowAction(this, car));
    }

    private void updateRotor() {
        rotor.refresh();
    }

    /**
     * Landing step of a merge: hides both icons, empties and unlocks the source, raises the target
     * by one level, unlocks it and clears both merging flags, refreshing highlights after each
     * slot. The event name buckets the player level in tens: 15 gives (15 - 3) / 10 + 1 = 2, so
     * Merge2 plus the channel.
     */
    private void onMergeComplete(SplitSprite car) {
        car.dragImage.setVisible(false);
        car.mergeImage.setVisible(false);
        car.mergeImage.clearActions();
        game.sounds.playMerge();
        moveParticleToCoin(car.toIndex);
        setCarLevel(car.fromIndex, 0, false);
        setCarLocked(car.fromIndex, false);
        setCarMerging(car.fromIndex, false);
        refreshMergeTargets();
        setCarLevel(car.toIndex, game.state.getCarFromIndex(car.toIndex).getLevel() + 1, true);
        setCarLocked(car.toIndex, false);
        setCarMerging(car.toIndex, false);
        refreshMergeTargets();

        int slot = game.state.getPlayerLevelC();
        game.analytics.logEvent("Merge" + ((slot - 3) / 10 + 1) + game.channel,
                "car_level" + slot, "" + game.state.getCarFromIndex(car.toIndex).getLevel());
        this.onCarMerged(car.toIndex);

    }

    /**
     * Shows and refreshes the button of each slot holding a car and hides the rest; all 15 slots
     * are visited.
     */
    private void updateStaticCars() {
        int i = 0;
        for (int len = levelButtons.length; i < len; i++) {
            if (game.state.getCarFromIndex(i).getLevel() > 0) {
                levelButtons[i].setVisible(true);
                levelButtons[i].refresh();
            } else {
                levelButtons[i].setVisible(false);
            }
        }
    }

    /**
     * Final step of the merge sequence; during the merge guide it also pulls the icons off the
     * mirror drag layer and ends the guide through cancelDrag before releasing.
     */
    private void onCarReturn(SplitSprite car) {
        if (timerExpired) {
            Group staticCars = (Group) groupsByName.get(staticCarCopyGroup.getName());
            staticCars.removeActor(car.dragImage);
            staticCars.removeActor(car.mergeImage);
            cancelDrag();
        }
        this.releaseDragCar(car);
    }

    /**
     * Squashes the target button to 1.15 x 0.85 and back, about 0.08 s each, then runs
     * onCarReturn; when the button already has actions, Actions.after makes the bounce wait until
     * they finish.
     */
    private void playCarBounce(final SplitSprite car) {
        levelButtons[car.toIndex].setOrigin(levelButtons[car.toIndex].getWidth() / 2f, levelButtons[car.toIndex].getHeight() / 2f);
        ScaleToAction scaleUp = Actions.scaleTo(1.15f, 0.85f, 0.07992001f);
        ScaleToAction scaleBack = Actions.scaleTo(1.0f, 1.0f, 0.07992001f);
        Action done = after(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.onCarReturn(car);
            }
        });
        if (levelButtons[car.toIndex].getActions().size > 0) {
            levelButtons[car.toIndex].addAction(Actions.after(Actions.sequence(scaleUp, scaleBack, done)));
        } else {
            levelButtons[car.toIndex].addAction(Actions.sequence(scaleUp, scaleBack, done));
        }
    }

    /**
     * First payout step: adds the whole amount to the money at once, resets the wallet and shows
     * amount minus one quarter, e.g. 75 for 100.
     */
    private void payAmount(BigDecimal amount, BigDecimal divided) {
        game.state.addMoney(amount);
        game.state.resetWalletA();
        moneyBar.setLastValue(amount.subtract(divided.multiply(new BigDecimal("1"))));
        moneyBar.pulse();
    }

    private void postPayAmount(final BigDecimal amount, final BigDecimal divided) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.payAmount(amount, divided);
            }
        });
    }

    /**
     * Second step: shows amount minus two quarters, 50 for 100; no money is added.
     */
    private void payDouble(BigDecimal amount, BigDecimal divided) {
        moneyBar.setLastValue(amount.subtract(divided.multiply(new BigDecimal("2"))));
        moneyBar.pulse();
    }

    private void postPayDouble(final BigDecimal amount, final BigDecimal divided) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.payDouble(amount, divided);
            }
        });
    }

    /**
     * Third step: shows amount minus three quarters, 25 for 100.
     */
    private void payTriple(BigDecimal amount, BigDecimal divided) {
        moneyBar.setLastValue(amount.subtract(divided.multiply(new BigDecimal("3"))));
        moneyBar.pulse();
    }

    private void postPayTriple(final BigDecimal amount, final BigDecimal divided) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.payTriple(amount, divided);
            }
        });
    }

    /**
     * Last step: shows zero.
     */
    private void payZero() {
        moneyBar.setLastValue(new BigDecimal(0));
        moneyBar.pulse();
    }

    private void postPayZero() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.payZero();
            }
        });
    }

    /**
     * Builds layers in dependency order: the bottom bar before the port grid whose y depends on
     * it, the slot and drag layers after the grid whose geometry they copy, the money bar before
     * initTopEffects reads its coin icon, and the centre bar before initLayers stacks the track
     * images on all three. Actors are then added bottom to top, with the guide layer last.
     */
    private void init() {
        this.initTrackLayout();
        this.initRenderer();
        this.initBottomUi();
        bottomUiGroup.setPosition(getWidth() / 2f - bottomUiGroup.getWidth() / 2f, 0f);
        bottomUiGroup.setOrigin(bottomUiGroup.getWidth() / 2f, 0f);
        bottomUiGroup.setScale(1, game.scale.y / game.scale.x);
        this.initPortGroup();
        // Scaling about its centre shrinks the grid by (H - H * sy) / 2 at the bottom, so that
        // much is subtracted to keep its drawn bottom on the bar: with H 600 and sy 0.8 the group
        // moves 60 down and its drawn bottom lands on the bar's top.
        portGroup.setPosition(getWidth() / 2f - portGroup.getWidth() / 2f,
                bottomUiGroup.getHeight() * game.scale.y / game.scale.x - (portGroup.getHeight() - portGroup.getHeight() * game.scale.y) / 2f);
        portGroup.setOrigin(portGroup.getWidth() / 2f, portGroup.getHeight() / 2f);
        portGroup.setScale(game.scale.x, game.scale.y);
        this.initStaticCarGroup();
        this.staticCarGroup.setPosition(portGroup.getX() + portGroup.getWidth() / 2f - staticCarGroup.getWidth() / 2f,
                portGroup.getY() + portGroup.getHeight() / 2f - staticCarGroup.getHeight() / 2f);
        this.staticCarGroup.setOrigin(staticCarGroup.getWidth() / 2f, staticCarGroup.getHeight() / 2f);
        this.staticCarGroup.setScale(game.scale.x, game.scale.y);
        this.initStaticCarCopyGroup();
        this.staticCarCopyGroup.setPosition(portGroup.getX() + portGroup.getWidth() / 2f - staticCarCopyGroup.getWidth() / 2f,
                portGroup.getY() + portGroup.getHeight() / 2f - staticCarCopyGroup.getHeight() / 2f);
        this.staticCarCopyGroup.setOrigin(staticCarCopyGroup.getWidth() / 2f, staticCarCopyGroup.getHeight() / 2f);
        this.staticCarCopyGroup.setScale(game.scale.x, game.scale.y);
        moneyBar = new ScoreDisplay(game);
        // Fixed 440 above the screen centre; onBannerChanged later shifts it down by the banner
        // height.
        moneyBar.setPosition(getWidth() / 2f - moneyBar.getWidth() / 2f + 10f, getHeight() / 2f + 440f);
        moneyBar.setOrigin(moneyBar.getWidth() / 2f, moneyBar.getHeight() / 2f);
        moneyBar.setScale(game.scale.x, game.scale.y);
        this.initCenterUi();

        // Same centre-scaling correction as the grid, using the centre bar's own factor scale.y /
        // scale.x.
        centerUiGroup.setPosition(getWidth() / 2f - centerUiGroup.getWidth() / 2f,
                bottomUiGroup.getHeight() * game.scale.y / game.scale.x + portGroup.getHeight() * game.scale.y
                        - (centerUiGroup.getHeight() -
                        centerUiGroup.getHeight() * game.scale.y / game.scale.x) / 2f);
        centerUiGroup.setOrigin(centerUiGroup.getWidth() / 2f, centerUiGroup.getHeight() / 2f);
        centerUiGroup.setScale(1, game.scale.y / game.scale.x);

        this.initLayers();
        this.refreshCarViews();
        this.initCoinDrop();
        coinDropGroup.setPosition(getWidth() / 2f - coinDropGroup.getWidth() / 2f, getHeight() / 2f - coinDropGroup.getHeight() / 2f);
        this.initStretchUi();
        stretchUiGroup.setPosition(getWidth() / 2f - stretchUiGroup.getWidth() / 2f, getHeight() / 2f - stretchUiGroup.getHeight() / 2f);
        // The origin 600 above the centre is the design top edge, so the vertical stretch keeps
        // the top bar pinned there.
        stretchUiGroup.setOrigin(0f, 600);
        stretchUiGroup.setScale(1.0f, game.scale.y / game.scale.x);

        this.initTopEffects();
        topEffectGroup.setOrigin(topEffectGroup.getWidth() / 2f, topEffectGroup.getHeight() / 2f);
        topEffectGroup.setScale(game.scale.x, game.scale.y);
        topEffectGroup.setPosition(getWidth() / 2f - topEffectGroup.getWidth() / 2f, getHeight() / 2f - topEffectGroup.getHeight() / 2f);

        touchArea = new Actor();
        touchArea.setSize(getWidth(), getHeight());
        touchArea.setPosition(0, 0);
        // Added before the groups below, so every later actor lies above it.
        addActor(touchArea);
        touchArea.addListener(new EmptyClickListener());

        addActor(bottomUiGroup);
        addActor(centerUiGroup);
        addActor(portGroup);
        addActor(staticCarGroup);
        addActor(staticCarCopyGroup);
        addActor(moneyBar);
        addActor(coinDropGroup);
        addActor(stretchUiGroup);
        addActor(topEffectGroup);

        setupGuideUi();
    }

    /**
     * Makes the fly button visible, slides it in 0.3 s to just above the right end of
     * centerRightButton, then shows the bubble.
     */
    private void playIdleBounce() {
        VisibleAction show = Actions.visible(true);
        MoveToAction moveBounce = Actions
                .moveTo(centerRightButton.getRight() - flyButton.getWidth(), centerRightButton.getTop() + 10f, 0.3f,
                        Interpolation.sine);
        flyButton.clearActions();
        flyButton.addAction(Actions.sequence(show, moveBounce, after(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.showTutorialHand();
            }
        })));
    }

    /**
     * Plays bubble animation 3, hides the bubble 0.2 s later and starts slideOut.
     */
    private void hideAndSlideOut() {
        flyBubble.setAnimation("3", false);
        flyBubble.clearActions();
        flyBubble.addAction(Actions.sequence(Actions.delay(0.2f), after(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.hideTutorialHand();
            }
        })));
        slideOut();
    }

    /**
     * After a 0.32 s wait moves the button to 100 units past the right edge of centerRightButton,
     * where it stays until playIdleBounce brings it back.
     */
    private void slideOut() {
        MoveToAction outMove = Actions.moveTo(centerRightButton.getRight() + 100f,
                centerRightButton.getTop() + 10f, 0.3f, Interpolation.sine);
        VisibleAction hide = Actions.visible(true);
        flyButton.clearActions();
        flyButton.addAction(Actions.sequence(Actions.delay(0.32000002f), outMove, hide));
    }

    /**
     * Turns a stage point into a world pick ray, undoing worldToScreen: subtract the blended
     * viewport offset, scale from the 1440 x 1200 space to the TrackLayout viewport and flip y for
     * getPickRay's top-down screen axis. The argument is changed in place; with scale.x 1 the x
     * offset is just leftOffset.x, -310.
     */
    private Ray screenToRay(Vector2 screenPos) {
        screenPos.x = screenPos.x - (leftOffset.x * game.scale.x - rightOffset.x * (1 - game.scale.x));
        screenPos.y = screenPos.y - (leftOffset.y * game.scale.y + rightOffset.y * (1 - game.scale.y));
        screenPos.x = screenPos.x / (1440f / trackLayout.getViewportWidth());
        screenPos.y = screenPos.y / (1200f / trackLayout.getViewportHeight());
        screenPos.y = trackLayout.getViewportHeight() - screenPos.y;
        Ray ray = camera.getPickRay(screenPos.x, screenPos.y, 0, 0, trackLayout.getViewportWidth(), trackLayout.getViewportHeight());
        return ray;
    }

    /**
     * Projects a world point into the TrackLayout viewport, scales it to the 1440 x 1200 space and
     * adds the blended offset, the inverse of screenToRay. camera.project overwrites worldPos, and
     * the returned vector is tmpVec2A.
     */
    private Vector2 worldToScreen(Vector3 worldPos) {
        Vector3 screenPos = camera.project(worldPos, 0f, 0f,
                trackLayout.getViewportWidth(), trackLayout.getViewportHeight());
        screenPos.x = screenPos.x * (1440f / trackLayout.getViewportWidth());
        screenPos.y = screenPos.y * (1200f / trackLayout.getViewportHeight());
        screenPos.x = screenPos.x + (leftOffset.x * game.scale.x - rightOffset.x * (1 - game.scale.x));
        screenPos.y = screenPos.y + (leftOffset.y * game.scale.y + rightOffset.y * (1 - game.scale.y));
        return tmpVec2A.set(screenPos.x, screenPos.y);
    }

    /**
     * Creates the coin trail and coin burst, both hidden; moneyBar must already exist because the
     * burst is placed at its coin icon, converted into this group's coordinates.
     */
    private void initTopEffects() {
        this.topEffectGroup = new Group();
        this.topEffectGroup.setName("topEffectGroup");
        this.topEffectGroup.setSize(0f, 0f);
        particleActor = new MyParticleActor(game.particles.coinTrail());

        coinBurst = new SpineAnimationActor(game.spineRenderer, game.spineData.coinBurstEffect());
        Vector2 coinGlobal = moneyBar.localToStageCoordinates(tmpVec2A.set(moneyBar.coinIcon.getX()
                + moneyBar.coinIcon.getWidth() / 2f, moneyBar.coinIcon.getY() + moneyBar.coinIcon.getHeight() / 2f));
        Vector2 coinLocal = topEffectGroup.stageToLocalCoordinates(coinGlobal);
        coinBurst.setPosition(-getWidth() / 2f + coinLocal.x, -getHeight() / 2f + coinLocal.y);
        this.topEffectGroup.addActor(particleActor);
        particleActor.setVisible(false);
        this.topEffectGroup.addActor(coinBurst);
        coinBurst.setVisible(false);
    }

    private void initRenderer() {
        this.modelBatch = new ModelBatch();
        this.initCamera();
        this.initEnvironment();
    }

    /**
     * Order matters for layoutHud, which needs the bottom, port and centre groups already sized;
     * the rotor and label only read the lane anchors.
     */
    private void initLayers() {
        this.initTrackDecor();
        this.layoutHud();
        this.initRotor();
        this.initLevelLabel();
    }

    /**
     * Gathers the models of running cars for the second 3D pass.
     */
    private void collectRenderList() {
        instances.clear();
        for (PooledModelActor view : caches) {
            if (view != null) {
                instances.add(view);
            }
        }
    }

    /**
     * Gathers the companion models of running cars for the second 3D pass.
     */
    private void collectCarViews() {
        models.clear();
        for (CarModel model : carModels) {
            if (model != null) {
                models.add(model);
            }
        }
    }

    /**
     * Lays the bar out left to right: car shop at 0, shop right after it, quick buy centred,
     * upgrade shop at the right edge and speed boost to its left. The group still sits at x 0
     * here, so its getX() and getRight() act as local positions.
     */
    private void initBottomUi() {
        this.bottomUiGroup = new Group();
        this.bottomUiGroup.setName("bottomUiGroup");
        this.bottomUiGroup.setTouchable(Touchable.childrenOnly);

        this.bottomBackground = new RegionImage(game.textures.bottomBar());
        this.bottomBackground.setOrigin(bottomBackground.getWidth() / 2f, bottomBackground.getHeight() / 2f);
        this.bottomBackground.setScale(-1, 1);
        this.bottomRightIcon = new RegionImage(game.textures.bottomBar());
        this.carShopButton = new CardButton(game);
        this.carShopButton.addListener(new CarShopButtonListener());
        this.shopButton = new CarBadge(game);
        this.shopButton.addListener(new ShopButtonListener());
        this.quickBuyButton = new PurchaseButton(game);
        this.quickBuyButton.addListener(new QuickBuyListener());
        this.speedBoostButton = new SpeedBoostButton(game);
        this.speedBoostButton.addListener(new SpeedButtonListener());
        this.upgradeShopButton = new ShopButton(game);
        this.upgradeShopButton.addListener(new UpgradeButtonListener());

        this.bottomUiGroup.setSize(getWidth(), bottomBackground.getHeight());
        this.bottomBackground.setPosition(0f, 0f);
        this.bottomRightIcon.setPosition(bottomUiGroup.getWidth() - bottomRightIcon.getWidth(), 0f);
        this.carShopButton.setPosition(0f, 0f);
        this.shopButton.setPosition(carShopButton.getRight(), 0f);
        this.quickBuyButton.setPosition(bottomUiGroup.getX() + bottomUiGroup.getWidth() / 2f - quickBuyButton.getWidth() / 2f, 0f);
        this.upgradeShopButton.setPosition(bottomUiGroup.getRight() - upgradeShopButton.getWidth(), 0f);
        this.speedBoostButton.setPosition(upgradeShopButton.getX() - speedBoostButton.getWidth(), 0f);

        this.bottomUiGroup.addActor(this.bottomBackground);
        // The two bar images ignore touches, so taps reach the buttons.
        this.bottomBackground.setTouchable(Touchable.disabled);
        this.bottomUiGroup.addActor(this.bottomRightIcon);
        this.bottomRightIcon.setTouchable(Touchable.disabled);
        this.bottomUiGroup.addActor(this.carShopButton);
        this.bottomUiGroup.addActor(this.shopButton);
        this.bottomUiGroup.addActor(this.quickBuyButton);
        this.bottomUiGroup.addActor(this.speedBoostButton);
        this.bottomUiGroup.addActor(this.upgradeShopButton);
    }

    /**
     * Rebuilds the first 3D pass list from the rotor and the level label.
     */
    private void collectRenderables() {
        renderables.clear();
        if (rotor != null) {
            renderables.add(rotor);
        }
        if (levelLabel != null) {
            renderables.add(levelLabel);
        }
    }

    /**
     * Builds the centre bar: multiplier badge at the left, drop-zone button at the right, progress
     * HUD centred, plus the fly button and bubble, both hidden until updateTimers or the gift
     * guide shows them.
     */
    private void initCenterUi() {
        this.centerUiGroup = new Group();
        this.centerUiGroup.setName("centerUiGroup");
        this.centerUiGroup.setTouchable(Touchable.childrenOnly);
        this.centerRightButton = new AnimatedButton(game);
        this.centerLeftButton = new MultiplierBadge(game);
        this.centerBottomButton = new ProgressHud(game);
        this.centerBottomButton.updateProgress();
        this.centerBottomButton.updateLevelIcons();

        this.centerUiGroup.setSize(getWidth(), centerLeftButton.getHeight());
        this.centerLeftButton.setPosition(22f, 0f);
        this.centerRightButton.setPosition(centerUiGroup.getWidth() - centerRightButton.getWidth() - 20f, 0f);
        this.centerBottomButton.setPosition(centerUiGroup.getWidth() / 2f - centerBottomButton.getWidth() / 2f, 10f);

        this.flyButton = new SpineAnimationActor(game.spineRenderer, game.spineData.flyEffect());
        // 150 x 250 box parked just above centerRightButton's right end, the same spot
        // playIdleBounce moves it to.
        flyButton.setSize(150f, 250f);
        flyButton.setPosition(centerRightButton.getRight() - flyButton.getWidth(), centerRightButton.getTop() + 10f);
        flyButton.addListener(new FlyButtonListener());
        flyButton.getAnimationState().addListener(new AnimationEventListener());

        this.flyBubble = new SpineAnimationActor(game.spineRenderer, game.spineData.bubbleEffect());
        flyBubble.setPosition(flyButton.getX(), flyButton.getTop() - 50f);
        flyBubble.addBoneClickListener("kuang", new FlyButtonListener());
        flyBubble.getAnimationState().addListener(new AnimationEventListener());

        this.centerUiGroup.addActor(this.centerLeftButton);
        this.centerUiGroup.addActor(this.centerRightButton);
        this.centerUiGroup.addActor(this.centerBottomButton);
        this.centerUiGroup.addActor(this.flyButton);
        this.centerUiGroup.addActor(this.flyBubble);
        flyButton.setVisible(false);
        flyBubble.setVisible(false);
    }

    /**
     * Sets the icon's starting states from the boost and speed values in game.state; the particle
     * overlay starts hidden.
     */
    private void initCoinDrop() {
        this.coinDropGroup = new Group();
        this.coinDropGroup.setName("coinDropGroup");
        this.coinDropGroup.setSize(0f, 0f);
        this.coinDropEffect = new ParticleOverlay(game);
        this.coinDropEffect.setPosition(-coinDropEffect.getWidth() / 2f, -coinDropEffect.getHeight() / 2f);
        this.coinDropIcon = new StatusIcon(game);
        this.coinDropIcon.setPosition(-coinDropIcon.getWidth() / 2f, -coinDropIcon.getHeight() / 2f);
        this.coinDropGroup.addActor(this.coinDropEffect);
        this.coinDropEffect.setVisible(false);
        this.coinDropGroup.addActor(this.coinDropIcon);

        if (game.state.getStatsRate() > 0f) {
            this.coinDropIcon.setActiveStatus(StatusIcon.Status.doing);
        }

        if (game.state.getPlayerSpeed() > 0f) {
            this.coinDropIcon.setPendingStatus(StatusIcon.Status.doing);
        }
    }

    private void refreshCarViews() {
        this.createAllCars();
    }

    /**
     * Ambient light at 75% grey plus a 90% white directional light pointing along (-0.5, -1, 0.5),
     * downward and toward positive z.
     */
    private void initEnvironment() {
        this.environment = new Environment();
        this.environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.75f, 0.75f, 0.75f, 1.0f));
        environment.add(new DirectionalLight().set(0.9f, 0.9f, 0.9f, -0.5f, -1.0f, 0.5f));
    }

    /**
     * Moves the three top-anchored pieces, the top bar, the effect layer and the money bar, down
     * by the banner height from their init positions.
     */
    @Override
    public void onBannerChanged() {
        super.onBannerChanged();
        float banner = this.bannerHeight();
        stretchUiGroup.setPosition(getWidth() / 2f - stretchUiGroup.getWidth() / 2f, getHeight() / 2f - stretchUiGroup.getHeight() / 2f - banner);
        topEffectGroup.setPosition(getWidth() / 2f - topEffectGroup.getWidth() / 2f, getHeight() / 2f - topEffectGroup.getHeight() / 2f - banner);
        moneyBar.setPosition(getWidth() / 2f - moneyBar.getWidth() / 2f + 10f, getHeight() / 2f + 440f - banner);
    }

    /**
     * Closes the put-car message for PanelCloseListener and advances the guide.
     */
    protected void hideGlory() {
        this.done = false;
        this.messagePanel.setVisible(false);
        this.putCarGuide = false;
        this.game.state.markAndAdvance();
    }

    /**
     * Ends the second drag guide only once car 0 is running: returns its button to staticCarGroup,
     * restores button order, removes the hand and dragListenerV, restarts the free-car timer and
     * advances; otherwise the hand reappears and the guide waits.
     */
    protected void hideGloryAfter() {
        if (game.state.getCarFromIndex(0).isRunning()) {
            guideShelter.setVisible(false);
            staticCarGroup.addActor(levelButtons[0]);
            reorderStaticCars();
            ((Group) groupsByName.get(levelButtons[0].getParent().getName())).removeActor(guideCharacter);
            secondDragGuide = false;
            done = false;
            ((Group) groupsByName.get(levelButtons[0].getParent().getName())).removeListener(dragListenerV);
            this.freeCarTimer = this.freeCarInterval;
            game.state.markAndAdvance();
        } else {
            guideCharacter.setVisible(true);
        }
    }

    /**
     * Closes the earn-money message and advances the guide.
     */
    protected void hideMission() {
        this.done = false;
        this.messagePanel.setVisible(false);
        this.earnMoneyGuide = false;
        this.game.state.markAndAdvance();
    }

    /**
     * Applies rewards flagged in game.state: a new slot (mark the current count unlock and the
     * following one next, then rebuild the grid), a track level (reset the fuel timer, refresh
     * rotor and label) and a positive wallet (add it to the total, reset it and play the gem
     * effect).
     */
    @Override
    public void applyPendingRewards() {
        if (game.state.getPlayerLevel() > 0) {
            this.portSlots[game.state.getStatCount()].setState(LevelBadge.BadgeState.unlock);
            if (game.state.getStatCount() + 1 < this.portSlots.length) {
                this.portSlots[game.state.getStatCount() + 1].setState(LevelBadge.BadgeState.next);
            }
            refreshPorts();
        }

        if (game.state.getGloryLevel() > 0) {
            game.state.resetFuelTimer();
            updateRotor();
            refreshLevelLabel();
        }
        if (game.state.getWalletValue().compareTo(BigDecimal.ZERO) > 0) {
            game.state.addMoneyTotal(game.state.getWalletValue());
            game.state.resetGloryBalance();
            playerBar.playGemEffect();
        }
    }

    /**
     * Writes a slot's level, where 0 means empty; achievement checks run only for real cars, the
     * progress HUD refreshes only when shouldSave is true, and the slot buttons always refresh.
     */
    protected void setCarLevel(int index, int level, boolean shouldSave) {
        game.state.getCarFromIndex(index).setLevel(level);
        if (level != 0) {
            game.state.checkCarAchievements(level);
        }

        if (shouldSave) {
            centerBottomButton.updateProgress();
        }
        updateStaticCars();
    }

    /**
     * Quick-buy guide step: shows the mask with a focus circle of half the button width plus 30 at
     * its stage centre, lifts the button and the hand into the bottom bar's twin group and sets
     * quickBuyGuide, which QuickBuyListener uses to end the step.
     */
    @Override
    protected void onCreate() {
        this.done = true;
        this.guideShelter.setVisible(true);
        Vector2 p = this.quickBuyButton.getParent()
                .localToStageCoordinates(this.tmpVec2A.set(
                        this.quickBuyButton.getX() + this.quickBuyButton.getWidth() / 2f,
                        this.quickBuyButton.getY() + this.quickBuyButton.getHeight() / 2f));
        this.guideShelter.focusOn(p,
                this.quickBuyButton.getWidth() / 2f + 30f, 1000f, 0.4f);
        ((Group) this.groupsByName.get(this.quickBuyButton.getParent().getName())).addActor(this.quickBuyButton);
        ((Group) this.groupsByName.get(this.quickBuyButton.getParent().getName())).addActor(this.guideCharacter);
        this.guideCharacter.setMode(CharacterView.Mode.animation);
        this.guideCharacter.setPosition(this.quickBuyButton.getX() + this.quickBuyButton.getWidth() / 2f,
                this.quickBuyButton.getY() + this.quickBuyButton.getHeight() / 2f);
        this.quickBuyGuide = true;
    }

    /**
     * Stores the lock flag and recolours the slot's button when the slot holds a car.
     */
    protected void setCarLocked(int index, boolean locked) {
        game.state.getCarFromIndex(index).setLocked(locked);
        if (game.state.getCarFromIndex(index).getLevel() != 0) {
            levelButtons[index].updateColor();
        }
    }

    /**
     * Guide step on car 0: lifts button 0 and the hand above the mask, sets locked and adds
     * dragListenerU to the twin group, since touches on the lifted button now bubble there instead
     * of to staticCarGroup.
     */
    @Override
    protected void onEventEight() {
        this.done = true;
        this.guideShelter.setVisible(true);
        Vector2 p = this.levelButtons[0].getParent()
                .localToStageCoordinates(this.tmpVec2A.set(
                        this.levelButtons[0].getX() + this.levelButtons[0].getWidth() / 2f,
                        this.levelButtons[0].getY() + this.levelButtons[0].getHeight() / 2f));
        this.guideShelter.focusOn(p,
                this.levelButtons[0].getWidth() / 2f + 30f, 1000f, 0.4f);

        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.levelButtons[0]);
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.guideCharacter);
        this.guideCharacter.setMode(CharacterView.Mode.animation);
        this.guideCharacter.setPosition(this.levelButtons[0].getX() + this.levelButtons[0].getWidth() / 2f,
                this.levelButtons[0].getY() + this.levelButtons[0].getHeight() / 2f);
        this.locked = true;
        dragListenerU = new CarDragListener();
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addListener(dragListenerU);
    }

    /**
     * Flags a slot as on or off the track, recolours its button, rebuilds or clears its 3D models,
     * refreshes the rotor and label, and when the car leaves the track hands its level back to
     * game.modelCache.
     */
    protected void setCarFinish(int index, boolean finished) {
        game.state.getCarFromIndex(index).setRunning(finished);
        if (game.state.getCarFromIndex(index).getLevel() != 0) {
            this.levelButtons[index].updateColor();
        }

        this.createCarView(index);
        this.updateRotor();

        if (!finished) {
            this.game.modelCache.free(game.state.getCarFromIndex(index).getLevel());
        }

        this.refreshLevelLabel();
    }

    /**
     * Shows the recall message with a zero focus radius, so the whole screen stays masked.
     */
    @Override
    protected void onEventSeven() {
        this.done = true;
        this.guideShelter.setVisible(true);
        this.guideShelter.setFocus(this.tmpVec2A.set(0f, 0f), 0f);
        this.messagePanel.showText("Get your car back from the \ntrack to be merged.");
        this.messagePanel.setVisible(true);
        this.callBackMessageGuide = true;
    }

    /**
     * Stores the merging flag and prints the slot index and flag to standard output.
     */
    protected void setCarMerging(int index, boolean merging) {
        this.game.state.getCarFromIndex(index).setMerging(merging);
        System.out.println("" + index + merging);
    }

    /**
     * Car-shop guide step: animates the button, focuses on it with a radius of its full width plus
     * 30, lifts it and the hand, and sets collected for CarShopButtonListener.
     */
    @Override
    protected void onPhaseTwoEnd() {
        this.done = true;
        this.carShopButton.playAnimation();
        this.guideShelter.setVisible(true);

        Vector2 p = this.carShopButton.getParent()
                .localToStageCoordinates(this.tmpVec2A.set(
                        this.carShopButton.getX() + this.carShopButton.getWidth() / 2f,
                        this.carShopButton.getY() + this.carShopButton.getHeight() / 2f));

        this.guideShelter.focusOn(p,
                this.carShopButton.getWidth() + 30f,
                1000f, 0.4f);
        ((Group) this.groupsByName.get(this.carShopButton.getParent().getName())).addActor(this.carShopButton);
        ((Group) this.groupsByName.get(this.carShopButton.getParent().getName())).addActor(this.guideCharacter);
        this.guideCharacter.setMode(CharacterView.Mode.animation);
        this.guideCharacter.setPosition(this.carShopButton.getX() + this.carShopButton.getWidth() / 2f,
                this.carShopButton.getY() + this.carShopButton.getHeight() / 2f);
        this.collected = true;
    }

    /**
     * Ends the speed-button guide: the button goes back to the bottom bar, appended after its
     * siblings, the hand is removed and markLevelAndAdvance moves on.
     */
    protected void hideSpeedAlt() {
        this.done = false;
        this.guideShelter.setVisible(false);
        this.bottomUiGroup.addActor(this.speedBoostButton);
        ((Group) this.groupsByName.get(this.speedBoostButton.getParent().getName()))
                .removeActor(this.guideCharacter);
        this.speedButtonGuide = false;
        this.game.state.markLevelAndAdvance();
    }

    /**
     * Shows the highway-upgrade message; PanelCloseListener ends it through hideSpeedPanel.
     */
    @Override
    protected void onPhaseOneEnd() {
        this.done = true;
        this.guideShelter.setVisible(true);
        this.guideShelter.setFocus(this.tmpVec2A.set(0f, 0f), 0f);
        this.messagePanel.showText("Upgrade your highway to\nget extra earnings !");
        this.messagePanel.setVisible(true);
        this.upgradeMessageGuide = true;
    }

    /**
     * Closes the speed message and moves on with markLevelAndAdvance.
     */
    protected void hideBoost() {
        this.done = false;
        this.guideShelter.setVisible(false);
        this.messagePanel.setVisible(false);
        this.speedMessageGuide = false;
        this.game.state.markLevelAndAdvance();
    }

    /**
     * Starts a drag only for a parked car: level above zero, not running and available. It records
     * the touch, shows the car's icon centred on its slot, locks the slot, highlights same-level
     * partners and opens the drop-zone button.
     */
    protected void beginCarDrag(PoolableSprite poolable, float x, float y) {
        SplitSprite dragCar = (SplitSprite) poolable;
        dragCar.touchStart.set(x, y, 0f);
        if (this.game.state.getCarFromIndex(dragCar.fromIndex).getLevel() != 0
                && !this.game.state.getCarFromIndex(dragCar.fromIndex).isRunning()
                && this.game.state.getCarFromIndex(dragCar.fromIndex).isAvailable()) {
            // Stores the button's corner, not the icon's, as the drag origin; updateCarDrag adds
            // the finger's movement to it.
            dragCar.startPosition.set(this.levelButtons[dragCar.fromIndex].getX(),
                    this.levelButtons[dragCar.fromIndex].getY(), 0f);
            dragCar.dragImage.setAtlasRegion(game.textures.carIcon(
                    game.state.getCarFromIndex(dragCar.fromIndex).getLevel()));
            dragCar.dragImage.setSize(dragCar.dragImage.getPrefWidth(),
                    dragCar.dragImage.getPrefHeight());
            dragCar.dragImage.setOrigin(dragCar.dragImage.getWidth() / 2f,
                    dragCar.dragImage.getHeight() / 2f);
            dragCar.dragImage.setPosition(
                    this.levelButtons[dragCar.fromIndex].getX() + this.levelButtons[dragCar.fromIndex].getWidth() / 2f - dragCar.dragImage.getWidth() / 2f,
                    this.levelButtons[dragCar.fromIndex].getY() + this.levelButtons[dragCar.fromIndex].getHeight() / 2f - dragCar.dragImage.getHeight() / 2f);
            dragCar.dragImage.setVisible(true);
            setCarLocked(dragCar.fromIndex, true);
            markMergeTargets(dragCar.fromIndex);
            centerRightButton.playOpen();
        }
    }

    /**
     * Moves the icon by the finger's offset from the touch start: start (100, 200), touch at (150,
     * 250) and finger at (170, 240) give (120, 190).
     */
    protected void updateCarDrag(PoolableSprite poolable, float x, float y) {
        SplitSprite dragCar = (SplitSprite) poolable;
        if (this.game.state.getCarFromIndex(dragCar.fromIndex).getLevel() != 0
                && !this.game.state.getCarFromIndex(dragCar.fromIndex).isRunning()) {
            dragCar.dragImage.setPosition(dragCar.startPosition.x + (x - dragCar.touchStart.x),
                    dragCar.startPosition.y + (y - dragCar.touchStart.y));
        }
    }

    /**
     * Settles a drag in order: a car on the track is tapped or dragged; a drop on a usable slot
     * moves, launches, swaps or merges; over the drop-zone button it sells; over the track it
     * launches; anything else cancels. Guide flags timerExpired, dragCarGuide, secondDragGuide and
     * locked reroute most outcomes to cancelDragCar.
     */
    protected void endCarDrag(PoolableSprite poolable, float x, float y) {
        SplitSprite dragCar = (SplitSprite) poolable;
        this.clearMergeTargets();
        this.centerRightButton.playIdle();

        if (this.game.state.getCarFromIndex(dragCar.fromIndex).isRunning()) {
            // 手指几乎没有移动时视为点击，召回赛道上的车辆
            if ((x - dragCar.touchStart.x) * (x - dragCar.touchStart.x)
                    + (y - dragCar.touchStart.y) * (y - dragCar.touchStart.y) < 100f) {
                // A tap moves under 10 units (squared distance below 100, e.g. offsets 6 and 7
                // give 85). With player level at most 2, both tracked car levels at 1 and no lock
                // the tap is ignored; otherwise the car is recalled.
                if (this.game.state.getPlayerLevelC() <= 2
                        && this.game.state.getCarLevel() == 1
                        && this.game.state.getCarLevelSecond() == 1 && !this.locked) {
                    this.returnCar(dragCar);
                    return;
                }
                this.onFirstMergeRewards(dragCar);
                System.out.println("callBackCar");
                return;
            }
            // A real drag that began on a running car just releases the sprite.
            this.returnCar(dragCar);
            return;
        }

        // The drop point is the icon's centre in the drag layer, whose coordinates equal the
        // badges'.
        float centerX = dragCar.dragImage.getX() + dragCar.dragImage.getWidth() / 2f;
        float centerY = dragCar.dragImage.getY() + dragCar.dragImage.getHeight() / 2f;
        dragCar.toIndex = this.findCarSlotAt(this.tmpVector3.set(centerX, centerY, 0));

        if (dragCar.toIndex != -1) {
            // Empty target: the car moves there, except during the drag or merge guides.
            if (this.game.state.getCarFromIndex(dragCar.toIndex).getLevel() == 0) {
                if (this.timerExpired || this.dragCarGuide || this.secondDragGuide) {
                    this.cancelDragCar(dragCar);
                    return;
                } else {
                    this.mergeCarsAt(dragCar);
                    return;
                }
            }

            // Dropping back on its own slot counts as a tap and launches the car once a level has
            // started and no guide or early-game rule forbids it.
            if (dragCar.fromIndex == dragCar.toIndex) {
                if (this.game.state.isLevelStarted()) {
                    if (this.timerExpired) {
                        this.cancelDragCar(dragCar);
                        return;
                    } else {
                        if (this.dragCarGuide || this.secondDragGuide || this.locked
                                || (this.game.state.getPlayerLevelC() <= 2
                                && this.game.state.getCarLevel() == 1
                                && this.game.state.getCarLevelSecond() == 1)) {
                            this.cancelDragCar(dragCar);
                            return;
                        }

                        this.flyCarToTrack(dragCar);
                        System.out.println("runCar-click");
                        return;
                    }
                }

                // No level started yet: tip 1 instead of a launch.
                this.game.dialogs.showTip(1);
                this.cancelDragCar(dragCar);
                return;
            }

            // Targets on the track, unavailable or mid-merge refuse the drop.
            if (this.game.state.getCarFromIndex(dragCar.toIndex).isRunning()) {
                this.cancelDragCar(dragCar);
                return;
            }

            if (!this.game.state.getCarFromIndex(dragCar.toIndex).isAvailable()) {
                this.cancelDragCar(dragCar);
                return;
            }

            if (this.game.state.getCarFromIndex(dragCar.toIndex).isMerging()) {
                this.cancelDragCar(dragCar);
                return;
            }

            // Cars of different levels trade places, except during the drag or merge guides.
            if (this.game.state.getCarFromIndex(dragCar.toIndex).getLevel() != this.game.state
                    .getCarFromIndex(dragCar.fromIndex).getLevel()) {

                if (this.timerExpired || this.dragCarGuide || this.secondDragGuide) {
                    this.cancelDragCar(dragCar);
                    return;
                }

                this.swapCars(dragCar);
                return;
            }

            // Equal levels below 30 merge; during the merge guide only a drag from slot 1 merges
            // and other slots swap. Two equal level-30 cars fall through to the checks below.
            if (this.game.state.getCarFromIndex(dragCar.fromIndex).getLevel() < 30) {
                if (!this.timerExpired) {
                    this.animateCarBack(dragCar);
                    return;
                } else if (dragCar.fromIndex == 1) {
                    this.animateCarBack(dragCar);
                    return;
                } else {
                    this.swapCars(dragCar);
                    return;
                }
            }
        }

        // Over the drop-zone button the car is sold, unless a guide is running.
        if (isCarOverCenter(tmpVector3.set(dragCar.dragImage.getX(), dragCar.dragImage.getY(), 0f), tmpVector4.set(dragCar.dragImage.getWidth(), dragCar.dragImage.getHeight(), 0f))) {
            if (!this.timerExpired && !this.dragCarGuide && !this.secondDragGuide) {
                this.sellCar(dragCar);
                return;
            }
            this.cancelDragCar(dragCar);
            return;
        }

        // A ray through the icon's centre that hits the ground box launches the car once a level
        // has started; during the merge guide the drop is cancelled, and before a level starts tip
        // 1 shows and the drop is cancelled.
        if (isCarOverTrash(tmpVector3.set(dragCar.dragImage.getX(), dragCar.dragImage.getY(), 0f), tmpVector4.set(dragCar.dragImage.getWidth(), dragCar.dragImage.getHeight(), 0f))) {
            if (this.game.state.isLevelStarted()) {
                if (this.timerExpired) {
                    this.cancelDragCar(dragCar);
                    return;
                }
                this.flyCarToTrack(dragCar);
                System.out.println("runCar-drag");
                return;
            }
            this.game.dialogs.showTip(1);
        }

        this.cancelDragCar(dragCar);
    }

    /**
     * Ends a drag: deactivates it and, for each guide flag still set, pulls both icons off the
     * mirror drag layer and runs that guide's follow-up. It then shows the hand, removes the most
     * recently pushed entry of dragCars and returns the sprite to the pool.
     */
    protected void releaseDragCar(PoolableSprite poolable) {
        SplitSprite dragCar = (SplitSprite) poolable;
        dragCar.active = false;

        if (timerExpired) {
            Group staticCars = (Group) groupsByName.get(staticCarCopyGroup.getName());
            staticCars.removeActor(dragCar.dragImage);
            staticCars.removeActor(dragCar.mergeImage);
            hideMergeHint();
        }
        if (dragCarGuide) {
            Group staticCars = (Group) groupsByName.get(staticCarCopyGroup.getName());
            staticCars.removeActor(dragCar.dragImage);
            staticCars.removeActor(dragCar.mergeImage);
            hideStatic();
        }
        if (locked) {
            Group staticCars = (Group) groupsByName.get(staticCarCopyGroup.getName());
            staticCars.removeActor(dragCar.dragImage);
            staticCars.removeActor(dragCar.mergeImage);
            returnStaticCar();
        }

        if (secondDragGuide) {
            Group staticCars = (Group) groupsByName.get(staticCarCopyGroup.getName());
            staticCars.removeActor(dragCar.dragImage);
            staticCars.removeActor(dragCar.mergeImage);
            hideGloryAfter();
        }

        if (guideCharacter != null) {
            guideCharacter.setVisible(true);
        }
        this.dragCars.removeIndex(dragCars.size - 1);
        this.dragCarPool.free(dragCar);
    }

    /**
     * Clears the selected look of the four bottom buttons before one is selected.
     */
    @Override
    public void resetBottomButtons() {
        this.carShopButton.setUnlocked(false);
        this.shopButton.setUnlocked(false);
        this.speedBoostButton.setUnlocked(false);
        this.upgradeShopButton.setSelected(false);
    }

    /**
     * Buys a car of the given level into the first free slot from getStatsIndex (-1: tip 0,
     * false). If money covers getStatMoneyRate(level) it passes that price to setMoneyTotal,
     * places the car with arrival style 2 for quick buys or 0 otherwise, checks missions and logs
     * the bucketed event; otherwise non-quick buys show tip 8.
     */
    @Override
    public boolean buyCarWithCoins(int level, boolean isQuickBuy) {
        int slot = this.game.state.getStatsIndex();
        if (slot == -1) {
            this.game.dialogs.showTip(0);
            return false;
        }
        if (this.game.state.getPlayerMoney().compareTo(this.game.state.getStatMoneyRate(level)) >= 0) {
            this.game.state.setMoneyTotal(this.game.state.getStatMoneyRate(level));
            this.setCarLevel(slot, level, true);
            if (isQuickBuy) {
                this.levelButtons[slot].showLevel(2, true);
            } else {
                this.levelButtons[slot].showLevel(0, true);
            }
            this.game.state.checkMissionsA(level);
            this.game.state.checkMissionsB();
            int playerLevel = game.state.getPlayerLevelC();
            game.analytics.logEvent("CoinBuy" + ((playerLevel - 3) / 10 + 1)
                            + game.channel, "car_level" + playerLevel,
                    "" + level);

            return true;
        }

        if (!isQuickBuy) {
            this.game.dialogs.showTip(8);
        }

        return false;
    }

    /**
     * Buys with the getKmRate balance: if it covers getPlaneCount(level), that count goes to
     * reduceMoneyTotal, the car arrives with style 2 and the event is logged; a short balance does
     * nothing.
     */
    @Override
    public void buyCarWithDiamonds(int level) {
        int slot = this.game.state.getStatsIndex();
        if (slot == -1) {
            this.game.dialogs.showTip(0);
        } else {
            if (this.game.state.getKmRate().compareTo(
                    new BigDecimal(String.valueOf(game.state.getPlaneCount(level)))) >= 0) {
                this.game.state.reduceMoneyTotal(new BigDecimal(game.state.getPlaneCount(level)));
                this.setCarLevel(slot, level, true);
                this.levelButtons[slot].showLevel(2, true);
                this.game.state.checkMissionsB();
                int playerLevel = game.state.getPlayerLevelC();

                game.analytics.logEvent("DiaBuy" + ((playerLevel - 3) / 10 + 1) + game.channel,
                        "car_level" + playerLevel, "" + level);
            }

        }
    }

    /**
     * Places a car without payment, with arrival style 2.
     */
    @Override
    public void placeCar(int slot, int level) {
        this.setCarLevel(slot, level, true);
        this.levelButtons[slot].showLevel(2, true);
    }

    /**
     * Gift-box guide step: swaps the message flag for giftBoxGuide, focuses a radius-120 circle 75
     * left of and 55 above the bubble's origin, and lifts the bubble and the hand into the centre
     * bar's twin.
     */
    @Override
    protected void showGiftBoxGuide() {
        this.done = true;
        this.giftMessageGuide = false;
        this.giftBoxGuide = true;
        this.guideShelter.setVisible(true);
        Vector2 p = this.tmpVec2A.set(this.flyBubble.getX() - 75f, this.flyBubble.getY() + 55f);
        Vector2 position = this.flyBubble.getParent().localToStageCoordinates(this.tmpVec2B.set(p));
        this.guideShelter.focusOn(position, 120f, 1000f, 0.4f);

        ((Group) this.groupsByName.get(this.flyBubble.getParent().getName())).addActor(this.flyBubble);
        ((Group) this.groupsByName.get(this.flyBubble.getParent().getName())).addActor(this.guideCharacter);
        this.guideCharacter.setMode(CharacterView.Mode.animation);
        this.guideCharacter.setPosition(p.x, p.y);
    }

    /**
     * Recomputes highlights for the dragged slot: badges of parked, available cars of the same
     * level become merging and every other slot in play blank. Nothing changes when no slot is
     * dragged or its car is at level 30.
     */
    protected void refreshMergeTargets() {
        if (this.mergeSlot == -1) {
            return;
        }
        if (this.game.state.getCarFromIndex(mergeSlot).getLevel() == 30) {
            return;
        }

        int statCount = this.game.state.getStatCount();
        for (int i = 0, l = statCount; i < l; i++) {
            Garage.Car car = this.game.state.getCarFromIndex(i);
            if (car.getLevel() == this.game.state.getCarFromIndex(mergeSlot)
                    .getLevel() && !car.isRunning() && car.isAvailable() && i != mergeSlot) {
                this.portSlots[i].setState(LevelBadge.BadgeState.merging);
            } else {
                this.portSlots[i].setState(LevelBadge.BadgeState.blank);
            }
        }
    }

    /**
     * Gift message step: setting flyTimer to 0.1 makes updateTimers bring the fly button in within
     * a few frames, and giftMessageGuide keeps it from timing out.
     */
    @Override
    protected void showGiftMessage() {
        this.done = true;
        this.giftMessageGuide = true;
        this.flyTimer = 0.1f;
        this.guideShelter.setVisible(true);
        this.guideShelter.setFocus(this.tmpVec2A.set(0f, 0f), 0f);
        this.messagePanel.showTextTyped("You received a gift. Let's \nsee what's in the box!    ", true);
        this.messagePanel.setVisible(true);
    }

    /**
     * Spawns a sparkle at the coin point on the track and a reward popup at that point projected
     * to the stage, shifted by half the screen because stretchUiGroup sits at the centre. Hidden
     * popups are then detached and pooled, walking backwards so removeIndex does not skip entries.
     */
    protected void spawnCoinLabel(BigDecimal amount) {
        AtlasAnimation particle = (AtlasAnimation) sparklePool.obtain();
        particle.setBlending(770, 771, 1f);
        particle.setRotation(0, 1, 0, 20);
        particle.setScale(12, 12, 12);
        particle.setPosition(game.track.getCoinPoint().x + 50f, -1518, -game.track.getCoinPoint().y);
        particle.restart(1);
        sparkles.add(particle);
        RewardPopup label = (RewardPopup) floatingTextPool.obtain();
        Vector2 screen = worldToScreen(tmpVector3.set(game.track.getCoinPoint().x + 50f, -218, -game.track.getCoinPoint().y));
        label.setPosition(screen.x - getWidth() / 2f, screen.y - getHeight() / 2f);
        label.showPrice(amount);
        coinPopups.add(label);
        stretchUiGroup.addActor(label);
        int i = coinPopups.size;
        while (--i >= 0) {
            RewardPopup text = (RewardPopup) coinPopups.get(i);
            if (text.isHidden()) {
                stretchUiGroup.removeActor(text);
                coinPopups.removeIndex(i);
                floatingTextPool.free(text);
            }
        }
    }

    /**
     * Places pending wheel cars one at a time until getWheelLevel() returns -1 or no slot is free,
     * consuming one wheel car for each placement.
     */
    @Override
    protected void placeWheelCars() {
        while (true) {
            int level = game.state.getWheelLevel();
            if (level == -1) {
                return;
            }
            if (game.state.getStatsIndex() == -1) {
                return;
            }
            if (level == 0) {
                continue;
            }
            game.state.consumeWheelCar();
            this.buyCarAtLevel(level);
        }
    }

    /**
     * Ends the quick-buy guide: button back to the bottom bar, hand removed, advance.
     */
    protected void hideCarShop() {
        this.done = false;
        this.bottomUiGroup.addActor(this.quickBuyButton);
        ((Group) this.groupsByName.get(this.quickBuyButton.getParent().getName())).removeActor(this.guideCharacter);
        this.quickBuyGuide = false;
        this.game.state.markAndAdvance();
    }

    /**
     * Recalls a running car: converts its 3D position to a drag-layer point before setCarFinish
     * clears its model, takes the car off the track and locks the slot, then jumps the icon there
     * at one-third scale and flies it to the slot in 0.12 s, growing back to full size, before
     * hiding it and deferring finishCarMerge.
     */
    protected void onFirstMergeRewards(final PoolableSprite poolable) {
        final SplitSprite car = (SplitSprite) poolable;
        Vector2 sourceScreen = this.worldToScreen(this.caches[car.fromIndex].getPosition(this.tmpVector3));
        Vector2 sourceLocal = this.staticCarCopyGroup.stageToLocalCoordinates(sourceScreen);
        this.setCarFinish(car.fromIndex, false);
        this.setCarLocked(car.fromIndex, true);
        car.dragImage.setAtlasRegion(this.game.textures.carIcon(
                this.game.state.getCarFromIndex(car.fromIndex).getLevel()));

        car.dragImage.setSize(car.dragImage.getPrefWidth(),
                car.dragImage.getPrefHeight());
        car.dragImage.setOrigin(car.dragImage.getWidth() / 2f,
                car.dragImage.getHeight() / 2f);

        MoveToAction move1 = Actions.moveTo(
                sourceLocal.x - car.dragImage.getWidth() / 2f,
                sourceLocal.y - car.dragImage.getHeight() / 2f);
        ScaleToAction scale1 = Actions.scaleTo(0.33333334f, 0.33333334f);
        VisibleAction show = Actions.visible(true);
        MoveToAction move2 = Actions.moveTo(
                this.levelButtons[car.fromIndex].getX() + this.levelButtons[car.fromIndex].getWidth() / 2f - car.dragImage.getWidth() / 2f,
                this.levelButtons[car.fromIndex].getY() + this.levelButtons[car.fromIndex].getHeight() / 2f - car.dragImage.getHeight() / 2f, 0.12f);
        ScaleToAction scale2 = Actions.scaleTo(1.0f, 1.0f, 0.12f);
        VisibleAction hide = Actions.visible(false);
        RunnableAction done = Actions.run(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.postFinishCarMerge(car);
            }
        });
        if (car.dragImage.getActions().size > 0) {
            car.dragImage.addAction(Actions.after(Actions.sequence(Actions.parallel(
                    move1, scale1, show), Actions.parallel(move2, scale2), Actions
                    .parallel(hide, done))));
        } else {
            car.dragImage.addAction(Actions.sequence(Actions.parallel(move1, scale1,
                    show), Actions.parallel(move2, scale2), Actions.parallel(
                    hide, done)));
        }
    }

    /**
     * Closes the welcome message and advances.
     */
    protected void hideWheel() {
        this.done = false;
        this.messagePanel.setVisible(false);
        this.welcomeGuide = false;
        this.game.state.markAndAdvance();
    }

    /**
     * Merge guide step: focuses between slots 0 and 1, lifts both badges, both buttons and the
     * hand above the mask, sets timerExpired as the merge-guide flag and adds dragListenerS to the
     * twin group.
     */
    @Override
    protected void showMergeGuide() {
        this.done = true;
        this.guideShelter.setVisible(true);
        Vector2 p = this.levelButtons[0].getParent()
                .localToStageCoordinates(this.tmpVec2A
                        .set((this.portSlots[0].getRight() + this.portSlots[1]
                                        .getX()) / 2f,
                                this.levelButtons[0].getY()
                                        + this.levelButtons[0].getHeight()
                                        / 2f));
        // 启动引导指针动画
        this.guideShelter.focusOn(p,
                this.levelButtons[0].getWidth() + 60f, 1000f, 0.4f);
        ((Group) this.groupsByName.get(this.portSlots[0].getParent().getName()))
                .addActor(this.portSlots[0]);
        ((Group) this.groupsByName.get(this.portSlots[1].getParent().getName()))
                .addActor(this.portSlots[1]);
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.levelButtons[0]);
        ((Group) this.groupsByName.get(this.levelButtons[1].getParent().getName()))
                .addActor(this.levelButtons[1]);
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.guideCharacter);
        this.guideCharacter.setMode(CharacterView.Mode.image);
        this.guideCharacter.setPosition(this.levelButtons[0].getX() + this.levelButtons[0].getWidth() / 2f,
                this.levelButtons[0].getY() + this.levelButtons[0].getHeight() / 2f);
        this.timerExpired = true;
        dragListenerS = new CarDragListener();
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addListener(dragListenerS);
    }

    /**
     * Ends the car-0 guide once car 0 is parked: restores button 0, removes the hand and
     * dragListenerU, clears locked and advances; otherwise shows the hand again.
     */
    protected void returnStaticCar() {
        if (!game.state.getCarFromIndex(0).isRunning()) {
            staticCarGroup.addActor(levelButtons[0]);
            reorderStaticCars();
            ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                    .removeActor(this.guideCharacter);
            locked = false;
            done = false;
            ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                    .removeListener(dragListenerU);
            this.game.state.markAndAdvance();
        } else {
            guideCharacter.setVisible(true);
        }
    }

    /**
     * Shows the merge message; hideCoinPanel ends it.
     */
    @Override
    protected void showMergeMessage() {
        this.done = true;
        this.guideShelter.setVisible(true);
        this.guideShelter.setFocus(this.tmpVec2A.set(0f, 0f), 0f);
        this.messagePanel.showText("Merge the two idle cars to\ncreate a superior car!    ");
        this.messagePanel.setVisible(true);
        this.mergeMessageGuide = true;
    }

    /**
     * Closes the recall message and advances.
     */
    protected void hideGift() {
        this.done = false;
        this.messagePanel.setVisible(false);
        this.callBackMessageGuide = false;
        this.game.state.markAndAdvance();
    }

    /**
     * Runs when a merge yields a level above getPlayerLevelC(): logs a first-merge event with the
     * new level (firstmerge1 for 2-15, firstmerge2 for 16-30), queues the leaderboard, missions
     * and wheel unlocks at 7, 8 and 9, stores the level through setTripCount, refreshes the HUD
     * and queues a new-level event.
     */
    protected void onFirstMerge(int index) {
        for (int i = 2, l = 15; i <= l; i++) {
            if (game.state.getPlayerLevelC() + 1 == i) {
                game.analytics.logEvent("FirstMerge" + game.channel, "firstmerge1", ""
                        + i);
            }
        }

        for (int i = 16, l = 30; i <= l; i++) {
            if (game.state.getPlayerLevelC() + 1 == i) {
                game.analytics.logEvent("FirstMerge" + game.channel, "firstmerge2", ""
                        + i);
            }
        }

        if (game.state.getPlayerLevelC() + 1 == 7) {
            game.events.add(GameEvent.leaderboardUnlocked());
        }

        if (game.state.getPlayerLevelC() + 1 == 8) {
            game.events.add(GameEvent.missionsUnlocked());
        }

        if (game.state.getPlayerLevelC() + 1 == 9) {
            game.events.add(GameEvent.wheelUnlocked());
        }
        game.state.setTripCount(game.state.getCarFromIndex(index).getLevel());
        centerBottomButton.updateLevelIcons();
        centerBottomButton.updateProgress();
        quickBuyButton.refresh();
        GameEvent reward = GameEvent.newCarLevel();
        reward.put("level", game.state.getPlayerLevelC());
        game.events.add(reward);
    }

    /**
     * First-car guide step: lifts button 0, buys a level-1 car into slot 0 when it is empty, plays
     * arrival style 1, focuses on the button and marks a reward pending on it.
     */
    @Override
    protected void showFirstCarGuide() {
        this.done = true;
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.levelButtons[0]);
        if (game.state.getCarFromIndex(0).getLevel() == 0) {
            this.game.state.setMoneyTotal(this.game.state.getStatMoneyRate(1));
            this.setCarLevel(0, 1, true);
            this.levelButtons[0].showLevel(1, false);
        } else {
            this.levelButtons[0].showLevel(1, false);
        }
        this.guideShelter.setVisible(true);
        Vector2 p = this.levelButtons[0].getParent()
                .localToStageCoordinates(this.tmpVec2A
                        .set(this.levelButtons[0].getX()
                                        + this.levelButtons[0].getWidth()
                                        / 2f,
                                this.levelButtons[0].getY()
                                        + this.levelButtons[0].getHeight()
                                        / 2f));
        // 启动引导指针动画
        this.guideShelter.focusOn(p,
                this.levelButtons[0].getWidth() / 2f + 30f, 1000f, 0.4f);
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.guideCharacter);
        this.guideCharacter.setMode(CharacterView.Mode.animation);
        this.guideCharacter.setPosition(this.levelButtons[0].getX() + this.levelButtons[0].getWidth() / 2f,
                this.levelButtons[0].getY() + this.levelButtons[0].getHeight() / 2f);
        this.levelButtons[0].markRewardPending();
    }

    /**
     * Closes the highway-upgrade message and advances.
     */
    protected void hideSpeedPanel() {
        this.done = false;
        this.guideShelter.setVisible(false);
        this.messagePanel.setVisible(false);
        this.upgradeMessageGuide = false;
        this.game.state.markAndAdvance();
    }

    /**
     * Ticks every 3D object and hand-drawn effect with the frame delta, since none of them are on
     * the stage, then rebuilds the render lists for draw().
     */
    @Override
    public void act() {
        super.act();

        if (rotor != null) {
            rotor.act(Gdx.graphics.getDeltaTime());
        }

        for (CarModel model : this.carModels) {
            if (model != null) {
                model.act(Gdx.graphics.getDeltaTime());
            }
        }

        for (PooledModelActor view : this.caches) {
            if (view != null) {
                view.act(Gdx.graphics.getDeltaTime());
            }
        }

        lockedAnim.act(Gdx.graphics.getDeltaTime());

        // 更新车辆特效，播放完毕的移除
        for (int i = 0, l = carEffects.size; i < l; ++i) {
            // Removing at i shifts later items down, so i and l both step back to revisit the same
            // index.
            if (((SpineAnimationActor) carEffects.get(i)).isAnimationComplete()) {
                carEffects.removeIndex(i);
                --i;
                --l;
            } else {
                ((SpineAnimationActor) carEffects.get(i)).act(Gdx.graphics.getDeltaTime());
            }
        }

        for (int i = 0, l = caches0.size; i < l; ++i) {
            if (((SpineAnimationActor) caches0.get(i)).isAnimationComplete()) {
                caches0.removeIndex(i);
                --i;
                --l;
            } else {
                ((SpineAnimationActor) caches0.get(i)).act(Gdx.graphics.getDeltaTime());
            }
        }

        // 更新粒子效果
        for (int i = 0, l = sparkles.size; i < l; ++i) {
            if (((AtlasAnimation) sparkles.get(i)).isComplete()) {
                sparkles.removeIndex(i);
                --i;
                --l;
            } else {
                ((AtlasAnimation) sparkles.get(i)).act(Gdx.graphics.getDeltaTime());
            }
        }

        if (levelLabel != null) {
            levelLabel.act(Gdx.graphics.getDeltaTime());
        }

        // 收集可渲染对象
        collectRenderables();
        collectCarViews();
        collectRenderList();
    }

    /**
     * Ends the second-car guide: button 1 back to its group, order restored, hand removed,
     * advance.
     */
    @Override
    public void endSecondCarGuide() {
        this.done = false;
        this.staticCarGroup.addActor(this.levelButtons[1]);
        this.reorderStaticCars();
        ((Group) this.groupsByName.get(this.levelButtons[1].getParent().getName()))
                .removeActor(this.guideCharacter);
        this.game.state.markAndAdvance();
    }

    /**
     * Ends the car-shop guide: button back to the bottom bar, hand removed, collected cleared,
     * advance.
     */
    protected void hideCarShopPanel() {
        this.done = false;
        this.guideShelter.setVisible(false);
        this.bottomUiGroup.addActor(this.carShopButton);
        ((Group) this.groupsByName.get(this.carShopButton.getParent().getName()))
                .removeActor(this.guideCharacter);
        this.collected = false;
        this.game.state.markAndAdvance();
    }

    /**
     * The argument is used as a slot index.
     */
    @Override
    public void playCarArrival(int level) {
        this.levelButtons[level].showLevel(2, true);
    }

    /**
     * Forgets the dragged slot and blanks every badge in play.
     */
    protected void clearMergeTargets() {
        this.mergeSlot = -1;
        int statCount = this.game.state.getStatCount();
        for (int i = 0, l = statCount; i < l; i++) {
            this.portSlots[i].setState(LevelBadge.BadgeState.blank);
        }
    }

    /**
     * Plays the burst at the money bar's coin and pays out in four steps 0.25 s apart, each
     * deferred to the next frame. The quarter is money / 4 at two decimals, half-even: 10 gives
     * 2.50, and the bar shows 7.50, 5.00, 2.50 and 0.
     */
    @Override
    public void playCoinCollect() {
        coinBurst.setVisible(true);
        Vector2 coinGlobal = moneyBar.localToStageCoordinates(tmpVec2A.set(moneyBar.coinIcon.getX()
                + moneyBar.coinIcon.getWidth() / 2f, moneyBar.coinIcon.getY() + moneyBar.coinIcon.getHeight() / 2f));
        Vector2 coinLocal = topEffectGroup.stageToLocalCoordinates(coinGlobal);
        coinBurst.setPosition(coinLocal.x, coinLocal.y);
        coinBurst.setAnimation("animation", false);
        final BigDecimal moneyValue = game.state.getMoneyValue();
        final BigDecimal divided = moneyValue.divide(new BigDecimal("4"), 2, BigDecimal.ROUND_HALF_EVEN);
        DelayAction delay = Actions.delay(0.25f);
        RunnableAction payZero = Actions.run(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.postPayAmount(moneyValue, divided);
            }
        });
        DelayAction delay2 = Actions.delay(0.25f);
        RunnableAction payDouble = Actions.run(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.postPayDouble(moneyValue, divided);
            }
        });
        DelayAction delay3 = Actions.delay(0.25f);
        RunnableAction payTriple = Actions.run(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.postPayTriple(moneyValue, divided);
            }
        });
        DelayAction delay4 = Actions.delay(0.25f);
        RunnableAction paySingle = Actions.run(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.postPayZero();
            }
        });
        coinBurst.clearActions();
        coinBurst.addAction(Actions.sequence(delay, payZero, delay2, payDouble, delay3, payTriple, delay4, paySingle));
    }

    /**
     * Sells a dragged car: reads its level before emptying the slot, logs it, unlocks the slot,
     * hides the icon, plays the drop animation, adds getStatBig(level) and releases.
     */
    protected void sellCar(PoolableSprite poolable) {
        SplitSprite dragCar = (SplitSprite) poolable;
        final int carLevel = game.state.getCarFromIndex(dragCar.fromIndex).getLevel();
        game.analytics.logEvent("Others" + game.channel, "trachcan", "" + carLevel);
        this.setCarLevel(dragCar.fromIndex, 0, true);
        this.setCarLocked(dragCar.fromIndex, false);
        dragCar.dragImage.setVisible(false);
        centerRightButton.playDrop();
        game.state.addMoney(game.state.getStatBig(carLevel));
        this.releaseDragCar(dragCar);
    }

    /**
     * Disposes the model batch and clears or nulls the 3D lists and per-slot arrays.
     */
    @Override
    public void dispose() {
        modelBatch.dispose();
        renderables.clear();
        models.clear();
        carModels = null;
        instances.clear();
        caches = null;
    }

    /**
     * Interleaves hand-drawn 2D and 3D: background and track images, then rotor and label, then
     * the TrackLayout buffer with under-car launch effects, then cars and sparkles, then the
     * buffer again with over-car effects, the boost animation and the track front, and finally the
     * stage. Each batch is flushed before the depth buffer is cleared, so every pass starts with
     * empty depth.
     */
    @Override
    public void draw() {
        Batch batch = getBatch();
        batch.flush();
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.background.draw(batch, 1.0F);
        hudBottomRight.draw(batch, 1.0F);
        hudRight.draw(batch, 1.0f);
        batch.end();
        batch.flush();

        // 渲染旋转器和等级标签
        trackLayout.beginProjection();
        modelBatch.begin(camera);
        modelBatch.render(renderables, environment);
        modelBatch.end();
        modelBatch.flush();
        trackLayout.endProjection();

        // 清除深度缓冲并重新开始批处理渲染2D内容
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        trackLayout.drawBuffer(batch);
        for (int i = 0, l = caches0.size; i < l; i++) {
            ((SpineAnimationActor) caches0.get(i)).draw(batch, 1.0F);
        }
        batch.end();
        batch.flush();

        trackLayout.beginProjection();
        modelBatch.begin(camera);
        // 渲染所有3D车辆模型
        modelBatch.render(models, environment);
        modelBatch.render(instances, environment);

        // 渲染精灵粒子效果
        for (int i = 0, l = sparkles.size; i < l; ++i) {
            modelBatch.render((RenderableProvider) sparkles.get(i));
        }
        modelBatch.end();
        modelBatch.flush();

        trackLayout.endProjection();
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        batch.begin();
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        trackLayout.drawBuffer(batch);

        // 渲染所有车辆特效
        for (int i = 0, l = carEffects.size; i < l; i++) {
            ((SpineAnimationActor) this.carEffects.get(i)).draw(batch, 1.0F);
        }

        if (game.state.getStatsRate() > 0f) {
            lockedAnim.draw(batch, 1.0f);
        }

        hudOverlay.draw(batch, 1.0f);

        batch.end();
        batch.flush();
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        // 调用父类的draw方法，完成2D Stage的渲染
        super.draw();
    }

    /**
     * From player level 2, adds real frame time; each time freeCarInterval is reached it picks a
     * new 20-30 s interval, restarts and places a free car of getFreeCarLevel() with arrival style
     * 1, unless that level is 0 or less.
     */
    @Override
    protected void updateFreeCars() {
        if (game.state.getPlayerLevelC() < 2) {
            return;
        }
        freeCarTimer += Gdx.graphics.getDeltaTime();
        if (freeCarTimer < freeCarInterval) {
            return;
        }
        freeCarInterval = MathUtils.random(20, 30);
        freeCarTimer = 0f;
        int freeLevel = game.state.getFreeCarLevel();
        if (freeLevel <= 0) {
            return;
        }
        this.buyCarAtLevelAlt(freeLevel);
    }

    /**
     * Swaps two different levels in game.state at once, then animates: the target's icon in
     * mergeImage travels from the target corner to the source corner with a 2x bounce and ends in
     * onCarFade, while the dragged icon grows 2x on its way to the target centre, shrinks back and
     * ends in finishCarMove. The target stays locked until then.
     */
    protected void swapCars(PoolableSprite poolable) {
        final SplitSprite dragCar = (SplitSprite) poolable;

        final int destLevel = game.state.getCarFromIndex(dragCar.toIndex).getLevel();
        int srcLevel = game.state.getCarFromIndex(dragCar.fromIndex).getLevel();
        this.setCarLocked(dragCar.toIndex, true);
        this.setCarLevel(dragCar.toIndex, srcLevel, false);
        this.setCarLevel(dragCar.fromIndex, destLevel, false);
        dragCar.mergeImage.setAtlasRegion(game.textures.carIcon(destLevel));
        MoveToAction originalMove = Actions.moveTo(
                levelButtons[dragCar.fromIndex].getX(), levelButtons[dragCar.fromIndex].getY(), 0.15f);
        ScaleToAction bounceUp = Actions.scaleTo(2.0f, 2.0f, 0.075f);
        ScaleToAction bounceDown = Actions.scaleTo(1.0f, 1.0f, 0.075f);
        RunnableAction done = Actions.run(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.postCarFade(dragCar);
            }
        });
        ScaleToAction largeUp = Actions.scaleTo(2.0f, 2.0f, 0.075f);
        MoveToAction targetMove = Actions.moveTo(
                levelButtons[dragCar.toIndex].getX() + levelButtons[dragCar.toIndex].getWidth() / 2f - dragCar.dragImage.getWidth() / 2f,
                levelButtons[dragCar.toIndex].getY() + levelButtons[dragCar.toIndex].getHeight() / 2f - dragCar.dragImage.getHeight() / 2f, 0.075f);
        ScaleToAction scaleBack = Actions.scaleTo(1.0f, 1.0f, 0.075f);
        RunnableAction complete = Actions.run(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.postFinishCarMove(dragCar);
            }
        });

        dragCar.mergeImage.setZIndex(dragCar.dragImage.getZIndex() + 1);
        dragCar.mergeImage.setPosition(levelButtons[dragCar.toIndex].getX(), levelButtons[dragCar.toIndex].getY());
        dragCar.mergeImage.setVisible(true);
        if (dragCar.mergeImage.getActions().size > 0) {
            dragCar.mergeImage.addAction(Actions.after(Actions.sequence(Actions.parallel(originalMove, Actions.sequence(bounceUp, bounceDown)), done)));
        } else {
            dragCar.mergeImage.addAction(Actions.sequence(Actions.parallel(originalMove, Actions.sequence(bounceUp, bounceDown)), done));
        }

        if (dragCar.dragImage.getActions().size > 0) {
            dragCar.dragImage.addAction(Actions.after(Actions.sequence(Actions.parallel(largeUp, targetMove), scaleBack, complete)));
        } else {
            dragCar.dragImage.addAction(Actions.sequence(Actions.parallel(largeUp, targetMove), scaleBack, complete));
        }
    }

    /**
     * Leaderboard guide: focuses on the record button, shows the message, lifts button and hand
     * into the top bar's twin and sets leaderboardGuide for GloryButtonListener.
     */
    @Override
    protected void showLeaderboardGuide() {
        this.done = true;
        this.guideShelter.setVisible(true);
        Vector2 ba1 = this.recordButton.getParent()
                .localToStageCoordinates(this.tmpVec2A
                        .set(this.recordButton.getX() + this.recordButton.getWidth()
                                        / 2f,
                                this.recordButton.getY()
                                        + this.recordButton.getHeight() / 2f));
        this.guideShelter.focusOn(
                ba1,
                this.recordButton.getWidth() + 20f,
                1000f, 0.4f);
        this.messagePanel.showText("Become a racing tycoon\nto rank higher on the\nLeaderboard!");
        this.messagePanel.setVisible(true);
        ((Group) this.groupsByName.get(this.recordButton.getParent().getName()))
                .addActor(this.recordButton);
        ((Group) this.groupsByName.get(this.recordButton.getParent().getName()))
                .addActor(this.guideCharacter);
        this.guideCharacter.setMode(CharacterView.Mode.animation);
        this.guideCharacter.setPosition(
                this.recordButton.getX() + this.recordButton.getWidth() / 2f,
                this.recordButton.getY() + this.recordButton.getHeight() / 2f);
        this.leaderboardGuide = true;
    }

    /**
     * Returns the first slot in play whose badge strictly contains the point, in portGroup-local
     * coordinates, or -1; a point exactly on an edge matches nothing.
     */
    protected int findCarSlotAt(Vector3 position) {
        int statCount = this.game.state.getStatCount();
        for (int i = 0, l = statCount; i < l; i++) {
            if (position.x > this.portSlots[i].getX()
                    && position.x < this.portSlots[i].getRight()
                    && position.y > this.portSlots[i].getY()
                    && position.y < this.portSlots[i].getTop()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Shows the new-track message through showTextStep; hideWheelPanel ends it.
     */
    @Override
    protected void showNewTrackMessage() {
        this.done = true;
        this.guideShelter.setVisible(true);
        this.guideShelter.setFocus(this.tmpVec2A.set(0f, 0f), 0f);
        this.messagePanel.showTextStep("You start with a new race track!\nGet some racing cars now!", 2);
        this.messagePanel.setVisible(true);
        this.newTrackGuide = true;
    }

    /**
     * Places a car in the first free slot with arrival style 3, or does nothing when none is free.
     */
    protected void buyCarAtLevel(int level) {
        int slot = this.game.state.getStatsIndex();
        if (slot == -1) {
            return;
        }
        this.setCarLevel(slot, level, true);
        this.levelButtons[slot].showLevel(3, true);
    }

    /**
     * Merge animation: onCarSwap, a 0.2 s hop to a point two thirds of a button width right of the
     * target centre, a 0.12 s landing on the centre, onMergeComplete and the bounce. With a button
     * at x 100 and 150 wide and a 120-wide icon, the hop ends at 215 and the landing at 115.
     */
    protected void animateCarBack(PoolableSprite poolable) {
        final SplitSprite dragCar = (SplitSprite) poolable;
        Action callBack = after(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.onCarSwap(dragCar);
            }
        });

        float anchorX = levelButtons[dragCar.toIndex].getX() + levelButtons[dragCar.toIndex].getWidth() / 2f +
                levelButtons[dragCar.toIndex].getWidth() / 3f * 2f - dragCar.dragImage.getWidth() / 2f;

        float anchorY = levelButtons[dragCar.toIndex].getY() + levelButtons[dragCar.toIndex].getHeight() / 2f -
                dragCar.dragImage.getHeight() / 2f;
        MoveToAction bumpIn = Actions.moveTo(anchorX, anchorY, 0.19992001f, Interpolation.sine);
        MoveToAction landing = Actions.moveTo(
                levelButtons[dragCar.toIndex].getX() + levelButtons[dragCar.toIndex].getWidth() / 2f - dragCar.dragImage.getWidth() / 2f,
                levelButtons[dragCar.toIndex].getY() + levelButtons[dragCar.toIndex].getHeight() / 2f - dragCar.dragImage.getHeight() / 2f, 0.120000005f,
                Interpolation.sine);
        Action landingDone = after(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.onMergeComplete(dragCar);
            }
        });
        Action hopBack = after(new Runnable() {
            @Override
            public void run() {
                RaceScreen.this.playCarBounce(dragCar);
            }
        });

        if (dragCar.dragImage.getActions().size > 0) {
            dragCar.dragImage.addAction(Actions.after(Actions.sequence(callBack, bumpIn, landing, landingDone, hopBack)));
        } else {
            dragCar.dragImage.addAction(Actions.sequence(callBack, bumpIn, landing, landingDone, hopBack));
        }
    }

    /**
     * First drag guide step: lifts button 0 with a dragging hand, focuses a radius-320 circle at
     * the progress HUD's corner, sets dragCarGuide and adds dragListenerT to the twin group.
     */
    @Override
    protected void showDragCarGuide() {
        this.done = true;
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.levelButtons[0]);
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.guideCharacter);
        this.guideCharacter.setMode(CharacterView.Mode.drag);
        this.guideCharacter.setPosition(this.levelButtons[0].getX() + this.levelButtons[0].getWidth() / 2f,
                this.levelButtons[0].getY() + this.levelButtons[0].getHeight() / 2f);

        this.guideShelter.setVisible(true);
        Vector2 p = this.centerBottomButton.getParent()
                .localToStageCoordinates(this.tmpVec2A
                        .set(this.centerBottomButton.getX(),
                                this.centerBottomButton.getY()));
        this.guideShelter.focusOn(p, 320f, 1000f, 0.4f);
        this.dragCarGuide = true;
        dragListenerT = new CarDragListener();
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addListener(dragListenerT);
    }

    /**
     * Like buyCarAtLevel but with arrival style 1.
     */
    protected void buyCarAtLevelAlt(int level) {
        int freeSlot = this.game.state.getStatsIndex();
        if (freeSlot == -1) {
            return;
        }
        this.setCarLevel(freeSlot, level, true);
        this.levelButtons[freeSlot].showLevel(1, true);
    }

    protected void hideMergeHint() {
        this.guideCharacter.setVisible(true);
    }

    /**
     * Shows the put-car message; hideGlory ends it.
     */
    @Override
    protected void showPutCarMessage() {
        this.done = true;
        this.guideShelter.setVisible(true);
        this.guideShelter.setFocus(this.tmpVec2A.set(0f, 0f), 0f);
        this.messagePanel.showText("Put the car in the track\nto earn Money!");
        this.messagePanel.setVisible(true);
        this.putCarGuide = true;
    }

    /**
     * MathUtils.random(40, 60) stays below 60, so truncation gives whole seconds, normally 40 to
     * 59.
     */
    protected float randomFlyTime() {
        int t = (int) (MathUtils.random(40.0f, 60.0f));
        return t;
    }

    /**
     * Ends the merge guide: returns badges and buttons 0 and 1 to their groups, restores button
     * order, removes the hand and dragListenerS, clears timerExpired and advances.
     */
    protected void cancelDrag() {
        this.done = false;
        this.guideCharacter.clearActions();
        this.guideShelter.setFocus(new Vector2(0, 0), 0f);
        this.portGroup.addActor(this.portSlots[0]);
        this.portGroup.addActor(this.portSlots[1]);
        this.staticCarGroup.addActor(this.levelButtons[0]);
        this.staticCarGroup.addActor(this.levelButtons[1]);
        this.reorderStaticCars();
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .removeActor(this.guideCharacter);
        this.timerExpired = false;
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .removeListener(dragListenerS);
        this.game.state.markAndAdvance();
    }

    /**
     * Second drag guide: like showDragCarGuide but sets secondDragGuide and uses dragListenerV.
     */
    @Override
    protected void showSecondDragGuide() {
        this.done = true;
        this.guideShelter.setVisible(true);
        Vector2 p = this.centerBottomButton.getParent()
                .localToStageCoordinates(this.tmpVec2A
                        .set(this.centerBottomButton.getX(),
                                this.centerBottomButton.getY()));
        this.guideShelter.focusOn(p, 320f, 1000f, 0.4f);
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.levelButtons[0]);
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addActor(this.guideCharacter);
        this.guideCharacter.setMode(CharacterView.Mode.drag);
        this.guideCharacter.setPosition(this.levelButtons[0].getX() + this.levelButtons[0].getWidth() / 2f,
                this.levelButtons[0].getY() + this.levelButtons[0].getHeight() / 2f);

        this.secondDragGuide = true;
        dragListenerV = new CarDragListener();
        ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                .addListener(dragListenerV);
    }

    /**
     * Closes the merge message and advances.
     */
    protected void hideCoinPanel() {
        this.done = false;
        this.messagePanel.setVisible(false);
        this.mergeMessageGuide = false;
        this.game.state.markAndAdvance();
    }

    @Override
    protected void showEarnMoneyMessage() {
        this.done = true;
        this.guideShelter.setVisible(true);
        this.guideShelter.setFocus(this.tmpVec2A.set(0f, 0f), 0f);
        this.messagePanel.showText("The car earns money as it \ngoes around the track.     ");
        this.messagePanel.setVisible(true);
        this.earnMoneyGuide = true;
    }

    /**
     * Ends the gift-box guide: bubble back to the centre bar, hand removed, advance.
     */
    protected void hideFlyHint() {
        this.done = false;
        this.guideShelter.setVisible(false);
        this.messagePanel.setVisible(false);
        this.centerUiGroup.addActor(this.flyBubble);
        ((Group) this.groupsByName.get(this.flyBubble.getParent().getName()))
                .removeActor(this.guideCharacter);
        this.giftBoxGuide = false;
        this.game.state.markAndAdvance();
    }

    /**
     * Moves a car into an empty slot: copies the level to the target, empties the source, unlocks
     * both, hides the icon and releases, with no animation.
     */
    protected void mergeCarsAt(PoolableSprite poolable) {
        SplitSprite dragCar = (SplitSprite) poolable;
        int carLevel = this.game.state.getCarFromIndex(dragCar.fromIndex).getLevel();
        this.setCarLevel(dragCar.toIndex, carLevel, false);
        this.setCarLocked(dragCar.toIndex, false);
        this.setCarLevel(dragCar.fromIndex, 0, false);
        this.setCarLocked(dragCar.fromIndex, false);
        dragCar.dragImage.setVisible(false);
        this.releaseDragCar(dragCar);
    }

    /**
     * Shows the boost animation and the icon's active state while getStatsRate() is above zero.
     */
    @Override
    protected void refreshBoostState() {
        if (game.state.getStatsRate() > 0f) {
            lockedAnim.setVisible(true);
            coinDropIcon.setActiveStatus(StatusIcon.Status.doing);
        } else {
            lockedAnim.setVisible(false);
            coinDropIcon.setActiveStatus(StatusIcon.Status.blank);
        }
    }

    /**
     * Closes the gift message; giftMessageGuide stays set until showGiftBoxGuide clears it.
     */
    protected void hideBoostPanel() {
        this.done = false;
        this.messagePanel.setVisible(false);
        this.game.state.markAndAdvance();
    }

    /**
     * Releases the drag sprite without touching the slot.
     */
    protected void returnCar(PoolableSprite poolable) {
        this.releaseDragCar((SplitSprite) poolable);
    }

    /**
     * Always animates the speed button, but runs the guide only when getGloryLevelB() is exactly
     * 3.
     */
    @Override
    protected void showSpeedButtonGuide() {
        this.done = true;
        this.speedBoostButton.playAnimation();

        if (this.game.state.getGloryLevelB() == 3) {
            this.guideShelter.setVisible(true);
            Vector2 p = this.speedBoostButton.getParent()
                    .localToStageCoordinates(this.tmpVec2A
                            .set(this.speedBoostButton.getX()
                                            + this.speedBoostButton.getWidth()
                                            / 2f,
                                    this.speedBoostButton.getY()
                                            + this.speedBoostButton.getHeight() / 2f));
            this.guideShelter.focusOn(p,
                    this.speedBoostButton.getWidth() / 2f + 40f, 1000f, 0.4f);
            ((Group) this.groupsByName.get(this.speedBoostButton.getParent().getName()))
                    .addActor(this.speedBoostButton);
            ((Group) this.groupsByName.get(this.speedBoostButton.getParent().getName()))
                    .addActor(this.guideCharacter);
            this.guideCharacter.setMode(CharacterView.Mode.animation);
            this.guideCharacter.setPosition(this.speedBoostButton.getX() + this.speedBoostButton.getWidth() / 2f,
                    this.speedBoostButton.getY() + this.speedBoostButton.getHeight() / 2f);

            this.speedButtonGuide = true;
        }
    }

    /**
     * The argument is a slot index: marks it as dragged and highlights parked, available
     * same-level partners, leaving other badges as they were; a level-30 car gets no highlights.
     */
    protected void markMergeTargets(int level) {
        this.mergeSlot = level;
        if (this.game.state.getCarFromIndex(this.mergeSlot).getLevel() == 30) {
            return;
        }
        int statCount = this.game.state.getStatCount();
        for (int i = 0, l = statCount; i < l; i++) {
            if (this.game.state.getCarFromIndex(i).getLevel() == this.game.state
                    .getCarFromIndex(this.mergeSlot).getLevel()
                    && !this.game.state.getCarFromIndex(i).isRunning()
                    && this.game.state.getCarFromIndex(i).isAvailable() && i != this.mergeSlot) {
                this.portSlots[i].setState(LevelBadge.BadgeState.merging);
            }
        }
    }

    @Override
    protected void showSpeedMessage() {
        this.done = true;
        this.guideShelter.setVisible(true);
        this.guideShelter.setFocus(this.tmpVec2A.set(0f, 0f), 0f);
        this.messagePanel.showText("You can make more money \nif your cars run faster.     ");
        this.messagePanel.setVisible(true);
        this.speedMessageGuide = true;
    }

    /**
     * After a merge: checks missions, passes the new level's price to spendGlory and levels up the
     * track when it returns true, refreshes the player level, and runs onFirstMerge when the car
     * beats getPlayerLevelC().
     */
    protected void onCarMerged(int index) {
        this.game.state.checkMissionsD();
        if (this.game.state.spendGlory(this.game.state.getMoneyPrice(this.game.state
                .getCarFromIndex(index).getLevel()))) {
            this.onLevelUp();
        }

        this.playerBar.refreshPlayerLevel();
        if (this.game.state.getCarFromIndex(index).getLevel() > this.game.state
                .getPlayerLevelC()) {
            this.onFirstMerge(index);
        }
    }

    /**
     * Advances the guide before opening the wheel dialog.
     */
    @Override
    protected void openWheelFromGuide() {
        this.game.state.markAndAdvance();
        this.game.dialogs.openWheel();
    }

    /**
     * Converts the icon's corner and the drop-zone button's corner to stage coordinates and tests
     * their rectangles, built from unscaled widths and heights, for overlap.
     */
    protected boolean isCarOverCenter(Vector3 position, Vector3 size) {
        Vector2 upper = this.staticCarCopyGroup
                .localToStageCoordinates(this.tmpVec2A.set(
                        position.x, position.y));

        Rectangle one = this.tmpRect.set(upper.x, upper.y,
                size.x, size.y);

        upper = this.centerRightButton.getParent()
                .localToStageCoordinates(this.tmpVec2B.set(
                        this.centerRightButton.getX(), this.centerRightButton.getY()));

        Rectangle two = this.tmpRect2.set(upper.x, upper.y,
                this.centerRightButton.getWidth(),
                this.centerRightButton.getHeight());

        return one.overlaps(two);
    }

    /**
     * Starts the trail at the slot centre, glides it in 0.5 s to a point near the player bar's
     * left end, waits 0.25 s and hides it; both ends are converted into topEffectGroup's
     * coordinates.
     */
    protected void moveParticleToCoin(int level) {
        Vector2 car = staticCarGroup.localToStageCoordinates(tmpVec2A.set(
                levelButtons[level].getX() + levelButtons[level].getWidth() / 2f,
                levelButtons[level].getY() + levelButtons[level].getHeight() / 2f));
        Vector2 carLocal = topEffectGroup.stageToLocalCoordinates(car);
        particleActor.setPosition(carLocal.x, carLocal.y);
        particleActor.particleEffect.reset();
        particleActor.clearActions();
        VisibleAction show = Actions.visible(true);
        Vector2 coin = stretchUiGroup.localToStageCoordinates(tmpVec2B.set(
                playerBar.getX() + playerBar.getHeight() / 2f + 10f, playerBar.getY() + playerBar.getHeight() / 2f));
        Vector2 coinLocal = topEffectGroup.stageToLocalCoordinates(coin);
        MoveToAction glide = Actions.moveTo(coinLocal.x, coinLocal.y, 0.5f);
        DelayAction wait = Actions.delay(0.25f);
        VisibleAction hide = Actions.visible(false);
        particleActor.clearActions();
        particleActor.addAction(Actions.sequence(show, glide, wait, hide));
    }

    /**
     * Tests the track, not a bin: casts a pick ray through the icon's stage centre and checks it
     * against a flat box at y 0 spanning x -3800 to 3800 and z -6000 to 6300; the hit point lands
     * in tmpVector.
     */
    protected boolean isCarOverTrash(Vector3 position, Vector3 size) {
        Vector2 upper = this.staticCarCopyGroup.localToStageCoordinates(this.tmpVec2B.set(position.x, position.y));
        return Intersector.intersectRayBounds(this.screenToRay(this.tmpVec2B.set(upper.x + size.x / 2f, upper.y + size.y / 2f)),
                this.sceneBounds.set(this.tmpVector.set(-3800f, 0f, -6000f), this.tmpVector2.set(3800f, 0f, 6300f)), this.tmpVector);
    }

    /**
     * Centres the merge flash on a slot button and plays it once.
     */
    protected void moveStaticEffect(int level) {
        this.portEffect.setPosition(this.levelButtons[level].getX()
                + this.levelButtons[level].getWidth() / 2f, this.levelButtons[level].getY()
                + this.levelButtons[level].getHeight() / 2f);
        this.portEffect.setVisible(true);
        this.portEffect.setAnimation("animation", false);
    }

    @Override
    protected void openMissionsFromGuide() {
        this.game.state.markAndAdvance();
        this.game.dialogs.openMissions();
    }

    /**
     * Track level-up: logs an event bucketed by tens of getGloryLevelB() (23 gives Level3), queues
     * a new-track event and grants glory, trips and balance from game.state's reward values.
     */
    protected void onLevelUp() {
        int carCount = this.game.state.getGloryLevelB();
        game.analytics.logEvent("Level" + (carCount / 10 + 1) + game.channel,
                "level" + carCount, "" + game.state.getPlayerLevelC());
        GameEvent reward = GameEvent.newTrackLevel();
        reward.put("level", game.state.getGloryLevelB());
        this.game.events.add(reward);
        this.game.state.addGloryCount(this.game.state.getStatS());
        this.game.state.addTripCount(this.game.state.getStatR());
        this.game.state.addGloryBalance(this.game.state.getBalanceReward());
    }

    /**
     * Refreshes the multiplier badge and shows the coin-drop particles and pending icon state
     * while getPlayerSpeed() is above zero.
     */
    @Override
    protected void refreshCoinDropState() {
        centerLeftButton.refresh();
        if (game.state.getPlayerSpeed() > 0f) {
            coinDropEffect.setVisible(true);
            coinDropIcon.setPendingStatus(StatusIcon.Status.doing);
        } else {
            coinDropEffect.setVisible(false);
            coinDropIcon.setPendingStatus(StatusIcon.Status.blank);
        }
    }

    /**
     * Ends the leaderboard guide: button back to the top bar, hand removed, advance.
     */
    protected void hideGloryPanel() {
        this.done = false;
        this.guideShelter.setVisible(false);
        this.messagePanel.setVisible(false);
        this.stretchUiGroup.addActor(this.recordButton);
        ((Group) this.groupsByName.get(this.recordButton.getParent().getName()))
                .removeActor(this.guideCharacter);
        this.leaderboardGuide = false;
        this.game.state.markAndAdvance();
    }

    /**
     * Only reveals buttons once their level is reached; nothing here hides them again.
     */
    @Override
    public void refreshTopButtons() {
        if (game.state.getPlayerLevelC() >= 7) {
            recordButton.setVisible(true);
        }

        if (game.state.getPlayerLevelC() >= 8) {
            speedButton.setVisible(true);
        }

        if (game.state.getPlayerLevelC() >= 9) {
            upgradeButton.setVisible(true);
        }
    }

    @Override
    protected void showWelcomeMessage() {
        this.done = true;
        this.guideShelter.setVisible(true);
        this.guideShelter.setFocus(this.tmpVec2A.set(0f, 0f), 0f);
        this.messagePanel.showText("Welcome to Idle Car Racing!");
        this.messagePanel.setVisible(true);
        this.welcomeGuide = true;
    }

    /**
     * super.update() runs first, then cars move and the fly timer ticks using the inherited delta.
     */
    @Override
    public void update() {
        super.update();
        updateCars();
        updateTimers();
    }

    /**
     * Closes the new-track message and advances.
     */
    protected void hideWheelPanel() {
        this.done = false;
        this.messagePanel.setVisible(false);
        this.newTrackGuide = false;
        this.game.state.markAndAdvance();
    }

    /**
     * Abandons a drag: unlocks the source slot, hides the icon and releases; the car stays where
     * it was.
     */
    protected void cancelDragCar(PoolableSprite poolable) {
        SplitSprite dragCar = (SplitSprite) poolable;
        this.setCarLocked(dragCar.fromIndex, false);
        dragCar.dragImage.setVisible(false);
        this.releaseDragCar(dragCar);
    }

    /**
     * Launches a parked car: unlocks it and marks it running, which builds its 3D model, projects
     * that model to the stage and starts two pooled launch effects there, one under the cars in
     * caches0 and one over them in carEffects, then hides the icon, plays the sound and releases.
     */
    protected void flyCarToTrack(PoolableSprite poolable) {
        SplitSprite dragCar = (SplitSprite) poolable;
        this.setCarLocked(dragCar.fromIndex, false);
        this.setCarFinish(dragCar.fromIndex, true);
        Vector2 p = this.worldToScreen(this.caches[dragCar.fromIndex].getPosition(this.tmpVector));
        SpineAnimationActor ba = (SpineAnimationActor) this.carEffectPool.obtain();
        ba.setPosition(p.x, p.y);
        ba.setAnimation("animation2", false);
        this.caches0.add(ba);
        SpineAnimationActor ba2 = (SpineAnimationActor) this.carEffectPool.obtain();
        ba2.setPosition(p.x, p.y);
        ba2.setAnimation("animation", false);
        this.carEffects.add(ba2);
        dragCar.dragImage.setVisible(false);
        this.game.sounds.playLaunch();
        this.releaseDragCar(dragCar);
    }

    /**
     * Resyncs with game.state when shown: grid states, quick buy, 3D models, car positions, boost
     * state, slot buttons and the multiplier badge.
     */
    @Override
    public void onShow() {
        super.onShow();
        this.refreshPorts();
        this.quickBuyButton.refresh();
        this.createAllCars();
        this.updateCars();
        this.refreshBoostState();
        this.updateStaticCars();
        centerLeftButton.refresh();
    }

    /**
     * Ends the first drag guide once car 0 runs on the track; otherwise puts the hand back into
     * the twin group.
     */
    protected void hideStatic() {
        if (game.state.getCarFromIndex(0).isRunning()) {
            staticCarGroup.addActor(levelButtons[0]);
            reorderStaticCars();
            ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                    .removeActor(this.guideCharacter);
            dragCarGuide = false;
            done = false;
            ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName()))
                    .removeListener(dragListenerT);
            this.game.state.markAndAdvance();
        } else {
            ((Group) this.groupsByName.get(this.levelButtons[0].getParent().getName())).addActor(guideCharacter);
        }
    }

    /**
     * Only passes clicks on to ClickListener; it gives the background touch area a listener.
     */
    private class EmptyClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
        }
    }

    /**
     * Outside gift guides, or in the gift-box guide, which it also ends, restarts the fly timer,
     * slides the button out and opens the gift dialog; during the gift message step a tap only
     * logs and plays the click.
     */
    private class FlyButtonListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.analytics.logEvent("Others" + game.channel, "buttons", "fly");
            game.sounds.playClick();
            if (!giftBoxGuide && !giftMessageGuide) {
                flyTimer = randomFlyTime();
                hideAndSlideOut();
                RaceScreen.this.game.dialogs.openGift();
            } else if (giftBoxGuide) {
                flyTimer = randomFlyTime();
                hideAndSlideOut();
                RaceScreen.this.hideFlyHint();
                RaceScreen.this.game.dialogs.openGift();
            }
        }
    }

    /**
     * Forwards animation completion to the adapter with no extra handling.
     */
    private class AnimationEventListener extends AnimationState.AnimationStateAdapter {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
        }
    }

    /**
     * Below player level 10 shows tip 9; otherwise logs, ends the car-shop guide if it is running,
     * selects this button and opens the car shop.
     */
    private class CarShopButtonListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (RaceScreen.this.game.state.getPlayerLevelC() < 10) {
                RaceScreen.this.game.dialogs.showTip(9);
                return;
            }
            RaceScreen.this.game.analytics.logEvent("Others" + game.channel, "buttons", "carshop");
            if (collected) {
                hideCarShopPanel();
            }
            RaceScreen.this.resetBottomButtons();
            RaceScreen.this.carShopButton.setUnlocked(true);
            RaceScreen.this.game.dialogs.openCarShop();
        }
    }

    /**
     * Selects the shop button and opens the shop dialog.
     */
    private class ShopButtonListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            RaceScreen.this.resetBottomButtons();
            RaceScreen.this.shopButton.setUnlocked(true);
            RaceScreen.this.game.dialogs.openShop();
        }
    }

    /**
     * At player level 1 with a quick-buy count of 11 or less taps are ignored unless the quick-buy
     * guide runs, and that guide is ended before buying; a successful buy logs and plays the
     * bought animation.
     */
    private class QuickBuyListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (RaceScreen.this.game.state.getPlayerLevelC() == 1
                    && RaceScreen.this.game.state.getQuickBuyCount() <= 11 && !quickBuyGuide) {
                return;
            }
            if (quickBuyGuide) {
                hideCarShop();
                if (RaceScreen.this.buyCarWithCoins(game.state.getStatsLimit(), false)) {
                    game.analytics.logEvent("Others" + game.channel, "buttons", "quickbuy");
                    quickBuyButton.playBought();
                }
                return;
            }
            if (RaceScreen.this.buyCarWithCoins(game.state.getStatsLimit(), false)) {
                game.analytics.logEvent("Others" + game.channel, "buttons", "quickbuy");
                RaceScreen.this.quickBuyButton.playBought();
            }
        }
    }

    /**
     * Below glory level 3 shows tip 10; otherwise logs, ends the speed guide if it is running,
     * selects the button and opens the speed dialog.
     */
    private class SpeedButtonListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (RaceScreen.this.game.state.getGloryLevelB() < 3) {
                RaceScreen.this.game.dialogs.showTip(10);
                return;
            }
            game.analytics.logEvent("Others" + game.channel, "buttons", "speed");
            if (speedButtonGuide) {
                RaceScreen.this.hideSpeedAlt();
            }
            RaceScreen.this.resetBottomButtons();
            RaceScreen.this.speedBoostButton.setUnlocked(true);
            RaceScreen.this.game.dialogs.openSpeed();
        }
    }

    private class UpgradeButtonListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            RaceScreen.this.resetBottomButtons();
            RaceScreen.this.upgradeShopButton.setSelected(true);
            RaceScreen.this.game.dialogs.openUpgrade();
        }
    }

    /**
     * Runs on the touched slot button before the touch bubbles to its group: obtains a sprite,
     * pushes it onto dragCars and records the slot. Only a car with level above zero that is
     * available and not locked marks it active; other touches leave an inactive sprite on the
     * stack. Pointers other than 0 are refused.
     */
    private class CarTouchDownListener extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer != 0) {
                return false;
            }
            SplitSprite dragCar = (SplitSprite) RaceScreen.this.dragCarPool.obtain();
            RaceScreen.this.dragCars.add(dragCar);
            LevelButton actor = (LevelButton) event.getListenerActor();
            ((SplitSprite) RaceScreen.this.dragCars.peek()).fromIndex = actor.getLevelIndex();
            if (RaceScreen.this.game.state.getCarFromIndex(((SplitSprite) RaceScreen.this.dragCars.peek()).fromIndex).getLevel() != 0
                    && RaceScreen.this.game.state.getCarFromIndex(((SplitSprite) RaceScreen.this.dragCars.peek()).fromIndex).isAvailable()
                    && !RaceScreen.this.game.state.getCarFromIndex(((SplitSprite) RaceScreen.this.dragCars.peek()).fromIndex).isLocked()) {
                ((SplitSprite) RaceScreen.this.dragCars.peek()).active = true;
            }
            return super.touchDown(event, x, y, pointer, button);
        }
    }

    /**
     * Group-level drag handler: touchDown takes the sprite the button listener just pushed, puts
     * its two icons on the drag layer (the twin copy layer while a guide flag is set, so they show
     * above the mask) and starts the drag; later events reuse that sprite while it stays active.
     */
    private class CarDragListener extends ClickListener {
        SplitSprite car;

        @Override
        public boolean touchDown(InputEvent event, final float x, final float y, int pointer,
                                 int button) {
            if (pointer != 0) {
                return false;
            }
            car = (SplitSprite) RaceScreen.this.dragCars.peek();
            if (car.active) {
                if (RaceScreen.this.timerExpired || RaceScreen.this.dragCarGuide || RaceScreen.this.secondDragGuide || RaceScreen.this.locked) {
                    // Hides the hand when the touch is on a slot; x and y are in the group's local
                    // coordinates, which equal the badges'.
                    if (RaceScreen.this.findCarSlotAt(RaceScreen.this.tmpVector3.set(x, y, 0)) != -1) {
                        RaceScreen.this.guideCharacter.setVisible(false);
                    }
                    Group staticCars = (Group) groupsByName.get(RaceScreen.this.staticCarCopyGroup.getName());
                    staticCars.addActor(car.dragImage);
                    car.dragImage.setVisible(false);
                    staticCars.addActor(car.mergeImage);
                    car.mergeImage.setVisible(false);
                } else {
                    RaceScreen.this.staticCarCopyGroup.addActor(car.dragImage);
                    car.dragImage.setVisible(false);
                    RaceScreen.this.staticCarCopyGroup.addActor(car.mergeImage);
                    car.mergeImage.setVisible(false);
                }

                RaceScreen.this.beginCarDrag(car, x, y);
            }
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            super.touchDragged(event, x, y, pointer);
            if (pointer != 0) {
                return;
            }
            if (car.active) {
                RaceScreen.this.updateCarDrag(car, x, y);
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer != 0) {
                return;
            }
            if (car.active) {
                // Settles the drag before ClickListener updates its own pressed state.
                RaceScreen.this.endCarDrag(car, x, y);
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Logs, ends the leaderboard guide if it is running and opens the leaderboard.
     */
    private class GloryButtonListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.analytics.logEvent("Others" + game.channel, "buttons", "glory");
            if (leaderboardGuide) {
                hideGloryPanel();
            }
            RaceScreen.this.game.dialogs.openLeaderboard();
        }
    }

    private class MissionButtonListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.analytics.logEvent("Others" + game.channel, "buttons", "mission");
            RaceScreen.this.game.dialogs.openMissions();
        }
    }

    private class WheelButtonListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.analytics.logEvent("Others" + game.channel, "buttons", "wheel");
            RaceScreen.this.game.dialogs.openWheel();
        }
    }

    /**
     * Closes whichever message guide is active, checking the flags in a fixed order; only the
     * first flag found set is handled per tap.
     */
    private class PanelCloseListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (welcomeGuide) {
                RaceScreen.this.hideWheel();
                return;
            }
            if (newTrackGuide) {
                RaceScreen.this.hideWheelPanel();
                return;
            }
            if (putCarGuide) {
                RaceScreen.this.hideGlory();
                return;
            }
            if (callBackMessageGuide) {
                RaceScreen.this.hideGift();
                return;
            }
            if (mergeMessageGuide) {
                RaceScreen.this.hideCoinPanel();
                return;
            }
            if (earnMoneyGuide) {
                RaceScreen.this.hideMission();
                return;
            }
            if (speedMessageGuide) {
                RaceScreen.this.hideBoost();
                return;
            }
            if (giftMessageGuide) {
                RaceScreen.this.hideBoostPanel();
                return;
            }
            if (upgradeMessageGuide) {
                RaceScreen.this.hideSpeedPanel();
            }
        }
    }
}
