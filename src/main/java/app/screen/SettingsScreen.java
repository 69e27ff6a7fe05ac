/*
 * Settings panel with music and sound toggles, a divider row, and the version and ID code read
 * from game.progress. init builds the outer panel, inner panel and header first, then each row
 * through its build method, and places each row from the header or the element above it. Each
 * toggle listener flips the stored setting, then sets the toggle from the stored value. show
 * slides the container in. onBackPressed slides it out and then calls
 * game.gameScreen.closeSettings.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import ui5.ToggleButton;

public class SettingsScreen
extends BaseStage
{

   private ScalableLabel versionLabel;
   private ScalableLabel idLabel;
   private RegionImage panelImage;
   private ScalableLabel settingLabel;
   private Group musicGroup;
   private RegionImage musicIcon;
   private ScalableLabel musicLabel;
   private ToggleButton musicToggle;
   private Group soundGroup;
   private RegionImage soundIcon;
   private ScalableLabel soundLabel;
   private ToggleButton soundToggle;
   private Group volumeGroup;
   private RegionImage volumeLeft;
   private RegionImage volumeRight;
   private RegionImage volumeIcon;
   private Group infoGroup;
   private RegionImage backLabel;

   public SettingsScreen(MainGame game)
   {
      super(game);
      this.init();
   }

   private void buildInfoGroup()
   {
      this.infoGroup = new Group();
      // Fixed 587 by 115 box: the version label sits 7 px from its top, the ID label 7 px from its
      // bottom, both centred horizontally.
      this.infoGroup.setSize(587f, 115f);
      this.versionLabel = new ScalableLabel("Version: " + game.progress.getVersionName(), game.economy.getSmallFont());
      this.idLabel = new ScalableLabel("ID Code: " + game.progress.getIdCode(), game.economy.getSmallFont());
      this.versionLabel.setPosition(this.infoGroup.getWidth() / 2f - this.versionLabel.getWidth() / 2f, this.infoGroup.getHeight() - this.versionLabel.getHeight() - 7f);
      this.idLabel.setPosition(this.infoGroup.getWidth() / 2f - this.idLabel.getWidth() / 2f, 7f);
      this.infoGroup.addActor(this.versionLabel);
      this.infoGroup.addActor(this.idLabel);
   }

   /**
    * Reads background.getWidth(), so background must be set before this runs, as init does. The
    * icon is 45 px from the left, the label 10 px right of the icon and the toggle 45 px from the
    * right edge. All are centred on the icon's height, which sets the row height.
    */
   private void buildMusicRow()
   {
      this.musicGroup = new Group();
      this.musicIcon = new RegionImage(game.settings.getMusicIconRegion());
      this.musicIcon.setPosition(45f, 0f);
      this.musicLabel = new ScalableLabel("Music", game.economy.getTitleFont());
      this.musicLabel.setPosition(this.musicIcon.getRight() + 10f, this.musicIcon.getHeight() / 2f - this.musicLabel.getHeight() / 2f);
      this.musicToggle = new ToggleButton(game);
      // The toggle starts from the stored music setting.
      this.musicToggle.setOn(game.progress.isMusicOn());
      this.musicToggle.setPosition(background.getWidth() - this.musicToggle.getWidth() - 45f, this.musicIcon.getHeight() / 2f - this.musicToggle.getHeight() / 2f);
      this.musicToggle.addListener(new MusicToggleListener());
      this.musicGroup.addActor(this.musicIcon);
      this.musicGroup.addActor(this.musicToggle);
      this.musicGroup.addActor(this.musicLabel);
      this.musicGroup.setSize(background.getWidth(), this.musicIcon.getHeight());
   }

   /**
    * Same layout as buildMusicRow, bound to the stored sound setting; it also needs background set
    * first.
    */
   private void buildSoundRow()
   {
      this.soundGroup = new Group();
      this.soundIcon = new RegionImage(game.settings.getSoundIconRegion());
      this.soundIcon.setPosition(45f, 0f);
      this.soundLabel = new ScalableLabel("Sound", game.economy.getTitleFont());
      this.soundLabel.setPosition(this.soundIcon.getRight() + 10f, this.soundIcon.getHeight() / 2f - this.soundLabel.getHeight() / 2f);
      this.soundToggle = new ToggleButton(game);
      this.soundToggle.setOn(game.progress.isSoundOn());
      this.soundToggle.setPosition(background.getWidth() - this.soundToggle.getWidth() - 45f, this.soundIcon.getHeight() / 2f - this.soundToggle.getHeight() / 2f);
      this.soundToggle.addListener(new SoundToggleListener());
      this.soundGroup.addActor(this.soundIcon);
      this.soundGroup.addActor(this.soundToggle);
      this.soundGroup.addActor(this.soundLabel);
      this.soundGroup.setSize(background.getWidth(), this.soundIcon.getHeight());
   }

   /**
    * Two 162 by 5 lines, 50 px in from each side, with the icon centred between them; the icon's
    * height sets the row height.
    */
   private void buildVolumeRow()
   {
      this.volumeGroup = new Group();
      this.volumeIcon = new RegionImage(game.settings.getDividerIconRegion());
      this.volumeLeft = new RegionImage(game.settings.getDividerLineRegion(), 162, 5);
      this.volumeRight = new RegionImage(game.settings.getDividerLineRegion(), 162, 5);
      this.volumeGroup.setSize(background.getWidth(), this.volumeIcon.getHeight());
      this.volumeIcon.setPosition(this.volumeGroup.getWidth() / 2f - this.volumeIcon.getWidth() / 2f, this.volumeGroup.getHeight() / 2f - this.volumeIcon.getHeight() / 2f);
      this.volumeLeft.setPosition(50f, this.volumeGroup.getHeight() / 2f - this.volumeLeft.getHeight() / 2f);
      this.volumeRight.setPosition(this.volumeGroup.getWidth() - this.volumeRight.getWidth() - 50f, this.volumeGroup.getHeight() / 2f - this.volumeRight.getHeight() / 2f);
      this.volumeGroup.addActor(this.volumeLeft);
      this.volumeGroup.addActor(this.volumeRight);
      // The icon is added last, so it draws over the lines.
      this.volumeGroup.addActor(this.volumeIcon);
   }

   private void returnToMenu()
   {
      game.gameScreen.closeSettings();
   }

   private void init()
   {

      // background panel
      background = new RegionImage(game.settings.getPanelRegion(), 656, 516);
      // The panel is centred on the stage but raised 20 px.
      background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() / 2f - background.getHeight() / 2f + 20);

      // inner dialog
      panelImage = new RegionImage(game.settings.getPanelInnerRegion(), 640, 500, true);
      panelImage.setPosition(background.getX() + background.getWidth() / 2f - panelImage.getWidth() / 2f, background.getY() + background.getHeight() / 2f - panelImage.getHeight() / 2f);

      // header images
      headerImage = new RegionImage(game.settings.getHeaderRegion());
      headerImage.setPosition(getWidth() / 2f - headerImage.getWidth() / 2f, background.getTop() - headerImage.getHeight() - 5.5f);

      // back button
      closeButton.setPosition(headerImage.getRight() - closeButton.getWidth() + 16f, headerImage.getTop() - closeButton.getHeight() + 12f);
      closeButton.addListener(new BaseStage.BackClickListener());

      // setting label
      settingLabel = new ScalableLabel("SETTING", game.economy.getTitleFont());
      // Sizing to the preferred size first makes the centring below use the text's real extent.
      settingLabel.setSize(settingLabel.getPrefWidth(), settingLabel.getPrefHeight());
      settingLabel.setPosition(headerImage.getX() + headerImage.getWidth() / 2f - settingLabel.getWidth() / 2f, headerImage.getY() + headerImage.getHeight() / 2f - settingLabel.getHeight() / 2f + 2);

      // back header image
      this.backLabel = new RegionImage(game.settings.getSubHeaderRegion());
      // The sub-header sits directly under the header.
      this.backLabel.setPosition(getWidth() / 2f - this.backLabel.getWidth() / 2f, headerImage.getY() - this.backLabel.getHeight());

      // music row
      this.buildMusicRow();
      // Rows are placed top-down: music 35 px under the header's bottom, sound 35 px under music.
      this.musicGroup.setPosition(getWidth() / 2f - this.musicGroup.getWidth() / 2f, headerImage.getY() - this.musicGroup.getHeight() - 35f);

      // sound row
      this.buildSoundRow();
      this.soundGroup.setPosition(getWidth() / 2f - this.soundGroup.getWidth() / 2f, this.musicGroup.getY() - this.soundGroup.getHeight() - 35f);

      // volume row
      this.buildVolumeRow();
      // The divider row is placed from the sub-header rather than from the sound row, 15 px below
      // it.
      this.volumeGroup.setPosition(getWidth() / 2f - this.volumeGroup.getWidth() / 2f, this.backLabel.getY() - this.volumeGroup.getHeight() - 15f);

      // info panel
      this.buildInfoGroup();
      // The info block sits 30 px above the panel's bottom.
      this.infoGroup.setPosition(getWidth() / 2f - this.infoGroup.getWidth() / 2f, background.getY() + 30f);

      // add children
      container.addActor(background);
      container.addActor(panelImage);
      container.addActor(headerImage);
      container.addActor(closeButton);
      container.addActor(this.backLabel);
      container.addActor(this.settingLabel);
      container.addActor(this.musicGroup);
      container.addActor(this.soundGroup);
      container.addActor(this.volumeGroup);
      container.addActor(this.infoGroup);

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
      // The slide-in and a 0.064 s pause run before shownAction.
      container.addAction(Actions.sequence(slideIn(), Actions.delay(0.064f), shownAction()));
   }

   @Override
   public void onBackPressed()
   {
      container.clearActions();
      // The same clear-then-sequence pattern as show; closeSettings runs only after the slide-out
      // and pause.
      container.addAction(Actions.sequence(slideOutBottom(),
                                           Actions.delay(0.064f),
                                           this.runAction(() -> { SettingsScreen.this.returnToMenu(); })));
   }

   /**
    * After toggleSound the toggle is set from isSoundOn, so it shows the stored state rather
    * than flipping on its own.
    */
   private class SoundToggleListener extends ClickListener
   {

      @Override
      public void clicked(InputEvent event, float x, float y)
      {
         super.clicked(event, x, y);
         game.progress.toggleSound();
         soundToggle.setOn(game.progress.isSoundOn());
      }

   }

   /**
    * The toggle is set from isMusicOn after toggleMusic. saveStore.apply runs last, after the
    * toggle is updated.
    */
   private class MusicToggleListener extends ClickListener
   {

      @Override
      public void clicked(InputEvent event, float x, float y)
      {
         super.clicked(event, x, y);
         game.progress.toggleMusic();
         musicToggle.setOn(game.progress.isMusicOn());
         game.saveStore.apply();
      }

   }

}
