/*
 * SQLite helper that builds a language table and a word table when the database is first created,
 * then fills them. Each language gets its own row, and its words are read line by line from a raw
 * resource, both inside one transaction per language. The row id returned for each language
 * becomes the foreign key of its words. Opening and upgrading do nothing, so a version change
 * leaves the existing tables as they are.
 */
package com.pelmevio.fasttype.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelmevio.fasttype.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BaseDeDonnees extends SQLiteOpenHelper {

	public static final String TABLE_HIGHSCORE = "HighScore", TABLE_LANGUE = "Langues", TABLE_MOTS = "Mots";
	public static final String COL_IDLANGUE = "idLangue", COL_LANGUE = "langue", COL_ABVLANGUE = "abvLangue";
	public static final String COL_IDMOT = "idMot", COL_IDSCORE = "idLangue", COL_NOMMOT = "mot", COL_VALMOT = "valMot";
	
	/**
	 * The three arrays are parallel by index, so entry i of each describes the same language; they
	 * must keep the same order and length, and the loop is bounded by this one.
	 */
	public static final String[] LANGUES_ABV = { "en","fr", "es", "de", "it", "pt" };
	public static final String[] LANGUES = { "English", "French", "Spanish", "German", "Italian", "Portuguese" };
	public static final int[] LANGUES_FICHIERS = { R.raw.en, R.raw.fr, R.raw.es, R.raw.de, R.raw.it, R.raw.pt };

	private static final String CREATE_TABLE_LANGUES = "CREATE TABLE " + TABLE_LANGUE + " (" + COL_IDLANGUE + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_LANGUE + " TEXT NOT NULL, " + COL_ABVLANGUE + " TEXT NOT NULL);";
	private static final String CREATE_TABLE_MOTS = "CREATE TABLE " + TABLE_MOTS + " (" + COL_IDMOT + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_NOMMOT + " TEXT NOT NULL, " + COL_VALMOT + " INTEGER NOT NULL, " + COL_IDLANGUE + " INTEGER, FOREIGN KEY (" + COL_IDLANGUE + ") REFERENCES " + TABLE_LANGUE + "(" + COL_IDLANGUE +"));";
	/**
	 * Kept so that onCreate can open the raw word files.
	 */
	private Context context;
	
	public BaseDeDonnees(Context context, String nom, SQLiteDatabase.CursorFactory cursor, int version){
		super(context, nom, cursor, version);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_LANGUES);
		db.execSQL(CREATE_TABLE_MOTS);
				
		for(int i=0; i < LANGUES_ABV.length; i++) {
			// With one transaction per language, a language row and all its words are committed
			// together instead of one commit per word insert.
			db.beginTransaction();

			try {
				ContentValues ligne = new ContentValues();
				ligne.put(COL_LANGUE, LANGUES[i]);
				ligne.put(COL_ABVLANGUE, LANGUES_ABV[i]);

				int id = (int) db.insert(TABLE_LANGUE, null, ligne);

				// A read error is caught inside this call, so the transaction is still marked
				// successful and keeps the words inserted before the error.
				insertWordsFromResource(db, LANGUES_FICHIERS[i], id);

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
	/**
	 * Each line becomes one word whose value is its length in characters. The word and the numbers
	 * are passed as bound arguments rather than pasted into the SQL.
	 */
	public void insertWordsFromResource(SQLiteDatabase db, int idFichier, int indexLangue){
		InputStream inputStream = context.getResources().openRawResource(idFichier);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		String line;

		try {
			// Un mot par ligne
			while((line = reader.readLine()) != null)
				db.execSQL("INSERT INTO " + TABLE_MOTS + " (" + COL_NOMMOT + ", " + COL_VALMOT + ", " + COL_IDLANGUE + ") VALUES(?, ?, ?);",
						new Object[] { line, line.length(), indexLangue });

			inputStream.close();
		} catch (IOException e) {
			Log.e("DATABASE", e.getMessage());
		}
			
	}
}
