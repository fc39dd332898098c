/*
 * Lists the signed-in user's payment deposit records, or shows a message when loading fails.
 * onViewCreated hides the message, prepares the RecyclerView and asks the shared payment-history
 * controller for the reports of the user id from Preference, registering this fragment as
 * listener. A success response becomes PaymentHistory_Model rows shown by the inner
 * PaymentHistoryAdapter. A parse error is routed into onFailureResponse, so the same message view
 * shows both server failures and parse failures.
 */
package com.jalvedex.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.bank_wallet.PaymentHistory_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.PaymentHistory_Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistory_Fragment extends Fragment implements PaymentHistory_Controller.paymentHistoryListener {
    private RecyclerView recyclerView;
    PaymentHistoryAdapter adapter;
    List<PaymentHistory_Model> modelList;
    TextView errorMSG;

    public PaymentHistory_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_payment_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorMSG=view.findViewById(R.id.errorMSG);
        recyclerView=view.findViewById(R.id.paymentHistory);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Hidden before the request so that only a failure for this load makes it appear.
        errorMSG.setVisibility(View.GONE);
        PaymentHistory_Controller.getPaymentHistory_Instance().PaymentHistoryApi(Preference.getInstance().getUserId(getActivity()));
        PaymentHistory_Controller.getPaymentHistory_Instance().setPaymentHistoryListener(this);

    }

    @Override
    public void onSuccessResponse(JSONObject response) {
        try {
            // Cleared first so a message left by an earlier failed load does not stay over a good
            // list.
            errorMSG.setVisibility(View.GONE);

            // Expects a "reports" array whose items each have all nine string fields. One missing
            // field aborts the whole list, and the error is shown in errorMSG.
            JSONArray jsonArray=response.getJSONArray("reports");
            // A fresh list and adapter per response replace any earlier rows rather than adding to
            // them.
            modelList=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){
                JSONObject object=jsonArray.getJSONObject(i);
                String depositedBy=object.getString("deposited_by");
                String contactNumber=object.getString("contact_number");
                String ref_no=object.getString("ref_no");
                String bankName=object.getString("bank_name");
                String transfer_through=object.getString("transfer_through");
                String amount=object.getString("amount");
                String datetime=object.getString("datetime");
                String status=object.getString("status");
                String currency=object.getString("currency");
                modelList.add(new PaymentHistory_Model(depositedBy,contactNumber,ref_no,bankName,transfer_through,amount,datetime,status,currency));
            }

            adapter=new PaymentHistoryAdapter(getActivity(),modelList);
            recyclerView.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
            // The parser's exception message becomes the visible text in errorMSG.
            onFailureResponse(e.getMessage());
        }
    }

    @Override
    public void onFailureResponse(String message) {
        // Any list shown by an earlier success stays on screen beneath the message.
        errorMSG.setVisibility(View.VISIBLE);
        errorMSG.setText(message);
    }

    /**
     * Binds each PaymentHistory_Model to one payment_history_view row; it holds the list it was
     * given by reference and reads its size and items on each call.
     */
    public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.ViewHolder> {
        Context context;
        List<PaymentHistory_Model> list;

        PaymentHistoryAdapter(Context context, List<PaymentHistory_Model> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so the row gets the parent's layout
            // params and the RecyclerView attaches it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.payment_history_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PaymentHistoryAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

           // Every field is set on each bind, because a recycled row still holds the previous
           // record's text.
           PaymentHistory_Model model=list.get(position);
           holder.depositedBy.setText(model.getDeposited_by());
           holder.contactNumber.setText(model.getContact_number());
           holder.ref_no.setText(model.getRef_no());
           holder.bankName.setText(model.getBank_name());
           // The transfer_through value fills the view named paymentMode.
           holder.paymentMode.setText(model.getTransfer_through());
           holder.amount.setText(model.getAmount());
           holder.date_time.setText(model.getDatetime());
           holder.status.setText(model.getStatus());
           holder.currency.setText(model.getCurrency());

        }

        @Override
        public int getItemCount() {
            // An empty reports array gives zero rows with no message, because errorMSG was hidden
            // and no exception is thrown.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per row view in the constructor, so binding only sets text and never
             * searches the layout again.
             */
            TextView depositedBy,contactNumber,ref_no,bankName,paymentMode,amount,date_time,status,currency;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                depositedBy=itemView.findViewById(R.id.depositedBy);
                contactNumber=itemView.findViewById(R.id.contactNumber);
                ref_no=itemView.findViewById(R.id.ref_no);
                bankName=itemView.findViewById(R.id.bankName);
                paymentMode=itemView.findViewById(R.id.paymentMode);
                amount=itemView.findViewById(R.id.amount);
                date_time=itemView.findViewById(R.id.date_time);
                status=itemView.findViewById(R.id.status);
                currency=itemView.findViewById(R.id.currency);

            }
        }
    }
}
