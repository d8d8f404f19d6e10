/*
 * Shows the saved alarm devices from LocalDB in a list and lets the user add, edit, delete or pick
 * one. Adding sends an SMS built from the entered serial. Only when that send reports success is
 * the device inserted, stored as the current login through SharePerfService and sent a follow-up
 * code SMS. Editing updates the row and sends the code SMS again only when the operator changed.
 * Each SMS result comes back through a broadcast receiver registered for that send. Successful
 * adds and confirmed deletes call OnSetAlarmListenr, so it must be set before either can happen.
 */
package ir.zenvano.abbas.demga.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import ir.zenvano.abbas.demga.Adapters.RvAlarmAdapter;
import ir.zenvano.abbas.demga.DataBase.AlarmTable;
import ir.zenvano.abbas.demga.DataBase.LocalDB;
import ir.zenvano.abbas.demga.Dialogs.AddNewTaskDialog;
import ir.zenvano.abbas.demga.Dialogs.DeleteAlarmDialog;
import ir.zenvano.abbas.demga.Dialogs.LoadingDialog;
import ir.zenvano.abbas.demga.R;
import ir.zenvano.abbas.demga.SharePerf.SharePerfService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Fragment that owns the alarm list, the add/edit/delete dialogs and the SMS sending that add and
 * edit trigger; views and data are rebuilt by onCreateView on every view creation.
 */
