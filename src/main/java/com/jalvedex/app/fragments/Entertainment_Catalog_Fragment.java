/*
 * Lists entertainment shows in a vertical RecyclerView and opens the details screen when a show's
 * play control is tapped. The adapter is built over a list created here and reports taps back
 * through the onPlay interface, which this fragment implements.
 */
package com.jalvedex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.adapter.EntertainmentCatalog_Adapter;
import com.jalvedex.app.models.EntertainmentShows_Model;
import com.jalvedex.app.views.EntertainmentCatalog_Details_Activity;

import java.util.ArrayList;
import java.util.List;

public class Entertainment_Catalog_Fragment extends Fragment implements EntertainmentCatalog_Adapter.onPlay {

    RecyclerView recyclerView;
    EntertainmentCatalog_Adapter adapter;
    List<EntertainmentShows_Model> list;

    public Entertainment_Catalog_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_entertainment__catalog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.ECatalog_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A new list is created each time the view is created, so rows do not carry over from an
        // earlier view of this fragment.
        list = new ArrayList<>();
        adapter = new EntertainmentCatalog_Adapter(getActivity(),list);
        recyclerView.setAdapter(adapter);

        // Registers this fragment as the play listener, so taps on a row's play control reach
        // onPlayClick.
        adapter.setOnPlayListener(this);
    }

    @Override
    public void onPlayClick(int item_position) {
        // The tapped position is not used; the details activity starts with no extras.
        startActivity(new Intent(getActivity(), EntertainmentCatalog_Details_Activity.class));
    }
}
