/*
 * Reads every row of the background tile table through TipBaseTableDAO and copies each into a
 * BaseDataBean. The constructor opens a readable database and getAllData closes it, so an instance
 * supports one getAllData call.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvevio.hakoniwa.game.bean.AbstractBean;
import com.dorvevio.hakoniwa.game.bean.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景テーブルロードクラス
 * <p>
 * {@link AbstractTableLoad}を継承した背景テーブルのロード処理を行います。<br>
 * ロードしたレコードからBeanの生成を行います。
 *
 */
class LoadTipBaseTable extends AbstractTableLoad{

	/**
	 * Opened in the constructor and closed at the end of getAllData.
	 */
	private SQLiteDatabase dataBase;
	
	/**
	 * コンストラクタ
	 * <p>
	 * DBヘルパーを使い、DBの参照、更新オブジェクトを生成
	 * @param context コンテキスト
	 */
	LoadTipBaseTable(Context context){
		//DBヘルパオブジェクトを生成
		HakoniwaDBHelper hakoniwaDBHelper = new HakoniwaDBHelper(context);
		//DBを読み込み
		dataBase = hakoniwaDBHelper.getReadableDatabase();
	}
	
	/**
	 * 全データ参照
	 * <p>
	 * 公開メソッド<br>
	 * DBのTipBaseTableテーブルから全データを取得してBeanに詰めて、
	 * リストにして返却します。
	 * @return beanList Beanリスト
	 */
	List<BaseDataBean> getAllData(){
		List<BaseDataBean> beanList = new ArrayList<BaseDataBean>();
		//TipBaseTableテーブルを読み込み
		TipBaseTableDAO tableDAO = new TipBaseTableDAO(dataBase);
		// Bean order follows the order in which the DAO returns rows.
		List<TipBaseTableEntity> entityList = tableDAO.selectAll();
		//EntityをBeanに渡してリストに格納
		for(TipBaseTableEntity entity : entityList){
			// A fresh bean is made for each row and filled by entity2Bean; the cast is needed
			// because the override returns the base bean type.
			BaseDataBean baseDataBean = (BaseDataBean) entity2Bean(new BaseDataBean(), entity);
			beanList.add(baseDataBean);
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
		BaseDataBean baseDataBean = (BaseDataBean)bean;
		TipBaseTableEntity tipBaseTableEntity = (TipBaseTableEntity)entity;
		// Five fields are copied one to one with no conversion.
		baseDataBean.setBaseId(tipBaseTableEntity.getBaseId());
		baseDataBean.setFileName(tipBaseTableEntity.getFileName());
		baseDataBean.setDispName(tipBaseTableEntity.getDispName());
		baseDataBean.setAttribute(tipBaseTableEntity.getAttribute());
		baseDataBean.setDate(tipBaseTableEntity.getDate());
		return baseDataBean;
	}
}
