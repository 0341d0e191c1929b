/*
 * Drives a 32-step drum sequencer grid in a RecyclerView. Each row shows 32 pads: clicks mark or
 * unmark steps, and a chain of Runnables per row walks a cursor across the pads and plays a sound
 * on each marked one. A mark is held twice, as the pad's Integer tag (R.drawable.mark or
 * R.drawable.base) and as the key position * 32 + step in markedSteps; each click updates both,
 * and binding redraws the marks from the set. The shared activeButton gates playback: marking any
 * pad sets its tag to playingResId, and it goes back to idleResId only once no mark remains. Each
 * holder starts its own chain on the shared handler when it is constructed, each step reads the
 * tempo text in LoopActivity to choose its delay, and stopLoop cancels every chain at once.
 */
package com.teldavan.drumpad.adapter;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.teldavan.drumpad.LoopActivity;
import com.teldavan.drumpad.R;
import com.teldavan.drumpad.model.SoundId;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter with one row per element of loops. The list reference is kept as given, not
 * copied, so setLoops clears and refills the very list the caller passed to the constructor.
 */
public class LoopAdapter extends RecyclerView.Adapter<LoopAdapter.LoopViewHolder> {

    /**
     * The caller's list object itself. resetRow uses each element's getId() as the background
     * resource of the row's pads, so that value must be a drawable or color resource id.
     */
    List<SoundId> loops;
    /**
     * The one pool every row plays through. The step Runnables pass this field, not a per-row
     * pool, to playAndFlash.
     */
    SoundPool soundPool;
    /**
     * The single sample every row plays. The Runnables pass this field to playAndFlash, so a row's
     * SoundId only sets the look of its pads in resetRow and never picks the sound.
     */
    int soundId;
    /**
     * Shared by all rows. Its tag is playingResId or idleResId and gates playback in playAndFlash:
     * it is playing while any row holds a mark.
     */
    ImageButton activeButton;
    /**
     * Drawable id written to activeButton as both background and tag once any pad is marked.
     * playAndFlash compares the tag with it before a step may sound.
     */
    int playingResId;
    /**
     * Applied to activeButton as both background and tag on a bind or an unmarking click that
     * leaves no pad marked in any row.
     */
    int idleResId;
    /**
     * Rate handed to SoundPool.play for every hit. The constructor overwrites this default of 1,
     * which is normal speed.
     */
    float playbackRate = 1f;
    /**
     * Base of getStepDelay. bpm * 100 = 20000 is divided by the entered tempo, so changing this
     * field scales every step delay in proportion.
     */
    int bpm = 200;
    /**
     * The marked steps of every row, as position * 32 + step index (0 to 31). Binding draws them
     * again, so marks outlive a rebind, and activeButton turns idle only once this is empty.
     */
    Set<Integer> markedSteps = new HashSet<>();

    /**
     * Each pad's click flips its step here before it flips the pad's tag, so the two stay alike.
     */
    void flipStep(int step) {
        // Set.remove returns false when the key was absent, and the key is then added, so one call
        // flips membership. Key 69 (row 2, step 5) is added on the first click and removed on the
        // second.
        if (!markedSteps.remove(step)) {
            markedSteps.add(step);
        }
    }

    public LoopAdapter(Context context, List<SoundId> loops,
                       SoundPool soundPool, int soundId,
                       ImageButton activeButton,
                       int playingResId,
                       int idleResId,
                       float playbackRate) {
        // Keeps the references without copying them. The shared activeButton and the pool are the
        // same objects the caller holds.
        this.loops = loops;
        this.soundPool = soundPool;
        this.soundId = soundId;
        this.activeButton = activeButton;
        this.playingResId = playingResId;
        this.idleResId = idleResId;
        // playSound reads this on every hit, so the rate given here applies to every row.
        this.playbackRate = playbackRate;
    }

