/*
 * Builds a dialog in which the user enters an alarm's name, serial number and two-letter serial
 * suffix, SIM number, password and operator. Each field is checked in a fixed order when confirm
 * is pressed. If all checks pass, the values are packed into an AlarmTable and passed to the
 * OnSave listener. The host registers listeners with setOnClick and setOnSetData before the dialog
 * is created, since setUpViews reads them once. An optional "id" argument is carried into the
 * saved table, so one dialog can serve both adding and editing.
 */
package ir.zenvano.abbas.demga.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

import ir.zenvano.abbas.demga.DataBase.AlarmTable;
import ir.zenvano.abbas.demga.R;

import java.util.Arrays;
import java.util.List;

/**
 * The view and field references are assigned in onCreateDialog and setUpViews, and the click
 * handlers read them later.
 */
public class AddNewTaskDialog extends DialogFragment {
    View view;
    Spinner spiOpr;
    TextInputEditText etxtName, etxtSerial, etxtSerialA, etxtSim, etxtPass;

    /**
     * Receives the filled-in AlarmTable once every check has passed, just before the dialog
     * closes.
     */
    public interface OnSave {
        void onClick(AlarmTable tabel);
    }

    /**
     * Gets the bare input widgets after the spinner adapter is set, so a caller can prefill fields
     * and choose an operator, for example through setSpinText.
     */
    public interface OnSetData {
        void onSet(TextInputEditText name, TextInputEditText serial, TextInputEditText serialA, TextInputEditText sim, TextInputEditText pass, Spinner oper);
    }

    /**
     * Stays 0 unless an "id" argument is given, because Bundle.getInt returns 0 for a missing key.
     */
    int id;
    OnSave onClick;
    OnSetData onSetData;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        view = View.inflate(getContext(), R.layout.dialog_add_new_task, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        // Arguments are read before setUpViews so the id is already stored when the confirm
        // handler builds the table.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
        setUpViews();
        return builder.create();
    }

    public void setUpViews() {
        final CharSequence[] array = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "O",
                "P", "I", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        TextView btnOk = view.findViewById(R.id.btn_dialogAddNewTask_ok);
        ImageView imvClose = view.findViewById(R.id.imv_dialogAddNewTask_close);
        final ImageView imvShowPass = view.findViewById(R.id.imv_dialogAddNewTask_showpass);
        etxtName = view.findViewById(R.id.etxt_dialogAddNewTask_name);
        etxtSerial = view.findViewById(R.id.etxt_dialogAddNewTask_serial);
        etxtSerialA = view.findViewById(R.id.etxt_dialogAddNewTask_serialA);
        etxtSim = view.findViewById(R.id.etxt_dialogAddNewTask_number);
        etxtPass = view.findViewById(R.id.etxt_dialogAddNewTask_pass);
        spiOpr = view.findViewById(R.id.spi_dialogAddNewTask_oper);
        // LengthFilter caps the suffix at 2 characters, and AllCaps upper-cases letters as they
        // are typed. Together with the length check below, the suffix must be exactly two
        // characters.
        InputFilter[] filterArray = new InputFilter[2];
        filterArray[0] = new InputFilter.LengthFilter(2);
        filterArray[1] = new InputFilter.AllCaps();
        etxtSerialA.setFilters(filterArray);
        String[] arrStr = {"ایرانسل", "همراه اول"};
        List<String> arrayList = Arrays.asList(arrStr);
        MySpinnerAdapter dataAdapter = new MySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, arrayList);
        spiOpr.setAdapter(dataAdapter);
        // Runs after the adapter is attached, because selecting an item in an empty spinner would
        // have no effect.
        if (onSetData != null)
            onSetData.onSet(etxtName, etxtSerial, etxtSerialA, etxtSim, etxtPass, spiOpr);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = etxtName.getText().toString();
                String serial = etxtSerial.getText().toString();
                String serialA = etxtSerialA.getText().toString();
                String sim = etxtSim.getText().toString();
                String pass = etxtPass.getText().toString();

