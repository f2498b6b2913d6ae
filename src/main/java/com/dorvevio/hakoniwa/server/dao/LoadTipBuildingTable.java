/*
 * Reads every row of the building table through TipBuildingTableDAO and turns each into a
 * BuildingDataBean. The database opened for reading in the constructor is closed at the end of
 * getAllData, so each instance serves one load.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvevio.hakoniwa.game.bean.AbstractBean;
import com.dorvevio.hakoniwa.game.bean.BuildingDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 建物テーブルロードクラス
 * <p>
 * {@link AbstractTableLoad}を継承した建物テーブルのロード処理を行います。<br>
 * ロードしたレコードからBeanの生成を行います。
 *
 */
class LoadTipBuildingTable extends AbstractTableLoad{
	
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
	LoadTipBuildingTable(Context context){
		//DBヘルパオブジェクトを生成
		HakoniwaDBHelper hakoniwaDBHelper = new HakoniwaDBHelper(context);
		//DBを読み込み
		dataBase = hakoniwaDBHelper.getReadableDatabase();
	}
	
	/**
	 * 全データ参照
	 * <p>
	 * 公開メソッド<br>
	 * DBの建物テーブルから全データを取得してBeanに詰めて、
	 * リストにして返却します。
	 * @return beanList Beanリスト
	 */
	List<BuildingDataBean> getAllData(){
		List<BuildingDataBean> beanList = new ArrayList<BuildingDataBean>();
		//buildingテーブルを読み込み
		TipBuildingTableDAO tableDAO = new TipBuildingTableDAO(dataBase);
		// Bean order follows the order in which the DAO returns rows.
		List<TipBuildingTableEntity> entityList = tableDAO.selectAll();
		//EntityをBeanに渡してリストに格納
		for(TipBuildingTableEntity entity : entityList){
			// The cast is needed because entity2Bean returns the base bean type; it holds because
			// the bean passed in is a BuildingDataBean.
			BuildingDataBean buildingBean = (BuildingDataBean) entity2Bean(new BuildingDataBean(), entity);
			beanList.add(buildingBean);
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
		BuildingDataBean buildingBean = (BuildingDataBean)bean;
		TipBuildingTableEntity buildingEnt = (TipBuildingTableEntity)entity;
		// Eleven fields are copied one to one with no conversion; a field added to the entity
		// reaches the game only if it is also copied here.
		buildingBean.setBuildingId(buildingEnt.getBuildingId());
		buildingBean.setFileName(buildingEnt.getFileName());
		buildingBean.setDispName(buildingEnt.getDispName());
		buildingBean.setOccupationX(buildingEnt.getOccupationX());
		buildingBean.setOccupationY(buildingEnt.getOccupationY());
		buildingBean.setFloatX(buildingEnt.getFloatX());
		buildingBean.setFloatY(buildingEnt.getFloatY());
		buildingBean.setLimitationEarth(buildingEnt.getLimitationEarth());
		buildingBean.setLimitationWater(buildingEnt.getLimitationWater());
		buildingBean.setCategory(buildingEnt.getCategory());
		buildingBean.setObjType(buildingEnt.getObjType());
		return buildingBean;
	}

}
