/*
 * Tests sign-up and sign-in against an in-process backend. Typing a phone into the login screen
 * makes it ask the server whether to show the register or the login form, and the test detects the
 * answer by the tip text. Registration uses the code the server's store keeps for the phone. Tests
 * then read the server's user record and the "user_msg" preferences, checking that passwords stay
 * out of the recorded request addresses and that only a mask is saved. The set-first-password
 * screen is tested for a guest with no password, and for a password the server refuses.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrira.zhj.bean.CityBean;
import com.dalrira.zhj.util.CityUtil;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.CookieHandler;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000001";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The city list that the app's start (LeadActivity) leaves for the home screen.
        CityUtil.putCityLists(new Gson().<List<CityBean>>fromJson(
                "[{id:1,cityName:'泉州'},{id:2,cityName:'厦门'}]", new TypeToken<List<CityBean>>() { }.getType()));
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
        // The default cookie handler is cleared, so cookies kept during one test do not carry into
        // the next.
        CookieHandler.setDefault(null);
    }

    private static String pref(String key) {
        // Reads the same "user_msg" store the app writes, in private mode (0). A missing key reads
        // as the empty string, so an unsaved value fails the equality checks instead of throwing.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_msg", 0).getString(key, "");
    }

    /** Types the phone as a user does; the screen asks the server which form to show. */
    private LoginActivity openWithPhone(String phone, final String form) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.use_name)).setText(phone);
        TextView tip = login.findViewById(R.id.tip);
        // Setting the text starts the server lookup, and the tip changes only once the answer is
        // handled, so the test idles until the tip shows the expected form. The assert after the
        // wait then reports which form was actually shown.
        AppTestSupport.idleUntil(() -> tip.getText().toString().equals(form));
        assertEquals(form, tip.getText().toString());
        return login;
    }

    @Test
    public void newPhoneRegistersWithTheTextedCodeAndHomeShowsTheUser() throws Exception {
        LoginActivity login = openWithPhone(PHONE, "你正在注册示例应用");
        login.findViewById(R.id.get_code).performClick();
        // The code is not really texted: the test waits until the server's store holds one for the
        // phone, then types it in as the code.
        AppTestSupport.idleUntil(() -> server.store().lastCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.use_password)).setText(server.store().lastCode(PHONE));
        ((EditText) login.findViewById(R.id.use_password_confire)).setText("secret1");
        login.findViewById(R.id.button).performClick();

        // A newly registered user is led straight to the signed-in home. The user's number is
        // saved under "result" and "state" is set to "true".
        Intent home = AppTestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Store.User user = server.store().userByPhone(PHONE);
        assertEquals("secret1", user.password);
        assertEquals(user.no, pref("result"));
        assertEquals("true", pref("state"));
        // The home is built from the started intent. With no nickname set for the user, it shows
        // the phone in the nickname field.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.nickNameTextView)).getText().toString());
    }

    @Test
    public void registeredPhoneSignsInWithPassword() throws Exception {
        Store.User user = server.store().addUser(PHONE, "secret1", "");
        LoginActivity login = openWithPhone(PHONE, "你正在登录示例应用");
        ((EditText) login.findViewById(R.id.use_password)).setText("secret1");
        login.findViewById(R.id.button).performClick();
        // The test waits for the login screen to finish before reading the preferences it saved.
        AppTestSupport.idleUntil(() -> login.isFinishing());
        assertEquals(user.no, pref("result"));
        assertEquals(PHONE, pref("phone"));
    }

    @Test
    public void passwordWithQueryCharactersSignsInOutOfTheAddressAndOnlyItsMaskIsKept() throws Exception {
        // The password holds & and #, which split a URL query and start its fragment. Sign-in
        // still succeeds, and no recorded address contains "password", so the password went in the
        // request body.
        Store.User user = server.store().addUser(PHONE, "pa&ss#1", "");
        List<String> asked = AppTestSupport.recordAddresses();
        LoginActivity login = openWithPhone(PHONE, "你正在登录示例应用");
        ((EditText) login.findViewById(R.id.use_password)).setText("pa&ss#1");
        login.findViewById(R.id.button).performClick();
        AppTestSupport.idleUntil(() -> login.isFinishing());
        assertEquals(user.no, pref("result"));
        assertFalse(asked.toString(), asked.toString().contains("password"));
        // Seven asterisks, one for each character of the seven-character password.
        assertEquals("*******", pref("password"));
    }

    @Test
    public void emptyPasswordIsMarkedRequiredAndNothingIsSent() throws Exception {
        Store.User user = server.store().addUser(PHONE, "secret1", "");
        LoginActivity login = openWithPhone(PHONE, "你正在登录示例应用");
        // The password field is empty, so the click should stop at the field's error and no
        // sign-in should reach the server. The user staying offline shows this.
        login.findViewById(R.id.button).performClick();
        // One idle lets any request that did start complete before the online flag is checked.
        AppTestSupport.idle();
        assertEquals("此项不能为空",
                String.valueOf(((EditText) login.findViewById(R.id.use_password)).getError()));
        assertFalse(user.online);
    }

    @Test
    public void guestSetsTheFirstPasswordAndIsSignedIn() throws Exception {
        // A null password makes this a guest: the server knows the phone, but no password has been
        // set yet.
        Store.User guest = server.store().addUser(PHONE, null, "");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SettingPasswrdActivity.class)
                .putExtra("type", "close").putExtra("phone", PHONE);
        SettingPasswrdActivity screen = Robolectric.buildActivity(SettingPasswrdActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.password_edit)).setText("secret1");
        screen.findViewById(R.id.button).performClick();
        AppTestSupport.idleUntil(() -> screen.isFinishing());
        assertEquals("secret1", guest.password);
        assertEquals(guest.no, pref("result"));
        assertEquals("true", pref("state"));
        // Signed in on this device, as checkNO asks at the next start.
        assertTrue(guest.online);
        // The client id the server recorded must equal this device's unique code.
        assertEquals(Tools.getUniqueCode(screen), guest.clientid);
    }

    @Test
    public void firstPasswordTravelsInTheBodyAndOnlyItsMaskIsKept() throws Exception {
        Store.User guest = server.store().addUser(PHONE, null, "");
        List<String> asked = AppTestSupport.recordAddresses();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SettingPasswrdActivity.class)
                .putExtra("type", "close").putExtra("phone", PHONE);
        SettingPasswrdActivity screen = Robolectric.buildActivity(SettingPasswrdActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.password_edit)).setText("secret1");
        screen.findViewById(R.id.button).performClick();
        AppTestSupport.idleUntil(() -> screen.isFinishing());
        assertEquals("secret1", guest.password);
        assertFalse(asked.toString(), asked.toString().contains("password"));
        assertEquals("*******", pref("password"));
    }

    @Test
    public void firstPasswordRefusedByTheServerEndsTheWait() throws Exception {
        server.store().addUser(PHONE, null, "");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SettingPasswrdActivity.class)
                .putExtra("type", "close").putExtra("phone", PHONE);
        SettingPasswrdActivity screen = Robolectric.buildActivity(SettingPasswrdActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.password_edit)).setText("secret1secret1secret1");
        screen.findViewById(R.id.button).performClick();
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
        // The wait dialog shown during the request must be closed once the refusal is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
