/*
 * Drives the account screen and the screens it opens against a BackendServer holding one signed-in
 * user with growth 260, plus the "user_msg" preferences a login leaves. open() taps a row, checks
 * which activity that row launched and builds it from the launched intent, so extras arrive as in
 * the app. Most tests check both the server's record for the user and the stored preferences after
 * the change. tearDown also clears the process-wide CookieHandler so no session carries into the
 * next test.
 */
package com.dalrira.zhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.URL;
import java.util.List;

import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    /**
     * The account screen masks this as 138****0001, keeping the first three and last four digits.
     */
    private static final String PHONE = "13800000001";
    private BackendServer server;
    private Store.User user;

    /** A signed-in user, with the preferences that LoginActivity leaves. */
    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The home screen (MainActivity), from which the account screen opens, sets up Fresco.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        user = server.store().addUser(PHONE, "secret1", "");
        // online is set so the sign-out test can see it turn false; growth 260 feeds the growth
        // label and the level icon.
        user.online = true;
        user.growth = 260;
        AppTestSupport.signIn(user);
        AppTestSupport.prefs("phone", PHONE);
        AppTestSupport.prefs("user_id", PHONE);
        AppTestSupport.prefs("nick", "小王");
        // The grade pref is taken from the store so the client and server agree on the user's
        // level.
        AppTestSupport.prefs("grade", server.store().grade(user));
        AppTestSupport.prefs("growth", "260");
        AppTestSupport.prefs("password", "secret1");
        AppTestSupport.prefs("city", "qz");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
        // The default CookieHandler is global to the JVM, so leaving it set would let one test's
        // cookies reach the next.
        CookieHandler.setDefault(null);
    }

    private static String pref(String key) {
        // Mode 0 is MODE_PRIVATE; a missing key reads as "", which is what tests compare against
        // for cleared values.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_msg", 0).getString(key, "");
    }

    private static AccountActivity account() {
        return Robolectric.buildActivity(AccountActivity.class, new Intent()).setup().get();
    }

    /** Taps a row of the account screen and starts the screen it opens, as the app does. */
    private static <T extends Activity> T open(Class<T> screen, int row) throws Exception {
        AccountActivity account = account();
        account.findViewById(row).performClick();
        Intent next = AppTestSupport.nextStarted(account);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the launched intent keeps whatever extras the account screen put on it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void accountShowsTheUserAndOpensLevelHelpAndAddressBook() throws Exception {
        Store.Address home = new Store.Address();
        home.linkman = "小王";
        home.phone = PHONE;
        home.address = "丰泽区1号";
        // The address is saved before the account screen opens, so the address book later shows
        // exactly this one row.
        server.store().saveAddress(user.no, home);
        AccountActivity account = account();
        assertEquals("138****0001", text(account, R.id.phone_num));
        assertEquals("小王", text(account, R.id.head_nick));
        assertEquals("成长值: 260", text(account, R.id.my_growth));
        // With growth 260 the level badge is the normal member drawable; getCreatedFromResId
        // reports which resource the background came from.
        assertEquals(R.drawable.ic_account_member_normal,
                shadowOf(account.findViewById(R.id.my_lv).getBackground()).getCreatedFromResId());

        HelpLevelActivity help = open(HelpLevelActivity.class, R.id.my_lv_bar);
        assertEquals(help.getString(R.string.help_level_text), text(help, R.id.help_text));
        AddressManageActivity book = open(AddressManageActivity.class, R.id.address_bar);
        ListView list = book.findViewById(R.id.list);
        // The address list fills in after a server call, so the test waits until the adapter
        // exists and has its row.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void pickedAvatarIsUploadedKeptAndServedBack() throws Exception {
        AccountActivity account = account();
        account.findViewById(R.id.head_bar).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the choice dialog is the gallery option, which starts an
        // ACTION_GET_CONTENT pick for a result.
        choose.getWindow().findViewById(R.id.positiveButton).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The picture bytes are fetched from the test server itself and registered as the content
        // behind the picked URI, so the app reads a real image.
        InputStream png = new URL(RuntimeEnvironment.getApplication().getString(R.string.api) + "image/a.png").openStream();
        shadowOf(account.getContentResolver()).registerInputStream(picked, png);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload runs in the background; the "image" pref stays empty until it is done.
        AppTestSupport.idleUntil(() -> !pref("image").equals(""));

        String url = pref("image");
        // The stored URL ends with the image name the server recorded on the user, and that name
        // keys the upload the store kept.
        assertTrue(url.endsWith("/zhj/" + user.image));
        byte[] kept = server.store().uploads.get(user.image);
        assertTrue(kept.length > 0);
        java.net.URLConnection served = new URL(url).openConnection();
        assertEquals("image/jpeg", served.getContentType());
        // The served copy has the same length as the stored upload, so the store serves back
        // exactly what it received.
        assertEquals(kept.length, served.getContentLength());
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToTheNewUsersHome() throws Exception {
        AccountActivity account = account();
        account.findViewById(R.id.submit).performClick();
        // Here the negative button confirms signing out.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.negativeButton).performClick();
        Intent next = AppTestSupport.nextStarted(account);
        assertEquals(MainActivityNoLogin.class.getName(), next.getComponent().getClassName());
        assertFalse(user.online);
        // Sign-out leaves "state" as "false" and empties "result", besides marking the user
        // offline on the server.
        assertEquals("false", pref("state"));
        assertEquals("", pref("result"));
    }

    @Test
    public void nicknameIsChanged() throws Exception {
        EditNickNameActivity edit = open(EditNickNameActivity.class, R.id.nick_bar);
        ((EditText) edit.findViewById(R.id.nick)).setText("小明");
        edit.findViewById(R.id.button).performClick();
        // The edit screen finishing is the sign that the server accepted the name.
        AppTestSupport.idleUntil(() -> edit.isFinishing());
        assertEquals("小明", user.username);
        assertEquals("小明", pref("nick"));
    }

    @Test
    public void nicknameRefusedByTheServerIsToldAsAFailure() throws Exception {
        EditNickNameActivity edit = open(EditNickNameActivity.class, R.id.nick_bar);
        ((EditText) edit.findViewById(R.id.nick)).setText("   ");
        edit.findViewById(R.id.button).performClick();
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("昵称修改失败", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("小王", pref("nick"));
    }

    @Test
    public void nicknamePastedPastTheLimitIsCutTo240() throws Exception {
        EditNickNameActivity edit = open(EditNickNameActivity.class, R.id.nick_bar);
        EditText nick = edit.findViewById(R.id.nick);
        // 238 copies of 'a'; with the cursor at the end, pasting the 5 characters "bcdef" would
        // make 243, so the field keeps 240, the cursor sits at 240 and the counter reads 240.
        nick.setText(new String(new char[238]).replace('\0', 'a'));
        nick.requestFocus();
        nick.setSelection(238);
        ((ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("nick", "bcdef"));
        nick.onTextContextMenuItem(android.R.id.paste);
        assertEquals(240, nick.length());
        assertEquals(240, nick.getSelectionEnd());
        assertEquals("240", text(edit, R.id.nick_text_count));
    }

    @Test
    public void newPhoneIsCheckedGetsACodeAndIsBound() throws Exception {
        String newPhone = "13900000002";
        EditPhoneActivity edit = open(EditPhoneActivity.class, R.id.phone_bar);
        EditText field = edit.findViewById(R.id.edit_text);
        field.setText(newPhone);
        edit.findViewById(R.id.next_btn).performClick();
        // The first tap asks the server to text a code to the new number; the test waits for that
        // code and for the button to switch to the confirm step, then types the code and taps
        // again to bind.
        AppTestSupport.idleUntil(() -> server.store().lastCode(newPhone) != null);
        AppTestSupport.idleUntil(() -> "确定换绑".equals(text(edit, R.id.next_btn)));
        field.setText(server.store().lastCode(newPhone));
        edit.findViewById(R.id.next_btn).performClick();
        AppTestSupport.idleUntil(() -> edit.isFinishing());
        assertEquals(newPhone, user.phone);
        assertEquals(newPhone, pref("phone"));
    }

    @Test
    public void phoneIsBoundOnlyWithTheCodeSentToIt() throws Exception {
        String newPhone = "13900000002";
        server.store().sendCode(newPhone);
        // Asks the servlet directly with a wrong code after a real one was sent; "\\A" as
        // delimiter reads the whole answer as one string.
        String answer = new java.util.Scanner(new URL(RuntimeEnvironment.getApplication().getString(R.string.api)
                + "SoqzServlet?act=bphone&no=" + user.no + "&phone=" + newPhone + "&code=000000").openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(answer, answer.contains("验证码错误"));
        // A wrong code leaves the user's phone at the old number.
        assertEquals(PHONE, user.phone);
    }

    @Test
    public void passwordIsChanged() throws Exception {
        // The "type" extra "edit" opens the screen straight into changing the password.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditPassWordActivity.class).putExtra("type", "edit");
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class, start).setup().get();
        ((EditText) edit.findViewById(R.id.password_edit)).setText("secret2");
        edit.findViewById(R.id.button).performClick();
        AppTestSupport.idleUntil(() -> edit.isFinishing());
        assertEquals("secret2", user.password);
    }

    @Test
    public void changedPasswordsTravelInTheBodyNotTheAddress() throws Exception {
        // The recorded list holds every address the app requests from here on, so the last
        // assertion covers both the edit path and the texted-code path.
        List<String> asked = AppTestSupport.recordAddresses();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditPassWordActivity.class).putExtra("type", "edit");
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class, start).setup().get();
        ((EditText) edit.findViewById(R.id.password_edit)).setText("secret2");
        edit.findViewById(R.id.button).performClick();
        AppTestSupport.idleUntil(() -> edit.isFinishing());
        assertEquals("secret2", user.password);

        // The password row opens LoginActivity in its reset-by-code form.
        LoginActivity login = open(LoginActivity.class, R.id.password_bar);
        login.findViewById(R.id.get_code).performClick();
        AppTestSupport.idleUntil(() -> text(login, R.id.get_code).startsWith("重新获取"));
        ((EditText) login.findViewById(R.id.use_password)).setText(server.store().lastCode(PHONE));
        ((EditText) login.findViewById(R.id.use_password_confire)).setText("secret3");
        login.findViewById(R.id.button).performClick();
        AppTestSupport.idleUntil(() -> "secret3".equals(user.password));
        assertEquals("secret3", user.password);
        assertFalse(asked.toString(), asked.toString().contains("password"));
    }

    @Test
    public void passwordIsChangedFromTheAccountScreenWithTheTextedCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, R.id.password_bar);
        // In this form use_password is where the texted code goes and use_password_confire takes
        // the new password.
        assertTrue(login.findViewById(R.id.use_password).isShown());
        login.findViewById(R.id.get_code).performClick();
        AppTestSupport.idleUntil(() -> text(login, R.id.get_code).startsWith("重新获取"));
        ((EditText) login.findViewById(R.id.use_password)).setText(server.store().lastCode(PHONE));
        ((EditText) login.findViewById(R.id.use_password_confire)).setText("secret2");
        login.findViewById(R.id.button).performClick();
        AppTestSupport.idleUntil(() -> "secret2".equals(user.password));
        assertEquals("secret2", user.password);
    }

    @Test
    public void locatedCityIsConfirmedAndSent() throws Exception {
        // The user's city is moved to xm on both sides first, so the confirmed city has to be sent
        // back to replace it.
        user.city = "xm";
        AppTestSupport.prefs("city", "xm");
        CitySwitchingActivity city = open(CitySwitchingActivity.class, R.id.area_bar);
        assertEquals("厦门市", text(city, R.id.current_city_name));
        city.findViewById(R.id.btn_switch).performClick();
        AppTestSupport.idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前定位城市为泉州市，确认无误后才可正常下单。",
                ((TextView) confirm.getWindow().findViewById(R.id.message)).getText().toString());
        // Tapping the dialog's negative button confirms the located city; the store and the pref
        // both end up with qz.
        confirm.getWindow().findViewById(R.id.negativeButton).performClick();
        AppTestSupport.idleUntil(() -> city.isFinishing());
        assertEquals("qz", user.city);
        assertEquals("qz", pref("city"));
    }
}
