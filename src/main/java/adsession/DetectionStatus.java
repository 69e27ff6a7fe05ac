/*
 * Two states of a detection result: not detected, or unknown.
 */
package adsession;

public enum DetectionStatus
{
    NOT_DETECTED,

    UNKNOWN
}
