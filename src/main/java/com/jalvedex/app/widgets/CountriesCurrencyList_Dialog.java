/*
 * Bottom sheet listing countries with their currency codes, read from the currency_codes.json
 * asset. onViewCreated loads the file, builds one CountriesList_Model for each entry of its
 * "response" array and hands the list to Countries_Adapter. Tapping a row passes a display label
 * and the bare currency code to currencyPickListener and then closes the sheet; the close icon
 * closes it with no pick. The listener is read only at tap time, so it can be set at any point
 * before a row is tapped.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountriesCurrencyList_Dialog extends BottomSheetDialogFragment {
  /**
   * Tag callers can use when showing the sheet through a FragmentManager.
   */
  public static final String TAG="Countries_Dialog";
    RecyclerView currencyList;
    Countries_Adapter adapter;
    List<CountriesList_Model> list_models;
    ImageView closeDialog;

 /**
  * Receives the tapped row; it is not restored when the system recreates the sheet, so it may be null.
  */
 private currencyPickListener currencyPickListener;

    public void setCurrencyPickListener(currencyPickListener currencyPickListener){
        this.currencyPickListener=currencyPickListener;

    }

    /**
     * Plain factory; the sheet takes no arguments.
     */
    public static CountriesCurrencyList_Dialog getInstance(){
        return new CountriesCurrencyList_Dialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Design_BottomSheetDialog);

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate( R.layout.fragment_countries_list_dialog,container,false);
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
         // The list is filled once and never changes afterwards, so its size is marked as fixed.
         currencyList.setHasFixedSize(true);
         currencyList.setLayoutManager(new LinearLayoutManager(getContext()));

        try {
            // Each entry needs "name" and "code". A JSONException anywhere stops the loop before
            // an adapter is attached, so the sheet then shows no rows.
            JSONObject jsonObject=new JSONObject(loadJSONFromAsset());
            JSONArray jsonArray=jsonObject.getJSONArray("response");
            list_models=new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                JSONObject obj=jsonArray.getJSONObject(i);

               String countryName=obj.getString("name");
                String currencyCode=obj.getString("code");

                list_models.add(new CountriesList_Model(countryName,currencyCode));
            }
             adapter=new Countries_Adapter(getActivity(),list_models);
             currencyList.setAdapter(adapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads the whole asset with one read call into a buffer sized by available() and decodes it
     * as UTF-8; it returns null if the file cannot be opened or read.
     */
    private String loadJSONFromAsset() {
        String json=null;
        try {
            InputStream inputStream=Objects.requireNonNull(getActivity()).getAssets().open("currency_codes.json");
             int size=inputStream.available();
             byte[] buffer=new byte[size];
              inputStream.read(buffer);
            inputStream.close();
            json=new String(buffer,"UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public class Countries_Adapter extends RecyclerView.Adapter<Countries_Adapter.ViewHolder>{
        Context context;
        /**
         * Holds the list built in onViewCreated by reference; rows are bound to it by position.
         */
        List<CountriesList_Model> list;
        Countries_Adapter(Context context,List<CountriesList_Model> list){
            this.context=context;
            this.list=list;

        }
        @NonNull
        @Override
        public Countries_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater=LayoutInflater.from(context);
            View view=inflater.inflate(R.layout.coutries_list_layout,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Countries_Adapter.ViewHolder holder, int position) {
               CountriesList_Model model=list.get(position);

               holder.countries.setText(model.getCountryName());
               // The code is shown in parentheses: a name "Norway" with code "NOK" shows "Norway"
               // and "(NOK)", and a tap reports "Norway (NOK)" together with "NOK".
               holder.currency.setText("("+model.getCurrencyCode()+")");

               holder.countriesList.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The label is rebuilt from the two text views, and the sheet is dismissed
                       // whether or not a listener is set.
                       if (currencyPickListener != null) {
                           currencyPickListener.getCurrency(holder.countries.getText().toString()+" "+
                           holder.currency.getText().toString(),model.getCurrencyCode());
                       }
                       dismiss();
                   }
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
     * Receives the display label and the bare currency code of the tapped row.
     */
    public interface currencyPickListener{
        void getCurrency(String currencyName,String currencyCode);
    }

}
