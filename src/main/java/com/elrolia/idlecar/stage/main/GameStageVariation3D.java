package com.elrolia.idlecar.stage.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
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
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.common.data.CarSet;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.group.CoinDropGroup;
import com.elrolia.idlecar.group.CoinGroup;
import com.elrolia.idlecar.group.DustbinGroup;
import com.elrolia.idlecar.group.EndEffectGroup;
import com.elrolia.idlecar.group.FrameGroup;
import com.elrolia.idlecar.group.GuideHandGroup;
import com.elrolia.idlecar.group.IncomeBuffGroup;
import com.elrolia.idlecar.group.MergeProgressGroup;
import com.elrolia.idlecar.group.PortGroup;
import com.elrolia.idlecar.group.RunwaySpeedGroup;
import com.elrolia.idlecar.group.background.CircleGuideBackground;
import com.elrolia.idlecar.group.button.ui_btn.BankButton;
import com.elrolia.idlecar.group.button.ui_btn.BuyCarButton;
import com.elrolia.idlecar.group.button.ui_btn.CardButton;
import com.elrolia.idlecar.group.button.ui_btn.RankingButton;
import com.elrolia.idlecar.group.button.ui_btn.ShopButton;
import com.elrolia.idlecar.group.button.ui_btn.SpeedButton;
import com.elrolia.idlecar.group.button.ui_btn.SpinButton;
import com.elrolia.idlecar.group.button.ui_btn.TaskButton;
import com.elrolia.idlecar.group.component.StaticCarCarComponent;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.group.guide.GuideTextGroup;
import com.elrolia.idlecar.model.ShadowModel;
import com.elrolia.idlecar.model.StartLineModel;
import com.elrolia.idlecar.my3d.scenes.My3DFrameAnimation;
import com.elrolia.idlecar.my3d.scenes.My3DLabel;
import com.elrolia.idlecar.my3d.scenes.My3DModel;
import com.elrolia.idlecar.my3d.scenes.My3DTextureModel;
import com.elrolia.idlecar.util.FrameBuffUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses fields from its superclass chain that are not declared here, such as deltaTime, freeTime,
 * background, topItem and the many guide flags. The guide flags steer which branches touchUpHandle
 * allows and what touchUpHandleFinish does after a drag.
 */
public class GameStageVariation3D extends AbstractGameStage {
    private ModelBatch modelBatch;//用于绘制模型


    private PerspectiveCamera cam;//游戏的摄像机
    private CameraInputController camController;//输入事件

    private Environment environment;//场景中的环境

    /**
     * Indexed by parking slot: entry i holds a model only while car i has a level above zero and
     * is running, as set by updateDynamicCarModelByIndex. There are 15 entries, one per port.
     */
    private My3DModel[] dynamicCarModels;//汽车模型数组
    /**
     * Rebuilt in every act from the non-null entries of dynamicCarModels, so ModelBatch.render
     * receives a compact list with no gaps.
     */
    private Array<My3DModel> dynamicCarInstances;//汽车模型实例 实际使用的
    /**
     * Parallel to dynamicCarModels: slot i gets a shadow exactly when it gets a car model, and the
     * two share one rotation.
     */
    private ShadowModel[] shadowModels;
    private Array<ShadowModel> shadowInstances;
    /**
     * Holds the start line and its count label for the first 3D pass in draw; reAddUnit refills it
     * in every act.
     */
    private Array<My3DModel> unitInstances;
    private StartLineModel startLineModel;

    /**
     * Spine effects shown where a car enters the track; runCar takes two from this pool per
     * launch, one for each of the two lists below.
     */
    private Pool<MyExtendSpineActor> carAppearSpineActorPool;
    /**
     * Effects drawn after the car pass in draw, so they appear on top of the cars; act drops an
     * entry once its animation has finished.
     */
    private Array<MyExtendSpineActor> carAppearSpineActorUp;
    /**
     * Effects drawn before the car pass in draw, so the cars cover them.
     */
    private Array<MyExtendSpineActor> carAppearSpineActorDown;

    /**
     * 3D payout animations, one created per finish by addEndSpine and rendered in the car pass;
     * act drops those whose animation has finished.
     */
    private Pool<My3DFrameAnimation> endMoney3DPool;
    private Array<My3DFrameAnimation> endMoney3Ds;

    /**
     * 2D payout labels parented to stretchUIGroup; addEndSpine detaches finished labels and
     * returns them to this pool.
     */
    private Pool<EndEffectGroup> endEffectPool;
    private Array<EndEffectGroup> endEffects;

    /**
     * Maps a group name to the mirror group built by initGuideGroups, plus one "guideShelter"
     * entry. Tutorial code looks up an actor's current parent name here to lift that actor above
     * the shelter, and looks it up again by the same name to remove helpers later.
     */
    private Map<String, Group> guideGroups;

    /**
     * portGroup, staticCarGroup and staticCarCopyGroup get the same size, centre, origin and
     * scale, so a point in one group's local coordinates is the same screen point in the others.
     * findAimCar, the drag copies and ParkingListener all rely on this.
     */
    private Group portGroup;
    private Group staticCarGroup;
    private Group staticCarCopyGroup;
    private Group coinDropGroup;
    private Group bottomUiGroup;
    private Group centerUiGroup;
    private Group stretchUIGroup;
    private Group topEffectGroup;

    private CoinDropGroup coinDropEffect;
    private MyParticleActor expFlyParticleActor;
    private MyExtendSpineActor giftGirlSpineActor;
    private MyExtendSpineActor giftBoxSpineActor;
    private MyExtendSpineActor carMergeSpineActor;
    private MyExtendSpineActor offlineSpineActor;
    private CoinGroup coinInfo;
    private MyImage bottomBarLeft;
    private MyImage bottomBarRight;
    private BankButton bankBtn;
    private SpeedButton speedBtn;
    private BuyCarButton buyCarBtn;
    private ShopButton shopBtn;
    private CardButton cardBtn;
    private DustbinGroup dustbin;
    private IncomeBuffGroup incomeBuffItem;
    private FrameGroup frameGroup;
    private RunwaySpeedGroup runwaySpeedEffect;
    private MergeProgressGroup mergeProgressItem;
    private PortGroup[] ports;
    private StaticCarCarComponent[] staticCars;
    private RankingButton rankingBtn;
    private TaskButton taskBtn;
    private SpinButton spinBtn;

    /**
     * Tutorial overlay; the mirror groups from initGuideGroups are added after it, so actors
     * lifted into them draw above it and are hit-tested before it.
     */
    private CircleGuideBackground guideShelter;
    private GuideTextGroup guideTextGroup;


    /**
     * Offscreen target that both 3D passes in draw render into before the stage batch draws it.
     * Its width and height also serve as the viewport when converting between 3D and stage
     * coordinates.
     */
    private FrameBuffUtil frameBuffUtil;

    private MyImage background1;
    private MyImage background2;
    private MyImage city;
    private Actor screenActor;

    /**
     * Seconds gathered toward the next free car; randomGenerationCar compares it with the
     * inherited freeTime.
     */
    private float generateTime;
    /**
     * Counts down in updateGift: the gift shows on the frame where it would cross zero, and once
     * it is below -23 the gift is withdrawn and a new wait is drawn.
     */
    private float giftWaitTime;

    /**
     * Depth spacing per race line along the start line; together with startLineStartY it places
     * the count label halfway along the lines.
     */
    private float startLineHeight;
    private float startLineStartX;
    private float startLineStartY;
    private My3DLabel startLineCountModel;
    private float startLineCountHeight;

    /**
     * Shift from the frame-buffer projection to stage coordinates. perspectiveToOrthographic adds
     * it and orthographicToPerspective subtracts it, so both must read the same value. initParam
     * may replace it before frameBuffUtil is built with it.
     */
    private final Vector2 offset3To2 = new Vector2(-310f, 480f);


    /**
     * Slot whose same-level partners are highlighted while a drag is in progress, or -1 when no
     * highlight is open.
     */
    private int portMergeIndex;
    /**
     * Point about which the 3D layer is scaled by the adaptive factor. The projection helpers use
     * it to correct the offset: with adaptive x 0.9 the x shift becomes offset3To2.x * 0.9 -
     * scaleCenter.x * 0.1.
     */
    private Vector2 scaleCenter = new Vector2(getWidth() / 2f +
                    10f,
            -600f);

    /**
     * One shared pointing hand. Tutorial steps re-parent it into the mirror of the actor they
     * point at, and touchUpHandleFinish makes it visible again after every drag.
     */
    private GuideHandGroup guideHand;
    /**
     * Extra ParkingListeners attached to the mirror group while a tutorial step holds car 0 there,
     * so drags on the lifted car still reach the drag handlers. Each step's finish method removes
     * its own copy.
     */
    private ParkingListener parkingListenerCopy1;
    private ParkingListener parkingListenerCopy2;
    private ParkingListener parkingListenerCopy3;
    private ParkingListener parkingListenerCopy4;

    private final float adjustDist = 300f;

    /**
     * Used as a stack: CarClickListener pushes, ParkingListener reads the top with peek, and
     * touchUpHandleFinish removes the last entry, so the event being finished must be the last
     * one.
     */
    private Array<CarEvent2D> carEvents;//当车点击事件进行中至车完成前的数据
    private Pool<CarEvent2D> carEventPool;

    /**
     * Set on any frame that paid out; the bookkeeping round at the end of updateDynamicCarGroup
     * skips that frame and clears it.
     */
    private boolean addCoin = false;
    /**
     * Number of payouts since the last completed round of achievement and ranking checks.
     */
    private int addCount = 0;
    /**
     * Step of that round, visited in the order 0, 3, 1, 2.
     */
    private int loop = 0;
    /**
     * Scratch objects shared by many methods to avoid allocating each frame. A value handed back
     * in one of them, such as the tempPositionVector21 that perspectiveToOrthographic returns, is
     * overwritten by the next call that uses it, so read it first.
     */
    private Matrix4 tempRotate1 = new Matrix4();
    private Quaternion tempQuaternion1 = new Quaternion();
    private Vector3 tempVector31 = new Vector3();
    private Vector3 tempVector32 = new Vector3();
    private Vector3 tempPositionVector31 = new Vector3();
    private Vector3 tempPositionVector32 = new Vector3();
    private Vector2 tempPositionVector21 = new Vector2();
    private Vector2 tempPositionVector22 = new Vector2();
    private BoundingBox tempBoundingBox = new BoundingBox();
    private Rectangle tempRectangle1 = new Rectangle();
    private Rectangle tempRectangle2 = new Rectangle();

    /**
     * Creates the collections and pools before calling init(), because init's helpers fill and
     * read them; for example, updateDynamicCarModels writes into dynamicCarModels and
     * shadowModels.
     */
    public GameStageVariation3D(MainGame game) {
        super(game);
        unitInstances = new Array<>(12);
        // Pools build objects on demand through newObject; the sizes given to the arrays below are
        // starting capacities, not limits.
        carAppearSpineActorPool = new Pool<MyExtendSpineActor>() {
            @Override
            protected MyExtendSpineActor newObject() {
                return new MyExtendSpineActor(game.skeletonRenderer,
                        game.spineAssets.getCarAppearData());
            }
        };
        carAppearSpineActorDown = new Array<>(2);

        shadowInstances = new Array<>(10);
        shadowModels = new ShadowModel[15];
        dynamicCarInstances = new Array<>(15);//实际上使用的
        dynamicCarModels = new My3DModel[15];
        carAppearSpineActorUp = new Array<>(2);
        endMoney3Ds = new Array<>(4);
        endMoney3DPool = new Pool<My3DFrameAnimation>() {
            @Override
            protected My3DFrameAnimation newObject() {
                return new My3DFrameAnimation(
                        game.imageAssets.getEndMoney3D(),
                        0.033f,
                        My3DTextureModel.Location.XY);
            }
        };
        endEffects = new Array<>(8);
        endEffectPool = new Pool<EndEffectGroup>() {
            @Override
            public EndEffectGroup newObject() {
                return new EndEffectGroup(game);
            }
        };
        guideGroups = new HashMap<>(8);

        carEvents = new Array<>(4);
        carEventPool = new Pool<CarEvent2D>() {
            @Override
            public CarEvent2D newObject() {
                return new CarEvent2D(game);
            }
        };
        init();
    }

    /**
     * Builds the layout in dependency order. The port group's y needs the bottom bar's height,
     * both parked-car groups centre on the port group and read ports, the background images need
     * all three heights, the top effect group reads coinInfo, and initGuideGroups must come last
     * because it mirrors whatever groups are already on the stage.
     */
    private void init() {
        initParam();

        init3dComponent();

        initBottomUIGroup();
        bottomUiGroup.setPosition((getWidth() / 2f) - (bottomUiGroup.getWidth() / 2f), 0);
        bottomUiGroup.setOrigin(bottomUiGroup.getWidth() / 2f, 0);
        // Only the y scale changes, by the ratio adaptive y / adaptive x, with the origin at the
        // bottom centre so the bar stays on the screen's bottom edge.
        bottomUiGroup.setScale(1, game.adaptiveVector.y / game.adaptiveVector.x);

        initPortGroup();
        // Because the group scales about its centre, a scale below 1 lifts its visible bottom by
        // (h - h * sy) / 2, and subtracting that keeps the visible bottom on top of the bar.
        // Example: bar height 150 with equal factors, h 600 and sy 0.9 give y = 150 - 30 = 120,
        // and the visible bottom is 120 + 300 - 270 = 150.
        portGroup.setPosition((getWidth() / 2f) - (portGroup.getWidth() / 2f),
                (bottomUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x) -
                        ((portGroup.getHeight() - portGroup.getHeight() *
                                game.adaptiveVector.y) / 2f)
        );
        portGroup.setOrigin(portGroup.getWidth() / 2f, portGroup.getHeight() / 2f);
        portGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);

