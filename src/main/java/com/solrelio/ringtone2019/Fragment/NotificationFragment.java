/*
 * Lists a fixed set of 15 notification sounds, plays the tapped one, and lets the user make any of
 * them the default ringtone, alarm or notification sound. onCreateView builds the list with
 * getnotification and hands it to NotificationAdapter, which binds rows, marks the playing row
 * with an indicator and routes taps to the static soundplay. A long press or the dots icon records
 * selectedNote, stops playback and opens a dialog whose options show a progress dialog and load an
 * interstitial ad. When that ad is dismissed or fails, setSong copies the raw sound to external
 * storage, registers it with MediaStore and sets it as the system default. The static player is
 * stopped on pause, stop and ViewPager page changes, and released in onDestroy.
 */
package com.solrelio.ringtone2019.Fragment;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.solrelio.ringtone2019.NewRingtoneListActivity;
import com.solrelio.ringtone2019.Notelist;
import com.solrelio.ringtone2019.R;
import com.taishi.library.Indicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationFragment extends Fragment

{


    private final String TAG = NotificationFragment.class.getSimpleName();
    /**
     * Index of the row treated as selected. It starts at 0 until a row is tapped. onBindViewHolder
     * reads it to decide which row shows the indicator, and the player's completion listener
     * refreshes that row.
     */
    public static int mSelectedPosition;
    RecyclerView recyclerView;
    /**
     * Replaced with a new list on every getnotification call. The adapter keeps its own reference
     * to the list it was given.
     */
    public static ArrayList<Notelist> lists;
    /**
     * Static so that the static soundplay's completion listener can reach the adapter to refresh
     * the selected row.
     */
    public static NotificationAdapter madapter;
    /**
     * The one player shared by every row and every instance of this fragment. All stop and
     * isPlaying calls act on whichever player this field holds at that moment.
     */
    private static MediaPlayer mp;
    /**
     * The note last tapped, long-pressed or opened from its dots. The interstitial callbacks read
     * it later, when the ad is dismissed or fails, not when the option was chosen.
     */
    Notelist selectedNote;
    /**
     * Holds the most recently created long-press options dialog; each long press overwrites it.
     */
    AlertDialog dialog1;
    /**
     * Progress dialog shown when an option is chosen and dismissed by the interstitial callbacks,
     * on both dismiss and error.
     */
    private ProgressDialog dialog;

    /**
     * Any exception here is printed and swallowed, so the caller never learns whether playback
     * started. MediaPlayer.create returns a prepared player, which is why start can follow it
     * directly with no prepare call.
     */
    private static void soundplay(Context context, int resource) {
        try {
            // The old instance is released before the reference is replaced.
            mp.release();

            mp = MediaPlayer.create(context, resource);

            mp.start();

            // The listener is attached after start, which is enough for a short sound because
            // completion is reported later on the main thread.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.e("media player::", "completed");

                    // At completion isPlaying is already false, so rebinding the selected row
                    // makes onBindViewHolder hide its indicator.
                    madapter.notifyItemChanged(mSelectedPosition);
                    mediaPlayer.stop();
                }


            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        // One progress dialog per created view, shared by all three set-sound options.
        dialog = new ProgressDialog(getActivity());

        dialog.setMessage("Ads Loading Please Wait....");


        recyclerView = view.findViewById(R.id.recyclernoti);

        // The player, adapter, list and selection index are static, so all instances of this
        // fragment share them. Each onCreateView releases and replaces the player, and replaces
        // the adapter.
        if (mp != null) mp.release();
        mp = new MediaPlayer();
        // getnotification also replaces the static lists field as a side effect, so both
        // references point at the new 15-entry list.
        madapter = new NotificationAdapter(getActivity(), getnotification());
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(madapter);


        // Registered on the activity's static ViewPager each time onCreateView runs, so recreating
        // the view adds another listener. Each listener reads the static mp when a page is
        // selected, so it stops whatever sound is playing at that moment.
        NewRingtoneListActivity.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (mp.isPlaying()) {
                    mp.stop();

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        return view;
    }


    /**
     * Builds the 15 entries in display order; the duration strings are display text only and are
     * never compared with the real sound length.
     */
    private ArrayList<Notelist> getnotification() {


        lists = new ArrayList<>();

        lists.add(new Notelist("Notification1", "00 : 07", R.raw.msg1, "msg1"));
        lists.add(new Notelist("Notification2", "00 : 04", R.raw.msg2, "msg2"));
        lists.add(new Notelist("Notification3", "00 : 03", R.raw.msg3, "msg3"));
        lists.add(new Notelist("Notification4", "00 : 02", R.raw.msg4, "msg4"));
        lists.add(new Notelist("Notification5", "00 : 05", R.raw.msg5, "msg5"));
        lists.add(new Notelist("Notification6", "00 : 05", R.raw.msg6, "msg6"));
        lists.add(new Notelist("Notification7", "00 : 03", R.raw.msg7, "msg7"));
        lists.add(new Notelist("Notification8", "00 : 04", R.raw.msg8, "msg8"));
        lists.add(new Notelist("Notification9", "00 : 09", R.raw.msg9, "msg9"));
        lists.add(new Notelist("Notification10", "00 : 07", R.raw.msg10, "msg10"));
        lists.add(new Notelist("Notification11", "00 : 03", R.raw.msg11, "msg11"));
        lists.add(new Notelist("Notification12", "00 : 05", R.raw.msg12, "msg12"));
        lists.add(new Notelist("Notification13", "00 : 05", R.raw.msg13, "msg13"));
        lists.add(new Notelist("Notification14", "00 : 04", R.raw.msg14, "msg14"));
        lists.add(new Notelist("Notification15", "00 : 03", R.raw.msg15, "msg15"));
        return lists;
    }


    /**
     * Binds notes to rows, inserts a native banner into every sixth row, and hosts the three
     * ad-then-set flows that all finish in setSong.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {


        private List<Notelist> lists;
        private Context context1;
        /**
         * Six row backgrounds; each bind picks one at random.
         */
        int[] backgrounds = {R.drawable.background, R.drawable.background1, R.drawable.background2, R.drawable.background3, R.drawable.background4, R.drawable.background5};
        private InterstitialAd interstitialAd;

        /**
         * View-type codes; any two distinct ints would work, since they are only compared with
         * each other.
         */
        private int AD_TYPE = 1100;
        private int CONTENT_TYPE = 2200;

        public NotificationAdapter(FragmentActivity activity, List<Notelist> notelists) {


            this.lists = notelists;
            this.context1 = activity;

        }

        /**
         * Positions 0, 6 and 12 of the 15 rows get the ad type. Those rows still show their note,
         * because onBindViewHolder binds every position.
         */
        @Override
        public int getItemViewType(int position) {
            if (position % 6 == 0) {
                return AD_TYPE;
            }

            return CONTENT_TYPE;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Both view types inflate the same row layout; an ad row differs only in the banner
            // setup below.
            View view = LayoutInflater.from(context1).inflate(R.layout.mynotifisn_layout, null);


            if (viewType == AD_TYPE) {
                // Each ad row keeps its own banner and container, so onAdLoaded renders that row's
                // banner into that row's container.
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(context1, context1.getString(R.string.native_banner_id));
                final LinearLayout nativeBannerAdContainer = view.findViewById(R.id.native_banner_ad_containerads_notifica);
                RelativeLayout relativeLayout = view.findViewById(R.id.relativenotification);
                // RecyclerView pools holders by view type, so a holder with this banner visible is
                // reused only at other ad positions, never at a content position.
                relativeLayout.setVisibility(View.VISIBLE);
                nativeBannerAdContainer.bringToFront();
                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Render the native banner ad into its container
                        View adView = NativeBannerAdView.render(context1, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                        nativeBannerAdContainer.addView(adView);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // Loading is asynchronous. The banner is added only in onAdLoaded, and onError is
                // empty, so on failure the row shows just its note.
                nativeBannerAd.loadAd();

            }

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            // Reads the adapter's own list by position.
            Notelist note = lists.get(position);

            // A new random background on every bind, so a row's colour changes each time
            // notifyItemChanged rebinds it, including after taps.
            Random rnd = new Random();
            // backgrounds has 6 entries, so nextInt gives an index from 0 to 5.
            holder.relativeLayout3.setBackgroundResource(backgrounds[rnd.nextInt(backgrounds.length)]);
            holder.textView1.setText(note.getName());
            holder.textView2.setText(note.getTime());

            // Refreshes the old selected row first, then moves the selection. Example: selected 2,
            // tap 5 → row 2 and row 5 are rebound. Tapping the selected row again rebinds it once
            // and restarts its sound. The rebinds run on a later layout pass, after soundplay has
            // started the player, so the new row sees isPlaying true.
            holder.relativeLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyItemChanged(mSelectedPosition);
                    if (mSelectedPosition != position) {
                        mSelectedPosition = position;
                        notifyItemChanged(mSelectedPosition);

                    }
                    selectedNote = lists.get(position);
                    soundplay(context1, selectedNote.getNotificationring());

                }
            });

            // The indicator is shown only if this row is selected and the player is playing at
            // bind time. Every other row, and the selected row once playback has stopped, hides it.
            if (mSelectedPosition == position) {

                if (mp.isPlaying()) {
                    holder.indicator2.setVisibility(View.VISIBLE);


                } else {
                    holder.indicator2.setVisibility(View.GONE);
                }
            } else {
                holder.indicator2.setVisibility(View.GONE);
            }


            // Returning true consumes the long press, so the short-click handler on the same
            // layout does not also run and play the sound.
            holder.relativeLayout3.setOnLongClickListener(new View.OnLongClickListener() {
                // Settings.System.canWrite exists only from API 23, which this annotation marks.
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean onLongClick(View view) {

                    selectedNote = lists.get(position);

                    if (mp.isPlaying()) {

                        mp.stop();
                    }

                    // Without write-settings access, the user is sent to the system screen to
                    // grant it. The options dialog below still opens either way, and setSong later
                    // returns false if access is still missing.
                    if (!Settings.System.canWrite(context1.getApplicationContext())) {

                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);

                        startActivity(intent);

                    } else {

                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context1).create();
                        alertDialog.setMessage("You have system write settings permission now.");
                        alertDialog.show();


                        alertDialog.dismiss();
                    }


                    //inflate layout
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context1);
                    // Uses the fragment's inflater; the dialog layout supplies the three option
                    // rows looked up below.
                    View dialogView = getLayoutInflater().inflate(R.layout.notification_longpress, null);
                    alertDialogBuilder.setView(dialogView);
                    dialog1 = alertDialogBuilder.create();
                    LinearLayout linearLayout1 = dialogView.findViewById(R.id.long1);
                    LinearLayout linearLayout2 = dialogView.findViewById(R.id.long2);
                    LinearLayout linearLayout3 = dialogView.findViewById(R.id.pressnotiline);

                    // First option: the ringtone flow, run on the note stored in selectedNote.
                    linearLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.show();
                            showInterstitialForRingtone();
                        }
                    });

                    // Second option: the alarm flow.
                    linearLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.show();
                            showInterstitialForAlarm();
                        }
                    });
                    // Third option: the notification flow, the same one the dots menu uses.
                    linearLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialog.show();
                            showInterstitialForNotification();


                        }
                    });

                    dialog1.show();


                    return true;
                }

            });

            // The dots icon stops playback and offers only the notification option.
            holder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    selectedNote = lists.get(position);

                    if (mp.isPlaying()) {

                        mp.stop();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                    View v = getLayoutInflater().inflate(R.layout.notification_alertdialog, null);
                    builder.setView(v);


                    // Final so the option's click listener could reach it; it is created and shown
                    // here.
                    final AlertDialog dialog2 = builder.create();

                    final LinearLayout linear = v.findViewById(R.id.notiline);
                    linear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.show();
                            showInterstitialForNotification();

                        }
                    });

                    dialog2.show();
                }

            });
        }

        /**
         * Creates a fresh interstitial on each call, replacing the field, and loads it. onAdLoaded
         * shows it at once, and both the dismiss and the error callbacks call setSong, so the
         * sound is set whether the ad is shown or fails.
         */
        private void showInterstitialForRingtone() {

            // The fragment's activity is the ad context, and the same placement string is used by
            // all three flows.
            interstitialAd = new InterstitialAd(getActivity(), getString(R.string.interstitial_id3));

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    // selectedNote is read when the dismiss callback fires. The item used is whichever
                    // row was last tapped, long-pressed or opened from its dots.
                    if (setSong(getContext(), RingtoneManager.TYPE_RINGTONE, selectedNote.getNotificationring(), selectedNote.getNotification_name())) {
                        Toast.makeText(getActivity(), "Ringtone Set", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On failure the error text is shown first, then the sound is set anyway, so a
                    // failed ad does not block the action.
                    Toast.makeText(getActivity(), "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    if (dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    if (setSong(getContext(), RingtoneManager.TYPE_RINGTONE, selectedNote.getNotificationring(), selectedNote.getNotification_name())) {
                        Toast.makeText(getActivity(), "Ringtone Set", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                    }

                    // Interstitial ad failed to load

                }

                // Showing from onAdLoaded means the ad appears as soon as it is ready, while the
                // progress dialog is still up; onInterstitialDismissed closes it.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();


        }

        /**
         * Runs the same load, show and set sequence as the ringtone flow with its own fresh
         * interstitial instance.
         */
        private void showInterstitialForAlarm() {
            interstitialAd = new InterstitialAd(getActivity(), getString(R.string.interstitial_id3));


            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    // showInterstitialForAlarm differs from showInterstitialForRingtone only in
                    // setting the alarm sound.
                    if (setSong(getContext(), RingtoneManager.TYPE_ALARM, selectedNote.getNotificationring(), selectedNote.getNotification_name())) {
                        // Toast shown only when setSong returned true.
                        Toast.makeText(getActivity(), "Alaram RingTone Set", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Toast.makeText(getActivity(), "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    if (dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    if (setSong(getContext(), RingtoneManager.TYPE_ALARM, selectedNote.getNotificationring(), selectedNote.getNotification_name())) {
                        Toast.makeText(getActivity(), "Alaram RingTone Set", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                    }
                    // Interstitial ad failed to load

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        }

        /**
         * Same sequence again; its callbacks pass the notification type to setSong.
         */
        private void showInterstitialForNotification() {
            interstitialAd = new InterstitialAd(getActivity(), getString(R.string.interstitial_id3));


            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    if (dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    // showInterstitialForNotification sets the notification sound. It is used by the
                    // long-press dialog's third option and by the dots menu.
                    if (setSong(getContext(), RingtoneManager.TYPE_NOTIFICATION, selectedNote.getNotificationring(), selectedNote.getNotification_name())) {
                        Toast.makeText(getActivity(), "Notification Ringtone Set", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Toast.makeText(getActivity(), "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    if (dialog.isShowing()) {

                        dialog.dismiss();
                    }
                    if (setSong(getContext(), RingtoneManager.TYPE_NOTIFICATION, selectedNote.getNotificationring(), selectedNote.getNotification_name())) {
                        Toast.makeText(getActivity(), "Notification Ringtone Set", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                    }
                    // Interstitial ad failed to load

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            interstitialAd.loadAd();

        }

        /**
         * The count comes from the adapter's own list, 15 entries here.
         */
        @Override
        public int getItemCount() {
            return lists.size();

        }

        /**
         * Looks up the row's views once per holder so binds don't search the view tree again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {


            public ImageView imageView1;
            public TextView textView1;
            public TextView textView2;
            public ImageView imageView2;
            public Indicator indicator2;
            public RelativeLayout relativeLayout3;


            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                imageView1 = itemView.findViewById(R.id.imgnotification);
                textView1 = itemView.findViewById(R.id.textnotifi);
                textView2 = itemView.findViewById(R.id.textnotitime);
                imageView2 = itemView.findViewById(R.id.imgdots);
                // The playing indicator; onBindViewHolder toggles it between VISIBLE and GONE.
                indicator2 = itemView.findViewById(R.id.indicator2);
                // The row's main layout: it receives the random background and both the tap and
                // the long-press handlers.
                relativeLayout3 = itemView.findViewById(R.id.r3);


            }
        }
    }


    /**
     * Copies the raw resource to external storage, registers it with MediaStore and makes it the
     * default sound for ringtoneType. It returns false if reading or writing fails, if no
     * content URI comes back from the query, update or insert, or if write-settings access is
     * missing. An existing file with the same saveAs name is overwritten.
     */
    public static boolean setSong(final Context ctx, final int ringtoneType,
                                  int resourceSong, String saveAs) {

        // read the raw resource into byte[]

        InputStream inStream = ctx.getResources().openRawResource(
                resourceSong);

        // The buffer is sized by available() and filled by one read call; the bytes are written
        // out unchanged below.
        byte[] mybytearray;
        try {
            mybytearray = new byte[inStream.available()];

            inStream.read(mybytearray);
            inStream.close();

        } catch (IOException e) {
            // Returns before any directory or file is created.
            return false;
        }

        // Example: saveAs "msg3" gives the file Mp3Ringtones/msg3.mp3 under the external storage
        // root.
        final String storageDir = Environment.getExternalStorageDirectory()
                .getPath() + "//Mp3Ringtones/";
        final String outPutFileName = saveAs + ".mp3";

        // The result of mkdirs is ignored; if the directory can't be made, the FileOutputStream
        // below throws FileNotFoundException and the method returns false.
        if (!new File(storageDir).exists())
            new File(storageDir).mkdirs();

        // try-with-resources closes the stream on every path, and opening without append truncates
        // any earlier copy.
        try (FileOutputStream fos = new FileOutputStream(storageDir + outPutFileName)) {
            fos.write(mybytearray);
            fos.flush();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }

        // Asks the media scanner to index the new file. The broadcast does not wait for the scan,
        // so the MediaStore row is also written directly below.
        ctx.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + storageDir
                + outPutFileName)));

        // The same path as the written file, so SIZE below is the number of bytes just written.
        final File soundFile = new File(storageDir, outPutFileName);

        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA,
                soundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, saveAs);
        // A wildcard audio MIME type, used whatever the real format of the bytes is.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.MediaColumns.SIZE, soundFile.length());

        // Any other type sets none of the three flags, but is still passed to
        // setActualDefaultRingtoneUri.
        if (RingtoneManager.TYPE_RINGTONE == ringtoneType) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        } else if (RingtoneManager.TYPE_NOTIFICATION == ringtoneType) {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        } else if (RingtoneManager.TYPE_ALARM == ringtoneType) {

            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        // getContentUriForPath picks the internal audio collection only for paths under the
        // internal storage directory, so this path under external storage maps to the external
        // collection.
        final Uri uri = MediaStore.Audio.Media
                .getContentUriForPath(soundFile.getAbsolutePath());
        final String whereClause = MediaStore.MediaColumns.DATA + " =?";
        final String[] args = new String[]{soundFile.getAbsolutePath()};

        final ContentResolver mCr = ctx.getContentResolver();
        // Looks for rows already registered for this exact file path. A null cursor leaves newUri
        // null, and the method returns false.
        final Cursor cursor = mCr.query(uri, null, whereClause, args, null);
        Uri newUri = null;

        if (null != cursor) {
            if (cursor.getCount() > 0) {
                // Every matching row is updated. If two rows match, with ids 12 and 40 in that
                // order, both get the new values and newUri ends as the one built for id 40.
                while (cursor.moveToNext()) {
                    final int idColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    final int urlColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    final String id = cursor.getString(idColumnIndex);
                    // On the update path, newUri is the matched row's URI: the collection URI of
                    // its stored path with its _id appended. On the insert path, it is the URI
                    // returned by insert.
                    newUri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(cursor.getString(urlColumnIndex)), id);
                    // Updates by _id so that only the row just read is changed.
                    mCr.update(uri, values, MediaStore.MediaColumns._ID + " =?", new String[]{id});

                }
            } else {
                // Insert can return null, which leads to the false result below.
                newUri = mCr.insert(uri, values);
            }
            // Closed only when the query returned a cursor; that is also the only path that sets
            // newUri.
            cursor.close();

        }

        // The system default is changed only when a URI was obtained, and only with write-settings
        // access; without it the system refuses and the method returns false.
        if (newUri != null) {
            try {
                // Writes the system default for ringtoneType; this is the call that needs
                // write-settings access.
                RingtoneManager.setActualDefaultRingtoneUri(ctx, ringtoneType,
                        newUri);
            } catch (SecurityException e) {
                return false;
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * Releases the player shared by every instance. The released object stays in mp until the next
     * onCreateView or soundplay replaces it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mp.release(); // release the resource

    }


    /**
     * Stops the sound when the fragment leaves the foreground. The row indicator is not refreshed
     * here; it updates on the next rebind.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mp.isPlaying()) {


            mp.stop();
        }

    }

    /**
     * Repeats the onPause check; after onPause has stopped the player, isPlaying is false and
     * nothing happens here.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mp.isPlaying()) {

            mp.stop();

        }
    }
}
