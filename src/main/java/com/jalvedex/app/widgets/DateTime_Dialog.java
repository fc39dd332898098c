/*
 * Lets the user pick a date and a time through the platform pickers and, on submit, passes the two
 * texts joined by a space to a DateTime_Listener. datePicker replaces the date field's click
 * listener with one that opens a DatePickerDialog, while the time field goes through onClick to
 * timePicker. Both pickers share the calendar field. verify blocks submit while a field's text is
 * still exactly "select date" or "select time".
 */
package com.jalvedex.app.widgets;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvedex.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTime_Dialog extends DialogFragment implements View.OnClickListener {

    public interface DateTime_Listener{
        void getDatetime(String datetime);
    }

    private EditText dateFormat, timeFormat;
    private Button submit;

    /**
     * timePicker replaces it with the current time, so the date picker then reopens on the current
     * date rather than the one picked.
     */
    Calendar calendar;
    private int mYear, mMonth, mDay, mHour, mMinute;
    private DateTime_Listener dateTime_listener;

    public void setDateTime_listener(DateTime_Listener dateTime_listener) {
        this.dateTime_listener = dateTime_listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_date_time_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateFormat = view.findViewById(R.id.date);
        timeFormat = view.findViewById(R.id.time);
        submit = view.findViewById(R.id.submit);

        // Non-focusable fields open a picker on tap instead of the keyboard.
        dateFormat.setFocusable(false);
        timeFormat.setFocusable(false);

        // The date field's listener set here is replaced in datePicker, so onClick only acts on
        // the time field.
        dateFormat.setOnClickListener(this);
        timeFormat.setOnClickListener(this);

        submit.setOnClickListener(v -> {

            if (!verify())
                return;

            dismiss();
            // Dismisses first, then calls the listener, which is not set again when the system
            // recreates the dialog.
            if (dateTime_listener != null) {
                // The date text in yyyy-MM-dd form, a space, then the time text such as "14:5" for
                // 14:05.
                dateTime_listener.getDatetime(dateFormat.getText().toString()+" "+timeFormat.getText().toString());
            }
        });

        datePicker();

    }

    private void datePicker() {

        calendar = Calendar.getInstance();

        // DatePicker months are 0-based like Calendar.MONTH, so monthOfYear goes in unchanged.
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };

       // Opens on the date held in calendar, so a reopened picker shows the last pick.
       dateFormat.setOnClickListener(view -> new DatePickerDialog(getActivity(), date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
    }

    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps ASCII digits whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dateFormat.setText(sdf.format(calendar.getTime()));
    }

    private void timePicker() {
        calendar = Calendar.getInstance();
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        // The picker shows a 12-hour clock (false), but hr is 0–23 and neither part is
        // zero-padded: 2:05 PM gives "14:5".
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, hr, min) -> {
            timeFormat.setText(hr + ":" + min);
        }, mHour, mMinute, false);

        timePickerDialog.show();

    }

    private boolean verify(){

        // Only these exact strings are rejected; any other text, even empty, passes.
        if (dateFormat.getText().toString().equals("select date")){
            dateFormat.setError("Select date");
            return false;
        }
        if (timeFormat.getText().toString().equals("select time")){
            timeFormat.setError("Select time");
            return false;
        }
        dateFormat.setError(null);
        timeFormat.setError(null);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == timeFormat){
            timePicker();
        }
    }

}
