/*
 * Reads the TipBuildingTable SQLite table into TipBuildingTableEntity objects, returning either
 * every row in ascending BuildingId order or the single row with a given BuildingId. Both read
 * paths copy the same eleven columns by name into the entity, reading the size, offset,
 * limitation, category and type columns as integers and the file name, display name and date as
 * strings. The SQLiteDatabase handle given to the constructor is the only state and is shared by
 * every call; each query opens its own cursor and closes it before returning.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 建築物データアクセスクラス
 * 
 */
class TipBuildingTableDAO implements IDao {

	/**
	 * Used in both the select-all query text and the selectById query.
	 */
	private String TABLE_NAME = "TipBuildingTable";
	/**
	 * Each column is located by name through getColumnIndex, so these strings must match the table
	 * schema exactly.
	 */
	private final String COLUMN_BUILDING_ID = "BuildingId";
	private final String COLUMN_FILENAME = "FileName";
	private final String COLUMN_DISPNAME = "DispName";
	private final String COLUMN_OCCUPATION_X = "OccupationX";
	private final String COLUMN_OCCUPATION_Y = "OccupationY";
	private final String COLUMN_FLOAT_X = "FloatX";
	private final String COLUMN_FLOAT_Y = "FloatY";
	private final String COLUMN_LIMITATION_EARTH = "LimitationEarth";
	private final String COLUMN_LIMITATION_WATER = "LimitationWater";
	private final String COLUMN_CATEGORY = "Category";
	private final String COLUMN_OBJ_TYPE = "ObjType";
	private final String COLUMN_DATE = "Date";
	// データベース
	private SQLiteDatabase dataBase;

	/**
	 * データベースを設定します。
	 * 
	 * @param dataBase
	 *            データベース
	 */
	public TipBuildingTableDAO(final SQLiteDatabase dataBase) {
		// Queries run directly on this handle; the DAO never opens or closes it.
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
	public List<TipBuildingTableEntity> selectAll() {
		// 戻り値
		List<TipBuildingTableEntity> resultList = new ArrayList<TipBuildingTableEntity>();
		// レコードセット
		Cursor cursor = dataBase.rawQuery("select * from " + TABLE_NAME
				+ " order by " + COLUMN_BUILDING_ID + " asc", null);
		// With zero rows there is no first row, and getCount is 0, so the loop below does nothing
		// and an empty list is returned.
		cursor.moveToFirst();

		// レコードを順次処理
		for (int i = 0; i < cursor.getCount(); i++) {
			// A new entity per row, so the list holds independent objects rather than one reused
			// instance.
			TipBuildingTableEntity data = new TipBuildingTableEntity();
			// 各データを取得
			data.setBuildingId(cursor.getInt(cursor
					.getColumnIndex(COLUMN_BUILDING_ID)));
			data.setFileName(cursor.getString(cursor
					.getColumnIndex(COLUMN_FILENAME)));
			data.setDispName(cursor.getString(cursor
					.getColumnIndex(COLUMN_DISPNAME)));
			// The occupation, float, limitation, category and object-type columns are all read
			// with getInt, so they are expected to hold integer values.
			data.setOccupationX(cursor.getInt(cursor
					.getColumnIndex(COLUMN_OCCUPATION_X)));
			data.setOccupationY(cursor.getInt(cursor
					.getColumnIndex(COLUMN_OCCUPATION_Y)));
			data.setFloatX(cursor.getInt(cursor
					.getColumnIndex(COLUMN_FLOAT_X)));
			data.setFloatY(cursor.getInt(cursor
					.getColumnIndex(COLUMN_FLOAT_Y)));
			data.setLimitationEarth(cursor.getInt(cursor
					.getColumnIndex(COLUMN_LIMITATION_EARTH)));
			data.setLimitationWater(cursor.getInt(cursor
					.getColumnIndex(COLUMN_LIMITATION_WATER)));
			data.setCategory(cursor.getInt(cursor
					.getColumnIndex(COLUMN_CATEGORY)));
			data.setObjType(cursor.getInt(cursor
					.getColumnIndex(COLUMN_OBJ_TYPE)));
			// The date is kept as the stored string, with no parsing.
			data.setDate(cursor.getString(cursor
					.getColumnIndex(COLUMN_DATE)));
			// 戻り値にデータを追加
			resultList.add(data);
			// Advancing here, after the row is read, keeps the count-driven loop in step with the
			// cursor; three rows are read at positions 0, 1 and 2.
			cursor.moveToNext();
		}
		// Closed once all rows have been copied into entities.
		cursor.close();
		// 戻り値を返却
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
		// Remains null if no row has the requested id, and that null is returned.
		TipBuildingTableEntity entity = null;
		// Idで検索する
		Cursor cursor = dataBase.query(TABLE_NAME, new String[] { "*" },
				COLUMN_BUILDING_ID + "=" + pk, null, null, null, null);
		// For pk 12 the selection is "BuildingId=12"; a count of 0 means no matching row, and with
		// several matches only the first is read.
		if (cursor.getCount() == 0) {
			// 見つからない場合
			cursor.close();
		} else {
			// 見つかった場合
			cursor.moveToFirst();
			// データをセット
			entity = new TipBuildingTableEntity();
			// Same column-to-setter mapping as selectAll, so a column added there must be added
			// here too.
			entity.setBuildingId(cursor.getInt(cursor
					.getColumnIndex(COLUMN_BUILDING_ID)));
			entity.setFileName(cursor.getString(cursor
					.getColumnIndex(COLUMN_FILENAME)));
			entity.setDispName(cursor.getString(cursor
					.getColumnIndex(COLUMN_DISPNAME)));
			entity.setOccupationX(cursor.getInt(cursor
					.getColumnIndex(COLUMN_OCCUPATION_X)));
			entity.setOccupationY(cursor.getInt(cursor
					.getColumnIndex(COLUMN_OCCUPATION_Y)));
			entity.setFloatX(cursor.getInt(cursor
					.getColumnIndex(COLUMN_FLOAT_X)));
			entity.setFloatY(cursor.getInt(cursor
					.getColumnIndex(COLUMN_FLOAT_Y)));
			entity.setLimitationEarth(cursor.getInt(cursor
					.getColumnIndex(COLUMN_LIMITATION_EARTH)));
			entity.setLimitationWater(cursor.getInt(cursor
					.getColumnIndex(COLUMN_LIMITATION_WATER)));
			entity.setCategory(cursor.getInt(cursor
					.getColumnIndex(COLUMN_CATEGORY)));
			entity.setObjType(cursor.getInt(cursor
					.getColumnIndex(COLUMN_OBJ_TYPE)));
			entity.setDate(cursor.getString(cursor
					.getColumnIndex(COLUMN_DATE)));
			cursor.close();
		}

		// Typed as AbstractEntity, so callers cast to TipBuildingTableEntity before using its
		// getters.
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
