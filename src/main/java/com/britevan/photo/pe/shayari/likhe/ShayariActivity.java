/*
 * Shows three tabs of shayari, each a ShayariFragment that receives its category as the
 * "story_cat_name" argument. onCreate fills the title list and sets the adapter through
 * setupViewPager, then binds the TabLayout, which reads each tab label from getPageTitle. The
 * titles must be in place before the tabs are bound, because tabs 0 to 2 ask for them by position.
 * The Up arrow and Back both end by finishing the activity.
 */
package com.britevan.photo.pe.shayari.likhe;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.britevan.photo.pe.shayari.likhe.fragments.ShayariFragment;

import java.util.ArrayList;
import java.util.List;

public class ShayariActivity extends AppCompatActivity {
    private ViewPager viewPager;//ViewPager Object
    private TabLayout tabLayout;//Tablayout Object
    /**
     * Titles are indexed by page position and must stay in the same order as getItem's category
     * mapping: position 0 is the romantic label with category "Hindi", 1 is love with "Love
     * Hindi", and 2 is sad with "Sad Hindi".
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();//List of Fragment Titles
    private final List<Fragment> mfFragmentList = new ArrayList<>();//List of Fragments
    ViewPagerAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayari);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        viewPager = (ViewPager) findViewById(R.id.viewpagertab);
        setupViewPager(viewPager);
        // With three pages, a limit of 3 keeps every page within reach of the current one, so each
        // tab's fragment stays alive and is not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per adapter page and labels it from getPageTitle, so it must run after
        // setupViewPager has added the titles.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Titles are appended in page order; a second call would append three more, but getCount stays
     * 3, so only the first three are ever shown.
     */
    private void setupViewPager(ViewPager viewPager) {
        mFragmentTitleList.add(getString(R.string.lbl_romanticshayari));
        mFragmentTitleList.add(getString(R.string.lbl_loveshayari));
        mFragmentTitleList.add(getString(R.string.lbl_sadshayari));
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling, so this screen closes even when that
        // handling only pops a fragment back stack.
        finish();
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle;
            ShayariFragment fragment = null;
            if (position == 1) {
                fragment = new ShayariFragment();
                mfFragmentList.add(fragment);
                bundle = new Bundle();
                bundle.putString("story_cat_name", "Love Hindi");
                fragment.setArguments(bundle);
            } else if (position == 2) {
                fragment = new ShayariFragment();
                mfFragmentList.add(fragment);
                bundle = new Bundle();
                bundle.putString("story_cat_name", "Sad Hindi");
                fragment.setArguments(bundle);
            } else {
                fragment = new ShayariFragment();
                mfFragmentList.add(fragment);
                bundle = new Bundle();
                bundle.putString("story_cat_name", "Hindi");
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed when
            // notifyDataSetChanged is called, so it rebuilds all pages instead of keeping them in
            // place.
            return POSITION_NONE;
        }
    }

}
