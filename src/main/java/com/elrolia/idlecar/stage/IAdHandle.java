/*
 * Callbacks a stage receives when video or interstitial ads finish or aren't ready.
 */
package com.elrolia.idlecar.stage;

public interface IAdHandle {
    void videoFinished();
    void videoNotReady();
    void interstitialFinished();
    void interstitialNotReady();
}
