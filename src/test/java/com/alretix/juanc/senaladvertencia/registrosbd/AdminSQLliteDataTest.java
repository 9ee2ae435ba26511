/*
 * Robolectric tests of AdminSQLliteData against the app's database, connected before and closed
 * after each test. They cover saving, counting, editing, deleting, trimming to the newest 210
 * rows, and the queries by count, favourite flag and date. imagenes reduces a cursor to its sorted
 * image names, so row order does not affect the checks.
 */
package com.alretix.juanc.senaladvertencia.registrosbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.alretix.juanc.senaladvertencia.Utilidades;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminSQLliteDataTest {

    AdminSQLliteData admin;

    @Before
    public void conectar() {
        admin = new AdminSQLliteData(RuntimeEnvironment.getApplication());
        admin.conectarBD();
    }

    @After
    public void cerrar() {
        admin.closeBD();
    }

    List<String> imagenes(Cursor cursor) {
        List<String> imagenes = admin.mostrarResultadosFavoritos(null, cursor);
        Collections.sort(imagenes);
        return imagenes;
    }

    @Test
    public void guardaCuentaEditaYBorra() {
        // Each insert returns an id one above the last, as the next check shows. Duplicate image
        // names are accepted.
        long id = admin.guardarDatosBD("a.png", "1", "uno");
        assertEquals(id + 1, admin.guardarDatosBD("b.png", "0", "dos"));
        admin.guardarDatosBD("b.png", "0", "tres");
        assertEquals(3, admin.cantidadResultadosBD());

        // Editing returns the number of rows changed: 1 for an existing id, 0 for an id that is
        // absent.
        assertEquals(1, admin.editarRegistrosBD((int) id, "c.png", "0", "uno"));
        assertEquals(0, admin.editarRegistrosBD((int) id + 10, "d.png", "0", "nada"));
        assertEquals(Arrays.asList("b.png", "b.png", "c.png"), imagenes(admin.consultaBDTotal(1)));

        // Deleting by image name removes every row with that name, here both b.png rows.
        assertEquals(2, admin.eliminarRegistroBD("b.png"));
        assertEquals(1, admin.cantidadResultadosBD());
        admin.eliminarTODOSregistrosBD();
        assertEquals(0, admin.cantidadResultadosBD());
    }

    @Test
    public void guardaSoloLos210MasNuevos() {
        // Five rows more than CANTIDADMAXIMA_bd. Trimming then leaves exactly 210.
        for (int i = 0; i < AdminSQLliteData.CANTIDADMAXIMA_bd + 5; i++) {
            admin.guardarDatosBD((i % 2) + ".png", "0", "");
        }
        admin.eliminarRegistrosantiguos();
        assertEquals(210, admin.cantidadResultadosBD());
    }

    @Test
    public void consultas() {
        admin.guardarDatosBD("a.png", "1", "uno");
        Cursor primero = admin.consultaBDCantidad(1, 1);
        primero.moveToFirst();
        // The date stamp that the insert stored, read back through KEY_FECHA.
        String fecha = primero.getString(primero.getColumnIndex(AdminSQLliteData.KEY_FECHA));
        // A full stamp finds its one row. An unmatched date gives an empty string, not null.
        assertEquals("a.png", admin.mostrarResultadosStringUnico(null, admin.consultaBDFechaUnica(fecha)));
        assertEquals("", admin.mostrarResultadosStringUnico(null, admin.consultaBDFechaUnica("1999-01-01")));

        admin.guardarDatosBD("b.png", "0", "dos");
        admin.guardarDatosBD("c.png", "1", "tres");
        // With three rows, (2, 2) yields two rows while (3, 2) yields null rather than an empty
        // cursor, so callers must check for null.
        assertEquals(2, admin.consultaBDCantidad(2, 2).getCount());
        assertNull(admin.consultaBDCantidad(3, 2));
        // Favourites are the rows saved with "1", here a.png and c.png.
        assertEquals(Arrays.asList("a.png", "c.png"), imagenes(admin.consultaBDsoloFavoritos(1)));

        // The first 10 characters of the stamp are its yyyy-MM-dd day.
        String hoy = Utilidades.getDateTime().substring(0, 10);
        assertEquals(3, admin.consultaBDFecha(1, hoy).getCount());
        assertEquals(3, admin.consultaBDFecha(2, hoy).getCount());
        assertEquals(0, admin.consultaBDFecha(1, "1999-01-01").getCount());
        // consultaBDFecha matches on the day alone, while consultaBDFechaUnica needs the full
        // stamp, so the bare day finds nothing.
        assertEquals(0, admin.consultaBDFechaUnica(hoy).getCount());
    }
}