    /**
     * Inflates one row with the parent as a source of layout parameters but without attaching it,
     * because RecyclerView attaches the item view itself.
     */
    @Override
    @NonNull
    public LoopAdapter.LoopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loop, parent, false);
        // Building the holder also starts its step chain (see the end of bindBlinkTasks), so each
        // holder RecyclerView creates adds one more chain to the shared handler, timed from the
        // moment it was created.
        return new LoopViewHolder(itemView);
    }

    /**
     * Each step is posted only by the step before it, and every row's chain posts to the one
     * handler, so removing everything pending on it ends all chains. The 100 ms restore posted by
     * playAndFlash is not removed.
     */
    public void stopLoop() {
        // A null token removes every pending callback and message on this handler, whichever
        // holder posted it. Each chain stops between steps, and the cursor image stays on the last
        // pad that chain lit, since nothing here clears it.
        handler.removeCallbacksAndMessages(null);
    }

    // Delay between two steps for the tempo entered by the user.
    public long getStepDelay(int tempo) {
        // The cast widens bpm * 100 before the division, but the division still truncates: tempo
        // 120 gives 20000 / 120 = 166 ms, and tempo 60 gives 333 ms. A tempo of 0 throws
        // ArithmeticException, and any tempo above 20000 gives 0 ms.
        return (long) (bpm * 100) / tempo;
    }


    /**
     * Rebuilds one row on each bind: the pads are reset, stored marks are drawn again, the idle
     * check runs, and all 32 click listeners are replaced. setOnClickListener drops the listener
     * from the holder's previous bind, so a recycled holder never acts on its old row's clicks.
     * The step chain is not touched here; it keeps running on whatever pads this holder owns.
     */
    @Override
    public void onBindViewHolder(@NonNull LoopViewHolder holder, int position) {
        // Resets all 32 pads of this row to unmarked on every bind; the steps that markedSteps
        // holds for this position are marked again right after. It must run before the listeners
        // are attached and before setIdleIfAllClear, because both read the tags it writes.
        resetRow(holder.loopButton1, holder.loopButton2, holder.loopButton3, holder.loopButton4,
                holder.loopButton5, holder.loopButton6, holder.loopButton7, holder.loopButton8,
                holder.loopButton9, holder.loopButton10, holder.loopButton11, holder.loopButton12,
                holder.loopButton13, holder.loopButton14, holder.loopButton15, holder.loopButton16,
                holder.loopButton17, holder.loopButton18, holder.loopButton19, holder.loopButton20,
                holder.loopButton21, holder.loopButton22, holder.loopButton23, holder.loopButton24,
                holder.loopButton25, holder.loopButton26, holder.loopButton27, holder.loopButton28,
                holder.loopButton29, holder.loopButton30, holder.loopButton31, holder.loopButton32, position);
        // pads() lists the buttons in step order, so the array index here equals the step part of
        // a key. Row 1 step 0 is looked up as key 32.
        ImageButton[] pads = holder.pads();
        for (int step = 0; step < pads.length; step++) {
            // Example: if the set holds key 70, binding position 2 finds it at step 6, 2 * 32 + 6,
            // and marks pads[6], which is loopButton7.
            if (markedSteps.contains(position * 32 + step)) {
                // Background and tag are written together because the listeners and playAndFlash
                // read only the tag, while the user sees only the background.
                pads[step].setBackgroundResource(R.drawable.mark);
                pads[step].setTag(R.drawable.mark);
            }
        }
        // The shared activeButton turns idle here only while no row holds a mark. The first bind
        // also gives activeButton an Integer tag, which the mark branch of each listener below
        // unboxes.
        setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3, holder.loopButton4,
                holder.loopButton5, holder.loopButton6, holder.loopButton7, holder.loopButton8,
                holder.loopButton9, holder.loopButton10, holder.loopButton11, holder.loopButton12,
                holder.loopButton13, holder.loopButton14, holder.loopButton15, holder.loopButton16,
                holder.loopButton17, holder.loopButton18, holder.loopButton19, holder.loopButton20,
                holder.loopButton21, holder.loopButton22, holder.loopButton23, holder.loopButton24,
                holder.loopButton25, holder.loopButton26, holder.loopButton27, holder.loopButton28,
                holder.loopButton29, holder.loopButton30, holder.loopButton31, holder.loopButton32,
                activeButton, idleResId);
        // The pad's tag, not its background, records whether it is marked. Marking turns the
        // shared activeButton to playingResId. Unmarking turns it idle only when no pad of any
        // row is marked.
        holder.loopButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time rather than captured at bind, so the
                // key follows the row this holder shows now. flipStep runs before the tag test:
                // when this was the last mark, markedSteps is already empty by the time
                // setIdleIfAllClear checks it. In the other order the set would still hold the key
                // and activeButton would stay playing.
                flipStep(holder.getAdapterPosition() * 32 + 0);
                // The (int) cast unboxes the Integer tag that resetRow set during bind. A pad
                // tagged R.drawable.mark is unmarked, and any other tag leads to marking.
                if ((int) holder.loopButton1.getTag() == R.drawable.mark) {
                    holder.loopButton1.setBackgroundResource(R.drawable.base);
                    // Unmarking draws R.drawable.base, while resetRow drew the row's own drawable.
                    // The pad keeps this look until the next bind redraws the row.
                    holder.loopButton1.setTag(R.drawable.base);
                    // Only this row's pads are passed. Marks in other rows reach the check only
                    // through markedSteps.isEmpty(), which is why the set must already have lost
                    // this key.
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    // Marking writes background and tag together, so the next pass of this
                    // holder's chain, which reads the tag, sounds this step.
                    holder.loopButton1.setBackgroundResource(R.drawable.mark);
                    holder.loopButton1.setTag(R.drawable.mark);
                    // Marking the first pad of a cleared grid switches the gate from idleResId to
                    // playingResId here. Later marks find the gate already playing and skip the
                    // redraw, so the flash that playAndFlash may be showing is not cut short.
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton2 is step 1: in row 3 its key is 3 * 32 + 1 = 97. Dividing a key by 32
                // gives the row and the remainder gives the step, so no two pads share a key.
                flipStep(holder.getAdapterPosition() * 32 + 1);
                if ((int) holder.loopButton2.getTag() == R.drawable.mark) {
                    holder.loopButton2.setBackgroundResource(R.drawable.base);
                    holder.loopButton2.setTag(R.drawable.base);
                    // Trace: row 3 holds only key 97. Clicking this pad removes 97, the set is
                    // empty, all 32 tags of the row read base, and activeButton turns idle.
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton2.setBackgroundResource(R.drawable.mark);
                    holder.loopButton2.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton3 is step 2; in row 1 the key is 32 + 2 = 34. A second click on the
                // same pad removes 34 again.
                flipStep(holder.getAdapterPosition() * 32 + 2);
                if ((int) holder.loopButton3.getTag() == R.drawable.mark) {
                    holder.loopButton3.setBackgroundResource(R.drawable.base);
                    holder.loopButton3.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton3.setBackgroundResource(R.drawable.mark);
                    holder.loopButton3.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton4 is step 3; in row 5 the key is 5 * 32 + 3 = 163.
                flipStep(holder.getAdapterPosition() * 32 + 3);
                if ((int) holder.loopButton4.getTag() == R.drawable.mark) {
                    holder.loopButton4.setBackgroundResource(R.drawable.base);
                    holder.loopButton4.setTag(R.drawable.base);
                    // If row 0 still holds key 7 when row 5 loses key 163, isEmpty() is false and
                    // activeButton stays playing, although every pad passed here is clear.
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton4.setBackgroundResource(R.drawable.mark);
                    holder.loopButton4.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton5 is step 4; in row 2 the key is 2 * 32 + 4 = 68.
                flipStep(holder.getAdapterPosition() * 32 + 4);
                if ((int) holder.loopButton5.getTag() == R.drawable.mark) {
                    holder.loopButton5.setBackgroundResource(R.drawable.base);
                    holder.loopButton5.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton5.setBackgroundResource(R.drawable.mark);
                    holder.loopButton5.setTag(R.drawable.mark);
                    // Example: on an idle grid, marking row 2 step 4 puts 68 in the set, tags the
                    // pad mark and switches the gate. Every chain then sounds its marked pads, not
                    // just this row's.
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton6 is step 5; in row 7 the key is 7 * 32 + 5 = 229.
                flipStep(holder.getAdapterPosition() * 32 + 5);
                if ((int) holder.loopButton6.getTag() == R.drawable.mark) {
                    holder.loopButton6.setBackgroundResource(R.drawable.base);
                    holder.loopButton6.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton6.setBackgroundResource(R.drawable.mark);
                    holder.loopButton6.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton7 is step 6; in row 4 the key is 4 * 32 + 6 = 134.
                flipStep(holder.getAdapterPosition() * 32 + 6);
                if ((int) holder.loopButton7.getTag() == R.drawable.mark) {
                    holder.loopButton7.setBackgroundResource(R.drawable.base);
                    holder.loopButton7.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton7.setBackgroundResource(R.drawable.mark);
                    holder.loopButton7.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton8 is step 7; in row 0 the key is just 7, the step itself.
                flipStep(holder.getAdapterPosition() * 32 + 7);
                if ((int) holder.loopButton8.getTag() == R.drawable.mark) {
                    holder.loopButton8.setBackgroundResource(R.drawable.base);
                    holder.loopButton8.setTag(R.drawable.base);
                    // A holder rebound to a new row acts on that row here, because both its pads
                    // and getAdapterPosition now belong to it.
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton8.setBackgroundResource(R.drawable.mark);
                    holder.loopButton8.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton9 is step 8; in row 6 the key is 6 * 32 + 8 = 200.
                flipStep(holder.getAdapterPosition() * 32 + 8);
                if ((int) holder.loopButton9.getTag() == R.drawable.mark) {
                    holder.loopButton9.setBackgroundResource(R.drawable.base);
                    holder.loopButton9.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton9.setBackgroundResource(R.drawable.mark);
                    holder.loopButton9.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton10 is step 9; in row 2 the key is 2 * 32 + 9 = 73.
                flipStep(holder.getAdapterPosition() * 32 + 9);
                if ((int) holder.loopButton10.getTag() == R.drawable.mark) {
                    holder.loopButton10.setBackgroundResource(R.drawable.base);
                    holder.loopButton10.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton10.setBackgroundResource(R.drawable.mark);
                    holder.loopButton10.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton11 is step 10; in row 9 the key is 9 * 32 + 10 = 298.
                flipStep(holder.getAdapterPosition() * 32 + 10);
                if ((int) holder.loopButton11.getTag() == R.drawable.mark) {
                    holder.loopButton11.setBackgroundResource(R.drawable.base);
                    holder.loopButton11.setTag(R.drawable.base);
                    // Example: marks at keys 298 and 300 (row 9, steps 10 and 12). Unmarking step
                    // 10 leaves 300 in the set and a mark tag on loopButton13, so both tests keep
                    // activeButton playing.
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton11.setBackgroundResource(R.drawable.mark);
                    holder.loopButton11.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton12 is step 11; in row 1 the key is 32 + 11 = 43.
                flipStep(holder.getAdapterPosition() * 32 + 11);
                if ((int) holder.loopButton12.getTag() == R.drawable.mark) {
                    holder.loopButton12.setBackgroundResource(R.drawable.base);
                    holder.loopButton12.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton12.setBackgroundResource(R.drawable.mark);
                    holder.loopButton12.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton13 is step 12; in row 3 the key is 3 * 32 + 12 = 108.
                flipStep(holder.getAdapterPosition() * 32 + 12);
                if ((int) holder.loopButton13.getTag() == R.drawable.mark) {
                    holder.loopButton13.setBackgroundResource(R.drawable.base);
                    holder.loopButton13.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton13.setBackgroundResource(R.drawable.mark);
                    holder.loopButton13.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton14 is step 13; in row 8 the key is 8 * 32 + 13 = 269.
                flipStep(holder.getAdapterPosition() * 32 + 13);
                if ((int) holder.loopButton14.getTag() == R.drawable.mark) {
                    holder.loopButton14.setBackgroundResource(R.drawable.base);
                    holder.loopButton14.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton14.setBackgroundResource(R.drawable.mark);
                    holder.loopButton14.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton15 is step 14; in row 5 the key is 5 * 32 + 14 = 174.
                flipStep(holder.getAdapterPosition() * 32 + 14);
                if ((int) holder.loopButton15.getTag() == R.drawable.mark) {
                    holder.loopButton15.setBackgroundResource(R.drawable.base);
                    holder.loopButton15.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton15.setBackgroundResource(R.drawable.mark);
                    holder.loopButton15.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton16 is step 15, the last of the first half; in row 10 the key is 10 *
                // 32 + 15 = 335.
                flipStep(holder.getAdapterPosition() * 32 + 15);
                if ((int) holder.loopButton16.getTag() == R.drawable.mark) {
                    holder.loopButton16.setBackgroundResource(R.drawable.base);
                    holder.loopButton16.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton16.setBackgroundResource(R.drawable.mark);
                    holder.loopButton16.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton17 is step 16, the first of the second half; in row 0 the key is 16.
                flipStep(holder.getAdapterPosition() * 32 + 16);
                if ((int) holder.loopButton17.getTag() == R.drawable.mark) {
                    holder.loopButton17.setBackgroundResource(R.drawable.base);
                    holder.loopButton17.setTag(R.drawable.base);
                    // After this click the pad shows R.drawable.base until a bind runs resetRow,
                    // which draws the row's SoundId drawable again while the tag stays base.
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton17.setBackgroundResource(R.drawable.mark);
                    holder.loopButton17.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton18 is step 17; in row 4 the key is 4 * 32 + 17 = 145.
                flipStep(holder.getAdapterPosition() * 32 + 17);
                if ((int) holder.loopButton18.getTag() == R.drawable.mark) {
                    holder.loopButton18.setBackgroundResource(R.drawable.base);
                    holder.loopButton18.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton18.setBackgroundResource(R.drawable.mark);
                    holder.loopButton18.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton19 is step 18; in row 2 the key is 2 * 32 + 18 = 82.
                flipStep(holder.getAdapterPosition() * 32 + 18);
                if ((int) holder.loopButton19.getTag() == R.drawable.mark) {
                    holder.loopButton19.setBackgroundResource(R.drawable.base);
                    holder.loopButton19.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton19.setBackgroundResource(R.drawable.mark);
                    holder.loopButton19.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton20 is step 19; in row 6 the key is 6 * 32 + 19 = 211.
                flipStep(holder.getAdapterPosition() * 32 + 19);
                if ((int) holder.loopButton20.getTag() == R.drawable.mark) {
                    holder.loopButton20.setBackgroundResource(R.drawable.base);
                    holder.loopButton20.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton20.setBackgroundResource(R.drawable.mark);
                    holder.loopButton20.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton21 is step 20; in row 11 the key is 11 * 32 + 20 = 372.
                flipStep(holder.getAdapterPosition() * 32 + 20);
                if ((int) holder.loopButton21.getTag() == R.drawable.mark) {
                    holder.loopButton21.setBackgroundResource(R.drawable.base);
                    holder.loopButton21.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton21.setBackgroundResource(R.drawable.mark);
                    holder.loopButton21.setTag(R.drawable.mark);
                    // The gate test unboxes activeButton's tag, so it reads whatever Integer the
                    // last bind or click wrote: idleResId before the first mark, playingResId
                    // after it.
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton22 is step 21; in row 3 the key is 3 * 32 + 21 = 117.
                flipStep(holder.getAdapterPosition() * 32 + 21);
                if ((int) holder.loopButton22.getTag() == R.drawable.mark) {
                    holder.loopButton22.setBackgroundResource(R.drawable.base);
                    holder.loopButton22.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton22.setBackgroundResource(R.drawable.mark);
                    holder.loopButton22.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton23 is step 22; in row 7 the key is 7 * 32 + 22 = 246.
                flipStep(holder.getAdapterPosition() * 32 + 22);
                if ((int) holder.loopButton23.getTag() == R.drawable.mark) {
                    holder.loopButton23.setBackgroundResource(R.drawable.base);
                    holder.loopButton23.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton23.setBackgroundResource(R.drawable.mark);
                    holder.loopButton23.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton24 is step 23; in row 1 the key is 32 + 23 = 55.
                flipStep(holder.getAdapterPosition() * 32 + 23);
                if ((int) holder.loopButton24.getTag() == R.drawable.mark) {
                    holder.loopButton24.setBackgroundResource(R.drawable.base);
                    holder.loopButton24.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton24.setBackgroundResource(R.drawable.mark);
                    holder.loopButton24.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton25 is step 24; in row 12 the key is 12 * 32 + 24 = 408.
                flipStep(holder.getAdapterPosition() * 32 + 24);
                if ((int) holder.loopButton25.getTag() == R.drawable.mark) {
                    holder.loopButton25.setBackgroundResource(R.drawable.base);
                    holder.loopButton25.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton25.setBackgroundResource(R.drawable.mark);
                    holder.loopButton25.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton26 is step 25; in row 5 the key is 5 * 32 + 25 = 185.
                flipStep(holder.getAdapterPosition() * 32 + 25);
                if ((int) holder.loopButton26.getTag() == R.drawable.mark) {
                    holder.loopButton26.setBackgroundResource(R.drawable.base);
                    holder.loopButton26.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton26.setBackgroundResource(R.drawable.mark);
                    holder.loopButton26.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton27 is step 26; in row 2 the key is 2 * 32 + 26 = 90.
                flipStep(holder.getAdapterPosition() * 32 + 26);
                if ((int) holder.loopButton27.getTag() == R.drawable.mark) {
                    holder.loopButton27.setBackgroundResource(R.drawable.base);
                    holder.loopButton27.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton27.setBackgroundResource(R.drawable.mark);
                    holder.loopButton27.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton28 is step 27; in row 9 the key is 9 * 32 + 27 = 315.
                flipStep(holder.getAdapterPosition() * 32 + 27);
                if ((int) holder.loopButton28.getTag() == R.drawable.mark) {
                    holder.loopButton28.setBackgroundResource(R.drawable.base);
                    holder.loopButton28.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton28.setBackgroundResource(R.drawable.mark);
                    holder.loopButton28.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton29.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton29 is step 28; in row 4 the key is 4 * 32 + 28 = 156.
                flipStep(holder.getAdapterPosition() * 32 + 28);
                if ((int) holder.loopButton29.getTag() == R.drawable.mark) {
                    holder.loopButton29.setBackgroundResource(R.drawable.base);
                    holder.loopButton29.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton29.setBackgroundResource(R.drawable.mark);
                    holder.loopButton29.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton30 is step 29; in row 8 the key is 8 * 32 + 29 = 285.
                flipStep(holder.getAdapterPosition() * 32 + 29);
                if ((int) holder.loopButton30.getTag() == R.drawable.mark) {
                    holder.loopButton30.setBackgroundResource(R.drawable.base);
                    holder.loopButton30.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton30.setBackgroundResource(R.drawable.mark);
                    holder.loopButton30.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton31 is step 30; in row 6 the key is 6 * 32 + 30 = 222.
                flipStep(holder.getAdapterPosition() * 32 + 30);
                if ((int) holder.loopButton31.getTag() == R.drawable.mark) {
                    holder.loopButton31.setBackgroundResource(R.drawable.base);
                    holder.loopButton31.setTag(R.drawable.base);
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton31.setBackgroundResource(R.drawable.mark);
                    holder.loopButton31.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
        holder.loopButton32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loopButton32 is step 31, the highest step, so row 0 ends at key 31 and row 1
                // begins at key 32 with no overlap.
                flipStep(holder.getAdapterPosition() * 32 + 31);
                if ((int) holder.loopButton32.getTag() == R.drawable.mark) {
                    holder.loopButton32.setBackgroundResource(R.drawable.base);
                    holder.loopButton32.setTag(R.drawable.base);
                    // The last pad's unmark runs the same whole-grid test as the other 31, so
                    // activeButton can turn idle from any pad whose mark was the last one left.
                    setIdleIfAllClear(holder.loopButton1, holder.loopButton2, holder.loopButton3,
                            holder.loopButton4, holder.loopButton5, holder.loopButton6, holder.loopButton7,
                            holder.loopButton8, holder.loopButton9, holder.loopButton10, holder.loopButton11,
                            holder.loopButton12, holder.loopButton13, holder.loopButton14, holder.loopButton15,
                            holder.loopButton16, holder.loopButton17, holder.loopButton18, holder.loopButton19,
                            holder.loopButton20, holder.loopButton21, holder.loopButton22, holder.loopButton23,
                            holder.loopButton24, holder.loopButton25, holder.loopButton26, holder.loopButton27,
                            holder.loopButton28, holder.loopButton29, holder.loopButton30, holder.loopButton31,
                            holder.loopButton32, activeButton, idleResId);
                } else {
                    holder.loopButton32.setBackgroundResource(R.drawable.mark);
                    holder.loopButton32.setTag(R.drawable.mark);
                    if ((int) activeButton.getTag() != playingResId) {
                        activeButton.setBackgroundResource(playingResId);
                        activeButton.setTag(playingResId);
                    }
                }
            }
        });
    }




    /**
     * Shared by the step chains of all rows. The adapter is built on the UI thread, so every step
     * runs there and may touch the pads.
     */
    Handler handler = new Handler();
    /**
     * Counts rows straight from the shared list, so any change to it needs a notify call. setLoops
     * makes one after refilling the list.
     */
    @Override
    public int getItemCount() {
        return loops.size();
    }

    /**
     * The parameters shadow the fields of the same names, and the callers in this class pass those
     * fields. Both channel volumes are 1, priority is 0 and the loop count is 0, so each hit plays
     * once at playbackRate.
     */
    public void playSound (SoundPool soundPool, int soundId) {
        soundPool.play(soundId, 1, 1, 0, 0, playbackRate);
    }

    /**
     * resId is the pad's tag, not a sound id. A step sounds and flashes activeButton only when
     * that tag is R.drawable.mark and activeButton holds playingResId. Otherwise the step passes
     * silently and leaves activeButton alone.
     */
    public void playAndFlash(int resId, SoundPool soundPool, int soundId) {
        // && stops at the first false test, so activeButton's tag is unboxed only for marked pads.
        // An unmarked step never reads it.
        if ((resId == R.drawable.mark) && ((int) activeButton.getTag() == playingResId) ) {
            playSound(soundPool, soundId);
            // The white background marks one hit, and the tag is left unchanged so the restore
            // below can read the state from it.
            activeButton.setBackgroundResource(R.color.colorWhite);
            // This is a fresh Handler, not the shared handler field, so stopLoop does not cancel
            // the restore; 100 ms later the button shows the state its tag holds then, even after
            // the loop has stopped. When the step delay is under 100 ms (tempo above 200, since
            // 20000 / 201 = 99), flashes overlap. An earlier restore can then end a later flash
            // early.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The tag is read when the restore runs, not when the flash began. If the last
                    // mark was cleared within those 100 ms, the button comes back showing
                    // idleResId.
                    activeButton.setBackgroundResource((int) activeButton.getTag());

                }
            }, 100);
        }
    }

    /**
     * Sets activeButton to idleResId only when all 32 pads passed in carry the R.drawable.base tag
     * and no other row holds a mark in markedSteps; otherwise it changes nothing. It never sets
     * the playing state.
     */
    public void setIdleIfAllClear (ImageButton loopButton1, ImageButton loopButton2, ImageButton loopButton3,
                                               ImageButton loopButton4, ImageButton loopButton5, ImageButton loopButton6,
                                               ImageButton loopButton7, ImageButton loopButton8, ImageButton loopButton9,
                                               ImageButton loopButton10, ImageButton loopButton11, ImageButton loopButton12,
                                               ImageButton loopButton13, ImageButton loopButton14, ImageButton loopButton15,
                                               ImageButton loopButton16, ImageButton loopButton17, ImageButton loopButton18,
                                               ImageButton loopButton19, ImageButton loopButton20, ImageButton loopButton21,
                                               ImageButton loopButton22, ImageButton loopButton23, ImageButton loopButton24,
                                               ImageButton loopButton25, ImageButton loopButton26, ImageButton loopButton27,
                                               ImageButton loopButton28, ImageButton loopButton29, ImageButton loopButton30,
                                               ImageButton loopButton31, ImageButton loopButton32, ImageButton activeButton,
                                               int idleResId) {
        // Each tag below is unboxed before it is compared, so every pad passed in must already
        // hold an Integer tag, as resetRow gives each one during bind.
        int unmarkedTag = R.drawable.base;
        // Boxed flags: each is true when that pad's tag equals R.drawable.base. A pad tagged
        // R.drawable.mark, or with any other Integer tag, gives false.
        Boolean loop1 = (int) loopButton1.getTag() == unmarkedTag;
        Boolean loop2 = (int) loopButton2.getTag() == unmarkedTag;
        Boolean loop3 = (int) loopButton3.getTag() == unmarkedTag;
        Boolean loop4 = (int) loopButton4.getTag() == unmarkedTag;
        Boolean loop5 = (int) loopButton5.getTag() == unmarkedTag;
        Boolean loop6 = (int) loopButton6.getTag() == unmarkedTag;
        Boolean loop7 = (int) loopButton7.getTag() == unmarkedTag;
        Boolean loop8 = (int) loopButton8.getTag() == unmarkedTag;
        Boolean loop9 = (int) loopButton9.getTag() == unmarkedTag;
        Boolean loop10 = (int) loopButton10.getTag() == unmarkedTag;
        Boolean loop11 = (int) loopButton11.getTag() == unmarkedTag;
        Boolean loop12 = (int) loopButton12.getTag() == unmarkedTag;
        Boolean loop13 = (int) loopButton13.getTag() == unmarkedTag;
        Boolean loop14 = (int) loopButton14.getTag() == unmarkedTag;
        Boolean loop15 = (int) loopButton15.getTag() == unmarkedTag;
        Boolean loop16 = (int) loopButton16.getTag() == unmarkedTag;
        Boolean loop17 = (int) loopButton17.getTag() == unmarkedTag;
        Boolean loop18 = (int) loopButton18.getTag() == unmarkedTag;
        Boolean loop19 = (int) loopButton19.getTag() == unmarkedTag;
        Boolean loop20 = (int) loopButton20.getTag() == unmarkedTag;
        Boolean loop21 = (int) loopButton21.getTag() == unmarkedTag;
        Boolean loop22 = (int) loopButton22.getTag() == unmarkedTag;
        Boolean loop23 = (int) loopButton23.getTag() == unmarkedTag;
        Boolean loop24 = (int) loopButton24.getTag() == unmarkedTag;
        Boolean loop25 = (int) loopButton25.getTag() == unmarkedTag;
        Boolean loop26 = (int) loopButton26.getTag() == unmarkedTag;
        Boolean loop27 = (int) loopButton27.getTag() == unmarkedTag;
        Boolean loop28 = (int) loopButton28.getTag() == unmarkedTag;
        Boolean loop29 = (int) loopButton29.getTag() == unmarkedTag;
        Boolean loop30 = (int) loopButton30.getTag() == unmarkedTag;
        Boolean loop31 = (int) loopButton31.getTag() == unmarkedTag;
        Boolean loop32 = (int) loopButton32.getTag() == unmarkedTag;
        // Every one of the 32 pads must be unmarked. A single marked pad leaves activeButton as it
        // is.
        if (
                loop1 == true &&
                loop2 == true &&
                loop3 == true &&
                loop4 == true &&
                loop5 == true &&
                loop6 == true &&
                loop7 == true &&
                loop8 == true &&
                loop9 == true &&
                loop10 == true &&
                loop11 == true &&
                loop12 == true &&
                loop13 == true &&
                loop14 == true &&
                loop15 == true &&
                loop16 == true &&
                loop17 == true &&
                loop18 == true &&
                loop19 == true &&
                loop20 == true &&
                loop21 == true &&
                loop22 == true &&
                loop23 == true &&
                loop24 == true &&
                loop25 == true &&
                loop26 == true &&
                loop27 == true &&
                loop28 == true &&
                loop29 == true &&
                loop30 == true &&
                loop31 == true &&
                loop32 == true &&
                markedSteps.isEmpty()
                ) {
            // Background and tag are written together, so the restore in playAndFlash and the gate
            // test in each listener see the same idle state.
            activeButton.setBackgroundResource(idleResId);
            activeButton.setTag(idleResId);
        }
    }

    /**
     * Called by onBindViewHolder with the bound position. loops.get(position) is evaluated for
     * each pad, and an out-of-range position throws IndexOutOfBoundsException at the first pad,
     * before any pad changes.
     */
    public void resetRow(ImageButton loopButton1, ImageButton loopButton2, ImageButton loopButton3, ImageButton loopButton4,
                                               ImageButton loopButton5, ImageButton loopButton6, ImageButton loopButton7, ImageButton loopButton8,
                                               ImageButton loopButton9, ImageButton loopButton10, ImageButton loopButton11, ImageButton loopButton12,
                                               ImageButton loopButton13, ImageButton loopButton14, ImageButton loopButton15, ImageButton loopButton16,
                                               ImageButton loopButton17, ImageButton loopButton18, ImageButton loopButton19, ImageButton loopButton20,
                                               ImageButton loopButton21, ImageButton loopButton22, ImageButton loopButton23, ImageButton loopButton24,
                                               ImageButton loopButton25, ImageButton loopButton26, ImageButton loopButton27, ImageButton loopButton28,
                                               ImageButton loopButton29, ImageButton loopButton30, ImageButton loopButton31, ImageButton loopButton32,
                                               int position) {
        // The row's SoundId id becomes the pad's background while the tag says R.drawable.base, so
        // the pad wears its row's look but counts as unmarked. The image layer that holds the
        // cursor is not touched, so a recycled holder keeps its cursor where its chain left it.
        loopButton1.setBackgroundResource(loops.get(position).getId()); loopButton1.setTag(R.drawable.base);
        loopButton2.setBackgroundResource(loops.get(position).getId()); loopButton2.setTag(R.drawable.base);
        loopButton3.setBackgroundResource(loops.get(position).getId()); loopButton3.setTag(R.drawable.base);
        loopButton4.setBackgroundResource(loops.get(position).getId()); loopButton4.setTag(R.drawable.base);
        loopButton5.setBackgroundResource(loops.get(position).getId()); loopButton5.setTag(R.drawable.base);
        loopButton6.setBackgroundResource(loops.get(position).getId()); loopButton6.setTag(R.drawable.base);
        loopButton7.setBackgroundResource(loops.get(position).getId()); loopButton7.setTag(R.drawable.base);
        loopButton8.setBackgroundResource(loops.get(position).getId()); loopButton8.setTag(R.drawable.base);
        loopButton9.setBackgroundResource(loops.get(position).getId()); loopButton9.setTag(R.drawable.base);
        loopButton10.setBackgroundResource(loops.get(position).getId()); loopButton10.setTag(R.drawable.base);
        loopButton11.setBackgroundResource(loops.get(position).getId()); loopButton11.setTag(R.drawable.base);
        loopButton12.setBackgroundResource(loops.get(position).getId()); loopButton12.setTag(R.drawable.base);
        loopButton13.setBackgroundResource(loops.get(position).getId()); loopButton13.setTag(R.drawable.base);
        loopButton14.setBackgroundResource(loops.get(position).getId()); loopButton14.setTag(R.drawable.base);
        loopButton15.setBackgroundResource(loops.get(position).getId()); loopButton15.setTag(R.drawable.base);
        loopButton16.setBackgroundResource(loops.get(position).getId()); loopButton16.setTag(R.drawable.base);
        loopButton17.setBackgroundResource(loops.get(position).getId()); loopButton17.setTag(R.drawable.base);
        loopButton18.setBackgroundResource(loops.get(position).getId()); loopButton18.setTag(R.drawable.base);
        loopButton19.setBackgroundResource(loops.get(position).getId()); loopButton19.setTag(R.drawable.base);
        loopButton20.setBackgroundResource(loops.get(position).getId()); loopButton20.setTag(R.drawable.base);
        loopButton21.setBackgroundResource(loops.get(position).getId()); loopButton21.setTag(R.drawable.base);
        loopButton22.setBackgroundResource(loops.get(position).getId()); loopButton22.setTag(R.drawable.base);
        loopButton23.setBackgroundResource(loops.get(position).getId()); loopButton23.setTag(R.drawable.base);
        loopButton24.setBackgroundResource(loops.get(position).getId()); loopButton24.setTag(R.drawable.base);
        loopButton25.setBackgroundResource(loops.get(position).getId()); loopButton25.setTag(R.drawable.base);
        loopButton26.setBackgroundResource(loops.get(position).getId()); loopButton26.setTag(R.drawable.base);
        loopButton27.setBackgroundResource(loops.get(position).getId()); loopButton27.setTag(R.drawable.base);
        loopButton28.setBackgroundResource(loops.get(position).getId()); loopButton28.setTag(R.drawable.base);
        loopButton29.setBackgroundResource(loops.get(position).getId()); loopButton29.setTag(R.drawable.base);
        loopButton30.setBackgroundResource(loops.get(position).getId()); loopButton30.setTag(R.drawable.base);
        loopButton31.setBackgroundResource(loops.get(position).getId()); loopButton31.setTag(R.drawable.base);
        loopButton32.setBackgroundResource(loops.get(position).getId()); loopButton32.setTag(R.drawable.base);
    }

    /**
     * Rebinding every row keeps the marks that markedSteps holds for each position. The argument
     * must not be the same list object this adapter already holds: clear() would empty it before
     * addAll() copies from it, leaving zero rows.
     */
    public void setLoops(List<SoundId> loops) {
        this.loops.clear();
        this.loops.addAll(loops);
        // notifyDataSetChanged rebinds every row. Because marks are keyed by position, a position
        // with stored keys comes back marked even if the SoundId now at that position differs.
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so its Runnables reach the adapter's handler, soundPool, soundId,
     * playAndFlash and getStepDelay. One holder owns 32 pads and the 32-step chain that walks
     * them. Rebinding changes which row those pads show but leaves the chain's timing and cursor
     * as they were.
     */
    public class LoopViewHolder extends RecyclerView.ViewHolder {
        /**
         * The pads in step order: loopButtonN is step N - 1 in markedSteps keys and in pads().
         */
        ImageButton loopButton1, loopButton2, loopButton3, loopButton4, loopButton5, loopButton6, loopButton7, loopButton8;
        ImageButton loopButton9, loopButton10, loopButton11, loopButton12, loopButton13, loopButton14, loopButton15, loopButton16;
        ImageButton loopButton17, loopButton18, loopButton19, loopButton20, loopButton21, loopButton22, loopButton23, loopButton24;
        ImageButton loopButton25, loopButton26, loopButton27, loopButton28, loopButton29, loopButton30, loopButton31, loopButton32;
        /**
         * Each row has its own set of step fields, so its chain steps through its own pads.
         */
        Runnable blinkStep1, blinkStep2, blinkStep3, blinkStep4, blinkStep5, blinkStep6, blinkStep7, blinkStep8;
        /**
         * blinkStepN lights loopButtonN and posts blinkStepN+1.
         */
        Runnable blinkStep9, blinkStep10, blinkStep11, blinkStep12, blinkStep13, blinkStep14, blinkStep15, blinkStep16;
        Runnable blinkStep17, blinkStep18, blinkStep19, blinkStep20, blinkStep21, blinkStep22, blinkStep23, blinkStep24;
        /**
         * blinkStep32 closes the ring by posting blinkStep1 again.
         */
        Runnable blinkStep25, blinkStep26, blinkStep27, blinkStep28, blinkStep29, blinkStep30, blinkStep31, blinkStep32;

        /**
         * The 32 pads in step order.
         */
        ImageButton[] pads() {
            // A fresh array on each call. onBindViewHolder uses it only to reach a pad by its step
            // index.
            return new ImageButton[]{loopButton1, loopButton2, loopButton3, loopButton4, loopButton5, loopButton6, loopButton7, loopButton8,
                    loopButton9, loopButton10, loopButton11, loopButton12, loopButton13, loopButton14, loopButton15, loopButton16,
                    loopButton17, loopButton18, loopButton19, loopButton20, loopButton21, loopButton22, loopButton23, loopButton24,
                    loopButton25, loopButton26, loopButton27, loopButton28, loopButton29, loopButton30, loopButton31, loopButton32};
        }

        /**
         * Looks up the pads, then builds and starts the chain in one go, so the first step is
         * already posted before this holder is bound.
         */
        public LoopViewHolder(View itemView) {
            super(itemView);

            // R.layout.item_loop must hold ImageButtons with ids ibtnLoop1 to ibtnLoop32. If an id
            // is not found, the field stays null and the next bind throws NullPointerException. A
            // view of another type throws ClassCastException on assignment.
            loopButton1 = itemView.findViewById(R.id.ibtnLoop1);
            // The lookups differ only in id; each loopButtonN takes ibtnLoopN from this row's own
            // view, so every holder has its own 32 buttons.
            loopButton2 = itemView.findViewById(R.id.ibtnLoop2);
            loopButton3 = itemView.findViewById(R.id.ibtnLoop3);
            loopButton4 = itemView.findViewById(R.id.ibtnLoop4);
            loopButton5 = itemView.findViewById(R.id.ibtnLoop5);
            loopButton6 = itemView.findViewById(R.id.ibtnLoop6);
            loopButton7 = itemView.findViewById(R.id.ibtnLoop7);
            loopButton8 = itemView.findViewById(R.id.ibtnLoop8);
            loopButton9 = itemView.findViewById(R.id.ibtnLoop9);
            loopButton10 = itemView.findViewById(R.id.ibtnLoop10);
            loopButton11 = itemView.findViewById(R.id.ibtnLoop11);
            loopButton12 = itemView.findViewById(R.id.ibtnLoop12);
            loopButton13 = itemView.findViewById(R.id.ibtnLoop13);
            loopButton14 = itemView.findViewById(R.id.ibtnLoop14);
            loopButton15 = itemView.findViewById(R.id.ibtnLoop15);
            loopButton16 = itemView.findViewById(R.id.ibtnLoop16);
            loopButton17 = itemView.findViewById(R.id.ibtnLoop17);
            loopButton18 = itemView.findViewById(R.id.ibtnLoop18);
            loopButton19 = itemView.findViewById(R.id.ibtnLoop19);
            loopButton20 = itemView.findViewById(R.id.ibtnLoop20);
            loopButton21 = itemView.findViewById(R.id.ibtnLoop21);
            loopButton22 = itemView.findViewById(R.id.ibtnLoop22);
            loopButton23 = itemView.findViewById(R.id.ibtnLoop23);
            loopButton24 = itemView.findViewById(R.id.ibtnLoop24);
            loopButton25 = itemView.findViewById(R.id.ibtnLoop25);
            loopButton26 = itemView.findViewById(R.id.ibtnLoop26);
            loopButton27 = itemView.findViewById(R.id.ibtnLoop27);
            loopButton28 = itemView.findViewById(R.id.ibtnLoop28);
            loopButton29 = itemView.findViewById(R.id.ibtnLoop29);
            loopButton30 = itemView.findViewById(R.id.ibtnLoop30);
            loopButton31 = itemView.findViewById(R.id.ibtnLoop31);
            loopButton32 = itemView.findViewById(R.id.ibtnLoop32);

            // Passing the fields as parameters lets the Runnables capture them as effectively
            // final locals. They are the same button objects as the fields.
            bindBlinkTasks(loopButton1, loopButton2, loopButton3, loopButton4, loopButton5, loopButton6, loopButton7, loopButton8,
                    loopButton9, loopButton10, loopButton11, loopButton12, loopButton13, loopButton14, loopButton15, loopButton16,
                    loopButton17, loopButton18, loopButton19, loopButton20, loopButton21, loopButton22, loopButton23, loopButton24,
                    loopButton25, loopButton26, loopButton27, loopButton28, loopButton29, loopButton30, loopButton31, loopButton32);
        }


        // Each step moves the cursor to the next pad, plays it if marked and schedules the following step;
        // the last step wraps around to the first.
        public void bindBlinkTasks(ImageButton loopButton1, ImageButton loopButton2, ImageButton loopButton3, ImageButton loopButton4,
                                   ImageButton loopButton5, ImageButton loopButton6, ImageButton loopButton7, ImageButton loopButton8,
                                   ImageButton loopButton9, ImageButton loopButton10, ImageButton loopButton11, ImageButton loopButton12,
                                   ImageButton loopButton13, ImageButton loopButton14, ImageButton loopButton15, ImageButton loopButton16,
                                   ImageButton loopButton17, ImageButton loopButton18, ImageButton loopButton19, ImageButton loopButton20,
                                   ImageButton loopButton21, ImageButton loopButton22, ImageButton loopButton23, ImageButton loopButton24,
                                   ImageButton loopButton25, ImageButton loopButton26, ImageButton loopButton27, ImageButton loopButton28,
                                   ImageButton loopButton29, ImageButton loopButton30, ImageButton loopButton31, ImageButton loopButton32) {
            // The cursor is drawn on the image layer with setImageResource, while marks live in
            // the background and the tag. Moving the cursor therefore never alters a pad's marked
            // state or what setIdleIfAllClear sees.
            blinkStep1 = new Runnable() {
                @Override
                public void run() {
                    // Clears pad 32, the cursor's previous place. On the first run of a new chain
                    // no cursor has been drawn there yet, so this only blanks an empty image.
                    loopButton32.setImageResource(android.R.color.transparent);
                    // The cursor goes on the image layer, above the background that shows the
                    // mark, so a marked pad under the cursor still shows its mark behind it.
                    loopButton1.setImageResource(R.drawable.move);
                    // Unboxes this pad's tag, so the row must have been bound, with resetRow
                    // writing the tags, before the first step delay after construction ends.
                    playAndFlash((int) loopButton1.getTag(), soundPool, soundId);
                    // blinkStep2 is still null when this Runnable is built. The field is read only
                    // when the Runnable runs, by which time all 32 are set. The tempo is read
                    // again at each step, so an edited value takes effect from the next delay.
                    handler.postDelayed(blinkStep2, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep2 = new Runnable() {
                @Override
                public void run() {
                    // Clearing pad 1 before lighting pad 2 makes the cursor move instead of
                    // leaving a trail.
                    loopButton1.setImageResource(android.R.color.transparent);
                    loopButton2.setImageResource(R.drawable.move);
                    // An unmarked pad passes R.drawable.base, which fails the first test in
                    // playAndFlash, so the step is silent.
                    playAndFlash((int) loopButton2.getTag(), soundPool, soundId);
                    // At tempo 90 this waits 20000 / 90 = 222 ms, truncated from 222.2.
                    handler.postDelayed(blinkStep3, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep3 = new Runnable() {
                @Override
                public void run() {
                    loopButton2.setImageResource(android.R.color.transparent);
                    loopButton3.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton3.getTag(), soundPool, soundId);
                    // At tempo 100 the wait is 200 ms, so one pass over all 32 pads takes 32 * 200
                    // = 6400 ms.
                    handler.postDelayed(blinkStep4, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep4 = new Runnable() {
                @Override
                public void run() {
                    loopButton3.setImageResource(android.R.color.transparent);
                    loopButton4.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton4.getTag(), soundPool, soundId);
                    // At tempo 110 the wait is 181 ms; integer division drops the 0.8.
                    handler.postDelayed(blinkStep5, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep5 = new Runnable() {
                @Override
                public void run() {
                    loopButton4.setImageResource(android.R.color.transparent);
                    loopButton5.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton5.getTag(), soundPool, soundId);
                    // At tempo 120 the wait is 166 ms, and a full pass takes 32 * 166 = 5312 ms.
                    handler.postDelayed(blinkStep6, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep6 = new Runnable() {
                @Override
                public void run() {
                    loopButton5.setImageResource(android.R.color.transparent);
                    loopButton6.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton6.getTag(), soundPool, soundId);
                    // If the tempo text changes from 120 to 130 while step 6 is pending, this call
                    // already waits 20000 / 130 = 153 ms.
                    handler.postDelayed(blinkStep7, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep7 = new Runnable() {
                @Override
                public void run() {
                    loopButton6.setImageResource(android.R.color.transparent);
                    loopButton7.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton7.getTag(), soundPool, soundId);
                    // The delay counts from this call, after the sound and the redraws, so the
                    // time each step takes adds to the period. At tempo 140 the nominal wait is
                    // 142 ms.
                    handler.postDelayed(blinkStep8, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep8 = new Runnable() {
                @Override
                public void run() {
                    loopButton7.setImageResource(android.R.color.transparent);
                    loopButton8.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton8.getTag(), soundPool, soundId);
                    // At tempo 150 the wait is 133 ms.
                    handler.postDelayed(blinkStep9, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep9 = new Runnable() {
                @Override
                public void run() {
                    loopButton8.setImageResource(android.R.color.transparent);
                    loopButton9.setImageResource(R.drawable.move);
                    // Whether a hit is heard here depends on both this pad's tag and
                    // activeButton's state at this moment, not at the time the pad was marked.
                    playAndFlash((int) loopButton9.getTag(), soundPool, soundId);
                    // At tempo 160 the wait is 125 ms, half the 250 ms of tempo 80.
                    handler.postDelayed(blinkStep10, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep10 = new Runnable() {
                @Override
                public void run() {
                    loopButton9.setImageResource(android.R.color.transparent);
                    loopButton10.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton10.getTag(), soundPool, soundId);
                    // Integer.parseInt throws NumberFormatException on text that is not a whole
                    // number. It is thrown from this Runnable on the handler's thread before the
                    // next step is posted.
                    handler.postDelayed(blinkStep11, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep11 = new Runnable() {
                @Override
                public void run() {
                    loopButton10.setImageResource(android.R.color.transparent);
                    loopButton11.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton11.getTag(), soundPool, soundId);
                    // At tempo 180 the wait is 111 ms.
                    handler.postDelayed(blinkStep12, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep12 = new Runnable() {
                @Override
                public void run() {
                    loopButton11.setImageResource(android.R.color.transparent);
                    loopButton12.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton12.getTag(), soundPool, soundId);
                    // At tempo 190 the wait is 105 ms, still longer than the 100 ms flash.
                    handler.postDelayed(blinkStep13, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep13 = new Runnable() {
                @Override
                public void run() {
                    loopButton12.setImageResource(android.R.color.transparent);
                    loopButton13.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton13.getTag(), soundPool, soundId);
                    // At tempo 200 the wait is exactly 100 ms, so a flash restores just as the
                    // next step can start.
                    handler.postDelayed(blinkStep14, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep14 = new Runnable() {
                @Override
                public void run() {
                    loopButton13.setImageResource(android.R.color.transparent);
                    loopButton14.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton14.getTag(), soundPool, soundId);
                    // At tempo 210 the wait is 95 ms, so the next step comes 5 ms before this
                    // step's restore.
                    handler.postDelayed(blinkStep15, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep15 = new Runnable() {
                @Override
                public void run() {
                    loopButton14.setImageResource(android.R.color.transparent);
                    loopButton15.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton15.getTag(), soundPool, soundId);
                    // At tempo 240 the wait is 83 ms.
                    handler.postDelayed(blinkStep16, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep16 = new Runnable() {
                @Override
                public void run() {
                    loopButton15.setImageResource(android.R.color.transparent);
                    loopButton16.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton16.getTag(), soundPool, soundId);
                    // At tempo 80 the wait is 250 ms, and 32 steps take 8000 ms.
                    handler.postDelayed(blinkStep17, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep17 = new Runnable() {
                @Override
                public void run() {
                    loopButton16.setImageResource(android.R.color.transparent);
                    loopButton17.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton17.getTag(), soundPool, soundId);
                    // At tempo 75 the wait is 266 ms, truncated from 266.7.
                    handler.postDelayed(blinkStep18, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep18 = new Runnable() {
                @Override
                public void run() {
                    loopButton17.setImageResource(android.R.color.transparent);
                    loopButton18.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton18.getTag(), soundPool, soundId);
                    // At tempo 70 the wait is 285 ms.
                    handler.postDelayed(blinkStep19, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep19 = new Runnable() {
                @Override
                public void run() {
                    loopButton18.setImageResource(android.R.color.transparent);
                    loopButton19.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton19.getTag(), soundPool, soundId);
                    // At tempo 60 the wait is 333 ms, and a full pass takes 32 * 333 = 10656 ms.
                    handler.postDelayed(blinkStep20, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep20 = new Runnable() {
                @Override
                public void run() {
                    loopButton19.setImageResource(android.R.color.transparent);
                    loopButton20.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton20.getTag(), soundPool, soundId);
                    // At tempo 50 the wait is 400 ms.
                    handler.postDelayed(blinkStep21, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep21 = new Runnable() {
                @Override
                public void run() {
                    loopButton20.setImageResource(android.R.color.transparent);
                    loopButton21.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton21.getTag(), soundPool, soundId);
                    // At tempo 45 the wait is 444 ms.
                    handler.postDelayed(blinkStep22, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep22 = new Runnable() {
                @Override
                public void run() {
                    loopButton21.setImageResource(android.R.color.transparent);
                    loopButton22.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton22.getTag(), soundPool, soundId);
                    // At tempo 40 the wait is 500 ms, two steps per second.
                    handler.postDelayed(blinkStep23, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep23 = new Runnable() {
                @Override
                public void run() {
                    loopButton22.setImageResource(android.R.color.transparent);
                    loopButton23.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton23.getTag(), soundPool, soundId);
                    // At tempo 30 the wait is 666 ms.
                    handler.postDelayed(blinkStep24, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep24 = new Runnable() {
                @Override
                public void run() {
                    loopButton23.setImageResource(android.R.color.transparent);
                    loopButton24.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton24.getTag(), soundPool, soundId);
                    // At tempo 25 the wait is 800 ms.
                    handler.postDelayed(blinkStep25, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep25 = new Runnable() {
                @Override
                public void run() {
                    loopButton24.setImageResource(android.R.color.transparent);
                    loopButton25.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton25.getTag(), soundPool, soundId);
                    // At tempo 20 the wait is 1000 ms, one step per second and 32 s per pass.
                    handler.postDelayed(blinkStep26, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep26 = new Runnable() {
                @Override
                public void run() {
                    loopButton25.setImageResource(android.R.color.transparent);
                    loopButton26.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton26.getTag(), soundPool, soundId);
                    // At tempo 16 the wait is 1250 ms.
                    handler.postDelayed(blinkStep27, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep27 = new Runnable() {
                @Override
                public void run() {
                    loopButton26.setImageResource(android.R.color.transparent);
                    loopButton27.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton27.getTag(), soundPool, soundId);
                    // At tempo 12 the wait is 1666 ms.
                    handler.postDelayed(blinkStep28, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep28 = new Runnable() {
                @Override
                public void run() {
                    loopButton27.setImageResource(android.R.color.transparent);
                    loopButton28.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton28.getTag(), soundPool, soundId);
                    // At tempo 10 the wait is 2000 ms.
                    handler.postDelayed(blinkStep29, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep29 = new Runnable() {
                @Override
                public void run() {
                    loopButton28.setImageResource(android.R.color.transparent);
                    loopButton29.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton29.getTag(), soundPool, soundId);
                    // At tempo 8 the wait is 2500 ms.
                    handler.postDelayed(blinkStep30, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep30 = new Runnable() {
                @Override
                public void run() {
                    loopButton29.setImageResource(android.R.color.transparent);
                    loopButton30.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton30.getTag(), soundPool, soundId);
                    // At tempo 5 the wait is 4000 ms.
                    handler.postDelayed(blinkStep31, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            blinkStep31 = new Runnable() {
                @Override
                public void run() {
                    loopButton30.setImageResource(android.R.color.transparent);
                    loopButton31.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton31.getTag(), soundPool, soundId);
                    // blinkStep32 is assigned after this Runnable, which is fine because the field
                    // is read only when this runs. At tempo 4 the wait is 5000 ms.
                    handler.postDelayed(blinkStep32, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            // Each step finds the next step in this holder's fields when it runs, so the chain
            // stays on this row's pads.
            blinkStep32 = new Runnable() {
                @Override
                public void run() {
                    // Pad 31 is cleared here; pad 32's own cursor is cleared by blinkStep1 on the
                    // next pass.
                    loopButton31.setImageResource(android.R.color.transparent);
                    loopButton32.setImageResource(R.drawable.move);
                    playAndFlash((int) loopButton32.getTag(), soundPool, soundId);
                    // Posting blinkStep1 wraps the chain to the first pad. Tempo 1 gives the
                    // longest wait of any positive tempo, 20000 ms.
                    handler.postDelayed(blinkStep1, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
                }
            };
            // Starts this holder's chain, reading the tempo text at construction, so that text
            // must already hold a whole number. The first step runs one step delay later. Apart
            // from blinkStep32, only this line posts blinkStep1.
            handler.postDelayed(blinkStep1, getStepDelay(Integer.parseInt(LoopActivity.tempoText.getText().toString())));
        }
    }
}
