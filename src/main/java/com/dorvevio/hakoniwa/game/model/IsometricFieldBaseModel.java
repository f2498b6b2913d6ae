/*
 * Stores the ground tile of every cell in a fixed-size grid, with ISOMETRIC_FIELD_WIDTH by
 * ISOMETRIC_FIELD_HEIGHT cells. All three access methods are synchronized on the instance, so
 * reads and writes from different threads do not interleave. Readers can get either a clone, which
 * is safe to change, or the shared original. deleteModel drops the singleton, so the next
 * getInstance starts with an empty grid.
 */
package com.dorvevio.hakoniwa.game.model;

import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.util.CommonConst;

/**
 * 等角投影法で表現される仮想フィールドの地面情報を管理するモデルです.
 *
 */
public class IsometricFieldBaseModel {
	private static IsometricFieldBaseModel instance = null;

//////////////////////////////////////////////////////////////
// フィールド
//////////////////////////////////////////////////////////////

	private TipBaseBean[][] tipBaseMatrix;

//////////////////////////////////////////////////////////////
// メソッド
//////////////////////////////////////////////////////////////

	/** インスタンス取得 */
	public static IsometricFieldBaseModel getInstance() {
		if (instance == null) {
			instance = new IsometricFieldBaseModel();
		}
		return instance;
	}

	/** コンストラクタ */
	private IsometricFieldBaseModel() {
		// Indexed [x][y]. Every cell starts as null until setTibObject fills it, and both getters
		// return null for an unfilled cell.
		tipBaseMatrix = new TipBaseBean[CommonConst.ISOMETRIC_FIELD_WIDTH][CommonConst.ISOMETRIC_FIELD_HEIGHT];
	}

	/** モデル削除 */
	static public void deleteModel() {
		// Only clears the static reference; callers that still hold the old instance keep using
		// the old grid.
		instance = null;
	}

	/** 指定されたマスのクローンを返します. 例外が発生する場合, nullを返します */
	public synchronized TipBaseBean getCloneTipBase(int x, int y) {
		TipBaseBean tipBaseBean = null;
		try {
			// Out-of-range coordinates are sent to the catch below, so for example (10, 0) on a
			// 10-wide grid yields null instead of an exception.
			if (x < 0 || y < 0 || x >= CommonConst.ISOMETRIC_FIELD_WIDTH || y >= CommonConst.ISOMETRIC_FIELD_HEIGHT) {
				throw new ArrayIndexOutOfBoundsException();
			}
			// Cloning lets the caller change the tile without touching the grid. A cell that was
			// never set throws NullPointerException here, and that is also turned into null.
			tipBaseBean = tipBaseMatrix[x][y].clone();
		} catch (ArrayIndexOutOfBoundsException e) {
			// null

		} catch (NullPointerException n) {
			// null
		}
		return tipBaseBean;
	}

	/** 指定されたマスのオリジナルを返します. 例外が発生する場合, nullを返します */
	public synchronized TipBaseBean getRawTipBase(int x, int y) {
		TipBaseBean tipBaseBean = null;
		try {
			if (	x < 0
				 || y < 0
				 || x >= CommonConst.ISOMETRIC_FIELD_WIDTH
				 || y >= CommonConst.ISOMETRIC_FIELD_HEIGHT) {
				throw new ArrayIndexOutOfBoundsException();
			}
			// Returns the shared object stored in the grid, so any change the caller makes to it
			// changes the field itself.
			tipBaseBean = tipBaseMatrix[x][y];
		} catch (ArrayIndexOutOfBoundsException e) {
			// null

		} catch (NullPointerException n) {
			// null
		}
		return tipBaseBean;
	}

	/** 基盤オブジェクトを設定します */
	public synchronized void setTibObject(int x, int y, TipBaseBean obj) {
		try {
			// There is no explicit bounds check here. A negative index or one at or beyond the
			// grid size makes the array throw, and that is rethrown as an unchecked error that
			// names the coordinates.
			tipBaseMatrix[x][y] = obj;
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new RuntimeException("setTibObject 座標がサイズを超えています: (x=" + x + ", y = " + y, e);
		}
	}


}
