/*
 * Builds a modal settings dialog on top of BaseStage and ties its two switches to the game's
 * stored preferences. The constructor runs init once. init creates every actor and lays it out
 * relative to the inherited background and titleImg. It then adds everything to pageGroup, so the
 * open and close effects move the dialog as one piece. On each click, the music and sound switches
 * flip the stored flag first and then redraw themselves from it, so a switch always shows the
 * saved value.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.icon_btn.OnOffButton;
import com.elrolia.idlecar.stage.BaseStage;

public class SettingStage extends BaseStage {
    // 背景
    private MyImage backgroundFilling;
    // 标题
    private MyLabel titleLabel;
    // 展示背景
    private MyImage showBackground;
    // 音乐项目
    private Group musicItem;
    private MyImage musicIcon;
    private MyLabel musicLab;
    /**
     * Switch whose on state mirrors game.data.isMusic(). It is set in initMusicItem and set again
     * by MusicButtonClickListener after every toggle.
     */
    private OnOffButton musicBtn;
    // 音效项目
    private Group soundItem;
    private MyImage soundIcon;
    private MyLabel soundLab;
    private OnOffButton soundBtn;
    // 标题分割线项目
    private Group splitItem;
    private MyImage versionTitleLab;
    private MyImage splitLineLeft;
    private MyImage splitLineRight;
    // 版本信息项目
    private Group infoItem;
    private MyLabel versionLab;
    private MyLabel idCodeLab;

    public SettingStage(MainGame game) {
        super(game);
        // init reads game.imageAssets, game.fontAssets and game.data, so these must be ready when
        // the stage is constructed.
        init();
    }

    private void init() {
        // 背景 --------------------------------------------------------------------------------------------------------
        background = new MyImage(game.imageAssets.getComDialogBg(), 656, 516);
        // The frame is centred horizontally and raised 20 px above the vertical centre of the
        // stage.
        background.setPosition(
                getWidth() / 2f - background.getWidth() / 2f,
                getHeight() / 2f - background.getHeight() / 2f + 20
        );
        // 640 x 500 is 16 px smaller than the 656 x 516 frame in each direction, so centring it
        // leaves an 8 px rim of frame on every side.
        backgroundFilling = new MyImage(game.imageAssets.getComDialogBgFilling(), 640, 500, true);
        backgroundFilling.setPosition(
                background.getX() + background.getWidth() / 2f - backgroundFilling.getWidth() / 2f,
                background.getY() + background.getHeight() / 2f - backgroundFilling.getHeight() / 2f
        );

        // 标题 --------------------------------------------------------------------------------------------------------
        titleImg = new MyImage(game.imageAssets.getComTitleBlue());
        // The top of the title bar sits 5.5 px below the frame's top edge. Later rows are placed
        // from titleImg.getY(), so the bar must be positioned before them.
        titleImg.setPosition(
                getWidth() / 2f - titleImg.getWidth() / 2f,
                background.getTop() - titleImg.getHeight() - 5.5f
        );
        // 关闭
        closeImg.setPosition(
                titleImg.getRight() - closeImg.getWidth() + 16,
                titleImg.getTop() - closeImg.getHeight() + 12
        );
        // closeImg is not created in this class; it has just been moved so its top-right corner
        // overhangs the title bar by 16 px to the right and 12 px up.
        closeImg.addListener(new CloseImgClickListener());
        // 标题
        titleLabel = new MyLabel("SETTING", game.fontAssets.getLhf42Style());
        // Sizing the label to its preferred size first makes getWidth and getHeight match the
        // text, so the centring uses the real text extent; the text ends up 2 px above the bar's
        // centre.
        titleLabel.setSize(titleLabel.getPrefWidth(), titleLabel.getPrefHeight());
        titleLabel.setPosition(
                titleImg.getX() + titleImg.getWidth() / 2f - titleLabel.getWidth() / 2f,
                titleImg.getY() + titleImg.getHeight() / 2f - titleLabel.getHeight() / 2f + 2
        );

        // 展示背景 ----------------------------------------------------------------------------------------------------
        showBackground = new MyImage(game.imageAssets.getComShowBg());
        // The panel hangs directly under the title bar, touching its bottom edge.
        showBackground.setPosition(
                getWidth() / 2f - showBackground.getWidth() / 2f,
                titleImg.getY() - showBackground.getHeight()
        );

        // 音乐项目 ----------------------------------------------------------------------------------------------------
        initMusicItem();
        // Each row gets its size inside its init method, so it is positioned only after that call.
        // The music row starts 35 px below the title bar and the sound row starts 35 px below the
        // music row.
        musicItem.setPosition(
                getWidth() / 2f - musicItem.getWidth() / 2f,
                titleImg.getY() - musicItem.getHeight() - 35
        );
        // 音效项目 ----------------------------------------------------------------------------------------------------
        initSoundItem();
        soundItem.setPosition(
                getWidth() / 2f - soundItem.getWidth() / 2f,
                musicItem.getY() - soundItem.getHeight() - 35
        );
        // 版本分割线项目 ----------------------------------------------------------------------------------------------
        initSplitLineItem();
        // The version divider sits 15 px below the bottom of showBackground, so that panel must be
        // placed first.
        splitItem.setPosition(
                getWidth() / 2f - splitItem.getWidth() / 2f,
                showBackground.getY() - splitItem.getHeight() - 15
        );
        // The info block is anchored from the bottom, 30 px above the frame's lower edge,
        // independent of the rows above.
        initInfoItem();
        infoItem.setPosition(
                // 水平居中
                getWidth() / 2f - infoItem.getWidth() / 2f,
                background.getY() + 30
        );

        // Children draw in the order they are added. The frame and filling go first as a base, and
        // titleLabel follows titleImg and showBackground so it stays visible on top of them.
        pageGroup.addActor(background);
        pageGroup.addActor(backgroundFilling);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(closeImg);
        pageGroup.addActor(showBackground);
        pageGroup.addActor(titleLabel);
        pageGroup.addActor(musicItem);
        pageGroup.addActor(soundItem);
        pageGroup.addActor(splitItem);
        pageGroup.addActor(infoItem);
    }

    /**
     * Builds a row as wide as background: icon 45 px from the left, label 10 px right of the icon,
     * switch 45 px from the right edge. The label and switch are centred on the icon's height,
     * which also becomes the row height. background must already exist.
     */
    private void initMusicItem() {
        musicItem = new Group();
        // 音乐图标
        musicIcon = new MyImage(game.imageAssets.getSettingMusicIcon());
        musicIcon.setPosition(
                45, 0
        );
        // 音乐文本
        musicLab = new MyLabel("Music", game.fontAssets.getLhf42Style());
        musicLab.setPosition(
                musicIcon.getRight() + 10,
                musicIcon.getHeight() / 2f - musicLab.getHeight() / 2f
        );
        // 音乐开关
        musicBtn = new OnOffButton(game);
        // The initial state comes from saved data; refresh is empty, so only init and the listener
        // ever set it.
        musicBtn.setOn(game.data.isMusic());
        musicBtn.setPosition(
                // 放置在弹窗中后而离右侧留有一定间隔的位置
                background.getWidth() - musicBtn.getWidth() - 45,
                musicIcon.getHeight() / 2f - musicBtn.getHeight() / 2f
        );
        musicBtn.addListener(new MusicButtonClickListener());

        musicItem.addActor(musicIcon);
        musicItem.addActor(musicBtn);
        musicItem.addActor(musicLab);
        musicItem.setSize(
                background.getWidth(),
                musicIcon.getHeight()
        );
    }

    /**
     * Toggles the stored music flag and then sets the switch from the stored value instead of
     * inverting it locally. Finally it calls game.sound.updateBackground so the background music
     * follows the new setting.
     */
    private class MusicButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.data.musicChange();
            musicBtn.setOn(game.data.isMusic());
            game.sound.updateBackground();
        }
    }

    /**
     * Same layout as initMusicItem, using the sound icon, label and switch.
     */
    private void initSoundItem() {
        soundItem = new Group();
        // 音效图标
        soundIcon = new MyImage(game.imageAssets.getSettingSoundIcon());
        soundIcon.setPosition(
                45, 0
        );
        // 音效文本
        soundLab = new MyLabel("Sound", game.fontAssets.getLhf42Style());
        soundLab.setPosition(
                soundIcon.getRight() + 10,
                soundIcon.getHeight() / 2f - soundLab.getHeight() / 2f
        );
        // 音效开关
        soundBtn = new OnOffButton(game);
        soundBtn.setOn(game.data.isSound());
        soundBtn.setPosition(
                // 放置在弹窗中后而离右侧留有一定间隔的位置
                background.getWidth() - soundBtn.getWidth() - 45,
                soundIcon.getHeight() / 2f - soundBtn.getHeight() / 2f
        );
        soundBtn.addListener(new SoundButtonClickListener());

        soundItem.addActor(soundIcon);
        soundItem.addActor(soundBtn);
        soundItem.addActor(soundLab);
        soundItem.setSize(
                background.getWidth(),
                soundIcon.getHeight()
        );
    }

    /**
     * Flips the stored sound flag and updates the switch from it; unlike the music listener it
     * makes no call on game.sound.
     */
    private class SoundButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            game.data.soundChange();
            soundBtn.setOn(game.data.isSound());
        }
    }

    /**
     * The group is sized before its children are placed, because every child position is computed
     * from splitItem's width and height.
     */
    private void initSplitLineItem() {
        splitItem = new Group();
        versionTitleLab = new MyImage(game.imageAssets.getSettingVersionTitle());
        splitLineLeft = new MyImage(game.imageAssets.getSettingSplitLine(), 162, 5);
        splitLineRight = new MyImage(game.imageAssets.getSettingSplitLine(), 162, 5);

        splitItem.setSize(
                background.getWidth(),
                versionTitleLab.getHeight()
        );

        versionTitleLab.setPosition(
                splitItem.getWidth() / 2f - versionTitleLab.getWidth() / 2f,
                splitItem.getHeight() / 2f - versionTitleLab.getHeight() / 2f
        );

        // With the 656 px background, the left line spans x 50 to 212 and the right line spans x
        // 444 (656 - 162 - 50) to 606, leaving the middle for the heading.
        splitLineLeft.setPosition(
                50,
                splitItem.getHeight() / 2f - splitLineLeft.getHeight() / 2f
        );
        splitLineRight.setPosition(
                splitItem.getWidth() - splitLineRight.getWidth() - 50,
                splitItem.getHeight() / 2f - splitLineRight.getHeight() / 2f
        );

        splitItem.addActor(splitLineLeft);
        splitItem.addActor(splitLineRight);
        // Added last so the heading is drawn over both lines.
        splitItem.addActor(versionTitleLab);
    }

    private void initInfoItem() {
        infoItem = new Group();
        infoItem.setSize(587, 115);
        // 版本文本
        versionLab = new MyLabel("Version: " + game.data.getVersion(), game.fontAssets.getLhf30Style());
        // ID码文本
        idCodeLab = new MyLabel("ID Code: " + game.data.getId(), game.fontAssets.getLhf30Style());
        versionLab.setPosition(
                infoItem.getWidth() / 2f - versionLab.getWidth() / 2f,
                infoItem.getHeight() - versionLab.getHeight() - 7
        );
        idCodeLab.setPosition(
                infoItem.getWidth() / 2f - idCodeLab.getWidth() / 2f,
                7
        );
        infoItem.addActor(versionLab);
        infoItem.addActor(idCodeLab);
    }

    @Override
    public void open() {
        // Clearing pending actions stops a still-running close sequence from calling
        // closeSettingStage after the dialog has reopened. Then the start effect plays, the
        // sequence waits 0.064 s, and the end effect plays.
        pageGroup.clearActions();
        pageGroup.addAction(
                Actions.sequence(
                        dialogEjectEffectStart1(),
                        Actions.delay(0.064f),
                        dialogEjectEffectEnd()
                )
        );
    }

    /**
     * Does nothing; the switches take their state from game.data in init and afterwards change
     * only through their listeners.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void update() {

    }

    @Override
    public void close() {
        // The runnable runs only after the close effect and a 0.064 s pause, so game.gameScreen
        // closes the stage once the animation has played.
        pageGroup.clearActions();
        pageGroup.addAction(
                Actions.sequence(
                        dialogCloseEffect2(),
                        Actions.delay(0.064f),
                        runnableAction(() -> game.gameScreen.closeSettingStage())
                )
        );
    }
}
