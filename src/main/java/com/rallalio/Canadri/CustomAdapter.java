/*
 * Builds list rows from parallel arrays indexed by position. names backs the ArrayAdapter itself,
 * so numbers, total and percent need at least as many entries or getView throws. Each
 * simple_list_item_2 row is reused and both of its text views are overwritten.
 */
package com.rallalio.Canadri;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A row for each question set: its number and name, then its last score as total and percent.
 */
public class CustomAdapter extends ArrayAdapter<String> {
    private final String[] numbers;
    private final int[] total;
    private final int[] percent;

    public CustomAdapter(Context context, String[] names, String[] numbers, int[] total, int[] percent) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, names);
        this.numbers = numbers;
        this.total = total;
        this.percent = percent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or recycles the row and puts the bare name in text1; the next
        // line replaces it, so number 2 with Government gives "2. Government".
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(numbers[position] + ". " + getItem(position));
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                "Last score: " + total[position] + " (" + percent[position] + "%)");
        return row;
    }
}
