/*
 * Picks one of three server calls from the "from" extra, sets the matching title, and renders the
 * reply's HTML into a single TextView. The request is asynchronous; its callback parses the raw
 * body as JSON and shows the page, the server's message, or a generic error toast.
 */
package com.jalvedex.app.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.R;
import com.jalvedex.app.utils.HtmlTagHelper;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one HTML page by the "from" extra: "about" (about_us), "terms" (terms_conditions) or
 * "privacy" (privacy_policy). The page is the reply's "data" text.
 */
public class AboutUs_Activity extends AppCompatActivity {

    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Replaces the default up arrow with the app's back drawable; setDisplayHomeAsUpEnabled
        // below makes it visible.
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        content = findViewById(R.id.content);

        JsonPlaceHolder jsonPlaceHolder = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class);
        String from = getIntent().getStringExtra("from");
        Call<ResponseBody> call;
        // Any other "from" value, including a missing extra (null), falls through to About Us;
        // putting the constant first keeps equals from failing on null.
        if ("terms".equals(from)) {
            getSupportActionBar().setTitle("Terms & Conditions");
            call = jsonPlaceHolder.terms_conditions();
        } else if ("privacy".equals(from)) {
            getSupportActionBar().setTitle("Privacy Policy");
            call = jsonPlaceHolder.privacy_policy();
        } else {
            getSupportActionBar().setTitle("About Us");
            call = jsonPlaceHolder.about_us();
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // The body is read once and decoded with the platform default charset; a
                        // malformed body throws JSONException and lands in the catch.
                        JSONObject jsonObject = new JSONObject(new String(response.body().bytes()));
                        // error_code "valid" (case ignored) marks success; a missing error_code
                        // key also throws and ends in the generic toast.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            // HtmlTagHelper turns list tags into bullet lines; with a null image
                            // getter, img tags are not loaded.
                            content.setText(Html.fromHtml(jsonObject.getString("data"), null, new HtmlTagHelper()));
                        } else {
                            Toast.makeText(AboutUs_Activity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        Toast.makeText(AboutUs_Activity.this, getString(R.string.server_Response), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AboutUs_Activity.this, getString(R.string.server_Response), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(AboutUs_Activity.this, getString(R.string.server_Response), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed finishes this screen; the super call's result is then returned to the
        // toolbar.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
