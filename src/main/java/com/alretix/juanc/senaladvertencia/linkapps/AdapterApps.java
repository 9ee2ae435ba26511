/*
 * Shows a list of Enlaces in a RecyclerView, in one of two row layouts chosen by the shared static
 * Utilidades.visualizacion: 1 picks the list row, which also shows the link text, and any other
 * value picks the grid row. Each row's image is loaded from its URL with Picasso. Every row view
 * reports clicks to the adapter, which passes them to the one listener set through
 * setOnClickListener, and that listener works out the row position from the view.
 */
package com.alretix.juanc.senaladvertencia.linkapps;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.juanc.senaladvertencia.R;
import com.alretix.juanc.senaladvertencia.Utilidades;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterApps extends RecyclerView.Adapter<AdapterApps.EnlacesHolder> implements View.OnClickListener{

    List<Enlaces> enlaces;
    private Context context;
    private View.OnClickListener listener;

    public AdapterApps(Context context, List<Enlaces> enlaces) {
        this.enlaces = enlaces;
        this.context = context;
    }

    @NonNull
    @Override
    public EnlacesHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is chosen when each holder is created, so a change to visualizacion only
        // applies to rows inflated after it.
        int layoutholder = R.layout.misappsholdergrid;

        if(Utilidades.visualizacion==1){
            layoutholder = R.layout.misappsholder;
        }


        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutholder, viewGroup, false);

        EnlacesHolder holder = new EnlacesHolder(view);

        // The adapter is the click listener of every row, so one outside listener set through
        // setOnClickListener covers all rows.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final EnlacesHolder enlacesHolder, final int i){
        Enlaces enlace = enlaces.get(i);
        enlacesHolder.nombre.setText(enlace.getNombre());

        // This must agree with the check in EnlacesHolder, because link is looked up only when
        // visualizacion is 1.
        if(Utilidades.visualizacion==1){
            enlacesHolder.link.setText(enlace.getLink());
        }

        // getImagen already returns a String, and a null image throws NullPointerException here.
        String imagenUrl = enlace.getImagen().toString();
        Picasso.with(context)
                .load(imagenUrl)
                .into(enlacesHolder.imagen);
    }

    @Override
    public int getItemCount() {
        return enlaces.size();
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onClick(v);
        }
    }


    public static class EnlacesHolder extends RecyclerView.ViewHolder {
        private static final String TAG = "";


        ImageView imagen;
        TextView nombre;
        TextView link;
        LinearLayout layout1;

        public EnlacesHolder(@NonNull View itemView) {
            super(itemView);
            imagen = itemView.findViewById(R.id.imagenHolder);
            nombre = itemView.findViewById(R.id.nombreHolder);

            if(Utilidades.visualizacion==1){
                link = itemView.findViewById(R.id.urlHolder);
            }

            layout1 = itemView.findViewById(R.id.recicler1);
        }

    }


}
