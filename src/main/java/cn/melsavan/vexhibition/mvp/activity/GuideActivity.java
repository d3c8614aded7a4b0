/*
 * Shows a first-launch guide of four image pages in a ViewPager, or skips straight to MainActivity
 * once a stored "guided" flag is true. The inherited initData(Bundle) hands off to the private
 * initData, which reads the flag; otherwise it inflates one page per drawable, adds each to a
 * GuideAdapter, and sets a click on the last page that saves the flag and moves on.
 */
package cn.melsavan.vexhibition.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.melsavan.vexhibition.R;
import cn.melsavan.vexhibition.mvp.adapter.GuideAdapter;

import com.melsavan.frame.base.BaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.DataHelper;

import java.util.List;

/**
 * 首次启动引导页
 *
 */
public class GuideActivity extends BaseActivity {
    private List<View> mViews;
    /**
     * The same key is used for the read and the write, so changing it in one place would show the
     * guide on every launch.
     */
    private final String GUIDED = "guided";
    private ViewPager mViewPager;
    /**
     * One page is built per entry, so the page count follows this array's length.
     */
    int resources[] = {R.drawable.guide_frist, R.drawable.guide_second, R.drawable.guide_third, R.drawable.guide_fourth};
    GuideAdapter guideAdapter;


    private void findViewById() {
        mViewPager = findViewById(R.id.viewPager);
    }


    private void initData() {

        // With the flag set, the pager is never set up; finishing keeps Back from returning here.
        if (DataHelper.getBooleanSF(this, GUIDED)) {
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            findViewById();
            guideAdapter = new GuideAdapter();
            LayoutInflater mInflater = LayoutInflater.from(this);
            int length = resources.length;
            for (int i = 0; i < length; i++) {
                // With a null root the attach flag has no effect and the inflated page view itself
                // is returned.
                View itemGuide = mInflater.inflate(R.layout.layout_guide, null, true);
                ImageView image = itemGuide.findViewById(R.id.image);
                image.setBackgroundResource(resources[i]);
                guideAdapter.addView(itemGuide);
            }

            // Only the last page reacts to taps; it saves the flag before leaving so later
            // launches take the skip branch.
            guideAdapter.getLastView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataHelper.setBooleanSF(GuideActivity.this, GUIDED, true);
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            mViewPager.setAdapter(guideAdapter);

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initData();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_guide;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }


}
