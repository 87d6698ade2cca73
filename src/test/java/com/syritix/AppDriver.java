package com.syritix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.application.MyApplication;
import com.syritix.splish.AdViewActivity;
import com.syritix.ui.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Drives the app under Robolectric as a user would: runs the main looper, waits for the server's answers. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the program from its launcher as a user would (permissions granted, the splash waited). */
    public static AdViewActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the start is not held by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(AdViewActivity.class).setup().get();
    }

    /** A later start of the program: the launcher registers the device and opens the main screen on the shelf. */
    public static HomeActivity startProgram() {
        // commit, not apply, so the flag is on disk before the launcher reads it; false takes the
        // later-run path instead of the channel choice.
        RuntimeEnvironment.getApplication().getSharedPreferences("hsfirstopen", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST", false).commit();
        AdViewActivity splash = launch();
        // A non-empty user code shows the device registration was stored, not only that the splash
        // closed.
        waitFor(() -> splash.isFinishing()
                && !MyApplication.getUserEntity(MyApplication.getMyApplication()).usercode.isEmpty());
        return follow(splash, HomeActivity.class);
    }

    /** Runs the main looper (and its delayed tasks up to the given time) until the condition holds, or fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, Duration.ofMillis(100));
    }

    /** The same, moving the main looper's clock on by the step every 20 ms of real time (Duration.ZERO holds it). */
    public static void waitFor(BooleanSupplier condition, Duration clockStep) {
        // The limit is real time, not looper time, because server answers arrive on other threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Each pass moves the looper clock by the step so delayed tasks posted by the app can
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            try {
                // The sleep gives background threads time to deliver server answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the last pass posted before the caller looks.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity the given one asked for, through its whole start-up. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // This takes the next recorded start; a second call sees the one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        // The started intent is passed on so its extras reach the new activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The texts a user sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts a user sees in the view and its children. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree; texts come out depth first, empty ones skipped.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the first shown text as a user would: on the nearest view that takes clicks. */
    public static void click(View root, String text) {
        click(find(root, v -> v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())));
        // The always-true condition only idles the main looper once, so the click's effects land
        // before returning.
        waitFor(() -> true);
    }

    /**
     * Clicks the view as a user would: on itself, or on the nearest parent that takes clicks. Fails unless a user
     * could tap it: shown, laid out with a width and a height, and a TextView with a text or a drawable, an ImageView
     * with a drawable (dialogs and popups are laid out once the main looper runs).
     */
    public static void click(View v) {
        // Idling first lets pending layouts run, so the width and height checked below are real.
        ShadowLooper.idleMainLooper();
        boolean blank = v instanceof TextView && ((TextView) v).length() == 0
                && Arrays.stream(((TextView) v).getCompoundDrawables()).allMatch(Objects::isNull)
                || v instanceof ImageView && ((ImageView) v).getDrawable() == null;
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || blank) {
            throw new AssertionError("a user cannot tap " + name(v) + ": " + (v.isShown() ? "" : "not shown, ")
                    + v.getWidth() + "x" + v.getHeight() + (blank ? ", blank" : ""));
        }
        // Climbs to the nearest ancestor with a click listener, the view that would take the tap.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static String name(View v) {
        try {
            // Views without a resource id throw here and fall back to toString.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return v.toString();
        }
    }

    /** The first of the view and its children, depth first, that matches. */
    public static View find(View v, Predicate<View> match) {
        // Returns null when nothing matches; webView passes that null on.
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first web view in the view and its children. */
    public static WebView webView(View v) {
        return (WebView) find(v, w -> w instanceof WebView);
    }

    /** The server page at the address, as a web view would load it; fails unless the server answers it. */
    public static String page(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status but 200 fails the test.
        if (c.getResponseCode() != 200) {
            throw new AssertionError(url + " answered " + c.getResponseCode());
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
