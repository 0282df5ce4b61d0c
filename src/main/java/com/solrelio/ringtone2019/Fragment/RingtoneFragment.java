/*
 * Lists bundled audio clips in a RecyclerView on one ViewPager page, plays a clip when its row is
 * tapped, and lets the user make a clip the ringtone, alarm or notification sound. Playback goes
 * through one static MediaPlayer: soundplay replaces it for each clip, and page changes and
 * lifecycle callbacks stop it. A long press or the more button stores the row in selectedMode and
 * opens an options dialog. Each option shows a progress dialog and loads an interstitial ad, and
 * setSong runs from that ad's dismiss or error callback. setSong copies the raw resource to
 * external storage, records it in MediaStore and sets it as the system default.
 */
package com.solrelio.ringtone2019.Fragment;

import android.app.ProgressDialog;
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
import com.solrelio.ringtone2019.Mode;
import com.solrelio.ringtone2019.NewRingtoneListActivity;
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

public class RingtoneFragment extends Fragment {

    private final String TAG = RingtoneFragment.class.getSimpleName();
    RecyclerView recyclerView;
    Context context;
    private ProgressDialog dialog;
    /**
     * Static, so it is shared by every instance of this fragment; getring replaces it with a fresh
     * list on each onCreateView.
     */
    public static ArrayList<Mode> modes;
    /**
     * Static so that the static soundplay can reach it from the completion listener and refresh
     * the selected row when a clip ends.
     */
    public static MyViewAdapter adapter;


    public static NativeBannerAd nativeBannerAd;

    /**
     * The one player shared by the static soundplay and the instance callbacks; whichever clip was
     * started last is the one that stop and release act on.
     */
    private static MediaPlayer mp;
    /**
     * Adapter position of the row whose indicator may show. It is static and never reset, so it
     * survives fragment recreation and starts at 0, the first row.
     */
    public static int mSelectedPosition;
    /**
     * Holds the interstitial most recently created by one of the showInterstitialFor methods; each
     * call replaces it with a new instance.
     */
    private InterstitialAd interstitialAd;


    public RingtoneFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View view=inflater.inflate(R.layout.fragment_ringtone, container, false);
        // Progress dialog shown when an option is picked and dismissed in the interstitial's
        // dismiss or error callback, so it covers the time the ad takes to load.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Ads Loading Please Wait....");


        recyclerView=view.findViewById(R.id.recycler);

        // This player only seeds the shared static reference, releasing the one it replaces.
        // soundplay releases it and swaps in a new player for every clip.
        if (mp != null) mp.release();
        mp=new MediaPlayer();


