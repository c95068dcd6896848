/*
 * Tests the mine section end to end under Robolectric. It covers the mine tab when logged out and
 * logged in, the older mine page reached through the router, and the personal info page. It also
 * covers settings and logout, password and phone changes, and the followed car and shop lists. The
 * static helpers build activities from the intents the app starts. mineTab walks from
 * FirstActivity to the main tabs and picks the fourth tab, opened builds a NormalActivity from the
 * next started intent, and clickDialog and clickText press a view by its visible text. Logging in
 * goes through AuthTest or the login form, and AppRun.server supplies SMS codes.
 */
package com.app.mine;

import static com.app.auth.AuthTest.click;
import static com.app.auth.AuthTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AppRun;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.auth.AuthTest;
import com.app.auth.ui.LoginAccountFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.sactionname.ActionApi;
import com.app.common.sactionname.SActionName;
import com.app.common.ui.PageHelper;
import com.app.common.ui.act.NormalActivity;
import com.app.common.ui.act.PopActivity;
import com.app.main.FirstActivity;
import com.app.main.GuideActivity;
import com.app.main.MainActivity;
import com.app.mine.ui.attention.AttentionCarFragment;
import com.app.mine.ui.attention.AttentionShopFragment;
import com.app.mine.ui.personal.PersonalFragment;
import com.app.mine.ui.set.AccountSafetyFragment;
import com.app.mine.ui.set.SetFragment;
import com.valnomex.router.SRouter;
import com.valnomex.router.SRouterRequest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab, personal info, settings, account security and the followed lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MineTest {

    @Before
    public void setUp() {
        // Every test starts from a freshly prepared device environment.
        AppRun.device();
    }


    /** The app from its start to the main tabs, with the mine tab (the 4th) chosen. */
    static ActivityController<MainActivity> mineTab() {
        // FirstActivity decides where the app goes next. If that is GuideActivity, a direct
        // MainActivity intent is used instead, so the helper works whether or not the first-launch
        // flag is set.
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        AppRun.settle();
        Intent next = shadowOf(first).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
            next = new Intent(first, MainActivity.class);
        }
        // The main tabs are built from the intent FirstActivity produced, so any extras it passes
        // reach MainActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        AppRun.settle();
        ((android.view.ViewGroup) main.get().findViewById(com.app.main.R.id.fm_tabhost_id)).getChildAt(3).performClick();
        AppRun.settle();
        return main;
    }

    /**
     * Reads a view's text; the cast fails with ClassCastException if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent; each call consumes one, and it returns null when nothing was
     * started.
     */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Activity open(Class<?> fragment) {
        return AppRun.openFragment(fragment.getName());
    }

    /** The page the activity started, with its controller (to come back to it). */
    static ActivityController<NormalActivity> opened(Activity from) {
        // Builds the page from the intent the activity just started. The controller is returned so
        // a test can pause and resume the page to make it reload.
        ActivityController<NormalActivity> c = Robolectric.buildActivity(NormalActivity.class, started(from)).setup();
        AppRun.settle();
        return c;
    }

    /**
     * Clicks the latest dialog's view whose text matches exactly, then settles. If no view
     * matches, nothing is clicked and the method does not report it.
     */
    static void clickDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), text);
        AppRun.settle();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. If that view's
     * performClick returns false, the search goes on through the remaining siblings.
     */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void mineTabLoggedOutGatesItsEntries() {
        // Logged out, the tab shows the login entry and each of the three counters reads "0",
        // which concatenate to "000".
        MainActivity main = mineTab().get();
        assertTrue(AppRun.show(main, "mine-tab-logged-out").contains("账号登录"));
        assertEquals("000", text(main, R.id.num01) + text(main, R.id.num02) + text(main, R.id.num03));
        int[] gated = {R.id.information, R.id.vbtn01, R.id.vbtn02, R.id.vbtn03, R.id.order01, R.id.order02, R.id.order03,
                R.id.order04, R.id.order06, R.id.reservation02, R.id.reservation04, R.id.reservation05, R.id.usually00,
                R.id.usually03, R.id.usually05, R.id.usually06};
        // Each gated entry must start a popup holding LoginAccountFragment; the resource name is
        // the assertion message, so a failure names the entry. Destroying the popup stands for the
        // user closing it before the next click.
        for (int id : gated) {
            click(main, id);
            Intent popup = started(main);
            assertEquals(main.getResources().getResourceEntryName(id), LoginAccountFragment.class.getName(), popup.getStringExtra("fragment"));
            // the user closes the popup
            Robolectric.buildActivity(PopActivity.class, popup).setup().destroy();
        }
        // These entries are not open yet. The toast is reset first, so a stale toast cannot pass,
        // and nothing may be started.
        for (int id : new int[]{R.id.order05, R.id.reservation01, R.id.reservation03, R.id.usually01, R.id.usually02, R.id.usually04}) {
            ShadowToast.reset();
            click(main, id);
            assertEquals("暂未开通，敬请期待", ShadowToast.getTextOfLatestToast());
            assertNull(started(main));
        }
    }

    @Test
    public void mineTabLoggedInShowsTheAccountAndOpensItsEntries() {
        ActivityController<MainActivity> tab = mineTab();
        MainActivity main = tab.get();
        // While logged out, the information entry opens the login form, which the test fills in
        // and submits.
        click(main, R.id.information);
        Activity login = AppRun.next(main);
        type(login, com.app.auth.R.id.edit_account, "13700000002");
        type(login, com.app.auth.R.id.edit_pass, "abc12345");
        click(login, com.app.auth.R.id.btn_login);
        // Logs one car detail view on the server for this account, so after the refresh the third
        // counter reads 1 and the counters read "001".
        ApiConsumerUserManager.init(main, null).cardetailLog("s01", "朗逸").call();
        AppRun.settle();
        // Pausing and resuming makes the tab reload with the logged-in account.
        tab.pause().resume();
        AppRun.settle();

        AppRun.show(main, "mine-tab-logged-in");
        // the nick the server holds (the personal page test may have changed it)
        assertEquals(AccountPreferences.getInstance(main).getCustomerModel().getCustomerDetails().getNick(), text(main, R.id.name));
        assertEquals("001", text(main, R.id.num01) + text(main, R.id.num02) + text(main, R.id.num03));
        // A drawable on the photo view shows the avatar was loaded after login.
        assertNotNull(((ImageView) main.findViewById(R.id.photo)).getDrawable());
        click(main, R.id.information);
        assertEquals(PersonalFragment.class.getName(), started(main).getStringExtra("fragment"));
        click(main, R.id.usually06);
        assertEquals(SetFragment.class.getName(), started(main).getStringExtra("fragment"));
        click(main, R.id.vbtn01);
        Intent web = started(main);
        assertTrue(web.getStringExtra("url").contains("/user/follow_car.html"));
        // The default is false here, so the followed-cars page must set needtitle to true
        // explicitly.
        assertTrue(web.getBooleanExtra("needtitle", false));
        click(main, R.id.vbtn03);
        web = started(main);
        assertTrue(web.getStringExtra("url").contains("/user/userBHVList.html"));
        // The default is true here, so the history page must set needtitle to false explicitly.
        assertFalse(web.getBooleanExtra("needtitle", true));
    }

    /** Leaving the main tabs before the account comes back loads no avatar into a page that is gone. */
    @Test
    public void leavingBeforeTheAccountArrives() {
        // Has no assertions. It passes if logging in, then pausing, stopping and destroying the
        // tabs before the account load finishes, throws nothing during the final settle.
        ActivityController<MainActivity> tab = mineTab();
        click(tab.get(), R.id.information);
        Activity login = AppRun.next(tab.get());
        type(login, com.app.auth.R.id.edit_account, "13800138000");
        type(login, com.app.auth.R.id.edit_pass, "abc12345");
        click(login, com.app.auth.R.id.btn_login);
        AppRun.settle();
        tab.pause().resume().pause().stop().destroy();
        AppRun.settle();
    }

    @Test
    public void mineActionOpensTheOldMinePage() {
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        SRouterRequest request = SRouterRequest.creat().action(SActionName.ACTION_NAME_MINE);
        // An unknown page makes the mine action reply "fail!" and show the failure toast.
        assertEquals("fail!", SRouter.getInstance().sendMessage(first, request.data("page", "x")).getResult().opt("body"));
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        SRouter.getInstance().sendMessage(first, SRouterRequest.creat().action(SActionName.ACTION_NAME_MINE).data("page", "main"));
        // Page "main" starts NormalActivity, which is built here from the started intent.
        ActivityController<NormalActivity> page = opened(first);
        Activity mine = page.get();
        assertTrue(AppRun.show(mine, "mine-old").contains("账号登录"));
        // While logged out, vbtn04 opens the login popup; once logged in, the same button opens
        // settings.
        click(mine, R.id.vbtn04);
        Intent popup = started(mine);
        assertEquals(LoginAccountFragment.class.getName(), popup.getStringExtra("fragment"));
        Activity login = Robolectric.buildActivity(PopActivity.class, popup).setup().get();
        type(login, com.app.auth.R.id.edit_account, "13800138000");
        type(login, com.app.auth.R.id.edit_pass, "abc12345");
        click(login, com.app.auth.R.id.btn_login);
        // Resuming the old page after the popup's login makes it reload and show the account's
        // nickname.
        page.pause().resume();
        AppRun.settle();
        assertEquals("车友小王", text(mine, R.id.name));
        click(mine, R.id.vbtn04);
        assertEquals(SetFragment.class.getName(), started(mine).getStringExtra("fragment"));
        click(mine, R.id.order02);
        // The order02 entry opens the web order list filtered to pending payment.
        assertTrue(started(mine).getStringExtra("url").contains("state=pending_payment"));
    }

    @Test
    public void personalPageChangesAvatarNameAndSex() throws Exception {
        Activity main = AuthTest.login("13700000002", "abc12345");
        PageHelper.startNextAct(main, PersonalFragment.class.getName());
        ActivityController<NormalActivity> personal = opened(main);
        Activity page = personal.get();
        assertTrue(AppRun.show(page, "mine-personal").contains("男"));

        // The avatar label opens a chooser dialog. Choosing the album starts the image picker,
        // which is built from that intent.
        click(page, R.id.label_01);
        clickDialog("从相册选择");
        Intent pick = started(page);
        Activity grid = Robolectric.buildActivity(com.lzy.imagepicker.ui.ImageGridActivity.class, pick).setup().get();
        // An 8x8 PNG in the cache dir gives the picker a real file to hand back.
        File png = new File(page.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker receives the result of the activity it started. It answers with result code
        // 1004, which is then forwarded to the personal page against the original pick intent.
        shadowOf(grid).receiveResult(started(grid), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(1004, shadowOf(grid).getResultCode());
        shadowOf(page).receiveResult(pick, 1004, shadowOf(grid).getResultIntent());
        AppRun.settle();
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        String face = AccountPreferences.getInstance(page).getCustomerModel().getCustomerDetails().getFace();
        // After the upload, the saved face is the path the server returned for the upload.
        assertTrue(face, face.contains("/image/files/upload-"));

        click(page, R.id.text_01);
        Activity name = AppRun.next(page);
        // A name of only spaces counts as empty and brings up the dialog that asks for a name.
        type(name, R.id.name, "  ");
        click(name, R.id.right);
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("没有输入名字，请重新填写"));
        type(name, R.id.name, "新昵称");
        click(name, R.id.right);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isFinishing());

        click(page, R.id.text_02);
        Activity sex = AppRun.next(page);
        // The sex page starts checked to match the male value the personal page showed.
        assertTrue(((android.widget.RadioButton) sex.findViewById(R.id.male)).isChecked());
        click(sex, R.id.female);
        click(sex, R.id.right);
        assertEquals("性别修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sex.isFinishing());
        // Pausing and resuming makes the personal page reread the new nickname and sex.
        personal.pause().resume();
        assertEquals("新昵称", text(page, R.id.text_01));
        assertEquals("女", text(page, R.id.text_02));
    }

    @Test
    public void settingsOpenTheirPagesAndLogOut() {
        AuthTest.login("13800138000", "abc12345");
        Activity set = open(SetFragment.class);
        assertTrue(AppRun.show(set, "mine-set").contains("退出登录"));
        click(set, R.id.vbtn01);
        assertEquals(AccountSafetyFragment.class.getName(), started(set).getStringExtra("fragment"));
        // pages and urls are parallel arrays: the button at index i must start a URL containing
        // urls[i].
        int[] pages = {R.id.vbtn03, R.id.vbtn04, R.id.vbtn06, R.id.vbtn07};
        String[] urls = {"articleId=help_wap", "/user/feed_back.html", "articleId=level_wap", "articleId=about_wap"};
        for (int i = 0; i < pages.length; i++) {
            click(set, pages[i]);
            assertTrue(urls[i], started(set).getStringExtra("url").contains(urls[i]));
        }
        click(set, R.id.vbtn05);
        click(set, R.id.btn_out);
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否退出登录？"));
        // Cancelling the logout dialog keeps the user logged in; only the confirm button logs out
        // and finishes the settings page.
        clickDialog("取消");
        assertTrue(ActionApi.isLogin(set));
        click(set, R.id.btn_out);
        clickDialog("确认退出");
        assertFalse(ActionApi.isLogin(set));
        assertTrue(set.isFinishing());
    }

    @Test
    public void changePasswordChecksTheRulesThenSaves() {
        AuthTest.login("13700000003", "abc12345");
        Activity safety = open(AccountSafetyFragment.class);
        // The account security page shows the bound phone masked to its first three and last four
        // digits.
        assertTrue(AppRun.show(safety, "mine-safety").contains("137****0003"));
        click(safety, R.id.text_01);
        Activity pwd = AppRun.next(safety);
        type(pwd, R.id.edit_01, "abc12345");
        type(pwd, R.id.edit_02, "newpass1");
        type(pwd, R.id.edit_03, "newpass2");
        // The new and repeated passwords differ, so the mismatch toast comes first.
        click(pwd, R.id.btn_confirm);
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edit_03, "11111111");
        // The fields still differ ("newpass1" and "11111111"), yet the rule toast shows. The
        // all-digit entry is rejected before the two fields are compared.
        click(pwd, R.id.btn_confirm);
        assertEquals("密码必须包含字母、数字、字符中的两种及以上", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edit_01, "wrong111");
        type(pwd, R.id.edit_03, "newpass1");
        click(pwd, R.id.btn_confirm);
        // Only after the local checks pass does a wrong old password get the server's error toast.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edit_01, "abc12345");
        click(pwd, R.id.btn_confirm);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void changePhoneInTwoSteps() {
        AuthTest.login("13700000004", "abc12345");
        Activity safety = open(AccountSafetyFragment.class);
        click(safety, R.id.text_02);
        Activity one = AppRun.next(safety);
        assertTrue(AppRun.show(one, "mine-phone-one").contains("当前绑定手机号：13700000004"));
        click(one, R.id.btn_getcode);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // The SMS code is read from the test server for the current number before going to step
        // two.
        type(one, R.id.edit_01, AppRun.server().lastSmsCode("13700000004"));
        click(one, R.id.btn_next);
        Activity two = AppRun.next(one);
        assertEquals("修改手机号", text(two, R.id.title_text));

        // With ten digits the get-code button stays disabled.
        type(two, R.id.edit_01, "1370000000");
        assertFalse(two.findViewById(R.id.btn_getcode).isEnabled());
        type(two, R.id.edit_01, "13700000004");
        click(two, R.id.btn_getcode);
        assertEquals("新手机号不能和老手机号相同", ShadowToast.getTextOfLatestToast());
        // A number starting with 2 is rejected as invalid before any code is sent.
        type(two, R.id.edit_01, "23700000005");
        click(two, R.id.btn_getcode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(two, R.id.edit_01, "13700000005");
        click(two, R.id.btn_getcode);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        type(two, R.id.edit_02, AppRun.server().lastSmsCode("13700000005"));
        click(two, R.id.btn_next);
        // Success saves the new mobile, finishes both steps and updates the masked number on the
        // security page.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000005", AccountPreferences.getInstance(two).getCustomerModel().getMobile());
        assertTrue(two.isFinishing());
        assertTrue(one.isFinishing());
        assertEquals("137****0005", text(safety, R.id.text_02));
    }

    @Test
    public void followedCarAndShopLists() {
        // Runs without a login. The followed cars list shows a car but no clear button, and the
        // shops list shows a clear button and holds five items.
        Activity cars = open(AttentionCarFragment.class);
        String shown = AppRun.show(cars, "mine-attention-car");
        assertTrue(shown, shown.contains("关注车辆") && shown.contains("朗逸 2019款 1.5L 自动风尚版") && !shown.contains("清空"));
        Activity shops = open(AttentionShopFragment.class);
        shown = AppRun.show(shops, "mine-attention-shop");
        assertTrue(shown, shown.contains("关注的店铺") && shown.contains("清空") && shown.contains("杭州西湖汽车城"));
        assertEquals(5, ((RecyclerView) shops.findViewById(com.app.common.R.id.recyclerView)).getAdapter().getItemCount());
    }
}
