package com.elrolia.idlecar.common.data;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TipTest {

    @Test
    public void aTipOfOneKindIsQueuedOnceAndCarriesItsLevel() {
        List<Tip> tipList = new ArrayList<>();
        tipList.add(Tip.speedBuffTip());
        // The callers queue a tip only if one of its kind is not already in the list.
        assertTrue(tipList.contains(Tip.speedBuffTip()));
        assertFalse(tipList.contains(Tip.getCarPackageTip()));
        assertFalse(tipList.contains(Tip.getCarUpgradeTip()));

        Tip tip = Tip.getIncomeBuffTip();
        tip.putInfo("level", 3);
        assertEquals(3, (int) (Integer) ((Map) tip.getInfo().get(0)).get("level"));
        // Each call gives a new tip, so the level of one does not leak into the next.
        assertFalse(Tip.getIncomeBuffTip().getInfo().get(0).containsKey("level"));
    }
}
