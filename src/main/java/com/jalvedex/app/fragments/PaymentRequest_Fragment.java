/*
 * Runs a form that files a payment request. The credit amount entered is converted into an EVN
 * figure using a live exchange rate for the chosen currency. The spinner, date picker and currency
 * picker fill the form, and each edit to the credit amount clears the currency and the converted
 * value. Choosing a currency again fetches a fresh rate and shows the result in requestedAmount.
 * Submit checks every field, asks the user to confirm, then sends the form through
 * PaymentRequest_Controller. The success and failure callbacks close the loading dialog, turn the
 * submit button back on, and show the server's message.
 */
package com.jalvedex.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.Controllers.CurrencyConverter_Controller;
import com.jalvedex.app.Controllers.bank_wallet.PaymentRequest_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.helper.RewardAds_Loader;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.jalvedex.app.widgets.CountriesCurrencyList_Dialog;
import com.jalvedex.app.widgets.DateTime_Dialog;
import com.kinda.alert.KAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentRequest_Fragment extends Fragment implements View.OnClickListener , DateTime_Dialog.DateTime_Listener ,
        PaymentRequest_Controller.PaymentRequestListener , CountriesCurrencyList_Dialog.currencyPickListener , CurrencyConverter_Controller.converterListener{
    private Spinner transferType;
    /**
     * Form inputs. requestedAmount holds the converted value with the suffix " EVN", and that
     * suffix is stripped again before sending.
     */
    private EditText BankName,creditAmount,currencyType,depositName,contactNumber,remarks,dateTime,reference,requestedAmount;
    private Button submit;
    ArrayList<String> transferType_Array = new ArrayList<>();
    CustomLoadingDialog loadingDialog;
    /**
     * Set only when a real spinner entry (index above 0) is picked, so it keeps the last real
     * choice if the placeholder is shown again.
     */
    String transferMode;
    /**
     * currency_code is set by the currency picker and builds the rate query; the two percentages
     * are filled from the converter controller's response.
     */
    String currency_code,sellerPercentage,buyerPercentage;
    /**
     * Holds the converted-amount row; it is shown only after a rate arrives and is hidden on every
     * credit-amount edit.
     */
    LinearLayout EVN_Amount_Layout;
    RewardAds_Loader rewardAds_loader;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts the converter request as the view is built and registers this fragment, so
        // buy/sell values reach onConverterSuccessResponse.
        CurrencyConverter_Controller.getConverterInstance().converterApi();
        CurrencyConverter_Controller.getConverterInstance().setConverterListener(PaymentRequest_Fragment.this);
        return inflater.inflate(R.layout.fragment_payment_request, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new CustomLoadingDialog(requireActivity());

        transferType = view.findViewById(R.id.transferType);
        BankName = view.findViewById(R.id.BankName);
        creditAmount = view.findViewById(R.id.creditAmount);
        currencyType = view.findViewById(R.id.currencyType);
        depositName = view.findViewById(R.id.depositName);
        contactNumber = view.findViewById(R.id.contactNumber);
        remarks = view.findViewById(R.id.remarks);
        dateTime = view.findViewById(R.id.date_time);
        reference = view.findViewById(R.id.reference);
        requestedAmount = view.findViewById(R.id.requestedAmount);
        submit = view.findViewById(R.id.paymentSubmit);
        EVN_Amount_Layout = view.findViewById(R.id.EVN_Amount_Layout);
        rewardAds_loader = new RewardAds_Loader(getActivity());
        rewardAds_loader.onRewardedVideoAdLoaded();


        // Not focusable, so tapping the date field opens no keyboard and reaches onClick, which
        // shows DateTime_Dialog.
        dateTime.setFocusable(false);
        transferType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder "Select transfer Type"; selecting it only greys the
                // text and leaves transferMode as it was.
                if(i > 0){
                    transferMode = transferType.getSelectedItem().toString();
                }else {
                    ((TextView) view).setTextColor(Color.GRAY);
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                // vacío
            }
        });

        // Any change to the credit amount clears the currency and the converted amount and hides
        // their row. A stale rate result can then never pair with a new amount; the user must pick
        // a currency again to trigger a fresh conversion.
        creditAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                EVN_Amount_Layout.setVisibility(View.GONE);
                getActivity().overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EVN_Amount_Layout.setVisibility(View.GONE);
                requestedAmount.getText().clear();
                getActivity().overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
                currencyType.getText().clear();
            }

            @Override
            public void afterTextChanged(Editable s) {
                EVN_Amount_Layout.setVisibility(View.GONE);
                currencyType.getText().clear();
            }
        });

        // Starts hidden; getExchangeValue is the only place that shows it.
        EVN_Amount_Layout.setVisibility(View.GONE);

        dateTime.setOnClickListener(this);
        submit.setOnClickListener(this);
        currencyType.setOnClickListener(this);
        // Fills the spinner once the listeners are set up.
        PaymentMode();
    }


    /**
     * The first entry is a placeholder. onClick compares against this exact text, so both strings
     * must stay identical.
     */
    private void PaymentMode(){

        transferType_Array.clear();
        transferType_Array.add("Select transfer Type");
        transferType_Array.add("ATM");
        transferType_Array.add("Bank Transfer");
        transferType_Array.add("Card Payment");
        transferType_Array.add("GPay");
        transferType_Array.add("PhonePe");
        transferType_Array.add("PayPal");

        ArrayAdapter<String> dAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, transferType_Array) {

            @Override
            public boolean isEnabled(int position) {
                // Makes the placeholder row unselectable in the drop-down list.
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0){
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

        };

        // Uses the plain spinner item layout for drop-down rows too, and getDropDownView recolours
        // each row: grey for the placeholder, black for the rest.
        dAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        transferType.setAdapter(dAdapter);
    }

    @Override
    public void onClick(View view) {

        if (view == dateTime){
            FragmentManager ft = getActivity().getSupportFragmentManager();
            DateTime_Dialog dateTime_dialog = new DateTime_Dialog();
            dateTime_dialog.show(ft, "DateTime_Dialog");
            dateTime_dialog.setDateTime_listener(this);
        }

        if(view == currencyType){

            // The picker only opens once a credit amount exists, because the rate result is
            // multiplied by it in getExchangeValue.
            if (creditAmount.getText().length() != 0){
                CountriesCurrencyList_Dialog countriesCurrencyList_dialog = CountriesCurrencyList_Dialog.getInstance();
                countriesCurrencyList_dialog.show(Objects.requireNonNull(getFragmentManager()), "Countries_Dialog");
                countriesCurrencyList_dialog.setCurrencyPickListener(PaymentRequest_Fragment.this);
            }else {
                AlertWarningDialog("Enter your credit amount");
            }

        }

        if (view == submit){
            // Compares the selected text, not the index, with the placeholder string.
            if (transferType.getSelectedItem().equals("Select transfer Type")) {
                Toast.makeText(getActivity(), "Select transfer Type", Toast.LENGTH_SHORT).show();
            }else{
                if (verifyInput()){
                    // Disabled here and only turned back on by the payment success or failure
                    // callbacks, which blocks a second submission while one is pending.
                    submit.setEnabled(false);
                    PaymentRequestDialog("If you made any invalid payment request then your account will be blocked for few days");
                }
            }
        }

    }

    private void paymentRequest_ServiceCall(){
        String request_Money = requestedAmount.getText().toString();
        // Strips the display suffix, so for example "12.5 EVN" is sent as usd_amount "12.5".
        String requestAmount = request_Money.replace(" EVN","");
        Map<String,String > dataMap = new HashMap<>();
        dataMap.put("user_id",Preference.getInstance().getUserId(getActivity()));
        dataMap.put("ref_no",reference.getText().toString());
        dataMap.put("bank_name",BankName.getText().toString());
        dataMap.put("transfer_through",transferMode);
        dataMap.put("amount",creditAmount.getText().toString());
        dataMap.put("deposited_by",depositName.getText().toString());
        dataMap.put("remarks",remarks.getText().toString());
        dataMap.put("datetime",dateTime.getText().toString());
        dataMap.put("contact_number",contactNumber.getText().toString());
        dataMap.put("currency",currencyType.getText().toString());
        dataMap.put("usd_amount",requestAmount);

        // Sends the map through the shared controller instance and registers this fragment to get
        // onPaymentSuccessResponse or onPaymentFailureResponse.
        PaymentRequest_Controller.getPaymentRequestInstance().PaymentRequestApi(dataMap);
        PaymentRequest_Controller.getPaymentRequestInstance().setPaymentRequestListener(PaymentRequest_Fragment.this);

    }

    /**
     * Checks fields in a fixed order and marks only the first empty one, then returns false.
     * Errors already set on other fields stay until every field passes.
     */
    private boolean verifyInput(){

        if(BankName.getText().toString().isEmpty()){
            BankName.setError("Enter bank name");
        }else if (creditAmount.getText().toString().isEmpty()){
            creditAmount.setError("Enter credit amount");
        }else if (currencyType.getText().toString().isEmpty()){
            currencyType.setError("Select currency type");
        }else if (requestedAmount.getText().toString().isEmpty()){
            requestedAmount.setError("Enter your credit amount and Select currency type");
        }else if (depositName.getText().toString().isEmpty()){
            depositName.setError("Enter depositor name");
        }else if (contactNumber.getText().toString().isEmpty()){
            contactNumber.setError("Enter the contact number");
        }else if (remarks.getText().toString().isEmpty()){
            remarks.setError("Enter remarks");
        }else if (dateTime.getText().toString().isEmpty()){
            dateTime.setError("Enter data and time");
        }else if (reference.getText().toString().isEmpty()){
            reference.setError("Enter reference number");
        }else {
            // Reached only when every field is non-empty, so all error markers are cleared before
            // returning true.
            BankName.setError(null);
            creditAmount.setError(null);
            depositName.setError(null);
            contactNumber.setError(null);
            remarks.setError(null);
            dateTime.setError(null);
            currencyType.setError(null);
            requestedAmount.setError(null);
            reference.setError(null);
            return true;
        }
        return false;
    }

    // Retrofit Rest Client Function code
    private void getExchangeValue() {

        // The request URL carries the API key, so it must not be logged
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitInstance.baseUrl("https://currencyconverterapi.com/api/v5/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        JsonPlaceHolder api_service = retrofit.create(JsonPlaceHolder.class);

        // Builds the currency pair, for example currency code "INR" gives "INR_USD". The response
        // is read by that same key.
        final String convert = currency_code+ "_"+ "USD";
        Map<String, String> map = new HashMap<>();
        map.put("q",convert);
        map.put("compact","ultra");
        map.put("apiKey",getResources().getString(R.string.currency_converter_api));

        Call<ResponseBody> call = api_service.getCurrency(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response with no body is ignored, so the converted row stays hidden.
                if(response.body() != null) {
                    ResponseBody resBody = response.body();
                    try {
                        String element = new String(resBody.bytes());
                        JSONObject jsonObject = new JSONObject(element);
                        // Expects a top-level JSON field named after the pair. If it is missing,
                        // the JSONException is caught below and nothing is shown.
                        String exchange_rate = jsonObject.getString(convert);

                        EVN_Amount_Layout.setVisibility(View.VISIBLE);
                        requireActivity().overridePendingTransition(R.anim.slide_down, R.anim.slide_up);
                        // Reads the credit amount at response time; for example 1000 at a rate of
                        // 0.012 gives 12, rounded to two places and shown with " EVN".
                        double entered_Amount = Double.parseDouble(creditAmount.getText().toString());
                        double amount = entered_Amount * Double.parseDouble(exchange_rate);
                        requestedAmount.setText(CurrencyConverter_Fragment.round(Double.parseDouble(String.valueOf(amount)), 2) + " EVN");

                    } catch (IOException | JSONException | NumberFormatException e) {
                        // On a parse or number error the row has already been made visible if the
                        // rate was read, but requestedAmount keeps its old text, which the watcher
                        // has already cleared.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
               t.printStackTrace();
               // On a network failure, clears the converted amount and hides its row, so
               // verifyInput rejects the form until a rate is fetched.
               requestedAmount.getText().clear();
               EVN_Amount_Layout.setVisibility(View.GONE);
               if (getActivity() != null) {
                   Toast.makeText(getActivity(), "Unable to get exchange rate, try again", Toast.LENGTH_SHORT).show();
               }
            }
        });
    }

    @Override
    public void getDatetime(String datetime) {
        dateTime.setText(datetime);
    }

    /*Payment request api calls*/
    @Override
    public void onPaymentSuccessResponse(JSONObject jsonObject) {
       try {
           loadingDialog.hideDialog();
           // Resets the spinner to the placeholder. Clearing creditAmount also fires the watcher,
           // which clears currencyType and requestedAmount, so those two need no direct clear
           // here.
           transferType.setSelection(0);
           BankName.getText().clear();
           creditAmount.getText().clear();
           depositName.getText().clear();
           contactNumber.getText().clear();
           remarks.getText().clear();
           dateTime.getText().clear();
           reference.getText().clear();
           // Turned back on before the message is read, so a reply missing "message" still leaves
           // the form usable and only skips the dialog.
           submit.setEnabled(true);
           AlertSuccessDialog(jsonObject.getString("message"));
       }catch (JSONException e){
           e.printStackTrace();
       }

    }

    @Override
    public void onPaymentFailureResponse(String Error) {
            submit.setEnabled(true);
            loadingDialog.hideDialog();
            // The error is shown through AlertSuccessDialog, so confirming it can also start the
            // rewarded ad.
            AlertSuccessDialog(Error);
    }

    @Override
    public void getCurrency(String countryCurrency, String currencyCode) {
        currencyType.setText(countryCurrency);
        // Stored before the fetch because getExchangeValue builds the pair from this field.
        currency_code = currencyCode;
        getExchangeValue();
    }
    /* CurrencyConverter Response*/

    @Override
    public void onConverterSuccessResponse(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            // Reads only the first element of "data"; an empty array throws JSONException, which
            // is caught and leaves both percentages unchanged.
            for (int i = 0; i < 1; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                buyerPercentage = object.getString("buy_value");
                sellerPercentage = object.getString("sell_value");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConverterFailureResponse(String Error) {

    }

    private void AlertWarningDialog(String Error){
        KAlertDialog kAlertDialog = new KAlertDialog(requireActivity(), KAlertDialog.WARNING_TYPE);
        kAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.red));
        kAlertDialog.setTitleText("EVN");
        kAlertDialog.setContentText(Error);
        // Not cancelable, so the user must press the dialog's own button to close it.
        kAlertDialog.setCancelable(false);
        kAlertDialog.show();
    }

    private void PaymentRequestDialog(String Error){
        KAlertDialog kAlertDialog = new KAlertDialog(requireActivity(), KAlertDialog.WARNING_TYPE);
        kAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.red));
        kAlertDialog.setTitleText("");
        kAlertDialog.setContentText(Error);
        kAlertDialog.setCancelable(false);
        // The request is sent only when the user confirms this warning; the loading dialog is
        // shown before the call and hidden by either payment callback.
        kAlertDialog.setConfirmClickListener(alertdialog -> {
            kAlertDialog.dismiss();
            loadingDialog.showDialog();
            paymentRequest_ServiceCall();
        });
        kAlertDialog.show();
    }

    private void AlertSuccessDialog(String Error){
        KAlertDialog kAlertDialog = new KAlertDialog(requireActivity(), KAlertDialog.SUCCESS_TYPE);
        kAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.darkGreen));
        kAlertDialog.setTitleText("EVN");
        kAlertDialog.setContentText(Error);
        kAlertDialog.setCancelable(false);
        kAlertDialog.setConfirmClickListener(alertdialog -> {
            // Loads a rewarded video ad on confirm only when the stored ad-purchase flag equals
            // "0".
            if (Preference.getInstance().getCheckUserAd_Purchase(requireActivity()).equals("0")) {
                rewardAds_loader.loadRewardedVideoAd();
            }
            kAlertDialog.dismiss();

        });
        kAlertDialog.show();
    }
}
