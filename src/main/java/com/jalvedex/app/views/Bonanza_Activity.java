/*
 * Loads the current bonanza offer once when the screen is created and fills a title, an HTML
 * description and a Glide-loaded image from the reply's "data" object. A network failure, missing
 * body or parse error ends in the same generic toast, while a non-valid error_code shows the
 * server's message instead. Nothing is retried or refreshed while the screen stays open.
 */
package com.jalvedex.app.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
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
 * Details of the current bonanza offer, opened by tapping the home pop-up image. Shows the
 * bonanza_details reply's "data" object: title, image URL and an HTML description.
 */
public class Bonanza_Activity extends AppCompatActivity {

    ImageView bonanzaImage;
    TextView bonanzaTitle, bonanzaDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonanza);
        getSupportActionBar().setTitle("Bonanza");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bonanzaImage = findViewById(R.id.bonanzaImage);
        bonanzaTitle = findViewById(R.id.bonanzaTitle);
        bonanzaDesc  = findViewById(R.id.bonanzaDesc);

        // The request runs asynchronously; Retrofit delivers the callback on the main thread, so
        // the views can be set directly inside it.
        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).bonanza_details();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.body().bytes()));
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            // getJSONObject throws if "data" is absent or not an object, so a
                            // valid reply without it ends in the generic toast.
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Fields are filled in turn; if a later getString throws, for example
                            // a missing "description", the title already set stays on screen while
                            // the error toast still appears.
                            bonanzaTitle.setText(data.getString("title"));
                            bonanzaDesc.setText(Html.fromHtml(data.getString("description"), null, new HtmlTagHelper()));
                            // Glide ties the load to this activity's lifecycle, so it is dropped
                            // if the screen is destroyed before the image arrives.
                            Glide.with(Bonanza_Activity.this).load(data.getString("image")).into(bonanzaImage);
                        } else {
                            Toast.makeText(Bonanza_Activity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        Toast.makeText(Bonanza_Activity.this, getString(R.string.server_Response), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Bonanza_Activity.this, getString(R.string.server_Response), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(Bonanza_Activity.this, getString(R.string.server_Response), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
