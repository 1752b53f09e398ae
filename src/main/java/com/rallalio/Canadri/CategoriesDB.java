/*
 * Holds one row of the categories table as DatabaseHelper.getAllCategories reads it; _total is the
 * count of right answers from the last TEST, not the size of the set, since DMVActivity.next saves
 * correct into it.
 */
package com.rallalio.Canadri;

/**
 * One question set: its name, its number and its last TEST score.
 */
public class CategoriesDB {

	//private variables
	String _category_name;
	String _category_number;
	int _total;
	int _score_percent;

	// constructor
	public CategoriesDB(String name, String number, int total, int percent){
		this._category_name = name;
		this._category_number = number;
		this._total = total;
		this._score_percent = percent;
	}

	public String getCategoryName() { return this._category_name; }
	public String getCategoryNumber() { return this._category_number; }
	public int getTotal() { return this._total; }
	public int getScorePercent() { return this._score_percent; }

}
