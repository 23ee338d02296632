/*
 * OrmLiteSqliteOpenHelper for the shop.db file, which holds one table of Search rows. onCreate
 * builds the table and onUpgrade drops and rebuilds it. getSearchDataDao creates a DAO on first
 * use, and close discards it.
 */
package com.zalnetix.shop.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalnetix.shop.bean.Search;

import java.sql.SQLException;

/**
 * The app's local database (ORMLite on SQLite): the points shop's search history.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "shop.db";
	/**
	 * Raising this number runs onUpgrade, which drops the search table, so every stored keyword is
	 * lost.
	 */
	private static final int DATABASE_VERSION = 1;

	private RuntimeExceptionDao<Search, Integer> searchDao;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Search.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// true makes the drop ignore errors, so a missing table does not stop the rebuild.
			TableUtils.dropTable(connectionSource, Search.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}

	/** The search history rows. */
	public RuntimeExceptionDao<Search, Integer> getSearchDataDao() {
		if (searchDao == null) {
			// The RuntimeExceptionDao turns SQLExceptions into unchecked exceptions, so callers
			// need no try blocks.
			searchDao = getRuntimeExceptionDao(Search.class);
		}
		return searchDao;
	}

	@Override
	public void close() {
		super.close();
		// Cleared so a DAO tied to the closed connection is not reused; the next call creates a
		// new one.
		searchDao = null;
	}
}
