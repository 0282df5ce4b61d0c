/*
 * Checks previews through real row clicks in each list. A click starts a MediaPlayer and shows
 * that row's indicator. A click on a second row ends the first player and moves the indicator. The
 * end of the clip hides every indicator, and changing page stops playback. Robolectric's media
 * shadow is set up before the activity starts, so every clip reports a fixed length and each
 * player the app creates is captured in a field, and the test then lets that length pass on the
 * fake clock.
 */
package com.solrelio.ringtone2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Previews through real row clicks. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * Every clip reports this length. idle(CLIP_MILLIS) moves the clock 5100 ms, past the clip's
     * end.
     */
    private static final int CLIP_MILLIS = 5000;

    private NewRingtoneListActivity activity;
    /**
     * The most recently created player, set by the create listener; each new preview replaces it.
     */
    private MediaPlayer player;

    @Before
    public void start() {
        // The host's part: Robolectric plays a clip only when it is told the clip's media info.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(CLIP_MILLIS, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        activity = Robolectric.buildActivity(NewRingtoneListActivity.class).setup().get();
        idle(0);
    }

    @Test
    public void ringtoneRowPlaysWithIndicatorUntilClipEnds() {
        // Ringtone rows are clicked on r1 and show indicator1.
        previewOnPage(R.id.recycler, R.id.r1, R.id.indicator1);
    }

    @Test
    public void notificationRowPlaysWithIndicatorUntilClipEnds() {
        NewRingtoneListActivity.viewPager.setCurrentItem(1);
        idle(0);
        // Notification rows are clicked on r3 and show indicator2. These ids differ from those on
        // the ringtone page.
        previewOnPage(R.id.recyclernoti, R.id.r3, R.id.indicator2);
    }

    @Test
    public void changingPageStopsPreview() {
        click(activity.findViewById(R.id.recycler), 1, R.id.r1);
        assertTrue(player.isPlaying());
        NewRingtoneListActivity.viewPager.setCurrentItem(1);
        idle(0);
        // Only the page switch happens between these asserts, so it is what stops the player.
        assertFalse(player.isPlaying());
    }

    private void previewOnPage(int listId, int rowId, int indicatorId) {
        RecyclerView list = activity.findViewById(listId);
        click(list, 1, rowId);
        assertTrue(player.isPlaying());
        assertIndicatorOnlyOn(list, indicatorId, 1);

        MediaPlayer first = player;
        click(list, 2, rowId);
        assertTrue(player.isPlaying());
        // The first player must be released (state END), not just paused, once a second row takes
        // over.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertIndicatorOnlyOn(list, indicatorId, 2);

        idle(CLIP_MILLIS);
        assertFalse(player.isPlaying());
        // NO_POSITION (-1) matches no row's adapter position, so every laid-out row's indicator
        // must be GONE.
        assertIndicatorOnlyOn(list, indicatorId, RecyclerView.NO_POSITION);
    }

    private void click(RecyclerView list, int position, int rowId) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so rows 1
        // and 2 must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(rowId).performClick();
        idle(0);
    }

    private static void assertIndicatorOnlyOn(RecyclerView list, int indicatorId, int position) {
        // Only laid-out children are checked. Rows scrolled off screen are not tested.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int expected = list.getChildAdapterPosition(row) == position ? View.VISIBLE : View.GONE;
            assertEquals("row " + list.getChildAdapterPosition(row), expected,
                    row.findViewById(indicatorId).getVisibility());
        }
    }

    private static void idle(int millis) {
        // The extra 100 ms lets tasks posted with short delays run. idle(0) therefore still moves
        // the clock 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis + 100));
    }
}
