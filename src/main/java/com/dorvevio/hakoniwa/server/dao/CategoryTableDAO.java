/*
 * Reads every row of the category table into entities sorted by category number, using the
 * database handle given to the constructor; the other interface operations return null or 0
 * without touching the database.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * カテゴリーテーブルデータアクセスオブジェクト
 */
class CategoryTableDAO implements IDao {

	/**
	 * DB対象テーブル
	 */
	private final String TABLE_NAME = "CategoryTable";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_CATEGORY = "Category";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_NAME = "Name";
	
	/**
	 * Opened and closed by the caller; this class closes only its cursor, never the database.
	 */
	private SQLiteDatabase dataBase;
	
	public CategoryTableDAO(SQLiteDatabase dataBase){
		this.dataBase = dataBase;
	}
	
	public List<CategoryTableEntity> selectAll() {
		List<CategoryTableEntity> resultList = new ArrayList<CategoryTableEntity>();
		//SQL発行
		String sql = "select * from "+TABLE_NAME+" order by "+COLUMN_CATEGORY+" asc";
		Cursor cursor = dataBase.rawQuery(sql, null);
		// With no rows the count is 0, so the loop body never reads from the cursor.
		cursor.moveToFirst();
		//結果格納
		for(int i = 0; i < cursor.getCount(); i++){
			CategoryTableEntity entity = new CategoryTableEntity();
			entity.setCategory(cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY)));
			entity.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
			resultList.add(entity);
			cursor.moveToNext();
		}
		cursor.close();
		return resultList;
	}

	@Override
	public AbstractEntity selectById(int id) {
		return null;
	}
	@Override
	public int update(AbstractEntity entity) {
		return 0;
	}
	@Override
	public void insert() {
	}
	@Override
	public int delete() {
		return 0;
	}
}
