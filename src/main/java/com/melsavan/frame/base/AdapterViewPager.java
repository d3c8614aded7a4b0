/*
 * Feeds a ViewPager from a caller-supplied list of fragments, optionally with titles. getItem and
 * getCount read the list directly, while instantiateItem and destroyItem add and remove each
 * fragment's existing view in the container themselves instead of letting the superclass tear
 * fragments down.
 */
package com.melsavan.frame.base;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

//在给Viewpager 设置adapter时使用,需要传入fragment list ,该类继承FragmentStatePagerAdapter,
//当切换Fragment是不会销毁Fragment只是把View Detach掉,在切回来会把View attach 上去,
//Fragment中的数据任然会存在不丢失
public class AdapterViewPager extends FragmentStatePagerAdapter {

    private List<Fragment> mList;
    private CharSequence[] mTitles;

    public AdapterViewPager(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mList = list;
    }

    public AdapterViewPager(FragmentManager fm, List<Fragment> list, CharSequence[] titles) {
        super(fm);
        mList = list;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given they are indexed by position, so the array needs at least
        // getCount() entries.
        return mTitles != null ? mTitles[position] : super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        //防止 mCurTransaction add id
        View view = fragment.getView();
        // A fragment that already has a view, such as one shown before, gets it re-added here; a
        // fresh fragment has no view yet and is skipped.
        if (view != null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //防止 mCurTransaction remove id
        View view = mList.get(position).getView();
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter writes no saved fragment states of its own.
        return null;
    }

}
