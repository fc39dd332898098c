/*
 * Converts an amount of EVN digital cash into a chosen currency and shows a buy price and a sell
 * price. When the view is created it asks a controller for the buy and sell percentages. A picker
 * dialog sets the target currency code. Convert checks the inputs, then fetches the USD-to-code
 * rate from an external rate service with Retrofit. The amount times that rate is raised by the
 * buyer percentage and lowered by the seller percentage, then each result is rounded to whole
 * units.
 */
package com.jalvedex.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvedex.app.Controllers.CurrencyConverter_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;
import com.jalvedex.app.widgets.CountriesCurrencyList_Dialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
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

public class CurrencyConverter_Fragment extends Fragment implements View.OnClickListener, CountriesCurrencyList_Dialog.currencyPickListener, CurrencyConverter_Controller.converterListener {

    private EditText evnCash;
    private EditText exchangeCurrency;
    private Button convertBtn;
    private TextView buy_evnValue;
    private TextView buyValue;
    private TextView sell_evnValue;
    private TextView sellValue;
    private LinearLayout converterView;

    /**
     * Set only by getCurrency. It is used both in the rate query and as the unit label on the
     * results.
     */
    private String currency_code;
    /**
     * Stored as strings from the controller response and parsed with Integer.parseInt at
     * conversion time. If they are still null or not whole numbers, the parse throws
     * NumberFormatException, the catch block takes it, and no price is shown.
     */
    private String buyerPercentage;
    private String sellerPercentage;

    public CurrencyConverter_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_convertor, container, false);
        // The percentage request starts as soon as the layout is inflated, before any view is
        // bound, so the values can arrive before the first conversion.
        CurrencyConverter_Controller.getConverterInstance().converterApi();
        CurrencyConverter_Controller.getConverterInstance().setConverterListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        evnCash = view.findViewById(R.id.evnCash);
        exchangeCurrency = view.findViewById(R.id.exchangeCurrency);
        buy_evnValue = view.findViewById(R.id.buy_evnValue);
        buyValue = view.findViewById(R.id.buyValue);
        sell_evnValue = view.findViewById(R.id.sell_evnValue);
        sellValue = view.findViewById(R.id.sellValue);
        convertBtn = view.findViewById(R.id.convert);
        converterView = view.findViewById(R.id.converterView);
        // Results stay hidden until a rate response has been parsed.
        converterView.setVisibility(View.GONE);

        // Not focusable, so a tap opens the currency picker instead of the keyboard.
        exchangeCurrency.setFocusable(false);
        convertBtn.setOnClickListener(CurrencyConverter_Fragment.this);
        exchangeCurrency.setOnClickListener(CurrencyConverter_Fragment.this);


    }

    /**
     * Both values are trimmed, so whitespace-only input counts as empty. Only the first empty
     * field gets an error.
     */
    private boolean verifyInput() {
        String cash = evnCash.getText().toString().trim();
        String currency = exchangeCurrency.getText().toString().trim();

        if (cash.isEmpty()) {
            evnCash.setError("Enter EVN digital cash");
            return false;
        }

        if (currency.isEmpty()) {
            exchangeCurrency.setError("Select exchange Currency");
            return false;
        }

        evnCash.setError(null);
        exchangeCurrency.setError(null);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == convertBtn) {
            if (!verifyInput()) {
                return;
            } else {
                getExchangeValue();
            }
        }

        if (view == exchangeCurrency) {
            CountriesCurrencyList_Dialog fragment = CountriesCurrencyList_Dialog.getInstance();
            fragment.show(Objects.requireNonNull(getFragmentManager()), "Countries_Dialog");
            fragment.setCurrencyPickListener(CurrencyConverter_Fragment.this);
        }
    }

    /**
     * The display name goes into the field, and the code is kept separately for the query.
     */
    @Override
    public void getCurrency(String currencyName, String code) {
        exchangeCurrency.setText(currencyName);
        currency_code = code;
    }

    private void getExchangeValue() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // the request URL carries the api key, so it must not be logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(RetrofitInstance.baseUrl("https://currencyconverterapi.com/api/v5/"))
                .addConverterFactory(GsonConverterFactory.create()).client(httpClient.build());
        Retrofit retrofit = builder.build();
        JsonPlaceHolder client = retrofit.create(JsonPlaceHolder.class);
        // For a code of "INR" the key is "USD_INR". The reply is read as a JSON object keyed by
        // that same string.
        final String currency = "USD" + "_" + currency_code;
        Map<String, String> params = new HashMap<>();
        params.put("q", currency);
        params.put("compact", "ultra");
        params.put("apiKey", getResources().getString(R.string.currency_converter_api));
        Call<ResponseBody> call = client.getCurrency(params);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit gives a null body for unsuccessful HTTP responses, so those are ignored
                // without any message.
                if (response.body() != null) {
                    String convertedValue;
                    try {
                        convertedValue = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(convertedValue);
                        String value = jsonObject.getString(currency);
                        converterView.setVisibility(View.VISIBLE);

                        double currencyRates = Double.parseDouble(value);
                        // Worked example: amount 10 at rate 82.5 gives 825.0. A buyer percentage
                        // of 2 gives 2*825/100+825 = 841.5, shown as "842". A seller percentage of
                        // 3 gives 825-24.75 = 800.25, shown as "800". A non-numeric amount raises
                        // NumberFormatException, which the catch block takes.
                        String toFind = String.valueOf(Double.parseDouble(evnCash.getText().toString()) * currencyRates);
                        double value1 = Double.parseDouble(toFind);
                        // buy price adds the buyer percentage, sell price subtracts the seller percentage
                        double currencyRateWithBuyPercentage = (Integer.parseInt(buyerPercentage) * value1) / 100 + value1;
                        double currencyRateWithSellPercentage = value1 - (Integer.parseInt(sellerPercentage) * value1) / 100;
                        buy_evnValue.setText(evnCash.getText().toString() + " EVN =");
                        buyValue.setText(round(currencyRateWithBuyPercentage, 0) + " " + currency_code);
                        sell_evnValue.setText(evnCash.getText().toString() + " EVN =");
                        sellValue.setText(round(currencyRateWithSellPercentage, 0) + " " + currency_code);

                    } catch (IOException | JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    /**
     * new BigDecimal(double) keeps the exact binary value before HALF_UP rounding, so a number
     * like 2.675 rounds to "2.67" at two places. toPlainString avoids exponent notation. A
     * negative place count is rejected.
     */
    public static String round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.toPlainString();


    }

    @Override
    public void onConverterSuccessResponse(JSONObject response) {
        try {
            // Only the first element of "data" is read. Its buy_value and sell_value become the
            // percentages used by getExchangeValue.
            JSONArray jsonArray = response.getJSONArray("data");
            JSONObject object = jsonArray.getJSONObject(0);
            buyerPercentage = object.getString("buy_value");
            sellerPercentage = object.getString("sell_value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the percentages stay unset, so later conversions show no result.
     */
    @Override
    public void onConverterFailureResponse(String msg) {

        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

    }
}
