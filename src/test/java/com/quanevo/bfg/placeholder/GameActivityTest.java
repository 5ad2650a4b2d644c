/*
 * Starts GameActivity under Robolectric and runs what is queued on the main looper. It then checks
 * that the manifest's Application is App and that the start queued exactly these two messages to
 * the game, in this order.
 */
package com.quanevo.bfg.placeholder;

import static com.quanevo.bfg.placeholder.GameStart.takeMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void startLoadsBothAds() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getApplication() instanceof App);
        assertEquals(List.of("8000/6", "8000/15"), takeMessages());
    }
}
