/*
 * Prints, rather than asserts, what the links screen shows after start-up: the layout kind with
 * its column count, then the name of each visible row and, where the row has one, its URL.
 */
package com.alretix.juanc.senaladvertencia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, not part of the test run: Robolectric hosts MainActivity, and this prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() {
        MainActivity actividad = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper, such as the database delivery, so the rows are
        // bound before they are read.
        shadowOf(getMainLooper()).idle();
        RecyclerView rv = actividad.findViewById(R.id.reciclerListaApps);
        System.out.println(rv.getLayoutManager() instanceof GridLayoutManager
                ? "Cuadrícula de " + ((GridLayoutManager) rv.getLayoutManager()).getSpanCount() + " columnas:"
                : "Lista:");
        // Only the children currently laid out are visited, not every item in the adapter.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView nombre = rv.getChildAt(i).findViewById(R.id.nombreHolder);
            TextView link = rv.getChildAt(i).findViewById(R.id.urlHolder);
            // Grid rows have no urlHolder, so link is null there and only the name is printed.
            System.out.println("  " + nombre.getText() + (link != null ? "  " + link.getText() : ""));
        }
    }
}
