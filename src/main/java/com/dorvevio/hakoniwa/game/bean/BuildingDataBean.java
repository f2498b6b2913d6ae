package com.dorvevio.hakoniwa.game.bean;

/**
 * 建物情報のBean
 */
public class BuildingDataBean extends AbstractBean {

	/**
	 * 建物のID
	 */
	private int buildingId;

	/**
	 * ファイル名(メニュー表示用)
	 */
	private String fileName;

	/**
	 * 名前(DB用)
	 */
	private String dispName;

	/**
	 * マップ上でオキュペーションX座標 (オブジェクトの位置を決める用)
	 */
	private int occupationX;

	/**
	 * マップ上でオキュペーションY座標 (オブジェクトの位置を決める用)
	 */
	private int occupationY;

	/**
	 * 浮くか浮かないか
	 */
	private int floatX;

	/**
	 * 浮くか浮かないか
	 */
	private int floatY;

	/**
	 * 陸上の設置条件
	 */
	private int limitationEarth;

	/**
	 * 水上の設置条件
	 */
	private int limitationWater;

	/**
	 * 建物のカテゴリ
	 */
	private int category;

	/**
	 * 建物の種類
	 */
	private int objType;

	/**
	 * データ登録日時
	 */
	private String date;

	/**
	 * 建物のIDを取得します。
	 *
	 * @return buildingId
	 */
	public int getBuildingId() {
		return buildingId;
	}

	/**
	 * 建物のIDを設定します。
	 *
	 * @param buildingId 建物のID
	 */
	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	/**
	 * ファイル名(メニュー表示用)を取得します。
	 *
	 * @return fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * ファイル名(メニュー表示用)を設定します。
	 *
	 * @param fileName ファイル名(メニュー表示用)
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 名前(DB用)を取得します。
	 *
	 * @return dispName
	 */
	public String getDispName() {
		return dispName;
	}

	/**
	 * 名前(DB用)を設定します。
	 *
	 * @param dispName 名前(DB用)
	 */
	public void setDispName(String dispName) {
		this.dispName = dispName;
	}

	/**
	 * マップ上でオキュペーションX座標 (オブジェクトの位置を決める用)を取得します。
	 *
	 * @return occupationX
	 */
	public int getOccupationX() {
		return occupationX;
	}

	/**
	 * マップ上でオキュペーションX座標 (オブジェクトの位置を決める用)を設定します。
	 *
	 * @param occupationX マップ上でオキュペーションX座標 (オブジェクトの位置を決める用)
	 */
	public void setOccupationX(int occupationX) {
		// Occupation X and Y are plain ints with no range check. TipBuildingBean carries the same
		// pair of fields.
		this.occupationX = occupationX;
	}

	/**
	 * マップ上でオキュペーションY座標 (オブジェクトの位置を決める用)を取得します。
	 *
	 * @return occupationY
	 */
	public int getOccupationY() {
		return occupationY;
	}

	/**
	 * マップ上でオキュペーションY座標 (オブジェクトの位置を決める用)を設定します。
	 *
	 * @param occupationY マップ上でオキュペーションY座標 (オブジェクトの位置を決める用)
	 */
	public void setOccupationY(int occupationY) {
		this.occupationY = occupationY;
	}

	/**
	 * 浮くか浮かないかを取得します。
	 *
	 * @return floatX
	 */
	public int getFloatX() {
		return floatX;
	}

	/**
	 * 浮くか浮かないかを設定します。
	 *
	 * @param floatX 浮くか浮かないか
	 */
	public void setFloatX(int floatX) {
		// Described as a yes/no flag, but this is an int stored as given. Nothing restricts it to
		// two values.
		this.floatX = floatX;
	}

	/**
	 * 浮くか浮かないかを取得します。
	 *
	 * @return floatY
	 */
	public int getFloatY() {
		return floatY;
	}

	/**
	 * 浮くか浮かないかを設定します。
	 *
	 * @param floatY 浮くか浮かないか
	 */
	public void setFloatY(int floatY) {
		this.floatY = floatY;
	}

	/**
	 * 陸上の設置条件を取得します。
	 *
	 * @return limitationEarth
	 */
	public int getLimitationEarth() {
		return limitationEarth;
	}

	/**
	 * 陸上の設置条件を設定します。
	 *
	 * @param limitationEarth 陸上の設置条件
	 */
	public void setLimitationEarth(int limitationEarth) {
		// Land and water placement conditions are separate ints, each stored without any check.
		this.limitationEarth = limitationEarth;
	}

	/**
	 * 水上の設置条件を取得します。
	 *
	 * @return limitationWater
	 */
	public int getLimitationWater() {
		return limitationWater;
	}

	/**
	 * 水上の設置条件を設定します。
	 *
	 * @param limitationWater 水上の設置条件
	 */
	public void setLimitationWater(int limitationWater) {
		this.limitationWater = limitationWater;
	}

	/**
	 * 建物のカテゴリを取得します。
	 *
	 * @return category
	 */
	public int getCategory() {
		return category;
	}

	/**
	 * 建物のカテゴリを設定します。
	 *
	 * @param category 建物のカテゴリ
	 */
	public void setCategory(int category) {
		this.category = category;
	}

	/**
	 * 建物の種類を取得します。
	 *
	 * @return objType
	 */
	public int getObjType() {
		return objType;
	}

	/**
	 * 建物の種類を設定します。
	 *
	 * @param objType 建物の種類
	 */
	public void setObjType(int objType) {
		this.objType = objType;
	}

	/**
	 * データ登録日時を取得します。
	 *
	 * @return date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * データ登録日時を設定します。
	 *
	 * @param date データ登録日時
	 */
	public void setDate(String date) {
		// Kept as a plain string. No date format is parsed or checked here.
		this.date = date;
	}
}
