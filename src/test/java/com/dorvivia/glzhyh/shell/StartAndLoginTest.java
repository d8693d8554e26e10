/*
 * Checks the start of the app: what the splash screen opens after its timer, and what the login
 * screen stores. Those stores are the accepted user, the login name, the "data"/"loginData" list
 * and the "pwd"/"userPwd" password, and they carry state from the first login to the next launch
 * in the same test. Later launches read them to pick the main screen or the password-change
 * screen. A wrong password and the splash's skip button are covered as well.
 */
package com.dorvivia.glzhyh.shell;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.TestSession;
import com.dorvivia.glzhyh.activity.LoginActivity;
import com.dorvivia.glzhyh.activity.MainActivity;
import com.dorvivia.glzhyh.activity.PasswordUpdateActivity;
import com.dorvivia.glzhyh.entity.resp.LoginData;
import com.dorvivia.glzhyh.utils.SharedPreferencesUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dorvivia.glzhyh.TestSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash screen's choice after its timer, the login screen and what it keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Rule
    public final TestSession.Fresh fresh = new TestSession.Fresh();

    @Test
    public void firstStartLogsInThenTheStoredLoginOpensTheMainScreen() throws Exception {
        Activity main = logInOnScreens("zhangsan", "Zs@2024");

        assertTrue(main instanceof MainActivity);
        assertEquals("张三", SharedUtil.getAccperUser().getRealName());
        assertEquals("zhangsan", SharedUtil.getLoginName());
        // One login through the screens leaves exactly one LoginData entry in the stored list.
        assertEquals(1, ((List<LoginData>) SharedPreferencesUtil.getIdentifyParamsData("data", "loginData")).size());
        assertEquals("Zs@2024", SharedPreferencesUtil.getIdentifyParamsData("pwd", "userPwd"));

        // The second launch types nothing: the stored login alone takes the splash to the main
        // screen.
        Activity again = afterSplash(launch());
        assertTrue(again instanceof MainActivity);
    }

    @Test
    public void theDefaultPasswordLeadsToThePasswordChange() throws Exception {
        Activity change = logInOnScreens("lisi", "123456");
        assertTrue(change instanceof PasswordUpdateActivity);
        // The warning text is shown in tv_info on the change screen.
        assertEquals("你的密码并不安全请修改密码", ((TextView) change.findViewById(R.id.tv_info)).getText().toString());

        Activity again = afterSplash(launch());
        assertTrue(again instanceof PasswordUpdateActivity);
        // On a later launch the splash still sends the default-password user to the change screen,
        // and the text arrives as the "info" extra of the intent.
        assertEquals("你的密码并不安全请修改密码", again.getIntent().getStringExtra("info"));
    }

    @Test
    public void aStoredLoginWithoutAStoredPasswordOpensTheMainScreen() throws Exception {
        logInOnScreens("zhangsan", "Zs@2024");
        // Clearing the whole "pwd" preference file removes the stored password while the stored
        // login remains.
        RuntimeEnvironment.getApplication().getSharedPreferences("pwd", Context.MODE_PRIVATE).edit().clear().commit();

        Activity splash = launch();
        // A missing password does not send the user to the change screen; the stored login alone
        // opens the main screen.
        assertTrue(afterSplash(splash) instanceof MainActivity);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        Activity login = afterSplash(launch());
        typeLogin(login, "zhangsan", "wrong");

        // The server's answer is asynchronous, so the test polls for its message as the latest
        // toast.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login stores no login list at all; the read gives null, not an empty list.
        assertNull(SharedPreferencesUtil.getIdentifyParamsData("data", "loginData"));
    }

    @Test
    public void skipOpensTheLoginOnceAndStopsTheTimer() throws Exception {
        Activity splash = launch();
        splash.findViewById(R.id.ac_logo_skip).performClick();

        // The skip click starts the login screen at once and finishes the splash.
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Advancing the main looper three seconds runs anything the splash timer still had queued;
        // the second null start shows the timer was stopped, so the login opens once.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
