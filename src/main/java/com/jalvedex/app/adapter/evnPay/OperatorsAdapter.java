/*
 * Shows mobile operators as rows with a service name and an icon from OperatorCodeModel. Unlike
 * the other adapters here, the constructor takes the list first and the context second. Each
 * holder sets its click listener once and passes getAdapterPosition to the
 * OperatorsItemClickListener, so the caller looks up the operator by position in its own list.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.OperatorCodeModel;

import java.util.List;

public class OperatorsAdapter extends RecyclerView.Adapter<OperatorsAdapter.OperatorsViewHolder> {

    private List<OperatorCodeModel> operatorCodeModelList;
    private Context context;
    private OperatorsItemClickListener operatorsItemClickListener;

    public void setOperatorsItemClickListener(OperatorsItemClickListener operatorsItemClickListener) {
        this.operatorsItemClickListener = operatorsItemClickListener;
    }

    public OperatorsAdapter( List<OperatorCodeModel> operatorCodeModelList,Context context) {
        this.operatorCodeModelList = operatorCodeModelList;
        this.context = context;
    }

    @Override
    public OperatorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_mobile_operator,parent,false );
        return new OperatorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OperatorsViewHolder holder, int position) {
        OperatorCodeModel operatorCodeModel=operatorCodeModelList.get(position);
        holder.bindData(operatorCodeModel);
    }

    @Override
    public int getItemCount() {
        return operatorCodeModelList.size();
    }

    public class OperatorsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.provider_name_text_view)
        TextView nameTextView;
        @BindView(R.id.provider_img_view)
        ImageView imageView;


        public OperatorsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set in the constructor rather than on bind, so a recycled holder reports whatever
            // position it currently holds. The null check lets the adapter run before a listener
            // is set.
            itemView.setOnClickListener(v -> {
                if(operatorsItemClickListener!=null){
                    operatorsItemClickListener.onOperatorItemClick(getAdapterPosition());
                }
            });

        }

        public void bindData(OperatorCodeModel operatorCodeModel) {
            nameTextView.setText(operatorCodeModel.getService());
            // override(200,200) makes Glide load the icon at 200 by 200 pixels instead of sizing
            // it from the ImageView.
            Glide.with(context).load(operatorCodeModel.getIcon())
                    .override(200,200)
                    .into(imageView);
        }
    }

    public interface OperatorsItemClickListener{
        void onOperatorItemClick(int position);
    }
}
