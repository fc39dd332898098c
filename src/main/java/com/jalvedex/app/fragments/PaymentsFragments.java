/*
 * Shows the user's wallet totals and a list of wallet records, with two links that open the
 * payment-request and transfer screens. Once the view exists it asks BankWallet_Controller for
 * this user's data and registers for the reply. A successful reply fills the credit, debit and
 * balance texts, builds one model per entry in "reports", and attaches a new adapter. A failure
 * only shows the error as a toast.
 */
package com.jalvedex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.bank_wallet.BankWallet_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.RecordDetails_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.CommissionRecordDetails_Model;
import com.jalvedex.app.views.BankWallet_Activity;
import com.jalvedex.app.views.TransferEarning_Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsFragments extends Fragment implements View.OnClickListener ,
        BankWallet_Controller.bankWalletListener{
    TextView credits,debit,Balance,paymentRequest,transferRequest;
    RecyclerView recyclerView;
    RecordDetails_Adapter adapter;
    List<CommissionRecordDetails_Model> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payments_fragments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.commissionRecords);
        credits = view.findViewById(R.id.credits);
        debit = view.findViewById(R.id.Debit);
        Balance = view.findViewById(R.id.Balance);
        paymentRequest = view.findViewById(R.id.paymentRequest);
        transferRequest = view.findViewById(R.id.transferRequest);

        // Marks the list's size as fixed, since content changes come from swapping in a whole new
        // adapter.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        paymentRequest.setOnClickListener(this);
        transferRequest.setOnClickListener(this);
        // The request uses the user id from Preference; the listener is registered right after, on
        // the same shared controller instance.
        BankWallet_Controller.getBankWallet_Instance().bankWalletApi(Preference.getInstance().getUserId(getActivity()));
        BankWallet_Controller.getBankWallet_Instance().setBankWalletListener(PaymentsFragments.this);
    }

    @Override
    public void onClick(View view) {

        if (view == paymentRequest){
            Intent intent = new Intent(getActivity(), BankWallet_Activity.class);
            startActivity(intent);
        }

        if (view == transferRequest){
            Intent intent = new Intent(getActivity(), TransferEarning_Activity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccessResponse(JSONObject jsonObject) {
        try {
            // Totals are set first, so if a later key such as "reports" is missing, the totals
            // still show and the list keeps its previous adapter.
            credits.setText(jsonObject.getString("credit"));
            debit.setText(jsonObject.getString("debit"));
            Balance.setText(jsonObject.getString("balance"));

            JSONArray jsonArray = jsonObject.getJSONArray("reports");
            // A fresh list is built on each reply rather than adding to the old one, so repeated
            // replies do not add duplicate rows.
            list = new ArrayList<>();

            for (int i=0; i < jsonArray.length(); i++){
                // Any entry missing amount, details, description or date throws, and the catch
                // below skips attaching the adapter for the whole reply.
                JSONObject object = jsonArray.getJSONObject(i);
                String amount_str = object.getString("amount");
                String details = object.getString("details");
                String description = object.getString("description");
                String date_str = object.getString("date");
                String returnString;
                // Keeps up to the first two characters of details; shorter text is kept whole.
                returnString = details.substring(0, Math.min(2, details.length()));
                list.add(new CommissionRecordDetails_Model(returnString,description, date_str, amount_str));
            }
            // Each successful reply makes a new adapter over the new list.
            adapter = new RecordDetails_Adapter(getActivity(), list);
            recyclerView.setAdapter(adapter);
            // Reverses the list in place after it is handed to the adapter, flipping the order the
            // server sent.
            Collections.reverse(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(String Error) {
        // Shows the controller's error text directly as a short toast.
        Toast.makeText(getActivity(), Error, Toast.LENGTH_SHORT).show();
    }
}
