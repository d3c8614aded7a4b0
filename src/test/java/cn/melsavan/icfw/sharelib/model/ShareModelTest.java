/*
 * Runs ShareModel's shareContent and shareStaticPath against a local BackendServer through the
 * application component's repository manager, and checks how each reply changes the ShareData it
 * is given.
 */
package cn.melsavan.icfw.sharelib.model;

import cn.melsavan.backend.BackendServer;
import cn.melsavan.icfw.sharelib.bean.ShareBtnData;
import cn.melsavan.icfw.sharelib.bean.ShareData;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.http.LmkjHttpUtilTest;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * ShareModel's two calls go through the repository's LmkjHttpUtil to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareModelTest {

    @Test
    public void shareContentRecordsAndStaticPathMergesTheReply() throws Exception {
        // Each run gives the server a new, empty temporary directory.
        BackendServer backend = new BackendServer(Files.createTempDirectory("update").toFile()).start();
        try {
            LmkjHttpUtilTest.startApp(backend);
            // startApp has run before this line, and the model takes its repository manager from
            // the component of the test Application.
            ShareModel model = new ShareModel(ArmsUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager());
            ShareData data = new ShareData();
            data.setTargetUrl("/page/shop?id=7");
            data.setShareTitle("Shop 7");

            // Both calls emit the very ShareData passed in; shareContent keeps the original target
            // as orgTargetUrl.
            assertSame(data, LmkjHttpUtilTest.await(model.shareContent(data, ShareBtnData.create(2))));
            assertEquals("/page/shop?id=7", data.getOrgTargetUrl());

            assertSame(data, LmkjHttpUtilTest.await(model.shareStaticPath(data, ShareBtnData.create(2))));
            // shareStaticPath stores the reply's path, here the target with /static in front, in
            // targetUrl, and the title becomes the share text.
            assertEquals("/static/page/shop?id=7", data.getTargetUrl());
            assertEquals("Shop 7", data.getShareText());
        } finally {
            // The server stops even when an assertion fails.
            backend.stop();
        }
    }
}
