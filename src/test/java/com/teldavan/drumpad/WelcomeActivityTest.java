/*
 * Checks the splash timing and what the first launch leaves behind. The first test advances the
 * main looper clock to just before 3000 ms and then exactly to it. It then builds MainActivity
 * from the started intent and checks its default preset and pad pages. The second test destroys
 * the splash after 1000 ms and shows that the delayed start and the first-launch record never
 * happen.
 */
package com.teldavan.drumpad;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherOpensMainScreenWithFirstPackageAfterSplash() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // 2900 + 100 = 3000 ms: nothing starts before the mark, and MainActivity starts at it.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The first launch records itself and sets ad flags 1 and 2.
        assertFalse(AdSettings.isFirstLaunch(context));
        assertTrue(context.getSharedPreferences("AdSettings", Context.MODE_PRIVATE).getBoolean("ad_flag2", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // This is the preset name shown on a first start.
        assertEquals("TRAP DRUM PAD", ((TextView) main.findViewById(R.id.txtPresetName)).getText().toString());
        ViewFlipper pads = main.findViewById(R.id.vfp);
        assertEquals(2, pads.getChildCount());
        // Pads are found by resource name, ibtn_a1 to ibtn_b12. A missing name gives id 0, so
        // findViewById gives null and the instanceof check fails.
        for (String page : new String[]{"a", "b"}) {
            for (int pad = 1; pad <= 12; pad++) {
                int id = main.getResources().getIdentifier("ibtn_" + page + pad, "id", main.getPackageName());
                assertTrue(main.findViewById(id) instanceof ImageButton);
            }
        }
    }

    @Test
    public void leavingTheSplashEarlyOpensNothingLater() {
        Context context = RuntimeEnvironment.getApplication();
        // No launch intent is needed here, since only the timing is checked.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        splash.pause().stop().destroy();
        // These 3000 ms, added after destroy, go well past the 3000 ms mark.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // It is still a first launch, so the record is made with the delayed start, not when the
        // splash is created.
        assertTrue(AdSettings.isFirstLaunch(context));
    }
}
