package com.alretix.juanc.senaladvertencia.linkapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alretix.juanc.senaladvertencia.R;
import com.alretix.juanc.senaladvertencia.Utilidades;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LinkFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LinkFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Drives the random selection of links in llenarRecicler.
     */
    Random numAleatorio1 = new Random();

    RecyclerView rvApp;
    List<Enlaces> enlaces;
    AdapterApps adapter;
    List<Enlaces> enlaces_inicial;
    DatabaseReference bdenlaces;
    ValueEventListener escuchaEnlaces;
    private String mParam1;
    private String mParam2;

    int n;

    private OnFragmentInteractionListener mListener;

    /**
     * Both tabs change the shared display mode and rebuild the list, because the layout manager
     * and the row layouts depend on it.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.navigation_enlacegrid:
                    Utilidades.visualizacion = 2;
                    llenarRecicler();
                    return true;

                case R.id.navigation_enlacelist:
                    Utilidades.visualizacion = 1;
                    llenarRecicler();
                    return true;

            }
            return false;
        }
    };

    public LinkFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LinkFragment.
     */
    public static LinkFragment newInstance(String param1, String param2) {
        LinkFragment fragment = new LinkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_link, container, false);

        BottomNavigationView navigation = vista.findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        //Activar el recicle view
        rvApp = vista.findViewById(R.id.reciclerListaApps);
        llenarRecicler();

        return vista;
    }

    public void onButtonPressed(Uri uri) {

    }

    /**
     * The host activity must implement OnFragmentInteractionListener, or attaching throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        Log.d("saliendo", "saliendo de fragment");
        // Records this fragment as the last one shown once its view is gone.
        Utilidades.fragmentUltimo = Utilidades.fragmentListaapps;
        // The list's database listener stops with the view; onCreateView starts a new one.
        if (escuchaEnlaces != null) {
            bdenlaces.removeEventListener(escuchaEnlaces);
            escuchaEnlaces = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p>
     */
    public interface OnFragmentInteractionListener {
        void onLinkFragmentInteraction(String enlace);
    }


    /**
     * Builds the list from scratch: a layout manager for the current mode, a new empty adapter,
     * and a Firebase listener that fills it.
     */
    public void llenarRecicler() {

        // visualizacion 1 gives a single-column list, and any other value gives a two-column grid.
        if (Utilidades.visualizacion == 1) {
            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext());
            rvApp.setLayoutManager(linearlayoutmanager);
        } else {
            GridLayoutManager gridlayoutmanager = new GridLayoutManager(getContext(), 2);
            rvApp.setLayoutManager(gridlayoutmanager);
        }



        enlaces_inicial = new ArrayList<>();
        enlaces = new ArrayList<>();

        // The adapter holds this same list, so filling enlaces and then notifying is enough to
        // update the view.
        adapter = new AdapterApps(this.getContext(), enlaces);
        rvApp.setAdapter(adapter);

        // Subcribir al evento del click del item del recycler view
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The row's adapter position indexes enlaces, the same list the adapter shows.
                intent.setData(Uri.parse(enlaces.get(rvApp.getChildAdapterPosition(v)).getLink()));
                startActivity(intent);

            }
        });


        // The listener of the previous fill stops before a new one starts.
        if (escuchaEnlaces != null) {
            bdenlaces.removeEventListener(escuchaEnlaces);
        }
        bdenlaces = FirebaseDatabase.getInstance().getReference("enlaces");
        // Mantener los datos sincronizados en local
        bdenlaces.keepSynced(true);

        // Fires once with the current data and again after every change, and rebuilds the
        // selection each time, until the list is built again or the view is destroyed.
        escuchaEnlaces = bdenlaces.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Both lists are cleared first so that repeated callbacks do not pile up entries.
                enlaces.removeAll(enlaces);
                enlaces_inicial.removeAll(enlaces_inicial);

                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                    Enlaces enlace = ds.getValue(Enlaces.class);

                    // nextInt(7) yields 0..6, and keeping only 2, 3 or 5 takes each entry with
                    // probability 3/7. For example, 70 entries give about 30 on average, cut to
                    // 25.
                    n = numAleatorio1.nextInt(7);

                    // Seleccion aleatoria de hasta 25 enlaces
                    if(enlaces.size()<25){
                        if (2 == n || 3 == n || 5 == n) {
                            enlaces.add(enlace);
                        }
                    }
                }
                // Notify once after the loop so the view refreshes a single time per change.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("enlaces", "No se pudieron leer los enlaces: " + databaseError.getMessage());
            }
        });

    }

}
