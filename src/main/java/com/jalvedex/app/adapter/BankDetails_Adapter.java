/*
 * Binds a list of bank account records to rows of the bank_details_view layout, showing name,
 * account number, bank, branch, IFSC and PAN. The host supplies the list and a from tag when it
 * builds the adapter and may attach a BankDetailsListener afterwards. A tap on a row reports its
 * position and bank id, while a tap on the remove control reports only the position. When from is
 * "walletWithdraw" in any letter case, the remove control is hidden.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.BankDetails_Model;

import java.util.List;

public class BankDetails_Adapter extends RecyclerView.Adapter<BankDetails_Adapter.ViewHolder> {

    Context context;
    List<BankDetails_Model> list;
    /**
     * Tag naming the screen that shows this list; onBindViewHolder compares it ignoring case, so
     * it must not be null.
     */
    String from;
    /**
     * Optional; both click paths check it for null, so rows do nothing until
     * setBankDetailsListener is called.
     */
    private BankDetailsListener bankDetailsListener;

    public BankDetails_Adapter(Context context, List<BankDetails_Model> list, String from) {
        this.context = context;
        this.list = list;
        this.from = from;
    }

    public void setBankDetailsListener(BankDetailsListener listener) {
        this.bankDetailsListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.bank_details_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        BankDetails_Model bankDetails_model = list.get(position);

        holder.accountName.setText(bankDetails_model.getUserName());
        holder.accountNumber.setText(bankDetails_model.getAccount_no());
        holder.bankName.setText(bankDetails_model.getBank_name());
        holder.branchName.setText(bankDetails_model.getBranch());
        holder.IFSC_Number.setText(bankDetails_model.getIfsc());
        holder.PAN_Number.setText(bankDetails_model.getPanNumber());

        // The match ignores case, so "WALLETWITHDRAW" also hides the remove control and leaves the
        // list for selection only.
        if (from.equalsIgnoreCase("walletWithdraw")) {
            holder.removeBank.setVisibility(View.GONE);
        }

        // The lambda keeps position and the model's id as they were at bind time, while the remove
        // handler looks its position up when tapped.
        holder.itemView.setOnClickListener(view -> {
            if (bankDetailsListener != null) {

                bankDetailsListener.onItemClick(position, bankDetails_model.getId());

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView accountName, accountNumber, bankName, branchName, IFSC_Number, removeBank, PAN_Number;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            accountName = itemView.findViewById(R.id.accountName);
            accountNumber = itemView.findViewById(R.id.accountNumber);
            bankName = itemView.findViewById(R.id.bankName);
            branchName = itemView.findViewById(R.id.branchName);
            IFSC_Number = itemView.findViewById(R.id.IFSC_Number);
            removeBank = itemView.findViewById(R.id.removeBank);
            PAN_Number = itemView.findViewById(R.id.PAN_Number);

            // Set once per holder, not per bind; the position is looked up at tap time and dropped
            // when it is NO_POSITION, such as while the row is being removed.
            removeBank.setOnClickListener(view -> {
                if (bankDetailsListener != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        bankDetailsListener.onRemoveBank(position);
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the host; positions are indexes into the list passed to the constructor.
     */
    public interface BankDetailsListener {

        void onItemClick(int position, String BankId);

        void onRemoveBank(int position);

    }
}
