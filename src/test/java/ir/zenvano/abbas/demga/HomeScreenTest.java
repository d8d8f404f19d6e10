/*
 * Robolectric tests of the home screen. They cover the stored alarm name as the title, a
 * three-column grid of twelve labelled buttons with icons, the register toast when no alarm is
 * stored, the browser intents of the vendor buttons, and the exit icon.
 */
package ir.zenvano.abbas.demga;

import static ir.zenvano.abbas.demga.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The grid's labels in adapter order, so LABELS[p] must match the button at position p.
     */
    static final int[] LABELS = {R.string.btn_name_bmDisableAlarm, R.string.btn_name_bmHalfActive,
            R.string.btn_name_bmActiv, R.string.btn_name_bmCharge, R.string.btn_name_bmCatolg,
            R.string.btn_name_bmCredit, R.string.btn_name_bmSpy, R.string.btn_name_bmSetting,
            R.string.btn_name_bmStopCalling, R.string.btn_name_bmManageReles,
            R.string.btn_name_bmAboutUs, R.string.btn_name_bmGuide};

    @Test
    public void startShowsStoredNameAndTwelveButtons() throws Exception {
        storeAlarm("خانه");
        MainActivity a = start();
        assertEquals("خانه", title(a));
        RecyclerView rv = grid(a);
        // 3 columns and 12 buttons give four rows of three.
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(12, rv.getAdapter().getItemCount());
        // The printed lines are only output for reading the run; they assert nothing.
        System.out.println("title: " + title(a));
        for (int p = 0; p < 12; p++) {
            View card = row(rv, p);
            String label = ((TextView) card.findViewById(R.id.txt_itemBtnHome_title)).getText().toString();
            assertEquals(a.getString(LABELS[p]), label);
            ImageView icon = card.findViewById(R.id.imv_btnHome_vector);
            // Glide decodes the icon on its own threads.
            for (int i = 0; i < 500 && icon.getDrawable() == null; i++) {
                // Waits up to 500 rounds of 10 ms, about five seconds, draining the main looper
                // each round so Glide's result can reach the view.
                SystemClock.sleep(10);
                idle();
            }
            assertNotNull("no icon on " + label, icon.getDrawable());
            System.out.println("button " + (p + 1) + ": " + label);
        }
    }

    @Test
    public void withoutStoredAlarmEveryButtonOnlyAsksToRegister() throws Exception {
        grantSms();
        MainActivity a = start();
        for (int res : LABELS) {
            // Reset before each tap so the assertion reads this tap's toast, not one left over
            // from the previous button.
            ShadowToast.reset();
            tapGrid(a, res);
            assertEquals("برای استفاده از این برنامه ابتدا باید دزدگیر خود را ثبت کنید!", ShadowToast.getTextOfLatestToast());
        }
        // Together these show that no button sent an SMS, opened a fragment or started an
        // activity.
        assertNull(lastSms());
        assertNull(screen(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void vendorPagesOpenInTheBrowser() throws Exception {
        storeAlarm("خانه");
        MainActivity a = start();
        tapGrid(a, R.string.btn_name_bmCharge);
        Intent charge = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, charge.getAction());
        // The charge page gets the stored phone as its Number query parameter; the catalog and
        // guide pages use fixed addresses.
        assertEquals("https://www.alarm-vendor.example/charge/?Number=" + PHONE, charge.getDataString());
        tapGrid(a, R.string.btn_name_bmCatolg);
        assertEquals("https://www.alarm-vendor.example/catalogdemga", shadowOf(a).getNextStartedActivity().getDataString());
        tapGrid(a, R.string.btn_name_bmGuide);
        assertEquals("https://www.alarm-vendor.example/videodemga", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitIconClosesTheApp() throws Exception {
        // No alarm is stored, so this shows the exit icon works regardless.
        MainActivity a = start();
        click(a.findViewById(R.id.imv_MainActivity_exit));
        assertTrue(a.isFinishing());
    }
}
