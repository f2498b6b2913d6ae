package com.dorvevio.hakoniwa.server.dao;

/**
 * 基本地形データエンティティクラス
 * 
 * 
 */
class TipBaseTableEntity extends AbstractEntity {

	// 地形ID
	private int baseId;

	// ファイル名
	private String fileName;

	// 表示名前
	private String dispName;

	// 地形属性
	private int attribute;

	// 日時
	private String date;

	/**
	 * @return 地形ID
	 */
	public int getBaseId() {
		// Every field keeps its Java default, 0 or null, until the DAO sets it from a row.
		return baseId;
	}

	/**
	 * @param baseId セットする baseId
	 */
	public void setBaseId(int baseId) {
		this.baseId = baseId;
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
	 * @return 地形属性
	 */
	public int getAttribute() {
		return attribute;
	}

	/**
	 * @param attribute セットする地形属性
	 */
	public void setAttribute(int attribute) {
		this.attribute = attribute;
	}

	/**
	 * @return 日時
	 */
	public String getDate() {
		// The date is kept as the raw text of the Date column, and nothing here parses it.
		return date;
	}

	/**
	 * @param date セットする 日時
	 */
	public void setDate(String date) {
		this.date = date;
	}

}
