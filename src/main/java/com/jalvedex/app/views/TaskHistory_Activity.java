/*
 * Shows the task history screen with a toolbar and the stored user name, and opens
 * ProfileSelection_Dialog when the profile row is tapped. The dialog reports its dismissal back
 * through OnDismissListener.
 */
package com.jalvedex.app.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.widgets.ProfileSelection_Dialog;

public class TaskHistory_Activity extends AppCompatActivity implements View.OnClickListener, ProfileSelection_Dialog.OnDialogdismissListener {
 LinearLayout profileUpdate;
    TextView profileName;
 String Tag = "Profile_Selection_Dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history);

        // toolbar
        Toolbar toolbar = findViewById(R.id.TH_Toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Task History");
        Drawable drawable = getResources().getDrawable(R.drawable.back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        profileUpdate = findViewById(R.id.profileUpdate);
        profileName = findViewById(R.id.profileName);
        String name = Preference.getInstance().getUserName(this);
        // An empty stored name leaves the text that the layout defines.
        if(!name.equals("")){
            profileName.setText(name);
        }

        profileUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      if(v==profileUpdate){
          FragmentManager manager = getSupportFragmentManager();
          ProfileSelection_Dialog profileSelection_dialog = new ProfileSelection_Dialog();
          // The dismiss listener is attached right after show(); the tag lets the fragment manager
          // identify the dialog.
          profileSelection_dialog.show(manager,Tag);
          profileSelection_dialog.setOnDialogdismissListener(this);

      }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public void OnDismissListener() {

    }
}
