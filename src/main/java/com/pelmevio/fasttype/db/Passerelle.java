/*
 * Gateway over the word database. It owns the open helper, and after open() it uses the writable
 * database to insert, update and delete words, fetch a random word list, list the language names
 * in sorted order and look up a language id by name. open() must run before any other method,
 * because the database field is set only there; close() ends its use.
 */
package com.pelmevio.fasttype.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelmevio.fasttype.business.Mot;

import java.util.ArrayList;

public class Passerelle {
	
	private static final String NOM_BDD = "FastType.db";
	
	private static final int VERSION_BDD = 1;
	
    /**
     * Caps how many words getListeMot returns. Because it is public and not final, any caller can
     * change it for later queries.
     */
    public static int LIMIT=500;
	
	private BaseDeDonnees base;
	private SQLiteDatabase bdd;

	public Passerelle(Context context){
		base = new BaseDeDonnees(context, NOM_BDD, null, VERSION_BDD);
	}

	public void open(){
		bdd = base.getWritableDatabase();
	}

	public void close(){ bdd.close(); }

	public SQLiteDatabase getBDD(){
		return bdd;
	}

	public long insertMot(Mot m, boolean update) {
		// Création d'un ContentValues (fonctionne comme une HashMap)
		ContentValues ligne = new ContentValues();
		
		ligne.put(BaseDeDonnees.COL_NOMMOT, m.getNom());
		ligne.put(BaseDeDonnees.COL_VALMOT, m.getValeur());
		ligne.put(BaseDeDonnees.COL_IDLANGUE, m.getIdLangue());
		
		// Insert or update it in the database
		long retour;

		// An insert writes the new row id back into the word, and SQLite returns -1 on failure, so
		// the id then becomes -1. An update matches on the word's id and returns the number of
		// rows changed.
		if(!update) {
			retour = bdd.insert(BaseDeDonnees.TABLE_MOTS, null, ligne);
			m.setId((int) retour);
		} else
			retour = bdd.update(BaseDeDonnees.TABLE_MOTS, ligne, BaseDeDonnees.COL_IDMOT + " = " + m.getId(), null);

		return retour;
	}

	public long deleteMot(int idMot) {
		return bdd.delete(BaseDeDonnees.TABLE_MOTS, BaseDeDonnees.COL_IDMOT + " = " + idMot, null);
	}

	public ArrayList<Mot> getListeMot(int idLangue) {
		//On créé la liste de Mot
		ArrayList<Mot> liste = new ArrayList<Mot>();
		
		String[] colonnes = new String[] { BaseDeDonnees.COL_IDMOT, BaseDeDonnees.COL_NOMMOT, BaseDeDonnees.COL_VALMOT, BaseDeDonnees.COL_IDLANGUE };
		
		// Ordering by RANDOM() together with the limit picks up to LIMIT words of the language, in
		// a new random order on each call.
		Cursor c = bdd.query(BaseDeDonnees.TABLE_MOTS, colonnes, BaseDeDonnees.COL_IDLANGUE + " = " + idLangue, null, null, null, "RANDOM()", String.valueOf(LIMIT));
		
		int nb = c.getCount();
		
		if(nb != 0 ){
			//Déplace le curseur au premier élément
			c.moveToFirst();

			for(int i=0; i<nb; i++){
				// Columns are read by position in the order of the array above: id, word, value,
				// language id.
				liste.add(new Mot(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3)));
				c.moveToNext();
			}
		}

		//lance la fermeture
		c.close();
		
		return liste;
	}
	
	public ArrayList<String> getListeLangue() {
		//On créé la liste de langues
		ArrayList<String> liste = new ArrayList<String>();
		
		String[] colonnes = new String[] { BaseDeDonnees.COL_LANGUE };
		
		// Language names come back sorted alphabetically.
		Cursor c = bdd.query(BaseDeDonnees.TABLE_LANGUE, colonnes, null, null, null, null, BaseDeDonnees.COL_LANGUE);
		
		int nb = c.getCount();
		
		if(nb != 0 ){
			//Déplace le curseur au premier élément
			c.moveToFirst();

			for(int i=0; i<nb; i++){
				liste.add(c.getString(0));
				c.moveToNext();
			}
		}

		//lance la fermeture
		c.close();
		
		return liste;
	}

	public int getIndexLangue(String nomLangue) {
		// Falls back to 1 when no language has this name.
		int index = 1;

		String[] colonnes = new String[] { BaseDeDonnees.COL_IDLANGUE };

		Cursor c = bdd.query(BaseDeDonnees.TABLE_LANGUE, colonnes, BaseDeDonnees.COL_LANGUE + " = ?", new String[] { nomLangue }, null, null, null);

		int nb = c.getCount();

		if(nb != 0 ){
			c.moveToFirst();

			index = c.getInt(0);
		}

		//lance la fermeture
		c.close();

		return index;
	}
}
