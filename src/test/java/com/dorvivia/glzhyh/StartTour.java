/*
 * Drives one run of the app from launch to the main tabs with the TestSession helpers. Each step
 * passes control by taking the intent the current screen started and showing that screen. After
 * each step the main looper runs, so posted work and Retrofit answers land before the screen is
 * captured. The Fresh rule gives the run its own stub server and clears static state first. The
 * shot counter is shared by every show call, so the files are numbered in the order the screens
 * were reached.
 */
package com.dorvivia.glzhyh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.dorvivia.glzhyh.TestSession.*;

/**
 * The README's start command: starts the stand-in server, launches the manifest's launcher
 * activity, logs in through the login screen with a seeded account, walks the four main tabs,
 * prints each screen's visible texts and writes a PNG of each to target/screens/.
 * Not a test (surefire's default patterns skip it); run it by name:
 * mvn -o -q test -Dtest=StartTour -Dsurefire.failIfNoSpecifiedTests=false
 * Another account: add -Dtour.user=wangwu -Dtour.password=Ww@2024
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {

    /**
     * Before tour this starts the stub server and resets static app state. After it, this closes
     * every shown screen and stops the server.
     */
    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    private static final File SCREENS = new File("target/screens");
    /**
     * show increments this before use, so the first picture is numbered 01.
     */
    private int shot;

    @Test
    public void tour() throws Exception {
        // System properties override the seeded account. Without them the defaults here are used.
        String user = System.getProperty("tour.user", "zhangsan");
        String password = System.getProperty("tour.password", "Zs@2024");
        SCREENS.mkdirs();

        Activity splash = launch();
        // half a second of the splash's two, frames included, so its picture can load
        for (int i = 0; i < 10; i++) {
            // Advancing the looper clock alone gives background threads no time, so each round
            // also sleeps the same 50 ms of real time.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        show(splash, "splash");
        // afterSplash runs out the rest of the two-second timer and shows the app screen the
        // splash started.
        Activity login = afterSplash(splash);
        show(login, "login");
        typeLogin(login, user, password);
        // This waits up to 10 s for the login answer to start a screen. A refused login starts
        // none, so the wait fails with the last toast.
        Activity main = next(login);
        settle();
        // If the login leads anywhere but MainActivity, that screen is captured under its class
        // name and the tab walk is skipped.
        if (!main.getClass().getSimpleName().equals("MainActivity")) {
            show(main, main.getClass().getSimpleName());
            return;
        }
        String[] tabs = {"home", "function", "message", "mine"};
        // Tabs are clicked by child index, so the names array must follow the order of the tab
        // bar's first four children.
        ViewGroup tabBar = main.findViewById(R.id.tab_widget);
        for (int i = 0; i < tabs.length; i++) {
            tabBar.getChildAt(i).performClick();
            settle();
            show(main, "main-" + tabs[i]);
        }
    }

    /** Prints the texts a screen shows and writes its picture. */
    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        // Exact measure specs lay out a decor view that may not have been laid out yet. A width or
        // height of zero falls back to 720 or 1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // The third shot of the login screen, for example, becomes 03-login.png, because %02d pads
        // the number to two digits.
        File png = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ") -> " + png.getPath());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and views with no area on screen are skipped together with their whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field with a hint prints the hint in brackets. An empty password field
            // hinted X prints as [X].
            if ((text == null || text.length() == 0) && ((TextView) view).getHint() != null) {
                text = "[" + ((TextView) view).getHint() + "]";
            }
            // Blank texts are dropped, and line breaks become spaces so each view prints on one
            // line.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        // Children are walked depth first in child order, so texts print in tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
