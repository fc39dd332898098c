/*
 * Shows one team member's business summary in a full-screen dialog with no title bar. The caller
 * passes "keyValue", "title" and "packageName" in the arguments. onViewCreated shows the title and
 * package straight away, then asks the shared UserBusinessDetails_Controller for details by
 * keyValue and registers this fragment as its listener. On success, the name, package, sponsor,
 * team counts and business totals are replaced with strings from the reply; on failure, a toast
 * shows the error. The request is sent once each time the view is created.
 */
package com.jalvedex.app.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvedex.app.Controllers.myBusiness.team_status.UserBusinessDetails_Controller;
import com.jalvedex.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamBusinessMember_View extends DialogFragment implements UserBusinessDetails_Controller.BusinessDetailsListener {

    private TextView name;
    private TextView packageName;
    private TextView sponsorName;
    private TextView teamACount;
    private TextView teamBCount;
    private TextView teamATotalBusiness;
    private TextView teamBTotalBusiness;
    /**
     * Identifier sent to the controller to choose whose business details are fetched.
     */
    private String keyValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_business_member_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView back = view.findViewById(R.id.back);
        TextView title = view.findViewById(R.id.title);
        name = view.findViewById(R.id.name);
        packageName = view.findViewById(R.id.packageName);
        sponsorName = view.findViewById(R.id.sponsorName);
        teamACount = view.findViewById(R.id.teamACount);
        teamBCount = view.findViewById(R.id.teamBCount);
        teamATotalBusiness = view.findViewById(R.id.teamATotalBusiness);
        teamBTotalBusiness = view.findViewById(R.id.teamBTotalBusiness);

        // getArguments() is used without a null check, so the caller must always supply an
        // arguments bundle.
        keyValue = getArguments().getString("keyValue");
        title.setText(getArguments().getString("title"));
        // This argument value is shown only until a successful reply overwrites it with the
        // "package" field.
        packageName.setText(getArguments().getString("packageName"));

        UserBusinessDetails_Controller.getBusinessDetails_Instance().getBusinessDetailsApi(keyValue);
        UserBusinessDetails_Controller.getBusinessDetails_Instance().setBusinessDetailsListener(this);

        back.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onSuccessResponse(JSONObject response_data) {
       // All seven fields are read as strings. If a key is missing, a JSONException stops the
       // updates there, so fields before it are updated and fields after it are not.
       try {
           name.setText(response_data.getString("name"));
           packageName.setText(response_data.getString("package"));
           sponsorName.setText(response_data.getString("sponsor"));
           teamACount.setText(response_data.getString("total_team_a"));
           teamBCount.setText(response_data.getString("total_team_b"));
           teamATotalBusiness.setText(response_data.getString("total_a_business"));
           teamBTotalBusiness.setText(response_data.getString("total_b_business"));
       }catch (JSONException exception){
           exception.printStackTrace();
       }
    }

    @Override
    public void onFailureResponse(String error) {
        // The error text from the controller is shown unchanged.
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
