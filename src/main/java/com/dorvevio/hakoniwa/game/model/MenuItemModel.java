/*
 * Keeps one menu item list for each of the four categories (base, creature, building and plant),
 * chosen by the CommonConst category IDs. add puts an item into the list for its category, and
 * getList returns that same list. deleteModel drops the singleton, so the next getInstance starts
 * with four empty lists.
 */
package com.dorvevio.hakoniwa.game.model;

import com.dorvevio.hakoniwa.game.bean.MenuItemBean;
import com.dorvevio.hakoniwa.game.util.CommonConst;

import java.util.ArrayList;
import java.util.List;

public class MenuItemModel {
	private static MenuItemModel instance = null;

//////////////////////////////////////////////////////////////
// フィールド
//////////////////////////////////////////////////////////////

	private List<MenuItemBean> baseMenuItemList;
	/**
	 * Each category has its own list, so the same bean can be added under more than one category.
	 */
	private List<MenuItemBean> creatureMenuItemBeanList;
	private List<MenuItemBean> buildingMenuItemBeanList;
	private List<MenuItemBean> plantMenuItemBeanList;

//////////////////////////////////////////////////////////////
// メソッド
//////////////////////////////////////////////////////////////

	/** インスタンス取得 */
	public static MenuItemModel getInstance() {
		if (instance == null) {
			instance = new MenuItemModel();
		}
		return instance;
	}

	/** コンストラクタ */
	private MenuItemModel() {
		// All four lists are created here, so getList never returns null for a known category.
		baseMenuItemList = new ArrayList<MenuItemBean>();
		creatureMenuItemBeanList = new ArrayList<MenuItemBean>();
		buildingMenuItemBeanList = new ArrayList<MenuItemBean>();
		plantMenuItemBeanList = new ArrayList<MenuItemBean>();
	}

	/** モデル削除 */
	static public void deleteModel() {
		// Only the static reference is cleared; lists already handed out keep their contents.
		instance = null;
	}

	/** リスト追加 */
	public void add(final int category, final MenuItemBean menuItemBean) {
		// A category ID that is not one of the four constants is ignored without an error, so the
		// item is dropped.
		switch (category) {
		case CommonConst.CATEGORY_BASE:
			baseMenuItemList.add(menuItemBean);
			break;

		case CommonConst.CATEGORY_CREATURE:
			creatureMenuItemBeanList.add(menuItemBean);
			break;

		case CommonConst.CATEGORY_BUILDING:
			buildingMenuItemBeanList.add(menuItemBean);
			break;

		case CommonConst.CATEGORY_PLANT:
			plantMenuItemBeanList.add(menuItemBean);
			break;

		default:
			break;
		}
	}

	/** リスト取得 */
	public List<MenuItemBean> getList(final int category) {
		// Stays null for an unknown category ID, so callers that pass an unchecked value must
		// handle a null return.
		List<MenuItemBean> list = null;
		switch (category) {
		case CommonConst.CATEGORY_BASE:
			list = baseMenuItemList;
			break;

		case CommonConst.CATEGORY_CREATURE:
			list = creatureMenuItemBeanList;
			break;

		case CommonConst.CATEGORY_BUILDING:
			list = buildingMenuItemBeanList;
			break;

		case CommonConst.CATEGORY_PLANT:
			list = plantMenuItemBeanList;
			break;

		default:
			break;
		}
		// The live internal list is returned, so adding to it directly has the same effect as
		// calling add.
		return list;
	}


}
