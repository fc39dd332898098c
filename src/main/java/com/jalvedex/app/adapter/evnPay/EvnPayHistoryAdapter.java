/*
 * Shows payment history records in a RecyclerView, one item_payment_history row per record, with
 * the row's views bound by ButterKnife when the holder is built and filled by bindData from the
 * record at that position. The type string passed to the constructor shapes every row. When it
 * equals "payments" (ignoring case), a row shows the description and bill number. Otherwise it
 * shows the record's type, coloured by whether it is a credit, and hides the bill number.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.PaymentsHistoryModel;

import java.util.List;

public class EvnPayHistoryAdapter extends RecyclerView.Adapter<EvnPayHistoryAdapter.PaymentHistoryViewHolder> {

    private Context context;
    private List<PaymentsHistoryModel> paymentsHistoryModelList;
    /**
     * Compared case-insensitively with "payments" in bindData; any other value selects the
     * transaction style for all rows.
     */
    private String type;

    public EvnPayHistoryAdapter( Context context, List<PaymentsHistoryModel> paymentsHistoryModelList, String type) {
        this.context = context;
        this.paymentsHistoryModelList = paymentsHistoryModelList;
        this.type = type;
    }

    @Override
    public PaymentHistoryViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
         View view =LayoutInflater.from(context).inflate(R.layout.item_payment_history,parent,false );
        return new PaymentHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder( EvnPayHistoryAdapter.PaymentHistoryViewHolder holder, int position) {

        PaymentsHistoryModel paymentsHistoryModel = paymentsHistoryModelList.get(position );
        holder.bindData(paymentsHistoryModel);

    }

    @Override
    public int getItemCount() {
        return paymentsHistoryModelList.size();
    }

    class PaymentHistoryViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.payment_history_desc)
        TextView descView;
        @BindView(R.id.payment_history_date)
        TextView dateView;
        @BindView(R.id.payment_history_price)
        TextView priceView;
        @BindView(R.id.payment_history_bill_no)
        TextView billNo;
        @BindView(R.id.payment_history_image)
        ImageView imageView;

        PaymentHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView );
        }

        public void bindData(PaymentsHistoryModel paymentsHistoryModel) {
            if(type.equalsIgnoreCase( "payments")){
                descView.setText(paymentsHistoryModel.getDescription());
            }else{
                descView.setText(paymentsHistoryModel.getType());

	                // Only a type of "credit" in any case turns green, and every other type is
	                // red. Both branches set a colour, so a recycled row never keeps the previous
	                // row's colour.
	                if (paymentsHistoryModel.getType().equalsIgnoreCase("credit")) {
                    descView.setTextColor(ContextCompat.getColor(context, R.color.green));
                }else {

                    descView.setTextColor(ContextCompat.getColor(context, R.color.red));
                }
            }
            dateView.setText(paymentsHistoryModel.getDate());
            if(type.equalsIgnoreCase( "payments")){
                billNo.setVisibility(View.VISIBLE);
            }else{
                billNo.setVisibility(View.GONE);
            }
            // Outside payments mode the text becomes " : " but the view is GONE. In payments mode
            // a service number of 12 gives "BILL NO : 12".
            billNo.setText(String.format("%s : %s", type.equalsIgnoreCase("payments")?"BILL NO":"",
                    type.equalsIgnoreCase("payments")?paymentsHistoryModel.getServiceNum():""));
            // Prefixes the rupee string resource and appends "/-", so an amount of 250 shows as
            // the rupee sign followed by "250/-".
            priceView.setText(String.format("%s%s/-",context.getString(R.string.rupee),paymentsHistoryModel.getAmount()));

            // Glide loads the record's image asynchronously and places it into this row's
            // ImageView.
            Glide.with(context).load(paymentsHistoryModel.getImage()).into(imageView);
        }
    }
}
