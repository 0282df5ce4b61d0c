package com.solrelio.ringtone2019;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.solrelio.ringtone2019.Fragment.NotificationFragment;
import com.solrelio.ringtone2019.Fragment.RingtoneFragment;

/**
 * The launcher: a ViewPager with the Ringtones list on page 0 and the Notifications list on
 * page 1. The pager is stored before the pages are made, because both fragments read it.
 */
public class NewRingtoneListActivity extends AppCompatActivity {

    /**
     * This is static, so tests and pages can reach it without the activity. It keeps the last
     * created activity's pager until onCreate runs again.
     */
    public static ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ringtone_list);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the notifications page. getCount limits the
                // positions to 0 and 1.
                return position == 0 ? new RingtoneFragment() : new NotificationFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }
}
