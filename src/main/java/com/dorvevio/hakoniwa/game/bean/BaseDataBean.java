package com.dorvevio.hakoniwa.game.bean;

/**
 * 地形情報のBean
 */
public class BaseDataBean extends AbstractBean{

	/**
	 * 地形のID
	 */
	private int baseId;

	/**
	 * ファイル名(メニュー表示用)
	 */
	private String fileName;

	/**
	 * 名前(DB用)
	 */
	private String dispName;

	/**
	 * (テラフォーミング度)
	 * 水辺　-2, 陸-1, 平地0, 荒廃1, 荒野2
	 */
	private int attribute;

	/**
	 * データ登録日時
	 */
	private String date;

	/**
	 * 地形のIDを取得します。
	 *
	 * @return baseId
	 */
	public int getBaseId() {
		return baseId;
	}

	/**
	 * 地形のIDを設定します。
	 *
	 * @param baseId 地形のID
	 */
	public void setBaseId(int baseId) {
		this.baseId = baseId;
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
	 *(テラフォーミング度)<br>
	 *水辺　-2, 陸-1, 平地0, 荒廃1, 荒野2<br>
	 *
	 * @return attribute
	 */
	public int getAttribute() {
		return attribute;
	}

	/**
	 *(テラフォーミング度)<br>
	 *水辺　-2, 陸-1, 平地0, 荒廃1, 荒野2<br>
	 *
	 * @param attribute(テラフォーミング度)
	 */
	public void setAttribute(int attribute) {
		// Stored as given. Nothing here limits the value to the documented range of -2 to 2.
		this.attribute = attribute;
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
