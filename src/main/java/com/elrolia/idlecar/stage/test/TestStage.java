/*
 * Shows a debug label in the bottom-left corner with frame rate and Java and native heap sizes in
 * megabytes, rebuilt each time update runs. A max-memory figure from the util helper is added only
 * when it is available.
 */
package com.elrolia.idlecar.stage.test;

import com.badlogic.gdx.Gdx;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.BaseStage;

import java.util.Map;

public class TestStage extends BaseStage {

    private MyLabel testInfo;

    public TestStage(MainGame game) {
        super(game);
        init();
    }

    private void init(){
        // The starting text holds only the FPS value; update replaces it with the full readout.
        testInfo = new MyLabel("FPS: " + Gdx.graphics.getFramesPerSecond(), game.fontAssets.getLhf26StyleCyan());
        testInfo.setPosition(7, 7);
        addActor(testInfo);
        // Hides the inherited shelter background so only the label is drawn.
        shelterBackground.setVisible(false);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void open() {
    }

    @Override
    public void update() {
        // The map may lack "maxMemory", in which case the MO field is left out.
        Map<String, Float> temp = game.utilHelper.GainMemoryInfo();
        if(temp.containsKey("maxMemory")){
            // Heap bytes are divided by 1024 * 1024 with integer division, so 1,572,864 bytes
            // shows as 1.
            testInfo.setText("FPS: " + Gdx.graphics.getFramesPerSecond()
                    + " JAVA:" + Gdx.app.getJavaHeap() / (1024 * 1024)
                    + " NA: " + Gdx.app.getNativeHeap() / (1024 * 1024)
                    + " MO:" + temp.get("maxMemory").intValue());
        }else {
            testInfo.setText("FPS: " + Gdx.graphics.getFramesPerSecond()
                    + " JAVA:" + Gdx.app.getJavaHeap() / (1024 * 1024)
                    + " NA: " + Gdx.app.getNativeHeap() / (1024 * 1024)
                    + " ");
        }
    }

    @Override
    public void close() {

    }
}
