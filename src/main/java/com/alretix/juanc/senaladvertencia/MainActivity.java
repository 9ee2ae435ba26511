/*
 * Launcher activity: it inflates activity_main and places a LinkFragment, made with two empty
 * arguments, in the contenedor view. The fragment only attaches to an activity that implements its
 * listener interface.
 */
package com.alretix.juanc.senaladvertencia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alretix.juanc.senaladvertencia.linkapps.LinkFragment;

/**
 * The launcher activity: it hosts the links screen.
 */
public class MainActivity extends AppCompatActivity implements LinkFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start. After recreation the fragment manager restores the fragment it
        // already holds, so adding one here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contenedor, LinkFragment.newInstance("", ""))
                    .commit();
        }
    }

    @Override
    public void onLinkFragmentInteraction(String enlace) {

    }
}
