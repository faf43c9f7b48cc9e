package com.tencent.wework.namecard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppItem2;
import unnamed.AppTransformer;

@RunWith(RobolectricTestRunner.class)
public class NameCardTest {

    @Test
    public void theCardWallAppCountsTheCardsNotSeenYet() {
        AppItem2 item = AppTransformer.buildSystemApp(10045, "", true);

        assertEquals(2, item.count);
    }
}
