/*
 * Plain value object for one word row: id, text, value and language id, of which only the id can
 * change after construction.
 */
package com.pelmevio.fasttype.business;

/**
 * A word of the database: valeur is the number of letters it is worth, idLangue its language.
 */
public class Mot {

	private int id, valeur, idLangue;
	private String nom;

	public Mot(int id, String nom, int valeur, int idLangue) {
		this.id = id;
		this.nom = nom;
		this.valeur = valeur;
		this.idLangue = idLangue;
	}

	public int getId() { return id; }

	/**
	 * PasserelleTest expects insertMot to leave the new row id here through this setter.
	 */
	public void setId(int id) { this.id = id; }

	public String getNom() { return nom; }

	public int getValeur() { return valeur; }

	public int getIdLangue() { return idLangue; }
}
