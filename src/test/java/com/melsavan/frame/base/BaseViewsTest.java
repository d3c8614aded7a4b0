/*
 * Checks two framework view helpers inside a FragmentActivity: AdapterViewPager, which pages a
 * fixed fragment list with matching titles, and BaseHolder, whose subclasses get design-size
 * scaling and item-click positions. Holder is the smallest BaseHolder subclass; its setData is
 * empty because only construction-time behaviour is tested.
 */
package com.melsavan.frame.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseViewsTest {
    static class Holder extends BaseHolder<String> {
        Holder(View itemView) { super(itemView); }
        @Override public void setData(String data, int position) { }
    }

    @Test
    public void pagerShowsTheFragmentsWithTheirTitles() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // A ViewPager with fragment pages needs an id, because the pages are attached to their
        // container by id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment());
        pager.setAdapter(new AdapterViewPager(activity.getSupportFragmentManager(), pages, new String[]{"一", "二"}));
        // Idling runs the adapter's pending commits, so both pages end up added.
        ShadowLooper.idleMainLooper();
        // Titles line up with fragments by index.
        assertEquals("二", pager.getAdapter().getPageTitle(1));
        assertTrue(pages.get(0).isAdded() && pages.get(1).isAdded());
    }

    @Test
    public void holdersAreScaledByTheDesignSizeAndReportClickedPositions() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // AutoLayout in use: the manifest declares its design size
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putInt("design_width", 1080);
        metaData.putInt("design_height", 1920);
        int[] clicked = {-1};
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<Holder>() {
            @Override public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // A 540 px item is half the design width, so after scaling it should take half the
                // screen width.
                item.setLayoutParams(new RecyclerView.LayoutParams(540, 96));
                Holder holder = new Holder(item);
                // Records the adapter position passed to the listener.
                holder.setOnItemClickListener((view, position) -> clicked[0] = position);
                return holder;
            }
            @Override public void onBindViewHolder(Holder holder, int position) { }
            @Override public int getItemCount() { return 3; }
        });
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps integer precision; for example, a 480 px screen gives
        // 540 × 480 / 1080 = 240.
        assertEquals(540 * screenWidth / 1080, list.getChildAt(0).getLayoutParams().width);
        // Clicking the third child reports adapter position 2.
        list.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }
}
