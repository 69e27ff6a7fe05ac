/*
 * Keeps the sound, music and kill-date settings in one instance backed by the inherited
 * preferences store. loadSettings reads stored values with both switches on by default, the
 * toggles store their new value without flushing, and saveSettings flushes after stamping killDate
 * with the current time.
 */
package app.level;

import app.util.NumberFormatter;

import java.text.ParseException;
import java.util.Date;

public class GameSettings extends SaveBase {
  private boolean musicOn;
  private Date killDate;
  private Date sessionStart;
  private boolean soundOn;
  private String version;

  private GameSettings() {
    this.version = "1.0.8";
    this.killDate = new Date();
    this.sessionStart = new Date();
  }

  public static GameSettings getInstance() {
    return GameSettingsHolder.instance;
  }

  private void saveMusic() {
    this.preferences.putBoolean("music", this.musicOn);
  }

  private void saveSound() {
    this.preferences.putBoolean("sound", this.soundOn);
  }

  public Date getKillDate() {
    return this.killDate;
  }

  public Date getSessionStart() {
    return this.sessionStart;
  }

  public String getVersion() {
    return this.version;
  }

  public boolean isMusicOn() {
    return this.musicOn;
  }

  public boolean isSoundOn() {
    return this.soundOn;
  }

  public void toggleMusic() {
    this.musicOn = !this.musicOn;
    saveMusic();
  }

  /**
   * If "killDate" is absent or fails to parse, the date set in the constructor stays in place.
   */
  public void loadSettings() {
    this.soundOn = this.preferences.getBoolean("sound", true);
    this.musicOn = this.preferences.getBoolean("music", true);
    if (this.preferences.contains("killDate")) {
      try {
        this.killDate =
        NumberFormatter.parseDate(
            this.preferences.getString("killDate", "2000-00-00 00:00:00"));
      } catch (ParseException e) {
        e.printStackTrace();
        System.out.println("Read date fail!");
      }
    }
    // Resets the session start at every load, not only at construction.
    this.sessionStart = new Date();
  }

  public void saveSettings() {
    this.preferences.putBoolean("sound", this.soundOn);
    this.preferences.putBoolean("music", this.musicOn);
    this.preferences.putString(
    "killDate", NumberFormatter.formatDate(new Date()));
    this.preferences.flush();
  }

  /**
   * Writes the current time without flushing; it reaches storage at the next flush.
   */
  public void saveKillDate() {
    this.preferences.putString(
    "killDate", NumberFormatter.formatDate(new Date()));
  }

  public void toggleSound() {
    this.soundOn = !this.soundOn;
    saveSound();
  }

  private static abstract class GameSettingsHolder {
    private static GameSettings instance = new GameSettings();
  }
}
