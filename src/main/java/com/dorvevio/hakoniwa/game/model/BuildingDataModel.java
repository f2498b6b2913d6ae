/*
 * Holds one shared list of BuildingDataBean records and finds a record by its building ID. The
 * list is replaced as a whole through setList, and every read goes to whichever list was set last.
 */
package com.dorvevio.hakoniwa.game.model;

import com.dorvevio.hakoniwa.game.bean.BuildingDataBean;

import java.util.ArrayList;
import java.util.List;

public class BuildingDataModel {

	/**
	 * Built lazily on first access and never cleared, unlike the field models that offer
	 * deleteModel.
	 */
	private static BuildingDataModel instance = null;

//////////////////////////////////////////////////////////////
// フィールド
//////////////////////////////////////////////////////////////

	private List<BuildingDataBean> buildingDataBeanList = new ArrayList<BuildingDataBean>();

//////////////////////////////////////////////////////////////
// メソッド
//////////////////////////////////////////////////////////////

	/** インスタンス取得 */
	public static BuildingDataModel getInstance() {
		if (instance == null) {
			instance = new BuildingDataModel();
		}
		return instance;
	}

	/** コンストラクタ */
	private BuildingDataModel() {}

	/** リスト設定 */
	public void setList(List<BuildingDataBean> buildingDataBeanList) {
		// Stores the reference rather than a copy, so the caller and this model share the same
		// list object.
		this.buildingDataBeanList = buildingDataBeanList;
	}

	/** buildingIdに一致するオブジェクトがあれば返す */
	public BuildingDataBean findByKey(int buildingId) {
		BuildingDataBean buildingDataBean = null;

		// Scans in list order and returns the first bean whose ID matches; if none matches, the
		// null set above is returned.
		for (BuildingDataBean bean : this.buildingDataBeanList) {
			if (bean.getBuildingId() == buildingId) {
				buildingDataBean = bean;
				break;
			}
		}
		return buildingDataBean;
	}

	/** リスト取得 */
	public List<BuildingDataBean> getList() {
		// Returns the live internal list, so changes made through it affect later findByKey
		// results.
		return buildingDataBeanList;
	}


}