                // The checks run in order and stop at the first failure, which shows a toast and
                // leaves the dialog open. Minimums: serial at least 5 characters, suffix at least
                // 2 and all A–Z, SIM at least 11, password at least 4. For example, serial "1234"
                // fails the 5-character check even if later fields are also wrong.
                if (name.equals("")) {
                    try {
                        Toast.makeText(getActivity(), "نام دزدگیر را وارد کنید!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (serial.equals("") || serialA.equals("")) {
                    try {
                        Toast.makeText(getActivity(), "سریال دزدگیر را وارد کنید!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (!(serial.length() > 4)) {
                    try {
                        Toast.makeText(getActivity(), "اعداد سریال دزدگیر باید 5 رقم باشد!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!(serialA.length() > 1)) {
                    try {
                        Toast.makeText(getActivity(), "حروف سریال دزدگیر باید 2 رقم باشد!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!serialA.matches("^[A-Z]+$")) {
                    try {
                        Toast.makeText(getActivity(), "حروف سریال باید لاتین باشد!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (sim.equals("")) {
                    try {
                        Toast.makeText(getActivity(), "شماره سیم کارت دزدگیر را وارد کنید!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!(sim.length() > 10)) {
                    try {
                        Toast.makeText(getActivity(), "شماره وارد شده صحیح نیست!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pass.equals("")) {
                    try {
                        Toast.makeText(getActivity(), "رمز دزدگیر را وارد کنید!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!(pass.length() > 3)) {
                    try {
                        Toast.makeText(getActivity(), "رمز دزدگیر باید چهار رقم باشد!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The stored serial joins a fixed prefix, the digits and the suffix. For
                    // example, "12345" and "AB" become "DEM12345AB".
                    serial = "DEM" + serial + serialA;
                    AlarmTable table = new AlarmTable();
                    table.setId(id);
                    table.setName(name);
                    table.setSerial(serial);
                    table.setSimnumber(sim);
                    table.setPass(pass);
                    // Stores the visible label of the chosen operator, which setSpinText can later
                    // match again by substring.
                    table.setOperator(spiOpr.getSelectedItem().toString());
                    onClick.onClick(table);
                    dismiss();
                }
            }
        });
        imvShowPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imvShowPass.getId() == R.id.imv_dialogAddNewTask_showpass) {
                    // Compares against the shared singleton, so hidden text is detected whenever
                    // the field uses PasswordTransformationMethod.getInstance(). It then switches
                    // to the singleton that shows the text, and back on the next tap.
                    if (etxtPass.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                        imvShowPass.setImageResource(R.drawable.ic_visibility_off_black_18dp);
                        etxtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        imvShowPass.setImageResource(R.drawable.ic_visibility_black_24dp);
                        etxtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            }
        });

        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Applies one asset font to both the closed spinner and its dropdown rows. This works because
     * the base layout's views are TextViews.
     */
    private static class MySpinnerAdapter extends ArrayAdapter<String> {
        /**
         * Field initializers run after the super constructor, so ArrayAdapter.getContext() already
         * returns the passed context here. The font is loaded once per adapter.
         */
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "vazir.ttf");

        private MySpinnerAdapter(Context context, int resource, List<String> items) {
            super(context, resource, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTypeface(font);
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            view.setTypeface(font);
            return view;
        }
    }

    public void setOnClick(OnSave onClick) {
        this.onClick = onClick;
    }

    public void setOnSetData(OnSetData onSetData) {
        this.onSetData = onSetData;
    }

    /**
     * Checks every item with no early exit, so when several labels contain the text, the last one
     * is selected. If none match, the selection stays the same. Passing false selects without
     * animation.
     */
    public void setSpinText(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().contains(text)) {
                spinner.setSelection(i, false);
            }
        }
    }

    /**
     * A null value matches only a null element. Otherwise an element matches by identity or
     * equals. An empty array gives false.
     */
    public static <T> boolean contains(final T[] array, final T v) {
        if (v == null) {
            for (final T e : array)
                if (e == null)
                    return true;
        } else {
            for (final T e : array)
                if (e == v || v.equals(e))
                    return true;
        }
        return false;
    }
}
