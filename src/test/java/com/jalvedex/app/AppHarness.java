package com.jalvedex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvedex.app.network_check.MyApplication;
import com.jalvedex.app.views.AddBankDetails_Activity;
import com.jalvedex.app.views.SplashScreen_Activity;
import com.jalvedex.backend.Backend;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Runs the app in Robolectric on the backend stand-in: starts the backend, points the app's
 * jalvedex.server setting at it, and follows the app from its launcher activity screen by screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.fromSeed();
        System.setProperty("jalvedex.server", backend.start());
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-0001");
    }

    /**
     * ButterKnife's click listeners take one click per main-looper turn, with a flag shared by all
     * of them; a test that ends before that turn would leave the next test's clicks ignored.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks a view, then runs the main looper, so that the next ButterKnife click is taken. */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A new process starts with no controller singletons: each test's app gets fresh ones. */
    @Before
    public void freshControllers() throws Exception {
        Path root = Paths.get("target", "classes", "com", "jalvedex", "app", "Controllers");
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = "com.jalvedex.app.Controllers." + root.relativize(file).toString()
                        .replace(".class", "").replace('/', '.');
                Class<?> controller = Class.forName(name, false, getClass().getClassLoader());
                for (Field field : controller.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == controller) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        }
    }

    /** Stops the backend once the app's last requests are answered, so that no reply reaches the next test. */
    @After
    public void stopBackend() {
        settle();
        backend.stop();
        System.clearProperty("jalvedex.server");
    }

    /** Runs the app until no request is left unanswered and the replies have run. */
    protected void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 5_000;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = backend.busy() ? 0 : quiet + 1;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Keeps the route's replies back until the latch is counted down; they then answer "Please try again". */
    protected CountDownLatch holdReplies(String route) {
        CountDownLatch held = new CountDownLatch(1);
        backend.route(route, fields -> {
            try {
                held.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return Backend.invalid("Please try again");
        });
        return held;
    }

    /**
     * Leaves a screen with Back before its held replies arrive, lets the system destroy it as it
     * does a finished screen, then lets the replies arrive (one reaching the gone screen throws).
     */
    protected void leaveBeforeTheReplies(ActivityController<?> screen, CountDownLatch held) {
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        held.countDown();
        settle();
    }

    /**
     * Starts the launcher activity, hands it the network state as the system does when a receiver
     * registers, and returns the screen it hands on to.
     */
    protected Activity start() {
        Robolectric.buildActivity(SplashScreen_Activity.class).setup();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return next(null);
    }

    /**
     * Waits for the next activity of the app that the app starts (intents for other apps, such as
     * the permission request, are passed over), checks its class (unless null), and runs it until
     * it has loaded, as a user waits for a screen before using it.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null && started[0].getComponent() != null);
        try {
            Class<?> screen = Class.forName(started[0].getComponent().getClassName());
            if (expected != null) {
                assertEquals(expected, screen);
            }
            T shown = (T) Robolectric.buildActivity((Class<Activity>) screen, started[0]).setup().get();
            settle();
            return shown;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the app's own screens: splash, welcome, login and OTP, up to the home screen. */
    protected Activity loginAs(String countryCode, String mobile) throws Exception {
        Activity welcome = start();
        welcome.findViewById(R.id.getStarted).performClick();
        Activity login = next(com.jalvedex.app.views.Login_Activity.class);
        type(login, R.id.countryCode, countryCode);
        type(login, R.id.phoneNumber, mobile);
        login.findViewById(R.id.loginBtn).performClick();
        Activity otp = next(com.jalvedex.app.views.OTP_Activity.class);
        JSONObject user = backend.find("users", "mobile", mobile);
        type(otp, R.id.otp, user.getString("otp"));
        otp.findViewById(R.id.verifyOtp).performClick();
        return next(com.jalvedex.app.views.Main_Activity.class);
    }

    /** Closes the promotional pop-up that the home screen shows after the start, as a user does before going on. */
    protected void closePopUp() {
        Predicate<Dialog> popUp = dialog -> dialog.isShowing() && dialog.findViewById(R.id.popUp_Image) != null;
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(popUp));
        ShadowDialog.getShownDialogs().stream().filter(popUp).forEach(dialog -> dialog.findViewById(R.id.close).performClick());
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into the field of a TextInputLayout. */
    protected static void type(View screen, int id, String text) {
        TextInputLayout layout = screen.findViewById(id);
        layout.getEditText().setText(text);
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The error a TextInputLayout shows, or null. */
    protected static String error(View screen, int id) {
        CharSequence error = ((TextInputLayout) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Passes over the screens started so far, so that the next one looked at is started by what follows. */
    protected void skipStartedScreens() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // started before
        }
    }

    /** Clicks a view and returns the intent of the activity it starts. */
    protected Intent opens(View view) {
        skipStartedScreens();
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the home's History tab from the bottom bar; returns the view of its page at the position. */
    protected View historyTab(Activity home, int position) {
        waitFor(() -> home.findViewById(R.id.ePayBottomNav) != null);
        ((BottomNavigationView) home.findViewById(R.id.ePayBottomNav)).setSelectedItemId(R.id.nav_history);
        waitFor(() -> home.findViewById(R.id.history_viewpager) != null);
        return page(home.findViewById(R.id.history_viewpager), position);
    }

    /** The view of one tab of the history. */
    protected static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        return page.getView();
    }

    /**
     * The payment gateway confirms a transaction, as a paid order does: the backend learns of it,
     * then the app's Paytm callback gets the success.
     */
    protected void gatewayPays(PaytmPaymentTransactionCallback callback, String amount) throws Exception {
        backend.list("gateway_payments").put(new JSONObject().put("order_id", "ORDER-1").put("txn_id", "TXN-1")
                .put("amount", amount).put("status", "TXN_SUCCESS"));
        gatewaySaysPaid(callback);
    }

    /** The app's Paytm callback gets a success that the backend never learnt of. */
    protected void gatewaySaysPaid(PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_SUCCESS");
        response.putString("ORDERID", "ORDER-1");
        response.putString("TXNID", "TXN-1");
        callback.onTransactionResponse(response);
    }

    /** Waits until the image view with the id, within a view, shows the picture that Glide loaded into it. */
    protected void showsPicture(View within, int id) {
        waitFor(() -> {
            View image = within.findViewById(id);
            Object request = image == null ? null : image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return request instanceof Request && ((Request) request).isComplete();
        });
    }

    /** Waits for a toast and returns its text. */
    protected String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a dialog that shows the given text (a loading dialog may show first). */
    protected void dialogShows(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
    }

    /** Waits for a dialog that shows and returns its view with the given id. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V inDialog(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return (V) ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Waits until just this many dialogs show: a loading dialog has gone once its answer came. */
    protected void onlyDialogsShowing(int count) {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == count);
    }

    /** Waits for the dialog fragment with the given tag to show on a screen and returns its view. */
    protected View shown(Activity screen, String tag) {
        FragmentManager manager = ((FragmentActivity) screen).getSupportFragmentManager();
        waitFor(() -> manager.findFragmentByTag(tag) != null && manager.findFragmentByTag(tag).getView() != null);
        return manager.findFragmentByTag(tag).getView();
    }

    /** Waits for the row of a list that shows the given text and returns it. */
    protected View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Fills the add-bank form that a screen opened with Ravi Kumar's account, sends it and hands its result back. */
    protected void addBank(Activity from) {
        Activity add = next(AddBankDetails_Activity.class);
        type(add, R.id.PanNumber, "BKRPK5678L");
        type(add, R.id.userName, "Ravi Kumar");
        type(add, R.id.accountNumber, "30012345678");
        type(add, R.id.bankName, "State Bank of India");
        type(add, R.id.branchName, "Indiranagar");
        type(add, R.id.IFSC_Number, "SBIN0001234");
        add.findViewById(R.id.submit).performClick();
        returnResult(add, from);
    }

    /** Every text that a view and its children show, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Logs in, then starts a screen directly: the way in for the screens behind the royalty tab. */
    protected <T extends Activity> T behindRoyalty(String mobile, Class<T> screen) throws Exception {
        loginAs("+91", mobile);
        skipStartedScreens();
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Logs in as Asha Rao, starts the app's process again (a new process start reads the login) and
     * opens a push notification of the given type.
     */
    protected void openNotification(String type, String title, String body) throws Exception {
        loginAs("+91", "9876543210");
        ((MyApplication) app).onCreate();
        skipStartedScreens();
        OneSignal.deliverNotification(new JSONObject().put("title", title).put("body", body)
                .put("additionalData", new JSONObject().put("type", type)));
    }

    /** Types the T-PIN into the T-PIN dialog on a screen and sends it. */
    protected void enterTpin(Activity screen, String pin) {
        View dialog = shown(screen, "Tpin_Dialog");
        ((EditText) dialog.findViewById(R.id.TPin)).setText(pin);
        dialog.findViewById(R.id.verifyTpin).performClick();
    }

    /** Picks a country's row in the currency sheet (asset currency_codes.json) that shows. */
    protected void pickCurrency(String country) throws Exception {
        pickCountry("currency_codes.json", country);
    }

    /** Picks a country's row in the dial code sheet (asset Country_dial_codes.json) that shows. */
    protected void pickDialCode(String country) throws Exception {
        pickCountry("Country_dial_codes.json", country);
    }

    private void pickCountry(String asset, String country) throws Exception {
        RecyclerView list = inDialog(R.id.currencyList);
        JSONArray countries = new JSONObject(new String(app.getAssets().open(asset).readAllBytes(),
                StandardCharsets.UTF_8)).getJSONArray("response");
        int index = 0;
        while (!countries.getJSONObject(index).getString("name").equals(country)) {
            index++;
        }
        int row = index;
        list.scrollToPosition(row);
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.countriesList).performClick();
    }

    /** Hands the result of a screen that finished back to the screen that started it for a result. */
    protected void returnResult(Activity finished, Activity starter) {
        waitFor(finished::isFinishing);
        shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** Waits for a dialog that shows the text and presses its OK button. */
    protected void confirm(String text) {
        dialogShows(text);
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
    }

    private static View button(View view, String text) {
        if (view instanceof android.widget.Button && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The device's media store, which the host lacks: each image inserted gets the id 1, and a query
     * answers one row whose DATA column names the file in photo.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        static File photo;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public int delete(Uri uri, String where, String[] args) { return 1; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{photo.getAbsolutePath()});
            return cursor;
        }
    }
}
