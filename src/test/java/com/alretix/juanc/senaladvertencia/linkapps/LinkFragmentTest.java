/*
 * Robolectric tests of the links screen. Each test starts MainActivity over a JSON database file
 * that abrir writes and names through the firebase.database.file property. Tests swap the
 * fragment's numAleatorio1 for a scripted Random to fix which links are picked. They then refill
 * the list and idle the main looper before checking the RecyclerView, the navigation bar, started
 * intents, the shared Utilidades state and how often the Random is read.
 */
package com.alretix.juanc.senaladvertencia.linkapps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alretix.juanc.senaladvertencia.MainActivity;
import com.alretix.juanc.senaladvertencia.R;
import com.alretix.juanc.senaladvertencia.Utilidades;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class LinkFragmentTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    ActivityController<MainActivity> controller;
    LinkFragment fragment;
    RecyclerView rv;

    /** A Random whose nextInt gives these values in turn. */
    static Random sucesion(final int... valores) {
        return new Random() {
            int i;

            @Override
            public int nextInt(int bound) {
                // The index wraps, so the values repeat, and bound is ignored. For example,
                // sucesion(0, 1, 2) gives 0, 1, 2, 0, 1, and so on, while sucesion(2) answers 2 to
                // every call.
                return valores[i++ % valores.length];
            }
        };
    }

    /** Starts the app on a database of n links, and fills the list again with this selection. */
    void abrir(int n, Random seleccion) throws Exception {
        StringBuilder json = new StringBuilder("{\"enlaces\":{");
        for (int i = 0; i < n; i++) {
            json.append(i == 0 ? "" : ",").append(String.format("\"e%02d\":{\"nombre\":\"App %d\","
                    + "\"link\":\"http://localhost/app%d\",\"imagen\":\"http://localhost/app%d.png\"}", i, i, i, i));
        }
        // A fresh file in the rule's folder. newFile fails if the name already exists, so abrir
        // may run only once per test.
        File file = carpeta.newFile("bd.json");
        Files.write(file.toPath(), json.append("}}").toString().getBytes(StandardCharsets.UTF_8));
        // Set before setup so that the first read at start-up finds this file.
        System.setProperty("firebase.database.file", file.getPath());
        // visualizacion is static and survives from test to test, so it is reset to the grid here.
        Utilidades.visualizacion = 2;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        fragment = (LinkFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.contenedor);
        rv = fragment.getView().findViewById(R.id.reciclerListaApps);
        // Only this refill uses the scripted picks. With null, the fragment keeps its own Random
        // and the start-up result.
        if (seleccion != null) {
            fragment.numAleatorio1 = seleccion;
            fragment.llenarRecicler();
            shadowOf(getMainLooper()).idle();
        }
    }

    void pulsar(int tab) {
        BottomNavigationView navigation = fragment.getView().findViewById(R.id.navigation);
        navigation.setSelectedItemId(tab);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The first laid-out row. The field is null when that row's layout lacks the id.
     */
    TextView fila(int id) {
        return rv.getChildAt(0).findViewById(id);
    }

    @Test
    public void abreConNavegacionYCuadricula() throws Exception {
        abrir(3, null);
        BottomNavigationView navigation = fragment.getView().findViewById(R.id.navigation);
        assertEquals(R.id.navigation_enlacegrid, navigation.getMenu().getItem(0).getItemId());
        assertEquals(R.id.navigation_enlacelist, navigation.getMenu().getItem(1).getItemId());
        // Two columns, because abrir left visualizacion at 2.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    @Test
    public void muestraUnaSeleccionDeHasta25Enlaces() throws Exception {
        // The expectation assumes one nextInt per link in key order, so link i sees i % 7, and the
        // links seeing 2, 3 or 5 are kept. That gives 3 picks per 7 links, 30 in all, cut at 25:
        // App 2, 3, 5, 9, 10, 12, and so on, ending at App 58.
        abrir(70, sucesion(0, 1, 2, 3, 4, 5, 6));
        List<String> esperados = new ArrayList<>();
        for (int i = 0; i < 70 && esperados.size() < 25; i++) {
            if (i % 7 == 2 || i % 7 == 3 || i % 7 == 5) {
                esperados.add("App " + i);
            }
        }
        List<String> nombres = new ArrayList<>();
        for (Enlaces enlace : fragment.adapter.enlaces) {
            nombres.add(enlace.getNombre());
        }
        assertEquals(esperados, nombres);
        assertEquals("App 2", fila(R.id.nombreHolder).getText().toString());
    }

    @Test
    public void cambiaEntreListaYCuadricula() throws Exception {
        // Every link sees 2, a kept value, so all three links are shown in key order.
        abrir(3, sucesion(2));
        pulsar(R.id.navigation_enlacelist);
        assertEquals(1, Utilidades.visualizacion);
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        // Rows in list mode show the URL, and the first row is App 0.
        assertEquals("http://localhost/app0", fila(R.id.urlHolder).getText().toString());

        pulsar(R.id.navigation_enlacegrid);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Grid rows lack urlHolder but still show the name.
        assertNull(fila(R.id.urlHolder));
        assertEquals("App 0", fila(R.id.nombreHolder).getText().toString());
    }

    @Test
    public void tocarUnaFilaAbreSuEnlace() throws Exception {
        abrir(3, sucesion(2));
        // Row 1 is App 1, since all three links were kept. Tapping it should start a VIEW intent
        // on its link.
        rv.getChildAt(1).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/app1", intent.getDataString());
    }

    @Test
    public void soloElUltimoListenerLeeYNingunoTrasCerrar() throws Exception {
        abrir(7, null);
        final int[] lecturas = {0};
        fragment.numAleatorio1 = new Random() {
            @Override
            public int nextInt(int bound) {
                lecturas[0]++;
                return 2;
            }
        };
        BottomNavigationView navigation = fragment.getView().findViewById(R.id.navigation);
        // Each tab switch refills the list before the looper runs. Reads count draws per delivered
        // snapshot, so 7 reads for 7 links, not 14, shows only the last refill's listener was
        // served.
        navigation.setSelectedItemId(R.id.navigation_enlacelist);
        navigation.setSelectedItemId(R.id.navigation_enlacegrid);
        shadowOf(getMainLooper()).idle();
        assertEquals(7, lecturas[0]);

        fragment.llenarRecicler();
        // commitNow removes the fragment before idle runs the refill's posted delivery. A listener
        // still registered would push the count past 7.
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        assertEquals(7, lecturas[0]);
    }

    @Test
    public void alSalirQuedaComoUltimoFragment() throws Exception {
        abrir(1, null);
        // Zeroed first, so the assertion shows that tearing down the fragment itself writes
        // fragmentListaapps.
        Utilidades.fragmentUltimo = 0;
        controller.pause().stop().destroy();
        assertEquals(Utilidades.fragmentListaapps, Utilidades.fragmentUltimo);
    }

    @Test
    public void unaActividadSinElListenerNoLoAloja() {
        // A plain FragmentActivity lacks OnFragmentInteractionListener, so attaching the fragment
        // throws. commitNow makes it throw inside assertThrows.
        final FragmentActivity otra = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertThrows(RuntimeException.class, () -> otra.getSupportFragmentManager().beginTransaction()
                .add(new LinkFragment(), "enlaces").commitNow());
    }
}
