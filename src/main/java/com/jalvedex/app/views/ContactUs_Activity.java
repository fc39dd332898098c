/*
 * Sends a complaint made of a title and a description, together with the stored user id, and
 * reports the server's reply. A click on submit first validates both fields, then shows a loading
 * dialog and calls ContactUs_Controller. Both the success callback and the failure callback hide
 * that dialog. On success the form is cleared and the server message is shown. A separate link
 * opens the list of previous complaints.
 */
package com.jalvedex.app.views;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalvedex.app.Controllers.ContactUs_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.widgets.CustomLoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs_Activity extends AppCompatActivity implements View.OnClickListener, ContactUs_Controller.ContactUsListener{
    TextView previousComplaints;
    EditText contentTitle;
    EditText contentDesc;
    Button submit;
    CustomLoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Toolbar toolbar=findViewById(R.id.Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("ContactUs");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        previousComplaints = findViewById(R.id.previousComplaints);
        contentTitle = findViewById(R.id.contentTitle);
        contentDesc = findViewById(R.id.contentDesc);
        submit = findViewById(R.id.submit);
        previousComplaints.setOnClickListener(this);
        submit.setOnClickListener(this);

        loadingDialog= new CustomLoadingDialog(ContactUs_Activity.this);


    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View view) {
        if (view==submit) {
            // Stops before any request when validation fails, so no dialog is shown and no call is
            // made.
            if (!verifyInputs()) return;
            Map<String, String> params = new HashMap<>();

            params.put("user_id", Preference.getInstance().getUserId(ContactUs_Activity.this));
            params.put("title", contentTitle.getText().toString());
            params.put("description", contentDesc.getText().toString());

            // Shown before the request; both the success callback and the failure callback hide
            // it.
            loadingDialog.showDialog();
            ContactUs_Controller.getContactUs_Instance().getContactUsaApi(params);
            ContactUs_Controller.getContactUs_Instance().setContactUsListener(this);


        }

        if (view==previousComplaints){
            startActivity(new Intent(ContactUs_Activity.this,PreviousComplaints_Activity.class));
        }
    }
    /**
     * Checks the title first, so when both fields are empty only the title shows an error. Only a
     * truly empty string fails; input of spaces only passes. Both errors are cleared only when
     * both fields pass.
     */
    private boolean verifyInputs() {
        if (contentTitle.getText().toString().isEmpty()) {
            contentTitle.setError("please enter the  title");
            return false;
        } else if (contentDesc.getText().toString().isEmpty()) {
            contentDesc.setError("Please enter your complaint");
            return false;
        } else {
            contentTitle.setError(null);
            contentDesc.setError(null);
        }
        return true;
    }

    @Override
    public void onContactSuccessResponse(JSONObject response) {
        loadingDialog.hideDialog();
        // The fields are cleared before the message is read, so the form empties even when
        // "message" is missing and the JSONException is caught.
        contentTitle.getText().clear();
        contentDesc.getText().clear();
        try {
            Toast.makeText(ContactUs_Activity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContactFailureResponse(String errorResponse) {
        loadingDialog.hideDialog();
        Toast.makeText(ContactUs_Activity.this,errorResponse,Toast.LENGTH_SHORT).show();
    }
}
