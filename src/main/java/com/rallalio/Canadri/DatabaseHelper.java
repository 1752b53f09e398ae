/*
 * Wraps the app's SQLite file, which ships prebuilt in assets. createDataBase copies it into the
 * app's database path; openDataBase then opens it through SQLiteOpenHelper into myDataBase, which
 * every query method shares. The copy must run before the first open, because onCreate builds no
 * tables. A query made before openDataBase finds myDataBase null.
 */
package com.rallalio.Canadri;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's question database: a prebuilt copy in assets, copied to the app's database path once.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "canadri.db";
    private final Context myContext;
    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        // If the copied file reports version 0, SQLiteOpenHelper calls the empty onCreate and
        // stamps version 1, so the copied tables stay as they are.
        super(context, DB_NAME, null, 1);
        myContext = context;
    }

    /** Copies the prebuilt database from assets unless it is there already. */
    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // An existing file is kept even when the asset differs, so saved scores and stars outlive
        // restarts.
        if (dbFile.exists()) {
            return;
        }
        // Creates the databases folder, which may not exist before the first open.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = myContext.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void openDataBase() {
        // Writable, because updateScore and addStarredCard write through this same handle.
        myDataBase = getWritableDatabase();
    }

    public List<CategoriesDB> getAllCategories() {
        List<CategoriesDB> categories = new ArrayList<CategoriesDB>();
        // The column order fixes the indexes read below: name 0, number 1, total 2, percent 3.
        try (Cursor c = myDataBase.rawQuery("SELECT category_name, category_number, total, score_percent FROM categories ORDER BY _id", null)) {
            while (c.moveToNext()) {
                categories.add(new CategoriesDB(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3)));
            }
        }
        return categories;
    }

    public int getCategoriesDBCount() {
        return (int) DatabaseUtils.queryNumEntries(myDataBase, "categories");
    }

    /** The questions of one set, in the set's order. */
    public List<FlashCardsDB> getFlashCards(String categoryNumber) {
        return readFlashCards("category_number = ?", categoryNumber);
    }

    public FlashCardsDB getFlashCard(int id) {
        // get(0) throws IndexOutOfBoundsException when no card has this id.
        return readFlashCards("_id = ?", String.valueOf(id)).get(0);
    }

    private List<FlashCardsDB> readFlashCards(String where, String value) {
        List<FlashCardsDB> cards = new ArrayList<FlashCardsDB>();
        // where is joined into the SQL text, so callers pass a fixed clause with one ? that value
        // is bound to.
        try (Cursor c = myDataBase.rawQuery("SELECT _id, question, choice_a, choice_b, choice_c, choice_d, answer FROM flashcards WHERE "
                + where + " ORDER BY _id", new String[]{value})) {
            while (c.moveToNext()) {
                // The choices keep column order a to d, which DMVActivity lays onto its four
                // buttons in turn.
                String[] choices = {c.getString(2), c.getString(3), c.getString(4), c.getString(5)};
                cards.add(new FlashCardsDB(c.getInt(0), c.getString(1), choices, c.getString(6)));
            }
        }
        return cards;
    }

    /** Saves a set's last TEST result. */
    public void updateScore(String categoryNumber, int total, int percent) {
        ContentValues values = new ContentValues();
        values.put("total", total);
        values.put("score_percent", percent);
        // Updates every row with this number; when nothing matches, nothing changes.
        myDataBase.update("categories", values, "category_number = ?", new String[]{categoryNumber});
    }

    /** A question starred twice keeps one row. */
    public void addStarredCard(StarredCardsDB card) {
        ContentValues values = new ContentValues();
        values.put("flashcards_table_id", card.get_flashcards_table_id());
        // CONFLICT_IGNORE skips an insert that breaks a table constraint instead of failing;
        // AppTest expects one starred row after two taps on the same card.
        myDataBase.insertWithOnConflict("starred", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public List<StarredCardsDB> getAllStarredCards() {
        List<StarredCardsDB> starred = new ArrayList<StarredCardsDB>();
        try (Cursor c = myDataBase.rawQuery("SELECT _id, flashcards_table_id FROM starred ORDER BY _id", null)) {
            while (c.moveToNext()) {
                starred.add(new StarredCardsDB(c.getInt(0), c.getInt(1)));
            }
        }
        return starred;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
