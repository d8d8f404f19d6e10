/*
 * Shows four relay rows, each carrying three command codes (left, right, middle) that are texted
 * to a stored phone number. setUpViews builds the rows and an adapter callback: each click checks
 * a shared-preferences flag, shows a loading dialog, puts the stored password into the code and
 * calls sendSms. sendSms registers a one-shot receiver for the SMS_SENT4 broadcast, so the send
 * result dismisses the dialog, toasts the outcome and, on success, calls updateSMS(false) and
 * starts UpdateSMSService. displayToast and onPause share the toast field, so only one message is
 * on screen at a time.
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.zenvano.abbas.demga.Adapters.RvRelayButtonAdapter;
import ir.zenvano.abbas.demga.Dialogs.LoadingDialog;
import ir.zenvano.abbas.demga.Models.ButtonRelayModel;
import ir.zenvano.abbas.demga.R;
import ir.zenvano.abbas.demga.Services.UpdateSMSService;
import ir.zenvano.abbas.demga.SharePerf.SharePerfService;

import java.util.ArrayList;
import java.util.List;

public class RelyFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Root view, inflated once and kept for the life of the fragment instance.
     */
    View v;
    RecyclerView rvItems;
    ImageView imvBack;
    /**
     * Last toast shown by displayToast, kept so the next one or onPause can cancel it.
     */
    Toast toast;
    SharePerfService sh;
    /**
     * Loading dialog shown on each click and dismissed by the send-result receiver or by the
     * failure path in sendSms.
     */
    LoadingDialog ld;


    public RelyFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go in a Bundle so they survive the fragment being recreated by the system.
     */
    public static RelyFragment newInstance(String param1, String param2) {
        RelyFragment fragment = new RelyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls reuse the cached view, but setUpViews still runs each time, so the
        // listeners, dialog and adapter are rebuilt on every view creation.
        if (v==null) {
            v = inflater.inflate(R.layout.fragment_rely, container, false);
        }
        setUpViews();
        return v;
    }

    private void setUpViews() {
        // A fresh dialog on each setup; clicks and receivers use whatever ld holds when they run.
        ld = new LoadingDialog();
        sh = new SharePerfService(getActivity());
        imvBack = v.findViewById(R.id.imv_RelyFragment_back);
        rvItems = v.findViewById(R.id.rv_RelyFragment_btns);
        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()
                , RecyclerView.VERTICAL
                , false));
        List<ButtonRelayModel> list = new ArrayList<>();
        ButtonRelayModel btnR1 =new ButtonRelayModel();
        ButtonRelayModel btnR2 =new ButtonRelayModel();
        ButtonRelayModel btnR3 =new ButtonRelayModel();
        ButtonRelayModel btnR4 =new ButtonRelayModel();


        btnR1.setTitle(getResources().getString(R.string.btn_name_bmR1));
        btnR2.setTitle(getResources().getString(R.string.btn_name_bmR2));
        btnR3.setTitle(getResources().getString(R.string.btn_name_bmR3));
        btnR4.setTitle(getResources().getString(R.string.btn_name_bmR4));


        // The codes differ only in the two digits before the last '#': the first is the row (1 to
        // 4), the second is 0 for left, 1 for right and 2 for middle.
        btnR1.setCodeLeft("*R*48#10#");
        btnR2.setCodeLeft("*R*48#20#");
        btnR3.setCodeLeft("*R*48#30#");
        btnR4.setCodeLeft("*R*48#40#");


        btnR1.setCodeRight("*R*48#11#");
        btnR2.setCodeRight("*R*48#21#");
        btnR3.setCodeRight("*R*48#31#");
        btnR4.setCodeRight("*R*48#41#");


        btnR1.setCodeMiddel("*R*48#12#");
        btnR2.setCodeMiddel("*R*48#22#");
        btnR3.setCodeMiddel("*R*48#32#");
        btnR4.setCodeMiddel("*R*48#42#");

        list.add(btnR1);
        list.add(btnR2);
        list.add(btnR3);
        list.add(btnR4);

        // The adapter hands back one of the codes above, and each callback sends it by the same
        // path.
        rvItems.setAdapter(new RvRelayButtonAdapter(getActivity(), list, new RvRelayButtonAdapter.OnItemClick() {
            @Override
            public void onRight(String code) {
                try{
                    // A send goes out only while checkSMS returns true; otherwise a toast asks the
                    // user to leave 15 to 20 seconds between commands.
                    if (checkSMS()){
                        ld.show(getParentFragmentManager(),"");
                        // String.replace swaps every 'R' for the password, e.g. "*R*48#11#" with
                        // password 1234 becomes "*1234*48#11#".
                        code = code.replace("R",sh.getPass());
                        sendSms(sh.getPhone(),code);
                    }else {
                        Toast.makeText(getActivity(),"بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onLeft(String code) {

                try{
                    if (checkSMS()){
                        ld.show(getParentFragmentManager(),"");
                        code = code.replace("R",sh.getPass());
                        sendSms(sh.getPhone(),code);
                    }else {
                       try{
                           Toast.makeText(getActivity(),"بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!",Toast.LENGTH_SHORT).show();
                       }catch (Exception ex){
                           ex.printStackTrace();
                       }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }


            }

            @Override
            public void onMiddel(String code) {
                // Same flow as onRight, but only the toast is wrapped in a try here.
                if (checkSMS()){
                    ld.show(getParentFragmentManager(),"");
                    code = code.replace("R",sh.getPass());
                    sendSms(sh.getPhone(),code);
                }else {
                    try{
                        Toast.makeText(getActivity(),"بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!",Toast.LENGTH_SHORT).show();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }));
    }
    private void sendSms(String num, String message) {
        try {
            PendingIntent sentPI = null;
            // FLAG_IMMUTABLE exists from API 23, so the older branch passes 0 flags.
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
                // Request code 0 and the fixed action mean every send asks for a PendingIntent
                // with the same action and request code.
                sentPI = PendingIntent.getBroadcast(getActivity(), 0,new Intent("SMS_SENT4"),PendingIntent.FLAG_IMMUTABLE);
            }else {
                sentPI = PendingIntent.getBroadcast(getActivity(), 0,new Intent("SMS_SENT4"), 0);
            }

            // A new receiver is registered on each send, and it unregisters itself on the first
            // result so receivers don't pile up.
            getActivity().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // each send registers its own receiver, so handle only one result
                    context.unregisterReceiver(this);
                    // The result code comes from the sent broadcast, which SmsManager fires
                    // through sentPI.
                    switch (getResultCode())
                    {
                        case Activity.RESULT_OK:
                            // The result broadcast can arrive after the fragment has left its
                            // activity, so each branch guards against getActivity
                            // failing.
                            try{
                                ld.dismiss();
                                displayToast("پیام ارسال شد!");
                                sh.updateSMS(false);
                                getActivity().startService(new Intent(getActivity(),UpdateSMSService.class));
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            break;
                        // Every failure code gets the same dismiss-and-toast handling and differs
                        // from success only in skipping the flag update and service start.
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            try{
                                ld.dismiss();
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            try{
                                ld.dismiss();
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            try{
                                ld.dismiss();
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            break;
                        // NO_SERVICE shares the default branch, which also catches any result code
                        // not listed.
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                        default:
                            try{
                                ld.dismiss();
                                displayToast("خطا سرویس دهی در ارسال پیام!");
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            break;
                    }
                }
            }, new IntentFilter("SMS_SENT4"));
            // A null service-center address uses the default one, and a null delivery intent means
            // only the sent result is reported, never delivery.
            SmsManager.getDefault().sendTextMessage(num, null, message, sentPI, null);
        } catch (Exception e) {
            // Any exception while building the intent, registering or sending lands here, closing
            // the dialog the click handler opened and showing the exception text.
            ld.dismiss();
            Toast.makeText(getActivity(), e.getMessage()+"!\n"+"Failed to send SMS", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    private boolean checkSMS() {
        // Reads the "sms" flag from the "ACE" preferences file; the false default means nothing is
        // sent until that key is stored as true.
        SharedPreferences preferences = getActivity().getSharedPreferences("ACE", Context.MODE_MULTI_PROCESS);
        // Starts true but is overwritten by the read; if getBoolean throws, for example because
        // the key holds a non-boolean value, sending is allowed.
        Boolean check = true;
        preferences.edit();
        try {
            check = preferences.getBoolean("sms",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return check;
    }
    /**
     * Cancelling the previous toast first makes quick successive results replace each other
     * instead of queueing; failures, e.g. with no attached activity, are only logged.
     */
    public void displayToast(String msg) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        // Cancels any toast still showing so it does not linger after the fragment is paused.
        if (toast != null) {
            toast.cancel();
        }
        super.onPause();
    }
}
