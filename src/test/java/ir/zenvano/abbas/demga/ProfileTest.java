/*
 * Robolectric tests of the alarm list page. Rows inserted into Room appear in order, and the add
 * dialog validates its fields and registers through two SMS steps. Editing updates the row and
 * resends the operator only when it changes, deleting asks first, and tapping a row makes it the
 * stored alarm. Each test ends by closing the shared database.
 */
package ir.zenvano.abbas.demga;

import static ir.zenvano.abbas.demga.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.telephony.SmsManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.zenvano.abbas.demga.DataBase.AlarmTable;
import ir.zenvano.abbas.demga.DataBase.LocalDB;
import ir.zenvano.abbas.demga.DataBase.UserTableDao;
import ir.zenvano.abbas.demga.Dialogs.AddNewTaskDialog;
import ir.zenvano.abbas.demga.Dialogs.DeleteAlarmDialog;
import ir.zenvano.abbas.demga.Dialogs.LoadingDialog;
import ir.zenvano.abbas.demga.Fragments.ProfileFragment;
import ir.zenvano.abbas.demga.SharePerf.SharePerfService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Differs from AppDriver.PHONE, so a test can tell whether a message went to the alarm's SIM
     * or elsewhere.
     */
    static final String SIM = "09121111111";

    /**
     * LocalDB keeps its instance in a static field that outlives each test's application; closing
     * and clearing it gives the next test an empty database.
     */
    @After
    public void tearDown() throws Exception {
        closeDb();
    }

    /**
     * Uses the same singleton the screens use, so rows written here are the ones the list shows.
     */
    static UserTableDao dao() {
        return LocalDB.getInstance(app()).userTableDao();
    }

    /**
     * Every row gets the serial "DEM12345AB" and the password "4321"; the edit and select tests
     * rely on both.
     */
    static void insert(String name, String sim, String operator) {
        AlarmTable t = new AlarmTable();
        t.setName(name);
        t.setSerial("DEM12345AB");
        t.setSimnumber(sim);
        t.setPass("4321");
        t.setOperator(operator);
        dao().insert(t);
    }

    /**
     * The profile icon replaces the host's content with ProfileFragment, and that fragment's list
     * is returned.
     */
    static RecyclerView openProfile(MainActivity a) {
        click(a.findViewById(R.id.imv_MainActivity_profile));
        assertTrue(screen(a) instanceof ProfileFragment);
        return screen(a).getView().findViewById(R.id.rv_ProfileFragment_lists);
    }

    static String name(RecyclerView rv, int p) {
        return ((TextView) row(rv, p).findViewById(R.id.txt_itemAlarm_title)).getText().toString();
    }

    static void field(View dv, int id, String text) {
        ((EditText) dv.findViewById(id)).setText(text);
    }

    /**
     * The floating add button opens an empty AddNewTaskDialog.
     */
    static View addDialog(MainActivity a) {
        click(screen(a).getView(), R.id.fab_ProfileFragment_add);
        return taskDialog(a);
    }

    /** The view of the add/edit dialog that is showing. */
    static View taskDialog(MainActivity a) {
        // The dialog's view is not the fragment's view, so the OK button is found through
        // getDialog(), and its root view reaches every field.
        return dialog(a, AddNewTaskDialog.class).getDialog().findViewById(R.id.btn_dialogAddNewTask_ok).getRootView();
    }

    /**
     * The serial is entered in two fields, five digits and two Latin letters, which the app
     * prefixes and joins: "12345" and "AB" become "DEM12345AB".
     */
    static void fill(View dv, String name, String serial, String serialA, String sim, String pass) {
        field(dv, R.id.etxt_dialogAddNewTask_name, name);
        field(dv, R.id.etxt_dialogAddNewTask_serial, serial);
        field(dv, R.id.etxt_dialogAddNewTask_serialA, serialA);
        field(dv, R.id.etxt_dialogAddNewTask_number, sim);
        field(dv, R.id.etxt_dialogAddNewTask_pass, pass);
    }

    @Test
    public void listShowsTheStoredAlarms() throws Exception {
        insert("خانه", SIM, "ایرانسل");
        insert("مغازه", "09122222222", "همراه اول");
        RecyclerView rv = openProfile(start());
        // Rows show in insertion order.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("خانه", name(rv, 0));
        assertEquals("مغازه", name(rv, 1));
    }

    @Test
    public void addRegistersTheAlarmAndMakesItTheStoredOne() throws Exception {
        grantSms();
        MainActivity a = start();
        RecyclerView rv = openProfile(a);
        View dv = addDialog(a);
        fill(dv, "خانه", "12345", "AB", SIM, "4321");
        click(dv, R.id.btn_dialogAddNewTask_ok);
        assertNull(dialog(a, AddNewTaskDialog.class));
        assertNotNull(dialog(a, LoadingDialog.class));
        // In the first step the assembled serial goes to a fixed registration number, not to the
        // SIM, and nothing is stored until the radio reports success.
        assertEquals("09000000000", lastSms().getDestinationAddress());
        assertEquals("DEM12345AB", lastSms().getText());
        assertTrue(dao().getAll().isEmpty());

        // Success closes the loading dialog and sends "*", the password, "*45#", an operator digit
        // and "#" to the SIM; the spinner's default first operator gives the digit 1.
        radioReports(Activity.RESULT_OK);
        assertNull(dialog(a, LoadingDialog.class));
        assertEquals(SIM, lastSms().getDestinationAddress());
        assertEquals("*4321*45#1#", lastSms().getText());
        List<AlarmTable> rows = dao().getAll();
        assertEquals(1, rows.size());
        assertEquals("DEM12345AB", rows.get(0).getSerial());
        assertEquals("ایرانسل", rows.get(0).getOperator());
        // The new alarm also becomes the stored one: the stored phone and password, the title and
        // the list's first row all show it.
        SharePerfService sh = new SharePerfService(app());
        assertEquals(SIM, sh.getPhone());
        assertEquals("4321", sh.getPass());
        assertEquals("خانه", title(a));
        assertEquals("خانه", name(rv, 0));
    }

    @Test
    public void aFailedRegistrationClosesTheLoadingDialogAndStoresNothing() throws Exception {
        grantSms();
        MainActivity a = start();
        openProfile(a);
        View dv = addDialog(a);
        fill(dv, "خانه", "12345", "AB", SIM, "4321");
        click(dv, R.id.btn_dialogAddNewTask_ok);
        // A failed first step shows the service error toast and writes no row.
        radioReports(SmsManager.RESULT_ERROR_NO_SERVICE);
        assertNull(dialog(a, LoadingDialog.class));
        assertEquals("خطا سرویس دهی در ارسال پیام!", ShadowToast.getTextOfLatestToast());
        assertTrue(dao().getAll().isEmpty());
    }

    @Test
    public void theAddDialogStillSavesAfterTheScreenTurns() throws Exception {
        grantSms();
        // Built directly rather than with start(), so the rotation can be driven through the
        // controller.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        openProfile(c.get());
        addDialog(c.get());
        Configuration land = new Configuration(c.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        land.screenWidthDp = 640;
        land.screenHeightDp = 360;
        // This recreates the activity; the restored dialog is looked up again below, because the
        // old views belong to the destroyed activity.
        c.configurationChange(land);
        idle();
        View dv = taskDialog(c.get());
        fill(dv, "خانه", "12345", "AB", SIM, "4321");
        click(dv, R.id.btn_dialogAddNewTask_ok);
        assertEquals("DEM12345AB", lastSms().getText());
        radioReports(Activity.RESULT_OK);
        assertEquals(1, dao().getAll().size());
        assertEquals("خانه", title(c.get()));
    }

    @Test
    public void eachMissingOrShortFieldShowsItsToastAndKeepsTheDialog() throws Exception {
        grantSms();
        MainActivity a = start();
        openProfile(a);
        View dv = addDialog(a);
        // Each case is a valid entry with one field missing or wrong, followed by the toast it
        // must show: empty name, empty serial, four digits, one letter, non-Latin letters, a
        // ten-digit number, and a three-digit password.
        String[][] cases = {
                {"", "12345", "AB", SIM, "4321", "نام دزدگیر را وارد کنید!"},
                {"خانه", "", "AB", SIM, "4321", "سریال دزدگیر را وارد کنید!"},
                {"خانه", "1234", "AB", SIM, "4321", "اعداد سریال دزدگیر باید 5 رقم باشد!"},
                {"خانه", "12345", "A", SIM, "4321", "حروف سریال دزدگیر باید 2 رقم باشد!"},
                {"خانه", "12345", "اب", SIM, "4321", "حروف سریال باید لاتین باشد!"},
                {"خانه", "12345", "AB", "0912111111", "4321", "شماره وارد شده صحیح نیست!"},
                {"خانه", "12345", "AB", SIM, "432", "رمز دزدگیر باید چهار رقم باشد!"}};
        for (String[] c : cases) {
            fill(dv, c[0], c[1], c[2], c[3], c[4]);
            click(dv, R.id.btn_dialogAddNewTask_ok);
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
            // A rejected entry keeps the dialog open, and no case reaches the SMS step.
            assertNotNull(dialog(a, AddNewTaskDialog.class));
        }
        assertNull(lastSms());
    }

    @Test
    public void editUpdatesTheRowAndSendsTheOperatorOnlyWhenItChanged() throws Exception {
        insert("خانه", SIM, "ایرانسل");
        MainActivity a = start();
        RecyclerView rv = openProfile(a);
        // The edit icon opens the same dialog filled from the row, with the stored serial split
        // back into its digits and letters.
        click(row(rv, 0), R.id.imv_itemAlarm_edite);
        View dv = taskDialog(a);
        assertEquals("خانه", ((EditText) dv.findViewById(R.id.etxt_dialogAddNewTask_name)).getText().toString());
        assertEquals("12345", ((EditText) dv.findViewById(R.id.etxt_dialogAddNewTask_serial)).getText().toString());
        assertEquals("AB", ((EditText) dv.findViewById(R.id.etxt_dialogAddNewTask_serialA)).getText().toString());
        assertEquals(SIM, ((EditText) dv.findViewById(R.id.etxt_dialogAddNewTask_number)).getText().toString());
        Spinner oper = dv.findViewById(R.id.spi_dialogAddNewTask_oper);
        assertEquals("ایرانسل", oper.getSelectedItem());

        field(dv, R.id.etxt_dialogAddNewTask_name, "باغ");
        // Position 1 is the second operator, so the change sends "#2#" where the add sent "#1#".
        oper.setSelection(1);
        click(dv, R.id.btn_dialogAddNewTask_ok);
        // Without waiting for any radio result, the dialog closes and the row and list already
        // show the new values.
        assertNull(dialog(a, AddNewTaskDialog.class));
        AlarmTable row = dao().getAll().get(0);
        assertEquals("باغ", row.getName());
        assertEquals("همراه اول", row.getOperator());
        assertEquals("باغ", name(rv, 0));
        assertEquals(SIM, lastSms().getDestinationAddress());
        assertEquals("*4321*45#2#", lastSms().getText());

        // Cleared so the null check below proves that a name-only edit sends nothing.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        click(row(rv, 0), R.id.imv_itemAlarm_edite);
        dv = taskDialog(a);
        field(dv, R.id.etxt_dialogAddNewTask_name, "ویلا");
        click(dv, R.id.btn_dialogAddNewTask_ok);
        assertEquals("ویلا", dao().getAll().get(0).getName());
        assertNull(lastSms());
    }

    @Test
    public void deleteAsksAndYesRemovesTheRowAndTheStoredAlarm() throws Exception {
        insert("خانه", SIM, "ایرانسل");
        insert("مغازه", "09122222222", "ایرانسل");
        // The first row is also made the stored alarm, so deleting it must clear the stored one
        // too.
        new SharePerfService(app()).saveLoginInfos("خانه", SIM, "4321");
        MainActivity a = start();
        RecyclerView rv = openProfile(a);

        click(row(rv, 0), R.id.imv_itemAlarm_remove);
        // Answering no closes the dialog and leaves both rows.
        click(dialog(a, DeleteAlarmDialog.class).getDialog().findViewById(R.id.txt_dialogFavor_no));
        assertNull(dialog(a, DeleteAlarmDialog.class));
        assertEquals(2, dao().getAll().size());

        click(row(rv, 0), R.id.imv_itemAlarm_remove);
        click(dialog(a, DeleteAlarmDialog.class).getDialog().findViewById(R.id.txt_dialogFavor_yes));
        assertNull(dialog(a, DeleteAlarmDialog.class));
        assertEquals(1, dao().getAll().size());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("مغازه", name(rv, 0));
        // After yes, the row leaves both the database and the list, and because it was the stored
        // alarm, the stored phone and the title become empty strings.
        assertEquals("", new SharePerfService(app()).getPhone());
        assertEquals("", title(a));
    }

    @Test
    public void choosingARowStoresItAndReturnsHome() throws Exception {
        insert("خانه", SIM, "ایرانسل");
        MainActivity a = start();
        RecyclerView rv = openProfile(a);
        // Tapping a row's body stores its phone and password, allows commands again through the
        // sms flag, and empties the host.
        click(row(rv, 0), R.id.erl_itemAlarm_parent);
        assertNull(screen(a));
        assertEquals("خانه", title(a));
        SharePerfService sh = new SharePerfService(app());
        assertEquals(SIM, sh.getPhone());
        assertEquals("4321", sh.getPass());
        assertTrue(sh.getSMS());
    }

    @Test
    public void eyeShowsAndHidesThePasswordAndCloseClosesTheDialog() throws Exception {
        grantSms();
        MainActivity a = start();
        openProfile(a);
        View dv = addDialog(a);
        EditText pass = dv.findViewById(R.id.etxt_dialogAddNewTask_pass);
        // The password starts hidden. The first eye tap removes the transformation and shows the
        // visibility-off icon, and a second tap hides it again.
        assertSame(PasswordTransformationMethod.getInstance(), pass.getTransformationMethod());
        click(dv, R.id.imv_dialogAddNewTask_showpass);
        assertNotSame(PasswordTransformationMethod.getInstance(), pass.getTransformationMethod());
        assertEquals(R.drawable.ic_visibility_off_black_18dp, shadowOf(((ImageView) dv.findViewById(R.id.imv_dialogAddNewTask_showpass)).getDrawable()).getCreatedFromResId());
        click(dv, R.id.imv_dialogAddNewTask_showpass);
        assertSame(PasswordTransformationMethod.getInstance(), pass.getTransformationMethod());
        // The close icon dismisses the dialog.
        click(dv, R.id.imv_dialogAddNewTask_close);
        assertNull(dialog(a, AddNewTaskDialog.class));
    }
}
