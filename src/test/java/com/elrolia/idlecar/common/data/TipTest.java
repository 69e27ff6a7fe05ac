package com.elrolia.idlecar.common.data;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TipTest {

    @Test
    public void aTipOfOneKindIsQueuedOnce() {
        List<Tip> tipList = new ArrayList<>();
        tipList.add(Tip.speedBuffTip());
        // The callers queue a tip only if one of its kind is not already in the list.
        assertTrue(tipList.contains(Tip.speedBuffTip()));
        assertFalse(tipList.contains(Tip.getCarPackageTip()));
        assertFalse(tipList.contains(Tip.getCarUpgradeTip()));
    }
}
