/*
 * Reads and writes QR records in the local qr table. It defines the column names and create
 * statement, opens a writable database through DbHelper, and offers insert, update, delete and
 * query methods. Updates, single deletes and searches match rows by their code column, not by _id.
 * The database handle is static, so a DbManager must be constructed before the static eliminarQR
 * or borrarQR is called, and each new instance replaces the handle all others use.
 */
package com.peltetra.goproqrcontrol.ui.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbManager {

    public static final String TABLE_NAME = "qr";
    public static final String CN_ID = "_id";
    public static final String CN_NAME_QR = "nameQR";
    public static final String CN_CODE_QR = "codeQR";
    public static final String CN_DESCRIPTION_QR = "descriptionQR";
    public static final String CN_TYPE_QR = "typeQR";
    /**
     * Every column except the autoincrement _id is text not null, so a null string value is
     * rejected by the database.
     */
    public static final String CREATE_TABLE =  "create table " + TABLE_NAME + " (" +
                                            CN_ID + " integer primary key autoincrement," +
                                            CN_NAME_QR+ " text not null," +
                                            CN_CODE_QR + " text not null," +
                                            CN_DESCRIPTION_QR + " text not null," +
                                            CN_TYPE_QR + " text not null);";

    private static SQLiteDatabase db;

    public DbManager(Context context) {
        DbHelper dbHelper = new DbHelper(context);
        // Getting the writable database runs DbHelper.onCreate on first use, so the table exists
        // before any method here runs.
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Leaves out _id, so SQLite assigns it on insert and an update does not change it.
     */
    private ContentValues generarValores(String nameQR, String codeQR, String descriptionQR, String typeQR) {
        ContentValues valores = new ContentValues();
        valores.put(CN_NAME_QR, nameQR);
        valores.put(CN_CODE_QR, codeQR);
        valores.put(CN_DESCRIPTION_QR, descriptionQR);
        valores.put(CN_TYPE_QR, typeQR);
        return valores;
    }

    /**
     *
     *  Inserta nuevos QR en la DB local.
     */

    public void insertarQR(String nameQR, String codeQR, String descriptionQR, String typeQR) {
        db.insert(TABLE_NAME, null, generarValores(nameQR, codeQR, descriptionQR, typeQR));
    }

    /**
     *
     *  Elimina un QR de la DB local.
     */

    public static void eliminarQR(String codeQR) {
        // Removes every row with this code, since the column is not unique; the ? placeholder
        // binds the value instead of splicing it into SQL.
        db.delete(TABLE_NAME, CN_CODE_QR + "=?", new String[] { codeQR });
    }

    /**
     *
     *  Modifica los datos de un QR de la DB local.
     */

    public void modificarQR(String nameQR, String codeQR, String descriptionQR, String typeQR) {
        // codeQR is both the match key and the new value, so the code itself never changes here:
        // rows with code X get a new name, description and type, and X is written back.
        db.update(TABLE_NAME, generarValores(nameQR, codeQR, descriptionQR, typeQR), CN_CODE_QR + "=?",
                new String[] { codeQR });
    }

    /**
     *
     * Carga un listado de todos los valores que
     * existen en la DB local.
     */

    public Cursor cargarCursorQR() {
        String[] columnas = {
                CN_ID,
                CN_NAME_QR,
                CN_CODE_QR,
                CN_DESCRIPTION_QR,
                CN_TYPE_QR
        };
        // With no selection, grouping or order it returns every row; the caller owns the Cursor
        // and must close it.
        return db.query(TABLE_NAME, columnas, null, null, null, null, null);
    }

    /**
     *
     * Búsqueda de un QR por su código en formato
     * String.
     */

    public Cursor buscarQR(String codeQR) {
        String[] columnas = {
                CN_ID,
                CN_NAME_QR,
                CN_CODE_QR,
                CN_DESCRIPTION_QR,
                CN_TYPE_QR
        };
        // May yield zero, one or several rows, because duplicate codes are allowed.
        return db.query(TABLE_NAME, columnas, CN_CODE_QR + "=?", new String[] { codeQR }, null, null, null);
    }

    /**
     *
     * Elimina todos los valores de la tabla QR para su borrado
     * completo.
     */

    public static void borrarQR() {
        // A null where-clause deletes all rows but keeps the table and its autoincrement counter.
        db.delete(TABLE_NAME, null, null);
    }

}
