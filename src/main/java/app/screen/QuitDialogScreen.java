/*
 * Modal quit confirmation: a framed panel with a QUIT header, a question, and NO and YES buttons,
 * all laid out once in init inside container. show slides the container in. The close button and
 * NO both go through onBackPressed, which slides the dialog out and then calls
 * game.gameScreen.closeQuitDialog. YES asks libGDX to exit the application.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import ui4.NoButton;
import ui4.YesButton;

public class QuitDialogScreen
extends BaseStage
{
   private RegionImage dialogImage;
   private ScalableLabel quitLabel;
   private ScalableLabel questionLabel;
   private Group buttonGroup;
   private YesButton yesButton;
   private NoButton noButton;

   public QuitDialogScreen(MainGame game)
   {
      super(game);
      this.init();
   }

   private void returnToMenu()
   {
      game.gameScreen.closeQuitDialog();
   }

   private void init()
   {

      // background panel
      background = new RegionImage(game.settings.getPanelRegion(), 50, 50, 50, 50, 656, 457);
      // The panel is centred on the stage but raised 100 px.
      background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() / 2f - background.getHeight() / 2f + 100f);

      // inner dialog
      dialogImage = new RegionImage(game.settings.getPanelInnerRegion(), 640, 450, true);
      // The inner image is centred on the outer panel rather than on the stage.
      dialogImage.setPosition(background.getX() + background.getWidth() / 2f - dialogImage.getWidth() / 2f, background.getY() + background.getHeight() / 2f - dialogImage.getHeight() / 2f);

      // header images
      headerImage = new RegionImage(game.settings.getHeaderRegion());
      headerImage.setPosition(getWidth() / 2f - headerImage.getWidth() / 2f, background.getTop() - headerImage.getHeight() - 5.5f);

      // quit label
      quitLabel = new ScalableLabel("QUIT", game.economy.getTitleFont());
      quitLabel.setPosition(headerImage.getX() + headerImage.getWidth() / 2f - quitLabel.getWidth() / 2f, headerImage.getTop() - quitLabel.getHeight() + 2f);

      // back button
      closeButton.setPosition(headerImage.getRight() - closeButton.getWidth() + 16f, headerImage.getTop() - closeButton.getHeight() + 12f);
      // The close button gets NoClickListener, so it acts exactly like NO.
      closeButton.addListener(new NoClickListener());

      // question label
      questionLabel = new ScalableLabel("Do you want to quit the game?", game.economy.getTextFont());
      questionLabel.setPosition(background.getX() + background.getWidth() / 2f - questionLabel.getWidth() / 2f, headerImage.getY() - questionLabel.getHeight() - 90f);

      // button group
      buttonGroup = new Group();
      noButton = new NoButton(game, "NO");
      noButton.setPosition(0f, 0f);
      buttonGroup.addActor(noButton);
      noButton.addListener(new NoClickListener());
      yesButton = new YesButton(game, "YES");
      yesButton.setPosition(noButton.getWidth() + 60f, 0f);
      buttonGroup.addActor(yesButton);
      yesButton.addListener(new YesClickListener());
      // Width is both buttons plus the 60 px gap, so centring the group centres the pair; it sits
      // 80 px above the panel's bottom.
      buttonGroup.setSize(yesButton.getWidth() + 60f + noButton.getWidth(), yesButton.getHeight());
      buttonGroup.setPosition(background.getX() + background.getWidth() / 2f - buttonGroup.getWidth() / 2f, background.getY() + 80f);

      // add children
      container.addActor(background);
      container.addActor(dialogImage);
      container.addActor(headerImage);
      container.addActor(closeButton);
      container.addActor(buttonGroup);
      // The labels are added last, so they draw over the header and panels.
      container.addActor(quitLabel);
      container.addActor(questionLabel);

   }

   @Override
   public void update()
   {
      // nothing to do here right now
   }

   @Override
   public void build()
   {
      // nothing to do here right now
   }

   public void show()
   {
      container.clearActions();
      container.addAction(Actions.sequence(slideIn(), Actions.delay(0.064f), shownAction()));
   }

   @Override
   public void onBackPressed()
   {
      container.clearActions();
      // returnToMenu runs only after the slide-out and a 0.064 s pause, so the dialog is off
      // screen before control returns.
      container.addAction(Actions.sequence(slideOutBottom(), Actions.delay(0.064f), this.runAction(this::returnToMenu)));
   }

   private class YesClickListener extends ClickListener
   {
      @Override
      public void clicked(InputEvent event, float x, float y)
      {
         super.clicked(event, x, y);

         // exit app
         Gdx.app.exit();
      }
   }

   private class NoClickListener extends ClickListener
   {
      @Override
      public void clicked(InputEvent event, float x, float y)
      {
         super.clicked(event, x, y);
         // Going through onBackPressed gives NO the same slide-out and return as the back key.
         QuitDialogScreen.this.onBackPressed();
      }
   }

}
