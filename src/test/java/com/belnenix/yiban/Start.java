/*
 * main starts StubServer on port 8089 with files from stubs/server/data, runs this class through
 * JUnit under Robolectric, prints each failure's trace, stops the server and exits with 0 or 1.
 * The single test signs a user in, opens HomeActivity and walks through discovery, an area and its
 * filter by tapping texts. After each step it waits for answers and prints every visible text on
 * the screen. Each tap that starts an activity builds the next screen from the started intent.
 */
package com.belnenix.yiban;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnenix.yiban.modules.home.activity.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The app's start on this machine: the server stand-in, then the launcher under Robolectric
 * (Android's host here), printing what each screen shows; a signed-in user stands in for sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Start {

    public static void main(String[] args) throws Exception {
        // 8089 is the same port TestSupport serves on.
        HttpServer server = StubServer.start(8089, new File("stubs/server/data"));
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop(0);
        // The exit status tells a calling script whether the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Gson's lenient parsing accepts the unquoted keys.
        TestSupport.signIn("{userId:1,accountId:1,level:1,infoComplete:true,"
                + "permissionGranted:true,userAccess:true,areaAccess:true,moodDisplayState:1}");
        Activity discovery = show(tap(show(Robolectric.buildActivity(HomeActivity.class).setup().get()), "发现"));
        Activity area = show(tap(discovery, "海归精英"));
        // The filter screen returned here is not kept; the area screen is printed again after the
        // city choice.
        tap(show(tap(area, "筛选")), "杭州");
        show(area);
    }

    @SuppressWarnings("unchecked")
    private static Activity tap(Activity screen, String text) throws ClassNotFoundException {
        find(screen.getWindow().getDecorView(), text).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A tap that starts nothing leaves the walk on the same screen.
        if (next == null) {
            return screen;
        }
        // Passing the intent to buildActivity gives the new screen its extras.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    private static View find(View view, String text) {
        // Matches by prefix, depth first, and the first hit in child order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity show(Activity screen) throws InterruptedException {
        // Waits about one second: 50 rounds of a 20 ms sleep, each followed by running queued
        // main-thread work, so answers from background requests can post back.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
        return screen;
    }

    private static void print(View view, String indent) {
        // A hidden or gone view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become " / " so each text prints on one line, indented two more spaces per
            // level.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
