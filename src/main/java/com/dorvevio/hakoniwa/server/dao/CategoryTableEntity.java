package com.dorvevio.hakoniwa.server.dao;

/**
 * カテゴリーデータエンティティクラス
 */
class CategoryTableEntity extends AbstractEntity {

	private int category;

	private String name;

	/**
	 * @param category セットする カテゴリ
	 */
	public void setCategory(int category) {
		this.category = category;
	}

	/**
	 * @param name セットする 名前
	 */
	public void setName(String name) {
		this.name = name;
	}

}
