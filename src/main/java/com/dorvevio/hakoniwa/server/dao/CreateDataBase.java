/*
 * Opens the database once for writing so the helper runs its create or upgrade scripts with backup
 * enabled, then closes the handle at once.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * DB生成オブジェクト
 * <p>
 * データベースを生成するためのオブジェクト
 *
 */
class CreateDataBase {
	/**
	 * データーベース
	 */
	private SQLiteDatabase dataBase;

	/**
	 * CreateDataBaseオブジェクト生成処理
	 * @param context コンテキスト
	 */
	CreateDataBase(Context context) {
		//DB生成
		HakoniwaDBHelper hakoniwaDBHelper = new HakoniwaDBHelper(context, true);
		dataBase = hakoniwaDBHelper.getWritableDatabase();
		dataBase.close();
	}

}
