/*
 * Shows a settings screen where each button sends a text-message command to a phone number kept in
 * SharePerfService. setUpViews wires a free-text code field, its send button and a back button,
 * and setData builds seven fixed button models for a RecyclerView adapter. Each send path first
 * asks checkSMS, then shows the LoadingDialog and calls sendSms. sendSms registers a one-shot
 * broadcast receiver that dismisses the dialog and reports the send result through displayToast.
 */
package ir.zenvano.abbas.demga.Fragments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import ir.zenvano.abbas.demga.Adapters.RvSettingAdapter;
import ir.zenvano.abbas.demga.Dialogs.LoadingDialog;
import ir.zenvano.abbas.demga.Models.ButtonSettingModel;
import ir.zenvano.abbas.demga.R;
import ir.zenvano.abbas.demga.Services.UpdateSMSService;
import ir.zenvano.abbas.demga.SharePerf.SharePerfService;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Kept across view recreation, so the layout is inflated only once for this fragment instance.
     */
    View v;

    RecyclerView rvBtns;
    TextInputEditText etxtCode;
    /**
     * Shown by each click handler before sendSms, and dismissed only in sendSms's result receiver
     * or in its catch block.
     */
    LoadingDialog ld;
    SharePerfService sh;
    ImageView imvBack;
    /**
     * Last toast shown by displayToast, kept so that the next message or onPause can cancel it.
     */
    Toast toast;

    public SettingFragment() {
    }

    /**
     * Stores both strings in the argument bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static SettingFragment newInstance(String param1, String param2) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment comes from the no-arg constructor alone, and then
        // both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (v == null)
            v = inflater.inflate(R.layout.fragment_settenig, container, false);
        // These run on every call, even when the cached view is reused, so the listeners and the
        // adapter are rebuilt each time.
        setUpViews();
        setData();
        return v;
    }

    private void setUpViews() {
        ld = new LoadingDialog();
        sh = new SharePerfService(getActivity());
        rvBtns = v.findViewById(R.id.rv_SettingFragment_btns);
        etxtCode = v.findViewById(R.id.etxt_SettingFragment_code);
        imvBack = v.findViewById(R.id.imv_SettingFragment_back);
        Button btnCode = v.findViewById(R.id.btn_SettingFragment_code);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image uses the activity's own back handling instead of popping the
                // fragment itself.
                getActivity().onBackPressed();
            }
        });
        rvBtns.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty field only shows a warning toast, so no dialog is shown and no SMS
                    // is sent.
                    if (etxtCode.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "کد شارژ را وارد کنید!", Toast.LENGTH_SHORT).show();
                    } else {
                        // When checkSMS returns false a warning toast is shown instead, and the
                        // dialog never appears.
                        if (checkSMS()) {
                            ld.show(getParentFragmentManager(), "");
                            // Example: with password "1234" and entered code "5678", the template
                            // becomes "*1234*50#5678#".
                            String CODE = "*R*50#c#";
                            CODE = CODE.replace("R", sh.getPass());
                            // replaceAll treats "c" as a regular expression, and the template
                            // holds a single c after the password has already been inserted.
                            CODE = CODE.replaceAll("c", etxtCode.getText().toString());
                            sendSms(sh.getPhone(), CODE);
                        } else {
                            Toast.makeText(getActivity(), "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds seven button models in a fixed order, and the adapter shows them in the list order
     * they are added.
     */
    private void setData() {
        List<ButtonSettingModel> list = new ArrayList<>();
        ButtonSettingModel btnModel1 = new ButtonSettingModel();
        ButtonSettingModel btnModel2 = new ButtonSettingModel();
        ButtonSettingModel btnModel3 = new ButtonSettingModel();
        ButtonSettingModel btnModel4 = new ButtonSettingModel();
        ButtonSettingModel btnModel5 = new ButtonSettingModel();
        ButtonSettingModel btnModel6 = new ButtonSettingModel();
        ButtonSettingModel btnModel7 = new ButtonSettingModel();

        btnModel1.setTitle(getResources().getString(R.string.btn_name_bmWarringCutElc));
        btnModel2.setTitle(getResources().getString(R.string.btn_name_bmWarringCutAlarm));
        btnModel3.setTitle(getResources().getString(R.string.btn_name_bmReport));
        btnModel4.setTitle(getResources().getString(R.string.btn_name_bmSendReportCre));
        btnModel5.setTitle(getResources().getString(R.string.btn_name_bmAlarmTime));
        btnModel6.setTitle(getResources().getString(R.string.btn_name_bmAlarmRate));
        btnModel7.setTitle(getResources().getString(R.string.btn_name_bmAlarmSensetive));

        // Models with kind "1" also get right and left labels below, while kind "0" models carry
        // only a title and two codes.
        btnModel1.setKind("0");
        btnModel2.setKind("0");
        btnModel3.setKind("0");
        btnModel4.setKind("0");
        btnModel5.setKind("1");
        btnModel6.setKind("1");
        btnModel7.setKind("1");

        // Each model's right and left codes differ only in the final digit, 1 or 2, and both still
        // hold the R placeholder that a click handler fills in.
        btnModel1.setCodeRight("*R*35#1#");
        btnModel1.setCodeLeft("*R*35#2#");
        btnModel2.setCodeRight("*R*36#1#");
        btnModel2.setCodeLeft("*R*36#2#");
        btnModel3.setCodeRight("*R*40#1#");
        btnModel3.setCodeLeft("*R*40#2#");
        btnModel4.setCodeRight("*R*43#1#");
        btnModel4.setCodeLeft("*R*43#2#");

        btnModel5.setCodeRight("*R*34#1#");
        btnModel5.setCodeLeft("*R*34#2#");
        btnModel6.setCodeRight("*R*42#1#");
        btnModel6.setCodeLeft("*R*42#2#");
        btnModel7.setCodeRight("*R*41#1#");
        btnModel7.setCodeLeft("*R*41#2#");

        // Labels are set only for the three kind "1" models, so the four kind "0" models leave
        // these fields unset.
        btnModel5.setNameRight("2 دقیقه");
        btnModel5.setNameLeft("4 دقیقه");
        btnModel6.setNameRight("تماس-پیامک");
        btnModel6.setNameLeft("پیامک-تماس");
        btnModel7.setNameRight("تحریک سطحی");
        btnModel7.setNameLeft("تحریک لحظه ای");

        list.add(btnModel1);
        list.add(btnModel2);
        list.add(btnModel3);
        list.add(btnModel4);
        list.add(btnModel5);
        list.add(btnModel6);
        list.add(btnModel7);
        // Both callbacks follow the same path: check the gate, show the dialog, swap every R in
        // the clicked code for the stored password, and send. Example: "*R*35#1#" with password
        // "1234" becomes "*1234*35#1#".
        RvSettingAdapter adapter = new RvSettingAdapter(getActivity(), list, new RvSettingAdapter.OnClickItems() {
            @Override
            public void onRightClick(String code) {
                try {
                    if (checkSMS()) {
                        ld.show(getParentFragmentManager(), "");
                        code = code.replace("R", sh.getPass());
                        sendSms(sh.getPhone(), code);
                    } else {
                        try {
                            Toast.makeText(getActivity(), "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLeftClick(String code) {
                try {
                    if (checkSMS()) {
                        ld.show(getParentFragmentManager(), "");
                        code = code.replace("R", sh.getPass());
                        sendSms(sh.getPhone(), code);
                    } else {
                        try {
                            Toast.makeText(getActivity(), "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rvBtns.setAdapter(adapter);
    }

    /**
     * Sends one command as an SMS to the stored phone number. The loading dialog stays up until
     * the sent broadcast returns or sending throws.
     */
    private void sendSms(String num, String msg) {
        try {
            String SENT = "SMS_SENT6";
            PendingIntent piSent = null;
            // Above API 23 (M) the PendingIntent is made immutable, and at 23 or below no flags
            // are passed. The request code and the action are fixed, so each call targets the same
            // broadcast.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                piSent = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), PendingIntent.FLAG_IMMUTABLE);
            else
                piSent = PendingIntent.getBroadcast(getActivity(), 0, new Intent(SENT), 0);
            // The receiver is registered before sendTextMessage so the sent broadcast cannot
            // arrive before anything is listening.
            getActivity().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // each send registers its own receiver, so handle only one result
                    context.unregisterReceiver(this);
                    // Only the send step is reported, because the delivery intent passed below is
                    // null. A result code not listed here is handled as an error.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            try {
                                ld.dismiss();
                                displayToast("پیام ارسال شد!");
                                // Only this success branch calls updateSMS(false) and starts
                                // UpdateSMSService, and the error branches leave that state
                                // untouched.
                                sh.updateSMS(false);
                                getActivity().startService(new Intent(getActivity(), UpdateSMSService.class));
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
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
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
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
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
            // Uses the default SmsManager and sends a single text part, with no multipart
            // splitting.
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(num, null, msg, piSent, null);
        } catch (Exception e) {
            // Any exception while building the intent, registering or sending lands here, so the
            // dialog is dismissed and the exception message is shown in a long toast.
            ld.dismiss();
            Toast.makeText(getActivity(), e.getMessage() + "!\n" +
                    "Failed to send SMS", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns the boolean stored under "sms" in the "ACE" preferences and decides whether a
     * command may be sent now. The edit object is created but never used for writing.
     */
    private boolean checkSMS() {
        SharedPreferences prf = null;
        SharedPreferences.Editor edit;
        Boolean result = true;
        prf = getActivity().getSharedPreferences("ACE", Context.MODE_MULTI_PROCESS);
        edit = prf.edit();
        try {
            // A missing key gives false, which blocks sending. If the stored value is not a
            // boolean, getBoolean throws and the initial true is returned instead.
            result = prf.getBoolean("sms", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cancels the previous toast before showing the new one, so quick results replace each other
     * instead of queueing. Any failure, such as a detached activity, is only printed.
     */
    public void displayToast(String message) {
        try {
            if (toast != null) {
                toast.cancel();
            }

            toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Cancels any pending toast so it does not stay on screen after the user leaves this
        // fragment.
        if (toast != null) {
            toast.cancel();
        }
        super.onPause();
    }
}
