/*
 * Robolectric tests that drive the login popup, quick registration, password reset and both host
 * switchers through their real views. The static helpers open the popup from FirstActivity, set
 * EditText text, click and then settle, so each test reads the outcome synchronously. The
 * assertions check toasts, started intents, result codes, the saved account and the static host
 * fields. The server answers, the SMS codes and the captcha texts come from AppRun.server(), so a
 * test can type the exact code the page expects. setUp runs before each test, ahead of any
 * activity it builds.
 */
package com.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.Api;
import com.app.api.achieve.MultiHost;
import com.app.api.expand.ChangeApiHostAct;
import com.app.auth.saction.AuthAction;
import com.app.auth.ui.LoginAccountFragment;
import com.app.auth.ui.forget.ForgetFragment;
import com.app.auth.ui.register.QuickRegisterFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.sactionname.ActionApi;
import com.app.common.sactionname.SActionName;
import com.app.main.FirstActivity;
import com.valnomex.router.SRouter;
import com.valnomex.router.SRouterRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Login popup, quick registration, forgotten password, the auth router pages, the host switchers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AuthTest {

    /**
     * Runs before every test, so every activity built below starts after the device setup.
     */
    @Before
    public void setUp() {
        AppRun.device();
    }



    /** The login popup as the router opens it from the app's start. */
    public static Activity openLogin() {
        // setup() moves the activity through create, start and resume, so it can start the popup
        // at once.
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AppRun.settle();
        // The router call starts the popup from first; the running popup is then taken from what
        // first started.
        ActionApi.login(first);
        return AppRun.next(first);
    }

    /** Logs in through the real login popup; returns the popup. */
    public static Activity login(String mobile, String password) {
        // The outcome is not checked here: on refused input the popup stays open and the caller
        // reads the toast.
        Activity login = openLogin();
        type(login, R.id.edit_account, mobile);
        type(login, R.id.edit_pass, password);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * setText fires any TextWatcher on the field, which is how the login button's enabled state
     * follows the typed text.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * settle is called after each click so the caller's assertions see the result of the click,
     * not a pending state.
     */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The picture code the server drew for the page's uuid (the image the page loaded). */
    static String captcha(Class<?> page) throws Exception {
        // page must declare a static uuid field; f.get(null) throws NullPointerException if the
        // field is an instance field.
        Field f = page.getDeclaredField("uuid");
        f.setAccessible(true);
        return AppRun.server().captchaText((String) f.get(null));
    }

    static String toast() {
        // Only the latest toast is returned, so each check must follow the step that should show
        // it before another toast replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginSavesAccountAndClosesWithOk() {
        Activity login = openLogin();
        assertTrue(AppRun.show(login, "auth-login").contains("切换服务环境"));
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        // Spaces are typed around the number on purpose; the saved mobile below has none, so the
        // account is trimmed before login.
        type(login, R.id.edit_account, " 13800138000 ");
        type(login, R.id.edit_pass, "abc12345");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);

        // A successful login finishes the popup with RESULT_OK and stores the customer the server
        // returned, nickname included.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        AccountPreferences account = AccountPreferences.getInstance(login);
        assertEquals("13800138000", account.getCustomerModel().getMobile());
        assertEquals("车友小王", account.getCustomerModel().getCustomerDetails().getNick());
        assertTrue(ActionApi.isLogin(login));
    }

    @Test
    public void loginRefusesBadPhoneAndShowsServerMessage() {
        // A three-digit account is refused with the phone-format toast, and the popup stays open
        // for the next attempt.
        Activity login = login("123", "abc12345");
        assertEquals("请输入正确的手机号码", toast());
        type(login, R.id.edit_account, "13800138000");
        type(login, R.id.edit_pass, "wrong111");
        click(login, R.id.btn_login);
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        assertFalse(ActionApi.isLogin(login));
        // A password of spaces only is refused as empty, although the account is valid by then.
        type(login, R.id.edit_pass, "   ");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
    }

    @Test
    public void routerPagesAnswerAndOpenOneLoginPopup() {
        // Built directly, without openLogin, so nothing has been started yet and the first read of
        // started activities is null.
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertFalse(ActionApi.isLogin(first));
        assertNull(shadowOf(first).getNextStartedActivity());
        // checkLogin returns false while logged out and starts the popup itself; the intent names
        // the login fragment in its fragment extra.
        assertFalse(ActionApi.checkLogin(first));
        Intent popup = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginAccountFragment.class.getName(), popup.getStringExtra("fragment"));
        // While that popup is open, a second login request starts nothing.
        ActionApi.login(first);
        assertNull("a second popup", shadowOf(first).getNextStartedActivity());

        // An unknown page value sent to the auth action answers with a failure body and shows a
        // failure toast.
        Object answer = SRouter.getInstance().sendMessage(first, SRouterRequest.creat()
                .action(SActionName.ACTION_NAME_AUTH).data("page", "nothing")).getResult().opt("body");
        assertEquals("fail!", answer);
        assertEquals("操作失败", toast());

        // Building the popup from its own intent and destroying it is what lets login open a new
        // popup afterwards.
        Robolectric.buildActivity(com.app.common.ui.act.PopActivity.class, popup).setup().destroy();
        ActionApi.login(first);
        assertTrue("popup opens again once closed", shadowOf(first).getNextStartedActivity() != null);
    }

    @Test
    public void quickRegisterFillsTheLoginPage() throws Exception {
        Activity login = openLogin();
        click(login, R.id.btn_register);
        Activity reg = AppRun.next(login);
        assertTrue(AppRun.show(reg, "auth-register").contains("注册"));
        View code = reg.findViewById(R.id.btn_getcode);
        // Ten digits keep the get-code button disabled even with the captcha filled; the eleventh
        // digit enables it.
        type(reg, R.id.edit_01, "1390000000");
        type(reg, R.id.edit_02, captcha(QuickRegisterFragment.class));
        assertFalse("10 digits", code.isEnabled());
        type(reg, R.id.edit_01, "13900000001");
        assertTrue(code.isEnabled());
        click(reg, R.id.btn_getcode);
        assertEquals("验证码发送成功", toast());
        // After a send, the button is disabled and its text ends with the countdown suffix.
        assertFalse(code.isEnabled());
        assertTrue(text(reg, R.id.btn_getcode), text(reg, R.id.btn_getcode).endsWith("秒后重新获取"));

        // The SMS code is read back from the test server's record for this number.
        type(reg, R.id.edit_03, AppRun.server().lastSmsCode("13900000001"));
        type(reg, R.id.edit_04, "pass1234");
        type(reg, R.id.edit_05, "pass1234");
        click(reg, R.id.btn_confirm);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        // The finished registration copies the new mobile and password into the login page's
        // fields, so the next click logs in with them.
        assertEquals("13900000001", text(login, R.id.edit_account));
        assertEquals("pass1234", text(login, R.id.edit_pass));
        click(login, R.id.btn_login);
        assertTrue(ActionApi.isLogin(login));
    }

    @Test
    public void registerRefusesMismatchWeakPasswordAndWrongCaptcha() throws Exception {
        // Opens the registration page directly, without the login popup.
        Activity reg = AppRun.openFragment(QuickRegisterFragment.class.getName());
        type(reg, R.id.edit_01, "13900000002");
        // The captcha and SMS code are arbitrary here; the password checks refuse the form first.
        type(reg, R.id.edit_02, "0000");
        type(reg, R.id.edit_03, "123456");
        type(reg, R.id.edit_04, "pass1234");
        type(reg, R.id.edit_05, "pass12345");
        click(reg, R.id.btn_confirm);
        assertEquals("密码输入不一致", toast());
        // The second field still holds the longer password, yet the toast is the strength message,
        // so strength is checked before the match: digits only fail it.
        type(reg, R.id.edit_04, "12345678");
        click(reg, R.id.btn_confirm);
        assertEquals("密码必须包含字母、数字、字符中的两种及以上", toast());

        String first = captcha(QuickRegisterFragment.class);
        // Picks a value that always differs from the drawn code, so the captcha is always wrong.
        type(reg, R.id.edit_02, first.equals("0000") ? "1111" : "0000");
        click(reg, R.id.btn_getcode);
        assertEquals("图形验证码错误", toast());
        // captcha re-reads the page's uuid; after the failure the server must still know a code
        // for it.
        assertTrue("a new picture after a failure", captcha(QuickRegisterFragment.class) != null);
        // The get-code button stays enabled after a wrong captcha, so the user can try again.
        assertTrue(reg.findViewById(R.id.btn_getcode).isEnabled());

        // The agreement row opens a web page; its url carries the agreement article id.
        click(reg, R.id.xieyiLayout);
        Intent web = shadowOf(reg).getNextStartedActivity();
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("articleId=agreement_wap"));
    }

    @Test
    public void forgetResetsThePassword() throws Exception {
        Activity login = openLogin();
        click(login, R.id.btn_findpass);
        Activity forget = AppRun.next(login);
        assertTrue(AppRun.show(forget, "auth-forget").contains("找回密码"));
        type(forget, R.id.edit_01, "13700000001");
        type(forget, R.id.edit_02, captcha(ForgetFragment.class));
        click(forget, R.id.btn_getcode);
        assertEquals("验证码发送成功", toast());
        type(forget, R.id.edit_03, AppRun.server().lastSmsCode("13700000001"));
        type(forget, R.id.edit_04, "newpass1");
        // The mismatch is refused even with a valid SMS code; the matching retry then resets the
        // password.
        type(forget, R.id.edit_05, "newpass2");
        click(forget, R.id.btn_confirm);
        assertEquals("密码输入不一致", toast());
        type(forget, R.id.edit_05, "newpass1");
        click(forget, R.id.btn_confirm);
        assertEquals("重置成功", toast());
        assertTrue(forget.isFinishing());

        // The login popup is still open under the finished reset page, so the new password is
        // typed into it.
        type(login, R.id.edit_account, "13700000001");
        type(login, R.id.edit_pass, "newpass1");
        click(login, R.id.btn_login);
        assertTrue(ActionApi.isLogin(login));
    }

    @Test
    public void multiHostSwitcherChangesTheHostsAndTellsTheApp() {
        Activity login = openLogin();
        // The host switch entry must be visible on the login popup.
        assertEquals(View.VISIBLE, login.findViewById(R.id.mine_change_host).getVisibility());
        click(login, R.id.mine_change_host);
        Activity act = AppRun.next(login);
        assertTrue(AppRun.show(act, "auth-change-host").contains("当前地址：测试"));
        // The switcher opens with the test environment current and its first choice disabled.
        assertFalse(act.findViewById(com.app.api.achieve.R.id.btn01).isEnabled());
        final List<String> heard = new ArrayList<>();
        // Registered on the local broadcast manager before the switch, so heard collects every
        // change broadcast; exactly one is expected.
        LocalBroadcastManager.getInstance(act).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(MultiHost.CHANGE_MULTI_HOST_ACTION));

        // btn02 chooses the pre-release environment; the static host type and the consumer host
        // change at once, and the page finishes.
        click(act, com.app.api.achieve.R.id.btn02);
        assertTrue(ShadowToast.showedToast("已切换-预发布"));
        assertTrue(act.isFinishing());
        assertEquals(MultiHost.HostType.PRE, MultiHost.mcHostType);
        assertTrue(MultiHost.HOST_CONSUMER.startsWith("https://apipre."));
        assertEquals(1, heard.size());
        // the saved choice is what the next start reads
        MultiHost.initMultiHost(MultiHost.HostType.TEST);
        // After resetting the type in memory, userSettingHost restores the pre-release choice from
        // what was saved in the application.
        MultiHost.userSettingHost(RuntimeEnvironment.getApplication());
        assertEquals(MultiHost.HostType.PRE, MultiHost.mcHostType);
    }

    @Test
    public void hostSwitcherWritesHostAndPort() {
        // Built directly, not through the login popup.
        Activity act = Robolectric.buildActivity(ChangeApiHostAct.class).setup().get();
        type(act, com.app.api.achieve.R.id.input, "127.0.0.1");
        type(act, com.app.api.achieve.R.id.port, "8080");
        click(act, com.app.api.achieve.R.id.btn01);
        // Host and port are joined into an http URL with the port after a colon and a trailing
        // slash, and the toast repeats it.
        assertEquals("http://127.0.0.1:8080/", Api.HOST);
        assertEquals("已切换地址：http://127.0.0.1:8080/", toast());
        assertTrue(act.isFinishing());
    }
}
