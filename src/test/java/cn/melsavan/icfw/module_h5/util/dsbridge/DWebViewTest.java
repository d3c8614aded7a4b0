/*
 * Robolectric tests of the DWebView JavaScript bridge, driven through PageBridge as the page
 * script would drive it. An Api object is registered under the namespace "t". Its later method
 * stores its handler in pending, and callHandler results land in returned.
 */
package cn.melsavan.icfw.module_h5.util.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.webkit.JavascriptInterface;

import cn.melsavan.vexhibition.PageBridge;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bridge's rules, with the page played by PageBridge as dsbridge.js would play it. */
@RunWith(RobolectricTestRunner.class)
public class DWebViewTest {
    CompletionHandler<String> pending;
    Object returned;

    public class Api {
        @JavascriptInterface
        public void echo(Object msg, CompletionHandler<String> handler) {
            handler.complete(msg.getClass().getSimpleName() + ":" + msg);
        }

        @JavascriptInterface
        public void later(Object msg, CompletionHandler<String> handler) {
            pending = handler;
        }

        public void hidden(Object msg, CompletionHandler<String> handler) {
            handler.complete("x");
        }
    }

    DWebView web() {
        DWebView web = new DWebView(RuntimeEnvironment.getApplication());
        web.addJavascriptObject(new Api(), "t");
        return web;
    }

    @Test
    public void methodGetsWhatThePageSentAndAnswersWithinTheCall() throws Exception {
        DWebView web = web();
        // A JSON object arrives as JSONObject and a JSON string as String, and each is echoed
        // before call returns.
        assertEquals("JSONObject:{\"a\":1}", PageBridge.call(web, "t.echo", "{\"a\":1}"));
        assertEquals("String:s", PageBridge.call(web, "t.echo", "\"s\""));
        assertEquals("{\"code\":0}", PageBridge.returned);
    }

    @Test
    public void laterAnswerProgressThenCompleteEndsTheCallback() throws Exception {
        DWebView web = web();
        // later answers nothing during the call, so call returns null.
        assertNull(PageBridge.call(web, "t.later", "{}"));
        pending.setProgressData("50");
        pending.setProgressData("100");
        pending.complete();
        PageBridge.idle(web);
        // complete() with no value reaches the page as null, after the two progress values.
        assertEquals(Arrays.asList("50", "100", null), PageBridge.received);
        pending.complete("again"); // the page has deleted the callback
        assertThrows(IllegalStateException.class, () -> PageBridge.idle(web));
    }

    @Test
    public void unknownOrUnannotatedMethodAnswersCodeMinusOne() throws Exception {
        DWebView web = web();
        // t.nope does not exist, t.hidden is not annotated, and echo lacks the "t." namespace.
        for (String method : new String[]{"t.nope", "t.hidden", "echo"}) {
            assertNull(PageBridge.call(web, method, "{}"));
            assertEquals("{\"code\":-1}", PageBridge.returned);
        }
    }

    @Test
    public void callHandlerWaitsForThePageAndGetsItsReturnValue() throws Exception {
        DWebView web = web();
        web.callHandler("add", new Object[]{2, 3}, v -> returned = v);
        PageBridge.idle(web);
        // No handler is registered yet, so the call waits and returned stays null.
        assertNull(returned);
        PageBridge.register(web, "add", args -> args.optInt(0) + args.optInt(1));
        // Registering releases the waiting call, and 2 + 3 comes back as 5.
        assertEquals(5, returned);
    }
}
