/*
 * Asks which team, A or B, the contact named in the arguments should be placed on, and sends that
 * choice with the contact's mobile number through UpdateTeamPosition_Controller. Tapping a team
 * row swaps the tick images and sets teamType. Submit refuses to send until a team is chosen. A
 * successful reply dismisses the dialog, and every dismissal calls the optional
 * OnAddPlaceMentDismisssListener so the caller can react.
 */
package com.jalvedex.app.widgets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvedex.app.Controllers.myBusiness.referrals.UpdateTeamPosition_Controller;
import com.jalvedex.app.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Add_Placement_Alert extends DialogFragment implements View.OnClickListener, UpdateTeamPosition_Controller.UpdateTeamListener {

    private LinearLayout teamARadio,teamBRadio;
    private ImageView teamATick,teamBTick;
    private TextView teamA,teamB;
    private Button submit;
    /**
     * Empty until a team row is tapped; it then holds "teamA" or "teamB", and the latest tap wins.
     */
    private String teamType = "";
    private String mobile;
    public Add_Placement_Alert() {}


    /**
     * Optional callback run from onDismiss; if it is null, nothing is notified.
     */
    private OnAddPlaceMentDismisssListener onAddPlaceMentDismisssListener;
    public interface OnAddPlaceMentDismisssListener {
        void OnAppPlacementDismissListener();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the shape drawn by the layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_add_placement_alert, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView name = view.findViewById(R.id.name);
        teamA = view.findViewById(R.id.teamA);
        teamB = view.findViewById(R.id.teamB);

        teamARadio = view.findViewById(R.id.teamA_Radio);
        teamBRadio = view.findViewById(R.id.teamB_Radio);

        teamATick = view.findViewById(R.id.teamATick);
        teamBTick = view.findViewById(R.id.teamBTick);

        submit = view.findViewById(R.id.submit);

        // The arguments must hold "name" and "mobile"; the mobile number is kept for the submit
        // request.
        name.setText("Selected Contact Name: "+ getArguments().getString("name"));
        mobile = getArguments().getString("mobile");

        teamARadio.setOnClickListener(this);
        teamBRadio.setOnClickListener(this);

        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == teamARadio){
            // ellipse_1 marks the selected row and ellipse marks the other, so exactly one row
            // looks chosen.
            teamATick.setImageResource(R.drawable.ellipse_1);
            teamBTick.setImageResource(R.drawable.ellipse);
            teamType = "teamA";
        }

        if (v == teamBRadio){
            teamBTick.setImageResource(R.drawable.ellipse_1);
            teamATick.setImageResource(R.drawable.ellipse);
            teamType = "teamB";
        }

        if (v == submit){
            // With no team chosen, a blocking alert is shown and no request is sent.
            if (!teamType.equals("")){
                Map<String,String> map = new HashMap<>();
                map.put("mobile",mobile);
                map.put("team_position", teamType);
                UpdateTeamPosition_Controller.getUpdateTeamPositionInstance().getUpdateTeamApi(map);
                UpdateTeamPosition_Controller.getUpdateTeamPositionInstance().setUpdateTeamListener(this);
            }else {
                AlertMessage("Select team position");
            }
        }
    }

    private void AlertMessage(String message){
        AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
        // The alert can be closed only with its Okay button.
        alert.setCancelable(false);
        alert.setTitle("EVN");
        alert.setMessage(message);
        alert.setPositiveButton("Okay",(dialog, which) -> {
            dialog.dismiss();
        });
        alert.show();
    }

    @Override
    public void onSuccessResponse(JSONObject jsonObject) {
        // Dismissing here also runs onDismiss, which notifies the caller.
        dismiss();
    }

    @Override
    public void onFailureResponse(String message) {
        // A failed update leaves the dialog open with its current choice, so submit can be pressed
        // again.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void setOnDialogDismissListener(OnAddPlaceMentDismisssListener onAddPlaceMentDismisssListener){
        this.onAddPlaceMentDismisssListener = onAddPlaceMentDismisssListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The caller is told before super.onDismiss runs, and this happens on any dismissal, not
        // only after a successful update.
        if (onAddPlaceMentDismisssListener != null) {
            onAddPlaceMentDismisssListener.OnAppPlacementDismissListener();
        }
        super.onDismiss(dialog);
    }
}
