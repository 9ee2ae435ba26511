/*
 * Keeps a SQLite table of saved signs, each with an image, a favourite flag, a description and a
 * fecha timestamp. conectarBD must be called before any other data method, because it is the only
 * place that sets bd; closeBD closes it. The query methods return cursors sorted by the text of
 * fecha, and the mostrar methods read image values out of those cursors. eliminarRegistrosantiguos
 * trims the table to CANTIDADMAXIMA_bd rows.
 */
package com.alretix.juanc.senaladvertencia.registrosbd;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alretix.juanc.senaladvertencia.Utilidades;

import java.util.ArrayList;
import java.util.List;

public class AdminSQLliteData extends SQLiteOpenHelper {


    //------------------ sql lite---------
    private static final String LOG = "DatabaseHelper";
    /**
     * Raising this number runs onUpgrade, which drops the table and every row saved in it.
     */
    private static final int DATABASE_VERSION = 1;      //version inicial de la BD
    private static final String DATABASE_NAME = "senalesAdvertencia";

    // Table Names
    public static final String TABLE_TODO = "tsenalesFavoritas";

    // Common column names
    private static final String KEY_ID = "id";
    private static final String KEY_STATUS = "status";
    private static final String KEY_CREATED_AT = "created_at";

    // Columnas de la tabla
    public static final String KEY_IMAGEN = "imagenes";
    /**
     * This spelling is the column name in databases already created, so changing it breaks queries
     * against those databases.
     */
    public static final String KEY_FAVORITOS = "favotitos";
    public static final String KEY_DESCRIPCION = "descripcion";
    public static final String KEY_FECHA= "fecha";


    // Table Create Statements
    private static final String CREATE_TABLE_TODO = "CREATE TABLE "
            + TABLE_TODO + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_IMAGEN + " TEXT,"
            + KEY_FAVORITOS + " TEXT,"
            + KEY_DESCRIPCION + " TEXT,"
            + KEY_FECHA + " TEXT "
            + ")";

    public static final int CANTIDADMAXIMA_bd=210;// cantida de registros almacenados en le BD antes de que empience a borrar los antiguos

    Context contexto;
    AdminSQLliteData admin;
    SQLiteDatabase bd;