public class ProfileFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Root view, inflated once and reused when the fragment's view is created again.
     */
    View v;
    RecyclerView rvList;
    /**
     * Rows shown by the adapter; after getData it is only cleared and refilled in place, so the
     * object handed to RvAlarmAdapter is the one that changes.
     */
    List<AlarmTable> alarmTableList;
    RvAlarmAdapter rvAlarmAdapter;
    /**
     * Loading dialog shown while the add SMS is pending; it is dismissed when that send throws or
     * when its receiver gets a result.
     */
    LoadingDialog ld;
    /**
     * Host callback; it is called after a confirmed delete and after a successful add, and it is
     * not null-checked, so setOnSetAlarmListenr must run before either.
     */
    OnSetAlarmListenr onSetAlarmListenr;
    public ProfileFragment() {
    }

    /**
     * Factory that carries the two strings in the arguments Bundle, so they are still there when
     * the system recreates the fragment.
     */
    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance; the fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Keeping the first inflated view means a second onCreateView returns the same tree, but
        // setUpViews and getData still run again and create new dialogs, a new list and a new
        // adapter.
        if (v == null) {
            v = inflater.inflate(R.layout.fragment_profile, container, false);
        }

        // setUpViews must run first because getData sets the adapter on rvList, which setUpViews
        // looks up.
        setUpViews();
        getData();

        return v;
    }

    /**
     * Wires the floating add button to a permission check and the add dialog, and wires that
     * dialog's save to the registration SMS.
     */
    private void setUpViews() {

        ld = new LoadingDialog();

        // Placeholder list so the field is not null before getData replaces it with the database
        // rows.
        alarmTableList = new ArrayList<>();

        FloatingActionButton fabProfileFragmentAdd = v.findViewById(R.id.fab_ProfileFragment_add);
        rvList = v.findViewById(R.id.rv_ProfileFragment_lists);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // One add dialog is created per setUpViews call and shown again on each button press.
        AddNewTaskDialog add = new AddNewTaskDialog();
        add.setOnClick(new AddNewTaskDialog.OnSave() {
            @Override
            public void onClick(AlarmTable alarmTable) {

                // Its millisecond value becomes the broadcast action for this send, so the
                // receiver registered in sendSmsAM matches only this send's result.
                Date dataSend=new Date();
                // replaceAll treats "s" as a pattern and the serial as a replacement string, so
                // every lowercase "s" in the resource text becomes the serial.
                String message = getResources().getString(R.string.message).replaceAll("s", alarmTable.getSerial());
                // The loading dialog is dismissed by sendSmsAM's catch block or by its receiver on
                // any result.
                ld.show(getParentFragmentManager(), "");
                // Passing the row with isSave true makes the receiver insert the device and send
                // its operator code SMS, but only after this first send reports RESULT_OK.
                sendSmsAM(String.valueOf(dataSend.getTime()), "09000000000", message, alarmTable, true);

            }
        });

        // Below Android M, SMS permission is granted at install time, so the dialog opens
        // directly; from M on it opens only if SEND_SMS is already granted.
        fabProfileFragmentAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When permission is missing, the request is launched and the dialog is not
                    // opened; the user must press the button again after granting.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                        mPermissionResult.launch(Manifest.permission.SEND_SMS);
                    } else {
                        try {
                            add.show(getParentFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        add.show(getParentFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Loads every row from the DAO and builds the adapter whose callbacks handle edit, delete and
     * pick for each row.
     */
    private void getData() {

        alarmTableList = LocalDB.getInstance(getActivity()).userTableDao().getAll();

        try {
            // Any exception while building or setting the adapter is only printed, and the list
            // then has no adapter.
            rvAlarmAdapter = new RvAlarmAdapter(getActivity(), alarmTableList, new RvAlarmAdapter.OnClick() {
                @Override
                public void onEdite(int id) {
                    // Row as stored before editing; its values prefill the dialog through
                    // OnSetData.
                    AlarmTable alarmTable = LocalDB.getInstance(getActivity()).userTableDao().geSolo(id);

                    // The "id" argument hands the row id to the dialog, and the same id is used as
                    // the update key below.
                    AddNewTaskDialog ad = new AddNewTaskDialog();

                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    ad.setArguments(bundle);

                    ad.setOnSetData(new AddNewTaskDialog.OnSetData() {
                        @Override
                        public void onSet(TextInputEditText eName, TextInputEditText serial, TextInputEditText eSerial, TextInputEditText eSim, TextInputEditText pAss, Spinner spiOperator) {

                            // Worked example: stored serial "DEMAB123" becomes "AB123", the
                            // digit-only field gets "123" and the letter field gets "AB".
                            String serialStr = alarmTable.getSerial().replaceAll("DEM", "");
                            eName.setText(alarmTable.getName());


                            // The first pattern strips non-digits and the second strips digits,
                            // splitting the serial into its numeric and letter parts.
                            Pattern MY_PATTERN = Pattern.compile("[^0-9]");
                            Pattern Serial_Pattern = Pattern.compile("[0-9]");

                            String intEditText = MY_PATTERN.matcher(serialStr).replaceAll("");
                            String letterSerial = Serial_Pattern.matcher(serialStr).replaceAll("");

                            // At least two non-digit characters must remain after removing "DEM";
                            // with fewer, indexing letterChars throws. Only the first two are
                            // shown.
                            char[] letterChars = letterSerial.toCharArray();
                            serial.setText(intEditText);
                            eSerial.setText(String.valueOf(letterChars[0]));
                            eSerial.setText(eSerial.getText().toString() + letterChars[1]);
                            eSim.setText(alarmTable.getSimnumber());
                            pAss.setText(alarmTable.getPass());
                            setSpinText(spiOperator, alarmTable.getOperator());

                        }
                    });

                    // The save callback receives the edited values; the old row is read before the
                    // update so the operator can be compared.
                    ad.setOnClick(new AddNewTaskDialog.OnSave() {
                        @Override
                        public void onClick(AlarmTable alarmTable1) {

                            // Looked up by the edited object's id while the update below uses the
                            // captured id; both refer to the same row only when the dialog keeps
                            // the id it was given.
                            AlarmTable befr = LocalDB.getInstance(getContext()).userTableDao().geSolo(alarmTable1.getId());

                            // Update runs before the reload so the list and adapter show the new
                            // values.
                            LocalDB.getInstance(getActivity()).userTableDao().update(alarmTable1.getName(), alarmTable1.getSerial(), alarmTable1.getSimnumber(), alarmTable1.getPass(), alarmTable1.getOperator(), id);
                            alarmTableList.clear();
                            alarmTableList.addAll(LocalDB.getInstance(getActivity()).userTableDao().getAll());
                            rvAlarmAdapter.notifyDataSetChanged();

                            // The code SMS goes to the SIM only when the operator changed; editing
                            // only name, serial or password sends nothing.
                            if (!befr.getOperator().equals(alarmTable1.getOperator())) {

                                // The operator string decides which template is sent: "*R*45#1#"
                                // for this operator, "*R*45#2#" for any other, with the password
                                // in place of "R".
                                if (alarmTable1.getOperator().equals("ایرانسل")) {

                                    Date data = new Date();
                                    // replace puts the password in for every "R" as it is, so
                                    // a "$" or "\" in the password is copied literally.
                                    String f = "*R*45#1#".replace("R",alarmTable1.getPass());
                                    sendSms(String.valueOf(data.getTime()), alarmTable1.getSimnumber(), f);

                                } else {
                                    Date data = new Date();
                                    String f = "*R*45#2#".replace("R",alarmTable1.getPass());
                                    sendSms(String.valueOf(data.getTime()), alarmTable1.getSimnumber(), f);
                                }


                            }

                            // The edit dialog closes in every case, whether or not an SMS was
                            // sent.
                            ad.dismiss();

                        }
                    });

                    ad.show(getParentFragmentManager(), "");

                }

                // Deletes the row only after the confirm dialog answers "Y"; any other answer just
                // closes it.
                @Override
                public void onDelete(AlarmTable alarmTable) {
                    try {
                        DeleteAlarmDialog da = new DeleteAlarmDialog();
                        da.setOnDeleteDialogFavorClick(new DeleteAlarmDialog.OnDeleteDialogFavorClick() {
                            @Override
                            public void onClick(String answer) {
                                if (answer.equals("Y")) {
                                    LocalDB.getInstance(getActivity()).userTableDao().delete(alarmTable);
                                    // remove uses AlarmTable's equals to find the entry; the
                                    // database delete above runs first either way.
                                    alarmTableList.remove(alarmTable);
                                    rvAlarmAdapter.notifyDataSetChanged();
                                    da.dismiss();

                                    // If the deleted device is the one stored as the current login
                                    // (same SIM number), the stored key is cleared so it is not
                                    // left pointing to a removed device.
                                    SharePerfService sharePerfService = new SharePerfService(getActivity());

                                    if (sharePerfService.getPhone().equals(alarmTable.getSimnumber())){
                                        sharePerfService.deleteSherKey();
                                    }

                                    onSetAlarmListenr.onSet();
                                } else {
                                    da.dismiss();
                                }
                            }
                        });
                        da.show(getParentFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Picking a row makes it the current login and leaves the screen through the
                // activity's back handling.
                @Override
                public void onParent(AlarmTable alarmTable) {

                    saveShare(alarmTable.getName(), alarmTable.getSimnumber(), alarmTable.getPass());
                    getActivity().onBackPressed();

                }
            });
            rvList.setAdapter(rvAlarmAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Last toast shown, kept so the next message or onPause can cancel it.
     */
    Toast toast;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; registering later, such as inside the click handler, throws.
     */
    private ActivityResultLauncher<String> mPermissionResult = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    // Both branches only show a toast; granting does not reopen the add dialog.
                    if (result) {
                        // PERMISSION GRANTED
                        displayToast("دسترسی داده شد! لطفا دکمه شناور را دوباره فشار دهید");
                    } else {
                        // PERMISSION NOT GRANTED
                        displayToast("دسترسی داده نشد! این برنامه برای ادامه کار نیاز به این دسترسی دارد.");
                    }
                }
            }
    );

    /**
     * Sends one SMS and reports its sent result with a toast; on success it also dismisses the
     * loading dialog.
     */
    private void sendSms(String SENT, String phoneNumber, String message) {
        try {
            PendingIntent sentPI;
            // From Android N (SDK above M) the PendingIntent is made immutable; older versions use
            // flag 0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent("SMS_SENT12"), PendingIntent.FLAG_IMMUTABLE);
            } else {
                sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent("SMS_SENT12"), 0);
            }

            // The receiver unregisters itself when the result arrives.
            getActivity().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // each send registers its own receiver, so handle only one result
                    context.unregisterReceiver(this);
                    // Only the result codes listed show a toast; any other code is ignored.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            try {
                                displayToast("پیام ارسال شد!");
                                ld.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            try {
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            try {
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            try {
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            try {
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }, new IntentFilter("SMS_SENT12"));

            // Any exception from the send, such as a missing permission or an empty number, goes
            // to the catch below, which dismisses the loading dialog and shows the error message.
            SmsManager sms = SmsManager.getDefault();
            sms.sendTextMessage(phoneNumber, null, message, sentPI, null);
        } catch (Exception e) {
            ld.dismiss();
            Toast.makeText(getActivity(), e.getMessage() + "!\n" + "Failed to send SMS", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Sends the registration SMS; when it succeeds and isSave is true with a non-null row, it
     * finishes the add by sending the code SMS, inserting and selecting the device.
     */
    private void sendSmsAM(String SENT, String phoneNumber, String message, AlarmTable alarmTable, boolean isSave) {
        try {
            PendingIntent sentPI;

            // The action is the caller's timestamp string, so each add gets its own PendingIntent
            // action and its own receiver filter.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), PendingIntent.FLAG_IMMUTABLE);
            } else {
                sentPI = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
            }

            getActivity().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // each send registers its own receiver, so handle only one result
                    context.unregisterReceiver(this);
                    // Unlike sendSms, the default branch here catches RESULT_ERROR_RADIO_OFF and
                    // any unlisted code, so the loading dialog is dismissed on every result.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            try {

                                displayToast("پیام ارسال شد!");
                                // Without a row or with isSave false, a success only shows the
                                // toast and closes the loading dialog.
                                if (alarmTable != null && isSave) {

                                    // Same template choice as in editing: the password replaces
                                    // "R" in the template picked by the operator string, and the
                                    // code SMS goes to the device's own SIM number.
                                    if (alarmTable.getOperator().equals("ایرانسل")) {

                                        Date data = new Date();
                                        String f = "*R*45#1#".replace("R",alarmTable.getPass());
                                            sendSms(String.valueOf(data.getTime()), alarmTable.getSimnumber(), f);



                                    } else {
                                        Date data = new Date();
                                        String f = "*R*45#2#".replace("R",alarmTable.getPass());
                                            sendSms(String.valueOf(data.getTime()), alarmTable.getSimnumber(), f);



                                    }

                                    // The insert runs only here, after the send succeeded, so a
                                    // failed send leaves the database unchanged.
                                    LocalDB.getInstance(getContext()).userTableDao().insert(alarmTable);
                                    alarmTableList.clear();
                                    // Selecting the new device and calling the host happen between
                                    // clear and addAll, so the list is empty for that moment.
                                    saveShare(alarmTable.getName(),alarmTable.getSimnumber(),alarmTable.getPass());
                                    onSetAlarmListenr.onSet();
                                    alarmTableList.addAll(LocalDB.getInstance(getActivity()).userTableDao().getAll());
                                    rvAlarmAdapter.notifyDataSetChanged();

                                }
                                // Dismissed after the save steps, so the dialog stays up while
                                // they run; if one throws, the catch skips this dismissal.
                                ld.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            try {
                                ld.dismiss();
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            try {
                                ld.dismiss();
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            try {
                                ld.dismiss();
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                        default:
                            try {
                                ld.dismiss();
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }, new IntentFilter(SENT));

            // Failures thrown here are handled by the catch below; results delivered later go to
            // the receiver above.
            SmsManager sms = SmsManager.getDefault();
            sms.sendTextMessage(phoneNumber, null, message, sentPI, null);
        } catch (Exception e) {
            ld.dismiss();
            Toast.makeText(getActivity(), e.getMessage() + "!\n" + "Failed to send SMS", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Selects the item whose text contains the given text, without animation; when several match,
     * the last one wins, and an empty text matches every item so the last item is chosen.
     */
    public void setSpinText(Spinner spin, String text) {
        for (int i = 0; i < spin.getAdapter().getCount(); i++) {
            if (spin.getAdapter().getItem(i).toString().contains(text)) {
                spin.setSelection(i, false);
            }
        }
    }

    /**
     * Stores name, SIM number and password through SharePerfService as the current login; called
     * after a successful add and when a row is picked.
     */
    private void saveShare(String name, String phoneNum, String pass) {

        SharePerfService sharePerfService = new SharePerfService(getActivity());
        sharePerfService.saveLoginInfos(name, phoneNum, pass);

    }

    /**
     * Cancels the previous toast first so rapid messages replace each other instead of queuing;
     * failures, such as a detached fragment, are only printed.
     */
    public void displayToast(String s) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // A pending toast is cancelled when the fragment pauses so it does not stay on screen
        // after leaving.
        if (toast != null) {
            toast.cancel();
        }
        super.onPause();
    }

    /**
     * Must be called before the user can add or delete a device, since both paths call the
     * listener without a null check.
     */
    public void setOnSetAlarmListenr(OnSetAlarmListenr onSetAlarmListenr) {
        this.onSetAlarmListenr = onSetAlarmListenr;
    }

    /**
     * Callback to the host, fired after a device is added or deleted.
     */
    public interface OnSetAlarmListenr {
        void onSet();
    }

}
