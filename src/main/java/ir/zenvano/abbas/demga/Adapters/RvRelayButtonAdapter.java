/*
 * Lists relay controls as item_rely_button rows, each showing a ButtonRelayModel title and three
 * icons. Each icon hands one of the model's three code strings to the matching OnItemClick method,
 * so the caller sees only the code, never the position or the model. The list is held by
 * reference, so the caller keeps ownership and must notify the adapter after changing it.
 */
package ir.zenvano.abbas.demga.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.zenvano.abbas.demga.Models.ButtonRelayModel;
import ir.zenvano.abbas.demga.R;

import java.util.List;

public class RvRelayButtonAdapter extends RecyclerView.Adapter<RvRelayButtonAdapter.RvRelayViewHolder> {
    Context context;
    OnItemClick onItemClick;
    List<ButtonRelayModel> buttonRelayModelList;

    /**
     * Each method gets the code string of the pressed icon exactly as the model returns it,
     * including null or empty values.
     */
    public interface OnItemClick {
        void onRight(String codeRight);
        void onMiddel(String codeMiddel);
        void onLeft(String codeLeft);
    }

    public RvRelayButtonAdapter(Context context, List<ButtonRelayModel> buttonRelayModelList, OnItemClick onItemClick) {
        this.context = context;
        this.buttonRelayModelList = buttonRelayModelList;
        this.onItemClick = onItemClick;
    }

    @Override
    public RvRelayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RvRelayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rely_button,parent,false));
    }

    @Override
    public void onBindViewHolder(RvRelayViewHolder h, int p) {
        // The three listeners below capture b and are rebound on each bind, so a recycled holder
        // reports the codes of the row it shows now.
        ButtonRelayModel b=buttonRelayModelList.get(p);
        h.txtTitle.setText(b.getTitle());

        h.imvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onRight(b.getCodeRight());
            }
        });

        h.imvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onLeft(b.getCodeLeft());
            }
        });

        h.imvMiddel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onMiddel(b.getCodeMiddel());
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list throws here.
        return buttonRelayModelList.size();
    }

    class RvRelayViewHolder extends RecyclerView.ViewHolder{
        TextView txtTitle;
        ImageView imvRight,imvLeft,imvMiddel;

        public RvRelayViewHolder(View itemView) {
            super(itemView);
            txtTitle=itemView.findViewById(R.id.txt_itemRelyButton_title);
            // These ids must be ImageViews in item_rely_button, or the assignments throw
            // ClassCastException.
            imvRight=itemView.findViewById(R.id.imv_itemRelyButton_right);
            imvLeft=itemView.findViewById(R.id.imv_itemRelyButton_left);
            imvMiddel=itemView.findViewById(R.id.imv_itemRelyButton_middel);
        }
    }
}
