/*
 * Loads every cell of one save slot from the isometric field table and turns each row into a
 * TipBaseBean for the game. The constructor opens a readable database and getAllData closes it
 * after a single query, so each instance serves one load.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.game.bean.AbstractBean;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 箱庭情報テーブルロードクラス
 * <p>
 * {@link AbstractTableLoad}を継承した箱庭情報テーブルのロード処理を行います。<br>
 * ロードしたレコードからBeanの生成を行います。
 *
 */
class LoadIsometricField extends AbstractTableLoad{

	private SQLiteDatabase dataBase;
	
	/**
	 * Save slot number used to filter rows; it is passed straight into the query.
	 */
	private Integer save;
	
	private SimpleDateFormat format;
	
	/**
	 * コンストラクタ
	 * <p>
	 * DBヘルパーを使い、DBの参照、更新オブジェクトを生成
	 *
	 * @param context コンテキスト
	 * @param save セーブナンバー
	 */
	@SuppressLint("SimpleDateFormat")
	LoadIsometricField(Context context, Integer save){
		this.save = save;
		//DBヘルパオブジェクトを生成
		HakoniwaDBHelper hakoniwaDBHelper = new HakoniwaDBHelper(context);
		//DBを読み込み
		dataBase = hakoniwaDBHelper.getReadableDatabase();
		// Same twelve-digit year, month, day, hour and minute pattern that SaveIsometricField
		// writes, so stored built times read back as dates.
		format = new SimpleDateFormat("yyyyMMddHHmm");
	}
	
	/**
	 * 全データ参照
	 * <p>
	 * 公開メソッド<br>
	 * DBのisometricFieldテーブルから全データを取得してBeanに詰めて、
	 * リストにして返却します。
	 * @return beanList Beanリスト
	 */
	List<TipBaseBean> getAllData(){
		List<TipBaseBean> beanList = new ArrayList<TipBaseBean>();
		//isometricFieldテーブルを読み込み
		IsometricFieldTableDAO tableDAO = new IsometricFieldTableDAO(dataBase);
		// Rows come back ordered by X, and the bean list keeps that order.
		List<IsometricFieldTableEntity> entityList = tableDAO.selectAll(save);
		//EntityをBeanに渡してリストに格納
		for(IsometricFieldTableEntity entity : entityList){
			TipBaseBean tipBaseBean = (TipBaseBean) entity2Bean(new TipBaseBean(), entity);
			beanList.add(tipBaseBean);
		}
		//DBを閉じる
		dataBase.close();
		return beanList;
	}
	
	/**
	 * EntityからBeanに移送
	 * <p>
	 * {@link AbstractTableLoad}で宣言した抽象メソッド<br>
	 * EntityからBeanに移送します。
	 */
	@Override
	protected AbstractBean entity2Bean(AbstractBean bean, AbstractEntity entity) {
		TipBaseBean tipBaseBean = (TipBaseBean)bean;
		IsometricFieldTableEntity ent = (IsometricFieldTableEntity)entity;
		tipBaseBean.setX(ent.getX());
		tipBaseBean.setY(ent.getY());
		tipBaseBean.setBaseId(ent.getBaseId());
		tipBaseBean.setBuildingId(ent.getBuildingId());
		tipBaseBean.setOccupyObjX(ent.getOccupyObjX());
		tipBaseBean.setOccupyObjY(ent.getOccupyObjY());
		tipBaseBean.setStatus(ent.getStatus());
		try {
			// On a parse failure the error is only logged, and the bean keeps whatever built time
			// a new TipBaseBean has; the other fields are already set.
			tipBaseBean.setBuiltTime(format.parse(ent.getBuiltTime()));
		} catch (ParseException e) {
			DBG.log("LoadIsometricField: 日付けフォーマットに失敗");
		}
		
		return tipBaseBean;
	}

}
