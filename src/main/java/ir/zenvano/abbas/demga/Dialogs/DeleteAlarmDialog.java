/*
 * Confirmation dialog built from a custom layout. Its yes and no labels each pass a one-letter
 * answer to the callback the host sets, and the dialog itself neither dismisses nor touches any
 * data.
 */
package ir.zenvano.abbas.demga.Dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ir.zenvano.abbas.demga.R;

/**
 * Asks whether to delete an alarm. Yes reports "Y", no reports "N"; the caller dismisses it.
 */
public class DeleteAlarmDialog extends DialogFragment {
    /**
     * Must be set through setOnDeleteDialogFavorClick before the dialog is shown, because both
     * clicks call it without a null check.
     */
    OnDeleteDialogFavorClick onDeleteDialogFavorClick;

    public interface OnDeleteDialogFavorClick {
        void onClick(String answer);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_alarm_delete, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        view.findViewById(R.id.txt_dialogFavor_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteDialogFavorClick.onClick("Y");
            }
        });
        view.findViewById(R.id.txt_dialogFavor_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteDialogFavorClick.onClick("N");
            }
        });
        // No builder buttons are added, so only the two layout labels report an answer; cancelling
        // with back reports nothing.
        return builder.create();
    }

    public void setOnDeleteDialogFavorClick(OnDeleteDialogFavorClick onDeleteDialogFavorClick) {
        this.onDeleteDialogFavorClick = onDeleteDialogFavorClick;
    }
}
