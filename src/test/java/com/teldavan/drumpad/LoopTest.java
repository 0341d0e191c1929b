/*
 * Robolectric tests of the loop sequencer that run on time controlled by the test. Each test opens
 * LoopActivity with the intent MainActivity starts from its loop button. It then advances the main
 * looper by fixed amounts and checks where the cursor is drawn and how often the kick sample
 * played. A step lasts 200 ms at tempo 100 and 100 ms at tempo 200, so each advance moves the
 * cursor a known number of steps.
 */
package com.teldavan.drumpad;

import android.content.Intent;
import android.graphics.RectF;
import android.media.SoundPool;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.teldavan.drumpad.adapter.LoopAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loop sequencer, opened from the main screen's loop button.
 */
@RunWith(RobolectricTestRunner.class)
public class LoopTest {
    private ActivityController<LoopActivity> controller;
    private LoopActivity loop;
    private ShadowSoundPool pool;
    private ImageButton indicator;

    @Before
    public void setUp() {
        // Puts frames under the test's clock, so layout and posted steps run only when the main
        // looper is advanced.
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ibtnLoop).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(LoopActivity.class, intent).setup();
        loop = controller.get();
        // Lays the rows out; each row's first step comes one step delay (200 ms at tempo 100) after.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The pool is a private field, read by reflection so its shadow can count playbacks.
        pool = shadowOf((SoundPool) ReflectionHelpers.getField(loop, "soundPool"));
        indicator = loop.findViewById(R.id.ibtnLoopState);
    }

    private ImageButton pad(int row, int step) {
        RecyclerView rows = loop.findViewById(R.id.rcvLoop);
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        // Step buttons have ids ibtnLoop1, ibtnLoop2 and so on, looked up by name so that a step
        // number maps to its view.
        return item.findViewById(loop.getResources().getIdentifier("ibtnLoop" + step, "id", loop.getPackageName()));
    }

    /**
     * The pad's image layer is `move` and is drawn into a box that is not empty.
     */
    private static boolean hasCursor(ImageButton pad) {
        if (pad.getDrawable() == null || shadowOf(pad.getDrawable()).getCreatedFromResId() != R.drawable.move) {
            return false;
        }
        RectF drawn = new RectF(pad.getDrawable().getBounds());
        // The image matrix maps the drawable's bounds into view coordinates. Intersecting with the
        // padded content size then drops any part drawn outside the button.
        pad.getImageMatrix().mapRect(drawn);
        drawn.intersect(0, 0, pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight(),
                pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom());
        return drawn.width() > 0 && drawn.height() > 0;
    }

    private int plays() {
        // Counts every play of the loaded kick sample, across all rows.
        return pool.getResourcePlaybacks(R.raw.dubstep_club_a_kick_a10).size();
    }

    /**
     * Advances in 10 ms ticks until the cursor reaches step 1, so that later steps come a whole
     * step delay apart from now.
     */
    private void reachStepOne() {
        // Bounded to 100 ticks, which is 1 s, so a cursor that never arrives fails the assert
        // instead of looping forever.
        for (int i = 0; i < 100 && !hasCursor(pad(0, 1)); i++) {
            advance(10);
        }
        assertTrue(hasCursor(pad(0, 1)));
    }

    private static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void markedStepsPlayAsTheCursorPassesAtTheTempo() {
        pad(0, 1).performClick();
        pad(0, 3).performClick();
        // The tag holds the id of the drawable last set, which becomes mark once the step is
        // clicked.
        assertEquals(R.drawable.mark, (int) (Integer) pad(0, 1).getTag());
        assertEquals(R.drawable.mark, (int) (Integer) indicator.getTag());

        reachStepOne();
        // Step 1 is marked, so reaching it plays once; step 2 is not marked, so the count stays at
        // 1.
        assertEquals(1, plays());
        advance(200);
        assertTrue(hasCursor(pad(0, 2)));
        assertTrue(!hasCursor(pad(0, 1)));
        assertEquals(1, plays());
        advance(200);
        assertTrue(hasCursor(pad(0, 3)));
        // Step 3 is marked, which gives the second play.
        assertEquals(2, plays());

        // Tempo 200: the step already posted keeps 200 ms, the next one takes 100 ms.
        ((SeekBar) loop.findViewById(R.id.skbTempo)).setProgress(200 - 40);
        assertEquals("200", LoopActivity.tempoText.getText().toString());
        advance(200);
        assertTrue(hasCursor(pad(0, 4)));
        advance(100);
        assertTrue(hasCursor(pad(0, 5)));

        // A pause that comes back (home and back) lets the marks go on playing: one full pass.
        controller.pause().resume();
        // 3200 ms at 100 ms a step is 32 steps, one full pass. The cursor is back on step 5, and
        // steps 1 and 3 played once more: 2 + 2 = 4.
        advance(32 * 100);
        assertTrue(hasCursor(pad(0, 5)));
        assertEquals(4, plays());

        // Unmarking every pad of the row returns the indicator to idle.
        pad(0, 1).performClick();
        pad(0, 3).performClick();
        // Clicking a marked pad unmarks it, and with no mark left the indicator shows base.
        assertEquals(R.drawable.base, (int) (Integer) indicator.getTag());

        loop.findViewById(R.id.ibtnBack).performClick();
        assertTrue(loop.isFinishing());
        // The back button finished the activity, so this pause stops the loop and releases the
        // pool. 1000 ms later the cursor has not moved and no play was added.
        controller.pause();
        advance(1000);
        assertTrue(hasCursor(pad(0, 5)));
        assertEquals(4, plays());
    }

    @Test
    public void stepDelayFollowsTempoAndMarksOfOtherRowsKeepPlaying() {
        LoopAdapter adapter = (LoopAdapter) ((RecyclerView) loop.findViewById(R.id.rcvLoop)).getAdapter();
        // Both values fit 20000 / tempo with the fraction dropped: 20000 / 100 = 200 and 20000 /
        // 120 = 166.
        assertEquals(200, adapter.getStepDelay(100));
        assertEquals(166, adapter.getStepDelay(120));

        // Clearing another row, and binding every row again, leave row 0's mark and the playing
        // indicator as they were, so the mark plays.
        pad(0, 1).performClick();
        pad(1, 5).performClick();
        // A second click unmarks the step, which leaves row 1 empty while row 0's step 1 stays
        // marked.
        pad(1, 5).performClick();
        assertEquals(R.drawable.mark, (int) (Integer) indicator.getTag());
        // Rebinds every row; the checks that follow show that rebinding keeps marks rather than
        // resetting them.
        adapter.notifyDataSetChanged();
        advance(50);
        assertEquals(R.drawable.mark, (int) (Integer) pad(0, 1).getTag());
        assertEquals(R.drawable.mark, (int) (Integer) indicator.getTag());
        reachStepOne();
        assertEquals(1, plays());
    }
}
