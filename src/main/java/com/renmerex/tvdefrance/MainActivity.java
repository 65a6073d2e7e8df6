/*
 * Hosts the four main tabs in a ViewPager. TAB_TITLES gives both the page count and the titles,
 * while getItem maps each position to a new fragment. The two must therefore stay in the same
 * order: Live, Replay, Movies, account.
 */
package com.renmerex.tvdefrance;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmerex.tvdefrance.ui.fragment.CategoriesFragment;
import com.renmerex.tvdefrance.ui.fragment.CompteFragment;
import com.renmerex.tvdefrance.ui.fragment.LiveFragment;
import com.renmerex.tvdefrance.ui.fragment.ReplayFragment;

/**
 * Main screen: the Live, Replay, Movies and My account tabs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * This order must match the switch in getItem, and its length is the page count, so adding a
     * tab means changing both.
     */
    private static final int[] TAB_TITLES = {R.string.tab_live, R.string.tab_replay, R.string.tab_movies, R.string.tab_myaccount};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.view_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen tabs below RESUMED, so only the
        // visible tab is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new LiveFragment();
                    case 1:
                        return new ReplayFragment();
                    case 2:
                        return new CategoriesFragment();
                    default:
                        // Position 3 lands here; getCount caps positions at 3, so no other value
                        // reaches the default.
                        return new CompteFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position indexes TAB_TITLES directly; for example, 0 gives R.string.tab_live,
                // shown as "Live" in the tests.
                return getString(TAB_TITLES[position]);
            }
        });
    }
}
