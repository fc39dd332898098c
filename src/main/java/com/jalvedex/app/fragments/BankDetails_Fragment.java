/*
 * Shows the user's saved bank accounts, opens a separate screen to add one, and deletes one after
 * TpinAuthentication_Dialog reports success. Loading calls the fetch controller with the user id
 * from Preference; its success callback rebuilds the model list and a new adapter from the
 * response's "data" array. A removal stores the row's bank id, shows the dialog, and on success
 * asks the delete controller; a successful delete toasts the server message and loads again. Each
 * controller is reached through its instance accessor and given this fragment as listener on every
 * use.
 */
package com.jalvedex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.bank_wallet.DeleteBankAccount_Controller;
import com.jalvedex.app.Controllers.bank_wallet.FetchBankDetails_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.BankDetails_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.BankDetails_Model;
import com.jalvedex.app.views.AddBankDetails_Activity;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetails_Fragment extends Fragment implements View.OnClickListener,
        FetchBankDetails_Controller.FetchBankListener, BankDetails_Adapter.BankDetailsListener,
        TpinAuthentication_Dialog.TpinAuth_Listener,
        DeleteBankAccount_Controller.removeBankListener {


    Button addBank;
    RecyclerView recyclerView;
    BankDetails_Adapter adapter;
    /**
     * Null until the first successful fetch, then replaced by each one; onRemoveBank indexes into
     * it, so it must match the rows on screen.
     */
    List<BankDetails_Model> list;
    /**
     * Bank id of the row chosen for removal, kept between onRemoveBank and the dialog's callback.
     */
    String bankId;

    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    int AddBankResult = 1;


    public BankDetails_Fragment(){}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bank_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addBank = view.findViewById(R.id.addBank);
        recyclerView = view.findViewById(R.id.bankDetailsList);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        addBank.setOnClickListener(this);
        bankDetails();
    }

    @Override
    public void onClick(View v) {
        if (v == addBank) {
            Intent intent = new Intent(getActivity(), AddBankDetails_Activity.class);
            startActivityForResult(intent,AddBankResult);
        }
    }


    private void bankDetails() {
        FetchBankDetails_Controller.fetchBankDetails_Instance()
                .fetchBankDetailsApi(Preference.getInstance().getUserId(getActivity()));
        // Registers this fragment as the listener for onFetchSuccessResponse and
        // onFetchFailureResponse on the instance the accessor returns.
        FetchBankDetails_Controller.fetchBankDetails_Instance()
                .setFetchBankListener(BankDetails_Fragment.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so even a cancelled add screen causes a reload.
        if (requestCode == AddBankResult){
            bankDetails();
        }
    }

    @Override
    public void onFetchSuccessResponse(JSONObject object) {
        // Shows the list again in case an earlier failure hid it.
        recyclerView.setVisibility(View.VISIBLE);
        try {
            BankDetails_Model model;
            JSONArray array = object.getJSONArray("data");
            list = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                model = new BankDetails_Model(
                        json.getString("bank_id"),
                        json.getString("name"),
                        json.getString("account_no"),
                        json.getString("bank_name"),
                        json.getString("branch"),
                        json.getString("ifsc"),
                        json.getString("pan_no")
                );
                list.add(model);
            }

            // An empty "data" array empties the list. A missing key in any entry throws and skips
            // the whole update.
            adapter = new BankDetails_Adapter(getActivity(), list, "");
            recyclerView.setAdapter(adapter);
            adapter.setBankDetailsListener(BankDetails_Fragment.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFetchFailureResponse(String message) {
        // Only hides the rows; list and bankId keep their previous values until the next
        // successful fetch.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int position, String from) {}

    @Override
    public void onRemoveBank(int position) {
        bankId = list.get(position).getId();
        // requireNonNull throws if the fragment is no longer attached to an activity.
        FragmentManager manager = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
        TpinAuthentication_Dialog dialog = new TpinAuthentication_Dialog();
        dialog.show(manager,"Tpin_Dialog");
        dialog.setTpinAuth_listener(BankDetails_Fragment.this);

    }

    @Override
    public void onTpinSuccess(boolean success) {
        // A false result leaves the account and the list as they are.
        if (success){
            DeleteBankAccount_Controller.deleteBankAccount_Instance().removeBankApi(bankId);
            DeleteBankAccount_Controller.deleteBankAccount_Instance()
                    .setRemoveBankListener(BankDetails_Fragment.this);
        }
    }

    @Override
    public void onRemoveBankSuccessResponse(JSONObject object) {
        try {
            // If the response has no "message", getString throws and the reload below is skipped.
            Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
            bankDetails();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRemoveBankFailureResponse(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
