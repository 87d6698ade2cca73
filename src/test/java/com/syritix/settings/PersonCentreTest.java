/*
 * Drives the person centre fragment under Robolectric against the stub server. Each test starts
 * the program through AppDriver, attaches a PersonFragment to HomeActivity's content area with
 * open, and waits for the server's user name before touching any view. One test checks the menu
 * labels and follows the settings row into SettingActivity. The other taps the avatar, chooses the
 * album entry in the dialog, returns a generated PNG as the pick result, and waits for the
 * uploaded image URL to appear in shared preferences.
 */
package com.syritix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.SettingActivity;
import com.syritix.ui.fragment.PersonFragment;
import com.syritix.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** The native person centre (PersonFragment), hosted in the main screen as HomeActivity hosts its tabs (a tall screen shows the whole menu). */
@RunWith(StubServerRunner.class)
@Config(qualifiers = "h1200dp")
public class PersonCentreTest {

    @Test
    public void showsTheUserAndTheServersMenuWhoseSettingsRowOpensSettings() {
        HomeActivity home = AppDriver.startProgram();
        open(home);
        List<String> texts = AppDriver.visibleTexts(home);
        // Labels are written in simplified form and passed through Tools.convertToCurrentLanguage,
        // so the check holds whichever script the app is set to.
        for (String t : new String[]{"未开通VIP会员", "阅读偏好", "简繁切换", "设置", "关于我们", "充值", "福利", "消息"}) {
            assertTrue(t + " in " + texts, texts.contains(Tools.convertToCurrentLanguage(t)));
        }
        ListView menu = home.findViewById(R.id.person_listview);
        // getChildAt covers only rows the ListView has laid out; a row without a person_menu_title
        // view is skipped, and every row whose title matches is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.person_menu_title);
            if (title != null && title.getText().toString().equals(Tools.convertToCurrentLanguage("设置"))) menu.getChildAt(i).performClick();
        }
        // follow picks up the SettingActivity that the row click started.
        AppDriver.follow(home, SettingActivity.class);
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndShown() throws Exception {
        HomeActivity home = AppDriver.startProgram();
        open(home);
        home.findViewById(R.id.person_user_icon).performClick();
        // The avatar tap shows a dialog; click searches its whole decor view for the album entry.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The picked image is a real 64 by 64 PNG written to the activity's cache directory, so
        // the upload has bytes to read through the file URI.
        File picture = new File(home.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file URI as data against the same request intent, as the
        // system picker would.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is asynchronous, so the test waits until the stored avaimage value holds an
        // /upload/ path.
        AppDriver.waitFor(() -> SharedPreferencesUtil.getInstance().getString("avaimage", "").contains("/upload/"));
        String url = SharedPreferencesUtil.getInstance().getString("avaimage", "");
        // The stored file name is the user's uid with a .jpg suffix, so a uid of 1001 gives
        // /upload/1001.jpg.
        assertTrue(url, url.contains("/upload/" + MyApplication.getUserEntity(home).uid + ".jpg"));
        // Fetches the URL so the test proves the stub server holds a non-empty file, not only that
        // the preference changed.
        try (InputStream stored = new URL(url).openStream()) {
            assertTrue(stored.readAllBytes().length > 0);
        }
    }

    /** Puts the person centre on the main screen and waits for the user's name from the server. */
    private static void open(HomeActivity home) {
        // commitNow attaches the fragment synchronously, so its views exist before the wait below
        // starts polling.
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_content, new PersonFragment(), "native_person").commitNow();
        String name = MyApplication.getUserEntity(home).nickname;
        // Both texts must be visible: the nickname comes from the server, and the menu label shows
        // that the menu list has been filled.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains(name)
                && AppDriver.visibleTexts(home).contains(Tools.convertToCurrentLanguage("关于我们")));
    }

    private static void click(View view, String text) {
        // contentEquals compares the CharSequence directly, so styled text also matches; the
        // recursion clicks every matching view in the tree, not only the first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) click(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
