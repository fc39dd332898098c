/*
 * Bottom sheet listing countries with their dialling codes, read from the Country_dial_codes.json
 * asset. onViewCreated parses the "response" array into CountriesList_Model entries, stores each
 * dial code in the model's currency-code field, and gives the list to CountriesDailCodes_Adapter.
 * Tapping a row sends a display label and the bare dial code to countryCodePickListener and closes
 * the sheet; the close icon closes it with no pick.
 */
package com.jalvedex.app.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.CountriesList_Model;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Countries_Dial_Codes extends BottomSheetDialogFragment {
 public static final String TAG="Countries_Dialog";
    RecyclerView currencyList;
    CountriesDailCodes_Adapter adapter;
    List<CountriesList_Model> list_models;
    ImageView closeDialog;
    /**
     * Set through setCurrencyPickListener and read only when a row is tapped; while it is null, a
     * tap just closes the sheet.
     */
    private countryCodePickListener countryCodePickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Design_BottomSheetDialog);
    }



    /**
     * Registers the receiver of picked dial codes; any earlier receiver is replaced.
     */
    public void setCurrencyPickListener(countryCodePickListener countryCodePickListener){
        this.countryCodePickListener=countryCodePickListener;

    }

    public static Countries_Dial_Codes getInstance(){
        return new Countries_Dial_Codes();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_countries__dail__codes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeDialog=view.findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        currencyList=view.findViewById(R.id.currencyList);
        currencyList.setHasFixedSize(true);
        currencyList.setLayoutManager(new LinearLayoutManager(getContext()));


        try {
            // requireNonNull turns a failed asset read into a NullPointerException, which this
            // catch does not handle, unlike malformed JSON.
            JSONObject jsonObject=new JSONObject(Objects.requireNonNull(loadJSONFromAsset()));
            JSONArray jsonArray=jsonObject.getJSONArray("response");
            list_models=new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject obj=jsonArray.getJSONObject(i);

                String countryName=obj.getString("name");
                // The "number" value goes into the model's second field, which getCurrencyCode
                // returns when the rows are bound.
                String currencyCode=obj.getString("number");

                list_models.add(new CountriesList_Model(countryName,currencyCode));
            }
            adapter=new CountriesDailCodes_Adapter(getActivity(),list_models);
            currencyList.setAdapter(adapter);

        } catch (JSONException e) {
            // A malformed entry stops the loop before an adapter is attached, so the sheet shows
            // no rows.
            e.printStackTrace();
        }


    }

    /**
     * Reads the asset whole with one read call sized by available(), decodes it as UTF-8 and
     * returns null on IOException.
     */
    private String loadJSONFromAsset() {
        String json=null;
        try {
            InputStream inputStream=Objects.requireNonNull(getActivity()).getAssets().open("Country_dial_codes.json");
            int size=inputStream.available();
            byte[] buffer=new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json=new String(buffer,StandardCharsets.UTF_8);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public class CountriesDailCodes_Adapter extends RecyclerView.Adapter<CountriesDailCodes_Adapter.ViewHolder>{
        Context context;
        List<CountriesList_Model> list;
        /**
         * Keeps the list built in onViewCreated by reference; rows are bound to it by position.
         */
        CountriesDailCodes_Adapter(Context context,List<CountriesList_Model> list){
            this.context=context;
            this.list=list;

        }
        @NonNull
        @Override
        public CountriesDailCodes_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater=LayoutInflater.from(context);
            View view=inflater.inflate(R.layout.coutries_list_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CountriesDailCodes_Adapter.ViewHolder holder, int position) {
            CountriesList_Model model=list.get(position);

            holder.countries.setText(model.getCountryName());
            // The dial code is shown in parentheses: a number N shows as "(N)", and a tap reports
            // the name, a space and "(N)" as the label, with N alone as the code.
            holder.currency.setText("("+model.getCurrencyCode()+")");

            // The label is rebuilt from the two text views, and the sheet is dismissed even when
            // no listener is set.
            holder.countriesList.setOnClickListener(v -> {
                if (countryCodePickListener != null) {
                    countryCodePickListener.getCountryDialCodes(holder.countries.getText().toString()+" "+
                            holder.currency.getText().toString(),model.getCurrencyCode());
                }
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView countries,currency;
            LinearLayout countriesList;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                countries=itemView.findViewById(R.id.countries);
                currency=itemView.findViewById(R.id.currency);
                countriesList=itemView.findViewById(R.id.countriesList);

            }
        }
    }

    /**
     * Receives the display label and, in its second parameter, the dial code taken from "number".
     */
    public interface countryCodePickListener {
        void getCountryDialCodes(String countryName, String currencyCode);
    }
}
