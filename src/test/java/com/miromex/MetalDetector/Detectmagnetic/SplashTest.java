/*
 * Launches Splash and checks that nothing starts within one second, then that Drawer starts and
 * Splash finishes within the next five.
 */
package com.miromex.MetalDetector.Detectmagnetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void finishesAndOpensDrawerAfterThreeSeconds() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Thread.sleep waits on the wall clock without idling the looper.
        Thread.sleep(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent next = null;
        // Polls every 100 ms, at most 50 times; if nothing starts, next stays null and the
        // assertion below fails with a NullPointerException.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Drawer.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
