package ir.zenvano.abbas.demga;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ir.zenvano.abbas.demga.DataBase.LocalDB;
import ir.zenvano.abbas.demga.SharePerf.SharePerfService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Field;

/** Drives the app the way a user does, with Robolectric as the Android host. */
final class AppDriver {
    static final String PHONE = "09120000000";
    static final String PASS = "1234";

    private AppDriver() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest names as MAIN/LAUNCHER, as Android does. */
    static MainActivity start() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        // The radio keeps the last message across tests.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(cls, launch).setup().get();
    }

    /** Starts the app with an alarm stored and SEND_SMS granted. */
    static MainActivity startWithAlarm() throws Exception {
        storeAlarm("خانه");
        grantSms();
        return start();
    }

    static void storeAlarm(String name) {
        new SharePerfService(app()).saveLoginInfos(name, PHONE, PASS);
    }

    static void grantSms() {
        shadowOf(app()).grantPermissions(Manifest.permission.SEND_SMS);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** The row at position p, laid out so that every row of the list is bound. */
    static View row(RecyclerView rv, int p) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.txt_MainActivity_title)).getText().toString();
    }

    static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.rv_MainActivity_btns);
    }

    /** Taps the home button whose label is the string res. */
    static void tapGrid(Activity a, int res) {
        String label = a.getString(res);
        RecyclerView rv = grid(a);
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            View card = row(rv, p);
            if (((TextView) card.findViewById(R.id.txt_itemBtnHome_title)).getText().toString().equals(label)) {
                click(card);
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    static Fragment screen(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_MainActivity_host);
    }

    /** The dialog of the given class that is showing, or null. */
    static <T extends DialogFragment> T dialog(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /** The radio reports the result of the last sent SMS. */
    static void radioReports(int code) throws Exception {
        lastSms().getSentIntent().send(app(), code, null);
        idle();
    }

    /** Closes the shared database, so the next test starts with an empty one. */
    static void closeDb() throws Exception {
        Field f = LocalDB.class.getDeclaredField("instance");
        f.setAccessible(true);
        LocalDB db = (LocalDB) f.get(null);
        if (db != null) {
            db.close();
            f.set(null, null);
        }
    }
}
