package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's purchase record: the store stand-in hands one to the goods that
 * was bought. The game reads nothing from it.
 */
public class Purchase {
}
