/*
 * Keeps the buildings placed on the field in a list sorted ascending by draw priority, using
 * TipBuildingComparator. Only add re-sorts the list. Changing priorities through increment or
 * decrement leaves the order as it was until the next add. Buildings can be read by list index or
 * by grid coordinates, and deleteModel drops the singleton so the next getInstance starts empty.
 */
package com.dorvevio.hakoniwa.game.model;

import com.dorvevio.hakoniwa.game.bean.TipBuildingBean;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 等角投影法で表現される仮想フィールドの建築物情報を管理するモデルです.
 *
 */
public class IsometricFieldBuildingModel {
	private static IsometricFieldBuildingModel instance = null;

	/**
	 * A LinkedList, so get by index walks the list; reading every element by index costs quadratic
	 * time overall.
	 */
	private List<TipBuildingBean> tipBuildingList;
	private TipBuildingComparator comparator;

//////////////////////////////////////////////////////////////
// メソッド
//////////////////////////////////////////////////////////////

	/** インスタンス取得 */
	public static IsometricFieldBuildingModel getInstance() {
		if (instance == null) {
			instance = new IsometricFieldBuildingModel();
		}
		return instance;
	}

	/** コンストラクタ */
	private IsometricFieldBuildingModel() {
		// The comparator is created once and reused for every sort in add.
		tipBuildingList = new LinkedList<TipBuildingBean>();
		comparator = new TipBuildingComparator();
	}

	/** モデル削除 */
	static public void deleteModel() {
		instance = null;
	}

	/** サイズを取得します */
	public int getSize() {
		return tipBuildingList.size();
	}

	/** リストより建築物を取得します */
	public synchronized TipBuildingBean getTipBuilding(int location) {
		// An index outside 0 to getSize()-1 throws IndexOutOfBoundsException, following the List
		// contract.
		return tipBuildingList.get(location);
	}

	/** 座標から建築物を取得します。無い場合はnullを返します */
	public synchronized TipBuildingBean getTipBuilding(int positionX, int positionY) {
		TipBuildingBean bean = null;
		// Searches in priority order and returns the first match, so if two buildings share a
		// cell, the one with the lower draw priority is returned.
		for (TipBuildingBean tip : tipBuildingList) {
			if (tip.getX() == positionX && tip.getY() == positionY) {
				bean = tip;
				break;
			}
		}
		return bean;
	}

	/** 建築物を追加します */
	public synchronized void add(TipBuildingBean obj) {
		tipBuildingList.add(obj);
		// Collections.sort is stable, so a new building with the same priority as existing ones
		// ends up after them. For example, adding a priority-2 bean to [1, 2, 3] gives [1, 2,
		// 2(new), 3].
		Collections.sort(tipBuildingList, comparator);
	}

	/** 渡された建築物の優先度をインクリメントします. */
	public synchronized void incrementPriority(List<TipBuildingBean> tips) {
		// Changes the beans that are passed in, whether or not they are in this model's list, and
		// does not re-sort the list.
		for (int i = 0; i < tips.size(); i++) {
			TipBuildingBean obj = tips.get(i);
			obj.setDrawPriority(obj.getDrawPriority() + 1);
		}
	}

	/** 渡された建築物の優先度をデクリメントします */
	public synchronized void decrementPriority(List<TipBuildingBean> tips) {
		for (int i = 0; i < tips.size(); i++) {
			TipBuildingBean obj = tips.get(i);
			obj.setDrawPriority(obj.getDrawPriority() - 1);
		}
	}

	/** 指定した建築物を削除します */
	public synchronized void delete(TipBuildingBean obj) {
		// Removes only the first element that is equal to obj; if it is absent, the list is left
		// unchanged.
		tipBuildingList.remove(obj);
	}


}
