/*
 * Lists the signed-in user's withdrawal reports. When the view is ready it asks the withdrawal
 * controller for the stored user id's reports and registers as the listener. A success response
 * reads the "reports" array into models and sets a new adapter. A failure response shows the error
 * text view and hides the list.
 */
package com.jalvedex.app.fragments;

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

import com.jalvedex.app.Controllers.earnings.WithdrawalReports_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.WithdrawalReport_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.WithdrawalReport_Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalReport_Fragment extends Fragment implements WithdrawalReports_Controller.withdrawalReportListener {

    RecyclerView recyclerView;
    TextView errorMSG;
    WithdrawalReport_Adapter adapter;
    /**
     * Null until the first success response; each later response builds a new list rather than
     * clearing the old one.
     */
    List<WithdrawalReport_Model> list;

    public WithdrawalReport_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_withdrawal_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorMSG = view.findViewById(R.id.errorMSG);

        recyclerView = view.findViewById(R.id.withdrawalReportList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // requireNonNull throws if the fragment is not attached when the request is built. The
        // request is sent before the listener is registered.
        WithdrawalReports_Controller.getWithdrawalReports_Instance().WithdrawalReportApi(Preference.getInstance().getUserId(Objects.requireNonNull(getActivity())));
        WithdrawalReports_Controller.getWithdrawalReports_Instance().setWithdrawalReportListener(this);
    }

    @Override
    public void onWithdrawalSuccessResponse(JSONObject response) {


        try {

            // The error view is hidden before parsing, so it stays hidden even if parsing then
            // fails.
            errorMSG.setVisibility(View.GONE);

            JSONArray array = response.getJSONArray("reports");

            list = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);

                String bankName = object.getString("bank_name");
                String date = object.getString("date");
                String status = object.getString("status");
                String usd = object.getString("usd");
                String currency = object.getString("currency");
                // The values of "net_amount" and "amount" are discarded. getString still throws
                // JSONException when either key is missing, which ends parsing without setting an
                // adapter.
                object.getString("net_amount");
                String tds = object.getString("tds");
                object.getString("amount");

                // The constructor takes tds before currency, which is not the order the fields
                // were read.
                list.add(new WithdrawalReport_Model(bankName, date, status, usd, tds, currency));


            }

            adapter = new WithdrawalReport_Adapter(getActivity(), list);
            recyclerView.setAdapter(adapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWithdrawalFailureResponse(String error) {
        // Only visibility changes here; the error string is not shown, and the list stays hidden
        // until the view is created again.
        errorMSG.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
