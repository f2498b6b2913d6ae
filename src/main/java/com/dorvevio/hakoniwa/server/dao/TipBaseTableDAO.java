/*
 * Reads the TipBaseTable SQLite table into TipBaseTableEntity objects, either every row sorted by
 * BaseId or the single row with a given BaseId. Both read paths map the same five columns by name
 * onto the entity setters, using the SQLiteDatabase handle passed to the constructor. Each call
 * opens its own cursor and closes it before returning.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本Tipデータアクセスクラス
 * 
 */
class TipBaseTableDAO implements IDao {

	/**
	 * Rows are read by looking up these column names with getColumnIndex, so each string must
	 * match the schema exactly.
	 */
	private final String TABLE_NAME = "TipBaseTable";
	private final String COLUMN_BASE_ID = "BaseId";
	private final String COLUMN_FILENAME = "FileName";
	private final String COLUMN_DISPNAME = "DispName";
	private final String COLUMN_ATTRIBUTE = "Attribute";
	private final String COLUMN_DATE = "Date";
	// データベース
	private SQLiteDatabase dataBase;

	/**
	 * データベースを設定します。
	 * 
	 * @param dataBase
	 *            データベース
	 */
	public TipBaseTableDAO(final SQLiteDatabase dataBase) {
		// The DAO only queries through this handle and never opens or closes it.
		this.dataBase = dataBase;
	}

	/**
	 * 未実装です。
	 */
	public void insert() {
	}

	/**
	 * すべてのデータをArrayListに入れて返します。
	 * 
	 * @return すべてのデータがある配列
	 */
	public List<TipBaseTableEntity> selectAll() {
		// An empty table yields this empty list, never null.
		List<TipBaseTableEntity> resultList = new ArrayList<TipBaseTableEntity>();

		Cursor cursor = dataBase.rawQuery("select * from "
				+ TABLE_NAME + " order by " + COLUMN_BASE_ID + " asc", null);
		// On an empty result moveToFirst has no row to move to, but getCount is 0, so the loop
		// body never runs.
		cursor.moveToFirst();
		// The loop is bounded by the row count, and each pass reads the current row before
		// advancing; with 3 rows it reads positions 0, 1 and 2.
		for (int i = 0; i < cursor.getCount(); i++) {
			TipBaseTableEntity data = new TipBaseTableEntity();
			data.setBaseId(cursor.getInt(cursor
							.getColumnIndex(COLUMN_BASE_ID)));
			data.setFileName(cursor.getString(cursor
					.getColumnIndex(COLUMN_FILENAME)));
			data.setDispName(cursor.getString(cursor
					.getColumnIndex(COLUMN_DISPNAME)));
			data.setAttribute(cursor.getInt(cursor
					.getColumnIndex(COLUMN_ATTRIBUTE)));
			data.setDate(cursor.getString(cursor
					.getColumnIndex(COLUMN_DATE)));

			resultList.add(data);
			cursor.moveToNext();
		}
		// Closed only after every row has been copied, because the entities hold plain values
		// rather than cursor references.
		cursor.close();

		return resultList;
	}

	/**
	 * 該当のデータをpkで探して返します。
	 * 
	 * @param pk
	 *            プライマリーキー
	 * 
	 * @return 該当データ
	 */
	public AbstractEntity selectById(final int pk) {
		// Stays null when no row matches, which is what callers receive in that case.
		TipBaseTableEntity entity = null;
		// Idで検索する
		Cursor cursor = dataBase.query(TABLE_NAME, new String[] { "*" },
				COLUMN_BASE_ID + "=" + pk, null, null, null, null);
		// For pk 7 the selection is "BaseId=7"; a count of 0 means no such row, and if several
		// matched only the first would be read.
		if (cursor.getCount() == 0) {
			// 見つからない場合
			cursor.close();
		} else {
			// 見つかった場合
			cursor.moveToFirst();

			entity = new TipBaseTableEntity();

			entity.setBaseId(cursor.getInt(cursor
					.getColumnIndex(COLUMN_BASE_ID)));
			entity.setFileName(cursor.getString(cursor
					.getColumnIndex(COLUMN_FILENAME)));
			entity.setDispName(cursor.getString(cursor
					.getColumnIndex(COLUMN_DISPNAME)));
			entity.setAttribute(cursor.getInt(cursor
					.getColumnIndex(COLUMN_ATTRIBUTE)));
			entity.setDate(cursor.getString(cursor
					.getColumnIndex(COLUMN_DATE)));

			cursor.close();
		}

		// Declared as AbstractEntity, so callers cast to TipBaseTableEntity to reach the getters.
		return entity;
	}

	/**
	 * 未実装のため常に0を返します。
	 * 
	 * @param entity
	 *            更新データ
	 * 
	 * @return 更新件数
	 */
	public int update(final AbstractEntity entity) {
		return 0;
	}

	/**
	 * 未実装のため常に0を返します。
	 * 
	 * @return 削除件数
	 */
	public int delete() {
		return 0;
	}

}
