/*
 * Pager adapter over a list of views built in advance. Each page's key object is the view itself,
 * and the pager adds that same view to its container or removes it as pages come and go.
 */
package cn.melsavan.vexhibition.mvp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页适配器，每页一个 view，按加入顺序显示
 */
public class GuideAdapter extends PagerAdapter {
    private final List<View> mViews = new ArrayList<>();

    public void addView(View view) {
        mViews.add(view);
    }

    /**
     * On an empty list size() - 1 is -1 and get throws IndexOutOfBoundsException, so call this
     * only after at least one addView.
     */
    public View getLastView() {
        return mViews.get(mViews.size() - 1);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the page's key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
