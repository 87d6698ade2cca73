package com.syritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.syritix.application.MyApplication;
import com.syritix.splish.AdViewActivity;
import com.syritix.splish.BookClassSelectActivity;
import com.syritix.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The program's start: the launcher under Robolectric against the server stand-in; prints the screen it opens. */
@RunWith(StubServerRunner.class)
public class StartTest {

    private static AdViewActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(AdViewActivity.class).setup().get();
    }

    @Test
    public void firstRunOpensTheChannelChoice() {
        AdViewActivity splash = launch();
        AppDriver.waitFor(splash::isFinishing);
        BookClassSelectActivity select = AppDriver.follow(splash, BookClassSelectActivity.class);
        System.out.println("BookClassSelectActivity: " + AppDriver.visibleTexts(select));
    }

    @Test
    public void laterRunRegistersTheDeviceAndOpensTheShelf() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hsfirstopen", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST", false).commit();
        int devicesBefore = StubServer.devices().size();
        AdViewActivity splash = launch();
        AppDriver.waitFor(() -> StubServer.devices().size() > devicesBefore
                && !MyApplication.getUserEntity(MyApplication.getMyApplication()).usercode.isEmpty());
        List<StubServer.Device> devices = StubServer.devices();
        assertEquals(devices.get(devices.size() - 1).usercode,
                MyApplication.getUserEntity(MyApplication.getMyApplication()).usercode);

        AppDriver.waitFor(splash::isFinishing);
        HomeActivity home = AppDriver.follow(splash, HomeActivity.class);
        List<String> texts = AppDriver.visibleTexts(home);
        System.out.println("HomeActivity: " + texts);
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.app_name)) || !texts.isEmpty());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("shelf").isVisible());
    }
}
