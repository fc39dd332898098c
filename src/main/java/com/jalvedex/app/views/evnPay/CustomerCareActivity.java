/*
 * Fetches the customer-care contacts once in onCreate through Retrofit, builds the list from the
 * JSON reply and shows it in a RecyclerView whose taps come back to onCustomerClick. The list
 * field is filled only after a reply with error_code "valid", and the click handler reads that
 * same list by position, so adapter rows and list entries share indexes. Every outcome hides the
 * progress bar, and errors are reported by toast.
 */
package com.jalvedex.app.views.evnPay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.adapter.CustomerCareListAdapter;
import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.CustomerCareModelList;
import com.jalvedex.app.utils.ToastUtils;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the customer-care contacts from customer_care: "data" items with "name" and "number".
 * Tapping a contact opens the dialer with its number.
 */
public class CustomerCareActivity extends AppCompatActivity implements CustomerCareListAdapter.CustomerCareListener {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Null until a valid reply arrives; the adapter gets this same list, so a row's position
     * indexes straight into it.
     */
    private List<CustomerCareModelList> customerCareList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_care);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Customer Care");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar = findViewById(R.id.customer_care_progress);
        recyclerView = findViewById(R.id.customer_care_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // enqueue runs the request off the main thread and, on Android, delivers the callback on
        // the main thread, so the views can be changed inside it.
        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).getCustomerCareNumber();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.setVisibility(View.GONE);
                // body() is null for a non-success HTTP status, which gets the generic no-response
                // message.
                if (response.body() != null) {
                    try {
                        // bytes() reads the whole body at once; new String decodes it with the
                        // platform's default charset.
                        JSONObject jsonObject = new JSONObject(new String(response.body().bytes()));
                        // error_code is compared without case, so "VALID" also counts; a missing
                        // key throws JSONException and ends in the catch below.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            customerCareList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Each item needs both "name" and "number"; one missing key aborts
                                // the whole list, and no adapter is set.
                                customerCareList.add(new CustomerCareModelList(object.getString("name"), object.getString("number")));
                            }
                            CustomerCareListAdapter adapter = new CustomerCareListAdapter(CustomerCareActivity.this, customerCareList);
                            adapter.setCustomerCareListener(CustomerCareActivity.this);
                            recyclerView.setAdapter(adapter);
                        } else {
                            ToastUtils.showShortToast(CustomerCareActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(CustomerCareActivity.this, Constants.NO_RESP_MSG);
                    }
                } else {
                    ToastUtils.showShortToast(CustomerCareActivity.this, Constants.NO_RESP_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // onFailure covers errors such as no connection or a timeout; the toast shows the
                // throwable's own message.
                ToastUtils.showShortToast(CustomerCareActivity.this, t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onCustomerClick(int position) {
        // NO_POSITION guards clicks on a row that is being removed or not yet laid out.
        if (position != RecyclerView.NO_POSITION) {
            // ACTION_DIAL only fills in the dialer and the user still places the call; a number
            // 123 opens "tel:123".
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerCareList.get(position).getCareNumber())));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up does what Back does and closes the screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
