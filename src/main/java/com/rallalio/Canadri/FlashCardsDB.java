/*
 * Holds one flashcards row as DatabaseHelper.readFlashCards builds it; getChoices returns the
 * stored array itself, so a change made through it is seen by every later reader of this card.
 */
package com.rallalio.Canadri;

/**
 * One question of a set: its row id, its four choices and the right one.
 */
public class FlashCardsDB {

	//private variables
	int _id;
	String _question;
	String[] _choices;
	String _answer;

	// constructor
	public FlashCardsDB(int id, String question, String[] choices, String answer){
		this._id = id;
		this._question = question;
		this._choices = choices;
		this._answer = answer;
	}

	public int getID() { return this._id; }
	public String getQuestion() { return this._question; }
	public String[] getChoices() { return this._choices; }
	public String getAnswer() { return this._answer; }

}
