/*
 * Shows a vertical list of game images fetched from a remote service, each row with a download
 * button that opens the game's link. onViewCreated prepares the RecyclerView and then enqueues a
 * Retrofit call. The response body is parsed as JSON, and only when "error_code" equals "valid"
 * (in any letter case) are the "data" entries turned into models. Those models refill the shared
 * list, and a new inner adapter is attached over it. Network failures and parse errors are only
 * printed, so the screen keeps whatever it showed before.
 */
package com.jalvedex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvedex.app.R;
import com.jalvedex.app.models.GamesList_Model;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EVN_Games_List_Fragment extends Fragment {

    /**
     * The fragment and the inner adapter share this one list object; it is cleared before each
     * refill, so repeated loads do not duplicate rows.
     */
    List<GamesList_Model> list = new ArrayList<>();
    RecyclerView recyclerView;
    GamesList_Adapter adapter;

    public EVN_Games_List_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_evn_games_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.games_lists);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).gamesList();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so those responses skip
                    // all work without any message.
                    if (response.body()!=null){
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset before JSON parsing.
                        String responses = new String(response.body().bytes());
                        JSONObject jsonObject = new JSONObject(responses);
                        // A missing "error_code" throws JSONException, which the catch below
                        // handles; any value other than "valid" leaves the current list and
                        // adapter as they are.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")){
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            list.clear();
                            // Each entry must have both "game_image" and "download_link". One bad
                            // entry ends the loop after list.clear(), leaving only the entries
                            // before it in the list and attaching no new adapter.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                String gamesImage = object.getString("game_image");
                                String downloadLink = object.getString("download_link");
                                list.add(new GamesList_Model(gamesImage,downloadLink));
                            }
                            // A new adapter is built for every valid response instead of notifying
                            // the old one, and it is handed the same list object.
                            adapter = new GamesList_Adapter(getActivity(),list);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Binds each GamesList_Model to a row that shows the image and a download button. Being an
     * inner class, it can call the fragment's startActivity directly.
     */
    public class GamesList_Adapter extends RecyclerView.Adapter<GamesList_Adapter.ViewHolder> {

        Context context;
        List<GamesList_Model> list_models;

        public GamesList_Adapter(Context context, List<GamesList_Model> list_models) {
            this.context = context;
            this.list_models = list_models;
        }

        @NonNull
        @Override
        public GamesList_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the context given at construction and does not attach to the parent,
            // because RecyclerView attaches rows itself.
            View v = LayoutInflater.from(context).inflate(R.layout.games_list_view,parent,false);
            return new GamesList_Adapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull GamesList_Adapter.ViewHolder holder, int position) {
            GamesList_Model gamesList_model = list_models.get(position);
            // Glide shows the placeholder drawable until the image URL loads.
            Glide.with(context)
                    .load(gamesList_model.getImage())
                    .placeholder(R.drawable.dummy_placeholder)
                    .into(holder.image);
            // Holders are recycled, so visibility is set in both branches; an empty link hides the
            // button.
            if (gamesList_model.getLink().equals("")){
                holder.download.setVisibility(View.GONE);
            } else {
                holder.download.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind so that it captures this row's model. The
            // empty-link check repeats the visibility rule, and ACTION_VIEW lets the system choose
            // the app that opens the link.
            holder.download.setOnClickListener( view -> {
                if (!gamesList_model.getLink().equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(gamesList_model.getLink()));
                    startActivity(intent);
                }
            });
            // The name view in the shared row layout is always hidden on this screen.
            holder.name.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            return list_models.size();
        }

        /**
         * Looks up the row's image, name and download views once, so binding does not search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView name,download;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                name = itemView.findViewById(R.id.name);
                download = itemView.findViewById(R.id.download);
            }
        }
    }
}
