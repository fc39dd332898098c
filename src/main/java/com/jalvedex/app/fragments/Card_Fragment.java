/*
 * Collects a user id, sponsor id and amount, with a "$" prefix on the amount field, and lets the
 * user pick one of two teams. Tapping a team swaps the two tick images, stores that team's label
 * and toasts it; tapping submit toasts the amount text.
 */
package com.jalvedex.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalvedex.app.R;
import com.jalvedex.app.utils.PrefixEditText;

public class Card_Fragment extends Fragment implements View.OnClickListener {

    EditText userId, sponsorID;
    PrefixEditText subscribeAmount;
    TextView equallentAmount, team_A, team_B;
    Button submit;
    LinearLayout teamA, teamB;
    ImageView teamATick, teamBTick;
    /**
     * Null until a team is tapped, then "Team A" or "Team B".
     */
    String teamType;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userId = view.findViewById(R.id.userId);
        sponsorID = view.findViewById(R.id.sponsorID);
        subscribeAmount = view.findViewById(R.id.subscribeAmount);
        equallentAmount = view.findViewById(R.id.equallentAmount);
        submit = view.findViewById(R.id.cardSubmit);

        teamA = view.findViewById(R.id.teamA);
        teamATick = view.findViewById(R.id.teamATick);
        team_A = view.findViewById(R.id.team_A);

        teamB = view.findViewById(R.id.teamB);
        teamBTick = view.findViewById(R.id.teamBTick);
        team_B = view.findViewById(R.id.team_B);

        teamA.setOnClickListener(this);
        teamB.setOnClickListener(this);
        submit.setOnClickListener(this);

        subscribeAmount.setPrefix("$");
    }

    @Override
    public void onClick(View v) {
        // The three checks are separate ifs, but a click comes from one view, so at most one runs.
        if (v == teamA) {
            // ellipse_1 marks the chosen team and ellipse the other; both images are set on every
            // team tap, so exactly one team shows as chosen.
            teamATick.setImageResource(R.drawable.ellipse_1);
            teamBTick.setImageResource(R.drawable.ellipse);
            teamType = "Team A";
            Toast.makeText(getActivity(), teamType, Toast.LENGTH_SHORT).show();
        }

        if (v == teamB) {
            teamBTick.setImageResource(R.drawable.ellipse_1);
            teamATick.setImageResource(R.drawable.ellipse);
            teamType = "Team B";
            Toast.makeText(getActivity(), teamType, Toast.LENGTH_SHORT).show();
        }

        if (v == submit) {
            // Only the amount field is read on submit; the id fields and teamType are left
            // untouched.
            Toast.makeText(getActivity(), subscribeAmount.getText().toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
