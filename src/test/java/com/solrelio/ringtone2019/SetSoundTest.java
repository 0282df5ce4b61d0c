/*
 * Drives the set-as-sound options end to end. A long press or a dots button opens an options
 * dialog. Picking an option copies the raw clip to external storage, registers it in the media
 * provider with the flag for its type, and makes it the default for that type. The MediaProvider
 * stub is registered under the media authority before the activity is built. The RingtoneManager
 * shadow refuses a default unless write-settings access is allowed. assertDefault checks the
 * copied bytes, the single provider row and its flag, and that the default URI points at that row.
 */
package com.solrelio.ringtone2019;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.providers.media.MediaProvider;
import com.google.common.io.ByteStreams;
import com.solrelio.ringtone2019.Fragment.NotificationFragment;
import com.solrelio.ringtone2019.Fragment.RingtoneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Setting a clip from the dialogs, through the ad stand-in, into the media provider. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetSoundTest.PhoneRingtoneManager.class)
public class SetSoundTest {

    private NewRingtoneListActivity activity;

    @Before
    public void start() {
        // This is registered before the activity is built, so the app's media queries reach the
        // stub's table from the start.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = Robolectric.buildActivity(NewRingtoneListActivity.class).setup().get();
        idle();
    }

    @Test
    public void longPressRingtoneRowSetsRingtone() throws Exception {
        // No write-settings access yet, as on a phone before the user grants it.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        // With access denied, a long press both starts the system screen for write-settings access
        // and opens the options dialog.
        row(R.id.recycler, 0).findViewById(R.id.r1).performLongClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        // This dialog is kept so the same option can be picked again after access is granted.
        Dialog options = ShadowDialog.getLatestDialog();
        choose(R.id.linal1);
        // The shadow throws SecurityException, so no default is stored and the app shows its
        // failure toast.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertEquals("Could not set the sound", ShadowToast.getTextOfLatestToast());

        // The user grants the access on the system screen and picks the option again.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        options.findViewById(R.id.linal1).performClick();
        idle();
        // Row 0's clip is R.raw.r1, saved as Instrumental1 and flagged is_ringtone.
        assertDefault(RingtoneManager.TYPE_RINGTONE, "Instrumental1", R.raw.r1, "is_ringtone");
        assertEquals("Ringtone Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringtoneDotsDialogSetsAlarm() throws Exception {
        row(R.id.recycler, 1).findViewById(R.id.imgmore).performClick();
        choose(R.id.linearlayout2);

        // Row 1's clip is R.raw.r2, saved as Ringtone2 and flagged is_alarm.
        assertDefault(RingtoneManager.TYPE_ALARM, "Ringtone2", R.raw.r2, "is_alarm");
        assertEquals("Alaram RingTone Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationDotsDialogSetsNotification() throws Exception {
        NewRingtoneListActivity.viewPager.setCurrentItem(1);
        idle();
        row(R.id.recyclernoti, 0).findViewById(R.id.imgdots).performClick();
        choose(R.id.notiline);

        assertDefault(RingtoneManager.TYPE_NOTIFICATION, "msg1", R.raw.msg1, "is_notification");
        assertEquals("Notification Ringtone Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingARegisteredClipAgainUpdatesItsRowAndPointsAtIt() throws Exception {
        // The same row is set twice. assertDefault then requires exactly one provider row for the
        // file, so the second pass must reuse the first row rather than insert another.
        for (int time = 0; time < 2; time++) {
            row(R.id.recycler, 0).findViewById(R.id.r1).performLongClick();
            choose(R.id.linal1);
        }
        assertDefault(RingtoneManager.TYPE_RINGTONE, "Instrumental1", R.raw.r1, "is_ringtone");
    }

    @Test
    public void everySixthRowShowsItsAdArea() {
        // Only positions 0 and 1 are checked: the ad area is visible on the first row and gone on
        // the second.
        assertEquals(View.VISIBLE, row(R.id.recycler, 0).findViewById(R.id.relativenetivebannradss).getVisibility());
        assertEquals(View.GONE, row(R.id.recycler, 1).findViewById(R.id.relativenetivebannradss).getVisibility());
    }

    @Test
    public void setSongFailsWithoutAMediaCursor() {
        // This registers a provider whose query returns null under the same authority. setSong
        // must then return false and store no default.
        Robolectric.setupContentProvider(NoCursorProvider.class, "media");
        // setSong is static, so it is called directly with the activity as its context, once for
        // each fragment's version.
        assertFalse(RingtoneFragment.setSong(activity, RingtoneManager.TYPE_RINGTONE, R.raw.r1, "Instrumental1"));
        assertFalse(NotificationFragment.setSong(activity, RingtoneManager.TYPE_NOTIFICATION, R.raw.msg1, "msg1"));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
    }

    /** The phone's settings provider refuses a default sound from an app without write-settings access. */
    @Implements(RingtoneManager.class)
    public static class PhoneRingtoneManager {
        @Implementation
        protected static void setActualDefaultRingtoneUri(Context context, int type, Uri uri) {
            if (!Settings.System.canWrite(context)) {
                throw new SecurityException("WRITE_SETTINGS not granted");
            }
            // The type picks the settings key: TYPE_RINGTONE gives RINGTONE, TYPE_ALARM gives
            // ALARM_ALERT, and any other type gives NOTIFICATION_SOUND.
            Settings.System.putString(context.getContentResolver(), type == RingtoneManager.TYPE_RINGTONE
                    ? Settings.System.RINGTONE : type == RingtoneManager.TYPE_ALARM
                    ? Settings.System.ALARM_ALERT : Settings.System.NOTIFICATION_SOUND, uri.toString());
        }
    }

    /** A media provider that answers no query with a cursor. */
    public static class NoCursorProvider extends MediaProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }
    }

    private View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // This is null when the row at that position is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void choose(int optionId) {
        // Each call acts on the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        idle();
    }

    /** The clip was copied under its name, registered once with its flag and made the default. */
    private void assertDefault(int type, String name, int clip, String flag) throws Exception {
        // For example, Instrumental1 is expected at <external
        // storage>/Mp3Ringtones/Instrumental1.mp3.
        File file = new File(Environment.getExternalStorageDirectory(), "Mp3Ringtones/" + name + ".mp3");
        assertArrayEquals(ByteStreams.toByteArray(activity.getResources().openRawResource(clip)),
                Files.readAllBytes(file.toPath()));
        // This is the audio content URI the app is expected to register this path under.
        Uri audio = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        try (Cursor row = activity.getContentResolver().query(audio, null, "_data = ?",
                new String[] {file.getAbsolutePath()}, null)) {
            // Exactly one row for the path shows the clip was never registered twice.
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(1, row.getInt(row.getColumnIndex(flag)));
            // The default must be that row's URI, which is the audio URI with the row's _id
            // appended.
            assertEquals(ContentUris.withAppendedId(audio, row.getLong(row.getColumnIndex("_id"))),
                    RingtoneManager.getActualDefaultRingtoneUri(activity, type));
        }
    }

    private static void idle() {
        // This runs the tasks already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
