/*
 * Runs the app's request managers against an in-process API server and checks the ApiResult of
 * each call: success, code, mBean and mPaginator. AppRun.call hands a callback to one manager call
 * and returns the ApiResult that call produced, so each test reads like straight-line code. The
 * login helper saves the returned session in AccountPreferences, and the calls that follow run as
 * that account. Without a saved session, user calls answer with code "1003". AppRun.server() gives
 * the tests the captcha and SMS codes the server issued. The tests rely on its seeded data:
 * accounts 13700000002 and 13700000009 with password abc12345, series s01 with model m0101, and
 * brand b01.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.AppRun;
import com.app.api.ApiResult;
import com.app.api.achieve.address.ApiPublicAddressManager;
import com.app.api.achieve.address.bean.RegionModel;
import com.app.api.achieve.car.ApiPublicCarManager;
import com.app.api.achieve.car.bean.CarBrandModel;
import com.app.api.achieve.car.bean.CarModelModel;
import com.app.api.achieve.car.bean.CarSerialModel;
import com.app.api.achieve.cms.ApiPublicCmsManager;
import com.app.api.achieve.cms.bean.AdvertisementPositionModel;
import com.app.api.achieve.cms.bean.ArticleModel;
import com.app.api.achieve.consumer.ApiConsumerAdiviserManager;
import com.app.api.achieve.consumer.ApiConsumerGroupManager;
import com.app.api.achieve.consumer.ApiConsumerRegisterManager;
import com.app.api.achieve.consumer.ApiConsumerUploadManager;
import com.app.api.achieve.consumer.ApiConsumerUserManager;
import com.app.api.achieve.consumer.bean.ConsultantModel;
import com.app.api.achieve.consumer.bean.CustomerCollectionModel;
import com.app.api.achieve.consumer.bean.CustomerDetailsModel;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.achieve.consumer.bean.GroupPurchaseModel;
import com.app.api.achieve.consumer.bean.RegisterVO;
import com.app.api.achieve.demo.ApiDemoManager;
import com.app.api.achieve.demo.DemoBean;
import com.app.api.achieve.sso.ApiSsoManager;
import com.app.api.achieve.sso.SsoBean;
import com.app.common.db.AccountPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API server replacement, driven through the app's own managers, OkGo replacement and ApiResult. */
@RunWith(RobolectricTestRunner.class)
public class ApiStubServerTest {

    @Before
    public void setUp() {
        AppRun.device();
    }

    /**
     * Returns null on failure and skips the save, so a failed login leaves whatever account was
     * saved before.
     */
    private static SsoBean login(String mobile, String password) {
        ApiResult r = AppRun.call(cb -> ApiSsoManager.init(RuntimeEnvironment.getApplication(), cb).login(mobile, password));
        if (r.success) {
            AccountPreferences.getInstance(RuntimeEnvironment.getApplication()).save((SsoBean) r.mBean);
        }
        return r.success ? (SsoBean) r.mBean : null;
    }