    public AdminSQLliteData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.contexto = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_TABLE_TODO);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // The upgrade keeps no data: the table is dropped and then recreated empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_TODO);
        // create new tables
        onCreate(sqLiteDatabase);
    }

    //////////////////////////Metodos para crear BD   /////////////////////////////////////

    public void conectarBD() {
        // This opens the database through a second helper instance, and all later data methods use
        // the bd it returns.
        admin = new AdminSQLliteData(contexto);
        bd = admin.getWritableDatabase();
    }

    public long guardarDatosBD(String imagenes, String favoritos,String descripcion) {

        ContentValues registro = new ContentValues();
        registro.put(KEY_IMAGEN, imagenes);
        registro.put(KEY_FAVORITOS, favoritos);
        registro.put(KEY_DESCRIPCION, descripcion);
        registro.put(KEY_FECHA, Utilidades.getDateTime());


        // insert returns the new row id, or -1 if the row could not be written.
        return bd.insert(TABLE_TODO, null, registro);

    }

    public long cantidadResultadosBD(){

        return DatabaseUtils.longForQuery(bd, "SELECT COUNT(*) FROM " + TABLE_TODO, null);
    }

    public void closeBD() {
        bd.close();
    }

    public int eliminarRegistroBD(String imagen) {
        // This removes every row with that image, not just one, and returns how many rows it
        // deleted.
        return bd.delete(TABLE_TODO, KEY_IMAGEN + "=?", new String[]{String.valueOf(imagen)});
    }

    public int eliminarTODOSregistrosBD() {
        // A null where clause deletes every row, and the return value is the number of rows
        // removed.
        return bd.delete(TABLE_TODO, null, null);
    }

    /**
     * Walks rows newest first by fecha and deletes those beyond the first CANTIDADMAXIMA_bd, each
     * by its id so that newer rows with the same image stay. For example, with 215 rows the 5
     * oldest go.
     */
    public void eliminarRegistrosantiguos(){
        Cursor datosant=bd.rawQuery("select * from "+TABLE_TODO+" order by "+KEY_FECHA+" DESC ",null);
        int contador=0;
        if (datosant != null) {
            while (datosant.moveToNext()){
                contador++;
                if(contador>CANTIDADMAXIMA_bd){
                    bd.delete(TABLE_TODO, KEY_ID + "=?", new String[]{datosant.getString(datosant.getColumnIndex(KEY_ID))});
                }

            }
            datosant.close();
        }
    }

    public int editarRegistrosBD(int id, String imagenes,String favoritos, String descripcion ) {

        ContentValues registro = new ContentValues();
        registro.put(KEY_IMAGEN, imagenes);
        registro.put(KEY_FAVORITOS, favoritos);
        registro.put(KEY_DESCRIPCION, descripcion);
        registro.put(KEY_FECHA, Utilidades.getDateTime());

        // The id is written straight into the where clause, and the result is the number of rows
        // updated, which is 0 for an unknown id. fecha is set again, so in fecha order the edited
        // row becomes the newest.
        return bd.update(TABLE_TODO, registro, KEY_ID + "=" + id, null);
    }


    /**
     * complemento 1 returns the oldest rows first and 2 the newest first, and any other value
     * returns null. For example, complemento 2 with CantidadMostrar 10 gives the 10 newest rows.
     */
    public Cursor consultaBDCantidad(int complemento, long CantidadMostrar) {

        Cursor datosbd = null;

        if (complemento == 1) {
            datosbd = bd.rawQuery("select * from " + TABLE_TODO +" order by "+ KEY_FECHA + " ASC"+" LIMIT "+CantidadMostrar, null);

        } else if (complemento == 2) {
            datosbd = bd.rawQuery("select * from " + TABLE_TODO +" order by "+ KEY_FECHA + " DESC"+" LIMIT "+CantidadMostrar, null);

        }

        return datosbd;

    }


    public Cursor consultaBDTotal(int orden) {

        Cursor datosbd = null;

        if (orden == 1) {
            // With no direction given, SQL sorts ascending, so orden 1 lists the oldest rows
            // first. Any value other than 1 or 2 returns null.
            datosbd = bd.rawQuery("select * from " + TABLE_TODO + " order by " + KEY_FECHA, null);

        } else if (orden == 2) {
            datosbd = bd.rawQuery("select * from " + TABLE_TODO + " order by " + KEY_FECHA + " DESC", null);

        }

        return datosbd;

    }

    public Cursor consultaBDsoloFavoritos(int orden) {

        Cursor datosbd = null;

        if (orden == 1) {
            // LIKE '1' has no wildcards, so only rows whose favourite value is exactly "1" count
            // as favourites.
            datosbd = bd.rawQuery("select * from " + TABLE_TODO + " where "+KEY_FAVORITOS+" like '1'" + " order by " + KEY_FECHA, null);

        } else if (orden == 2) {
            datosbd = bd.rawQuery("select * from " + TABLE_TODO + " where "+KEY_FAVORITOS+" like '1'" + " order by " + KEY_FECHA + " DESC", null);

        }

        return datosbd;

    }


    public Cursor consultaBDFecha( int orden, String fecha) {

        Cursor datosbd = null;

        if (orden == 1) {
            // fecha is wrapped in % on both sides, so any row whose timestamp contains the given
            // text matches, for example a date with no time part.
            datosbd = bd.rawQuery("select * from " + TABLE_TODO +" where "+KEY_FECHA+" LIKE ?"+" order by "+ KEY_FECHA +" ASC " , new String[]{"%" + fecha + "%"});

        }
        else if (orden == 2) {
            datosbd = bd.rawQuery("select * from " + TABLE_TODO +" where "+KEY_FECHA+" LIKE ?"+" order by "+ KEY_FECHA +" DESC " , new String[]{"%" + fecha + "%"});

        }

        return datosbd;
    }

    public Cursor consultaBDFechaUnica(String fecha) {

        Cursor datosbd = null;

            // No % is added here, so the whole timestamp has to match. Any % or _ inside fecha
            // still acts as a LIKE wildcard.
            datosbd = bd.rawQuery("select * from " + TABLE_TODO +" where "+KEY_FECHA+" LIKE ?"+" order by "+ KEY_FECHA +" DESC " , new String[]{String.valueOf(fecha)});

        return datosbd;
    }





    // PARTE PARA MOSTRAR LOS REGISTROS
    public List<String> mostrarResultadosFavoritos(Activity actividad, Cursor datosbd) {

        // The image values are collected in cursor order. A null cursor gives an empty list, and
        // the cursor is left open.
        List<String> registro = new ArrayList<>();

        if (datosbd != null) {
            while (datosbd.moveToNext()) {
                registro.add( datosbd.getString(datosbd.getColumnIndex(KEY_IMAGEN)));
            }
        }


        return registro;
    }

    //---------------------- fin sql lite----------------------------


    public String mostrarResultadosStringUnico(Context conttext, Cursor datosbd) {

        // Each row overwrites the value, so the result is the image of the last row, or "" when
        // the cursor is null or has no rows.
        String imagen = "";
        if (datosbd != null) {
            while (datosbd.moveToNext()) {
                imagen = datosbd.getString(datosbd.getColumnIndex(KEY_IMAGEN));
            }
        }

        return imagen;
    }





}
