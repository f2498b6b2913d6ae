/*
 * Writes a list of field cells back to the isometric field table for one save slot and records
 * when that slot was saved. Each TipBaseBean becomes an entity stamped with the slot number and is
 * updated by save, X and Y. The database is then closed and the slot's last-save time is stored in
 * preferences. The constructor opens a writable database that updateTable closes, so each instance
 * saves once.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.dorvevio.hakoniwa.game.bean.AbstractBean;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 箱庭情報テーブル保存クラス
 * <p>
 * 更新対象のComponentオブジェクトからEntityオブジェクトに詰め直して、
 * DBに対象レコードを更新します。
 *
 */
class SaveIsometricField {
	
	private SQLiteDatabase dataBase;
	
	private Integer save;
	
	private List<TipBaseBean> tipObjectList;
	/**
	 * 建築日付フォーマット
	 */
	private SimpleDateFormat builtTimeFormat;
	
	/**
	 * 保存日付フォーマット
	 */
	private SimpleDateFormat saveDateformat;
	
	/**
	 * コンテキスト
	 */
	private Context context;
	
	/**
	 * コンストラクタ
	 * <p>
	 * DBヘルパーを使い、DBの参照、更新オブジェクトを生成
	 * @param context コンテキスト
	 * @param save セーブナンバー
	 * @param tipObjectList Componentオブジェクトリスト
	 */
	@SuppressLint("SimpleDateFormat")
	SaveIsometricField(Context context, Integer save, List<TipBaseBean> tipObjectList){
		this.context = context;
		this.save = save;
		this.tipObjectList = tipObjectList;
		//DBヘルパオブジェクトを生成
		HakoniwaDBHelper hakoniwaDBHelper = new HakoniwaDBHelper(context);
		//DBを書き込み
		dataBase = hakoniwaDBHelper.getWritableDatabase();
		//日付けフォーマット
		builtTimeFormat = new SimpleDateFormat("yyyyMMddHHmm");
		// Display form of the last-save time; built times use the compact twelve-digit form that
		// LoadIsometricField parses.
		saveDateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	}
	
	/**
	 * 背景、建物DB更新処理(DB保存処理)
	 * <p>
	 * Componentオブジェクトのリストを取り、Entityに詰め直してDBを更新します。
	 */
	@SuppressLint("SimpleDateFormat")
	void updateTable(){
		//componentオブジェクトからEntityに移送してDB更新
		for(TipBaseBean bean : tipObjectList){
			IsometricFieldTableEntity ent = 
					(IsometricFieldTableEntity) bean2Entity(bean, new IsometricFieldTableEntity());
			IsometricFieldTableDAO tableDAO = new IsometricFieldTableDAO(dataBase);
			// Only cells that already have a row are written; a bean whose save, X and Y match no
			// row changes nothing, and the update returns 0.
			tableDAO.update(ent);
		}
		//DBクローズ
		dataBase.close();
		// 「最終保存日時」更新
		SharedPreferences pref = context.getSharedPreferences("HakoniwaPref_" + save.toString(), Context.MODE_PRIVATE);
		// The preferences name carries the save number, so save 0 writes to HakoniwaPref_0;
		// HakoniwaDBHelper clears this key for slots 0 and 1 on upgrade.
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("lastSaveDateTime", saveDateformat.format(new Date()));
		edit.commit();
	}
	
	/**
	 * BeanからEntityに移送
	 * <p>
	 * DBに登録するためにBeanからEntityに変換して格納します。
	 * Entityにはゲーム画面に関係する変数はないので必要なデータのみを
	 * 選んで格納します。
	 * @param bean Bean
	 * @param entity Entity
	 * @return entity Entity
	 */
	AbstractEntity bean2Entity(AbstractBean bean, AbstractEntity entity){
		TipBaseBean beanForTable = (TipBaseBean)bean;
		IsometricFieldTableEntity entTable = (IsometricFieldTableEntity)entity;
		// The slot number comes from this object, not from the bean, so every row written belongs
		// to the slot given to the constructor.
		entTable.setSave(save);
		entTable.setX(beanForTable.getX());
		entTable.setY(beanForTable.getY());
		entTable.setBaseId(beanForTable.getBaseId());
		entTable.setBuildingId(beanForTable.getBuildingId());
		entTable.setStatus(beanForTable.getStatus());
		entTable.setOccupyObjX(beanForTable.getOccupyObjX());
		entTable.setOccupyObjY(beanForTable.getOccupyObjY());
		entTable.setBuiltTime(builtTimeFormat.format(beanForTable.getBuiltTime()));
		return entTable;
	}
}
