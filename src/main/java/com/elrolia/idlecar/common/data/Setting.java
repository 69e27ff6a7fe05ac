/*
 * Singleton holding the sound and music switches, the last exit time and the time of the latest
 * load. The toggles write through to saver at once without flushing. readData restores the
 * switches, which default to on, and the exit time. saveData stores the switches and the current
 * time, then flushes.
 */
package com.elrolia.idlecar.common.data;

import com.elrolia.idlecar.util.FormatUtil;

import java.text.ParseException;
import java.util.Date;

public class Setting extends AbstractData{
    private Setting(){super();}
    private static class SingleInstance{
        private static Setting setting = new Setting();
    }
    public static Setting getSetting(){
        return SingleInstance.setting;
    }
    private String version = "1.0.7";
    private boolean music;
    private boolean sound;
    private Date killDate = new Date();
    private Date loadDate = new Date();
    public void soundChange(){
        sound = !sound;
        soundStateChange();
    }
    public void musicChange(){
        music = !music;
        musicStateChange();
    }
    public boolean isMusic() {
        return music;
    }
    public boolean isSound() {
        return sound;
    }
    public Date getKillDate() { return killDate; }
    public Date getLoadDate() { return loadDate; }
    public String getVersion() {return version;}
    @Override
    public void readData() {
        this.sound = saver.getBoolean("sound",true);
        this.music = saver.getBoolean("music",true);
        // Parsed only when the key exists; if it is missing or unparseable, killDate keeps the
        // time this object was built.
        if(saver.contains("killDate"))
        {
            try{
                this.killDate = FormatUtil.StringToDate(saver.getString("killDate","2000-00-00 00:00:00"));
            }catch (ParseException e){
                e.printStackTrace();
                System.out.println("Read date fail!");
            }
        }
        // Reset on every read, so loadDate marks the latest load rather than construction.
        this.loadDate = new Date();
    }

    @Override
    public void saveData() {
        saver.putBoolean("sound",this.sound);
        saver.putBoolean("music",this.music);
        // Stores the moment of saving, not the killDate field.
        saver.putString("killDate",FormatUtil.DateToString(new Date()));
        saver.flush();
    }
    /**
     * Refreshes only the exit time and does not flush.
     */
    public void saveFrequentData() {
        saver.putString("killDate",FormatUtil.DateToString(new Date()));
    }
    private void soundStateChange(){
        saver.putBoolean("sound",this.sound);
    }
    private void musicStateChange(){
        saver.putBoolean("music",this.music);
    }
}
