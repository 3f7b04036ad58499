/*
 * Accumulates the typing result of one game. Each submitted word is compared with its target, and
 * whole words and letters are counted as correct or wrong; the totals then give a word count at
 * five letters per word and a words-per-minute figure.
 */
package com.pelmevio.fasttype.business;

public class Score {
	
	private static final int MOYENNE_MOTS = 5, MINUTE = 60;

	private int motsValide, motsInvalide, lettresValide, lettresInvalide, tempsJeu, mode;
	
	/**
	 * Mode stays 0 here, so setMode must be called before the score is sorted by mode.
	 */
	public Score(int tempsJeu) {
		motsValide = motsInvalide = lettresValide = lettresInvalide = 0;
		this.tempsJeu = tempsJeu;
	}
	
	public Score(int motsValide, int motsInvalide, int lettresValide, int lettresInvalide, int tempsJeu, int mode) {
		this.motsValide = motsValide;
		this.motsInvalide = motsInvalide;
		this.lettresValide = lettresValide;
		this.lettresInvalide = lettresInvalide;
		this.tempsJeu = tempsJeu;
		this.mode = mode;
	}
	
	/**
	 * An exact match adds the word's stored value to the correct letters. Otherwise, letters that
	 * match by position count as correct and the rest of the typed length as wrong: "chat" typed
	 * as "chien" gives 2 correct and 3 wrong.
	 */
	public void ajouteScoreMot(Mot m, String saisie) {
		String mot = m.getNom();
		
		// Si les mots sont totalements équivalent
		if(mot.equals(saisie)) {
			motsValide++; 
			lettresValide += m.getValeur();
		}
		// Sinon, on cherche les lettres qui correspondent caractères par caractères
		else {
			int nbCorrecte = calculNbLettreCorrectes(mot, saisie);
			motsInvalide++; 
			lettresValide += nbCorrecte; 
			lettresInvalide += (saisie.length() - nbCorrecte);
		}
	}
	
	/**
	 * Compares position by position over the shorter length only, so extra or missing letters
	 * never count as correct.
	 */
	public int calculNbLettreCorrectes(String mot, String saisie)
	{
		int lgMin, nbCorrecte = 0; 
		
		if(saisie.length() < mot.length())
			lgMin = saisie.length();
		else
			lgMin = mot.length();
		
		for(int i = 0; i < lgMin; i++)
			if(mot.charAt(i) == saisie.charAt(i))
				nbCorrecte++;
		
		return nbCorrecte;
	}
	
	public int calculeMotsParMinute()
	{
		// MINUTE / tempsJeu is integer division, so a game time of 30 gives a factor of 2 and 60
		// gives 1.
		return tempsJeu != 0 ? ((calculeTotalWords()) * (MINUTE / tempsJeu)) : 0;
	}
	
	public int calculeTotalWords()
	{
		// Les lettres invalides ne comptent que pour un quart
		return (lettresValide + (lettresInvalide / 4)) / MOYENNE_MOTS;
	}
	
	public int getMotsTotal() { return motsValide + motsInvalide; }

	public int getMotsValide() { return motsValide; }

	public int getMotsInvalide() { return motsInvalide; }

	public int getLettresValide() { return lettresValide; }

	public int getLettresInvalide() { return lettresInvalide; }

	public int getLettresTotal() { return lettresInvalide + lettresValide; }

	public int getTempsJeu() { return tempsJeu; }

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
