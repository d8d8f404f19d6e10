/*
 * Shows setting entries in a RecyclerView with two row layouts, chosen per item by
 * ButtonSettingModel.getKind(). getItemViewType maps kind "0" to BTN_TYPE1, which is
 * item_setting_btn with two image icons. Every other kind maps to BTN_TYPE2, which is
 * item_setting_btn2 with two text buttons labelled from the model. onCreateViewHolder inflates by
 * that type and onBindViewHolder casts back by the same type, so all three must agree. In both
 * layouts the right control sends getCodeRight and the left sends getCodeLeft.
 */
package ir.zenvano.abbas.demga.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.zenvano.abbas.demga.Models.ButtonSettingModel;
import ir.zenvano.abbas.demga.R;

import java.util.List;

public class RvSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are only view-type tags. Any two distinct ints work if all three methods compare
     * against the same ones.
     */
    private static final int BTN_TYPE1 = 10001;
    private static final int BTN_TYPE2 = 10002;
    Context context;
    List<ButtonSettingModel> buttonSettingModelList;
    OnClickItems onClickItems;

    public interface OnClickItems {
        void onLeftClick(String codeLeft);

        void onRightClick(String codeRight);
    }

    public RvSettingAdapter(Context context, List<ButtonSettingModel> buttonSettingModelList, OnClickItems onClickItems) {
        this.context = context;
        this.buttonSettingModelList = buttonSettingModelList;
        this.onClickItems = onClickItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than BTN_TYPE1 falls to the second layout, so a third kind needs a branch
        // here and in onBindViewHolder.
        if (viewType == BTN_TYPE1)
            return new RvBtn1ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_setting_btn, parent, false));
        else
            return new RvBtn2ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_setting_btn2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonSettingModel bm = buttonSettingModelList.get(position);
        // Reads the holder's own type instead of recomputing it, so the cast matches the layout
        // the holder was created with.
        if (holder.getItemViewType() == BTN_TYPE1) {
            RvBtn1ViewHolder h = (RvBtn1ViewHolder) holder;
            h.txtTilte.setText(bm.getTitle());
            h.imvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickItems.onRightClick(bm.getCodeRight());
                }
            });
            h.imvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickItems.onLeftClick(bm.getCodeLeft());
                }
            });
        } else {
            RvBtn2ViewHolder h = (RvBtn2ViewHolder) holder;
            h.txtTilte.setText(bm.getTitle());
            h.imvRight.setText(bm.getNameRight());
            h.imvLeft.setText(bm.getNameLeft());
            h.imvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickItems.onRightClick(bm.getCodeRight());
                }
            });
            h.imvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickItems.onLeftClick(bm.getCodeLeft());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return buttonSettingModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Calls equals on getKind(), so a null kind throws. For example, "0" gives BTN_TYPE1,
        // while "1" or "" gives BTN_TYPE2.
        if (buttonSettingModelList.get(position).getKind().equals("0"))
            return BTN_TYPE1;
        else
            return BTN_TYPE2;
    }

    class RvBtn1ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTilte;
        ImageView imvLeft, imvRight;

        public RvBtn1ViewHolder(View itemView) {
            super(itemView);
            txtTilte = itemView.findViewById(R.id.txt_itemSettingBtn_title);
            imvRight = itemView.findViewById(R.id.imv_itemSettingBtn_active);
            imvLeft = itemView.findViewById(R.id.imv_itemSettingBtn_disable);
        }
    }

    class RvBtn2ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTilte;
        /**
         * These reuse the first layout's ids, but in item_setting_btn2 they must be Buttons or the
         * assignments throw ClassCastException.
         */
        Button imvRight, imvLeft;

        public RvBtn2ViewHolder(View itemView) {
            super(itemView);
            txtTilte = itemView.findViewById(R.id.txt_itemSettingBtn_title);
            imvRight = itemView.findViewById(R.id.imv_itemSettingBtn_active);
            imvLeft = itemView.findViewById(R.id.imv_itemSettingBtn_disable);
        }

    }
}
