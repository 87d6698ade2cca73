/*
 * Tests the web package flow: the stub server publishes package "25", the app's version check
 * finds it on start-up, and the package is downloaded and unzipped under ACache's offline
 * directory. startWithPackage25 waits until Constant.FILE_DATA points at that folder, then the
 * tests check that the find tab loads from it, that file pages keep universal file access off, and
 * that the P30 bridge answers only the package's own pages. Routing is checked both ways, with
 * package routes opening BroActivity from file and other routes opening BrowserActivity online.
 * unpublish resets the stub server after each test.
 */
package com.syritix.newoffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.base.Constant;
import com.syritix.browser.BrowserActivity;
import com.syritix.newoffline.web.BroActivity;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.utils.ACache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.lang.reflect.Method;

import stubserver.StubServer;

/** The web package: a newer one on the server is found by the version check, downloaded, unzipped and used. */
@RunWith(StubServerRunner.class)
public class OfflinePackageTest {

    @After
    public void unpublish() {
        // Removes the published package and other server state so the next test starts without it.
        StubServer.reset();
    }

    @Test
    public void newerPackageIsUnzippedAndTheTabsLoadFromIt() throws Exception {
        HomeActivity home = startWithPackage25();
        File dir = new File(ACache.getOfflineDir(), "25");
        assertEquals("file://" + dir.getAbsolutePath() + "/", Constant.FILE_DATA);
        assertTrue(new File(dir, "index.html").exists() && new File(dir, "js/app.js").exists());

        home.findViewById(R.id.find_relative).performClick();
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("find") != null);
        WebView find = AppDriver.webView(home.getSupportFragmentManager().findFragmentByTag("find").getView());
        // The tab loads the package's single index.html with the route given in the hash,
        // "#/search.do".
        assertEquals(Constant.FILE_DATA + "index.html#/search.do", shadowOf(find).getLastLoadedUrl());
        assertFalse(find.getSettings().getAllowUniversalAccessFromFileURLs());
        Object android = shadowOf(find).getJavascriptInterface("AndroidWebView");
        Method p30 = android.getClass().getMethod("getP30");
        p30.setAccessible(true);
        shadowOf(find).getWebViewClient().onPageStarted(find, shadowOf(find).getLastLoadedUrl(), null);
        // Replaying the package page's start makes getP30 return the "P30=..." parameter string.
        assertTrue(((String) p30.invoke(android)).startsWith("P30="));
        shadowOf(find).getWebViewClient().onPageStarted(find, "http://other.example/", null);
        // After a page of another site starts, the same bridge returns "" for P30.
        assertEquals("", p30.invoke(android));
    }

    @Test
    public void aRouteOfThePackageOpensFromItAndAnyOtherFromTheServer() {
        HomeActivity home = startWithPackage25();
        Tools.openBroActivity(home, Constant.HOST + "usercenter.do?from=x");
        Intent packaged = shadowOf(home).getNextStartedActivity();
        assertEquals(BroActivity.class.getName(), packaged.getComponent().getClassName());
        // A route present in the package becomes a hash route on the package's index.html, keeping
        // its own query and appending P30 with "&".
        assertTrue(packaged.getStringExtra("go_url").startsWith(Constant.FILE_DATA + "index.html#/usercenter.do?from=x&P30="));

        Tools.openBroActivity(home, Constant.HOST + "taskcenter.do");
        Intent online = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), online.getComponent().getClassName());
        // taskcenter.do is not served from the package, so it opens online with P30 as the first
        // query parameter.
        assertTrue(online.getStringExtra("go_url").startsWith(Constant.HOST + "taskcenter.do?P30="));
    }

    private static HomeActivity startWithPackage25() {
        StubServer.publishOfflinePackage("25");
        HomeActivity home = AppDriver.startProgram();
        // The download and unzip finish in the background, so this waits for FILE_DATA to switch
        // to the version "25" folder before any test uses it.
        AppDriver.waitFor(() -> Constant.FILE_DATA.endsWith("/25/"));
        return home;
    }
}
