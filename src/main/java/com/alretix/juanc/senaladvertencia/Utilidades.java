package com.alretix.juanc.senaladvertencia;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * State shared by the screens, and the date text that the saved signals are stamped with.
 */
public class Utilidades {

    // 1 shows the links as a list; any other value as a two-column grid.
    public static int visualizacion = 2;

    // The last fragment shown, as one of the fragment codes below.
    public static int fragmentUltimo;
    public static final int fragmentListaapps = 1;

    /**
     * The current date and time as text that sorts in time order, e.g. 2026-12-17 23:26:31.
     */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
