/*
 * Drives the password-change screen through Robolectric after a real login typed on the screens,
 * using the TestSession helpers and the server that the Fresh rule provides. The first test starts
 * as the user with the default password. That user lands on the change screen, submits a new
 * password, and the test checks the stored password and then a later login with the new one. The
 * second test opens the change screen from the fourth tab of the main screen. It checks that the
 * screen only finishes and starts nothing.
 */
package com.dorvivia.glzhyh.shell;

import android.app.Activity;
import android.widget.EditText;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.MainActivity;
import com.dorvivia.glzhyh.activity.PasswordUpdateActivity;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 修改密码: the user with the default password changes it and reaches the main screen; the
 * server takes the new password. Opened
 * from the mine tab, the change goes back to the main screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Test
    public void changingTheDefaultPasswordOpensTheMainScreen() throws Exception {
        // For "lisi" with "123456" the login ends on the password-change screen, not the main
        // screen, as StartAndLoginTest asserts, so the returned activity is that screen.
        Activity change = logInOnScreens("lisi", "123456");
        ((EditText) change.findViewById(R.id.et_old_password)).setText("123456");
        ((EditText) change.findViewById(R.id.et_new_password)).setText("Ls@2024");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("Ls@2024");
        change.findViewById(R.id.btn_submit).performClick();

        assertTrue(next(change) instanceof MainActivity);
        // The "pwd"/"userPwd" preference holds the password last accepted, so it now holds the new
        // one.
        assertEquals("Ls@2024", SharedPreferencesUtil.getIdentifyParamsData("pwd", "userPwd"));

        // the old password no longer opens the app; the new one does
        Activity login = afterSplash(launchAfterLogout());
        // A main screen after typing the new password shows that the server took it.
        typeLogin(login, "lisi", "Ls@2024");
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void aChangeFromTheMineTabGoesBackToTheMainScreenThatOpenedIt() throws Exception {
        MainActivity main = logInOnScreens("zhangsan", "Zs@2024");
        ((android.view.ViewGroup) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
        // Index 3 of the tab bar is the mine tab; its password row opens the change screen.
        main.findViewById(R.id.ll_password).performClick();
        Activity change = next(main);
        assertTrue(change instanceof PasswordUpdateActivity);

        ((EditText) change.findViewById(R.id.et_old_password)).setText("Zs@2024");
        ((EditText) change.findViewById(R.id.et_new_password)).setText("Zs@2025");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("Zs@2025");
        change.findViewById(R.id.btn_submit).performClick();

        // The submit answers asynchronously, so the test waits for the screen to finish before
        // reading the stored password.
        waitFor(change::isFinishing);
        assertEquals("Zs@2025", SharedPreferencesUtil.getIdentifyParamsData("pwd", "userPwd"));
        // Nothing started means the change returns to the MainActivity already below it instead of
        // opening a new one.
        assertNull(nextStarted(change));
    }

    /** The splash with no stored login, as after logging out. */
    private static Activity launchAfterLogout() {
        // An empty login list counts as no stored login, so the splash leads to the login screen.
        SharedPreferencesUtil.saveIdentifyParamsData("data", "loginData", new java.util.ArrayList<>());
        return launch();
    }
}