        // The activity is passed as the adapter's context, and the adapter uses it to inflate rows
        // and build dialogs.
        adapter=new MyViewAdapter(getActivity(),getring());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // A new listener is added to the activity's static pager on each onCreateView. Each one
        // stops the shared player when any page is selected, so a clip does not keep playing after
        // the user swipes away.
        NewRingtoneListActivity.viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The isPlaying check is on the current static player, which may be a later one
                // than the player that existed when the listener was added.
                if (mp.isPlaying()){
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
     * Builds the fixed catalogue of 35 entries, each pairing display strings with a raw audio
     * resource id. It stores the list in the static modes field and returns the same list, which
     * the adapter then keeps.
     */
    private List<Mode> getring() {

        modes=new ArrayList<>();
        modes.add(new Mode("Ringtone1", "00 : 20",R.raw.r1,"Instrumental1"));
        modes.add(new Mode("Ringtone2", "00 : 25",R.raw.r2,"Instrumental2"));
        modes.add(new Mode("Ringtone3", "00 : 30",R.raw.r3,"Instrumental3"));
        modes.add(new Mode("Ringtone4", "00 : 19",R.raw.r4,"Instrumental4"));
        modes.add(new Mode("Ringtone5", "00 : 28",R.raw.r5,"Instrumental5"));
        modes.add(new Mode("Ringtone6", "00 : 41",R.raw.r6,"Instrumental6"));
       modes.add(new Mode("Ringtone7", "00 : 33",R.raw.r7,"I_phone7"));
        modes.add(new Mode("Ringtone8", "00 : 24",R.raw.r8,"Tujane.."));
        modes.add(new Mode("Ringtone9", "00 : 35",R.raw.r9,"Instrumental7"));
        modes.add(new Mode("Ringtone10", "00 : 21",R.raw.r10,"Instrumental8"));
        modes.add(new Mode("Ringtone11", "00 : 31",R.raw.r11,"MeraBhola.."));
       modes.add(new Mode("Ringtone12", "00 : 20",R.raw.r12,"Instrumental9"));
        modes.add(new Mode("Ringtone13", "00 : 32",R.raw.r13,"Vivo..."));
        modes.add(new Mode("Ringtone14", "00 : 26",R.raw.r14,"Nokiya.."));
        modes.add(new Mode("Ringtone15", "00 : 39",R.raw.r15,"DJIphone"));
        modes.add(new Mode("Ringtone16", "00 : 18",R.raw.r16,"Instrumental10"));
        modes.add(new Mode("Ringtone17", "00 : 27",R.raw.r17,"Instrumental11"));
        modes.add(new Mode("Ringtone18", "00 : 24",R.raw.r18,"Instrumental12"));
        modes.add(new Mode("Ringtone19", "00 : 32",R.raw.r19,"Instrumental13"));
        modes.add(new Mode("Ringtone20", "00 : 23",R.raw.r20,"Instrumental14"));

        modes.add(new Mode("Ringtone21", "00 : 21",R.raw.r21,"LiliLila"));
        modes.add(new Mode("Ringtone22", "00 : 22",R.raw.r22,"Instrumental15"));
        modes.add(new Mode("Ringtone23", "00 : 23",R.raw.r23,"Dilberdiler.."));
        modes.add(new Mode("Ringtone24", "00 : 24",R.raw.r24,"SisLove.."));
        modes.add(new Mode("Ringtone25", "00 : 25",R.raw.r25,"Orepiya.."));
        modes.add(new Mode("Ringtone26", "00 : 27",R.raw.r26,"ShivTandav.."));
        modes.add(new Mode("Ringtone27", "00 : 32",R.raw.r27,"Ishqmebarish.."));
        modes.add(new Mode("Ringtone28", "00 : 20",R.raw.r28,"Iphone_lovers.."));
        modes.add(new Mode("Ringtone29", "00 : 18",R.raw.r29,"Walamaavo.."));
        modes.add(new Mode("Ringtone30", "00 : 26",R.raw.r30,"Instrumental16"));

        modes.add(new Mode("Ringtone31", "00 : 29",R.raw.r31,"DekhuTeriphoto.."));
        modes.add(new Mode("Ringtone32", "00 : 31",R.raw.r32,"Churaliyahe.."));
        modes.add(new Mode("Ringtone33", "00 : 33",R.raw.r33,"Sajiyave.."));
        modes.add(new Mode("Ringtone34", "00 : 28",R.raw.r34,"Bahubali.."));
        modes.add(new Mode("Ringtone35", "00 : 21",R.raw.r35,"I Love U.."));






        return modes;
    }

    private Context context1;



    /**
     * Binds the catalogue to rows, starts playback on tap, and opens the set-as dialogs on long
     * press or on the more button. It reads and writes the fragment's selectedMode,
     * mSelectedPosition and shared player.
     */
    public class MyViewAdapter extends RecyclerView.Adapter<MyViewAdapter.MyViewHolder> {
        private final Context context1;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView1, imageView2;
            public TextView textView1, textView2;
            public Indicator indicator1;
            public RelativeLayout relativeLayout1;


            private InterstitialAd interstitialAd;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView1 = itemView.findViewById(R.id.imgring);
                textView1 = itemView.findViewById(R.id.textring);
                textView2 = itemView.findViewById(R.id.texttime);
                imageView2 = itemView.findViewById(R.id.imgmore);
                indicator1 = itemView.findViewById(R.id.indicator1);
                relativeLayout1 = itemView.findViewById(R.id.r1);


            }
        }

        /**
         * View-type codes returned by getItemViewType and compared in onCreateViewHolder; only the
         * match with AD_TYPE changes how a row is built.
         */
        private int AD_TYPE = 1100;
        private int CONTENT_TYPE = 2200;
        /**
         * Background drawables; onBindViewHolder picks one at random for each bind.
         */
        int[] backgrounds = {R.drawable.background, R.drawable.background1, R.drawable.background2, R.drawable.background3, R.drawable.background4, R.drawable.background5};

        @Override
        public int getItemViewType(int position) {

            // Positions 0, 6, 12 and so on give AD_TYPE; position 7 gives 7 % 6 = 1 and so
            // CONTENT_TYPE. Ad-type rows still hold a catalogue entry and are bound like any other
            // row.
            if (position % 6 ==0){
                return AD_TYPE;

            }else {
                return CONTENT_TYPE;
            }

        }

