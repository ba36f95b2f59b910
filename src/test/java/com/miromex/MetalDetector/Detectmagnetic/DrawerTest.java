/*
 * Taps each Drawer entry in turn on a fully set-up activity and checks that the intent it starts
 * names MainActivity.
 */
package com.miromex.MetalDetector.Detectmagnetic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void buttonAndDrawerEntryOpenTheDetector() {
        Drawer drawer = Robolectric.buildActivity(Drawer.class).setup().get();
        for (int id : new int[] {R.id.metal_detector_btn, R.id.nav_metal_detector}) {
            drawer.findViewById(id).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the start caused by its own click.
            assertEquals(MainActivity.class.getName(),
                    shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
