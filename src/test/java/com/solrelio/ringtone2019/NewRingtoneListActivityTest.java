/*
 * Starts the launcher activity under Robolectric and checks both pager pages: the size and first
 * row of the ringtone list on page 0, then, after the pager is switched, the size and first row of
 * the notification list on page 1.
 */
package com.solrelio.ringtone2019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewRingtoneListActivityTest {

    private NewRingtoneListActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(NewRingtoneListActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so the work posted during setup is done before
        // the test looks at the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesListRingtonesThenNotifications() {
        RecyclerView ringtones = activity.findViewById(R.id.recycler);
        assertEquals(35, ringtones.getAdapter().getItemCount());
        // getChildAt(0) is the first row laid out, which is adapter position 0 because the list
        // has not been scrolled.
        TextView name = ringtones.getChildAt(0).findViewById(R.id.textring);
        TextView time = ringtones.getChildAt(0).findViewById(R.id.texttime);
        assertEquals("Ringtone1", name.getText().toString());
        assertEquals("00 : 20", time.getText().toString());

        // The pager is reached through the activity's static field. Idling after the switch lets
        // page 1 build its list, so recyclernoti can be found.
        NewRingtoneListActivity.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notifications = activity.findViewById(R.id.recyclernoti);
        assertEquals(15, notifications.getAdapter().getItemCount());
        TextView first = notifications.getChildAt(0).findViewById(R.id.textnotifi);
        assertEquals("Notification1", first.getText().toString());
    }
}
