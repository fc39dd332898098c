/*
 * Lets the signed-in user pick coupons from a list loaded on view creation and transfer them to
 * another subscriber, identified by a country code and an ID. Coupon data arrives in
 * onUserCouponsSuccessResponse and fills couponList and the adapter, which the select-all controls
 * and the transfer button then read. Typing more than six characters of subscriber ID starts a
 * sponsor check and shows the transfer button, and the check's answer fills subscriber_view. A
 * transfer tap gathers the selected coupon names, asks for a TPIN in a dialog, and sends the
 * request only on a positive TPIN result; success restarts Main_Activity with a cleared task.
 */
package com.jalvedex.app.fragments.evnPay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.TransferCouponController;
import com.jalvedex.app.Controllers.subscribe_coupons.UserCoupons_Controllers;
import com.jalvedex.app.Controllers.subscribe_now.CheckSponsorId_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.TransferCouponListAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.TransferCouponListModel;
import com.jalvedex.app.views.Main_Activity;
import com.jalvedex.app.widgets.Countries_Dial_Codes;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for each controller and dialog it starts; each one is registered in
 * onViewCreated or next to the call it answers.
 */
public class TransferCouponFragment extends Fragment implements UserCoupons_Controllers.UserCouponsListener,
        TransferCouponListAdapter.CouponCheckInterface,
        Countries_Dial_Codes.countryCodePickListener, CheckSponsorId_Controller.checkSponsorListener,
        TransferCouponController.TransferCouponInterface, TpinAuthentication_Dialog.TpinAuth_Listener {


    public TransferCouponFragment() {
        // Required empty public constructor
    }

    private RecyclerView rv_coupons;
    private List<TransferCouponListModel> couponList;
    private TransferCouponListAdapter transferCouponListAdapter;

    private String couponName = "";
    /**
     * Holds the selected coupon names, each followed by a comma, such as "A1,B2,". It is rebuilt
     * on each transfer tap and sent by transferCouponsApiCall.
     */
    private String coupons = "";

    private EditText et_userid, country_code, subscriberid_edit_text;
    private TextView subscriber_view;
    private ProgressBar subscriberProgress;

    private Button btn_transfer;
    private TextView selectAll, deselectAll;
    /**
     * Set true by a successful sponsor check and false by a failed one or a short ID.
     */
    private boolean subscriberCheck = false;
    private boolean couponCheck = false;
    private boolean verifyTpin = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer_coupon, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        country_code = view.findViewById(R.id.add_rewards_subscriber_country_code);
        subscriberid_edit_text = view.findViewById(R.id.add_rewards_subscriber_edit_text);
        subscriberProgress = view.findViewById(R.id.subscriber_progress_view);
        subscriber_view = view.findViewById(R.id.subscriber_view);
        btn_transfer = view.findViewById(R.id.btn_transfer);
        // Hidden until the subscriber ID is long enough to start a lookup.
        btn_transfer.setVisibility(View.GONE);

        rv_coupons = view.findViewById(R.id.rv_coupons);
        selectAll = view.findViewById(R.id.select_all_btn);
        deselectAll = view.findViewById(R.id.de_select_all_btn);

        rv_coupons.setHasFixedSize(true);
        rv_coupons.setLayoutManager(new LinearLayoutManager(getActivity()));

        selectAll.setOnClickListener(v -> selectAll());

        deselectAll.setOnClickListener(v -> unselectAll());


        // The sponsor-check listener is registered here, before the ID field can start a lookup.
        CheckSponsorId_Controller.getCheckSponsorInstance().setCheckSponsorListener(this);

        // Loads coupons for the stored user id; the result comes back through
        // onUserCouponsSuccessResponse or onUserCouponsFailureResponse.
        UserCoupons_Controllers.getCouponsInstance(getActivity()).
                userCouponsApi(Preference.getInstance().getUserId(getActivity()));

        UserCoupons_Controllers.getCouponsInstance(getActivity()).setUserCouponsListener(this);


        btn_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No adapter means the coupons have not loaded yet, so the tap does nothing.
                if (transferCouponListAdapter == null) {
                    return;
                }
                List<TransferCouponListModel> models = transferCouponListAdapter.getTransferCouponModel();
                StringBuilder sb = new StringBuilder();
                coupons = "";
                // Each selected model appends its name and a comma, and coupons is refreshed after
                // every append. Selecting A1 and B2 gives "A1,B2,", and with nothing selected
                // coupons stays empty.
                for (int i = 0; i < models.size(); i++) {
                    if (models.get(i).isSelected()) {
                        sb.append(models.get(i).getCouponName()).append(",");
                        coupons = String.valueOf(sb);
                    }
                }
                Log.d("selectedCouponsList", "onClick: " + sb.toString());
                if (coupons != null & !coupons.isEmpty()) {
                    FragmentManager fm = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                    // The transfer itself waits for onTpinSuccess; at this point the dialog only
                    // collects the TPIN.
                    TpinAuthentication_Dialog Tpin_dialog = new TpinAuthentication_Dialog();
                    Tpin_dialog.show(fm, "Tpin_Dialog");
                    Tpin_dialog.setTpinAuth_listener(TransferCouponFragment.this);
                } else {
                    Toast.makeText(getActivity(), "Please Select Coupons", Toast.LENGTH_SHORT).show();
                }

            }
        });

        subscriberid_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before every edit, so an empty country code raises the alert on each
                // keystroke until a code is picked.
                if (country_code.getText().toString().isEmpty()) {
                    InputAlertMessage("Enter Subscriber country code", subscriberid_edit_text, country_code);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // From the seventh character on, each further edit starts another lookup. The
                // transfer button appears before the lookup answers.
                if (subscriberid_edit_text.getText().length() > 6) {
                    subscriberProgress.setVisibility(View.VISIBLE);
                    Map<String, String> checkSubscriberMap = new HashMap<>();
                    checkSubscriberMap.put("country_code", country_code.getText().toString());
                    checkSubscriberMap.put("sponsor_id", subscriberid_edit_text.getText().toString());
                    CheckSponsorId_Controller.getCheckSponsorInstance().SponsorCheckApi(checkSubscriberMap);
                    btn_transfer.setVisibility(View.VISIBLE);
                } else if (country_code.getText().length() <= 6) {
                    subscriberCheck = false;
                    btn_transfer.setVisibility(View.GONE);
                }
            }
        });

        country_code.setOnClickListener(v -> {
            Countries_Dial_Codes countries_dial_codes = Countries_Dial_Codes.getInstance();
            countries_dial_codes.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "Countries_Dialog");
            countries_dial_codes.setCurrencyPickListener(TransferCouponFragment.this);
        });


    }

    /**
     * The okay button clicks editText2, which for the country code field opens the dial-code
     * picker. Because setCancelable is false, back does not close the alert.
     */
    private void InputAlertMessage(String msg, EditText editText, EditText editText2) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setCancelable(false);
        alert.setTitle("EVN");
        alert.setMessage(msg);
        alert.setPositiveButton("Okay", (dialog, which) -> {
            editText2.performClick();
            dialog.dismiss();
        });
        alert.show();
    }

    @Override
    public void onUserCouponsSuccessResponse(JSONObject response) {

        try {
            // Every entry in data needs a coupon string; a missing key throws JSONException before
            // the assignment below, so the earlier list and adapter stay in place.
            JSONArray dataArray = response.getJSONArray("data");
            List<TransferCouponListModel> newCouponList = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                TransferCouponListModel transferCouponListModel = new TransferCouponListModel(dataObject.getString("coupon"));
                newCouponList.add(transferCouponListModel);
            }
            // The new list and a new adapter replace the old ones together, and the adapter gets
            // this fragment as its check listener again.
            couponList = newCouponList;

            transferCouponListAdapter = new TransferCouponListAdapter(getActivity(), couponList);
            transferCouponListAdapter.setCouponCheckInterface(this);
            rv_coupons.setAdapter(transferCouponListAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void selectAll() {
        if (transferCouponListAdapter == null) {
            return;
        }
        // Marks every model selected, refreshes the rows, then swaps the select-all control for
        // the deselect-all one.
        for (int i = 0; i < couponList.size(); i++) {
            couponList.get(i).setSelected(true);
        }
        transferCouponListAdapter.notifyDataSetChanged();
        selectAll.setVisibility(View.GONE);
        deselectAll.setVisibility(View.VISIBLE);
    }

    private void unselectAll() {
        if (transferCouponListAdapter == null) {
            return;
        }
        for (int i = 0; i < couponList.size(); i++) {
            couponList.get(i).setSelected(false);
        }
        transferCouponListAdapter.notifyDataSetChanged();
        deselectAll.setVisibility(View.GONE);
        selectAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserCouponsFailureResponse(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps only the latest name reported by the adapter.
     */
    @Override
    public void onCheckCouponListerner(String couponNameCheck){
        this.couponName = couponNameCheck;
    }

    @Override
    public void getCountryDialCodes(String countryName, String countryDialcode) {
        // Picking a new country clears the ID and hides the lookup result that was made for the
        // previous code.
        country_code.setText(countryDialcode);
        subscriberid_edit_text.getText().clear();
        subscriber_view.setVisibility(View.GONE);
    }

    @Override
    public void onCheckSponsorSuccessResponse(JSONObject response) {
        subscriberProgress.setVisibility(View.GONE);
        // The response's message field is shown as the lookup result; if the key is missing, the
        // view stays visible with its previous text.
        subscriberCheck = true;
        subscriber_view.setVisibility(View.VISIBLE);
        try {
            subscriber_view.setText(response.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckSponsorFailureResponse(String message) {
        subscriberProgress.setVisibility(View.GONE);
        subscriberCheck = false;
        subscriber_view.setVisibility(View.VISIBLE);
        // Any failure shows the same fixed text, not the controller's message.
        subscriber_view.setText("Enter valid subscriber ID");
    }

    @Override
    public void onTransferSuccess(JSONObject response) {
        try {
            String message = response.getString("message");
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            // Together these flags start Main_Activity in a new task and drop the current activity
            // stack, so back cannot return to this screen.
            Intent intent = new Intent(getActivity(), Main_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTransferFailure(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTpinSuccess(boolean trueOrFalse) {
        // A false result changes nothing, and the user can tap transfer again.
        if (trueOrFalse) {
            transferCouponsApiCall();
        }
    }

    private void transferCouponsApiCall() {
        Map<String, String> transferCouponMap = new HashMap<>();
        transferCouponMap.put("user_id", Preference.getInstance().getUserId(getActivity()));
        // Sends the trimmed subscriber ID with the comma-ended coupons string built at the last
        // transfer tap.
        transferCouponMap.put("transfer_id", subscriberid_edit_text.getText().toString().trim());
        transferCouponMap.put("coupons", coupons);

        TransferCouponController.getTransferController().transferCouponApiCall(transferCouponMap);
        // Sets this fragment as the receiver of onTransferSuccess or onTransferFailure.
        TransferCouponController.getTransferController().setTransferCouponInterface(this);
    }
}
