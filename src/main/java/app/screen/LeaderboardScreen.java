/*
 * Shows a ranked table of 100 entries read from game.progress: ranks 1 to 3 as a podium of
 * RewardCardMedium cards, ranks 4 to 100 as RewardCardLarge rows in a clamped ScrollPane, and the
 * player's own entry in a RewardCardSmall pinned at the bottom. The constructor lays everything
 * out once through init. show then refreshes the plane data, rewrites every card through build,
 * drops the content below the screen and plays a bounce-in. When that animation ends,
 * ensureDataLoaded may open a modal message that blocks stage input until it is clicked.
 * onBackPressed slides the content out and hands control back to game.gameScreen.
 */
package app.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.action.EaseMoveAction;
import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import ui.PanelActor;
import app.ui.rewards.RewardCardLarge;
import app.ui.rewards.RewardCardMedium;
import app.ui.rewards.RewardCardSmall;
import app.ui.dialog.DialogPanel;
import ui2.StatusBar;

public class LeaderboardScreen
extends BaseStage
{
   /**
    * Status bar plus title bar, pinned to the top edge and stretched vertically by the view aspect
    * ratio.
    */
   private Group headerGroup;
   private Group rankGroup;
   private RegionImage leftArrow;
   private RegionImage rightArrow;
   private RegionImage rightArrowIcon;
   private ScalableLabel titleLabel;
   private Group contentGroup;
   private Group topThreeGroup;
   /**
    * Index 0 holds rank 1, index 1 rank 2 and index 2 rank 3.
    */
   private RewardCardMedium[] topThreeRows;
   private RegionImage yourRankBar;
   private ScrollPane scrollPane;
   /**
    * Index k holds rank k + 4, so the 97 rows cover ranks 4 to 100.
    */
   private RewardCardLarge[] playerRows;
   private Group listGroup;
   private RewardCardSmall yourRow;
   private PanelActor infoPanel;
   private DialogPanel infoLabel;
   /**
    * True only while the info message is up; RankClickListener ignores clicks otherwise.
    */
   private boolean isClickable = false;

   public LeaderboardScreen(MainGame game)
   {
      super(game);
      this.init();
   }

   /**
    * Opens the info message only when isLevelMaxed reports false, calling markLevelFull first. It
    * runs as the last step of animateIn, so the message never appears while the content is still
    * moving.
    */
   private void ensureDataLoaded()
   {
      if(!game.progress.isLevelMaxed())
      {
         game.progress.markLevelFull();
         showInfo();
      }
   }

   private void animateIn()
   {
      // t is seconds per pixel: 0.2 s spread over half the stage height minus half the container
      // height plus the full container height. With stage and container both 1280 high, t = 0.2 /
      // 1280, so the rise lasts t * 1360 = 0.2125 s, the dip t * 250 ≈ 0.039 s and the settle t *
      // 120 ≈ 0.019 s.
      float t = 0.2f / (this.getHeight() / 2f - container.getHeight() / 2f + container.getHeight());

      // rise past the target, dip below it, then settle
      EaseMoveAction actionA = new EaseMoveAction();
      actionA.setPosition(this.getWidth() / 2f - contentGroup.getWidth() / 2f, 20f);
      actionA.setDuration(t * (this.getHeight() / 2f - container.getHeight() / 2f + 80f + container.getHeight()));

      // A plain linear move, unlike the two eased steps around it.
      MoveToAction actionB = Actions.moveTo(this.getWidth() / 2f - contentGroup.getWidth() / 2f, -30f, t * 50f * 5f);

      EaseMoveAction actionC = new EaseMoveAction();
      actionC.setPosition(this.getWidth() / 2f - contentGroup.getWidth() / 2f, 0f);
      actionC.setDuration(t * 30f * 4f);
      // Clearing first keeps a second call from stacking a new sequence on one still running.
      contentGroup.clearActions();
      contentGroup.addAction(Actions.sequence(actionA,
                                              actionB,
                                              actionC,
                                              this.runAction(() -> { LeaderboardScreen.this.ensureDataLoaded(); })));
   }

   /**
    * Rank 1 sits centred at full size. Ranks 2 and 3 are scaled to 0.87 about their own centres
    * and placed left and right of it, each overlapping it by 80 px of unscaled width.
    */
   private void buildTopThree()
   {

      // create the three rows
      this.topThreeGroup = new Group();
      this.topThreeRows = new RewardCardMedium[3];
      for(int i = 0; i < 3; i++)
      {
         this.topThreeRows[i] = new RewardCardMedium(game, i + 1,
                                                     game.progress.getPlane(i + 1).getName(),
                                                     game.progress.getPlane(i + 1).getLevel(),
                                                     game.progress.getPlane(i + 1).getKm());
      }
      // position Y = centered
      this.topThreeGroup.setSize(getWidth(), topThreeRows[0].getHeight());
      this.topThreeRows[0].setPosition(this.topThreeGroup.getWidth() / 2f - this.topThreeRows[0].getWidth() / 2f, this.topThreeGroup.getHeight() / 2f - this.topThreeRows[0].getHeight() / 2f);
      this.topThreeRows[1].setOrigin(this.topThreeRows[1].getWidth() / 2f, this.topThreeRows[1].getHeight() / 2f);
      this.topThreeRows[1].setScale(0.87f, 0.87f);
      this.topThreeRows[1].setPosition(this.topThreeRows[0].getX() - this.topThreeRows[1].getWidth() + 80, this.topThreeGroup.getHeight() / 2f - this.topThreeRows[1].getHeight() / 2f);
      this.topThreeRows[2].setOrigin(this.topThreeRows[2].getWidth() / 2f, this.topThreeRows[2].getHeight() / 2f);
      this.topThreeRows[2].setScale(0.87f, 0.87f);
      this.topThreeRows[2].setPosition(this.topThreeRows[0].getRight() - 80, this.topThreeGroup.getHeight() / 2f - this.topThreeRows[2].getHeight() / 2f);

      // Rank 1 is added last, so it draws over both side cards where they overlap.
      this.topThreeGroup.addActor(this.topThreeRows[1]);
      this.topThreeGroup.addActor(this.topThreeRows[2]);
      this.topThreeGroup.addActor(this.topThreeRows[0]);

   }

   private void buildPlayerList()
   {

      // create the player rows
      this.listGroup = new Group();
      // getPlane is read here for ranks 4 through 100, so progress must supply every rank up to
      // 100.
      this.playerRows = new RewardCardLarge[97];
      for(int i = 3; i < 100; i++)
      {
         this.playerRows[i - 3] = new RewardCardLarge(game, i + 1,
                                                      game.progress.getPlane(i + 1).getName(),
                                                      game.progress.getPlane(i + 1).getLevel(),
                                                      game.progress.getPlane(i + 1).getKm());

         // Rows stack downward from rank 4: rank i + 1 sits at height * (99 - i) + 6. Rank 4 (i =
         // 3) lands at 96 rows + 6, and rank 100 (i = 99) lands at 6, the bottom of the group.
         this.playerRows[i - 3].setPosition(0f, (this.playerRows[i - 3].getHeight() * (99 - i) + 6));

         this.listGroup.addActor(this.playerRows[i - 3]);
      }
      // 97 rows plus 12 leaves a 6 px margin above rank 4 and below rank 100; this height is what
      // the ScrollPane scrolls over.
      this.listGroup.setSize(this.playerRows[0].getWidth(), (this.playerRows[0].getHeight() * 97f + 12f));

   }

   /**
    * Builds a bar twice the header width: headerImage on the left and the same region on the
    * right, mirrored in place by scale -1 about its centre, with the title centred on the seam.
    */
   private void buildTitleBar()
   {

      this.rankGroup = new Group();

      // header images
      headerImage = new RegionImage(game.settings.getTitleBarRegion(), 350, 10, 0, 0, 360, 84);
      headerImage.setPosition(0f, 0f);

      this.leftArrow = new RegionImage(game.settings.getTitleBarRegion(), 350, 10, 0, 0, 360, 84);
      this.leftArrow.setPosition(headerImage.getRight(), 0f);
      this.leftArrow.setOrigin(this.leftArrow.getWidth() / 2f, this.leftArrow.getHeight() / 2f);
      this.leftArrow.setScale(-1f, 1f);

      this.rightArrow = new RegionImage(game.settings.getTitleOrnamentRegion());
      this.rightArrow.setOrigin(this.rightArrow.getWidth() / 2f, this.rightArrow.getHeight() / 2f);
      this.rightArrow.setScale(-1f, 1f);

      this.rightArrowIcon = new RegionImage(game.settings.getTitleOrnamentRegion());

      // leaderboard label
      this.titleLabel = new ScalableLabel("LEADERBOARD", game.economy.getTitleFont());
      // x puts the label's centre on headerImage's right edge, the seam; the +4 lifts it above the
      // vertical centre.
      this.titleLabel.setPosition(headerImage.getX() + headerImage.getWidth() - this.titleLabel.getWidth() / 2f, headerImage.getHeight() / 2f - this.titleLabel.getHeight() / 2f + 4);
      // The two ornament images flank the label, the left one mirrored, both centred on the
      // label's middle.
      this.rightArrow.setPosition(this.titleLabel.getX() - this.rightArrow.getWidth(), this.titleLabel.getY() + this.titleLabel.getHeight() / 2f - this.rightArrow.getHeight() / 2f);
      this.rightArrowIcon.setPosition(this.titleLabel.getRight(), this.titleLabel.getY() + this.titleLabel.getHeight() / 2f - this.rightArrowIcon.getHeight() / 2f);

      // back button
      closeButton.setPosition(this.leftArrow.getRight() - closeButton.getWidth() - 12f, headerImage.getTop() - closeButton.getHeight() + 3f);
      closeButton.addListener(new BaseStage.BackClickListener());

      // add children
      this.rankGroup.addActor(headerImage);
      this.rankGroup.addActor(this.leftArrow);
      this.rankGroup.addActor(closeButton);
      this.rankGroup.addActor(this.rightArrow);
      this.rankGroup.addActor(this.rightArrowIcon);
      this.rankGroup.addActor(this.titleLabel);
      this.rankGroup.setSize(headerImage.getWidth() * 2f, headerImage.getHeight());

   }

   private void returnToMenu()
   {
      game.gameScreen.closeLeaderboard();
   }

   /**
    * Undoes showInfo: removes both actors if they were ever made, stops clicks from dismissing,
    * and gives input back to the stage.
    */
   private void hideInfo()
   {
      if(infoPanel != null) getRoot().removeActor(infoPanel);
      if(infoLabel != null) getRoot().removeActor(infoLabel);
      isClickable = false;
      setInputEnabled(true);
   }

   private void showInfo()
   {

      // The panel and dialog are created on first use and reused afterwards; reset clears the
      // dialog before each new message.
      if(infoPanel == null) infoPanel = new PanelActor(game);
      infoPanel.moveTo(new Vector2(0f, 0f), 0f);
      addActor(infoPanel);

      if(infoLabel == null) infoLabel = new DialogPanel(game);
      infoLabel.reset();
      addActor(infoLabel);
      infoLabel.showMessage("Become a racing tycoon to rank\nhigher on the Leaderboard.", true);
      infoLabel.addListener(new RankClickListener());

      isClickable = true;
      // Stage input stays off until hideInfo turns it back on.
      setInputEnabled(false);

   }

   private void onRankClicked()
   {
      // hideInfo is passed as the callback to dismiss, so the actors are removed only through that
      // call.
      infoLabel.dismiss(() -> { LeaderboardScreen.this.hideInfo(); });
   }

   private void hideContent()
   {
      // Puts the content exactly its own height below y = 0, fully off the bottom, as the start
      // point for animateIn; x is kept.
      contentGroup.setPosition(contentGroup.getX(), -contentGroup.getHeight());
   }

   private void refreshYourRow()
   {
      // The rank comes from getMissionProgress, the same value refreshRows uses to pick the
      // highlighted row.
      yourRow.setRank(game.progress.getMissionProgress());
      yourRow.setKm(game.progress.getKmTotal());
      yourRow.setLevel(game.progress.getPlayerLevelB());
      yourRow.setName(game.progress.getPlayerNameB());
   }

   private void refreshRows()
   {
      for(int i = 0; i < 3; i++)
      {
         topThreeRows[i].setKm(game.progress.getPlane(i + 1).getKm());
         topThreeRows[i].setRank(i + 1);
         topThreeRows[i].setHighlighted(false);
         topThreeRows[i].setLevel(game.progress.getPlane(i + 1).getLevel());
         topThreeRows[i].setName(game.progress.getPlane(i + 1).getName());
      }
      // ii works out to 100, so this covers the same ranks 4 to 100 as buildPlayerList.
      for(int i = 3, ii = playerRows.length + 3; i < ii; i++)
      {
         playerRows[i - 3].setKm(game.progress.getPlane(i + 1).getKm());
         playerRows[i - 3].setRank(i + 1);
         playerRows[i - 3].setHighlighted(false);
         playerRows[i - 3].setLevel(game.progress.getPlane(i + 1).getLevel());
         playerRows[i - 3].setName(game.progress.getPlane(i + 1).getName());
      }

      int progress = game.progress.getMissionProgress();
      // Only ranks 4 to 100 get a list highlight: progress 4 maps to playerRows[0] and 100 to
      // playerRows[96]. Any other value leaves every row plain, since all were just reset.
      if(progress > 3 && progress <= 100)
      {
         playerRows[progress - 4].setHighlighted(true);
      }
   }

   private void init()
   {

      background = new RegionImage(game.settings.getLeaderboardBackgroundRegion(), 720, 1200);
      background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() / 2f - background.getHeight() / 2f);

      headerGroup = new Group();
      statusBar = new StatusBar(game, StatusBar.BarType.COIN_BAR);
      statusBar.refreshAll();

      this.buildTitleBar();
      headerGroup.setSize(getWidth(), statusBar.getHeight() + rankGroup.getHeight() + 8f);
      statusBar.setPosition(getWidth() / 2f - statusBar.getWidth() / 2f, headerGroup.getHeight() - statusBar.getHeight());
      rankGroup.setPosition(getWidth() / 2f - rankGroup.getWidth() / 2f, statusBar.getY() - rankGroup.getHeight() - 8f);
      headerGroup.addActor(statusBar);
      headerGroup.addActor(rankGroup);
      headerGroup.setPosition(getWidth() / 2f - headerGroup.getWidth() / 2f, getHeight() - headerGroup.getHeight());
      headerGroup.setOrigin(headerGroup.getWidth() / 2f, headerGroup.getHeight());
      // Scaling from an origin on the top edge keeps the header pinned to the top while its height
      // follows viewScale.y / viewScale.x.
      headerGroup.setScale(1f, game.viewScale.y / game.viewScale.x);

      contentGroup = new Group();
      // Dividing by the ratio that later scales this group makes the scaled content and scaled
      // header fill the stage. With ratio 1.2, height 1280 and header 200, content is 1280 / 1.2 -
      // 200 ≈ 866.7; that scales to 1040, the header to 240, and together they make 1280.
      contentGroup.setSize(getWidth(), (getHeight() / (game.viewScale.y / game.viewScale.x) - headerGroup.getHeight()));

      this.buildTopThree();

      this.yourRankBar = new RegionImage(game.settings.getRankBarRegion(), 720, 56);
      this.yourRow = new RewardCardSmall(game, game.progress.getMissionProgress(), game.progress.getPlayerNameB(), game.progress.getPlayerLevelB(), game.progress.getKmTotal());
      this.buildPlayerList();

      scrollPane = new ScrollPane(listGroup);
      scrollPane.setClamp(true);
      // The list fills the gap between yourRow at the bottom and the rank bar, which hangs 40 px
      // into the top three group.
      scrollPane.setSize(getWidth(), contentGroup.getHeight() - topThreeGroup.getHeight() - 15f - yourRankBar.getHeight() + 40f - this.yourRow.getHeight() - 10f);

      this.yourRow.setPosition(getWidth() / 2f - this.yourRow.getWidth() / 2f, 0f);
      topThreeGroup.setPosition(getWidth() / 2f - topThreeGroup.getWidth() / 2f, contentGroup.getHeight() - topThreeGroup.getHeight() - 15f);
      yourRankBar.setPosition(getWidth() / 2f - yourRankBar.getWidth() / 2f, topThreeGroup.getY() - yourRankBar.getHeight() + 40f);
      scrollPane.setPosition(getWidth() / 2f - scrollPane.getWidth() / 2f, this.yourRow.getTop() + 2f);

      // The rank bar is added before the top three, so the podium draws over the 40 px where they
      // overlap.
      contentGroup.addActor(this.yourRankBar);
      contentGroup.addActor(topThreeGroup);
      contentGroup.addActor(this.yourRow);
      contentGroup.addActor(scrollPane);
      contentGroup.setPosition(getWidth() / 2f - contentGroup.getWidth() / 2f, 0f);
      contentGroup.setOrigin(contentGroup.getWidth() / 2f, 0f);
      // Same ratio as the header, but scaled from a bottom origin, so the content grows upward
      // from the screen bottom.
      contentGroup.setScale(1f, game.viewScale.y / game.viewScale.x);

      container.addActor(background);
      container.addActor(contentGroup);
      container.addActor(headerGroup);
      // Gives the list the stage's scroll focus, so scroll input reaches it without it being
      // touched first.
      setScrollFocus(scrollPane);

   }

   @Override
   public void onEnter()
   {
      super.onEnter();
      // getUiScale is used as a pixel offset: the header and podium move down by it and the list
      // shrinks by the same amount. Positions are set absolutely, so repeated entries do not add
      // up.
      float offset = getUiScale();
      headerGroup.setPosition(getWidth() / 2f - headerGroup.getWidth() / 2f, getHeight() - headerGroup.getHeight() - offset);
      if(topThreeGroup != null)
      {
         topThreeGroup.setPosition(getWidth() / 2f - topThreeGroup.getWidth() / 2f, contentGroup.getHeight() - topThreeGroup.getHeight() - 15f - offset);
         yourRankBar.setPosition(getWidth() / 2f - yourRankBar.getWidth() / 2f, topThreeGroup.getY() - yourRankBar.getHeight() + 40f);
      }
      scrollPane.setSize(getWidth(), contentGroup.getHeight() - topThreeGroup.getHeight() - 15f - yourRankBar.getHeight() + 40f - yourRow.getHeight() - 10f - offset);
      scrollPane.setPosition(getWidth() / 2f - scrollPane.getWidth() / 2f, yourRow.getTop() + 2f);
   }

   @Override
   public void update()
   {
      // nothing to do here right now
   }

   @Override
   public void build()
   {
      // update status bar
      statusBar.refresh();

      // update leaderboard rows
      this.refreshRows();
      this.refreshYourRow();
   }

   public void show()
   {
      // refreshPlanes runs before build so the cards read fresh data. hideContent runs before the
      // delayed animateIn so the slide starts from below the screen.
      game.progress.refreshPlanes();
      build();
      hideContent();
      container.clearActions();
      container.addAction(Actions.sequence(Actions.delay(0.064f),
                                           this.runAction(() -> { LeaderboardScreen.this.animateIn(); })));
   }

   @Override
   public void onBackPressed()
   {
      // Both sets of actions are cleared, so an unfinished entry sequence, including its
      // ensureDataLoaded step, cannot run once the exit starts.
      container.clearActions();
      contentGroup.clearActions();
      contentGroup.addAction(Actions.sequence(slideOutBottom(),
                                              Actions.delay(0.064f),
                                              this.runAction(() -> { LeaderboardScreen.this.returnToMenu(); })));
   }

   private class RankClickListener extends ClickListener
   {
      @Override
      public void clicked(InputEvent event, float x, float y)
      {
         super.clicked(event, x, y);
         // The isClickable check makes clicks on the dialog do nothing once hideInfo has run.
         if(isClickable) onRankClicked();
      }
   }

}