        private List<Mode> lists;
        public MyViewAdapter(FragmentActivity ac, List<Mode> lists) {
            this.lists = lists;
            this.context1 = ac;
        }



        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // Both view types inflate the same row layout; an ad-type row differs only in the
            // banner container that is made visible below.
            View view = LayoutInflater.from(context1).inflate(R.layout.myringtone_layoutlist, null);
            if (viewType == AD_TYPE) {
                // Each ad-type holder keeps its own banner and container, so onAdLoaded renders that
                // holder's banner into that holder's container.
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(context1, context1.getString(R.string.native_banner_id));
                final LinearLayout nativeBannerAdContainer = view.findViewById(R.id.native_banner_ad_containerads_nativead);
                RelativeLayout relativeLayout=view.findViewById(R.id.relativenetivebannradss);
                // The banner area is made visible and brought in front only for ad-type holders,
                // so the other rows keep the layout's default for it.
                relativeLayout.setVisibility(View.VISIBLE);
                nativeBannerAdContainer.bringToFront();


                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Rendering happens only once the ad has loaded. The rendered view is
                        // added to the container captured when this holder was created, even if
                        // the holder has since been rebound to another position.
                        View adview = NativeBannerAdView.render(context1, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                        nativeBannerAdContainer.addView(adview);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };


                nativeBannerAd.setAdListener(nativeAdListener);
                // Loading is asynchronous. onCreateViewHolder returns the holder at once, and
                // onError leaves an ad-type row without a banner.
                nativeBannerAd.loadAd();

            }


            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            Random rand = new Random();
            // A new Random draws an index from 0 to 5 on every bind, so a row can change
            // background each time it is rebound, for example after notifyItemChanged.
            holder.relativeLayout1.setBackgroundResource(backgrounds[rand.nextInt(backgrounds.length)]);



            // Binding leaves selectedMode alone, so the shared selection holds the item that was
            // clicked or long-pressed most recently. setSong in the ad callbacks uses whatever it
            // holds when the callback fires.
            Mode mode = lists.get(position);
            // Name and duration text come from the catalogue entry at this adapter position, so
            // ad-type rows show their entry too.
            holder.textView1.setText(mode.getName());
            holder.textView2.setText(mode.getTime());

            holder.relativeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row that was marked before is refreshed first so its indicator can be
                    // hidden. The new position is stored and refreshed only when it differs, so
                    // tapping the same row refreshes it once. mSelectedPosition is static and
                    // starts at 0.
                    notifyItemChanged(mSelectedPosition);
                    if (mSelectedPosition!=position){

                        mSelectedPosition=position;
                        notifyItemChanged(mSelectedPosition);
                    }

