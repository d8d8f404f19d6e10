/*
 * Robolectric tests of the alarm command buttons. Each tap must send "*", the password, "*", the
 * button's code and "#" by SMS to the stored phone while a non-cancelable loading dialog shows.
 * The radio result closes the dialog, and only a success clears the "sms" flag and starts
 * UpdateSMSService. That service's 15-second pause blocks the next command.
 */
package ir.zenvano.abbas.demga;

import static ir.zenvano.abbas.demga.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;

import ir.zenvano.abbas.demga.Dialogs.LoadingDialog;
import ir.zenvano.abbas.demga.Services.UpdateSMSService;
import ir.zenvano.abbas.demga.SharePerf.SharePerfService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
    static final String PAUSE_TOAST = "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!";

    @Test
    public void eachCommandButtonSendsItsCodeToTheStoredPhone() throws Exception {
        MainActivity a = startWithAlarm();
        // buttons and codes are parallel arrays: buttons[i] must send codes[i]. For example, with
        // PASS 1234 the first button sends "*1234*60#".
        int[] buttons = {R.string.btn_name_bmDisableAlarm, R.string.btn_name_bmHalfActive, R.string.btn_name_bmActiv,
                R.string.btn_name_bmCredit, R.string.btn_name_bmSpy, R.string.btn_name_bmStopCalling};
        String[] codes = {"60", "62", "61", "72", "71", "70"};
        SharePerfService sh = new SharePerfService(app());
        for (int i = 0; i < buttons.length; i++) {
            tapGrid(a, buttons[i]);
            assertFalse(dialog(a, LoadingDialog.class).isCancelable());
            assertEquals(PHONE, lastSms().getDestinationAddress());
            assertEquals("*1234*" + codes[i] + "#", lastSms().getText());
            radioReports(Activity.RESULT_OK);
            assertNull(dialog(a, LoadingDialog.class));
            assertEquals("پیام ارسال شد!", ShadowToast.getTextOfLatestToast());
            // A success leaves the flag false until the pause service sets it back.
            assertFalse(sh.getSMS());
            Intent started = shadowOf(app()).getNextStartedService();
            assertEquals(UpdateSMSService.class.getName(), started.getComponent().getClassName());
            // Sets the flag by hand, as the service does after its pause, so the next tap in the
            // loop is not refused.
            sh.updateSMS(true);
        }
    }

    @Test
    public void radioErrorClosesTheDialogAndKeepsCommandsAllowed() throws Exception {
        MainActivity a = startWithAlarm();
        tapGrid(a, R.string.btn_name_bmActiv);
        // A radio error never clears the flag, so the next command may go out at once, and no
        // pause service is started.
        radioReports(SmsManager.RESULT_ERROR_RADIO_OFF);
        assertNull(dialog(a, LoadingDialog.class));
        assertEquals("خطا سرویس دهی در ارسال پیام!", ShadowToast.getTextOfLatestToast());
        assertTrue(new SharePerfService(app()).getSMS());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void withoutPermissionTheTapAsksForItAndSendsNothing() throws Exception {
        storeAlarm("خانه");
        MainActivity a = start();
        tapGrid(a, R.string.btn_name_bmDisableAlarm);
        // The tap asks the system for SEND_SMS instead of sending.
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertNull(lastSms());
        assertNull(dialog(a, LoadingDialog.class));
    }

    @Test
    public void aSecondCommandWaitsUntilTheServiceEndsThePause() throws Exception {
        MainActivity a = startWithAlarm();
        tapGrid(a, R.string.btn_name_bmActiv);
        radioReports(Activity.RESULT_OK);
        Intent started = shadowOf(app()).getNextStartedService();

        // Cleared so that a null lastSms below proves the blocked tap sent nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        tapGrid(a, R.string.btn_name_bmSpy);
        assertNull(lastSms());
        assertEquals(PAUSE_TOAST, ShadowToast.getTextOfLatestToast());

        // The host starts the service that the app asked for.
        UpdateSMSService service = Robolectric.buildService(UpdateSMSService.class, started).create().startCommand(0, 1).get();
        // The service posted its reset to run 15 s after start; at 14 s the flag is still false
        // and the tap is still refused.
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        tapGrid(a, R.string.btn_name_bmSpy);
        assertNull(lastSms());
        // The 15th second runs the posted task, which sets the flag to true and calls stopSelf, so
        // the third tap sends the spy code 71.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
        tapGrid(a, R.string.btn_name_bmSpy);
        assertEquals("*1234*71#", lastSms().getText());
    }
}
