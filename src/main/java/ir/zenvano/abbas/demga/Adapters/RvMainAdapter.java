/*
 * Fills a RecyclerView with home-screen buttons built from ButtonProfileModel entries. Each
 * item_btn_home row shows the model's title and loads its icon with Glide. A tap on the card
 * reports the icon resource id to OnButtonClick, so that id also serves as the button's identity
 * for the caller.
 */
package ir.zenvano.abbas.demga.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.zenvano.abbas.demga.Models.ButtonProfileModel;
import ir.zenvano.abbas.demga.R;

import java.util.List;

public class RvMainAdapter extends RecyclerView.Adapter<RvMainAdapter.RvMainHolder> {
    Context context;
    OnButtonClick onButtonClick;
    List<ButtonProfileModel> buttonProfileModelList;

    public interface OnButtonClick{
        /**
         * Receives the value of getIdIcon, not a position, so two models that share an icon cannot
         * be told apart here.
         */
        void onClick(int id);
    }

    public RvMainAdapter(Context context, List<ButtonProfileModel> data, OnButtonClick onButtonClick) {
        this.context = context;
        this.onButtonClick = onButtonClick;
        buttonProfileModelList = data;
    }

    @Override
    public RvMainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RvMainHolder(LayoutInflater.from(context).inflate(R.layout.item_btn_home,parent,false));
    }

    @Override
    public void onBindViewHolder(RvMainHolder holder, int position) {
        ButtonProfileModel buttonProfileModel = buttonProfileModelList.get(position);
        // Glide loads the int as a resource id into the ImageView, replacing whatever a recycled
        // holder showed before.
        Glide.with(context).load(buttonProfileModel.getIdIcon()).into(holder.imv);
        holder.txtTiltle.setText(buttonProfileModel.getTitle());

        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick.onClick(buttonProfileModel.getIdIcon());
            }
        });
    }

    @Override
    public int getItemCount() {
        return buttonProfileModelList.size();
    }



    class RvMainHolder extends RecyclerView.ViewHolder{
        ImageView imv;
        TextView txtTiltle;
        /**
         * Declared as a CardView to match cv_btnHome_parent; it is the whole tappable card.
         */
        CardView rlParent;
        public RvMainHolder(View itemView) {
            super(itemView);
            imv = itemView.findViewById(R.id.imv_btnHome_vector);
            rlParent = itemView.findViewById(R.id.cv_btnHome_parent);
            txtTiltle = itemView.findViewById(R.id.txt_itemBtnHome_title);
        }
    }
}
