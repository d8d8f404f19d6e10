/*
 * Drives the settings and relay screens reached from the main grid under Robolectric, checking
 * that each control sends one fixed SMS command to PHONE and that the loading dialog and error
 * toast react correctly to the radio's result. Each test starts the activity, taps a grid entry,
 * looks up views in the fragment on screen, clicks them and inspects the last SMS through the
 * static helpers of AppDriver.
 */
package ir.zenvano.abbas.demga;

import static ir.zenvano.abbas.demga.AppDriver.*;
import static org.junit.Assert.*;

import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ir.zenvano.abbas.demga.Dialogs.LoadingDialog;
import ir.zenvano.abbas.demga.Fragments.RelyFragment;
import ir.zenvano.abbas.demga.Fragments.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndRelaysTest {

    /** Taps a view that sends a command, checks what went out, then lets the radio fail it. */
    static void sends(View v, String text) throws Exception {
        click(v);
        assertEquals(PHONE, lastSms().getDestinationAddress());
        assertEquals(text, lastSms().getText());
        // Failing each send before returning lets callers chain many sends in a loop, one click
        // after another.
        radioReports(SmsManager.RESULT_ERROR_NO_SERVICE);
    }

    /**
     * A second command's result is handled once, and a code that no branch names (5, the send
     * limit) still closes the dialog with the error toast.
     */
    static void secondResultIsHandledOnce(MainActivity a, View button) throws Exception {
        click(button);
        radioReports(SmsManager.RESULT_ERROR_NO_SERVICE);
        // The count is taken after the first result, so the later check counts only toasts caused
        // by the second result; a first result handled again would add an extra toast.
        int toasts = ShadowToast.shownToastCount();
        click(button);
        radioReports(SmsManager.RESULT_ERROR_LIMIT_EXCEEDED);
        assertNull(dialog(a, LoadingDialog.class));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("خطا سرویس دهی در ارسال پیام!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachResultClosesTheDialogOnce() throws Exception {
        MainActivity a = startWithAlarm();
        tapGrid(a, R.string.btn_name_bmSetting);
        RecyclerView rv = screen(a).getView().findViewById(R.id.rv_SettingFragment_btns);
        // Row 0's active control on the settings list is one sending button; the relay screen
        // below uses row 0's right control.
        secondResultIsHandledOnce(a, row(rv, 0).findViewById(R.id.imv_itemSettingBtn_active));
        click(screen(a).getView(), R.id.imv_SettingFragment_back);
        tapGrid(a, R.string.btn_name_bmManageReles);
        rv = screen(a).getView().findViewById(R.id.rv_RelyFragment_btns);
        secondResultIsHandledOnce(a, row(rv, 0).findViewById(R.id.imv_itemRelyButton_right));
    }

    @Test
    public void chargeCodeIsRequiredAndSent() throws Exception {
        MainActivity a = startWithAlarm();
        tapGrid(a, R.string.btn_name_bmSetting);
        View v = screen(a).getView();
        click(v, R.id.btn_SettingFragment_code);
        assertEquals("کد شارژ را وارد کنید!", ShadowToast.getTextOfLatestToast());
        // An empty code field blocks the send entirely, so no message is recorded.
        assertNull(lastSms());
        ((EditText) v.findViewById(R.id.etxt_SettingFragment_code)).setText("5678");
        // The typed code follows the fixed prefix, giving "*1234*50#5678#".
        sends(v.findViewById(R.id.btn_SettingFragment_code), "*1234*50#5678#");
    }

    @Test
    public void settingRowsSendTheirOnAndOffCodes() throws Exception {
        MainActivity a = startWithAlarm();
        tapGrid(a, R.string.btn_name_bmSetting);
        RecyclerView rv = screen(a).getView().findViewById(R.id.rv_SettingFragment_btns);
        assertEquals(7, rv.getAdapter().getItemCount());
        // The codes line up with rows by position, so row 0 sends "*1234*35#1#" to switch on and
        // "*1234*35#2#" to switch off.
        String[] codes = {"35", "36", "40", "43", "34", "42", "41"};
        for (int p = 0; p < 7; p++) {
            View right = row(rv, p).findViewById(R.id.imv_itemSettingBtn_active);
            // Only rows 0 to 3 use image views for the on control; the later rows use other views,
            // such as the buttons with minute labels checked after the loop.
            assertEquals(p < 4, right instanceof ImageView);
            sends(right, "*1234*" + codes[p] + "#1#");
            sends(row(rv, p).findViewById(R.id.imv_itemSettingBtn_disable), "*1234*" + codes[p] + "#2#");
        }
        assertEquals("2 دقیقه", ((Button) row(rv, 4).findViewById(R.id.imv_itemSettingBtn_active)).getText().toString());
        assertEquals("4 دقیقه", ((Button) row(rv, 4).findViewById(R.id.imv_itemSettingBtn_disable)).getText().toString());
    }

    @Test
    public void relayRowsSendOnMiddleAndOff() throws Exception {
        MainActivity a = startWithAlarm();
        tapGrid(a, R.string.btn_name_bmManageReles);
        RecyclerView rv = screen(a).getView().findViewById(R.id.rv_RelyFragment_btns);
        assertEquals(4, rv.getAdapter().getItemCount());
        for (int n = 1; n <= 4; n++) {
            // Relays are numbered from 1 while rows start at 0; for relay 2 the right, middle and
            // left controls send "*1234*48#21#", "*1234*48#22#" and "*1234*48#20#".
            sends(row(rv, n - 1).findViewById(R.id.imv_itemRelyButton_right), "*1234*48#" + n + "1#");
            sends(row(rv, n - 1).findViewById(R.id.imv_itemRelyButton_middel), "*1234*48#" + n + "2#");
            sends(row(rv, n - 1).findViewById(R.id.imv_itemRelyButton_left), "*1234*48#" + n + "0#");
        }
    }

    @Test
    public void backIconsReturnToTheGrid() throws Exception {
        MainActivity a = startWithAlarm();
        tapGrid(a, R.string.btn_name_bmSetting);
        assertTrue(screen(a) instanceof SettingFragment);
        click(screen(a).getView(), R.id.imv_SettingFragment_back);
        // No fragment on screen means the grid is showing again, which lets the next tapGrid work.
        assertNull(screen(a));
        tapGrid(a, R.string.btn_name_bmManageReles);
        assertTrue(screen(a) instanceof RelyFragment);
        click(screen(a).getView(), R.id.imv_RelyFragment_back);
        assertNull(screen(a));
    }
}
