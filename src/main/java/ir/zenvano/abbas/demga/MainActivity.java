/*
 * Shows a three-column grid of twelve buttons that either send a command to an alarm unit by SMS
 * or open a fragment or web page. onCreate calls setUpViews, which creates the views, the loading
 * dialog and the SharePerfService handle, and then setData, which fills the grid and installs one
 * click handler whose switch picks the action from the tapped item's number. An SMS button sends
 * only when a phone number is stored, SEND_SMS is granted on Android 6.0 and later, and checkSMS
 * returns true. It then shows the loading dialog, builds the command from the stored password and
 * hands it to sendSms, whose one-shot receiver dismisses the dialog when the sent result comes
 * back. The header title shows the stored name and is re-read when ProfileFragment's listener
 * fires and on every back press.
 */
package ir.zenvano.abbas.demga;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.zenvano.abbas.demga.Adapters.RvMainAdapter;
import ir.zenvano.abbas.demga.Dialogs.LoadingDialog;
import ir.zenvano.abbas.demga.Fragments.AboutUsFragment;
import ir.zenvano.abbas.demga.Fragments.ProfileFragment;
import ir.zenvano.abbas.demga.Fragments.RelyFragment;
import ir.zenvano.abbas.demga.Fragments.SettingFragment;
import ir.zenvano.abbas.demga.Models.ButtonProfileModel;
import ir.zenvano.abbas.demga.Services.UpdateSMSService;
import ir.zenvano.abbas.demga.SharePerf.SharePerfService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    RecyclerView rvBtns;
    TextView txtTitle;
    /**
     * Gives the stored phone number, password and name. It is null until setUpViews runs, so no
     * handler may read it before onCreate has finished.
     */
    SharePerfService sh;
    /**
     * One loading dialog reused for every send. It is shown just before sendSms and dismissed
     * either from the sent receiver or from sendSms's catch block.
     */
    LoadingDialog ld;
    /**
     * The last toast made by displayToast, kept so that the next toast or onPause can cancel it.
     */
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // setUpViews must come first: setData attaches the adapter to rvBtns, and its handler
        // reads sh and ld, all of which are assigned there.
        setUpViews();
        setData();
    }

    private void setUpViews() {
        ld = new LoadingDialog();
        sh = new SharePerfService(this);
        rvBtns = findViewById(R.id.rv_MainActivity_btns);
        txtTitle = findViewById(R.id.txt_MainActivity_title);
        // Three columns, vertical and not reversed, so the twelve items from setData fill four
        // rows of three.
        rvBtns.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        ImageView imvProfile = findViewById(R.id.imv_MainActivity_profile);
        ImageView imvExit = findViewById(R.id.imv_MainActivity_exit);

        imvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity. Fragments on its back stack go with it.
                finish();
            }
        });

        imvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is built on each tap. The listener re-reads the stored name, so
                // an edited name shows in the header as soon as the fragment reports it, without
                // waiting for a back press.
                ProfileFragment profileFragment = new ProfileFragment();
                profileFragment.setOnSetAlarmListenr(new ProfileFragment.OnSetAlarmListenr() {
                    @Override
                    public void onSet() {
                        txtTitle.setText(sh.getName());
                    }
                });
                loadFragment(profileFragment);
            }
        });
        // Sets the first title from storage. Until a name is saved, whatever sh.getName returns by
        // default is shown.
        txtTitle.setText(sh.getName());
    }

    private void loadFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the host container and puts this one there with
        // the tag "f". addToBackStack makes Back undo the swap, and onBackPressed refreshes the
        // title at that moment.
        ft.replace(R.id.fl_MainActivity_host, fragment, "f");
        ft.addToBackStack(null);
        ft.commit();
    }

    private void setData() {
        // List order is grid order: b1 to b3 form the top row and b10 to b12 the bottom row.
        List<ButtonProfileModel> btns = new ArrayList<>();
        ButtonProfileModel b1 = new ButtonProfileModel();
        ButtonProfileModel b2 = new ButtonProfileModel();
        ButtonProfileModel b3 = new ButtonProfileModel();
        ButtonProfileModel b4 = new ButtonProfileModel();
        ButtonProfileModel b5 = new ButtonProfileModel();
        ButtonProfileModel b6 = new ButtonProfileModel();
        ButtonProfileModel b7 = new ButtonProfileModel();
        ButtonProfileModel b8 = new ButtonProfileModel();
        ButtonProfileModel b9 = new ButtonProfileModel();
        ButtonProfileModel b10 = new ButtonProfileModel();
        ButtonProfileModel b11 = new ButtonProfileModel();
        ButtonProfileModel b12 = new ButtonProfileModel();


        // Titles come from string resources, so they follow the device language. The switch in the
        // click handler never looks at them.
        b1.setTitle(getResources().getString(R.string.btn_name_bmDisableAlarm));
        b2.setTitle(getResources().getString(R.string.btn_name_bmHalfActive));
        b3.setTitle(getResources().getString(R.string.btn_name_bmActiv));
        b4.setTitle(getResources().getString(R.string.btn_name_bmCharge));
        b5.setTitle(getResources().getString(R.string.btn_name_bmCatolg));
        b6.setTitle(getResources().getString(R.string.btn_name_bmCredit));
        b7.setTitle(getResources().getString(R.string.btn_name_bmSpy));
        b8.setTitle(getResources().getString(R.string.btn_name_bmSetting));
        b9.setTitle(getResources().getString(R.string.btn_name_bmStopCalling));
        b10.setTitle(getResources().getString(R.string.btn_name_bmManageReles));
        b11.setTitle(getResources().getString(R.string.btn_name_bmAboutUs));
        b12.setTitle(getResources().getString(R.string.btn_name_bmGuide));

        // The icon ids also act as action keys. The switch in the click handler compares num
        // against these same drawable ids, so changing an icon here means changing its case label
        // too.
        b1.setIdIcon(R.drawable.ic_red2_vector);
        b2.setIdIcon(R.drawable.ic_home_amber_vector);
        b3.setIdIcon(R.drawable.ic_home_green_vector);
        b4.setIdIcon(R.drawable.ic_transaction_vector);
        b5.setIdIcon(R.drawable.ic_catolog_vector);
        b6.setIdIcon(R.drawable.ic_sim_vector);
        b7.setIdIcon(R.drawable.ic_spy_vector);
        b8.setIdIcon(R.drawable.ic_setting_vector);
        b9.setIdIcon(R.drawable.ic_end_vector);
        b10.setIdIcon(R.drawable.ic_reley);
        b11.setIdIcon(R.drawable.ic_about_us_vector);
        b12.setIdIcon(R.drawable.ic_help_vector);

        btns.add(b1);
        btns.add(b2);
        btns.add(b3);
        btns.add(b4);
        btns.add(b5);
        btns.add(b6);
        btns.add(b7);
        btns.add(b8);
        btns.add(b9);
        btns.add(b10);
        btns.add(b11);
        btns.add(b12);

        // One handler serves all twelve items. A num that matches none of the cases does nothing.
        rvBtns.setAdapter(new RvMainAdapter(this, btns, new RvMainAdapter.OnButtonClick() {
            @Override
            public void onClick(int num) {


                // Every button, including the web and fragment ones, is blocked until a phone
                // number is stored. Only a toast is shown, and nothing is sent or opened.
                if (sh.getPhone().equals("")) {
                    Toast.makeText(MainActivity.this, "برای استفاده از این برنامه ابتدا باید دزدگیر خود را ثبت کنید!", Toast.LENGTH_SHORT).show();
                } else {
                    switch (num) {
                        case R.drawable.ic_red2_vector://غیرفعال کردن دزدگیر
                            // Runtime permission checks exist only from API 23. Below that,
                            // SEND_SMS is granted at install, so the else branch goes straight to
                            // checkSMS. When the permission is missing, the request is launched
                            // and this tap ends. The callback in mPermissionResult does nothing
                            // with the answer, so the user must tap again after granting.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //انروید مارشمالو به بالا
                                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                                    //درخواست نگرفته
                                    mPermissionResult.launch(Manifest.permission.SEND_SMS);
                                } else {
                                    //درخواست گرفته شده
                                    if (checkSMS() == true) {
                                        //دسترسی گرفته شده
                                        ld.show(getSupportFragmentManager(),"");
                                        // The command has the form "*<password>*<code>#". With
                                        // password 1234 this gives "*1234*60#". replace copies
                                        // the password literally, '$' and '\' included. Only the
                                        // password is substituted; the code digits stay fixed.
                                        String rep = "R";
                                        String str = "*R*60#";
                                        String passHere = sh.getPass();
                                        String cmd = str.replace(rep, passHere);
                                        // The loading dialog shown just before this is dismissed
                                        // by sendSms, on the sent result or when sending throws.
                                        sendSms(sh.getPhone(), cmd);
                                    } else {
                                        // When checkSMS is false, nothing is sent and no dialog is
                                        // shown. The toast asks for a 15 to 20 second gap between
                                        // commands, and the user must tap again later.
                                        try {
                                            Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                //کمتر از مارشمالو
                                if (checkSMS() == true) {
                                    //دسترسی گرفته شده
                                    ld.show(getSupportFragmentManager(),"");
                                    // Same command as the API 23 and later branch above. Both
                                    // branches hold their own copy of the template, so a change to
                                    // the code digits must be made in both.
                                    String rep = "R";
                                    String str = "*R*60#";
                                    String passHere = sh.getPass();
                                    String cmd = str.replace(rep, passHere);
                                    sendSms(sh.getPhone(), cmd);
                                } else {
                                    try {
                                        Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        // The SMS buttons differ only in their template digits. This one gives
                        // *1234*62# with password 1234. The other SMS cases use 61, 72, 71 and 70
                        // in the same "*R*nn#" form.
                        case R.drawable.ic_home_amber_vector://نیمه فعال
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //انروید مارشمالو به بالا
                                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                                    //درخواست نگرفته
                                    mPermissionResult.launch(Manifest.permission.SEND_SMS);
                                } else {
                                    //درخواست گرفته شده
                                    if (checkSMS() == true) {
                                        //دسترسی گرفته شده
                                        ld.show(getSupportFragmentManager(),"");
                                        String rep = "R";
                                        String str = "*R*62#";
                                        String passHere = sh.getPass();
                                        String cmd = str.replace(rep, passHere);
                                        sendSms(sh.getPhone(), cmd);
                                    } else {
                                        try {
                                            Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                //کمتر از مارشمالو
                                if (checkSMS() == true) {
                                    //دسترسی گرفته شده
                                    ld.show(getSupportFragmentManager(),"");
                                    String rep = "R";
                                    String str = "*R*62#";
                                    String passHere = sh.getPass();
                                    String cmd = str.replace(rep, passHere);
                                    sendSms(sh.getPhone(), cmd);
                                } else {
                                    try {
                                        Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        // Same steps as the cases above, with its own template.
                        case R.drawable.ic_home_green_vector://فعال
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //انروید مارشمالو به بالا
                                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                                    //درخواست نگرفته
                                    mPermissionResult.launch(Manifest.permission.SEND_SMS);
                                } else {
                                    //درخواست گرفته شده
                                    if (checkSMS() == true) {
                                        //دسترسی گرفته شده
                                        ld.show(getSupportFragmentManager(),"");
                                        String rep = "R";
                                        String str = "*R*61#";
                                        String passHere = sh.getPass();
                                        String cmd = str.replace(rep, passHere);
                                        sendSms(sh.getPhone(), cmd);
                                    } else {
                                        try {
                                            Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                //کمتر از مارشمالو
                                if (checkSMS() == true) {
                                    //دسترسی گرفته شده
                                    ld.show(getSupportFragmentManager(),"");
                                    String rep = "R";
                                    String str = "*R*61#";
                                    String passHere = sh.getPass();
                                    String cmd = str.replace(rep, passHere);
                                    sendSms(sh.getPhone(), cmd);
                                } else {
                                    try {
                                        Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        // The web buttons don't send SMS, so they skip the permission and checkSMS
                        // gates. Only the empty-phone check above applies to them.
                        case R.drawable.ic_transaction_vector://شارژ
                            // The stored phone number is URL encoded into the query, so a
                            // leading '+' is not read as a space.
                            sendToUrl("https://www.alarm-vendor.example/charge/?Number=" + Uri.encode(sh.getPhone()));
                            break;
                        // Opens a fixed page. Nothing stored is added to it.
                        case R.drawable.ic_catolog_vector://کاتالوگ
                            sendToUrl("https://www.alarm-vendor.example/catalogdemga");
                            break;
                        // Same permission, checkSMS and dialog steps as the first case, with
                        // template "*R*72#".
                        case R.drawable.ic_sim_vector://کارت اعتبار
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //انروید مارشمالو به بالا
                                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                                    //درخواست نگرفته
                                    mPermissionResult.launch(Manifest.permission.SEND_SMS);
                                } else {
                                    //درخواست گرفته شده
                                    if (checkSMS() == true) {
                                        //دسترسی گرفته شده
                                        ld.show(getSupportFragmentManager(),"");
                                        String rep = "R";
                                        String str = "*R*72#";
                                        String passHere = sh.getPass();
                                        String cmd = str.replace(rep, passHere);
                                        sendSms(sh.getPhone(), cmd);
                                    } else {
                                        try {
                                            Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                //کمتر از مارشمالو
                                if (checkSMS() == true) {
                                    //دسترسی گرفته شده
                                    ld.show(getSupportFragmentManager(),"");
                                    String rep = "R";
                                    String str = "*R*72#";
                                    String passHere = sh.getPass();
                                    String cmd = str.replace(rep, passHere);
                                    sendSms(sh.getPhone(), cmd);
                                } else {
                                    try {
                                        Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        // Same steps as the first case, with template "*R*71#".
                        case R.drawable.ic_spy_vector://جاسوسی
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //انروید مارشمالو به بالا
                                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                                    //درخواست نگرفته
                                    mPermissionResult.launch(Manifest.permission.SEND_SMS);
                                } else {
                                    //درخواست گرفته شده
                                    if (checkSMS() == true) {
                                        //دسترسی گرفته شده
                                        ld.show(getSupportFragmentManager(),"");
                                        String rep = "R";
                                        String str = "*R*71#";
                                        String passHere = sh.getPass();
                                        String cmd = str.replace(rep, passHere);
                                        sendSms(sh.getPhone(), cmd);
                                    } else {
                                        try {
                                            Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                //کمتر از مارشمالو
                                if (checkSMS() == true) {
                                    //دسترسی گرفته شده
                                    ld.show(getSupportFragmentManager(),"");
                                    String rep = "R";
                                    String str = "*R*71#";
                                    String passHere = sh.getPass();
                                    String cmd = str.replace(rep, passHere);
                                    sendSms(sh.getPhone(), cmd);
                                } else {
                                    try {
                                        Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        // Settings, relay management and about-us each open a new fragment
                        // instance through loadFragment, which puts it on the back stack.
                        case R.drawable.ic_setting_vector://تنظیمات
                            loadFragment(new SettingFragment());
                            break;
                        // Same steps as the first case, with template "*R*70#".
                        case R.drawable.ic_end_vector://پایان مکالمه
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //انروید مارشمالو به بالا
                                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                                    //درخواست نگرفته
                                    mPermissionResult.launch(Manifest.permission.SEND_SMS);
                                } else {
                                    //درخواست گرفته شده
                                    if (checkSMS() == true) {
                                        //دسترسی گرفته شده
                                        ld.show(getSupportFragmentManager(),"");
                                        String rep = "R";
                                        String str = "*R*70#";
                                        String passHere = sh.getPass();
                                        String cmd = str.replace(rep, passHere);
                                        sendSms(sh.getPhone(), cmd);
                                    } else {
                                        try {
                                            Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                //کمتر از مارشمالو
                                if (checkSMS() == true) {
                                    //دسترسی گرفته شده
                                    ld.show(getSupportFragmentManager(),"");
                                    String rep = "R";
                                    String str = "*R*70#";
                                    String passHere = sh.getPass();
                                    String cmd = str.replace(rep, passHere);
                                    sendSms(sh.getPhone(), cmd);
                                } else {
                                    try {
                                        Toast.makeText(MainActivity.this, "بین دستورات ارسالی به دزدگیر باید 15 الی 20 ثانیه تاخیر وجود داشته باشد!", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        case R.drawable.ic_reley://مدیریت رله ها
                            loadFragment(new RelyFragment());
                            break;
                        case R.drawable.ic_about_us_vector://درباره ما
                            loadFragment(new AboutUsFragment());
                            break;
                        // Opens a fixed page, like the catalogue button.
                        case R.drawable.ic_help_vector://آموزش
                            sendToUrl("https://www.alarm-vendor.example/videodemga");
                            break;
                    }
                }


            }
        }));
    }

    @Override
    public void onBackPressed() {
        // The title is reset before the pop, because a fragment being left may have changed the
        // stored name. With an empty back stack, the super call finishes the activity.
        txtTitle.setText(sh.getName());
        super.onBackPressed();
    }

    /**
     * Sends one SMS and reports the radio's sent result. The loading dialog is dismissed on any
     * result code, the ones not named below counting as errors, and when sendTextMessage throws.
     */
    private void sendSms(String phoneNumber, String message) {

        try {
            // The PendingIntent and the receiver's filter both use this action, so they must match
            // or the sent result never reaches the receiver.
            String SENT="SMS_SENT3";


            PendingIntent PI;
            // FLAG_IMMUTABLE is passed above API 23, and Android 12 and later reject a
            // PendingIntent with no mutability flag. Because the request code is 0 and the action
            // is the same, each call gets the same PendingIntent back rather than a new one.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                PI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), PendingIntent.FLAG_IMMUTABLE);
            else
                PI = PendingIntent.getBroadcast(this, 0, new Intent(SENT), 0);

            // The receiver is registered before sendTextMessage, so the sent broadcast cannot
            // arrive before anything is listening for it.
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context arg0, Intent arg1) {
                    // each send registers its own receiver, so handle only one result
                    unregisterReceiver(this);
                    switch (getResultCode()) {
                        // Only success changes state. sh.updateSMS(false) runs and
                        // UpdateSMSService starts only here, so a failed send leaves that stored
                        // state as it was.
                        case Activity.RESULT_OK:
                            ld.dismiss();
                            displayToast("پیام ارسال شد!");
                            sh.updateSMS(false);
                            startService(new Intent(MainActivity.this, UpdateSMSService.class));
                            break;
                        // The four named error codes and the default branch show the same toast,
                        // so the user can't tell them apart and the code itself is never shown.
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            ld.dismiss();
                            displayToast("خطا سرویس دهی در ارسال پیام!");
                            break;
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                            ld.dismiss();
                            displayToast("خطا سرویس دهی در ارسال پیام!");
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            ld.dismiss();
                            displayToast("خطا سرویس دهی در ارسال پیام!");
                            break;
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                        default:
                            ld.dismiss();
                            displayToast("خطا سرویس دهی در ارسال پیام!");
                            break;
                    }
                }
            }, new IntentFilter(SENT));

            //Get the default instance of the SmsManager
            SmsManager smsManager = SmsManager.getDefault();
            // The delivery intent is null, so only the sent result is reported, not receipt by the
            // unit. sendTextMessage throws IllegalArgumentException on an empty number or message,
            // and the catch below turns that into a toast.
            smsManager.sendTextMessage(phoneNumber, null, message, PI, null);
        } catch (Exception e) {
            // When sendTextMessage throws, no sent broadcast follows, so the dialog has to be
            // dismissed here instead. The toast shows the exception message followed by a fixed
            // English line.
            ld.dismiss();
            Toast.makeText(this, e.getMessage() + "!\n" + "Failed to send SMS", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns the "sms" flag from the "ACE" preferences, which are opened with
     * MODE_MULTI_PROCESS. A missing key reads as false, so no alarm command is sent until that
     * flag has been stored as true. If the read throws, the starting value true is returned and
     * the send goes ahead.
     */
    private boolean checkSMS() {
        // The preferences are opened and read on every tap rather than cached, so a change to the
        // "sms" flag applies to the next command.
        SharedPreferences SP = getSharedPreferences("ACE", Context.MODE_MULTI_PROCESS);
        SP.edit();
        Boolean time = true;
        try {
            time = SP.getBoolean("sms", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private void sendToUrl(String urlStr) {
        // The URL goes to whichever app handles ACTION_VIEW for it. This activity stays underneath
        // and resumes when the user comes back.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(urlStr));
        startActivity(i);
    }

    public void displayToast(String text) {

        // Cancelling the previous toast lets a new result replace the old one at once instead of
        // waiting behind it in the queue.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onPause() {
        // Keeps a pending result toast from staying on screen after the activity goes to the
        // background.
        if (toast != null) {
            toast.cancel();
        }
        super.onPause();
    }

    /**
     * Registered in a field initializer, so it happens during construction, before the activity
     * reaches STARTED, as registerForActivityResult requires. Moving this into a click handler
     * would make it throw.
     */
    private ActivityResultLauncher<String> mPermissionResult = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    // The grant result is unboxed and thrown away. No command is sent from here.
                    result.booleanValue();
                }
            });

}
