/*
 * Holds the menu item the user currently has selected as one shared value, set and read through a
 * lazily created singleton.
 */
package com.dorvevio.hakoniwa.game.model;

import com.dorvevio.hakoniwa.game.bean.MenuItemBean;

/**
 * 選択項目モデル
 *
 */
public class SelectObjectModel {
	/**
	 * Has no deleteModel method, so the selection outlives resets of the field models.
	 */
	private static SelectObjectModel instance = null;

//////////////////////////////////////////////////////////////
// フィールド
//////////////////////////////////////////////////////////////

	private MenuItemBean selectedMenuItemBean = null;

//////////////////////////////////////////////////////////////
// メソッド
//////////////////////////////////////////////////////////////

	/** インスタンス取得 */
	public static SelectObjectModel getInstance() {
		if (instance == null) {
			instance = new SelectObjectModel();
		}
		return instance;
	}

	/** コンストラクタ */
	private SelectObjectModel() {}

	/** 選択されたアイテムをセットします */
	public void setSelectedItem(MenuItemBean obj) {
		// Passing null clears the selection.
		this.selectedMenuItemBean = obj;
	}

	/** 選択されたアイテムを取得します */
	public MenuItemBean getSelectedItem() {
		// Returns null until an item has been selected, or after the selection is cleared.
		return this.selectedMenuItemBean;
	}


}
