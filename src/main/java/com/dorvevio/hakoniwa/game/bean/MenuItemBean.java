/*
 * Carries one menu entry: its ground or building id, file name, display name, menu image and
 * category. HakoniwaFieldView.touch compares the category with the ground category to choose
 * between laying ground and placing a building.
 */
package com.dorvevio.hakoniwa.game.bean;

import android.graphics.Bitmap;

/**
 * メニュー項目のBean
 */
public class MenuItemBean extends AbstractBean {

	/**
	 * 地形または建物のID
	 */
	private int id;

	/**
	 * ファイル名
	 */
	private String fileName;

	/**
	 * 表示名
	 */
	private String dispName;

	/**
	 * メニュー用のイメージ
	 */
	private Bitmap bitmap;

	/**
	 * カテゴリ (0:地形, 1:生き物, 2:建物, 3:植物)
	 */
	private int category;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDispName() {
		return dispName;
	}

	public void setDispName(String dispName) {
		this.dispName = dispName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

}
