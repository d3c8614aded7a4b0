/*
 * Follows the first-launch guide. It has four pages, and a click on the last one stores the guided
 * flag, opens MainActivity and finishes. A second GuideActivity in the same test then skips the
 * pages, starts MainActivity at once and finishes. The second half depends on the flag the first
 * half wrote to shared preferences.
 */
package cn.melsavan.vexhibition.mvp.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import cn.melsavan.vexhibition.R;
import cn.melsavan.vexhibition.mvp.adapter.GuideAdapter;

import com.melsavan.frame.utils.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void fourPagesOnFirstLaunchThenStraightToMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        GuideAdapter pages = (GuideAdapter) ((ViewPager) guide.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(4, pages.getCount());
        // The second launch below depends on the guided flag this click stores.
        pages.getLastView().performClick();
        assertTrue(DataHelper.getBooleanSF(guide, "guided"));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
