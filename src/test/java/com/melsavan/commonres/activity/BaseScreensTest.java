/*
 * Checks the common base activity, fragment and dialog fragment through minimal subclasses. Screen
 * fills the header views the base class expects before handing over to its initData, Page only
 * supplies a view, and Probe reuses the loading layout. Loading dialogs are counted as fragments
 * in the host's FragmentManager. The fragments() helper idles the main looper first, because show
 * and dismiss commit asynchronously. Probe_ViewBinding acts as butterknife's binder, so the dialog
 * fragment's bind and unbind path runs.
 */
package com.melsavan.commonres.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.melsavan.commonres.dialog.LmkjBaseDialogFragment;
import com.melsavan.commonres.fragment.LmkjBaseFragment;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.mvp.IPresenter;
import com.mikepenz.iconics.view.IconicsImageView;

import icfw.melsavan.cn.baselib.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/** The base screens as a screen built on them uses them. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {
    public static class Screen extends LmkjBaseActivity<IPresenter> {
        /**
         * The loading dialog layout serves as the screen layout because it holds a TextView with
         * id tv to act as the title.
         */
        @Override public int initView(Bundle state) { return R.layout.commonres_dialog_loading; }
        @Override public void setupActivityComponent(AppComponent component) { }
        @Override public void initData(Bundle state) {
            // The header fields are filled before super.initData, which reads them to set the
            // title and wire the back view.
            titleView = findViewById(R.id.tv);
            backView = new View(this);
            iv_right1 = new IconicsImageView(this);
            super.initData(state);
        }
        @Override protected int backButtonVisibility() { return View.VISIBLE; }
        @Override protected String titleName() { return "标题"; }
        @Override protected void initActivity(Bundle state) { }
    }

    public static class Page extends LmkjBaseFragment<IPresenter> {
        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) { return new View(getContext()); }
    }

    public static class Probe extends LmkjBaseDialogFragment {
        TextView tv;
        @Override public void initView(LayoutInflater inflater, ViewGroup container, Bundle state) { }
        @Override public int viewResource() { return R.layout.commonres_dialog_loading; }
    }

    /** What butterknife-compiler generates for Probe's bound view. */
    public static class Probe_ViewBinding implements Unbinder {
        private final Probe target;
        /**
         * Binds in the constructor and clears in unbind, so the test can tell whether the base
         * class unbound the view.
         */
        public Probe_ViewBinding(Probe target, View source) { this.target = target; target.tv = source.findViewById(R.id.tv); }
        @Override public void unbind() { target.tv = null; }
    }

    static FragmentManager host() {
        // Each call builds a fresh FragmentActivity, so hosts never share fragments.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
    }

    static int fragments(FragmentManager fm) {
        // Pending fragment transactions run before the count is taken.
        ShadowLooper.idleMainLooper();
        return fm.getFragments().size();
    }

    @Test
    public void activityWiresItsHeaderAndKeepsOneLoadingDialog() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("标题", screen.titleView.getText().toString());
        // The base class hides the right icon, even though Screen created it as an ordinary view.
        assertEquals(View.GONE, screen.iv_right1.getVisibility());
        screen.showLoading();
        // A second show, with its own text, reuses the one dialog instead of adding another
        // fragment.
        screen.showLoading("再等等");
        FragmentManager fm = screen.getSupportFragmentManager();
        assertEquals(1, fragments(fm));
        Dialog dialog = ((android.support.v4.app.DialogFragment) fm.getFragments().get(0)).getDialog();
        // Back on the loading dialog is ignored, so it keeps showing until hideLoading.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        screen.hideLoading();
        assertEquals(0, fragments(fm));
        screen.showMessage("完成");
        assertEquals("完成", ShadowToast.getTextOfLatestToast());
        screen.backView.performClick();
        // The back view's click finishes the activity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fragmentKeepsOneLoadingDialogUntilItsViewGoes() {
        FragmentManager fm = host();
        Page page = new Page();
        fm.beginTransaction().add(page, "page").commitNow();
        page.showLoading();
        page.showLoading();
        // The count of two is the page plus a single loading dialog, so the second showLoading
        // added nothing.
        assertEquals(2, fragments(fm));
        page.showMessage("完成");
        assertEquals("完成", ShadowToast.getTextOfLatestToast());
        // Removing the page takes its loading dialog with it and leaves the manager empty.
        fm.beginTransaction().remove(page).commitNow();
        assertEquals(0, fragments(fm));
    }

    @Test
    public void dialogFragmentIsAddedOncePerTagAndReleasedWithItsView() {
        FragmentManager fm = host();
        Probe probe = new Probe();
        probe.show(fm, "probe");
        assertEquals(1, fragments(fm));
        // A second Probe under the same tag is not added while the first is present.
        new Probe().show(fm, "probe");
        assertEquals(1, fragments(fm));
        // Bound when the view was created, through Probe_ViewBinding.
        assertNotNull(probe.tv);
        Disposable work = Disposables.empty();
        probe.addDispose(work);
        // Dismissing disposes the work registered through addDispose and runs unbind, which clears
        // tv.
        probe.dismiss();
        assertEquals(0, fragments(fm));
        assertTrue(work.isDisposed());
        assertNull(probe.tv);
    }
}
