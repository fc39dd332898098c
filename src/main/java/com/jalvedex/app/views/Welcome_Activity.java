package com.jalvedex.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalvedex.app.R;
import com.jalvedex.app.adapter.SliderAdapter;
import com.jalvedex.app.models.Slider_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Intro slides for a user who is not logged in. The slide texts and the button label are the
 * device_check texts passed on by the splash; the button opens Login_Activity.
 */
public class Welcome_Activity extends AppCompatActivity implements View.OnClickListener {

    ViewPager welcomeSlider;
    Button getStarted;
    List<Slider_Model> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        welcomeSlider = findViewById(R.id.welcomeSlider);
        getStarted    = findViewById(R.id.getStarted);

        Intent intent = getIntent();
        list = new ArrayList<>();
        list.add(new Slider_Model(R.drawable.profile, "Easy Register", intent.getStringExtra("easy_register")));
        list.add(new Slider_Model(R.drawable.wallet_wallet, "Pay Everything", intent.getStringExtra("pay_everything")));
        list.add(new Slider_Model(R.drawable.show_image, "Entertainment", intent.getStringExtra("entertainment")));
        list.add(new Slider_Model(R.drawable.dummy_news, "News", intent.getStringExtra("news")));
        welcomeSlider.setAdapter(new SliderAdapter(this, list));

        // The layout's own label stays when the extra is missing.
        String get_started = intent.getStringExtra("get_started");
        if (get_started != null && !get_started.isEmpty())
            getStarted.setText(get_started);

        getStarted.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getStarted) {
            startActivity(new Intent(this, Login_Activity.class));
        }
    }
}
