/*
 * Runs the screen that withdraws commission earnings to a bank account in a chosen currency. On
 * opening, it fetches the earning balance and the fee settings (sell percentage and TDS). It then
 * reveals the form step by step: amount, then currency picker, then conversion, then bank choice.
 * Picking a currency makes a live USD rate request, and the result is used to compute the
 * converted amount, the TDS and the net amount. Submit checks the amount against the balance and
 * the bank selection, then asks for a TPIN. Only onTpinSuccess sends the withdrawal through
 * WalletWithdrawal_Controller, using the values computed at conversion time.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.Controllers.CurrencyConverter_Controller;
import com.jalvedex.app.Controllers.earnings.EarningWalletBalance_Controller;
import com.jalvedex.app.Controllers.earnings.WalletWithdrawal_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.helper.RewardAds_Loader;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.jalvedex.app.widgets.CountriesCurrencyList_Dialog;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.kinda.alert.KAlertDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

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

/**
 * Results from the balance, converter and withdrawal controllers and from both dialogs all come
 * back to this activity through the listener methods below.
 */
public class CommissionWalletWithDraw_Activity extends AppCompatActivity implements EarningWalletBalance_Controller.earningWalletListener, View.OnClickListener, CountriesCurrencyList_Dialog.currencyPickListener, CurrencyConverter_Controller.converterListener, TpinAuthentication_Dialog.TpinAuth_Listener, WalletWithdrawal_Controller.WalletWithdrawalListener {
    TextView commission_WB;
    EditText currencyType, convertedAmount;
    EditText amountWithdraw;
    TextView selectBank;
    Button submit;
    /**
     * Converted amount after the sell percentage is taken off, before TDS. It is set in the
     * conversion callback and sent at TPIN time.
     */
    double exchangeSellValue;
    /**
     * Integer percentage string read from the first converter record. It stays null until
     * onConverterSuccessResponse runs.
     */
    private String sellerPercentage;
    private String buyerPercentage;
    /**
     * Set only by the bank selection result and sent as bank_id.
     */
    private String bankId;
    private String currency_code;
    /**
     * Converted amount rounded to whole units without its currency code. It is the value sent as
     * "amount".
     */
    private String convertedValue;

    private String wallet_balance;
    LinearLayout bankDetailsLayout;
    TextView bankName, accountNumber;
    /**
     * Integer TDS percentage string from the converter record. The double tds below holds the
     * computed TDS amount.
     */
    private String TDS;
    double tds;
    RewardAds_Loader rewardAds_loader;

