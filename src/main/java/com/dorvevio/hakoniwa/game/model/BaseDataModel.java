/*
 * Holds one shared list of BaseDataBean records and finds a record by its base ID. The list is
 * swapped in whole through setList. Lookups then scan whichever list was set last.
 */
package com.dorvevio.hakoniwa.game.model;

import com.dorvevio.hakoniwa.game.bean.BaseDataBean;

import java.util.ArrayList;
import java.util.List;

public class BaseDataModel {
	/**
	 * Created lazily on the first getInstance call; there is no reset method, so the same instance
	 * lives for the whole process.
	 */
	private static BaseDataModel instance = null;

//////////////////////////////////////////////////////////////
// フィールド
//////////////////////////////////////////////////////////////

	private List<BaseDataBean> baseDataBeanList = new ArrayList<BaseDataBean>();

//////////////////////////////////////////////////////////////
// メソッド
//////////////////////////////////////////////////////////////

	/** インスタンス取得 */
	public static BaseDataModel getInstance() {
		if (instance == null) {
			instance = new BaseDataModel();
		}
		return instance;
	}

	/** コンストラクタ */
	private BaseDataModel() {}

	/** リスト設定 */
	public void setList(List<BaseDataBean> baseDataBeanList) {
		// Keeps the caller's list object itself, so later changes the caller makes to that list
		// show up in lookups here.
		this.baseDataBeanList = baseDataBeanList;
	}

	/** baseIdに一致するオブジェクトがあれば返す */
	public BaseDataBean findByKey(int baseId) {
		BaseDataBean baseDataBean = null;

		// Linear scan that stops at the first bean whose ID matches, so with duplicate IDs the
		// earlier entry wins; if nothing matches, the null set above is returned.
		for (BaseDataBean bean : this.baseDataBeanList) {
			if (bean.getBaseId() == baseId) {
				baseDataBean = bean;
				break;
			}
		}
		return baseDataBean;
	}

	/** リスト取得 */
	public List<BaseDataBean> getList() {
		// Returns the internal list itself, not a copy.
		return baseDataBeanList;
	}


}
