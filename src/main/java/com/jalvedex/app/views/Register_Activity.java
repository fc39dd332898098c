/*
 * Registration form that looks up its input fields and lets the user choose a gender by tapping
 * one of two rows. Tapping a row swaps the two tick images and records the choice in genderType.
 * onClick acts only on the two gender rows.
 */
package com.jalvedex.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvedex.app.R;

public class Register_Activity extends AppCompatActivity implements View.OnClickListener {

    ImageView back,maleTick,femaleTick,password_toggle;
    Button registerBtn;
    EditText userName,phoneNumber,emailAddress,pickCountry,createPassword,dob,age;
    LinearLayout gender1,gender2;
    TextView male,female,login;
    /**
     * Null until a gender row is tapped, then "male" or "female".
     */
    String genderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        back = findViewById(R.id.back);
        userName = findViewById(R.id.userName);
        phoneNumber = findViewById(R.id.phoneNumber);
        emailAddress = findViewById(R.id.emailAddress);
        pickCountry = findViewById(R.id.pickCountry);
        createPassword = findViewById(R.id.createPassword);
        dob = findViewById(R.id.dob);
        age = findViewById(R.id.age);
        password_toggle = findViewById(R.id.password_toggle);


        gender1 = findViewById(R.id.gender1);
        gender2 = findViewById(R.id.gender2);
        maleTick = findViewById(R.id.maleTick);
        femaleTick = findViewById(R.id.femaleTick);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        login = findViewById(R.id.login);
        registerBtn = findViewById(R.id.registerBtn);

        maleTick.setOnClickListener(this);
        femaleTick.setOnClickListener(this);
        gender1.setOnClickListener(this);
        gender2.setOnClickListener(this);
        pickCountry.setOnClickListener(this);
        password_toggle.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        dob.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The chosen row's tick gets ellipse_2 and the other ellipse_1, so the two images always
        // differ after a tap.
        if (view == gender1){
            maleTick.setImageResource(R.drawable.ellipse_2);
            femaleTick.setImageResource(R.drawable.ellipse_1);
            genderType = "male";
        }
        // Mirror of the branch above; a later tap overrides the earlier choice.
        if (view == gender2){
            maleTick.setImageResource(R.drawable.ellipse_1);
            femaleTick.setImageResource(R.drawable.ellipse_2);
            genderType = "female";
        }
    }
}