    TextView TDS_View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_wallet_with_draw);

        Toolbar toolbar = findViewById(R.id.cw_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Earning Withdraw");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commission_WB = findViewById(R.id.commission_WB);
        convertedAmount = findViewById(R.id.convertedAmount);
        amountWithdraw = findViewById(R.id.amountWithdraw);
        currencyType = findViewById(R.id.currencyType);
        TDS_View = findViewById(R.id.TDS_View);
        submit = findViewById(R.id.submit);


        bankDetailsLayout = findViewById(R.id.bankDetailsLayout);
        bankName = findViewById(R.id.bankName);
        accountNumber = findViewById(R.id.accountNumber);
        selectBank = findViewById(R.id.selectBank);

        rewardAds_loader = new RewardAds_Loader(this);
        rewardAds_loader.onRewardedVideoAdLoaded();


        // Everything after the amount field starts hidden and is revealed as each step completes.
        currencyType.setVisibility(View.GONE);
        convertedAmount.setVisibility(View.GONE);
        TDS_View.setVisibility(View.GONE);
        selectBank.setVisibility(View.GONE);
        bankDetailsLayout.setVisibility(View.GONE);

        amountWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit wipes the previous conversion, because the rate and the fees were
                // computed for the old amount.
                if (amountWithdraw.getText().length() >= 1) {
                    clearConversion();
                    double amount;
                    try {
                        amount = Double.parseDouble(amountWithdraw.getText().toString());
                    } catch (NumberFormatException e) {
                        currencyType.setVisibility(View.GONE);
                        return;
                    }
                    // The minimum is 4. The check runs on every keystroke, so while typing "10"
                    // the first character "1" already shows the warning.
                    if (amount >= 4) {
                        currencyType.setVisibility(View.VISIBLE);
                    } else {
                        AlertWarningDialog("Minimum Amount Should be 4 EVN");
                        currencyType.setVisibility(View.GONE);
                    }
                } else {
                    // Emptying the field resets the later steps, including the bank label, so the
                    // flow has to be redone.
                    currencyType.getText().clear();
                    currencyType.setVisibility(View.VISIBLE);

                    convertedAmount.getText().clear();
                    TDS_View.setVisibility(View.GONE);
                    bankDetailsLayout.setVisibility(View.GONE);
                    selectBank.setVisibility(View.GONE);
                    selectBank.setText("Select Bank");
                }
            }
        });
        currencyType.setOnClickListener(this);
        selectBank.setOnClickListener(this);
        submit.setOnClickListener(this);


        // The fee settings are fetched once per screen. If they never arrive, the conversion math
        // throws and the conversion is cleared.
        CurrencyConverter_Controller.getConverterInstance().converterApi();
        CurrencyConverter_Controller.getConverterInstance().setConverterListener(this);

        CommissionEarningBalance();
    }

    private void CommissionEarningBalance() {
        EarningWalletBalance_Controller.getEarningWalletBalance_Instance().EarningsWalletBalanceAPi(Preference.getInstance().getUserId(this));
        EarningWalletBalance_Controller.getEarningWalletBalance_Instance().setEarningWalletListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == currencyType) {
            if (amountWithdraw.getText().length() >= 1) {
                // The currency dialog opens only once some amount has been typed.
                CountriesCurrencyList_Dialog dialog = CountriesCurrencyList_Dialog.getInstance();
                dialog.show(getSupportFragmentManager(), "Countries_Dialog");
                dialog.setCurrencyPickListener(this);
            } else {
                Toast.makeText(this, "enter withdrawal amount", Toast.LENGTH_SHORT).show();
            }
        }
        if (view == selectBank) {
            // Request code 1 is the one onActivityResult checks for the chosen bank.
            Intent intent = new Intent(CommissionWalletWithDraw_Activity.this, SelectBank_Activity.class);
            startActivityForResult(intent, 1);
        }

        if (view == submit) {
            // Checks run in this order: required fields, a loaded balance, the amount within the
            // balance, and a bank chosen. Only then does the TPIN prompt appear.
            if (!verify()) {
                return;
            }

            if (wallet_balance == null) {
                CommissionEarningBalance();
                AlertWarningDialog("Wallet balance not loaded, please try again");
                return;
            }
            double amount = Double.parseDouble(wallet_balance);
            double paidamount = Double.parseDouble(amountWithdraw.getText().toString());

            // An amount above the balance hides every later step, so the user has to enter a new
            // amount.
            if (amount < paidamount) {
                currencyType.setVisibility(View.GONE);
                convertedAmount.setVisibility(View.GONE);
                TDS_View.setVisibility(View.GONE);
                selectBank.setVisibility(View.GONE);
                bankDetailsLayout.setVisibility(View.GONE);
                AlertWarningDialog("invalid Amount");
            } else if (selectBank.getText().toString().equals("Select Bank")) {
                AlertWarningDialog("Please select your bank");


            } else {

                FragmentManager manager = getSupportFragmentManager();
                TpinAuthentication_Dialog dialog = new TpinAuthentication_Dialog();

                dialog.show(manager, "Tpin_Dialog");
                dialog.setTpinAuth_listener(this);
            }

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private boolean verify() {
        if (amountWithdraw.getText().toString().isEmpty()) {
            amountWithdraw.setError("Enter your amount");
            return false;
        } else if (currencyType.getText().toString().isEmpty()) {
            currencyType.setError("Select your Currency type");
            return false;
        } else if (selectBank.getText().toString().equalsIgnoreCase("selectBank")) {
            Toast.makeText(this, "Select your Bank Account", Toast.LENGTH_SHORT).show();
            return false;

        } else {
            amountWithdraw.setError(null);
            currencyType.setError(null);
            return true;
        }

    }

    @Override
    public void onEarningWalletSuccessListener(JSONObject response) {
        try {

            // Same cleanup as the transfer screen: commas are removed, then the value is rounded
            // to two decimals. For example, "1,234.5" becomes "1234.50".
            wallet_balance = response.getString("wallet_balance");
            wallet_balance = wallet_balance.replace(",", "");
            wallet_balance = round(Double.parseDouble(wallet_balance), 2);
            commission_WB.setText(wallet_balance);
        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onEarningWalletFailureListener(String errorMsg) {
    }

    /**
     * Half-up rounding of the exact binary value with trailing zeros kept. With 0 places, 39.2
     * gives "39" and 744.8 gives "745".
     */
    public static String round(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.toPlainString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The result data is checked for null but the result code is not, so any returned
            // Intent fills in the bank details.
            if (data != null) {
                selectBank.setText("Change Bank");
                bankDetailsLayout.setVisibility(View.VISIBLE);

                bankName.setText(data.getStringExtra("bankName"));
                accountNumber.setText(data.getStringExtra("acc_no"));
                bankId = data.getStringExtra("bankId");
            }
        }
    }

    @Override
    public void getCurrency(String currencyName, String currencyCode) {
        // The field shows the currency name, while the rate request uses the code.
        currencyType.setText(currencyName);
        getExchangeValue(currencyCode);
    }

    @Override
    public void onConverterSuccessResponse(JSONObject response) {
        try {

            JSONArray data = response.getJSONArray("data");
            // Only the first record of "data" is used for the sell percentage and TDS.
            JSONObject jsonObject = data.getJSONObject(0);
            sellerPercentage = jsonObject.getString("sell_value");
            TDS = jsonObject.getString("tds");

        } catch (JSONException error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onConverterFailureResponse(String failureResponse) {
        Toast.makeText(this, failureResponse, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the converted amount and TDS views and empties both fields. The bank views are left
     * alone.
     */
    private void clearConversion() {
        currencyType.getText().clear();
        convertedAmount.getText().clear();
        convertedAmount.setVisibility(View.GONE);
        TDS_View.setVisibility(View.GONE);
    }

    private void getExchangeValue(String currencyCode) {
        //To see the logs in logcat of android studio
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();


        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitInstance.baseUrl("https://currencyconverterapi.com/api/v5/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();


        JsonPlaceHolder jsonPlaceHolder = retrofit.create(JsonPlaceHolder.class);
        // The response JSON is keyed by this same string, for example "USD_INR", and the rate is
        // read back from that key.
        String curconverter = "USD_" + currencyCode;
        //params
        Map<String, String> params = new HashMap<>();
        params.put("q", curconverter);
        params.put("compact", "ultra");
        // The API key comes from a string resource.
        params.put("apiKey", getResources().getString(R.string.currency_converter_api));

        Call<ResponseBody> call = jsonPlaceHolder.getCurrency(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response with no body counts as a failed conversion.
                if (response.body() != null) {

                    try {
                        convertedAmount.setVisibility(View.VISIBLE);
                        selectBank.setVisibility(View.VISIBLE);
                        TDS_View.setVisibility(View.VISIBLE);
                        String responseBody = new String(response.body().bytes());// Extract the string
                        JSONObject obj = new JSONObject(responseBody);
                        String extract = obj.getString(curconverter);
                        // Multiplies the USD amount by the rate. For example, 10 USD at a rate of
                        // 80 gives 800.
                        double amount = Double.parseDouble(String.valueOf(Double.parseDouble(amountWithdraw.getText().toString()) * Double.parseDouble(extract)));

                        // Takes off the sell percentage. With sell_value "2": 800 − (2 × 800) /
                        // 100 = 784. A null or non-integer percentage throws
                        // NumberFormatException, which is caught below.
                        exchangeSellValue = amount - ((Integer.parseInt(sellerPercentage) * amount) / 100);

                        // With tds "5": 784 × 5 / 100 = 39.2. The stored tds is not rounded.
                        tds = ((exchangeSellValue * Integer.valueOf(TDS)) / 100);
                        convertedAmount.setText(round(exchangeSellValue, 0) + " " + currencyCode);

                        // The net amount is computed from unrounded values and then rounded. For
                        // example, 784 − 39.2 = 744.8, shown as "745", next to a TDS of "39".
                        TDS_View.setText("TDS Amount: " + round(tds, 0) + "\nNet Amount: " + round(exchangeSellValue - (tds), 0));

                        // Removes the " INR"-style suffix, so "784 INR" becomes "784", the amount
                        // sent later.
                        convertedValue = convertedAmount.getText().toString().replace(" " + currencyCode, "");


                    } catch (IOException | JSONException | NumberFormatException e) {

                        // Any parse or read failure hides the partial results, so stale figures
                        // are never shown.
                        clearConversion();
                        e.printStackTrace();
                    }

                } else {
                    clearConversion();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                clearConversion();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onTpinSuccess(boolean response) {
        if (response) {
            // The values are taken from the last conversion and bank choice, not recomputed. A
            // false TPIN result sends nothing.
            Map<String, String> params = new HashMap<>();
            params.put("user_id", Preference.getInstance().getUserId(this));
            params.put("usd", amountWithdraw.getText().toString());
            params.put("currency", currencyType.getText().toString());
            params.put("amount", convertedValue);
            params.put("tds", String.valueOf(round(tds, 0)));
            // The net amount is recomputed here as exchangeSellValue − tds with the same rounding,
            // so it matches the "Net Amount" shown earlier.
            params.put("net_amount", String.valueOf(round(exchangeSellValue - tds, 0)));
            params.put("bank_id", bankId);

            WalletWithdrawal_Controller.walletWithdrawal_Instance().WalletWithdrawalApi(params);
            WalletWithdrawal_Controller.walletWithdrawal_Instance().setWalletWithdrawalListener(CommissionWalletWithDraw_Activity.this);
        }

    }

    @Override
    public void onWithdrawalSuccessResponse(JSONObject response) {
        try {
            // Shows the success dialog; its confirm action closes this screen.
            AlertSuccessDialog(response.getString("message"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWithdrawalFailureResponse(String failureResponse) {
        Toast.makeText(this, failureResponse, Toast.LENGTH_SHORT).show();
    }

    //Alerting Success/Failure Alert Dialog
    private void AlertWarningDialog(String message) {
        // The dialog cannot be cancelled, so the user has to dismiss it.
        final KAlertDialog pDialog = new KAlertDialog(this, KAlertDialog.WARNING_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.red));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    private void AlertSuccessDialog(String message) {
        final KAlertDialog pDialog = new KAlertDialog(this, KAlertDialog.SUCCESS_TYPE);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.darkGreen));
        pDialog.setTitleText("EVN");
        pDialog.setContentText(message);
        pDialog.setCancelable(false);

        // The confirm tap may load a rewarded ad (when the purchase flag is "0"), then closes the
        // dialog and leaves the screen.
        pDialog.setConfirmClickListener(sweetAlertDialog -> {
            if (Preference.getInstance().getCheckUserAd_Purchase(this).equals("0")) {
                rewardAds_loader.loadRewardedVideoAd();
            }
            pDialog.dismiss();
            onBackPressed();
        });
        pDialog.show();
    }
}
