/*
 * Runs each plug-in feature's scan screen and result screen on Robolectric with the main looper
 * advanced by hand. A scan screen started with feature extras runs its animation, then opens its
 * matching result screen with the same "Features_ID" and finishes itself. Result screens show a
 * fixed message and close half a second after the back button; the memory result screen instead
 * reads the cleaned count from MemoryStats, shows it once, and shows a fixed message when opened
 * again soon after.
 */
package com.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.plugin.celluardata.CelluardataActivity;
import com.plugin.celluardata.CelluardataResultActivity;
import com.plugin.charge.PowerActivity;
import com.plugin.charge.PowerResultActivity;
import com.plugin.cpu.CpuActivity;
import com.plugin.cpu.CpuResultActivity;
import com.plugin.memory.MemoryActivity;
import com.plugin.memory.MemoryResultActivity;
import com.plugin.memory.MemoryStats;
import com.plugin.pluginoutad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginScreensTest {

    /**
     * Builds the intent a notification would send: tagged "notify", with "noti_from" set to the
     * given index.
     */
    private static Intent featureIntent(Class<? extends Activity> screen, int from) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("Features_ID", "notify").putExtra("noti_from", from);
    }

    @Test
    public void eachScanScreenScansThenOpensItsResultScreen() {
        Class<?>[][] pairs = {
                {PowerActivity.class, PowerResultActivity.class},
                {CpuActivity.class, CpuResultActivity.class},
                {MemoryActivity.class, MemoryResultActivity.class},
                {CelluardataActivity.class, CelluardataResultActivity.class}};
        // Each scan screen gets a different "noti_from" value, 0 to 3, in the order of the pairs.
        int from = 0;
        for (Class<?>[] pair : pairs) {
            @SuppressWarnings("unchecked")
            Activity scan = Robolectric.buildActivity((Class<? extends Activity>) pair[0],
                    featureIntent((Class<? extends Activity>) pair[0], from++)).setup().get();
            assertFalse(scan.isFinishing());
            // Three seconds of main-looper time let the scan animation finish and post the
            // hand-off to the result screen.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(scan).getNextStartedActivity();
            assertEquals(pair[1].getName(), next.getComponent().getClassName());
            // The feature tag passes through from the scan screen to the result screen.
            assertEquals("notify", next.getStringExtra("Features_ID"));
            assertTrue(scan.isFinishing());
        }
    }

    @Test
    public void resultScreensShowTheirMessageAndCloseHalfASecondAfterBack() {
        Object[][] screens = {
                {PowerResultActivity.class, "Battery has been optimized"},
                {CpuResultActivity.class, "Your phone is in great condition"},
                {CelluardataResultActivity.class, "Your data is used in the most effective way"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity result = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            assertEquals(screen[1], ((TextView) result.findViewById(R.id.result_txt_iv)).getText().toString());
            result.findViewById(R.id.result_iv_back).performClick();
            // The back click only schedules the close, so the screen is still open right after it.
            assertFalse(result.isFinishing());
            // After 500 ms the delayed finish has run.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void memoryResultShowsTheCleanedAmountThenPerfectConditionWithinThreeMinutes() {
        // Sets the amount the result screen reads before it is built.
        MemoryStats.getInstance().setCleanedCount(1500);
        Activity first = Robolectric.buildActivity(MemoryResultActivity.class).setup().get();
        // 1500 cleaned reads as "1500MB cleaned".
        assertEquals("1500MB cleaned", ((TextView) first.findViewById(R.id.result_txt_iv)).getText().toString());
        // Opened right after the first, well inside three minutes, so the cleaned amount is not
        // shown again.
        Activity again = Robolectric.buildActivity(MemoryResultActivity.class).setup().get();
        assertEquals("Your phone is in perfect condition",
                ((TextView) again.findViewById(R.id.result_txt_iv)).getText().toString());
    }
}
