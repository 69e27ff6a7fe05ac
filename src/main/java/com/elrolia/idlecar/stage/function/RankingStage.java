/*
 * Builds and animates a leaderboard screen with two parts. The top part holds the coin bar and a
 * mirrored title strip. The bottom part holds the three leading entries, a divider, a scrollable
 * list of places 4 to 100 and the player's own row pinned at the bottom. open reloads the ranking
 * data and pushes it into actors that were built once, hides the bottom part below the screen,
 * then slides it up with an overshoot and checks whether the one-time tip should show. While the
 * tip is visible, back is disabled until the tip is tapped.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.background.CircleGuideBackground;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.group.guide.GuideTextUpGroup;
import com.elrolia.idlecar.group.item.ranking.CommonRankingItem;
import com.elrolia.idlecar.group.item.ranking.FamousRankingItem;
import com.elrolia.idlecar.group.item.ranking.PlayerRankingItem;
import com.elrolia.idlecar.my2d.actions.AccelerateAction;
import com.elrolia.idlecar.stage.BaseStage;

public class RankingStage extends BaseStage {

    private Group upPart,downPart,titleItem,famousGroup,rankingTable;
    private MyImage splitLine;
    private MyImage titleImageRight;
    private MyImage titleLeftIcon,titleRightIcon;
    private ScrollPane rankingScrollPane;
    private PlayerRankingItem playerItem;
    private FamousRankingItem[] famousRankingItems;
    private CommonRankingItem[] commonRankingItems;

    /**
     * True from the moment the tip is shown until its disappear callback runs; the click listener
     * checks it so taps do nothing once the tip is gone.
     */
    private boolean rankingTipGuide = false;
    private CircleGuideBackground circleGuideBackground;
    private GuideTextUpGroup guideTextUpGroup;

    private MyLabel titleLabel;
    public RankingStage(MainGame game) {
        super(game);
        init();
    }

    /**
     * Every actor is created here once, and later opens only change their values through refresh.
     * The order matters: titleItem must exist before upPart is sized, and famousGroup, splitLine
     * and playerItem must exist before the scroll pane height is computed.
     */
    private void init(){
        background = new MyImage(game.imageAssets.getFullBgRanking(),720,1200);
        background.setPosition(getWidth()/2f-background.getWidth()/2f,getHeight()/2f-background.getHeight()/2f);

        upPart = new Group();
        topItem = new TopBarComponent(game, TopBarComponent.TYPE.COIN_BAR);
        topItem.addDiamondClick();
        initTitleItem();

        upPart.setSize(getWidth(),topItem.getHeight()+titleItem.getHeight()+8);
        topItem.setPosition(getWidth()/2f - topItem.getWidth()/2f,upPart.getHeight()-topItem.getHeight());
        titleItem.setPosition(getWidth()/2f - titleItem.getWidth()/2f,topItem.getY()-titleItem.getHeight()-8);
        upPart.addActor(topItem);
        upPart.addActor(titleItem);
        upPart.setPosition(getWidth()/2f-upPart.getWidth()/2f,getHeight()-upPart.getHeight());
        upPart.setOrigin(upPart.getWidth()/2f,upPart.getHeight());
        // Scales upPart vertically by adaptiveVector.y/x about its top edge, so it stays pinned to
        // the top of the stage while its drawn height changes by that factor.
        upPart.setScale(1,game.adaptiveVector.y/game.adaptiveVector.x);

        downPart = new Group();
        // The height is divided by the same factor that scales downPart later, so the two parts
        // together fill the stage. For example, with a stage height of 1200, a factor of 1.2 and
        // an upPart height of 200, downPart is 1000-200=800 before scaling and 960 after. upPart
        // draws at 240, and 960+240=1200.
        downPart.setSize(getWidth(),getHeight()/(game.adaptiveVector.y/game.adaptiveVector.x)-upPart.getHeight());

        initFamousRankingGroup();
        splitLine = new MyImage(game.imageAssets.getRankingSplitLine(),720,56);
        playerItem = new PlayerRankingItem(game,game.data.getPlayerRanking(),
                game.data.getName(),game.data.getHeadId(),game.data.getTotalCoin());
        initRankingScrollPane();
        // The pane wraps the rankingTable that initRankingScrollPane just built, so that call must
        // come first.
        rankingScrollPane = new ScrollPane(rankingTable);
        rankingScrollPane.setClamp(true);
        // The height fills the space between the player row and the divider. The pane starts 2 px
        // above the player row and its height already subtracts 10, so its top edge ends 8 px
        // below the divider's bottom. The +40 accounts for the divider overlapping the famous
        // group by 40 px.
        rankingScrollPane.setSize(getWidth(),downPart.getHeight()-famousGroup.getHeight()-15-splitLine.getHeight()+40-playerItem.getHeight()-10);

        playerItem.setPosition(getWidth()/2f-playerItem.getWidth()/2f,0);
        famousGroup.setPosition(getWidth()/2f-famousGroup.getWidth()/2f,downPart.getHeight()-famousGroup.getHeight()-15);
        splitLine.setPosition(getWidth()/2f-splitLine.getWidth()/2f,famousGroup.getY()-splitLine.getHeight()+40);
        rankingScrollPane.setPosition(getWidth()/2f-rankingScrollPane.getWidth()/2f,playerItem.getTop()+2);

        downPart.addActor(splitLine);
        downPart.addActor(famousGroup);
        downPart.addActor(playerItem);
        downPart.addActor(rankingScrollPane);
        downPart.setPosition(getWidth()/2f-downPart.getWidth()/2f,0);
        downPart.setOrigin(downPart.getWidth()/2f,0);
        downPart.setScale(1,game.adaptiveVector.y/game.adaptiveVector.x);

        pageGroup.addActor(background);
        pageGroup.addActor(upPart);
        pageGroup.addActor(downPart);

        // Gives the list the stage's scroll focus, so scroll events move it without a prior click.
        setScrollFocus(rankingScrollPane);
    }

    /**
     * Builds the top three places, where index i holds rank i+1. First place is centred. Second
     * and third are scaled to 0.87 about their centres and placed left and right of it, each
     * overlapping its unscaled box by 80 px.
     */
    private void initFamousRankingGroup(){
        famousGroup = new Group();
        famousRankingItems = new FamousRankingItem[3];
        for(int i = 0;i<famousRankingItems.length;i++){
            famousRankingItems[i] = new FamousRankingItem(game,i+1,
                    game.data.getRankItem(i+1).getName(),game.data.getRankItem(i+1).getHeadId(),
                    game.data.getRankItem(i+1).getTotalCoin());
        }
        famousGroup.setSize(getWidth(),famousRankingItems[0].getHeight());
        famousRankingItems[0].setPosition(famousGroup.getWidth()/2f-famousRankingItems[0].getWidth()/2f,famousGroup.getHeight()/2f-famousRankingItems[0].getHeight()/2f);
        famousRankingItems[1].setOrigin(famousRankingItems[1].getWidth()/2f,famousRankingItems[1].getHeight()/2f);
        famousRankingItems[1].setScale(0.87f,0.87f);
        famousRankingItems[1].setPosition(famousRankingItems[0].getX()-famousRankingItems[1].getWidth()+80,famousGroup.getHeight()/2f-famousRankingItems[1].getHeight()/2f);
        famousRankingItems[2].setOrigin(famousRankingItems[2].getWidth()/2f,famousRankingItems[2].getHeight()/2f);
        famousRankingItems[2].setScale(0.87f,0.87f);
        famousRankingItems[2].setPosition(famousRankingItems[0].getRight()-80,famousGroup.getHeight()/2f-famousRankingItems[2].getHeight()/2f);

        // First place is added last so it draws above the two side entries it overlaps.
        famousGroup.addActor(famousRankingItems[1]);
        famousGroup.addActor(famousRankingItems[2]);
        famousGroup.addActor(famousRankingItems[0]);
    }
    private void initTitleItem(){
        titleItem = new Group();
        // titleImg and closeImg come from the base stage; here they are only assigned and placed.
        titleImg = new MyImage(game.imageAssets.getRankingTitle(), 350,10,0,0,360,84);
        titleImg.setPosition(0,0);
        titleImageRight = new MyImage(game.imageAssets.getRankingTitle(), 350,10,0,0,360,84);
        titleImageRight.setPosition(titleImg.getRight(),0);
        titleImageRight.setOrigin(titleImageRight.getWidth()/2f,titleImageRight.getHeight()/2f);
        // Mirrors the second copy of the title image about its own centre, so it flips in place
        // and stays beside the left half.
        titleImageRight.setScale(-1,1);
        titleLeftIcon = new MyImage(game.imageAssets.getRankingTitleIcon());
        titleLeftIcon.setOrigin(titleLeftIcon.getWidth()/2f,titleLeftIcon.getHeight()/2f);
        titleLeftIcon.setScale(-1,1);
        titleRightIcon = new MyImage(game.imageAssets.getRankingTitleIcon());

        titleLabel = new MyLabel("LEADERBOARD",game.fontAssets.getLhf42Style());
        // Centres the label on the seam between the two title halves: its x is the left half's
        // right edge minus half the label width.
        titleLabel.setPosition(titleImg.getX()+titleImg.getWidth()-titleLabel.getWidth()/2f,titleImg.getHeight()/2f-titleLabel.getHeight()/2f+4);
        titleLeftIcon.setPosition(titleLabel.getX()-titleLeftIcon.getWidth(),titleLabel.getY()+titleLabel.getHeight()/2f-titleLeftIcon.getHeight()/2f);
        titleRightIcon.setPosition(titleLabel.getRight(),titleLabel.getY()+titleLabel.getHeight()/2f-titleRightIcon.getHeight()/2f);

        // Puts the close button in the top right corner of the title strip, 12 px in from the
        // right edge and 3 px above the top.
        closeImg.setPosition(titleImageRight.getRight()-closeImg.getWidth()-12,titleImg.getTop()-closeImg.getHeight()+3);
        closeImg.addListener(new BaseStage.CloseImgClickListener());

        titleItem.addActor(titleImg);
        titleItem.addActor(titleImageRight);
        titleItem.addActor(closeImg);
        titleItem.addActor(titleLeftIcon);
        titleItem.addActor(titleRightIcon);
        titleItem.addActor(titleLabel);
        // The size is set by hand from the left half's width times two, and upPart uses it for its
        // own height.
        titleItem.setSize(titleImg.getWidth()*2,titleImg.getHeight());
    }

    private void initRankingScrollPane(){
        rankingTable = new Group();
        // Holds places 4 to 100, where index i-3 holds rank i+1.
        commonRankingItems = new CommonRankingItem[100-3];

        for(int i = 3;i<100;i++){
            commonRankingItems[i-3] = new CommonRankingItem(game,i+1,
                    game.data.getRankItem(i+1).getName(),game.data.getRankItem(i+1).getHeadId(),
                    game.data.getRankItem(i+1).getTotalCoin());
            // Stacks the rows in y-up coordinates so rank 4 sits at the top. With a row height of
            // 100, rank 4 (i=3) gets y=6+9600 and rank 100 (i=99) gets y=6.
            commonRankingItems[i-3].setPosition(0,6+commonRankingItems[i-3].getHeight()*(99-i));
            rankingTable.addActor(commonRankingItems[i-3]);
        }
        // The height covers 97 rows plus 12, which leaves 6 px of padding below the last row and
        // above the first.
        rankingTable.setSize(commonRankingItems[0].getWidth(),commonRankingItems[0].getHeight()*(100-3)+12);
    }

    private void startAction(){
        // Puts the bottom part wholly below the screen; downPartEject slides it up from here.
        downPart.setPosition(downPart.getX(),-downPart.getHeight());
    }

    /**
     * Data is reloaded and written into the actors before the slide starts, so the slide never
     * shows stale values. Clearing pageGroup's actions drops a delayed slide still pending from an
     * earlier open.
     */
    @Override
    public void open() {
        game.data.refreshRankingData();
        refresh();
        startAction();
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(Actions.delay(0.064f),runnableAction(this::downPartEject)));
    }


    private void downPartEject() {
        // Seconds per pixel, set so that a travel of H/2+P/2 takes 0.2 s. For example, with
        // H=P=1200 the rise to y=20 covers 1280 px and takes about 0.213 s. The dip to -30 takes
        // 250*ratio, about 0.042 s, and the settle to 0 takes 120*ratio, 0.02 s.
        float ratio = 0.2f/(getHeight()/2f-pageGroup.getHeight()/2f+pageGroup.getHeight());
        AccelerateAction accelerateUpAction = new AccelerateAction();
        accelerateUpAction.setPosition(getWidth()/2f-downPart.getWidth()/2f,20);
        accelerateUpAction.setDuration((getHeight()/2f-pageGroup.getHeight()/2f+80+pageGroup.getHeight())*ratio);

        MoveToAction normalMove = Actions.moveTo(getWidth()/2f-downPart.getWidth()/2f,-30,50*ratio*5);

        AccelerateAction downAction = new AccelerateAction();
        downAction.setPosition(getWidth()/2f-downPart.getWidth()/2f,0);
        downAction.setDuration(ratio*30*4);

        downPart.clearActions();
        // The guide check runs only after the bottom part has settled at y=0.
        downPart.addAction(Actions.sequence(accelerateUpAction, normalMove, downAction,runnableAction(this::checkGuide)));
    }

    private void checkGuide(){
        //ranking guide
        if(!game.data.getRankingGuide()){
            game.data.finishRankingGuide();
            rankingTipGuide();
        }
    }

    /**
     * Reuses the overlay actors made on the first call and blocks back navigation until the tip is
     * dismissed.
     */
    private void rankingTipGuide(){
        if(circleGuideBackground==null)
            circleGuideBackground = new CircleGuideBackground(game);
        circleGuideBackground.focus(new Vector2(0,0),0);
        addActor(circleGuideBackground);
        if(guideTextUpGroup==null)
            guideTextUpGroup = new GuideTextUpGroup(game);
        guideTextUpGroup.keepOriginAspectRatio();
        addActor(guideTextUpGroup);
        guideTextUpGroup.setType("Become a racing tycoon to rank\nhigher on the Leaderboard.",true);
        guideTextUpGroup.addListener(new GuideTipClickListener());
        rankingTipGuide = true;
        setBackEnable(false);
    }

    private class GuideTipClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if(rankingTipGuide)
                rankingTipGuideFinish();
        }
    }

    /**
     * Once the text's disappear animation ends, both overlays are removed from the root, the flag
     * is cleared and back navigation is re-enabled.
     */
    private void rankingTipGuideFinish() {
        guideTextUpGroup.centerDisAppear(() -> {
            if(circleGuideBackground != null) {
                getRoot().removeActor(circleGuideBackground);
            }
            if(guideTextUpGroup != null) {
                getRoot().removeActor(guideTextUpGroup);
            }
            rankingTipGuide = false;
            setBackEnable(true);
        });
    }

    @Override
    public void close() {
        // Any unfinished or still delayed slide-in is dropped so it cannot fight the close effect.
        pageGroup.clearActions();
        // Clearing downPart's actions stops a slide-up that is still running before the close
        // effect starts. The stage is closed through the game screen only after the effect and a
        // 0.064 s delay.
        downPart.clearActions();
        downPart.addAction(Actions.sequence(
                dialogCloseEffect2(), Actions.delay(0.064f),runnableAction(() -> game.gameScreen.closeRankingStage())));
    }

    /**
     * Refreshes the top bar first, then the listed places, then the player's row.
     */
    @Override
    public void refresh() {
        topItem.refresh();
        updateRankingItems();
        updatePlayerRanking();
    }

    private void updatePlayerRanking(){
        playerItem.setRanking(game.data.getPlayerRanking());
        playerItem.setCoin(game.data.getTotalCoin());
        playerItem.setHead(game.data.getHeadId());
        playerItem.setName(game.data.getName());
    }
    private void updateRankingItems(){
        // Each row's player mark is reset as its data is rewritten, so after a refresh only the
        // current place can be marked.
        for(int i = 0;i<3;i++){
            famousRankingItems[i].setCoin(game.data.getRankItem(i+1).getTotalCoin());
            famousRankingItems[i].setRanking(i+1);
            famousRankingItems[i].signPlayer(false);
            famousRankingItems[i].setHead(game.data.getRankItem(i+1).getHeadId());
            famousRankingItems[i].setName(game.data.getRankItem(i+1).getName());
        }
        for(int i = 3;i<commonRankingItems.length+3;i++){
            commonRankingItems[i-3].setCoin(game.data.getRankItem(i+1).getTotalCoin());
            commonRankingItems[i-3].setRanking(i+1);
            commonRankingItems[i-3].signPlayer(false);
            commonRankingItems[i-3].setHead(game.data.getRankItem(i+1).getHeadId());
            commonRankingItems[i-3].setName(game.data.getRankItem(i+1).getName());
        }
        int playerRanking = game.data.getPlayerRanking();
        // Only ranks 4 to 100 have a list row to mark. Ranks 1 to 3 are never marked here, and
        // ranks above 100 show only in the player row. For example, rank 10 maps to index
        // 10-1-3=6, and that row was built with i=9, which is rank 10.
        if(playerRanking>3&&playerRanking<=100) {
            commonRankingItems[playerRanking - 1 - 3].signPlayer(true);
        }
    }

    /**
     * Nothing in this stage changes per frame; all motion comes from scene2d actions.
     */
    @Override
    public void update() {

    }

}
