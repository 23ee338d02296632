package com.zalnetix.shop.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One keyword of the points shop's search history, kept with ORMLite (see DatabaseHelper). Rows
 * are numbered in the order they were saved, so the first row is the oldest.
 */
@DatabaseTable(tableName = "search")
public class Search {

	/**
	 * generatedId lets the database number rows on insert; a new Search keeps a null id until it
	 * is created.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String searchKeyWord;

	/** For ORMLite, which builds rows read back from the table. */
	Search() {
	}

	public Search(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public String getSearchKeyWord() {
		return searchKeyWord;
	}
}