        initStaticCarGroup();
        // Centred on the port group with the same size, origin and scale, so its local coordinates
        // line up with the ports.
        staticCarGroup.setPosition(portGroup.getX() +
                        (portGroup.getWidth() / 2f) -
                        (staticCarGroup.getWidth() / 2f),
                portGroup.getY() + (portGroup.getHeight() / 2f) - (staticCarGroup.getHeight() / 2f));
        staticCarGroup.setOrigin(staticCarGroup.getWidth() / 2f, staticCarGroup.getHeight() / 2f);
        staticCarGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);

        initStaticCarCopyGroup();
        staticCarCopyGroup.setPosition(portGroup.getX() +
                        (portGroup.getWidth() / 2f) -
                        (staticCarCopyGroup.getWidth() / 2f),
                portGroup.getY() + (portGroup.getHeight() / 2f) - (staticCarCopyGroup.getHeight() / 2f));
        staticCarCopyGroup.setOrigin(staticCarCopyGroup.getWidth() / 2f, staticCarCopyGroup.getHeight() / 2f);
        staticCarCopyGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);

        coinInfo = new CoinGroup(game);
        coinInfo.setPosition((getWidth() / 2f) - (coinInfo.getWidth() / 2f) + 10f, getHeight() / 2f + 440f);
        coinInfo.setOrigin(coinInfo.getWidth() / 2f, coinInfo.getHeight() / 2f);
        coinInfo.setScale(game.adaptiveVector.x, game.adaptiveVector.y);

        initCenterUIGroup();
        // Sits on top of the scaled bar and port block, using the same centre-scaling correction
        // as the port group but with the y/x ratio this group is scaled by.
        centerUiGroup.setPosition((getWidth() / 2f) - (centerUiGroup.getWidth() / 2f),
                (bottomUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x) +
                        (portGroup.getHeight() * game.adaptiveVector.y) -
                        ((centerUiGroup.getHeight() - centerUiGroup.getHeight() *
                                game.adaptiveVector.y / game.adaptiveVector.x) / 2f));
        centerUiGroup.setOrigin(centerUiGroup.getWidth() / 2f, centerUiGroup.getHeight() / 2f);
        centerUiGroup.setScale(1, game.adaptiveVector.y / game.adaptiveVector.x);

        initBackgroundGroup();

        initDynamicCarModels();

        initCoinDropGroup();
        coinDropGroup.setPosition((getWidth() / 2f) - (coinDropGroup.getWidth() / 2f),
                (getHeight() / 2f) - (coinDropGroup.getHeight() / 2f));

        initStretchUIGroup();
        stretchUIGroup.setPosition((getWidth() / 2f) - (stretchUIGroup.getWidth() / 2f),
                (getHeight() / 2f) - (stretchUIGroup.getHeight() / 2f));
        // The origin sits 600 above the group's zero-size anchor, where topItem's top edge lies,
        // so the vertical stretch keeps that line fixed and stretches everything below it.
        stretchUIGroup.setOrigin(0, 600f);
        stretchUIGroup.setScale(1, game.adaptiveVector.y / game.adaptiveVector.x);

        iniTopEffectGroup();
        topEffectGroup.setOrigin(topEffectGroup.getWidth() / 2f,
                topEffectGroup.getHeight() / 2f);
        topEffectGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        topEffectGroup.setPosition((getWidth() / 2f) - (topEffectGroup.getWidth() / 2f),
                (getHeight() / 2f) - (topEffectGroup.getHeight() / 2f));

        // Full-stage actor added first, so it lies under everything else and receives touches that
        // hit no other actor.
        screenActor = new Actor();
        screenActor.setSize(getWidth(), getHeight());
        screenActor.setPosition(0, 0);
        addActor(screenActor);
        screenActor.addListener(new StageClickListener());

        // Actors draw in the order added, with later groups covering earlier ones, and hit testing
        // checks them in reverse order.
        addActor(bottomUiGroup);
        addActor(centerUiGroup);
        addActor(portGroup);
        addActor(staticCarGroup);
        addActor(staticCarCopyGroup);
        addActor(coinInfo);
        addActor(coinDropGroup);
        addActor(stretchUIGroup);
        addActor(topEffectGroup);

        initGuideGroups();
    }

    /**
     * Reads route and save data, so game.routeCal and game.data must be ready when the stage is
     * constructed.
     */
    private void initParam() {
        generateTime = 0;
        giftWaitTime = generateGiftWaitTime();
        startLineHeight = 290f;
        startLineStartX = game.routeCal.getStartPoint().x - 10;
        // Route y maps to negative 3D z throughout this class, matching the car placement in
        // updateDynamicCarModelByIndex.
        startLineStartY = -game.routeCal.getStartPoint().y;
        startLineCountHeight = 0;
        portMergeIndex = -1;

        // On screens where the adaptive y factor is larger than x, a different offset and scale
        // centre are set; both branches then build the frame buffer from whatever the two fields
        // hold.
        if (game.adaptiveVector.y > game.adaptiveVector.x) {
            offset3To2.set(-310f, 430f);
            scaleCenter.set(getWidth() / 2f +
                            10f,
                    0f);
            frameBuffUtil = new FrameBuffUtil(game, offset3To2, scaleCenter);
        } else {
            frameBuffUtil = new FrameBuffUtil(game, offset3To2, scaleCenter);
        }
    }

    private void init3dComponent() {
        modelBatch = new ModelBatch();
        initPerspectiveCamera();
        initEnvironment();
    }

    private void initPerspectiveCamera() {
        // The vertical field of view starts at 85 degrees; when the screen is proportionally
        // taller than 720 by 1200, the block below widens it so the horizontal view is kept.
        cam = new PerspectiveCamera(85f,
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            float scale = (Gdx.graphics.getHeight() / 1200f)
                    /
                    (Gdx.graphics.getWidth() / 720f);
            //tan(cam.fov/2.0f)
            //因为要适配高是不变 宽度拉伸
            if (scale > 1) {
                // Example: a 720 x 1440 screen gives scale 1.2; tan(42.5°) is about 0.916, times
                // 1.2 is 1.100, its arctangent is about 47.7°, and doubling gives about 95.4°. For
                // a scale of 1 or below, 85 is kept.
                double tan = Math.tan(cam.fieldOfView / 2f / 180f * Math.PI);
                double atan = Math.atan(tan * scale);
                double v = atan / Math.PI * 180.0 * 2.0;
                cam.fieldOfView = (float) v;
            }

        // The fixed position, look-at, rotations and translation below define the view of the
        // track. The projection helpers and inStartLine's bounding box depend on it, so changing
        // any of them moves where taps and payout labels land.
        cam.position.set(783.00006f, 5400f, 10600.2f);

        cam.lookAt(0, 0, 0);

        //摄像机旋转
        cam.rotate(2.2f, 0f, 0f, 1f);
        cam.rotate(5.7f, 0f, 1f, 0f);

        cam.rotate(0f, 1f, 0f, 0f);

        cam.translate(761.4f, 0, -1555.2001f);

        // Geometry nearer than 1000 or farther than 20000 from the camera is clipped.
        cam.near = 1000f;
        cam.far = 20000f;
        cam.update();

        // Doubling viewportWidth after the first update doubles the aspect ratio that the second
        // update builds into the projection, while the vertical field of view stays the same.
        cam.viewportWidth *= 2f;
        cam.update();

        camController = new CameraInputController(cam);
    }

    /**
     * Ambient light of 0.75 grey plus one directional light light the models rendered with this
     * environment; endMoney3Ds are rendered without it.
     */
    private void initEnvironment() {
        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.75f, 0.75f, 0.75f, 1f));
        environment.add(new DirectionalLight().set(0.9f, 0.9f, 0.9f, -0.5f, -1f, 0.5f));//定向光
    }

    private void initBackgroundGroup() {
        initBackgroundInstance();
        initScreenImages();
        initStartLines();
        initStartLineCount();
    }

    private void initBackgroundInstance() {

    }

    /**
     * Reads the heights of bottomUiGroup, portGroup and centerUiGroup, so it must run after those
     * groups are built. The images and runway effect made here are not added to the stage; draw
     * draws them by hand in its 2D passes.
     */
    private void initScreenImages() {

        background = new MyImage(game.imageAssets.getMainBgVariation3D(), 722, 1200);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2);

        background1 = new MyImage(game.imageAssets.getMainBgVariation3D1());

        // Taller screens pin this image to the top edge with its pivot 45 below its top. Other
        // screens stack it above the centre UI at y minus 110, with the pivot 110 up from its
        // bottom, so the scale happens about that seam.
        if (game.adaptiveVector.y > game.adaptiveVector.x) {
            background1.setPosition(getWidth() / 2 - background1.getWidth() / 2 + 26,
                    getHeight() - background1.getHeight());
            background1.setOrigin(background1.getWidth() / 2 - 26, background1.getHeight() - 45);
            background1.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        } else {
            background1.setPosition(getWidth() / 2 - background1.getWidth() / 2 + 26,
                    bottomUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x +
                            portGroup.getHeight() * game.adaptiveVector.y +
                            centerUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x -
                            110);
            background1.setOrigin(background1.getWidth() / 2 - 26, 110);
            background1.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        }
        //背景城市
        city = new MyImage(game.imageAssets.getMainBgCity());
        // Stacked above the centre UI at the top of background1's scaled height minus 140, then
        // stretched only vertically, from its bottom edge.
        city.setPosition(getWidth() / 2 - city.getWidth() / 2,
                bottomUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x +
                        portGroup.getHeight() * game.adaptiveVector.y +
                        centerUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x -
                        140 + background1.getHeight() * game.adaptiveVector.y);
        city.setOrigin(city.getWidth() / 2, 0);
        city.setScale(1, game.adaptiveVector.y / game.adaptiveVector.x);


        // Drawn in draw's top 2D pass only while a speed buff is active; speedChange also toggles
        // its visibility.
        runwaySpeedEffect = new RunwaySpeedGroup(game);
        MyExtendSpineActor myExtendSpineActor = new MyExtendSpineActor(game.skeletonRenderer,
                game.spineAssets.getSpeedRunwayData());
        if (game.adaptiveVector.y > game.adaptiveVector.x) {
            runwaySpeedEffect.setPosition(getWidth() / 2,
                    getHeight() / 2 + 260);
            runwaySpeedEffect.setOrigin(runwaySpeedEffect.getWidth() / 2, runwaySpeedEffect.getHeight() / 2 - 35);
            runwaySpeedEffect.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        } else {
            runwaySpeedEffect.setPosition(getWidth() / 2,
                    bottomUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x +
                            portGroup.getHeight() * game.adaptiveVector.y +
                            centerUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x + 310);
            runwaySpeedEffect.setOrigin(runwaySpeedEffect.getWidth() / 2, runwaySpeedEffect.getHeight() / 2 - 310);
            runwaySpeedEffect.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        }

        background2 = new MyImage(game.imageAssets.getMainBgVariation3D2());
        if (game.adaptiveVector.y > game.adaptiveVector.x) {
            background2.setPosition(getWidth() / 2 - background2.getWidth() / 2 - 10,
                    getHeight() - background2.getHeight() - 34);
            background2.setOrigin(background2.getWidth() / 2 + 10, 15);
            background2.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        } else {
            background2.setPosition(getWidth() / 2 - background2.getWidth() / 2 - 10,
                    bottomUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x +
                            portGroup.getHeight() * game.adaptiveVector.y +
                            centerUiGroup.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x + 15);
            background2.setOrigin(background2.getWidth() / 2 + 10, 15);
            background2.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        }


    }

    /**
     * Scaled 15 times and tilted 0.5° about y and 21° about z; the count label uses the same 21°
     * tilt, so the two stay aligned.
     */
    private void initStartLines() {
        startLineModel = new StartLineModel(game);
        startLineModel.setScale(15, 15, 15);
        startLineModel.setPosition(startLineStartX, 0, startLineStartY);
        tempRotate1.idt()
                .rotate(0, 1, 0, 0.50f)
                .rotate(0, 0, 1, 21f);
        startLineModel.setRotation(tempRotate1.getRotation(tempQuaternion1));

    }

    /**
     * The label text is used/total lines. Example of its z: startLineStartY -1000 with 3 lines and
     * a count height of 0 gives -1000 + 290 * 3 / 2 = -565; updateStartLineCount repeats the same
     * formula.
     */
    private void initStartLineCount() {
        String name = game.data.getUsedLine() + "/" + game.data.getLine();
        startLineCountModel = new My3DLabel(game.imageAssets.getLineCharAtlas(),
                My3DTextureModel.Location.XZ);
        //多出来开始线 连同文字容器 一起移上来
        startLineCountModel.setPosition(startLineStartX - 60, 0,
                (startLineStartY + ((startLineHeight * game.data.getLine()) / 2)) + startLineCountHeight * 10);
        startLineCountModel.setScale(10, 10, 10);
        startLineCountModel.setRotation(0, 0, 1, 21f);
        startLineCountModel.setText(name, 2f);
    }

    /**
     * All 15 ports exist from the start, locked, and the port group ignores touches;
     * initPortLayout and updatePorts decide where they sit and what they show.
     */
    private void initPortGroup() {
        portGroup = new Group();
        portGroup.setName("portGroup");
        portGroup.setTouchable(Touchable.disabled);

        ports = new PortGroup[15];

        for (int i = 0, length = ports.length; i < length; ++i) {
            ports[i] = new PortGroup(game);
            portGroup.addActor(ports[i]);
            ports[i].setState(PortGroup.STATE.locked);
        }

        initPortLayout();
    }

    /**
     * The height is three port rows plus five gaps, with gap = (W - 5 * portWidth) / 8 * 3 / 4.
     * The grid depends on the owned count: below 8 a 4 x 2 grid, below 12 a 4 x 3 grid, otherwise
     * 5 x 3. Ports beyond the chosen grid keep their previous positions.
     */
    private void initPortLayout() {
        float gap = (getWidth() - ports[0].getWidth() * 5) / 8f / 4f * 3f;
        float height = ports[0].getHeight() * 3 + gap * 5;

        portGroup.setSize(getWidth(), height);

        int v = game.data.getPort();

        if (v < 8) {

            float xGap = (portGroup.getWidth() - ports[0].getWidth() * 4) / 5;
            float yGap = (portGroup.getHeight() - ports[0].getHeight() * 2) / 4;

            for (int i = 0; i < 8; ++i) {
                // The row counts down so index 0 starts the top row: i = 5 gives column 1, row 0,
                // the lower row.
                int x = i % 4;
                int y = 1 - i / 4;

                // xGap splits the leftover width into five equal gaps around four columns, and the
                // rows start 1.5 yGaps up.
                ports[i].setPosition(xGap * 1 + (ports[i].getWidth() + xGap) * x,
                        yGap * 1.5f + (ports[i].getHeight() + yGap) * y);
            }
        } else if (v < 12) {

            float xGap = (portGroup.getWidth() - ports[0].getWidth() * 4) / 5;
            float yGap = (portGroup.getHeight() - ports[0].getHeight() * 3) / 5;

            for (int i = 0; i < 12; ++i) {
                int x = i % 4;
                int y = 2 - i / 4;

                ports[i].setPosition(xGap * 1 + (ports[i].getWidth() + xGap) * x,
                        yGap * 2 +
                                (ports[i].getHeight() +
                                        yGap) * y);
            }
        } else {

            // The width leaves room for 8 gaps; the first column starts two gaps in and the last
            // ends two gaps before the right edge, since 2g + 4(pw + g) + pw = 5pw + 6g.
            float xGap = (portGroup.getWidth() - ports[0].getWidth() * 5) / 8;
            float yGap = (portGroup.getHeight() - ports[0].getHeight() * 3) / 5;

            for (int i = 0; i < 15; ++i) {
                int x = i % 5;
                int y = 2 - i / 5;

                ports[i].setPosition(xGap * 2 +
                                (ports[i].getWidth() + xGap) * x,
                        yGap * 2 +
                                (ports[i].getHeight() +
                                        yGap) * y);
            }
        }
    }

    /**
     * childrenOnly lets taps on empty space fall through to actors below while the children stay
     * clickable.
     */
    private void initCenterUIGroup() {
        centerUiGroup = new Group();
        centerUiGroup.setName("centerUiGroup");
        centerUiGroup.setTouchable(Touchable.childrenOnly);

        dustbin = new DustbinGroup(game);
        incomeBuffItem = new IncomeBuffGroup(game);
        mergeProgressItem = new MergeProgressGroup(game);

        mergeProgressItem.updateProgress();
        mergeProgressItem.updateIcon();


        centerUiGroup.setSize(getWidth(), incomeBuffItem.getHeight());
        incomeBuffItem.setPosition(22, 0);
        dustbin.setPosition(centerUiGroup.getWidth() - dustbin.getWidth() - 20, 0);
        mergeProgressItem.setPosition((centerUiGroup.getWidth() / 2f) - (mergeProgressItem.getWidth() / 2f), 10);

        giftGirlSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getGiftGirlData());//创建人
        giftGirlSpineActor.setSize(150, 250);//设置人的大小
        giftGirlSpineActor.setPosition(dustbin.getRight() - giftGirlSpineActor.getWidth(), dustbin.getTop() + 10);//人的位置
        giftGirlSpineActor.addListener(new GiftClickListener());//事件监听
        giftGirlSpineActor.getAnimationState().addListener(new GiftStateListener());// 动作监听

        giftBoxSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getGiftBoxData());
        giftBoxSpineActor.setPosition(giftGirlSpineActor.getX(), giftGirlSpineActor.getTop() - 50);
        // The box reacts only to taps on its "kuang" bone; the girl and the box open the gift
        // through the same GiftClickListener type.
        giftBoxSpineActor.addBoneClickListener("kuang", new GiftClickListener());
        giftBoxSpineActor.getAnimationState().addListener(new GiftStateListener());

        centerUiGroup.addActor(incomeBuffItem);
        centerUiGroup.addActor(dustbin);
        centerUiGroup.addActor(mergeProgressItem);
        centerUiGroup.addActor(giftGirlSpineActor);
        centerUiGroup.addActor(giftBoxSpineActor);

        // Both stay hidden until giftAppear shows them.
        giftGirlSpineActor.setVisible(false);//设置是否可见
        giftBoxSpineActor.setVisible(false);
    }

    private void initBottomUIGroup() {
        bottomUiGroup = new Group();
        bottomUiGroup.setName("bottomUiGroup");
        bottomUiGroup.setTouchable(Touchable.childrenOnly);

        bottomBarLeft = new MyImage(game.imageAssets.getBottomBarBg());

        // Mirrors the shared bar texture horizontally about its centre, so one image serves both
        // halves of the bar.
        bottomBarLeft.setOrigin(bottomBarLeft.getWidth() / 2f, bottomBarLeft.getHeight() / 2f);
        bottomBarLeft.setScale(-1f, 1f);
        bottomBarRight = new MyImage(game.imageAssets.getBottomBarBg());

        cardBtn = new CardButton(game);
        cardBtn.addListener(new CardButtonClickListener());
        shopBtn = new ShopButton(game);
        shopBtn.addListener(new ShopButtonClickListener());
        buyCarBtn = new BuyCarButton(game);
        buyCarBtn.addListener(new BuyCarButtonClickListener());
        speedBtn = new SpeedButton(game);
        speedBtn.addListener(new SpeedButtonClickListener());
        bankBtn = new BankButton(game);
        bankBtn.addListener(new BankButtonClickListener());

        bottomUiGroup.setSize(getWidth(), bottomBarLeft.getHeight());
        bottomBarLeft.setPosition(0, 0);
        bottomBarRight.setPosition(bottomUiGroup.getWidth() - bottomBarRight.getWidth(), 0);

        cardBtn.setPosition(0, 0);
        shopBtn.setPosition(cardBtn.getRight(), 0);
        // The group has not been positioned yet, so its getX is 0 and getRight equals its width;
        // here they act as the group's local edges.
        buyCarBtn.setPosition(bottomUiGroup.getX() +
                        (bottomUiGroup.getWidth() / 2f) -
                        (buyCarBtn.getWidth() / 2f),
                0);
        bankBtn.setPosition(bottomUiGroup.getRight() - bankBtn.getWidth(), 0);
        speedBtn.setPosition(bankBtn.getX() - speedBtn.getWidth(), 0);

        bottomUiGroup.addActor(bottomBarLeft);
        // The bar images ignore touches, so taps reach the buttons.
        bottomBarLeft.setTouchable(Touchable.disabled);
        bottomUiGroup.addActor(bottomBarRight);
        bottomBarRight.setTouchable(Touchable.disabled);
        bottomUiGroup.addActor(cardBtn);
        bottomUiGroup.addActor(shopBtn);
        bottomUiGroup.addActor(buyCarBtn);
        bottomUiGroup.addActor(speedBtn);
        bottomUiGroup.addActor(bankBtn);
    }

    private void initDynamicCarModels() {
        updateDynamicCarModels();
    }

    /**
     * carMergeSpineActor is added first, so the parked cars draw above it. Each car gets a
     * CarClickListener that starts a drag event, and the group's ParkingListener carries that
     * event through the drag.
     */
    private void initStaticCarGroup() {
        staticCarGroup = new Group();
        staticCarGroup.setName("staticCarGroup");
        staticCarGroup.setTouchable(Touchable.childrenOnly);
        staticCarGroup.setSize(portGroup.getWidth(), portGroup.getHeight());

        carMergeSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getCarMergeData());
        carMergeSpineActor.setPosition(ports[0].getX() + ports[0].getWidth() / 2f,
                ports[0].getY() + ports[0].getHeight() / 2);
        staticCarGroup.addActor(carMergeSpineActor);
        carMergeSpineActor.setVisible(false);

        // Component i shows car i from game.data and stays hidden until updateStaticCars finds a
        // level above zero for it.
        staticCars = new StaticCarCarComponent[15];
        for (int i = 0, length = staticCars.length; i < length; ++i) {
            staticCars[i] = new StaticCarCarComponent(game, i);
            staticCarGroup.addActor(staticCars[i]);
            staticCars[i].setVisible(false);
            staticCars[i].addListener(new CarClickListener());
        }

        initStaticCarLayout();

        staticCarGroup.addListener(new ParkingListener());
    }

    /**
     * Centres each car on its port; it must rerun after initPortLayout moves the ports, as
     * updatePorts does.
     */
    private void initStaticCarLayout() {
        for (int i = 0, length = staticCars.length; i < length; ++i) {
            staticCars[i].setPosition(ports[i].getX() + (ports[i].getWidth() / 2f) - (staticCars[i].getWidth() / 2),
                    ports[i].getY() + (ports[i].getHeight() / 2f) - (staticCars[i].getHeight() / 2));
        }
    }

    /**
     * Holds the drag copies; touches are off, so a copy never catches the drag that is moving it.
     */
    private void initStaticCarCopyGroup() {
        staticCarCopyGroup = new Group();
        staticCarCopyGroup.setName("staticCarCopyGroup");
        staticCarCopyGroup.setSize(portGroup.getWidth(), portGroup.getHeight());
        staticCarCopyGroup.setTouchable(Touchable.disabled);
    }

    /**
     * Zero-size group at the stage centre; each child is shifted by half its size so it centres on
     * that point. The starting buff states come from the saved remaining buff times.
     */
    private void initCoinDropGroup() {
        coinDropGroup = new Group();
        coinDropGroup.setName("coinDropGroup");
        coinDropGroup.setSize(0, 0);

        coinDropEffect = new CoinDropGroup(game);
        coinDropEffect.setPosition(-coinDropEffect.getWidth() / 2f, -coinDropEffect.getHeight() / 2f);

        frameGroup = new FrameGroup(game);
        frameGroup.setPosition(-frameGroup.getWidth() / 2f, -frameGroup.getHeight() / 2f);

        coinDropGroup.addActor(coinDropEffect);
        coinDropEffect.setVisible(false);
        coinDropGroup.addActor(frameGroup);

        if (game.data.getSpeedBuffTime() > 0) {
            frameGroup.setSpeedState(FrameGroup.STATE.doing);
        }
        if (game.data.getTempIncomeBuffTime() > 0) {
            frameGroup.setIncomeState(FrameGroup.STATE.doing);
        }
    }

    /**
     * The children are placed relative to the group's anchor at the stage centre; x -360 and y 600
     * mark the left and top lines the top bar and buttons line up to.
     */
    private void initStretchUIGroup() {
        stretchUIGroup = new Group();
        stretchUIGroup.setName("stretchUIGroup");
        stretchUIGroup.setSize(0, 0);

        topItem = new TopBarComponent(game, TopBarComponent.TYPE.PLAYER_BAR);
        topItem.setPosition(-360f, 600f - topItem.getHeight());
        rankingBtn = new RankingButton(game);
        // The buttons stack under the top bar, and spinBtn is centred under rankingBtn.
        rankingBtn.setPosition(-360f + 11f, topItem.getY() - rankingBtn.getHeight() - 8f);
        rankingBtn.addListener(new RankingButtonClickListener());
        taskBtn = new TaskButton(game);
        taskBtn.setPosition((getWidth() / 2f) - taskBtn.getWidth() - 20, rankingBtn.getY());
        taskBtn.addListener(new TaskButtonClickListener());
        spinBtn = new SpinButton(game);
        spinBtn.setPosition(rankingBtn.getX() + (rankingBtn.getWidth() / 2f) - (spinBtn.getWidth() / 2),
                rankingBtn.getY() - spinBtn.getHeight() - 15f);
        spinBtn.addListener(new SpinButtonClickListener());

        stretchUIGroup.addActor(topItem);
        topItem.addPlayerClick();
        topItem.addDiamondClick();


        stretchUIGroup.addActor(rankingBtn);
        stretchUIGroup.addActor(taskBtn);
        stretchUIGroup.addActor(spinBtn);

        // Feature buttons unlock by highest car level: ranking at 7, task at 8, spin at 9.
        // updateStretchUIGroup and carUpgrade use the same thresholds.
        if (game.data.getMaxCarLevel() < 7) {
            rankingBtn.setVisible(false);
        }
        if (game.data.getMaxCarLevel() < 8) {
            taskBtn.setVisible(false);
        }
        if (game.data.getMaxCarLevel() < 9) {
            spinBtn.setVisible(false);
        }
    }

    /**
     * The offline effect starts at the coin icon's position, which needs coinInfo to exist;
     * playOfflineEffect recomputes that position when it runs.
     */
    private void iniTopEffectGroup() {
        topEffectGroup = new Group();
        topEffectGroup.setName("topEffectGroup");
        topEffectGroup.setSize(0, 0);

        expFlyParticleActor = new MyParticleActor(game.particleAssets.getExpFlyEffect());
        offlineSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getOfflineData());

        Vector2 pos =
                coinInfo.localToStageCoordinates(tempPositionVector21.set(
                        coinInfo.coinIcon.getX() + (coinInfo.coinIcon.getWidth() / 2f),
                        coinInfo.coinIcon.getY() + (coinInfo.coinIcon.getHeight() / 2f)));
        Vector2 pos1 = topEffectGroup.stageToLocalCoordinates(pos);
        offlineSpineActor.setPosition(- getWidth() / 2f + pos1.x, - getHeight() / 2f +pos1.y);

        topEffectGroup.addActor(expFlyParticleActor);
        expFlyParticleActor.setVisible(false);
        topEffectGroup.addActor(offlineSpineActor);
        offlineSpineActor.setVisible(false);
    }

    /**
     * The snapshot of the root's children is taken before the shelter and text are added, so only
     * the groups that were already there get mirrors. The mirrors are then added after the shelter
     * and text, so they draw and hit-test above both.
     */
    private void initGuideGroups() {
        guideShelter = new CircleGuideBackground(game);
        guideShelter.setPosition((getWidth() / 2) - (guideShelter.getWidth() / 2),
                (getHeight() / 2) - (guideShelter.getHeight() / 2));
        guideTextGroup = new GuideTextGroup(game);
        guideTextGroup.setOrigin(guideTextGroup.getWidth() / 2f, guideTextGroup.getHeight() / 2f);
        guideTextGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);
        guideTextGroup.setPosition((getWidth() / 2) - (guideTextGroup.getWidth() / 2),
                (getHeight() / 2) - (guideTextGroup.getHeight() / 2));
        guideTextGroup.addListener(new GuideTextClickListener());
        guideHand = new GuideHandGroup(game);

        Array<Actor> actors = new Array<>();
        actors.addAll(getRoot().getChildren());

        guideGroups.put("guideShelter", guideShelter);

        guideShelter.setVisible(false);
        addActor(guideShelter);
        guideTextGroup.setVisible(false);
        addActor(guideTextGroup);

        //为每个已有的Group建立同名、同布局的引导层Group
        for (int i = 0, size = actors.size; i < size; ++i) {
            Actor actor = actors.get(i);

            // Only Groups get mirrors; screenActor is a plain Actor and is skipped.
            if (actor instanceof Group) {
                Group newGroup = new Group();
                // Copying size, touchable, position, origin and scale makes an actor moved into
                // the mirror appear exactly where it was. Copying the name lets later code find
                // the mirror from the original parent's name, and the original from the mirror's.
                newGroup.setSize(actor.getWidth(), actor.getHeight());
                newGroup.setTouchable(actor.getTouchable());
                newGroup.setPosition(actor.getX(), actor.getY());
                newGroup.setOrigin(actor.getOriginX(), actor.getOriginY());
                newGroup.setScale(actor.getScaleX(), actor.getScaleY());
                newGroup.setName(actor.getName());

                // Keyed by name, so if two groups shared a name only the last mirror would remain
                // in the map.
                guideGroups.put(actor.getName(), newGroup);

                addActor(newGroup);
            }
        }
    }

    /**
     * Full resync from game.data: port states and layout, 3D models for the running cars and their
     * positions, the speed buff visuals, the parked cars and the income buff item.
     */
    @Override
    public void refresh() {
        super.refresh();
        updatePorts();
        buyCarBtn.refresh();
        updateDynamicCarModels();
        updateDynamicCarGroup();
        speedChange();
        updateStaticCars();
        incomeBuffItem.refresh();
    }

    /**
     * Per-frame logic: move the running cars and pay out, then advance the gift timer.
     */
    @Override
    public void update() {
        super.update();
        updateDynamicCarGroup();
        updateGift();
    }

    /**
     * The coin-drop effect and the frame's income state follow whether the temporary income buff
     * still has time left.
     */
    @Override
    protected void tempIncomeChange() {
        incomeBuffItem.refresh();

        if (game.data.getTempIncomeBuffTime() > 0) {
            coinDropEffect.setVisible(true);
            frameGroup.setIncomeState(FrameGroup.STATE.doing);
        } else {
            coinDropEffect.setVisible(false);
            frameGroup.setIncomeState(FrameGroup.STATE.blank);
        }
    }

    /**
     * The runway effect and the frame's speed state follow whether the speed buff still has time
     * left.
     */
    @Override
    protected void speedChange() {
        if (game.data.getSpeedBuffTime() > 0) {
            runwaySpeedEffect.setVisible(true);
            frameGroup.setSpeedState(FrameGroup.STATE.doing);
        } else {
            runwaySpeedEffect.setVisible(false);
            frameGroup.setSpeedState(FrameGroup.STATE.blank);
        }
    }

    /**
     * Re-lays out ports and cars, then sets states from the owned count v: slots below v are
     * owned, slots from v + 1 up to the grid size are shown as other, the rest are locked, and
     * slot v becomes next unless it is marked unlock. Example v = 5: grid size 8, slots 0 to 4
     * blank, 6 and 7 other, 8 to 14 locked, slot 5 next.
     */
    private void updatePorts() {
        initPortLayout();
        initStaticCarLayout();

        int v = game.data.getPort();
        int aim = 15;

        if (v < 8) {
            aim = 8;
        } else if (v < 12) {
            aim = 12;
        }

        for (int i = 0; i < v; ++i) {
            //已拥有的车位
            ports[i].setState(PortGroup.STATE.blank);
        }
        // Slot v is skipped here, so a state set on it earlier, such as unlock from
        // GrantPlayerUpdateReward, survives.
        for (int i = v + 1; i < aim; ++i) {
            ports[i].setState(PortGroup.STATE.other);
        }
        for (int i = aim, length = ports.length; i < length; ++i) {
            ports[i].setState(PortGroup.STATE.locked);
        }

        // With all 15 slots owned there is no next slot.
        if (v < ports.length) {
            //下一个待解锁的车位
            if (ports[v].getState() != PortGroup.STATE.unlock) {
                ports[game.data.getPort()].setState(PortGroup.STATE.next);
            }
        }
    }

    private void updateStartLines() {
        startLineModel.updateNodes();
    }

    private void updateStartLineCount() {
        //多出来开始线 连同文字容器 一起移上来
        startLineCountModel.setPosition(startLineStartX - 60, 0,
                (startLineStartY + ((startLineHeight * game.data.getLine()) / 2)) + startLineCountHeight * 10);
        startLineCountModel.setText(game.data.getUsedLine() + "/" + game.data.getLine(), 2f);
    }

    /**
     * Rebuilds every slot, creating a fresh model for each running car; setCarRunningHandle uses
     * the single-slot version.
     */
    private void updateDynamicCarModels() {//初始化模型
        for (int i = 0; i < dynamicCarModels.length; ++i) {
            updateDynamicCarModelByIndex(i);
        }

    }

    /**
     * Creates a model and a shadow only for a running car that has a level; otherwise both slots
     * are cleared, which drops the car from the render lists on the next act.
     */
    private void updateDynamicCarModelByIndex(int index) {
        CarSet.Car car = game.data.gainCar(index);

        if (car.getCarLevel()>0&&car.isRunning()) {
            dynamicCarModels[index] = new My3DModel(
                    game.modelAssets.gainCarModel(car.getCarLevel()));

            dynamicCarModels[index].setScale(0.6f, 0.6f, 0.6f);

            shadowModels[index] = new ShadowModel(game);
            shadowModels[index].setScale(1.10f, 0.1f, 1.5f);
            shadowModels[index].setBlendingFunc(false, 1);

            if (car.getLineNo() == 0) {
                tempVector31.set(car.getPosition().x,
                        -Math.abs((float) Math.sin(13) * adjustDist),
                        -car.getPosition().y);
            } else {
                tempVector31.set(car.getPosition().x,
                        Math.abs((float) Math.sin(13) * adjustDist),
                        -car.getPosition().y);
            }
            dynamicCarModels[index].setPosition(tempVector31);
            shadowModels[index].setPosition(tempVector31);
            // The yaw is the route heading plus 180 degrees about y, followed by a 26-degree tilt
            // about z; the car and its shadow share the resulting quaternion.
            tempRotate1.idt()
                    .rotate(0, 1, 0, car.getRot() + 180)
                    .rotate(0, 0, 1, 26f);
            tempQuaternion1 = tempRotate1.getRotation(tempQuaternion1);
            dynamicCarModels[index].setRotation(tempQuaternion1);
            shadowModels[index].setRotation(tempQuaternion1);
        } else {
            dynamicCarModels[index] = null;
            shadowModels[index] = null;
        }
    }

    /**
     * Scans only owned slots. Each running car moves along its line by the buffed speed for its
     * level over deltaTime, and its heading is read from the route at the integer part of its new
     * z.
     */
    private void updateDynamicCarGroup() {//更新活动车
        int v = game.data.getPort();

        for (int i = 0; i < v; ++i) {
            CarSet.Car car = game.data.gainCar(i);

            if (car.getCarLevel() < 1) continue;

            if (car.isRunning()) {
                Vector3 oldPos = car.getPosition();
                //移动
                Vector3 pos = game.routeCal.calculateNextPoint(car.getLineNo(),
                        car.getPosition(),
                        deltaTime,
                        game.data.gainCarSpeedWithBuff(car.getCarLevel()));
                car.setPosition(pos);
                car.setRot(game.routeCal.calculateRotation(car.getLineNo(), (int) pos.z));
                //判断完成
                Vector3 endPoint = game.routeCal.getEndPoint(car.getLineNo());
                //纵向跨越终点
                boolean crossedEndY = (oldPos.y <= endPoint.y && pos.y >= endPoint.y) ||
                        (oldPos.y >= endPoint.y && pos.y <= endPoint.y);

                //横向跨越终点
                boolean crossedEndX = (oldPos.x <= endPoint.x && pos.x >= endPoint.x) ||
                        (oldPos.x >= endPoint.x && pos.x <= endPoint.x);
                //跨过终点就发奖
                if (crossedEndY && crossedEndX) {
                    // addCoin makes the bookkeeping below skip this frame; addCount counts the
                    // payouts waiting for the achievement round.
                    addCoin = true;
                    // Income depends on the level and active buffs; the same amount is added to
                    // the coins and shown by addEndSpine.
                    BigDecimal income = game.data.gainCarIncomeWithBuff(car.getCarLevel());
                    game.data.addCoin(income);
                    addCount++;

                    addEndSpine(income);
                    game.sound.playFinishSound();
                    coinInfo.addCoinEffect();
                }
                //旋转和朝向的调整
                if (car.getLineNo() == 0) {
                    tempVector31.set(car.getPosition().x,
                            -Math.abs((float) Math.sin(13) * adjustDist),
                            -car.getPosition().y);
                } else {
                    tempVector31.set(car.getPosition().x,
                            Math.abs((float) Math.sin(13) * adjustDist),
                            -car.getPosition().y);
                }

                // Models are moved only when the slot has one. The shadow is placed 40 to the left
                // and 30 further along z from the car on each frame.
                if (dynamicCarModels[i] != null) {
                    dynamicCarModels[i].setPosition(tempVector31);
                    shadowModels[i].setPosition(tempVector31.add(-40, 0, 30));
                    tempRotate1.idt()
                            .rotate(0, 1, 0, car.getRot() + 180)
                            .rotate(0, 0, 1, 26f);
                    tempQuaternion1 = tempRotate1.getRotation(tempQuaternion1);
                    dynamicCarModels[i].setRotation(tempQuaternion1);
                    shadowModels[i].setRotation(tempQuaternion1);
                }
            }
        }

        // The checks run one step per frame, and only on frames without a payout: loop 0 calls
        // checkRankingAchievement, loop 3 calls updateNewRanking, loop 1 calls
        // checkCoinAchievement, and loop 2 clears loop and addCount. On a frame with a payout the
        // else branch just clears addCoin, so the round
        // pauses for that frame and carries on afterwards.
        if (!addCoin && addCount > 0) {
            switch (loop) {
                case 1:
                    game.data.checkCoinAchievement();
                    loop = 2;
                    break;
                case 2:
                    loop = 0;
                    addCount = 0;
                    break;
                case 3:
                    game.data.updateNewRanking();
                    loop = 1;
                    break;
                case 0:
                    game.data.checkRankingAchievement();
                    loop = 3;
                    break;
            }
        } else {
            addCoin = false;
        }
    }

    /**
     * Visibility follows whether slot i has a level; all 15 slots are checked, owned or not.
     */
    private void updateStaticCars() {
        for (int i = 0, length = staticCars.length; i < length; ++i) {
            CarSet.Car car = game.data.gainCar(i);

            if (car.getCarLevel() > 0) {
                staticCars[i].setVisible(true);
                staticCars[i].refresh();
            } else {
                staticCars[i].setVisible(false);
            }
        }
    }

    /**
     * Example: with a wait of 45 seconds, the gift appears on the frame where the timer would drop
     * to zero, and once the timer is below -23, about 23 seconds later, it leaves and a new wait
     * is drawn. While the gift tip or gift guide is active, the gift stays.
     */
    private void updateGift() {
        if (game.data.getMaxCarLevel() >= 5) {//赠送礼物的开放
            if (giftWaitTime > 0) {
                if (giftWaitTime - deltaTime <= 0) {
                    giftAppear();
                }
            }

            if (giftWaitTime < -23) {
                if (!giftTipGuide && !giftGuide) {
                    giftWaitTime = generateGiftWaitTime();
                    giftDisAppear();
                }
            }

            giftWaitTime -= deltaTime;
        } else {
            // Below max car level 5 the gift is kept hidden and the timer does not run.
            giftGirlSpineActor.setVisible(false);
            giftBoxSpineActor.setVisible(false);
        }
    }

    /**
     * Shows the girl, slides her into place over 0.3 s, then loops her animation and starts the
     * box: clip "1" once, then clip "2" looping.
     */
    private void giftAppear() {
        VisibleAction visibleAction = Actions.visible(true);
        MoveToAction moveToAction = Actions.moveTo(dustbin.getRight() - giftGirlSpineActor.getWidth(),
                dustbin.getTop() + 10, 0.3f, Interpolation.sine);

        giftGirlSpineActor.clearActions();
        giftGirlSpineActor.addAction(Actions.sequence(visibleAction, moveToAction, runnableAction(() -> {
            giftGirlSpineActor.setAnimation("animation", true);

            giftBoxSpineActor.setVisible(true);
            giftBoxSpineActor.setAnimation("1", false);
            giftBoxSpineActor.addAnimation("2", true, 0);
        })));
    }


    /**
     * Plays box clip "3", hides the box after 0.2 s and starts the girl's slide-out.
     */
    private void giftDisAppear() {
        giftBoxSpineActor.setAnimation("3", false);
        giftBoxSpineActor.clearActions();
        giftBoxSpineActor.addAction(Actions.sequence(Actions.delay(0.2f), runnableAction(() -> {
            giftBoxSpineActor.setVisible(false);
        })));


        giftGirlSlideOut();
    }

    /**
     * Waits 0.32 s, just after the box is hidden, then slides the girl to 100 units past the
     * dustbin's right edge.
     */
    private void giftGirlSlideOut() {
        MoveToAction moveToAction = Actions.moveTo(dustbin.getRight() + 100,
                dustbin.getTop() + 10, 0.3f, Interpolation.sine);
        VisibleAction visibleAction = Actions.visible(true);
        giftGirlSpineActor.clearActions();
        giftGirlSpineActor.addAction(Actions.sequence(Actions.delay(0.32000002f), moveToAction, visibleAction));
    }

    /**
     * Drains pending gift levels while both a gift (not -1) and a blank port exist; each nonzero
     * level is removed from the list and dropped into a blank port.
     */
    @Override
    protected void grantGiftCar() {
        int carLevelForGift;

        while ((carLevelForGift = game.data.gainACarGift()) != -1 &&
                game.data.gainABlankPort() != -1) {
            if (carLevelForGift != 0) {
                game.data.removeACarGift();
                generateCarByGift(carLevelForGift);
            }
        }
    }

    /**
     * Free cars start once the highest level reaches 2. When generateTime reaches freeTime, the
     * next interval is drawn as a whole number from 20 to 30, the timer resets, and a car of
     * gainFreeCarLevel is dropped if that level is positive and a port is blank.
     */
    @Override
    protected void randomGenerationCar() {
        if (game.data.getMaxCarLevel() < 2) return;

        generateTime += Gdx.graphics.getDeltaTime();

        if (generateTime < freeTime) return;

        freeTime = MathUtils.random(20, 30);
        generateTime = 0;

        int carLevel = game.data.gainFreeCarLevel();

        if (carLevel <= 0) return;

        generateCarByTime(carLevel);
    }


    /**
     * Steps every 3D model and effect by the frame time, removes effects whose animation has
     * ended, then rebuilds the three render lists that draw reads.
     */
    @Override
    public void act() {
        super.act();

        if (startLineModel != null) {
            startLineModel.act(Gdx.graphics.getDeltaTime());
        }

        for (ShadowModel model : shadowModels) {
            if (model != null) {
                model.act(Gdx.graphics.getDeltaTime());
            }
        }
        for (My3DModel model : dynamicCarModels) {
            if (model != null) {
                model.act(Gdx.graphics.getDeltaTime());
            }
        }

        runwaySpeedEffect.act(Gdx.graphics.getDeltaTime());

        // After removeIndex the index steps back, so the entry that slid into that place is not
        // skipped.
        for (int i = 0; i < carAppearSpineActorUp.size; ++i) {
            if (carAppearSpineActorUp.get(i).isAnimationFinished()) {
                carAppearSpineActorUp.removeIndex(i);
                i--;
            } else {
                carAppearSpineActorUp.get(i).act(Gdx.graphics.getDeltaTime());
            }
        }

        for (int i = 0; i < carAppearSpineActorDown.size; ++i) {
            if (carAppearSpineActorDown.get(i).isAnimationFinished()) {
                carAppearSpineActorDown.removeIndex(i);
                i--;
            } else {
                carAppearSpineActorDown.get(i).act(Gdx.graphics.getDeltaTime());
            }
        }

        for (int i = 0; i < endMoney3Ds.size; ++i) {
            if (endMoney3Ds.get(i).isAnimationFinished()) {
                endMoney3Ds.removeIndex(i);
                i--;
            } else {
                endMoney3Ds.get(i).act(Gdx.graphics.getDeltaTime());
            }
        }

        if (startLineCountModel != null) {
            startLineCountModel.act(Gdx.graphics.getDeltaTime());
        }

        // Rebuilt after stepping, so draw sees models that were created or cleared during this
        // frame.
        reAddUnit();
        reAddShadows();
        reAddCars();
    }

    private void reAddUnit() {
        unitInstances.clear();
        if (startLineModel != null) {
            unitInstances.add(startLineModel);
        }
        if (startLineCountModel != null) {
            unitInstances.add(startLineCountModel);
        }
    }

    private void reAddShadows() {
        shadowInstances.clear();
        for (ShadowModel model : shadowModels) {
            if (model != null) {
                shadowInstances.add(model);
            }
        }
    }

    private void reAddCars() {
        dynamicCarInstances.clear();
        for (My3DModel model : dynamicCarModels) {
            if (model != null) {
                dynamicCarInstances.add(model);
            }
        }
    }

    /**
     * Stacks the layers: background, city and background1; the first 3D pass (start line and
     * count) into the frame buffer, drawn together with the below-car spines; the second pass
     * (shadows, cars, payout animations), drawn with the above-car spines, the speed effect and
     * background2; then the stage actors. Depth is cleared between layers, so each 3D pass is
     * tested only against itself, and the sprite batch is ended before each 3D pass.
     */
    @Override
    public void draw() {
        getBatch().flush();
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);

        //background_bg and background_1
        getBatch().begin();
        getBatch().setColor(1, 1, 1, 1);
        background.draw(getBatch(), 1f);
        city.draw(getBatch(), 1f);
        background1.draw(getBatch(), 1f);
        getBatch().end();
        getBatch().flush();

        frameBuffUtil.begin();
        modelBatch.begin(cam);

        modelBatch.render(unitInstances, environment);
        modelBatch.end();
        modelBatch.flush();

        frameBuffUtil.end();

        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        //start line frames and spine down
        getBatch().begin();
        getBatch().setColor(1, 1, 1, 1);
        frameBuffUtil.draw(getBatch());
        for (int i = 0, size = carAppearSpineActorDown.size; i < size; ++i) {
            carAppearSpineActorDown.get(i).draw(getBatch(), 1f);
        }
        getBatch().end();
        getBatch().flush();

        frameBuffUtil.begin();
        modelBatch.begin(cam);
        //3-2 cars
        modelBatch.render(shadowInstances, environment);
        modelBatch.render(dynamicCarInstances, environment);
        for (int i = 0, size = endMoney3Ds.size; i < size; ++i) {
            modelBatch.render(endMoney3Ds.get(i));
        }

        modelBatch.end();
        modelBatch.flush();

        frameBuffUtil.end();

        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
        //frames and background and spine up
        getBatch().begin();
        getBatch().setColor(1, 1, 1, 1);
        frameBuffUtil.draw(getBatch());
        for (int i = 0, size = carAppearSpineActorUp.size; i < size; ++i) {
            carAppearSpineActorUp.get(i).draw(getBatch(), 1f);
        }
        // The runway effect is drawn here by hand, only while the speed buff lasts.
        if (game.data.getSpeedBuffTime() > 0) {
            runwaySpeedEffect.draw(getBatch(), 1f);
        }
        background2.draw(getBatch(), 1f);
        getBatch().end();
        getBatch().flush();
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);

        // All scene2d groups draw last, over the 3D layers.
        super.draw();
    }

    /**
     * Releases the model batch and the frame buffer and empties the render lists.
     */
    @Override
    public void dispose() {
        modelBatch.dispose();
        frameBuffUtil.dispose();
        unitInstances.clear();
        shadowInstances.clear();
        shadowModels = null;
        dynamicCarInstances.clear();
        dynamicCarModels = null;
    }

    /**
     * Deselects the four tab buttons; buyCarBtn is not touched.
     */
    @Override
    public void clearButtonClick() {
        cardBtn.setSelected(false);
        shopBtn.setSelected(false);
        speedBtn.setSelected(false);
        bankBtn.setSelected(false);
    }

    /**
     * MathUtils.random(40f, 60f) is at least 40 and below 60, and the int cast truncates, so waits
     * are whole seconds from 40 to 59.
     */
    @Override
    protected float generateGiftWaitTime() {
        return (int) MathUtils.random(40f, 60f);
    }

    /**
     * Two effects per payout: a 3D coin animation near the end point, drawn in the car pass, and a
     * 2D label with the amount. The label's spot comes from projecting a 3D point near the end
     * point into stage coordinates and subtracting half the stage size, because stretchUIGroup's
     * anchor sits at the stage centre.
     */
    @Override
    protected void addEndSpine(BigDecimal v) {
        My3DFrameAnimation endMoney3D = endMoney3DPool.obtain();
        endMoney3D.setBlendingFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA,1);

        endMoney3D.setRotation(0, 1, 0, 20f);
        endMoney3D.setScale(12, 12, 12);
        //换个好看位置
        endMoney3D.setPosition(game.routeCal.getEndPoint().x + 50, -1518, -game.routeCal.getEndPoint().y);
        endMoney3D.playAnimation(1);
        endMoney3Ds.add(endMoney3D);

        EndEffectGroup endEffectGroup = endEffectPool.obtain();

        Vector2 endEffectPos = perspectiveToOrthographic(tempPositionVector31.set(game.routeCal.getEndPoint().x + 50, -218 , -game.routeCal.getEndPoint().y));//换个好看位置
        endEffectGroup.setPosition(endEffectPos.x - (getWidth() / 2f), endEffectPos.y - (getHeight() / 2f));
        endEffectGroup.playAnimation(v);

        endEffects.add(endEffectGroup);

        stretchUIGroup.addActor(endEffectGroup);

        //回收已播放完的终点特效
        for (int i = endEffects.size; --i >= 0; ) {
            EndEffectGroup endEffect = endEffects.get(i);
            if (endEffect.isAnimationFinished()) {
                stretchUIGroup.removeActor(endEffect);
                endEffects.removeIndex(i);
                endEffectPool.free(endEffect);
            }
        }
    }

    /**
     * touchDownPointer is stored for every touch, because touchUpHandle uses it to tell a tap from
     * a drag on a running car. A copy is built only for a parked, clickable car with a level: it
     * shows the car's image at its preferred size centred on the slot, the slot is flagged as
     * moving, and the merge and dustbin hints open.
     */
    @Override
    protected void touchDownHandle(AbstractCarEvent abstractCarEvent, float x, float y) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;

        carEvent.touchDownPointer.set(x, y, 0);
        if (game.data.gainCar(carEvent.oldCarIndex).getCarLevel() != 0 &&
                !game.data.gainCar(carEvent.oldCarIndex).isRunning() && game.data.gainCar(carEvent.oldCarIndex).isClick()) {

            // oldCarPos is the static car's lower-left corner, the base that touchDraggedHandle
            // adds the pointer offset to.
            carEvent.oldCarPos.set(staticCars[carEvent.oldCarIndex].getX(), staticCars[carEvent.oldCarIndex].getY(),
                    0);

            carEvent.oldCarCopy.setDrawable(game.imageAssets.gainMainStaticCar(game.data.gainCar(carEvent.oldCarIndex).getCarLevel()));
            carEvent.oldCarCopy.setSize(carEvent.oldCarCopy.getPrefWidth(), carEvent.oldCarCopy.getPrefHeight());
            carEvent.oldCarCopy.setOrigin(carEvent.oldCarCopy.getWidth() / 2f, carEvent.oldCarCopy.getHeight() / 2f);
            carEvent.oldCarCopy.setPosition(staticCars[carEvent.oldCarIndex].getX() +
                            (staticCars[carEvent.oldCarIndex].getWidth() / 2) -
                            (carEvent.oldCarCopy.getWidth() / 2),
                    staticCars[carEvent.oldCarIndex].getY() +
                            (staticCars[carEvent.oldCarIndex].getHeight() /
                                    2) -
                            (carEvent.oldCarCopy.getHeight() / 2));
            carEvent.oldCarCopy.setVisible(true);
            setCarMovingHandle(carEvent.oldCarIndex, true);

            openPortMergeTip(carEvent.oldCarIndex);
            dustbin.openDustBinTipEffect();

        }
    }

    /**
     * Moves the copy by the pointer's offset since touch-down; a touch at (200, 300) dragged to
     * (230, 280) places it 30 right of and 20 below oldCarPos.
     */
    @Override
    protected void touchDraggedHandle(AbstractCarEvent abstractCarEvent, float x, float y) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;

        if (game.data.gainCar(carEvent.oldCarIndex).getCarLevel() != 0 &&
                !game.data.gainCar(carEvent.oldCarIndex).isRunning()) {
            carEvent.oldCarCopy.setPosition(carEvent.oldCarPos.x + (x - carEvent.touchDownPointer.x),
                    carEvent.oldCarPos.y + (y - carEvent.touchDownPointer.y));

        }
    }

    /**
     * Closes the hints, then picks one outcome. Cars in use (mid-merge) and running cars are
     * handled first. Otherwise the copy's centre decides: over a port the car may move, swap,
     * merge or run; failing that it may be deleted over the dustbin or sent to the track over it;
     * anything else returns the car to its slot.
     */
    @Override
    protected void touchUpHandle(AbstractCarEvent abstractCarEvent, float x, float y) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;

        closePortMergeTip();

        dustbin.closeDustBinTipEffect();

        if (game.data.gainCar(carEvent.oldCarIndex).isUsing()) {
            recoveryCar(carEvent);
            return;
        }

        // A running car is recalled only by a tap, meaning a squared movement below 100, or less
        // than 10 units. Example: a move of (6, 7) gives 85 and recalls; a move of (8, 7) gives
        // 113 and does not.
        if (game.data.gainCar(carEvent.oldCarIndex).isRunning()) {
            //只有没移动时触发收回跑着的车
            float dragValue = (x -
                    carEvent.touchDownPointer.x) *
                    (x -
                            carEvent.touchDownPointer.x) +
                    (y - carEvent.touchDownPointer.y) *
                            (y -
                                    carEvent.touchDownPointer.y);
            if (dragValue < 10f * 10f) {
                // During the early car-guide step (max level at most 2, stage 1, guide 1), taps do
                // not recall a car unless the recall guide itself is active.
                if (game.data.getMaxCarLevel() <= 2 && game.data.getCarGuideStageId() == 1 &&
                        game.data.getCarGuideId() == 1 && !callBackCarGuide) {
                    notCallBackCar(carEvent);
                    return;
                }

                callBackCar(carEvent);
                System.out.println("callBackCar");
            } else {
                notCallBackCar(carEvent);
            }
            return;
        }
        //拖动副本的中心点
        float x1 = carEvent.oldCarCopy.getX();
        float width = carEvent.oldCarCopy.getWidth();
        float y1 = carEvent.oldCarCopy.getY();
        float height = carEvent.oldCarCopy.getHeight();
        float v = x1 +
                width / 2;
        float v1 = y1 +
                height / 2;

        // findAimCar works in the port group's coordinates; the copy group shares that frame, so
        // the copy's centre is passed as it is.
        carEvent.aimCarIndex = findAimCar(tempPositionVector31.set(v,
                v1, 0));

        if (carEvent.aimCarIndex != -1) {
            // Empty target slot: the car moves there unless a merge or run tutorial is active.
            if (game.data.gainCar(carEvent.aimCarIndex).getCarLevel() == 0) {
                if (!mergeFirstCarGuide && !runFirstCarGuide && !runSecondCarGuide) {
                    moveCar(carEvent);
                    return;
                } else {
                    recoveryCar(carEvent);
                    return;
                }
            }
            // Dropped back on its own slot, which includes a plain tap on a parked car: it goes to
            // the track if a line is free and no tutorial forbids it; with no free line, logic
            // stage 1 is shown and the car returns.
            if (carEvent.oldCarIndex == carEvent.aimCarIndex) {
                if (game.data.hasBlankLine()) {
                    if (!mergeFirstCarGuide) {
                        if (runFirstCarGuide || runSecondCarGuide || callBackCarGuide ||
                                (game.data.getMaxCarLevel() <= 2 && game.data.getCarGuideStageId() == 1 &&
                                        game.data.getCarGuideId() == 1)) {
                            recoveryCar(carEvent);
                            return;
                        }

                        runCar(carEvent);
                        System.out.println("runCar-click");
                        return;
                    } else {
                        recoveryCar(carEvent);
                        return;
                    }
                }
                game.gameScreen.showLogicStage(1);
                recoveryCar(carEvent);
                return;
            }
            // A target that is running, not clickable or already moving refuses the drop.
            if (game.data.gainCar(carEvent.aimCarIndex).isRunning()) {
                recoveryCar(carEvent);
                return;
            }
            if (!game.data.gainCar(carEvent.aimCarIndex).isClick()) {
                recoveryCar(carEvent);
                return;
            }
            if (game.data.gainCar(carEvent.aimCarIndex).isMoving()) {
                recoveryCar(carEvent);
                return;
            }
            // Cars of different levels swap places.
            if (game.data.gainCar(carEvent.aimCarIndex).getCarLevel() !=
                    game.data.gainCar(carEvent.oldCarIndex).getCarLevel()) {
                if (!mergeFirstCarGuide && !runFirstCarGuide && !runSecondCarGuide) {
                    exchangeCar(carEvent);
                    return;
                } else {
                    recoveryCar(carEvent);
                    return;
                }
            }
            // Equal levels below 30 merge; at 30 there is no higher level, so the drop falls
            // through to the dustbin and track checks. In the merge tutorial only a drag from slot
            // 1 merges, and other equal-level drops swap.
            if (game.data.gainCar(carEvent.oldCarIndex).getCarLevel() < 30) {
                if (!mergeFirstCarGuide) {
                    mergeCar(carEvent);
                    return;
                } else {
                    if (carEvent.oldCarIndex == 1) {
                        mergeCar(carEvent);
                        return;
                    }

                    exchangeCar(carEvent);
                    return;
                }
            }
        }
        // The dustbin and track tests take the copy's lower-left corner and size, and each
        // converts them to stage coordinates itself.
        if (inDustBin(tempPositionVector31.set(carEvent.oldCarCopy.getX(),
                carEvent.oldCarCopy.getY(), 0), tempPositionVector32.set(carEvent.oldCarCopy.getWidth(),
                carEvent.oldCarCopy.getHeight(), 0))) {
            if (!mergeFirstCarGuide && !runFirstCarGuide && !runSecondCarGuide) {
                deleteCar(carEvent);
                return;
            } else {
                recoveryCar(carEvent);
                return;
            }
        }

        if (inStartLine(tempPositionVector31.set(carEvent.oldCarCopy.getX(),
                carEvent.oldCarCopy.getY(), 0), tempPositionVector32.set(carEvent.oldCarCopy.getWidth(),
                carEvent.oldCarCopy.getHeight(), 0))) {
            if (game.data.hasBlankLine()) {
                if (!mergeFirstCarGuide) {
                    runCar(carEvent);
                    System.out.println("runCar-drag");
                    return;
                } else {
                    recoveryCar(carEvent);
                    return;
                }
            }
            game.gameScreen.showLogicStage(1);
        }
        recoveryCar(carEvent);
    }

    /**
     * Returns the first owned port whose open rectangle strictly contains the point, or -1; points
     * on an edge or in the gaps between ports match nothing.
     */
    @Override
    protected int findAimCar(Vector3 vector3) {
        int port = game.data.getPort();

        for (int i = 0; i < port; ++i) {
            if (vector3.x > ports[i].getX() &&
                    vector3.x < ports[i].getRight() &&
                    vector3.y > ports[i].getY() &&
                    vector3.y < ports[i].getTop()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Converts the copy's centre to stage space, turns it into a camera ray and tests it against a
     * flat box at y 0 spanning x -3800 to 3800 and z -6000 to 6300; the hit point is written into
     * tempVector31 and not used.
     */
    @Override
    protected boolean inStartLine(Vector3 pos, Vector3 size) {
        Vector2 pos_0 = staticCarCopyGroup.localToStageCoordinates(tempPositionVector22.set(pos.x,
                pos.y));

        //以副本中心点发出射线检测跑道区域
        return Intersector.intersectRayBounds(
                orthographicToPerspective(tempPositionVector22.set(pos_0.x + size.x / 2,
                        pos_0.y + size.y / 2)),
                tempBoundingBox.set(tempVector31.set(-3800, 0, -6000),
                        tempVector32.set(3800, 0, 6300)),
                tempVector31);
    }

    /**
     * Overlap test in stage coordinates between the copy's rectangle and the dustbin's; any
     * overlap counts, even a corner.
     */
    @Override
    protected boolean inDustBin(Vector3 pos, Vector3 size) {
        Vector2 pos_0 = staticCarCopyGroup.localToStageCoordinates(tempPositionVector21.set(pos.x,
                pos.y));
        Rectangle rectangle1 = tempRectangle1.set(pos_0.x,
                pos_0.y,
                size.x,
                size.y);

        Vector2 pos_1 = dustbin.getParent().localToStageCoordinates(tempPositionVector22.set(dustbin.getX(),
                dustbin.getY()));

        Rectangle rectangle2 = tempRectangle2.set(pos_1.x,
                pos_1.y,
                dustbin.getWidth(),
                dustbin.getHeight());

        return rectangle1.overlaps(rectangle2);
    }

    /**
     * Projects a world point into the frame buffer's pixel space, rescales it to a 1440 by 1200
     * space, then adds the adaptive offset that orthographicToPerspective removes. Example with a
     * 720-wide buffer and adaptive x 1: a projected x of 300 becomes 600, and adding -310 gives
     * 290. The result is held in tempPositionVector21.
     */
    private Vector2 perspectiveToOrthographic(Vector3 worldCoordinate) {
        Vector3 screen = cam.project(worldCoordinate, 0, 0, frameBuffUtil.getWidth(), frameBuffUtil.getHeight());
        screen.x *= (1440f / frameBuffUtil.getWidth());
        screen.y *= (1200f / frameBuffUtil.getHeight());

        screen.x += (offset3To2.x
                * game.adaptiveVector.x
                - scaleCenter.x
                * (1 - game.adaptiveVector.x));
        screen.y += (offset3To2.y
                * game.adaptiveVector.y
                + scaleCenter.y
                * (1 - game.adaptiveVector.y));

        return tempPositionVector21.set(screen.x,
                screen.y);
    }

    /**
     * Inverse of perspectiveToOrthographic, editing the passed vector in place. The y is flipped
     * after rescaling because Camera.project reports y upward from the bottom while getPickRay
     * expects y downward from the top.
     */
    private Ray orthographicToPerspective(Vector2 stageCoordinate) {
        stageCoordinate.x -= (offset3To2.x
                * game.adaptiveVector.x
                - scaleCenter.x
                * (1 - game.adaptiveVector.x));
        stageCoordinate.y -= (offset3To2.y
                * game.adaptiveVector.y
                + scaleCenter.y
                * (1 - game.adaptiveVector.y));

        stageCoordinate.x /= (1440f / frameBuffUtil.getWidth());
        stageCoordinate.y /= (1200f / frameBuffUtil.getHeight());
        stageCoordinate.y = frameBuffUtil.getHeight() - stageCoordinate.y;

        return cam.getPickRay(stageCoordinate.x,
                stageCoordinate.y,
                0, 0, frameBuffUtil.getWidth(), frameBuffUtil.getHeight());
    }

    /**
     * The 3D position is read before setCarRunningHandle(false), because that call clears the
     * slot's model. The copy then appears at the car's projected spot at one third size, grows to
     * full size while moving to its slot over 0.12 s, hides, and finishes the event on the next
     * frame through postRunnable.
     */
    @Override
    protected void callBackCar(AbstractCarEvent abstractCarEvent) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;
        Vector2 worldToOrthographic = perspectiveToOrthographic(dynamicCarModels[carEvent.oldCarIndex].getPosition(tempPositionVector31));
        Vector2 pos = staticCarCopyGroup.stageToLocalCoordinates(worldToOrthographic);

        setCarRunningHandle(carEvent.oldCarIndex, false);
        setCarMovingHandle(carEvent.oldCarIndex, true);

        carEvent.oldCarCopy.setDrawable(game.imageAssets.gainMainStaticCar(game.data.gainCar(carEvent.oldCarIndex).getCarLevel()));
        carEvent.oldCarCopy.setSize(carEvent.oldCarCopy.getPrefWidth(), carEvent.oldCarCopy.getPrefHeight());
        carEvent.oldCarCopy.setOrigin(carEvent.oldCarCopy.getWidth() / 2, carEvent.oldCarCopy.getHeight() / 2);

        MoveToAction moveToAction = Actions.moveTo(pos.x - carEvent.oldCarCopy.getWidth() / 2,
                pos.y - carEvent.oldCarCopy.getHeight() / 2);
        ScaleToAction scaleToAction = Actions.scaleTo(1f / 3f, 1f / 3f);
        VisibleAction visibleAction = Actions.visible(true);

        MoveToAction moveToAction1 = Actions.moveTo(staticCars[carEvent.oldCarIndex].getX() +
                        (staticCars[carEvent.oldCarIndex].getWidth() / 2) - (carEvent.oldCarCopy.getWidth() / 2),
                staticCars[carEvent.oldCarIndex].getY() + (staticCars[carEvent.oldCarIndex].getHeight() / 2) - (carEvent.oldCarCopy.getHeight() / 2),
                0.12f);
        ScaleToAction scaleToAction1 = Actions.scaleTo(1f, 1f,
                0.12f);
        VisibleAction visibleAction1 = Actions.visible(false);
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> {
            setCarMovingHandle(carEvent.oldCarIndex, false);
            touchUpHandleFinish(carEvent);
        }));

        // If the copy still has actions, Actions.after waits for them to finish before this
        // sequence starts; the same pattern guards the other animated outcomes.
        if (carEvent.oldCarCopy.getActions().size > 0) {
            carEvent.oldCarCopy.addAction(Actions.after(Actions.sequence(Actions.parallel(moveToAction, scaleToAction, visibleAction),
                    Actions.parallel(moveToAction1, scaleToAction1), Actions.parallel(visibleAction1, runnableAction))));
        } else {
            carEvent.oldCarCopy.addAction(Actions.sequence(Actions.parallel(moveToAction, scaleToAction, visibleAction),
                    Actions.parallel(moveToAction1, scaleToAction1), Actions.parallel(visibleAction1, runnableAction)));
        }
    }

    /**
     * The running car stays on the track; only the event is closed.
     */
    @Override
    protected void notCallBackCar(AbstractCarEvent abstractCarEvent) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;

        touchUpHandleFinish(carEvent);
    }

    /**
     * Moves the level into the empty target and clears the source; neither call updates merge
     * progress, since the set of levels is unchanged.
     */
    @Override
    protected void moveCar(AbstractCarEvent abstractCarEvent) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;
        int level = game.data.gainCar(carEvent.oldCarIndex).getCarLevel();

        setCarLevelHandle(carEvent.aimCarIndex, level, false);
        setCarMovingHandle(carEvent.aimCarIndex, false);
        setCarLevelHandle(carEvent.oldCarIndex, 0, false);
        setCarMovingHandle(carEvent.oldCarIndex, false);

        carEvent.oldCarCopy.setVisible(false);

        touchUpHandleFinish(carEvent);
    }

    /**
     * Runs as one action sequence on the old copy. It marks both slots in use and plays the merge
     * effect, pushes the old copy 2/3 of a car width right of the target's centre in about 0.2 s
     * while the target copy mirrors it to the left, pulls both back to the centre in 0.12 s, then
     * applies the merge and squashes the target car before finishing.
     */
    @Override
    protected void mergeCar(AbstractCarEvent abstractCarEvent) {
        CarEvent2D nowEvent = (CarEvent2D) abstractCarEvent;
        Action runnableAction0 = runnableAction(() -> {
            setCarUsingHandle(nowEvent.oldCarIndex, true);
            setCarUsingHandle(nowEvent.aimCarIndex, true);

            playMergeCarAnimation(nowEvent.aimCarIndex);

            nowEvent.oldCarCopy.setPosition(
                    staticCars[nowEvent.aimCarIndex].getX() +
                            (staticCars[nowEvent.aimCarIndex].getWidth() / 2f) -
                            (nowEvent.oldCarCopy.getWidth() / 2f),
                    staticCars[nowEvent.aimCarIndex].getY() +
                            (staticCars[nowEvent.aimCarIndex].getHeight() / 2f) -
                            (nowEvent.oldCarCopy.getHeight() / 2f)
            );

            setCarMovingHandle(nowEvent.aimCarIndex, true);

            nowEvent.aimCarCopy.setDrawable(game.imageAssets.gainMainStaticCar(game.data.gainCar(nowEvent.aimCarIndex).getCarLevel()));
            nowEvent.aimCarCopy.setSize(nowEvent.aimCarCopy.getPrefWidth(), nowEvent.aimCarCopy.getPrefHeight());
            nowEvent.aimCarCopy.setOrigin(nowEvent.aimCarCopy.getWidth() / 2f, nowEvent.aimCarCopy.getHeight() / 2f);
            nowEvent.aimCarCopy.setPosition(
                    staticCars[nowEvent.aimCarIndex].getX() +
                            (staticCars[nowEvent.aimCarIndex].getWidth() / 2f) -
                            (nowEvent.aimCarCopy.getWidth() / 2f),
                    staticCars[nowEvent.aimCarIndex].getY() +
                            (staticCars[nowEvent.aimCarIndex].getHeight() / 2f) -
                            (nowEvent.aimCarCopy.getHeight() / 2f)
            );
            nowEvent.aimCarCopy.setVisible(true);
            // Runs on every frame and never completes, since act returns false; clearActions in
            // afterAction0 removes it.
            nowEvent.aimCarCopy.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    //目标副本始终位于旧车副本关于目标车位中心的对称位置
                    float aimCopyCenterX = staticCars[nowEvent.aimCarIndex].getX() +
                            (staticCars[nowEvent.aimCarIndex].getWidth() / 2f);
                    float aimCopyCenterY = staticCars[nowEvent.aimCarIndex].getY() +
                            (staticCars[nowEvent.aimCarIndex].getHeight() / 2f);

                    // Reflects the old copy's centre through the target slot's centre: with the
                    // slot centre at x 100 and the old copy's centre at 140, the target copy's
                    // centre lands at 60.
                    float aimCopyX = (aimCopyCenterX * 2f) -
                            (nowEvent.oldCarCopy.getX() + nowEvent.oldCarCopy.getWidth() / 2f)
                            - nowEvent.aimCarCopy.getWidth() / 2f;
                    float aimCopyY = (aimCopyCenterY * 2f) -
                            (nowEvent.oldCarCopy.getY() + nowEvent.oldCarCopy.getHeight() / 2f)
                            - nowEvent.aimCarCopy.getHeight() / 2f;

                    nowEvent.aimCarCopy.setPosition(aimCopyX, aimCopyY);

                    return false;
                }
            });
        });

        MoveToAction moveToAction0 = Actions.moveTo(staticCars[nowEvent.aimCarIndex].getX() +
                        (staticCars[nowEvent.aimCarIndex].getWidth() / 2f) +
                        ((staticCars[nowEvent.aimCarIndex].getWidth() / 3f) * 2f) -
                        (nowEvent.oldCarCopy.getWidth() / 2f),
                staticCars[nowEvent.aimCarIndex].getY() +
                        (staticCars[nowEvent.aimCarIndex].getHeight() / 2f) -
                        (nowEvent.oldCarCopy.getHeight() / 2f),
                0.19992001f, Interpolation.sine);
        MoveToAction moveToAction1 = Actions.moveTo(staticCars[nowEvent.aimCarIndex].getX() +
                        (staticCars[nowEvent.aimCarIndex].getWidth() / 2f) -
                        (nowEvent.oldCarCopy.getWidth() / 2f),
                staticCars[nowEvent.aimCarIndex].getY() +
                        (staticCars[nowEvent.aimCarIndex].getHeight() / 2f) -
                        (nowEvent.oldCarCopy.getHeight() / 2f),
                0.120000005f, Interpolation.sine);
        // The data changes happen here: the source slot is emptied, the target level rises by one
        // with a merge-progress update, and handleCarMergeData awards experience and may raise the
        // max level. The in-use flags set at the start are cleared so new drags can pick these
        // slots again.
        Action afterAction0 = runnableAction(() -> {
            nowEvent.oldCarCopy.setVisible(false);
            nowEvent.aimCarCopy.setVisible(false);
            nowEvent.aimCarCopy.clearActions();

            game.sound.playMergeSound();
            playExpFlyAnimation(nowEvent.aimCarIndex);

            setCarLevelHandle(nowEvent.oldCarIndex, 0, false);
            setCarMovingHandle(nowEvent.oldCarIndex, false);
            setCarUsingHandle(nowEvent.oldCarIndex, false);

            updatePortMergeTip();

            int level = game.data.gainCar(nowEvent.aimCarIndex).getCarLevel();
            setCarLevelHandle(nowEvent.aimCarIndex, level +
                    1, true);

            setCarMovingHandle(nowEvent.aimCarIndex, false);
            setCarUsingHandle(nowEvent.aimCarIndex, false);

            updatePortMergeTip();

            int maxCarLevel = game.data.getMaxCarLevel();
            // The event group number is (max level - 3) / 10 + 1 with integer division: level 12
            // gives 1 and level 13 gives 2.
            game.utilHelper.flurry("Merge" + ((maxCarLevel - 3) / 10 + 1) + game.FlurryB,
                    "car_level" + maxCarLevel,
                    "" + game.data.gainCar(nowEvent.aimCarIndex)
                            .getCarLevel());

            handleCarMergeData(nowEvent.aimCarIndex);

        });

        Action afterAction1 = runnableAction(() -> {
            staticCars[nowEvent.aimCarIndex].setOrigin(staticCars[nowEvent.aimCarIndex].getWidth() / 2f,
                    staticCars[nowEvent.aimCarIndex].getHeight() / 2f);
            // Squashes to 1.15 by 0.85 and back, each in about 0.08 s, about the car's centre.
            ScaleToAction scaleToAction0 = Actions.scaleTo(1.15f, 0.85f,
                    0.07992001f);
            ScaleToAction scaleToAction1 = Actions.scaleTo(1f, 1f,
                    0.07992001f);
            Action afterAction1_0 = runnableAction(() -> {
                // In the merge tutorial the copies live in the mirror group, so they are removed
                // from it before the tutorial completes.
                if (mergeFirstCarGuide) {
                    Group aimGroup = guideGroups.get(staticCarCopyGroup.getName());
                    aimGroup.removeActor(nowEvent.oldCarCopy);
                    aimGroup.removeActor(nowEvent.aimCarCopy);
                    mergeFirstCarGuideSuccess();
                }
                touchUpHandleFinish(nowEvent);
            });

            if (staticCars[nowEvent.aimCarIndex].getActions().size > 0) {
                staticCars[nowEvent.aimCarIndex].addAction(Actions.after(Actions.sequence(scaleToAction0, scaleToAction1, afterAction1_0)));
            } else {
                staticCars[nowEvent.aimCarIndex].addAction(Actions.sequence(scaleToAction0, scaleToAction1, afterAction1_0));
            }
        });

        if (nowEvent.oldCarCopy.getActions().size > 0) {
            nowEvent.oldCarCopy.addAction(Actions.after(Actions.sequence(
                    runnableAction0,
                    moveToAction0,
                    moveToAction1,
                    afterAction0,
                    afterAction1)));
        } else {
            nowEvent.oldCarCopy.addAction(Actions.sequence(
                    runnableAction0,
                    moveToAction0,
                    moveToAction1,
                    afterAction0,
                    afterAction1));
        }
    }

    /**
     * The levels are swapped in data at once, and the copies then animate the swap. The target
     * copy starts on the target slot showing the target's old level and moves to the source slot
     * in 0.15 s while scaling to 2 and back, 0.075 s each. The old copy scales up while moving to
     * the target's centre, then back down. Each copy's end action clears its slot's moving flag,
     * and the old copy's action also finishes the event.
     */
    @Override
    protected void exchangeCar(AbstractCarEvent abstractCarEvent) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;
        int aimCarLevel = game.data.gainCar(carEvent.aimCarIndex).getCarLevel();
        int oldCarLevel = game.data.gainCar(carEvent.oldCarIndex).getCarLevel();

        setCarMovingHandle(carEvent.aimCarIndex, true);

        setCarLevelHandle(carEvent.aimCarIndex, oldCarLevel, false);
        setCarLevelHandle(carEvent.oldCarIndex, aimCarLevel, false);

        carEvent.aimCarCopy.setDrawable(game.imageAssets.gainMainStaticCar(aimCarLevel));

        MoveToAction moveToAction0 = Actions.moveTo(staticCars[carEvent.oldCarIndex].getX(),
                staticCars[carEvent.oldCarIndex].getY(),
                (float) (1d / 60d * 9d));
        ScaleToAction scaleToAction00 = Actions.scaleTo(2f, 2f,
                (float) (1d / 60d * 4.5d));
        ScaleToAction scaleToAction01 = Actions.scaleTo(1f, 1f,
                (float) (1d / 60d * 4.5d));
        RunnableAction runnableAction0 = Actions.run(() -> Gdx.app.postRunnable(() -> {
            setCarMovingHandle(carEvent.oldCarIndex, false);
            carEvent.aimCarCopy.setVisible(false);
        }));

        ScaleToAction scaleToAction10 = Actions.scaleTo(2f, 2f,
                (float) (1d / 60d * 4.5d));
        MoveToAction moveToAction1 = Actions.moveTo(staticCars[carEvent.aimCarIndex].getX() +
                        staticCars[carEvent.aimCarIndex].getWidth() / 2f -
                        carEvent.oldCarCopy.getWidth() / 2f,
                staticCars[carEvent.aimCarIndex].getY() +
                        staticCars[carEvent.aimCarIndex].getHeight() / 2f -
                        carEvent.oldCarCopy.getHeight() / 2f,
                (float) (1d / 60d * 4.5d));
        ScaleToAction scaleToAction11 = Actions.scaleTo(1f, 1f,
                (float) (1d / 60d * 4.5d));
        RunnableAction runnableAction1 = Actions.run(() -> Gdx.app.postRunnable(() -> {
            setCarMovingHandle(carEvent.aimCarIndex, false);

            carEvent.oldCarCopy.setVisible(false);
            carEvent.oldCarCopy.setZIndex(carEvent.aimCarCopy.getZIndex() + 1);

            touchUpHandleFinish(carEvent);
        }));

        // Raises the target copy above the old copy for the swap; runnableAction1 turns the order
        // around afterward.
        carEvent.aimCarCopy.setZIndex(carEvent.oldCarCopy.getZIndex() + 1);
        carEvent.aimCarCopy.setPosition(staticCars[carEvent.aimCarIndex].getX(),
                staticCars[carEvent.aimCarIndex].getY());
        carEvent.aimCarCopy.setVisible(true);

        if (carEvent.aimCarCopy.getActions().size > 0) {
            carEvent.aimCarCopy.addAction(Actions.after(Actions.sequence(Actions.parallel(moveToAction0, Actions.sequence(scaleToAction00, scaleToAction01)), runnableAction0)));
        } else {
            carEvent.aimCarCopy.addAction(Actions.sequence(Actions.parallel(moveToAction0, Actions.sequence(scaleToAction00, scaleToAction01)), runnableAction0));
        }

        if (carEvent.oldCarCopy.getActions().size > 0) {
            carEvent.oldCarCopy.addAction(Actions.after(Actions.sequence(Actions.parallel(scaleToAction10, moveToAction1), scaleToAction11, runnableAction1)));
        } else {
            carEvent.oldCarCopy.addAction(Actions.sequence(Actions.parallel(scaleToAction10, moveToAction1), scaleToAction11, runnableAction1));
        }
    }

    /**
     * Setting the car running builds its 3D model, whose position is projected to place two appear
     * effects: "animation2" in the list drawn under the cars and "animation" in the list drawn
     * over them. These actors are not added to the stage here; act and draw step and draw them
     * directly.
     */
    @Override
    protected void runCar(AbstractCarEvent abstractCarEvent) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;

        setCarRunningHandle(carEvent.oldCarIndex, true);

        Vector2 worldToOrthographic = perspectiveToOrthographic(dynamicCarModels[carEvent.oldCarIndex].getPosition(tempVector31));
        MyExtendSpineActor carAppearSpineActor0 = carAppearSpineActorPool.obtain();
        carAppearSpineActor0.setPosition(worldToOrthographic.x, worldToOrthographic.y);
        carAppearSpineActor0.setAnimation("animation2", false);

        carAppearSpineActorDown.add(carAppearSpineActor0);


        MyExtendSpineActor carAppearSpineActor1 = carAppearSpineActorPool.obtain();

        carAppearSpineActor1.setPosition(worldToOrthographic.x, worldToOrthographic.y);
        carAppearSpineActor1.setAnimation("animation", false);

        carAppearSpineActorUp.add(carAppearSpineActor1);

        carEvent.oldCarCopy.setVisible(false);

        game.sound.playStartSound();

        touchUpHandleFinish(carEvent);
    }

    /**
     * The level is read before the slot is cleared, so the refund and the event use the deleted
     * car's level.
     */
    @Override
    protected void deleteCar(AbstractCarEvent abstractCarEvent) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;
        int level = game.data.gainCar(carEvent.oldCarIndex).getCarLevel();

        game.utilHelper.flurry("Others" + game.FlurryB, "trachcan", "" + level);
        setCarLevelHandle(carEvent.oldCarIndex, 0, true);
        setCarMovingHandle(carEvent.oldCarIndex, false);

        carEvent.oldCarCopy.setVisible(false);

        dustbin.playRecoverCarEffect();
        game.data.addCoin(game.data.calculateRecoverCoin(level));

        touchUpHandleFinish(carEvent);
    }

    /**
     * Returns the car to its slot: the moving flag is cleared, the copy hidden and the event
     * finished.
     */
    @Override
    protected void recoveryCar(AbstractCarEvent abstractCarEvent) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;

        setCarMovingHandle(carEvent.oldCarIndex, false);

        carEvent.oldCarCopy.setVisible(false);

        touchUpHandleFinish(carEvent);
    }

    /**
     * Shared exit for the drag outcomes in this class. Each active tutorial step has the copies
     * removed from the mirror group and is told the drag ended; its own method checks whether the
     * goal was met. The event at the end of carEvents is then removed and returned to the pool.
     */
    @Override
    protected void touchUpHandleFinish(AbstractCarEvent abstractCarEvent) {
        CarEvent2D carEvent = (CarEvent2D) abstractCarEvent;

        carEvent.touchDownOnACar = false;

        if (mergeFirstCarGuide) {
            Group group = guideGroups.get(staticCarCopyGroup.getName());
            group.removeActor(carEvent.oldCarCopy);
            group.removeActor(carEvent.aimCarCopy);
            mergeFirstCarGuide1Fail();
        }
        if (runFirstCarGuide) {
            Group group = guideGroups.get(staticCarCopyGroup.getName());
            group.removeActor(carEvent.oldCarCopy);
            group.removeActor(carEvent.aimCarCopy);
            runFirstCarGuideFinish();
        }
        if (callBackCarGuide) {
            Group group = guideGroups.get(staticCarCopyGroup.getName());
            group.removeActor(carEvent.oldCarCopy);
            group.removeActor(carEvent.aimCarCopy);
            callBackCarGuideFinished();
        }

        if (runSecondCarGuide) {
            Group group = guideGroups.get(staticCarCopyGroup.getName());
            group.removeActor(carEvent.oldCarCopy);
            group.removeActor(carEvent.aimCarCopy);
            runSecondCarGuideFinished();
        }

        if (guideHand != null) {
            guideHand.setVisible(true);
        }
        carEvents.removeIndex(carEvents.size - 1);
        carEventPool.free(carEvent);
    }

    /**
     * Counts the merge, adds experience for the new level (calling playerUpgrade when addExp
     * reports true), and calls carUpgrade when the new level is above the recorded maximum.
     */
    @Override
    protected void handleCarMergeData(int carIndex0) {
        game.data.addMergeCarCountDaily();

        if (game.data.addExp(game.data.gainCarExp(game.data.gainCar(carIndex0).getCarLevel()))) {
            playerUpgrade();
        }

        topItem.updatePlayerItem();

        if (game.data.gainCar(carIndex0).getCarLevel() > game.data.getMaxCarLevel()) {
            carUpgrade(carIndex0);
        }
    }

    /**
     * Records the event for the new level, queues a level-up tip with the level, and adds the
     * port, line and diamond rewards for it through game.data.
     */
    @Override
    protected void playerUpgrade() {
        int level = game.data.getLevel();
        game.utilHelper.flurry("Level" + (level / 10 + 1) + game.FlurryB,
                "level" + level, "" + game.data.getMaxCarLevel());

        Tip tip = Tip.getPlayerUpgradeTip();
        tip.putInfo("level", game.data.getLevel());
        game.tipList.add(tip);

        game.data.addRewardPort(game.data.gainRewardPort());
        game.data.addRewardLine(game.data.gainRewardLine());
        game.data.addRewardDiamond(game.data.gainUpgradeDiamond());
    }

    /**
     * Called here only when a merge makes a level above the maximum; since a merge adds one to a
     * level no higher than the maximum, maxCarLevel + 1 is the new level. It records a first-merge
     * event split into levels 2 to 15 and 16 to 30, queues unlock tips at 7, 8 and 9, then stores
     * the new maximum and refreshes the merge progress and the buy button.
     */
    @Override
    protected void carUpgrade(int carIndex1) {
        for (int i = 2; i <= 15; ++i) {
            if (game.data.getMaxCarLevel() + 1 == i) {
                game.utilHelper.flurry("FirstMerge" + game.FlurryB, "firstmerge1", "" + i);
            }
        }
        for (int i = 16; i <= 30; ++i) {
            if (game.data.getMaxCarLevel() + 1 == i) {
                game.utilHelper.flurry("FirstMerge" + game.FlurryB, "firstmerge2", "" + i);
            }
        }
        if (game.data.getMaxCarLevel() + 1 == 7) game.tipList.add(Tip.getRankingUnlockedTip());
        if (game.data.getMaxCarLevel() + 1 == 8) game.tipList.add(Tip.getTaskUnlockedTip());
        if (game.data.getMaxCarLevel() + 1 == 9) game.tipList.add(Tip.getSpinUnlockedTip());

        game.data.setMaxCarLevel(game.data.gainCar(carIndex1).getCarLevel());
        mergeProgressItem.updateIcon();
        mergeProgressItem.updateProgress();
        buyCarBtn.refresh();
        Tip tip1 = Tip.getCarUpgradeTip();
        tip1.putInfo("level", game.data.getMaxCarLevel());
        game.tipList.add(tip1);
    }

    /**
     * Centres the single shared merge effect on the target car; a later merge moves it again.
     */
    @Override
    protected void playMergeCarAnimation(int aimCarIndex) {
        carMergeSpineActor.setPosition(staticCars[aimCarIndex].getX() + (staticCars[aimCarIndex].getWidth() / 2f),
                staticCars[aimCarIndex].getY() + (staticCars[aimCarIndex].getHeight() / 2f));
        carMergeSpineActor.setVisible(true);
        carMergeSpineActor.setAnimation("animation", false);
    }

    /**
     * Particles start at the merged car, fly in 0.5 s to a point near the left end of the top bar,
     * linger 0.25 s and hide. Both end points are converted through stage coordinates into
     * topEffectGroup's space.
     */
    @Override
    protected void playExpFlyAnimation(int aimCarIndex) {
        Vector2 localPos = staticCarGroup.localToStageCoordinates(
                tempPositionVector21.set(staticCars[aimCarIndex].getX() + (staticCars[aimCarIndex].getWidth() / 2f),
                        staticCars[aimCarIndex].getY() + (staticCars[aimCarIndex].getHeight() / 2f))
        );
        Vector2 top = topEffectGroup.stageToLocalCoordinates(localPos);

        expFlyParticleActor.setPosition(top.x, top.y);
        expFlyParticleActor.particleEffect.reset();
        expFlyParticleActor.clearActions();

        VisibleAction posUseVisible = Actions.visible(true);

        Vector2 levelIconStagePos =
                stretchUIGroup.localToStageCoordinates(tempPositionVector22.set(topItem.getX() + topItem.getHeight() / 2f + 10f,
                        topItem.getY() + topItem.getHeight() / 2f));

        Vector2 levelIconLocalPos = topEffectGroup.stageToLocalCoordinates(levelIconStagePos);
        MoveToAction moveAction0 = Actions.moveTo(levelIconLocalPos.x, levelIconLocalPos.y, 0.5f);

        DelayAction delay0 = Actions.delay(0.25f);
        VisibleAction visible1 = Actions.visible(false);
        expFlyParticleActor.clearActions();
        expFlyParticleActor.addAction(Actions.sequence(posUseVisible, moveAction0, delay0, visible1));

    }

    /**
     * Highlights owned ports holding a parked, clickable car of the same level as the dragged one;
     * a level 30 car gets no highlight because it cannot merge further.
     */
    @Override
    protected void openPortMergeTip(int aimCarIndex) {
        portMergeIndex = aimCarIndex;

        if (game.data.gainCar(aimCarIndex).getCarLevel() == 30)
            return;

        int port = game.data.getPort();

        for (int i = 0; i < port; ++i) {
            if (game.data.gainCar(i).getCarLevel() ==
                    game.data.gainCar(aimCarIndex).getCarLevel()
                    && !game.data.gainCar(i).isRunning() && game.data.gainCar(i).isClick() && i != aimCarIndex) {
                ports[i].setState(PortGroup.STATE.merging);
            }
        }
    }

    /**
     * Recomputes highlights during a merge, so slots whose level changed gain or lose the merging
     * state; the other owned ports reset to blank.
     */
    @Override
    protected void updatePortMergeTip() {
        if (portMergeIndex == -1)
            return;

        if (game.data.gainCar(portMergeIndex).getCarLevel() == 30)
            return;

        int port = game.data.getPort();

        for (int i = 0; i < port; ++i) {
            CarSet.Car car = game.data.gainCar(i);

            if (car.getCarLevel() == game.data.gainCar(portMergeIndex).getCarLevel()
                    && !car.isRunning() && car.isClick() && i != portMergeIndex) {
                ports[i].setState(PortGroup.STATE.merging);
            } else {
                ports[i].setState(PortGroup.STATE.blank);
            }
        }
    }

    /**
     * Resets every owned port to blank and clears portMergeIndex.
     */
    @Override
    protected void closePortMergeTip() {
        portMergeIndex = -1;

        int port = game.data.getPort();

        for (int i = 0; i < port; ++i) {
            ports[i].setState(PortGroup.STATE.blank);
        }
    }

    /**
     * Text-only tip: the shelter shows with its focus at the centre and radius 0, and
     * GuideTextClickListener ends it by calling welcomeTipGuideFinish.
     */
    @Override
    protected void welcomeTipGuide() {
        guide = true;
        guideShelter.setVisible(true);
        guideShelter.focus(tempPositionVector21.set(0, 0), 0);//so tip will be centered
        guideTextGroup.setType("Welcome to Idle Car Racing!");
        guideTextGroup.setVisible(true);

        welcomeTipGuide = true;
    }

    /**
     * Hides the text and closes the step in game.data; the shelter stays visible.
     */
    @Override
    protected void welcomeTipGuideFinish() {
        guide = false;
        guideTextGroup.setVisible(false);

        welcomeTipGuide = false;

        game.data.finishThisCarGuide();
    }

    @Override
    protected void readyTipGuide() {
        guide = true;
        guideShelter.setVisible(true);
        guideShelter.focus(tempPositionVector21.set(0, 0), 0);//so tip will be centered
        guideTextGroup.setType("You start with a new race track!\nGet some racing cars now!", 2);
        guideTextGroup.setVisible(true);

        readyTipGuide = true;
    }

    @Override
    protected void readyTipGuideFinish() {
        guide = false;
        guideTextGroup.setVisible(false);

        readyTipGuide = false;

        game.data.finishThisCarGuide();
    }

    /**
     * Lifts car 0 into the mirror group above the shelter. If slot 0 is empty, the first car is
     * bought here at the level 1 price and placed; either way the box animation plays, the shelter
     * focuses on the car and the hand animates over it.
     */
    @Override
    protected void openFirstBoxGuide() {
        guide = true;
        guideGroups.get(staticCars[0].getParent().getName()).addActor(staticCars[0]);

        if (game.data.gainCar(0).getCarLevel() == 0) {
            game.data.reduceCoin(game.data.gainCarPrice(1));
            setCarLevelHandle(0, 1, true);
            staticCars[0].playBoxDropAnimation(1, false);
        } else {
            staticCars[0].playBoxDropAnimation(1, false);
        }

        guideShelter.setVisible(true);
        Vector2 onScreenLocalPos0 = staticCars[0].getParent().localToStageCoordinates(
                tempPositionVector21.set(staticCars[0].getX() + (staticCars[0].getWidth() / 2f),
                        staticCars[0].getY() + (staticCars[0].getHeight() / 2f)));
        guideShelter.focus(onScreenLocalPos0, staticCars[0].getWidth() / 2f + 30f, 1000.0f, 0.4f);

        guideGroups.get(staticCars[0].getParent().getName()).addActor(guideHand);
        guideHand.use(GuideHandGroup.Type.animation);
        guideHand.setPosition(staticCars[0].getX() + (staticCars[0].getWidth() / 2f),
                staticCars[0].getY() + (staticCars[0].getHeight() / 2f));
        staticCars[0].setOpenBoxGuide();
    }


    /**
     * Returns a car to staticCarGroup and restores index order, then removes the hand from the
     * mirror found through the car's parent name.
     */
    @Override
    public void openFirstBoxGuideFinish() {
        guide = false;
        staticCarGroup.addActor(staticCars[1]);

        adjustStaticCarPriority();
        guideGroups.get(staticCars[1].getParent().getName()).removeActor(guideHand);
        game.data.finishThisCarGuide();
    }

    @Override
    protected void runFirstCarTipGuide() {
        guide = true;
        guideShelter.setVisible(true);
        guideShelter.focus(tempPositionVector21.set(0, 0), 0);//so tip will be centered
        guideTextGroup.setType("Put the car in the track\nto earn Money!");
        guideTextGroup.setVisible(true);

        runFirstCarTipGuide = true;
    }

    @Override
    protected void runFirstCarTipGuideFinish() {
        guide = false;
        guideTextGroup.setVisible(false);

        runFirstCarTipGuide = false;
        game.data.finishThisCarGuide();
    }

    /**
     * Lifts car 0 and a drag hand above the shelter and adds a ParkingListener to the mirror
     * group, so dragging the lifted car still runs the drag handlers.
     */
    @Override
    protected void runFirstCarGuide() {
        guide = true;
        guideGroups.get(staticCars[0].getParent().getName()).addActor(staticCars[0]);
        guideGroups.get(staticCars[0].getParent().getName()).addActor(guideHand);
        guideHand.use(GuideHandGroup.Type.drag);
        guideHand.setPosition(staticCars[0].getX() +
                        (staticCars[0].getWidth() / 2f),
                staticCars[0].getY() +
                        (staticCars[0].getHeight() / 2f));

        guideShelter.setVisible(true);
        Vector2 onScreenLocalPos0 = mergeProgressItem.getParent().localToStageCoordinates(

                tempPositionVector21.set(mergeProgressItem.getX(), mergeProgressItem.getY()));
        guideShelter.focus(onScreenLocalPos0, 320f, 1000.0f, 0.4f);

        runFirstCarGuide = true;

        parkingListenerCopy2 = new ParkingListener();
        guideGroups.get(staticCars[0].getParent().getName()).addListener(parkingListenerCopy2);
    }

    /**
     * Completes only if car 0 is running now; otherwise the hand is put back and the step waits
     * for another drag.
     */
    @Override
    protected void runFirstCarGuideFinish() {
        if (game.data.gainCar(0).isRunning()) {
            staticCarGroup.addActor(staticCars[0]);

            adjustStaticCarPriority();
            guideGroups.get(staticCars[0].getParent().getName()).removeActor(guideHand);

            runFirstCarGuide = false;
            guide = false;
            guideGroups.get(staticCars[0].getParent().getName()).removeListener(parkingListenerCopy2);
            game.data.finishThisCarGuide();
        } else {
            guideGroups.get(staticCars[0].getParent().getName()).addActor(guideHand);
        }
    }

    /**
     * Lifts the buy button and the hand into the bottom bar's mirror; BuyCarButtonClickListener
     * ends the step on the next click and then buys.
     */
    @Override
    protected void buyFirstCarGuide() {
        guide = true;
        guideShelter.setVisible(true);
        Vector2 onScreenLocalPos0 = buyCarBtn.getParent().localToStageCoordinates(
                tempPositionVector21.set(buyCarBtn.getX() + (buyCarBtn.getWidth() / 2f), buyCarBtn.getY() + (buyCarBtn.getHeight() / 2f)));
        guideShelter.focus(onScreenLocalPos0, buyCarBtn.getWidth() / 2f + 30f, 1000.0f, 0.4f);
        guideGroups.get(buyCarBtn.getParent().getName()).addActor(buyCarBtn);
        guideGroups.get(buyCarBtn.getParent().getName()).addActor(guideHand);
        guideHand.use(GuideHandGroup.Type.animation);
        guideHand.setPosition(buyCarBtn.getX() + (buyCarBtn.getWidth() / 2f), buyCarBtn.getY() + (buyCarBtn.getHeight() / 2f));

        buyFirstCarGuide = true;
    }

    @Override
    protected void buyFirstCarGuideFinish() {
        guide = false;
        bottomUiGroup.addActor(buyCarBtn);
        guideGroups.get(buyCarBtn.getParent().getName()).removeActor(guideHand);
        buyFirstCarGuide = false;
        game.data.finishThisCarGuide();
    }

    @Override
    protected void callBackCarTipGuide() {
        guide = true;
        guideShelter.setVisible(true);
        guideShelter.focus(tempPositionVector21.set(0, 0), 0);//so tip will be centered
        guideTextGroup.setType("Get your car back from the \ntrack to be merged.");
        guideTextGroup.setVisible(true);

        callBackCarTipGuide = true;
    }

    @Override
    protected void callBackCarTipGuideFinish() {
        guide = false;
        guideTextGroup.setVisible(false);

        callBackCarTipGuide = false;
        game.data.finishThisCarGuide();
    }

    /**
     * Focuses on car 0 and lifts it with a hand and a ParkingListener copy, so a tap on the
     * running car can recall it while the rest of the screen stays covered.
     */
    @Override
    protected void callBackCarGuide() {
        guide = true;
        guideShelter.setVisible(true);

        Vector2 onScreenLocalPos0 = staticCars[0].getParent().localToStageCoordinates(
                tempPositionVector21.set(staticCars[0].getX() + (staticCars[0].getWidth() / 2f),
                        staticCars[0].getY() + (staticCars[0].getHeight() / 2f)));
        guideShelter.focus(onScreenLocalPos0, staticCars[0].getWidth() / 2f + 30f, 1000.0f, 0.4f);

        guideGroups.get(staticCars[0].getParent().getName()).addActor(staticCars[0]);
        guideGroups.get(staticCars[0].getParent().getName()).addActor(guideHand);
        guideHand.use(GuideHandGroup.Type.animation);

        guideHand.setPosition(staticCars[0].getX() +
                        (staticCars[0].getWidth() / 2f),
                staticCars[0].getY() +
                        (staticCars[0].getHeight() / 2f));

        callBackCarGuide = true;

        parkingListenerCopy3 = new ParkingListener();
        guideGroups.get(staticCars[0].getParent().getName()).addListener(parkingListenerCopy3);
    }

    /**
     * Completes once car 0 is parked; otherwise the hand is shown again.
     */
    @Override
    protected void callBackCarGuideFinished() {
        if (!game.data.gainCar(0).isRunning()) {
            staticCarGroup.addActor(staticCars[0]);

            adjustStaticCarPriority();
            guideGroups.get(staticCars[0].getParent().getName()).removeActor(guideHand);

            callBackCarGuide = false;
            guide = false;
            guideGroups.get(staticCars[0].getParent().getName()).removeListener(parkingListenerCopy3);
            game.data.finishThisCarGuide();
        } else {
            guideHand.setVisible(true);
        }
    }

    @Override
    protected void mergeFirstCarTipGuide() {
        guide = true;
        guideShelter.setVisible(true);
        guideShelter.focus(tempPositionVector21.set(0, 0), 0);//so tip will be centered
        guideTextGroup.setType("Merge the two idle cars to\ncreate a superior car!    ");
        guideTextGroup.setVisible(true);

        mergeFirstCarTipGuide = true;
    }

    @Override
    protected void mergeFirstCarTipGuideFinished() {
        guide = false;
        guideTextGroup.setVisible(false);

        mergeFirstCarTipGuide = false;
        game.data.finishThisCarGuide();
    }

    /**
     * Focuses between ports 0 and 1 and lifts both ports and both cars; touchUpHandle then merges
     * only a drag from slot 1.
     */
    @Override
    protected void mergeFirstCarGuide() {
        guide = true;
        guideShelter.setVisible(true);

        Vector2 onScreenLocalPos0 = staticCars[0].getParent().localToStageCoordinates(
                tempPositionVector21.set((ports[0].getRight() + ports[1].getX()) / 2f,
                        staticCars[0].getY() + (staticCars[0].getHeight() / 2f)));
        guideShelter.focus(onScreenLocalPos0, staticCars[0].getWidth() + 60f, 1000.0f, 0.4f);

        guideGroups.get(ports[0].getParent().getName()).addActor(ports[0]);
        guideGroups.get(ports[1].getParent().getName()).addActor(ports[1]);

        guideGroups.get(staticCars[0].getParent().getName()).addActor(staticCars[0]);
        guideGroups.get(staticCars[1].getParent().getName()).addActor(staticCars[1]);

        guideGroups.get(staticCars[0].getParent().getName()).addActor(guideHand);
        guideHand.use(GuideHandGroup.Type.image);
        guideHand.setPosition(staticCars[0].getX() +
                        (staticCars[0].getWidth() / 2f),
                staticCars[0].getY() +
                        (staticCars[0].getHeight() / 2f));

        mergeFirstCarGuide = true;
        parkingListenerCopy1 = new ParkingListener();
        guideGroups.get(staticCars[0].getParent().getName()).addListener(parkingListenerCopy1);
    }

    /**
     * Returns ports 0 and 1 and cars 0 and 1 to their groups, restores the cars' order and removes
     * the listener copy.
     */
    @Override
    protected void mergeFirstCarGuideSuccess() {
        guide = false;
        guideHand.clearActions();
        guideShelter.focus(new Vector2(0, 0), 0);//so tip will be centered
        portGroup.addActor(ports[0]);
        portGroup.addActor(ports[1]);

        staticCarGroup.addActor(staticCars[0]);
        staticCarGroup.addActor(staticCars[1]);

        adjustStaticCarPriority();
        guideGroups.get(staticCars[0].getParent().getName()).removeActor(guideHand);

        mergeFirstCarGuide = false;
        guideGroups.get(staticCars[0].getParent().getName()).removeListener(parkingListenerCopy1);
        game.data.finishThisCarGuide();

    }

    /**
     * A failed attempt shows the hand again for another try.
     */
    @Override
    protected void mergeFirstCarGuide1Fail() {
        guideHand.setVisible(true);
    }

    @Override
    protected void runSecondCarTipGuide() {
        guide = true;
        guideShelter.setVisible(true);
        guideShelter.focus(tempPositionVector21.set(0, 0), 0);//so tip will be centered
        guideTextGroup.setType("The car earns money as it \ngoes around the track.     ");
        guideTextGroup.setVisible(true);

        runSecondCarTipGuide = true;
    }

    @Override
    protected void runSecondCarTipFinished() {
        guide = false;
        guideTextGroup.setVisible(false);

        runSecondCarTipGuide = false;
        game.data.finishThisCarGuide();
    }

    /**
     * Same setup as runFirstCarGuide, with its own listener copy and flag.
     */
    @Override
    protected void runSecondCarGuide() {
        guide = true;
        guideShelter.setVisible(true);
        Vector2 onScreenLocalPos0 = mergeProgressItem.getParent().localToStageCoordinates(
                tempPositionVector21.set(mergeProgressItem.getX(), mergeProgressItem.getY()));
        guideShelter.focus(onScreenLocalPos0, 320f, 1000.0f, 0.4f);

        guideGroups.get(staticCars[0].getParent().getName()).addActor(staticCars[0]);

        guideGroups.get(staticCars[0].getParent().getName()).addActor(guideHand);
        guideHand.use(GuideHandGroup.Type.drag);
        guideHand.setPosition(staticCars[0].getX() +
                        (staticCars[0].getWidth() / 2f),
                staticCars[0].getY() +
                        (staticCars[0].getHeight() / 2f));

        runSecondCarGuide = true;
        parkingListenerCopy4 = new ParkingListener();
        guideGroups.get(staticCars[0].getParent().getName()).addListener(parkingListenerCopy4);
    }

    /**
     * On success it also sets generateTime to freeTime, so the next randomGenerationCar call (once
     * the max level is at least 2) drops a free car at once.
     */
    @Override
    protected void runSecondCarGuideFinished() {
        if (game.data.gainCar(0).isRunning()) {
            guideShelter.setVisible(false);

            staticCarGroup.addActor(staticCars[0]);

            adjustStaticCarPriority();
            guideGroups.get(staticCars[0].getParent().getName()).removeActor(guideHand);

            runSecondCarGuide = false;
            guide = false;
            guideGroups.get(staticCars[0].getParent().getName()).removeListener(parkingListenerCopy4);
            generateTime = freeTime;
            game.data.finishThisCarGuide();
        } else {
            guideHand.setVisible(true);
        }
    }

    /**
     * Sets giftWaitTime to 0.1 so the gift appears within a few frames; giftTipGuide keeps
     * updateGift from withdrawing it and makes gift taps do nothing.
     */
    @Override
    protected void giftClickTipGuide() {
        guide = true;
        giftTipGuide = true;
        giftWaitTime = 0.1f;
        guideShelter.setVisible(true);
        guideShelter.focus(tempPositionVector21.set(0, 0), 0);//so tip will be centered
        guideTextGroup.setType("You received a gift. Let's \nsee what's in the box!    ", true);
        guideTextGroup.setVisible(true);
    }

    @Override
    protected void giftClickTipGuideFinish() {
        guide = false;
        guideTextGroup.setVisible(false);

        game.data.finishThisCarGuide();
    }

    /**
     * The focus and hand go 75 left of and 55 above the box's position; the box is lifted so it
     * can be tapped above the shelter.
     */
    @Override
    protected void giftClickGuide() {
        guide = true;
        giftTipGuide = false;
        giftGuide = true;
        guideShelter.setVisible(true);

        Vector2 localPos = tempPositionVector21.set(giftBoxSpineActor.getX() - 75f,
                giftBoxSpineActor.getY() + 55f);
        Vector2 onScreenLocalPos0 = giftBoxSpineActor.getParent().localToStageCoordinates(
                tempPositionVector22.set(localPos));
        guideShelter.focus(onScreenLocalPos0, 120f, 1000.0f, 0.4f);
        guideGroups.get(giftBoxSpineActor.getParent().getName()).addActor(giftBoxSpineActor);
        guideGroups.get(giftBoxSpineActor.getParent().getName()).addActor(guideHand);
        guideHand.use(GuideHandGroup.Type.animation);

        guideHand.setPosition(localPos.x, localPos.y);

    }

    @Override
    protected void giftClickGuideFinish() {
        guide = false;
        guideShelter.setVisible(false);
        guideTextGroup.setVisible(false);

        centerUiGroup.addActor(giftBoxSpineActor);
        guideGroups.get(giftBoxSpineActor.getParent().getName()).removeActor(guideHand);
        giftGuide = false;
        game.data.finishThisCarGuide();
    }

    @Override
    protected void speedClickTipGuide() {
        guide = true;
        guideShelter.setVisible(true);

        guideShelter.focus(tempPositionVector21.set(0, 0), 0);//so tip will be centered
        guideTextGroup.setType("You can make more money \nif your cars run faster.     ");
        guideTextGroup.setVisible(true);

        speedTipGuide = true;
    }

    @Override
    protected void speedClickTipFinished() {
        guide = false;
        guideShelter.setVisible(false);
        guideTextGroup.setVisible(false);

        speedTipGuide = false;
        game.data.finishThisPlayerGuide();
    }

    /**
     * The button's unlock animation plays in every case, but the spotlight and hand appear only
     * when the player level is exactly 3.
     */
    @Override
    protected void speedClickGuide() {
        guide = true;
        speedBtn.playUnlockAnimation();

        if (game.data.getLevel() == 3) {
            guideShelter.setVisible(true);
            Vector2 onScreenLocalPos0 = speedBtn.getParent().localToStageCoordinates(
                    tempPositionVector21.set(speedBtn.getX() + (speedBtn.getWidth() / 2f),
                            speedBtn.getY() + (speedBtn.getHeight() / 2f)));
            guideShelter.focus(onScreenLocalPos0, speedBtn.getWidth() / 2f + 40f, 1000.0f, 0.4f);

            guideGroups.get(speedBtn.getParent().getName()).addActor(speedBtn);
            guideGroups.get(speedBtn.getParent().getName()).addActor(guideHand);
            guideHand.use(GuideHandGroup.Type.animation);
            guideHand.setPosition(speedBtn.getX() + (speedBtn.getWidth() / 2f), speedBtn.getY() + (speedBtn.getHeight() / 2f));

            speedGuide = true;
        }
    }

    @Override
    protected void speedClickGuideFinish() {
        guide = false;
        guideShelter.setVisible(false);

        bottomUiGroup.addActor(speedBtn);
        guideGroups.get(speedBtn.getParent().getName()).removeActor(guideHand);
        speedGuide = false;
        game.data.finishThisPlayerGuide();
    }

    @Override
    protected void rankingClickGuide() {
        guide = true;
        guideShelter.setVisible(true);
        Vector2 onScreenLocalPos0 = rankingBtn.getParent().localToStageCoordinates(
                tempPositionVector21.set(rankingBtn.getX() + (rankingBtn.getWidth() / 2f),
                        rankingBtn.getY() + (rankingBtn.getHeight() / 2f)));
        guideShelter.focus(onScreenLocalPos0, rankingBtn.getWidth() + 20f, 1000.0f, 0.4f);

        guideTextGroup.setType("Become a racing tycoon\nto rank higher on the\nLeaderboard!");
        guideTextGroup.setVisible(true);

        guideGroups.get(rankingBtn.getParent().getName()).addActor(rankingBtn);
        guideGroups.get(rankingBtn.getParent().getName()).addActor(guideHand);
        guideHand.use(GuideHandGroup.Type.animation);
        guideHand.setPosition(rankingBtn.getX() + (rankingBtn.getWidth() / 2f), rankingBtn.getY() + (rankingBtn.getHeight() / 2f));
        rankingGuide = true;
    }

    @Override
    protected void rankingGuideFinish() {
        guide = false;
        guideShelter.setVisible(false);
        guideTextGroup.setVisible(false);

        stretchUIGroup.addActor(rankingBtn);
        guideGroups.get(rankingBtn.getParent().getName()).removeActor(guideHand);
        rankingGuide = false;
        game.data.finishThisCarGuide();
    }

    /**
     * No spotlight: closes the step and opens the task stage.
     */
    @Override
    protected void taskOpenGuide() {
        game.data.finishThisCarGuide();
        game.gameScreen.showTaskStage();
    }

    @Override
    protected void spinOpenGuide() {
        game.data.finishThisCarGuide();
        game.gameScreen.showSpinStage();
    }

    @Override
    protected void cardClickTipGuide() {
        guide = true;
        guideShelter.setVisible(true);
        guideShelter.focus(tempPositionVector21.set(0, 0), 0);//so tip will be centered
        guideTextGroup.setType("Upgrade your highway to\nget extra earnings !");
        guideTextGroup.setVisible(true);

        cardTipGuide = true;
    }

    @Override
    protected void cardClickTipGuideFinish() {
        guide = false;
        guideShelter.setVisible(false);
        guideTextGroup.setVisible(false);

        cardTipGuide = false;
        game.data.finishThisCarGuide();
    }

    @Override
    protected void cardClickGuide() {
        guide = true;
        cardBtn.playUnlockAnimation();

        guideShelter.setVisible(true);
        Vector2 onScreenLocalPos0 = cardBtn.getParent().localToStageCoordinates(
                tempPositionVector21.set(cardBtn.getX() + (cardBtn.getWidth() / 2f),
                        cardBtn.getY() + (cardBtn.getHeight() / 2f)));
        guideShelter.focus(onScreenLocalPos0, cardBtn.getWidth() + 30f, 1000.0f, 0.4f);

        guideGroups.get(cardBtn.getParent().getName()).addActor(cardBtn);
        guideGroups.get(cardBtn.getParent().getName()).addActor(guideHand);
        guideHand.use(GuideHandGroup.Type.animation);
        guideHand.setPosition(cardBtn.getX() + (cardBtn.getWidth() / 2f), cardBtn.getY() + (cardBtn.getHeight() / 2f));

        cardGuide = true;
    }

    @Override
    protected void cardGuideFinish() {
        guide = false;
        guideShelter.setVisible(false);

        bottomUiGroup.addActor(cardBtn);
        guideGroups.get(cardBtn.getParent().getName()).removeActor(guideHand);
        cardGuide = false;
        game.data.finishThisCarGuide();
    }

    /**
     * Removing and re-adding every car restores index order after tutorial code moved some between
     * groups; carMergeSpineActor stays first, below the cars.
     */
    private void adjustStaticCarPriority() {
        //按索引顺序重新加入，恢复静态车的层级
        for (int i = 0, length = staticCars.length; i < length; ++i) {
            staticCarGroup.removeActor(staticCars[i]);
        }

        for (int i = 0, length = staticCars.length; i < length; ++i) {
            staticCarGroup.addActor(staticCars[i]);
        }
    }

    /**
     * Only shows buttons; hiding happens once in initStretchUIGroup.
     */
    @Override
    public void updateStretchUIGroup() {
        if (game.data.getMaxCarLevel() >= 7) {
            rankingBtn.setVisible(true);
        }
        if (game.data.getMaxCarLevel() >= 8) {
            taskBtn.setVisible(true);
        }
        if (game.data.getMaxCarLevel() >= 9) {
            spinBtn.setVisible(true);
        }
    }

    /**
     * Applies pending rewards. A pending port marks slot getPort() as unlock before updatePorts
     * runs, and updatePorts skips that slot and does not turn an unlock slot into next. A pending
     * line refreshes the start line and count label, and pending diamonds above zero are added
     * with an effect.
     */
    @Override
    public void GrantPlayerUpdateReward() {
        if (game.data.getNoRewardPort() > 0) {
            ports[game.data.getPort()].setState(PortGroup.STATE.unlock);
            if (game.data.getPort() + 1 < ports.length) {
                ports[game.data.getPort() + 1].setState(PortGroup.STATE.next);
            }
            updatePorts();
        }

        if (game.data.getNoRewardLine() > 0) {
            game.data.reduceNoRewardLine();
            updateStartLines();
            updateStartLineCount();
        }

        if (game.data.getNoRewardDiamond().compareTo(BigDecimal.ZERO)>0) {
            game.data.addDiamonds(game.data.getNoRewardDiamond());

            game.data.reduceNoRewardDiamond();

            topItem.playDiamondAddEffect();
        }
    }

    /**
     * The whole offline amount is added on the first 0.25 s step, while the display counts the
     * remainder down in quarters over four steps. Example: 1000 coins gives a quarter of 250.00
     * and shown remainders of 750, 500, 250 and 0.
     */
    @Override
    public void playOfflineEffect() {
        offlineSpineActor.setVisible(true);

        Vector2 pos =
                coinInfo.localToStageCoordinates(tempPositionVector21.set(
                        coinInfo.coinIcon.getX() + (coinInfo.coinIcon.getWidth() / 2f),
                        coinInfo.coinIcon.getY() + (coinInfo.coinIcon.getHeight() / 2f)));
        Vector2 pos1 = topEffectGroup.stageToLocalCoordinates(pos);
        offlineSpineActor.setPosition(pos1.x, pos1.y);

        offlineSpineActor.setAnimation("animation", false);

        BigDecimal coin = game.data.getOfflineEffectCoin();
        // The quarter is rounded to 2 decimals with half-even rounding.
        BigDecimal coin1 = coin.divide(new BigDecimal("4"), 2, BigDecimal.ROUND_HALF_EVEN);

        DelayAction delayAction0 = Actions.delay(0.25f);
        // postRunnable runs the data change on the render thread at the start of the next frame,
        // outside the action update.
        RunnableAction runnableAction0 = Actions.run(() -> Gdx.app.postRunnable(() -> {
            game.data.addCoin(coin);
            game.data.cleanFirstOfflineData();

            coinInfo.setOfflineCoinRemain(coin.subtract(coin1.multiply(new BigDecimal("1"))));
            coinInfo.addCoinEffect();
        }));

        DelayAction delayAction1 = Actions.delay(0.25f);
        RunnableAction runnableAction1 = Actions.run(() -> Gdx.app.postRunnable(() -> {
            coinInfo.setOfflineCoinRemain(coin.subtract(coin1.multiply(new BigDecimal("2"))));
            coinInfo.addCoinEffect();
        }));
        DelayAction delayAction2 = Actions.delay(0.25f);
        RunnableAction runnableAction2 = Actions.run(() -> Gdx.app.postRunnable(() -> {
            coinInfo.setOfflineCoinRemain(coin.subtract(coin1.multiply(new BigDecimal("3"))));
            coinInfo.addCoinEffect();
        }));
        DelayAction delayAction3 = Actions.delay(0.25f);
        RunnableAction runnableAction3 = Actions.run(() -> Gdx.app.postRunnable(() -> {
            coinInfo.setOfflineCoinRemain(new BigDecimal(0));
            coinInfo.addCoinEffect();
        }));

        offlineSpineActor.clearActions();
        offlineSpineActor.addAction(Actions.sequence(delayAction0, runnableAction0,
                delayAction1, runnableAction1,
                delayAction2, runnableAction2,
                delayAction3, runnableAction3));
    }

    @Override
    public void playBoxDropEffect(int index) {
        staticCars[index].playBoxDropAnimation(2, true);

    }

    /**
     * Returns true only when a car was bought. Full ports show logic stage 0, and a shortage shows
     * stage 8 only for manual buys. The drop animation variant is 2 for automatic buys and 0 for
     * manual ones.
     */
    @Override
    public boolean generateCarByCoin(int carLevel, boolean autoClick) {
        int index = game.data.gainABlankPort();

        if (index == -1) {
            game.gameScreen.showLogicStage(0);
            return false;
        }

        if (game.data.getCoin().compareTo(game.data.gainCarPrice(carLevel)) >= 0) {
            game.data.reduceCoin(game.data.gainCarPrice(carLevel));

            setCarLevelHandle(index, carLevel, true);

            if (autoClick) {
                staticCars[index].playBoxDropAnimation(2, true);
            } else {
                staticCars[index].playBoxDropAnimation(0, true);
            }

            game.data.addBuyCarCount(carLevel);
            game.data.addBuyCarCountDaily();

            int maxCarLevel = game.data.getMaxCarLevel();
            // Uses the same (max - 3) / 10 + 1 grouping as the merge event.
            game.utilHelper.flurry("CoinBuy" + ((maxCarLevel - 3) / 10 + 1) + game.FlurryB,
                    "car_level" + maxCarLevel,
                    "" + carLevel);

            return true;

        } else {
            if (!autoClick) {
                game.gameScreen.showLogicStage(8);
            }
            return false;
        }
    }

    /**
     * Like generateCarByCoin but paid in diamonds, always with drop variant 2, and silent on a
     * shortage.
     */
    @Override
    public void generateCarByDiamond(int carLevel) {
        int index = game.data.gainABlankPort();

        if (index == -1) {
            game.gameScreen.showLogicStage(0);
            return;
        }

        if (game.data.getDiamonds().compareTo(new BigDecimal(String.valueOf(game.data.gainCarDiamondPrice(carLevel)))) >= 0) {
            game.data.reduceDiamonds(new BigDecimal(game.data.gainCarDiamondPrice(carLevel)));

            setCarLevelHandle(index, carLevel, true);
            staticCars[index].playBoxDropAnimation(2, true);

            game.data.addBuyCarCountDaily();

            int maxCarLevel = game.data.getMaxCarLevel();
            game.utilHelper.flurry("DiaBuy" + ((maxCarLevel - 3) / 10 + 1) + game.FlurryB,
                    "car_level" + maxCarLevel,
                    "" + carLevel);

        }
    }

    /**
     * Gift cars use drop variant 3; nothing happens when no port is blank.
     */
    @Override
    protected void generateCarByGift(int carLevel) {
        int index = game.data.gainABlankPort();

        if (index == -1) {
            return;
        }

        setCarLevelHandle(index, carLevel, true);
        staticCars[index].playBoxDropAnimation(3, true);
    }

    /**
     * Timed free cars use drop variant 1; nothing happens when no port is blank.
     */
    @Override
    protected void generateCarByTime(int carLevel) {
        int index = game.data.gainABlankPort();

        if (index == -1) {
            return;
        }

        setCarLevelHandle(index, carLevel, true);
        staticCars[index].playBoxDropAnimation(1, true);
    }

    /**
     * No port check: the caller supplies the slot.
     */
    @Override
    public void generateCarByFree(int index, int carLevel) {
        setCarLevelHandle(index, carLevel, true);
        staticCars[index].playBoxDropAnimation(2, true);
    }

    /**
     * Level changes in this class go through here: it stores the level, counts obtained cars for
     * nonzero levels, optionally updates merge progress, and refreshes all parked cars.
     */
    @Override
    protected void setCarLevelHandle(int index, int carLevel, boolean needUpdateMergeProgress) {
        game.data.gainCar(index).setCarLevel(carLevel);

        if (carLevel != 0) {
            game.data.addGainCarCount(carLevel);
        }

        if (needUpdateMergeProgress) {
            mergeProgressItem.updateProgress();
        }

        updateStaticCars();
    }

    /**
     * Order matters: the model slot is rebuilt from the new flag first, then on stopping the model
     * asset for the car's level is released, and finally the count label shows the new used-line
     * count.
     */
    @Override
    protected void setCarRunningHandle(int index, boolean isRunning) {
        game.data.gainCar(index).setRunning(isRunning);

        if (game.data.gainCar(index).getCarLevel() != 0) {
            staticCars[index].updateAlpha();
        }

        updateDynamicCarModelByIndex(index);
        updateStartLines();
        if(!isRunning) {
            game.modelAssets.releaseCarModel(game.data.gainCar(index).getCarLevel());
        }

        updateStartLineCount();
    }

    /**
     * Moving dims or restores the parked car through updateAlpha; empty slots are skipped.
     */
    @Override
    protected void setCarMovingHandle(int index, boolean isMoving) {
        game.data.gainCar(index).setMoving(isMoving);

        if (game.data.gainCar(index).getCarLevel() != 0) {
            staticCars[index].updateAlpha();
        }
    }

    @Override
    protected void setCarUsingHandle(int index, boolean isUsing) {
        game.data.gainCar(index).setUsing(isUsing);

        System.out.println("" + index + isUsing);
    }

    private class StageClickListener extends ClickListener {
        public StageClickListener() {

        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
        }
    }

    /**
     * Gift taps are ignored during the gift tip step. During the gift guide step, or outside any
     * guide, a tap withdraws the gift, draws a new wait and opens the airplane stage.
     */
    private class GiftClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.utilHelper.flurry("Others" + game.FlurryB, "buttons", "fly");
            game.sound.playClickSound();
            if (giftGuide || giftTipGuide) {
                if (giftGuide) {
                    giftWaitTime = generateGiftWaitTime();
                    giftDisAppear();
                    giftClickGuideFinish();

                    game.gameScreen.showAirplaneStage();
                }
                return;
            }

            giftWaitTime = generateGiftWaitTime();
            giftDisAppear();

            game.gameScreen.showAirplaneStage();
        }
    }

    private class GiftStateListener extends AnimationState.AnimationStateAdapter {
        @Override
        public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);

        }
    }

    /**
     * Locked until max car level 10, showing logic stage 9 before then.
     */
    private class CardButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);


            if (game.data.getMaxCarLevel() < 10) {
                game.gameScreen.showLogicStage(9);
                return;
            } else {
                game.utilHelper.flurry("Others" + game.FlurryB, "buttons", "carshop");

                if (cardGuide) {
                    cardGuideFinish();
                }

                clearButtonClick();
                cardBtn.setSelected(true);

                game.gameScreen.showCardStage();
            }
        }
    }

    private class ShopButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            clearButtonClick();
            shopBtn.setSelected(true);
            game.gameScreen.showShopStage();
        }
    }

    /**
     * While the max level is 1 and the car guide step is at most 11, the button does nothing
     * unless its own guide step is active; that step ends on this click before the purchase.
     */
    private class BuyCarButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            if (game.data.getMaxCarLevel() == 1 && game.data.getCarGuideStepId() <= 11 && !buyFirstCarGuide) {
                return;
            } else if (buyFirstCarGuide) {
                buyFirstCarGuideFinish();
                if (generateCarByCoin(game.data.gainQuickCarLevel(), false)) {
                    game.utilHelper.flurry("Others" + game.FlurryB, "buttons", "quickbuy");
                    buyCarBtn.updatePrice();
                }
            } else {
                if (generateCarByCoin(game.data.gainQuickCarLevel(), false)) {
                    game.utilHelper.flurry("Others" + game.FlurryB, "buttons", "quickbuy");
                    buyCarBtn.updatePrice();
                }
            }
        }
    }

    /**
     * Locked until player level 3, showing logic stage 10 before then.
     */
    private class SpeedButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            if (game.data.getLevel() < 3) {
                game.gameScreen.showLogicStage(10);
                return;
            } else {
                game.utilHelper.flurry("Others" + game.FlurryB, "buttons", "speed");
                if (speedGuide) {
                    speedClickGuideFinish();
                }

                clearButtonClick();
                speedBtn.setSelected(true);
                game.gameScreen.showSpeedStage();
            }
        }
    }

    private class BankButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            clearButtonClick();
            bankBtn.setSelected(true);

            game.gameScreen.showBankStage();
        }
    }

    /**
     * Runs first for a touch on a parked car, the event's target, and pushes a new event before
     * the touch bubbles up to the ParkingListener on the parent group. Only pointer 0 starts
     * events, and touchDownOnACar is set only for a car with a level that is clickable and not in
     * use.
     */
    private class CarClickListener extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer != 0) return false;

            CarEvent2D curEvent = carEventPool.obtain();
            carEvents.add(curEvent);

            StaticCarCarComponent actor = (StaticCarCarComponent) event.getListenerActor();
            carEvents.peek().oldCarIndex = actor.getIndex();

            if (game.data.gainCar(carEvents.peek().oldCarIndex).getCarLevel() != 0 && game.data.gainCar(carEvents.peek().oldCarIndex).isClick() && !game.data.gainCar(carEvents.peek().oldCarIndex).isUsing()) {//选哪一个车
                carEvents.peek().touchDownOnACar = true;
            }
            return super.touchDown(event, x, y, pointer, button);
        }
    }

    /**
     * Carries the drag started by CarClickListener: it reads the event just pushed and, if a car
     * was hit, parents both copies in the copy group, or in its mirror during tutorial steps so
     * they draw above the shelter. Coordinates arrive in this group's local space, which is the
     * port grid's frame.
     */
    private class ParkingListener extends ClickListener {
        CarEvent2D nowEvent;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer != 0) return false;

            nowEvent = carEvents.peek();

            if (nowEvent.touchDownOnACar) {
                if (mergeFirstCarGuide || runFirstCarGuide || runSecondCarGuide || callBackCarGuide) {
                    if (findAimCar(tempPositionVector31.set(x, y, 0)) != -1) {//只有点击的是有效车的时候，才把手隐藏。
                        guideHand.setVisible(false);
                    }

                    Group aimGroup = guideGroups.get(staticCarCopyGroup.getName());
                    aimGroup.addActor(nowEvent.oldCarCopy);
                    nowEvent.oldCarCopy.setVisible(false);
                    aimGroup.addActor(nowEvent.aimCarCopy);
                    nowEvent.aimCarCopy.setVisible(false);
                } else {
                    staticCarCopyGroup.addActor(nowEvent.oldCarCopy);
                    nowEvent.oldCarCopy.setVisible(false);
                    staticCarCopyGroup.addActor(nowEvent.aimCarCopy);
                    nowEvent.aimCarCopy.setVisible(false);
                }

                touchDownHandle(nowEvent, x, y);
            }
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {

            super.touchDragged(event, x, y, pointer);
            if (pointer != 0) return;
            if (nowEvent.touchDownOnACar) {
                touchDraggedHandle(nowEvent, x, y);
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer != 0) return;

            if (nowEvent.touchDownOnACar) {
                touchUpHandle(nowEvent, x, y);
            }

            super.touchUp(event, x, y, pointer, button);

        }
    }

    /**
     * Also ends the ranking guide step when it is active.
     */
    private class RankingButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            game.utilHelper.flurry("Others" + game.FlurryB, "buttons", "glory");
            if (rankingGuide) {
                rankingGuideFinish();
            }

            game.gameScreen.showRankingStage();
        }
    }

    private class TaskButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.utilHelper.flurry("Others" + game.FlurryB, "buttons", "mission");
            game.gameScreen.showTaskStage();
        }
    }

    private class SpinButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.utilHelper.flurry("Others" + game.FlurryB, "buttons", "wheel");

            game.gameScreen.showSpinStage();
        }
    }

    /**
     * Finishes whichever text-only tip is active, checking the flags in a fixed order and ending
     * only the first one that is set.
     */
    private class GuideTextClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (welcomeTipGuide) {
                welcomeTipGuideFinish();
                return;
            }

            if (readyTipGuide) {
                readyTipGuideFinish();
                return;
            }

            if (runFirstCarTipGuide) {
                runFirstCarTipGuideFinish();
                return;
            }
            if (callBackCarTipGuide) {
                callBackCarTipGuideFinish();
                return;
            }

            if (mergeFirstCarTipGuide) {
                mergeFirstCarTipGuideFinished();
                return;
            }
            if (runSecondCarTipGuide) {
                runSecondCarTipFinished();
                return;
            }
            if (speedTipGuide) {
                speedClickTipFinished();
                return;
            }
            if (giftTipGuide) {
                giftClickTipGuideFinish();
                return;
            }
            if (cardTipGuide) {
                cardClickTipGuideFinish();
            }
        }
    }
}
