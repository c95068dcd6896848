package com.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.api.ApiManager;
import com.app.api.ApiResult;
import com.app.api.achieve.MultiHost;
import com.app.api.expand.ApiDialogCallback;
import com.app.common.ui.act.NormalActivity;
import com.app.main.FirstActivity;
import com.valnomex.router.SRouter;
import com.valnomex.router.SRouterRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiStubServer;

/**
 * The device's part: runs the app from its manifest under Robolectric, with the six runtime
 * permissions granted and every MultiHost host pointed at the API server replacement (scheme,
 * host and port replaced, paths kept). Tests use its helpers; as the start command (README) it
 * follows FirstActivity to the main tabs, or opens one screen given by -Dopen.fragment
 * (with -Dopen.extras="k=v;k=v") or -Dopen.action with -Dopen.page, printing each screen's texts
 * and saving a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppRun {
    public static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    private static ApiStubServer server;

    /** The API server replacement: the one at -Dapi.base if given, else one started in this JVM. */
    public static synchronized String apiBase() {
        String given = System.getProperty("api.base");
        if (given != null && !given.isEmpty()) {
            return given.replaceAll("/+$", "");
        }
        if (server == null) {
            server = ApiStubServer.start(0);
        }
        return server.baseUrl();
    }

    public static ApiStubServer server() {
        apiBase();
        return server;
    }

    /** Grants the permissions as a user would, feeds a position, and points the hosts at the server. */
    public static void device() {
        forgetSingletons();
        RuntimeEnvironment.getApplication().onCreate();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.5928);
        location.setLongitude(114.3055);
        location.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        pointHosts();
    }

    /**
     * Robolectric gives each test a new application but keeps static fields: the app's singletons
     * would still hold the last test's preferences and context, and LocalBroadcastManager would hand
     * broadcasts (and BaseApplication location fixes) to earlier tests' pages. device() forgets them, then starts the application
     * again, as a new process would.
     */
    private static void forgetSingletons() {
        String[] fields = {"com.app.common.db.AccountPreferences#mInstance", "com.app.common.db.AccountPreferences#bean",
                "com.app.common.db.AccountPreferences#customerModel", "com.app.common.db.CommonPreferences#mInstance",
                "com.app.common.db.SystemPreferences#mInstance", "com.app.common.db.SystemPreferences#deviceId",
                "com.app.common.db.TempPreferences#mInstance", "com.app.api.utils.PreferencesUtils#mInstance",
                "com.app.common.utils.ToastManager#instance", "com.app.api.expand.ApiDialogCallback#mToast",
                "android.support.v4.content.LocalBroadcastManager#mInstance", "com.app.auth.saction.AuthAction#isLoginShowing",
                "com.app.common.BaseApplication#mListenerList", "com.app.common.BaseApplication#mWebView"};
        try {
            for (String name : fields) {
                String[] cf = name.split("#");
                Field f = Class.forName(cf[0]).getDeclaredField(cf[1]);
                f.setAccessible(true);
                if (f.get(null) instanceof java.util.Collection) {
                    ((java.util.Collection<?>) f.get(null)).clear();
                } else {
                    f.set(null, f.getType() == boolean.class ? (Object) false : null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Replaces scheme, host and port of every MultiHost host with the server's; paths stay. */
    public static void pointHosts() {
        String base = apiBase();
        try {
            for (Field f : MultiHost.class.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && f.getName().startsWith("HOST_")) {
                    String v = (String) f.get(null);
                    if (v != null) {
                        f.set(null, v.replaceFirst("^[a-z]+://[^/]+", base));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper and lets the HTTP calls come back, until nothing is left to do. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs an API call as the screens do (ApiDialogCallback) and returns what came back, success or not. */
    public static ApiResult call(java.util.function.Function<ApiDialogCallback, ApiManager> request) {
        final ApiResult[] out = new ApiResult[1];
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        request.apply(new ApiDialogCallback(a, false, false) {
            @Override
            public void onSuccess(ApiResult apiResult, okhttp3.Call call, okhttp3.Response response) {
                out[0] = apiResult;
                super.onSuccess(apiResult, call, response);
            }

            @Override
            public void onApiSuccess(ApiResult apiResult) {
            }

            @Override
            public void onApiError() {
            }
        }).call();
        for (int i = 0; i < 400 && out[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        return out[0];
    }

    /** Starts the activity that the last one started, as Android would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens a fragment page as PageHelper does: NormalActivity with extra "fragment". */
    public static Activity openFragment(String fragmentClass, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalActivity.class);
        intent.putExtra("fragment", fragmentClass);
        for (String kv : extras) {
            int eq = kv.indexOf('=');
            intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        Activity a = Robolectric.buildActivity(NormalActivity.class, intent).setup().get();
        settle();
        return a;
    }

    /** The visible texts of a view tree, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The shown TextView under v whose text is text, or null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Prints the screen's texts and saves it as target/screens/NAME.png. */
    public static String show(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 360, 640);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String texts = texts(decor);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") " + out.getPath() + "\n" + texts);
        return texts;
    }

    /** The start: FirstActivity, the guide on a first run, then the main tabs; or the screen asked for. */
    @Test
    public void start() {
        device();
        String fragment = System.getProperty("open.fragment", "");
        String action = System.getProperty("open.action", "");
        if (!fragment.isEmpty()) {
            String extras = System.getProperty("open.extras", "");
            show(openFragment(fragment, extras.isEmpty() ? new String[0] : extras.split(";")), "open");
            return;
        }
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        settle();
        show(first, "1-first");
        if (!action.isEmpty()) {
            SRouter.getInstance().sendMessage(first, SRouterRequest.creat().action(action)
                    .data("page", System.getProperty("open.page", "")));
            show(next(first), "open");
            return;
        }
        Activity guide = next(first);
        assertTrue(guide.getClass().getSimpleName(), guide instanceof com.app.main.GuideActivity);
        show(guide, "2-guide");
        cn.bingoogolapple.bgabanner.BGABanner banner = guide.findViewById(com.app.main.R.id.banner);
        banner.setCurrentItem(2);
        settle();
        banner.getItemView(2).performClick();
        Activity main = next(guide);
        assertTrue(main instanceof com.app.main.MainActivity);
        show(main, "3-main");
    }
}
