/*
 * Shows a list of AlarmTable rows in a RecyclerView, one item_alarmp row per entry, and passes
 * taps to the OnClick callback the caller supplies. The list is read by reference, so the caller
 * owns it and must notify the adapter after changing it. Each bind attaches new listeners that
 * capture that row's AlarmTable.
 */
package ir.zenvano.abbas.demga.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.zenvano.abbas.demga.DataBase.AlarmTable;
import ir.zenvano.abbas.demga.R;

import java.util.List;

public class RvAlarmAdapter extends RecyclerView.Adapter<RvAlarmAdapter.RvAlarmViewHolder> {
    Context context;
    /**
     * Not copied: getItemCount and onBindViewHolder read it live, so a null list throws on first
     * layout.
     */
    List<AlarmTable> alarmTables;
    OnClick onClick;

    /**
     * Each row has three tap targets. Delete and a tap on the row itself pass the whole row, while
     * edit passes only its id.
     */
    public interface OnClick{
        void onDelete(AlarmTable alarmTable);
        void onEdite(int idAlarm);
        void onParent(AlarmTable alarmTable);
    }

    public RvAlarmAdapter(Context context, List<AlarmTable> alarmTables, OnClick onClick) {
        this.context = context;
        this.alarmTables = alarmTables;
        this.onClick = onClick;
    }

    @Override
    public RvAlarmViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RvAlarmViewHolder(LayoutInflater.from(context).inflate(R.layout.item_alarmp, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RvAlarmViewHolder h, int p) {
        // Listeners are replaced on every bind because holders are recycled, so a reused view
        // never fires for the row it showed before.
        AlarmTable alarmTable=alarmTables.get(p);
        h.txt.setText(alarmTable.getName());
        h.imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onDelete(alarmTable);
            }
        });
        h.imvEdite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is handed over, so the receiver has to look the alarm up again.
                onClick.onEdite(alarmTable.getId());
            }
        });
        h.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onParent(alarmTable);
            }
        });
    }

    @Override
    public int getItemCount() {
        return alarmTables.size();
    }

    class RvAlarmViewHolder extends RecyclerView.ViewHolder {
        TextView txt;
        ImageView imvEdite, imvDelete;
        RelativeLayout rlParent;

        public RvAlarmViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in item_alarmp. erl_itemAlarm_parent must be a RelativeLayout,
            // or the assignment throws ClassCastException.
            txt=itemView.findViewById(R.id.txt_itemAlarm_title);
            imvDelete=itemView.findViewById(R.id.imv_itemAlarm_remove);
            imvEdite=itemView.findViewById(R.id.imv_itemAlarm_edite);
            rlParent=itemView.findViewById(R.id.erl_itemAlarm_parent);
        }
    }
}
