package com.dorvevio.hakoniwa.server.dao;

/**
 * 基本建築物データエンティティクラス
 * 
 * 
 */
class TipBuildingTableEntity extends AbstractEntity {

	// 建築物ID
	private int buildingId;

	// ファイル名
	private String fileName;

	// 表示名前
	private String dispName;

	// サイズ幅
	private int occupationX;

	// サイズ高さ
	private int occupationY;

	// 浮遊オフセット幅
	private int floatX;

	// 浮遊オフセット高さ
	private int floatY;

	// 制約地形
	private int limitationEarth;

	// 制約深さ
	private int limitationWater;

	//カテゴリー
	private int category;
	
	// オブジェクトタイプ
	private int objType;

	// 日時
	private String date;

	/**
	 * @return 建築物ID
	 */
	public int getBuildingId() {
		// All fields keep their Java default, 0 or null, until the DAO fills them from a row.
		return buildingId;
	}

	/**
	 * @param buildingId セットする buildingId
	 */
	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	/**
	 * @return ファイル名
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName セットする fileName
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return 表示名前
	 */
	public String getDispName() {
		return dispName;
	}

	/**
	 * @param dispName セットする表示名前
	 */
	public void setDispName(String dispName) {
		this.dispName = dispName;
	}

	/**
	 * @return サイズ幅
	 */
	public int getOccupationX() {
		return occupationX;
	}

	/**
	 * @param occupationX セットするサイズ幅
	 */
	public void setOccupationX(int occupationX) {
		this.occupationX = occupationX;
	}

	/**
	 * @return サイズ高さ
	 */
	public int getOccupationY() {
		// The setter for occupationY sits further down, after the floatY pair.
		return occupationY;
	}
	
	/**
	 * @return 浮遊オフセット幅
	 */
	public int getFloatX() {
		return floatX;
	}
	
	/**
	 * @param floatX セットする 浮遊オフセット幅
	 */
	public void setFloatX(int floatX) {
		this.floatX = floatX;
	}
	
	/**
	 * @return 浮遊オフセット高さ
	 */
	public int getFloatY() {
		return floatY;
	}

	/**
	 * @param floatY セットする 浮遊オフセット高さ
	 */
	public void setFloatY(int floatY) {
		this.floatY = floatY;
	}

	/**
	 * @param occupationY セットするサイズ高さ
	 */
	public void setOccupationY(int occupationY) {
		this.occupationY = occupationY;
	}

	/**
	 * @return 制約地形
	 */
	public int getLimitationEarth() {
		return limitationEarth;
	}

	/**
	 * @param limitationEarth セットする 制約地形
	 */
	public void setLimitationEarth(int limitationEarth) {
		this.limitationEarth = limitationEarth;
	}

	/**
	 * @return 制約深さ
	 */
	public int getLimitationWater() {
		// This holds the LimitationWater value as read. This class checks no range for it or for
		// any other field.
		return limitationWater;
	}

	/**
	 * @param limitationWater セットする 制約深さ
	 */
	public void setLimitationWater(int limitationWater) {
		this.limitationWater = limitationWater;
	}

	
	/**
	 * @return 建築カテゴリー
	 */
	public int getCategory() {
		return category;
	}

	/**
	 * @param category セットする 建築カテゴリー
	 */
	public void setCategory(int category) {
		// Category is stored as read from the Category column, with no mapping.
		this.category = category;
	}

	/**
	 * @return オブジェクトタイプ
	 */
	public int getObjType() {
		return objType;
	}

	/**
	 * @param objType セットする オブジェクトタイプ
	 */
	public void setObjType(int objType) {
		this.objType = objType;
	}
	
	/**
	 * @return 日時
	 */
	public String getDate() {
		// The date is kept as the raw text of the Date column, and nothing here parses or
		// validates it.
		return date;
	}

	/**
	 * @param date セットする 日時
	 */
	public void setDate(String date) {
		this.date = date;
	}

}
