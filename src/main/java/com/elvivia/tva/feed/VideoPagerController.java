/*
 * Builds a swipeable pager of VideoFragment pages from a list of VideoData. The constructor finds
 * the pager in the parent view and creates a VideoPagerAdapter from the activity's support
 * fragment manager. setVideos then adds one fragment per video, attaches the adapter and registers
 * this controller as the page listener. onPageSelected resumes the new page and pauses the page
 * recorded in currentPosition, so setVideos must run before any page change.
 */
package com.elvivia.tva.feed;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.elvivia.tva.R;
import com.elvivia.tva.adapters.VideoPagerAdapter;
import com.elvivia.tva.fragments.VideoFragment;
import com.elvivia.tva.vast.VideoData;

import java.util.List;

public class VideoPagerController implements ViewPager.OnPageChangeListener {

    public static final String TAG = VideoPagerController.class.getSimpleName();
    /**
     * Pager position of the page last resumed; starts at 0 because setVideos opens the pager on
     * page 0.
     */
    private int currentPosition = 0;
    private ViewPager viewPager;
    private VideoPagerAdapter adapter;
    private Context context;
    private ViewGroup.LayoutParams layoutParams;

    public VideoPagerController(AppCompatActivity activity, Context context,
                                View parentView, ViewGroup.LayoutParams layoutParams) {
        super();
        try {
            this.context = context;
            this.layoutParams = layoutParams;

            this.viewPager = (ViewPager) parentView.findViewById(R.id.viewpager_content_feed);
            // The adapter is only created when the pager view exists.
            if (viewPager != null) {
                viewPager.setClipToPadding(false);
                viewPager.setPageMargin(20);
                if (activity instanceof FragmentActivity) {
                    adapter = new VideoPagerAdapter(activity.getSupportFragmentManager());
                } else if (activity instanceof AppCompatActivity) {
                    adapter = new VideoPagerAdapter(activity.getSupportFragmentManager());
                } else {
                    Log.i(TAG, "Need FragmentActivity or AppCompatActivity Context");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideos(List<VideoData> videos) {
        // A null or empty list, or a missing pager, leaves the pager without an adapter.
        if (videos != null && videos.size() > 0 && viewPager != null) {
            int i = 0;
            for (VideoData video : videos) {
                // Each fragment gets its list index, and tags run "fragment0", "fragment1", and so
                // on, so both match pager positions.
                adapter.addFragment(VideoFragment.newInstance(context, video, i), String.valueOf("fragment" + i));
                i++;
            }
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(0);
            // Keeps two pages on each side alive; with page 3 shown, pages 1 to 5 stay created.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Resumes the newly selected page and pauses the previously selected one.
     */
    @Override
    public void onPageSelected(int position) {
        VideoFragment selectedFragment = (VideoFragment) adapter.getItem(position);
        selectedFragment.resumeFragment();
        // Example: swiping from page 0 to page 1 resumes fragment 1, then pauses fragment 0.
        VideoFragment fragmentToPause = (VideoFragment) adapter.getItem(currentPosition);
        fragmentToPause.pauseFragment();
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
