/*
 * Reads and rewrites the cells of one save slot in the isometric field table, each cell keyed by
 * save number plus X and Y. Rows are read into entities ordered by X. An update overwrites all
 * columns of the rows matching the entity's save, X and Y; rows are never created here, so
 * updating a cell with no row changes nothing and returns 0.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 箱庭情報テーブルデータアクセスオブジェクト
 *
 */
class IsometricFieldTableDAO implements IDao{

	/**
	 * DB対象テーブル
	 */
	private final String TABLE_NAME = "IsometricFieldTable";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_SAVE = "Save";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_X = "X";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_Y = "Y";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_BASE_ID = "BaseId";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_BUILDING_ID = "BuildingId";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_STATUS = "Status";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_OCCUPY_OBJ_X = "OccupyObjX";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_OCCUPY_OBJ_Y = "OccupyObjY";
	/**
	 * DB対象カラム
	 */
	private final String COLUMN_BUILDT_TIME = "BuiltTime";
	
	private SQLiteDatabase dataBase;
	
	public IsometricFieldTableDAO(SQLiteDatabase dataBase){
		this.dataBase = dataBase;
	}
	
	public List<IsometricFieldTableEntity> selectAll(Integer save) {
		List<IsometricFieldTableEntity> resultList = new ArrayList<IsometricFieldTableEntity>();
		//SQL発行
		String sql = "select * from "+TABLE_NAME+" where "+COLUMN_SAVE+" = "+save.toString()+" order by X asc";
		// The save number must not be null, since its text goes into the query; save 2 gives a
		// where clause of Save = 2 ordered by X ascending, and rows with equal X come back in no
		// set order.
		Cursor cursor = dataBase.rawQuery(sql, null);
		// Each pass reads one row and then advances; with no rows the count is 0 and nothing is
		// read.
		cursor.moveToFirst();
		//結果格納
		for(int i = 0; i < cursor.getCount(); i++){
			IsometricFieldTableEntity entity = new IsometricFieldTableEntity();
			entity.setSave(cursor.getInt(cursor.getColumnIndex(COLUMN_SAVE)));
			entity.setX(cursor.getInt(cursor.getColumnIndex(COLUMN_X)));
			entity.setY(cursor.getInt(cursor.getColumnIndex(COLUMN_Y)));
			entity.setBaseId(cursor.getInt(cursor.getColumnIndex(COLUMN_BASE_ID)));
			entity.setBuildingId(cursor.getInt(cursor.getColumnIndex(COLUMN_BUILDING_ID)));
			entity.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS)));
			entity.setOccupyObjX(cursor.getInt(cursor.getColumnIndex(COLUMN_OCCUPY_OBJ_X)));
			entity.setOccupyObjY(cursor.getInt(cursor.getColumnIndex(COLUMN_OCCUPY_OBJ_Y)));
			// Built time stays as stored text here; LoadIsometricField parses it into a date.
			entity.setBuiltTime(cursor.getString(cursor.getColumnIndex(COLUMN_BUILDT_TIME)));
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
		IsometricFieldTableEntity ent= (IsometricFieldTableEntity)entity;
		// Nine values, one for each column written below.
		ContentValues values = new ContentValues(9);
		values.put(COLUMN_SAVE, ent.getSave());
		values.put(COLUMN_X, ent.getX());
		values.put(COLUMN_Y, ent.getY());
		values.put(COLUMN_BASE_ID, ent.getBaseId());
		values.put(COLUMN_BUILDING_ID, ent.getBuildingId());
		values.put(COLUMN_STATUS, ent.getStatus());
		values.put(COLUMN_OCCUPY_OBJ_X, ent.getOccupyObjX());
		values.put(COLUMN_OCCUPY_OBJ_Y, ent.getOccupyObjY());
		values.put(COLUMN_BUILDT_TIME, ent.getBuiltTime());
		// Matches on the key columns only: an entity with save 1, X 3 and Y 4 updates rows where
		// Save = 1 AND X = 3 AND Y = 4, and the number of such rows is returned.
		return dataBase.update(TABLE_NAME, values, COLUMN_SAVE+" = " + ent.getSave()+" AND "+
												    COLUMN_X+" = " + ent.getX()+" AND "+
												    COLUMN_Y+" = " + ent.getY(), null);
	}
	
	@Override
	public void insert() {
	}
	@Override
	public int delete() {
		return 0;
	}
	
}
