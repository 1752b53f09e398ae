/*
 * Holds one starred-question row: its own id and the id of the flashcard row it points to.
 * Constructors cover a full row or a flashcard id alone, and plain getters and setters expose both
 * fields.
 */
package com.rallalio.Canadri;

public class StarredCardsDB {
	
	//private variables
	int _id;
	int _flashcards_table_id;

	// Empty constructor
	public StarredCardsDB(){

	}
	// constructor
	public StarredCardsDB(int id, int flashcardsTableId){
		this._id = id;
		this._flashcards_table_id = flashcardsTableId;
	}
	
	// constructor
	public StarredCardsDB(int flashcardsTableId){

		// _id is not set here and keeps the int default of 0.
		this._flashcards_table_id = flashcardsTableId;
	}

	// getting ID
	public int getID(){
		return this._id;
	}

	// setting id
	public void setID(int id){
		this._id = id;
	}

	// getting _flashcards_table_id
	public int get_flashcards_table_id() { return this._flashcards_table_id; }
	public void set_flashcards_table_id(int flashcardsTableId) { this._flashcards_table_id = flashcardsTableId; }

}
