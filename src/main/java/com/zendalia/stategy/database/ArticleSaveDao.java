/*
 * A SQLiteOpenHelper singleton over article.db, with one table keyed by article id. saveArticle
 * upserts, getAllArticles reads the rows back in rowid order, and deleteArticle removes a row by
 * id. Only id, name and ctime are stored, so the from value never survives a save.
 */
package com.zendalia.stategy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendalia.stategy.mode.HjSaveArticleInfo;

import java.util.ArrayList;

/**
 * The collected articles, kept in SQLite.
 */
public class ArticleSaveDao extends SQLiteOpenHelper {
	private static ArticleSaveDao instance;
	private final Context context;

	private ArticleSaveDao(Context context) {
		super(context, "article.db", null, 1);
		this.context = context;
	}

	public static synchronized ArticleSaveDao getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The comparison is made against the application context, so every Activity of the app
		// reuses the same instance.
		if (instance == null || instance.context != app) {
			instance = new ArticleSaveDao(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE article (id TEXT PRIMARY KEY, name TEXT, ctime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Saves the article once: saving it again replaces the row. */
	public void saveArticle(HjSaveArticleInfo info) {
		ContentValues values = new ContentValues();
		values.put("id", info.getId());
		values.put("name", info.getArticleName());
		values.put("ctime", info.getCtime());
		// REPLACE deletes the old row and inserts a new one, so re-saving gives the article a new
		// rowid and moves it to the end of getAllArticles.
		getWritableDatabase().insertWithOnConflict("article", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public ArrayList<HjSaveArticleInfo> getAllArticles() {
		ArrayList<HjSaveArticleInfo> list = new ArrayList<HjSaveArticleInfo>();
		// Ordering by rowid gives save order; the column indices below follow the CREATE TABLE
		// order.
		Cursor cursor = getReadableDatabase().query("article", null, null, null, null, null, "rowid");
		while (cursor.moveToNext()) {
			HjSaveArticleInfo info = new HjSaveArticleInfo();
			info.setId(cursor.getString(0));
			info.setArticleName(cursor.getString(1));
			info.setCtime(cursor.getLong(2));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	public void deleteArticle(String id) {
		getWritableDatabase().delete("article", "id = ?", new String[] { id });
	}
}
