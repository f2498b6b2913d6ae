package com.dorvevio.hakoniwa.server.dao;

/**
 * データアクセスオブジェクトI/F
 * <p>
 * データアクセスオブジェクトのインタフェースで、createテーブル以外のoperationメソッドの
 * 雛型を用意します。
 *
 */
interface IDao {
	/**
	 * SELECT WHERE文実行処理
	 * <p>
	 * SQL発行して、指定のIDのレコードを取得して、Entityに設定して返却します。
	 * @param id レコードID
	 * @return エンティティ
	 */
	public abstract AbstractEntity selectById(int id);
	/**
	 * INSERT文実行処理
	 */
	public abstract void insert();
	/**
	 * UPDATE文実行処理
	 * <p>
	 * 引数に値オブジェクトを受け取り、SQLに値を設定して実行します。
	 * @param entity エンティティ
	 */
	public abstract int update(AbstractEntity entity);
	/**
	 * DELETE文実行処理
	 */
	public abstract int delete();
}