                    selectedMode = lists.get(position);
                    soundplay(context1, selectedMode.getRings());


                }
            });


            // notifyItemChanged only schedules a rebind, which runs after the click handler has
            // returned and soundplay has started the clip. The selected row then finds the player
            // playing and shows its indicator; after completion or a stop the same check hides it.
            if (mSelectedPosition == position){
                if(mp.isPlaying()){
                    holder.indicator1.setVisibility(View.VISIBLE);
                }else {
                    holder.indicator1.setVisibility(View.GONE);

                }
            }else {
                holder.indicator1.setVisibility(View.GONE);
            }


            holder.relativeLayout1.setOnLongClickListener(new View.OnLongClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean onLongClick(View view) {
                    // Playback is stopped before the dialog opens. selectedMode is set to this row so
                    // the chosen option applies to it.
                    if (mp.isPlaying()){
                        mp.stop();
                    }
                    selectedMode = lists.get(position);

                    // Without write-settings permission, the system settings screen is opened. The
                    // options dialog below is still built and shown in either branch, so the user
                    // can choose before the permission is granted.
                    if (!Settings.System.canWrite(context1.getApplicationContext())) {

                        Intent goToSettings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        startActivity(goToSettings);
                    } else {
                        android.app.AlertDialog alertDialog1 = new android.app.AlertDialog.Builder(context1).create();
                        alertDialog1.setMessage("You have system write settings permission now.");
                        alertDialog1.show();
                        alertDialog1.dismiss();


                    }

                    // Options dialog: the three layouts choose ringtone, alarm or notification for
                    // the row stored in selectedMode.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                    View view1 = getLayoutInflater().inflate(R.layout.alertdialog_layout, null);
                    builder.setView(view1);
                    final AlertDialog alertDialog = builder.create();

                    final LinearLayout linearLayout1 = view1.findViewById(R.id.linal1);
                    final LinearLayout linearLayout2 = view1.findViewById(R.id.lin2);
                    final LinearLayout linearLayout3 = view1.findViewById(R.id.lin3);

                    linearLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The progress dialog is shown first. The chosen sound is applied
                            // later, in the interstitial callback, using selectedMode as it stands
                            // at that time.
                            dialog.show();
                            showInterstitialForRingtone();


                        }
                    });

                    linearLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.show();
                            showInterstitialForAlarm();

                        }
                    });

                    linearLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.show();
                            showInterstitialForNotification();

                        }
                    });

                    alertDialog.show();

                    return true;
                }
            });


            // The more button offers the same three options as the long press, in a different
            // dialog layout, and stops playback first in the same way.
            holder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
          if (mp.isPlaying()){
              mp.stop();
          }
                    selectedMode = lists.get(position);


                    AlertDialog.Builder builder=new AlertDialog.Builder(context1);
                    View view1=getLayoutInflater().inflate(R.layout.dialog_layout,null);
                    builder.setView(view1);
                    // This dialog is kept in the fragment field dialog1, which is replaced each
                    // time the button is pressed.
                    dialog1=builder.create();

                    LinearLayout linearLayout1=view1.findViewById(R.id.linearlayout1);
                    LinearLayout linearLayout2=view1.findViewById(R.id.linearlayout2);
                    LinearLayout linearLayout3=view1.findViewById(R.id.linearlayout3);

                    linearLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.show();
                            showInterstitialForRingtone();


                        }
                    });

                    linearLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.show();
                            showInterstitialForAlarm();


                        }
                    });

                    linearLayout3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.show();
                            showInterstitialForNotification();
                        }
                    });

                    dialog1.show();



                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts every catalogue entry, ad-type positions included, so the list shows 35 rows.
            return lists.size();
        }
    }
    /**
     * Options dialog most recently opened from a row's more button.
     */
    AlertDialog dialog1;
    /**
     * The catalogue entry the next setSong call will use. Row clicks, long presses and the more
     * button overwrite it.
     */
    Mode selectedMode;



    /**
     * Static, so it works only through the static mp and adapter fields. The ringName argument is
     * a raw resource id, as passed from a row's getRings.
     */
    private static void soundplay(final Context context1, int ringName) {


        try {
            mp.release();
           // A new player is created for each clip and replaces the shared static one. It must be
           // released first so the previous clip stops and frees its resources before the
           // reference to that player is lost.
           // Any exception is printed and swallowed, which leaves no sound playing.
           mp = MediaPlayer.create(context1, ringName);
           mp.start();

           // The listener is attached after start. It receives the finished player, which is the
           // static one unless soundplay has since replaced it.
           mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
               @Override
               public void onCompletion(MediaPlayer mediaPlayer) {
                   Log.e("media player::", "completed");
                   // Rebinding the selected row lets the indicator check see that playback has
                   // ended and hide the indicator.
                   adapter.notifyItemChanged(mSelectedPosition);

                   mediaPlayer.stop();

               }
           });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the static player when the fragment is destroyed. onCreateView and soundplay
        // release the previous player before replacing it.
        mp.release();
    }



    /**
     * Loads a new interstitial for the ringtone option. onAdLoaded shows it, and the ringtone is
     * set either when the ad is dismissed or when it fails. On both paths setSong runs once per
     * load, so the sound is applied whether or not an ad appears.
     */
    private void showInterstitialForRingtone() {

        interstitialAd = new InterstitialAd(getActivity(), getString(R.string.interstitial_id2));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The progress dialog shown by the option click is closed before the slower file
                // copy and MediaStore work in setSong.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // The ringtone uses the ringtone name as the file name and title. The alarm and
                // notification variants use getName instead.
                if (setSong(getContext(), RingtoneManager.TYPE_RINGTONE, selectedMode.getRings(), selectedMode.getRingtone_name())) {
                    Toast.makeText(getActivity(), "Ringtone Set", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                }


            }

            // On an ad failure the error text is shown, and the sound is still set through the
            // same steps as the dismiss path.
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(getActivity(), "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (setSong(getContext(), RingtoneManager.TYPE_RINGTONE, selectedMode.getRings(), selectedMode.getRingtone_name())) {
                    Toast.makeText(getActivity(), "Ringtone Set", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads; setSong waits for it to be dismissed.
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();

    }

    /**
     * Same flow as the ringtone variant, but with TYPE_ALARM, which sets the IS_ALARM flag in
     * setSong.
     */
    private void showInterstitialForAlarm() {
        interstitialAd = new InterstitialAd(getActivity(), getString(R.string.interstitial_id2));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Uses getName for the file name and title, so the saved file and its MediaStore
                // title follow that value.
                if (setSong(getContext(), RingtoneManager.TYPE_ALARM, selectedMode.getRings(), selectedMode.getName())) {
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
                if (setSong(getContext(), RingtoneManager.TYPE_ALARM, selectedMode.getRings(), selectedMode.getName())) {
                    Toast.makeText(getActivity(), "Alaram RingTone Set", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();


    }

    /**
     * Same flow as the ringtone variant, but with TYPE_NOTIFICATION, which sets the
     * IS_NOTIFICATION flag in setSong.
     */
    private void showInterstitialForNotification() {

        interstitialAd = new InterstitialAd(getActivity(), getString(R.string.interstitial_id2));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // As in the alarm variant, getName supplies the file name and title.
                if (setSong(getContext(), RingtoneManager.TYPE_NOTIFICATION, selectedMode.getRings(), selectedMode.getName())) {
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
                if (setSong(getContext(), RingtoneManager.TYPE_NOTIFICATION, selectedMode.getRings(), selectedMode.getName())) {
                    Toast.makeText(getActivity(), "Notification Ringtone Set", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Could not set the sound", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.setAdListener(listener);
        interstitialAd.loadAd();

    }


    // Copies the raw resource to external storage and makes it the default sound of the given type.
    public static boolean setSong(Context context,int type,int ringtone,String RingName) {
        // Returns false at the first step that fails: reading the resource, writing the file,
        // finding no MediaStore URI, or being refused by the system. It returns true only after
        // the default has been set.
        byte[] buffer = null;
        InputStream fIn = context.getResources().openRawResource(ringtone);

        try {
            // The buffer is sized from available() and filled with a single read call before the
            // stream is closed.
            buffer = new byte[fIn.available()];
            fIn.read(buffer);
            fIn.close();
        } catch (IOException e) {
            return false;
        }
        // The copy goes into an Mp3Ringtones folder under the external storage root; mkdirs below
        // creates the folder if it is absent.
        String path =Environment.getExternalStorageDirectory().getPath()+"//Mp3Ringtones/";
        String filename = RingName+".mp3";
        // For a name N the file is N.mp3, so choosing the same sound again overwrites the same
        // file.
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        // try-with-resources closes the output stream on both success and failure; either
        // exception ends setSong with false.
        try (FileOutputStream save = new FileOutputStream(path + filename)) {
            save.write(buffer);
            save.flush();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        // Asks the media scanner to index the written file through a broadcast intent.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
               Uri.parse("file://com.example.mp3songsdemo/raw" + path+filename)));
        File k = new File(path, filename);
        // Path, title, MIME type and the size of the written file are stored for the MediaStore
        // row that the query below updates or inserts.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, RingName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.MediaColumns.SIZE, k.length());
        // Only the flag matching the type is set. A type other than these three adds no flag, but
        // the row is still written and the default still requested.
        if(RingtoneManager.TYPE_RINGTONE == type){
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        }else if(RingtoneManager.TYPE_NOTIFICATION == type){
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        }else if(RingtoneManager.TYPE_ALARM == type){
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        // Picks the audio collection URI for the file's location; the query, update and insert
        // below all use it.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

        String[] selectionArgs = new String[] { k.getAbsolutePath() };
        // Looks up rows whose DATA column equals the file's absolute path, so a repeat call
        // updates the existing entry instead of adding another.
        Cursor cursor = context.getContentResolver().query(uri, null,
                MediaStore.MediaColumns.DATA + " =?", selectionArgs, null);
        Uri newUri = null;
        if (cursor != null) {
            // If the path is already known, every matching row is updated and newUri becomes that
            // row's URI: the collection URI with its _id appended. Otherwise insert returns the
            // URI of the new row. A null cursor leaves newUri null, and the method returns false.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    int dataInx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    String id = cursor.getString(idIndex);
                    Uri baseUri = MediaStore.Audio.Media.getContentUriForPath(cursor.getString(dataInx));
                    newUri = Uri.withAppendedPath(baseUri, id);
                    String[] idArgs = new String[] { id };
                    context.getContentResolver().update(uri, values, MediaStore.MediaColumns._ID + " =?", idArgs);
                }
            } else {
                newUri = context.getContentResolver().insert(uri, values);
            }
            cursor.close();
        }
        if (newUri != null) {
            // Only a non-null URI becomes the default for the given type. This call needs the
            // write-settings permission that the long-click handler checks; without it the
            // system refuses and the method returns false.
            try {
                RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
            } catch (SecurityException e) {
                return false;
            }
            return true;
        }else {
            return false;
        }
    }





    @Override
    public void onPause() {
        super.onPause();
        // Stops the clip when the fragment pauses; the player is stopped but not released until
        // onDestroy or the next soundplay.
        if (mp.isPlaying()){
            mp.stop();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the pause check so playback is also stopped on onStop.
        if (mp.isPlaying()){
            mp.stop();
        }

    }

}