    @Test
    public void registerLoginRefreshAndTheirErrors() throws Exception {
        String uuid = "u-test";
        String mobile = "13700001111";
        // imageVerificationCode only builds the request, so its URL is opened directly; bytes 1 to
        // 3 of a PNG file's signature read "PNG".
        String captchaUrl = ApiConsumerRegisterManager.init(RuntimeEnvironment.getApplication(), null).imageVerificationCode(uuid).getUrl();
        try (InputStream in = new URL(captchaUrl).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        }
        // A text that differs from the captcha issued for this uuid must be refused.
        ApiResult wrongCaptcha = AppRun.call(cb -> ApiConsumerRegisterManager.init(null, cb).sendRegisterVerifyCode(mobile, uuid, "xxxx"));
        assertFalse(wrongCaptcha.success);
        // The image for the same uuid is fetched again, and its text is read back through
        // captchaText, so the code sent next is the one the server issued.
        new URL(ApiConsumerRegisterManager.init(null, null).imageVerificationCode(uuid).getUrl()).openStream().close();
        String captcha = AppRun.server().captchaText(uuid);
        assertTrue(AppRun.call(cb -> ApiConsumerRegisterManager.init(null, cb).sendRegisterVerifyCode(mobile, uuid, captcha)).success);
        RegisterVO vo = new RegisterVO();
        vo.setMobile(mobile);
        vo.setChannel("ncar_android");
        vo.setPassword("pass1234");
        String sms = AppRun.server().lastSmsCode(mobile);
        // Always differs from the real code: if the server sent "000000", "111111" is used;
        // otherwise "000000" is used.
        vo.setVerifyCode(sms.equals("000000") ? "111111" : "000000");
        ApiResult wrongSms = AppRun.call(cb -> ApiConsumerRegisterManager.init(null, cb).register(vo));
        assertFalse(wrongSms.success);
        vo.setVerifyCode(sms);
        assertTrue(AppRun.call(cb -> ApiConsumerRegisterManager.init(null, cb).register(vo)).success);

        // The wrong password makes login return null and save nothing, so info() has no session
        // and answers "1003".
        assertEquals(null, login(mobile, "wrong999"));
        ApiResult noToken = AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).info());
        assertEquals("1003", noToken.code);

        SsoBean sso = login(mobile, "pass1234");
        assertFalse(sso.getSession_key().isEmpty());
        // The token must last more than a day: 24 * 3600 = 86400 seconds.
        assertTrue(sso.getToken_exp_secs() > 24 * 3600);
        CustomerModel me = (CustomerModel) AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).info()).mBean;
        assertEquals(mobile, me.getMobile());
        // Exchanging the ticket from login through token() must issue a token different from the
        // one login gave.
        SsoBean fresh = (SsoBean) AppRun.call(cb -> ApiSsoManager.init(null, cb).token(sso.getTgt())).mBean;
        assertFalse(fresh.getToken().equals(sso.getToken()));

        // A second new number gets an id of its own, and the stored accounts stay.
        String other = "13700001112";
        // vo is reused, so only the mobile and the SMS code change and the password stays
        // pass1234; each registration repeats the captcha and SMS steps.
        new URL(ApiConsumerRegisterManager.init(null, null).imageVerificationCode(uuid).getUrl()).openStream().close();
        String captcha2 = AppRun.server().captchaText(uuid);
        assertTrue(AppRun.call(cb -> ApiConsumerRegisterManager.init(null, cb).sendRegisterVerifyCode(other, uuid, captcha2)).success);
        vo.setMobile(other);
        vo.setVerifyCode(AppRun.server().lastSmsCode(other));
        assertTrue(AppRun.call(cb -> ApiConsumerRegisterManager.init(null, cb).register(vo)).success);
        assertNotNull(login(other, "pass1234"));
        String otherId = ((CustomerModel) AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).info()).mBean).getId();
        assertFalse(otherId.equals(me.getId()));
        // Logging back in as the first number and as the seeded 13700000002 shows that the earlier
        // accounts still accept their passwords.
        assertNotNull(login(mobile, "pass1234"));
        assertNotNull(login("13700000002", "abc12345"));
    }

    @Test
    public void profilePasswordMobileAndAvatar() throws Exception {
        // Uses the seeded account; the password test below changes it and then restores abc12345,
        // the password the other tests use for this account.
        login("13700000009", "abc12345");
        CustomerDetailsModel details = new CustomerDetailsModel();
        details.setNick("新昵称");
        details.setSex(1);
        assertTrue(AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).saveCustomerInfo(details)).success);
        CustomerModel me = (CustomerModel) AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).info()).mBean;
        // The nickname saved through saveCustomerInfo must come back inside the customer details
        // of info().
        assertEquals("新昵称", me.getCustomerDetails().getNick());

        // Refused because the old password given is not the current one.
        assertFalse(AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).changePassword("bad00000", "abc99999")).success);
        assertTrue(AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).changePassword("abc12345", "abc99999")).success);
        assertTrue(AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).changePassword("abc99999", "abc12345")).success);

        String newMobile = "13600002222";
        assertTrue(AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).get_verify_code(newMobile)).success);
        // Binding is expected to fail even with the code the server sent to the new number.
        assertFalse(AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).bind_mobile(newMobile, AppRun.server().lastSmsCode(newMobile))).success);

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The file holds only the 8-byte PNG signature and four zero bytes, and the upload is
            // expected to succeed with that.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0});
        }
        ApiResult up = AppRun.call(cb -> ApiConsumerUploadManager.init(null, cb).uploadDrivingLicense(png));
        assertTrue(up.success);
    }

    @Test
    public void catalogueRegionsAndDemo() {
        List<CarBrandModel> brands = (List<CarBrandModel>) AppRun.call(cb -> ApiPublicCarManager.init(null, cb).brandList()).mBean;
        assertEquals("A", brands.get(0).getFirstLetter());
        // With the last two arguments 1, 1, exactly one series comes back, while
        // mPaginator.totalCount is above 1, so it counts the whole result and not just the page.
        ApiResult series = AppRun.call(cb -> ApiPublicCarManager.init(null, cb).serialList(brands.get(0).getId(), 1, 1));
        assertEquals(1, ((List<?>) series.mBean).size());
        assertTrue(series.mPaginator.totalCount > 1);
        CarSerialModel one = (CarSerialModel) AppRun.call(cb -> ApiPublicCarManager.init(null, cb).get_by_id("s01")).mBean;
        assertNotNull(one.getManufacturer().getName());
        List<CarModelModel> onSale = (List<CarModelModel>) AppRun.call(cb -> ApiPublicCarManager.init(null, cb).car_model_list("s01", true)).mBean;
        List<CarModelModel> all = (List<CarModelModel>) AppRun.call(cb -> ApiPublicCarManager.init(null, cb).car_model_list("s01", false)).mBean;
        // The list for true must not be longer than the list for false for the same series.
        assertTrue(onSale.size() <= all.size());
        List<RegionModel> provinces = (List<RegionModel>) AppRun.call(cb -> ApiPublicAddressManager.init(null, cb).getProvinces()).mBean;
        List<RegionModel> children = (List<RegionModel>) AppRun.call(cb -> ApiPublicAddressManager.init(null, cb).getChildrenAddress(provinces.get(0).getId())).mBean;
        assertFalse(children.isEmpty());
        assertFalse(((List<DemoBean>) AppRun.call(cb -> ApiDemoManager.init(null, cb).demo()).mBean).isEmpty());
    }

    @Test
    public void consultantsSortedFilteredAndCounted() {
        String lng = "114.3055", lat = "30.5928";
        // With an empty sort argument, the list must come back nearest first; distances are
        // strings, so they are compared as parsed doubles.
        List<ConsultantModel> byDistance = (List<ConsultantModel>) AppRun.call(cb -> ApiConsumerAdiviserManager.init(null, cb)
                .adiviserList(lng, lat, "", "", "", 1, 20)).mBean;
        assertTrue(Double.parseDouble(byDistance.get(0).getDistance()) <= Double.parseDouble(byDistance.get(1).getDistance()));
        assertEquals(byDistance.get(0).getId(), byDistance.get(0).get_id());
        List<ConsultantModel> byThumbs = (List<ConsultantModel>) AppRun.call(cb -> ApiConsumerAdiviserManager.init(null, cb)
                .adiviserList(lng, lat, "", "", "thumbsUpCount", 1, 20)).mBean;
        // The sort key "thumbsUpCount" must give the highest count first.
        assertTrue(byThumbs.get(0).getThumbsUpCount() >= byThumbs.get(1).getThumbsUpCount());
        List<ConsultantModel> audi = (List<ConsultantModel>) AppRun.call(cb -> ApiConsumerAdiviserManager.init(null, cb)
                .adiviserList(lng, lat, "", "b01", "", 1, 20)).mBean;
        // Filtering on "b01" must leave fewer consultants than the unfiltered list.
        assertTrue(audi.size() < byDistance.size());

        String id = byThumbs.get(0).getId();
        // Runs before any login in this test, so no session exists and the thumbs-up is refused
        // with "1003".
        assertEquals("1003", AppRun.call(cb -> ApiConsumerAdiviserManager.init(null, cb).adiviserZan(id)).code);
        login("13700000009", "abc12345");
        assertTrue(AppRun.call(cb -> ApiConsumerAdiviserManager.init(null, cb).adiviserZan(id)).success);
        List<ConsultantModel> after = (List<ConsultantModel>) AppRun.call(cb -> ApiConsumerAdiviserManager.init(null, cb)
                .adiviserList(lng, lat, "", "", "thumbsUpCount", 1, 20)).mBean;
        // The top consultant had the highest count and gained one, so it stays first: if it had 5,
        // after.get(0) must have 6.
        assertEquals(byThumbs.get(0).getThumbsUpCount() + 1, after.get(0).getThumbsUpCount());
    }

    @Test
    public void collectionsCmsAndGroupPurchases() {
        login("13700000009", "abc12345");
        // The collection is added by series and model, listed by series, and deleted by model id
        // alone.
        assertTrue(AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).collection_add_car("s01", "m0101")).success);
        List<CustomerCollectionModel> kept = (List<CustomerCollectionModel>) AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).collection_existed_list("s01")).mBean;
        assertEquals("m0101", kept.get(0).getCarModelId());
        assertTrue(AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).collection_delete_car("m0101")).success);
        assertTrue(((List<?>) AppRun.call(cb -> ApiConsumerUserManager.init(null, cb).collection_existed_list("s01")).mBean).isEmpty());

        List<AdvertisementPositionModel> positions = (List<AdvertisementPositionModel>) AppRun.call(cb -> ApiPublicCmsManager.init(null, cb).list_by_page_id("app-main-home")).mBean;
        HashMap<String, AdvertisementPositionModel> byId = new HashMap<>();
        for (AdvertisementPositionModel p : positions) {
            // Keyed by readable id, so a later position with the same id replaces an earlier one.
            byId.put(p.getReadableId(), p);
        }
        assertFalse(byId.get("app-main-home-carousel").getAdvertisements().isEmpty());
        // Asks for "dc_newsFir" with arguments 1, 2 and expects exactly two articles back.
        List<ArticleModel> news = (List<ArticleModel>) AppRun.call(cb -> ApiPublicCmsManager.init(null, cb).list("dc_newsFir", 1, 2)).mBean;
        assertEquals(2, news.size());

        List<GroupPurchaseModel> groups = (List<GroupPurchaseModel>) AppRun.call(cb -> ApiConsumerGroupManager.init(null, cb).group_purchase_list("", 1, 10)).mBean;
        // secondsToEnd is a string; a non-numeric value would make parseLong throw
        // NumberFormatException. The first group purchase must still be running.
        long secondsToEnd = Long.parseLong(groups.get(0).getSecondsToEnd());
        assertTrue(secondsToEnd > 0);
    }
}
