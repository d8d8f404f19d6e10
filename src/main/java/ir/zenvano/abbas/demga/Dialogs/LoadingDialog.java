package ir.zenvano.abbas.demga.Dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ir.zenvano.abbas.demga.R;

/**
 * Shown while a command is on its way. Only the send result closes it, so the user cannot cancel
 * it.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_loading, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        setCancelable(false);
        return builder.create();
    }
}
