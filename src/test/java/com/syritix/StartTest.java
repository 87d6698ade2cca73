/*
 * Runs the launcher under Robolectric against the stub server and checks where a first start and a
 * later start lead. The first test goes from the splash straight to the channel choice and only
 * prints its texts. The second goes through AppDriver.startProgram, which marks the app as opened
 * before, then checks that the server gained one device, that the app holds that device's
 * usercode, and that the shelf tab is the visible one.
 */
package com.syritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syritix.application.MyApplication;
import com.syritix.splish.AdViewActivity;
import com.syritix.splish.BookClassSelectActivity;
import com.syritix.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** The program's start: the launcher under Robolectric against the server stand-in; prints the screen it opens. */
@RunWith(StubServerRunner.class)
public class StartTest {

    @Test
    public void firstRunOpensTheChannelChoice() {
        AdViewActivity splash = AppDriver.launch();
        // The splash finishes itself once it has started its next screen; follow then reads that
        // started intent.
        AppDriver.waitFor(splash::isFinishing);
        BookClassSelectActivity select = AppDriver.follow(splash, BookClassSelectActivity.class);
        System.out.println("BookClassSelectActivity: " + AppDriver.visibleTexts(select));
    }

    @Test
    public void laterRunRegistersTheDeviceAndOpensTheShelf() {
        // The stub server is shared by the whole JVM, so other tests may already have registered
        // devices; only the growth by one is checked, and the new device is expected last.
        int devicesBefore = StubServer.devices().size();
        HomeActivity home = AppDriver.startProgram();
        List<StubServer.Device> devices = StubServer.devices();
        assertEquals(devicesBefore + 1, devices.size());
        assertEquals(devices.get(devices.size() - 1).usercode,
                MyApplication.getUserEntity(MyApplication.getMyApplication()).usercode);

        List<String> texts = AppDriver.visibleTexts(home);
        System.out.println("HomeActivity: " + texts);
        // Either the resource string or the literal is accepted, so the check holds whichever
        // language the app resolves.
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.tabbar_shelf)) || texts.contains("書架"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("shelf").isVisible());
    }
}
