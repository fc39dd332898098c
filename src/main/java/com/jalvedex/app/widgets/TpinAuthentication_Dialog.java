/*
 * Asks the user for their T-pin in a floating dialog and reports the result to the host through
 * TpinAuth_Listener. Submit sends the user id and the typed pin to the shared TpinAuth_Controller.
 * On success, the dialog dismisses and reports true; on failure, it shows a toast and stays open.
 * The close icon dismisses and reports false. When the stored T-pin preference is "0", tapping the
 * pin field offers to open T_Pin_Activity, and the eye icon toggles masking of the pin. A single
 * onClick handles every control by comparing view identity.
 */
package com.jalvedex.app.widgets;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvedex.app.Controllers.TpinAuth_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.views.T_Pin_Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TpinAuthentication_Dialog extends DialogFragment implements View.OnClickListener, TpinAuth_Controller.TpinAuthListener {

    private EditText TPin;
    private Button submit;
    TextView createTpin;
    /**
     * True while the pin is masked, so the next tap on the eye icon reveals it; each tap flips the
     * value.
     */
    boolean toggle1 = true;
    ImageView TPin_toggle;
    ImageView closeDialog;
    String royalityStatus;
    /**
     * Optional; when null, success and cancel are not reported to anyone.
     */
    private TpinAuth_Listener tpinAuth_listener;


    public TpinAuthentication_Dialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // STYLE_NORMAL with an alert-dialog theme makes this a floating dialog, unlike the
         // full-screen dialogs elsewhere in this package.
         setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tpin_authentication, container, false);
        royalityStatus = Preference.getInstance().getRoyality(getActivity());
        // The dialog already exists when onCreateView runs in a DialogFragment. A transparent
        // window background leaves only the layout's own shape visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onTipSuccessResponse(JSONObject response_data) {
        // Dismisses before notifying, so the host receives onTpinSuccess(true) after the dialog
        // has closed.
        dismiss();
        if (tpinAuth_listener != null) {
            tpinAuth_listener.onTpinSuccess(true);
        }
    }

    @Override
    public void onTpinFailureResponse(String error_message) {
        Toast.makeText(getActivity(), error_message, Toast.LENGTH_SHORT).show();
    }

    public void setTpinAuth_listener(TpinAuth_Listener tpinAuth_listener) {
        this.tpinAuth_listener = tpinAuth_listener;
    }

    /**
     * status is true after the server accepts the pin and false when the user closes the dialog.
     */
    public interface TpinAuth_Listener {
        void onTpinSuccess(boolean status);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TPin = view.findViewById(R.id.TPin);
        createTpin = view.findViewById(R.id.createTpin);
        submit = view.findViewById(R.id.verifyTpin);
        closeDialog = view.findViewById(R.id.closeDialog);
        TPin_toggle = view.findViewById(R.id.TPin_toggle);

        createTpin.setVisibility(View.GONE);

        submit.setOnClickListener(this);
        TPin_toggle.setOnClickListener(this);
        closeDialog.setOnClickListener(this);
        createTpin.setOnClickListener(this);
        TPin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            Map<String,String> data=new HashMap<>();
            data.put("user_id",Preference.getInstance().getUserId(getActivity()));
            // The pin is sent exactly as typed; an empty field is sent as an empty string.
            data.put("tpin",TPin.getText().toString());
            TpinAuth_Controller.getTpinAuthInstance().VerifyTpin(data);
            TpinAuth_Controller.getTpinAuthInstance().setTpinAuthListener(this);
        }
        if (v == createTpin) {
            Intent createIntent = new Intent(getActivity(), T_Pin_Activity.class);
            createIntent.putExtra("from", "TpinDialog");
            startActivity(createIntent);
        }
        if (v == closeDialog) {
            dismiss();
            // Reports false so the host can tell a cancel apart from a successful check.
            if (tpinAuth_listener != null) {
                tpinAuth_listener.onTpinSuccess(false);
            }
        }
        if (v == TPin) {
            // no T-pin created yet: prompt the user to create one
            if (Preference.getInstance().getTpin(getActivity()).equals("0")){
                final AlertDialog.Builder dailog = new AlertDialog.Builder(getActivity());
                // Not cancelable and has only a positive button, so the user can leave the prompt
                // only by pressing Okay, which opens T_Pin_Activity.
                dailog.setCancelable(false);
                dailog.setTitle("EVN");
                dailog.setMessage("Create T pin to Complete your subscription. Click okay to create T-pin");
                dailog.setPositiveButton("Okay", (dialog, which) -> {
                    Intent createIntent = new Intent(getActivity(), T_Pin_Activity.class);
                    createIntent.putExtra("from", "TpinDialog");
                    startActivity(createIntent);
                });
                dailog.show();
            }
        }
        if (v == TPin_toggle) {
            if (toggle1) {
                // A null transformation shows the digits as plain text. Changing the
                // transformation moves the cursor, so setSelection puts it back at the end: after
                // four digits it goes to position 4.
                TPin.setTransformationMethod(null);
                TPin.setSelection(TPin.getText().length());
                TPin_toggle.setImageResource(R.drawable.ic_password_visable_off);
                toggle1 = false;
            } else {
                // A new PasswordTransformationMethod masks the digits again; the cursor goes back
                // to the end, as above.
                TPin.setTransformationMethod(new PasswordTransformationMethod());
                TPin.setSelection(TPin.getText().length());
                TPin_toggle.setImageResource(R.drawable.password_view);
                toggle1 = true;
            }
        }
    }

}
