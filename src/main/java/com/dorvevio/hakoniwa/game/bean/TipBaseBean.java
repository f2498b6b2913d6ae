/*
 * Holds the state of one map tile: its position, its ground, the building anchored on it, whether
 * it is occupied and by which anchor, and when it was built. A building covering several tiles
 * marks each of them with its anchor. In the tests, a 2x2 building anchored at (6, 6) leaves (5,
 * 5), (6, 5), (5, 6) and (6, 6) with status 1 and occupyObjX 6.
 */
package com.dorvevio.hakoniwa.game.bean;

import android.graphics.Bitmap;

import com.valtelor.utils.DBG;

import java.util.Date;

/**
 * 地面のタイルBean
 */
public class TipBaseBean extends AbstractBean implements Cloneable{

	/**
	 * マップ上のX座標
	 */
	private int x;

	/**
	 * マップ上のY座標
	 */
	private int y;

	/**
	 * 地形のID
	 */
	private int baseId;

	/**
	 * 地形のファイル名
	 */
	private String baseName;

	/**
	 * 地形のイメージ
	 */
	private Bitmap baseBitmap;

	/**
	 * このタイルを基準とする建物のID (無い場合は-1)
	 */
	private int buildingId;

	/**
	 * ステータス (0:空き, 1:使用中)
	 */
	private int status;

	/**
	 * このタイルを占有する建物の基準X座標 (無い場合は-1)
	 */
	private int occupyObjX;

	/**
	 * このタイルを占有する建物の基準Y座標 (無い場合は-1)
	 */
	private int occupyObjY;

	/**
	 * 建築日時
	 */
	private Date builtTime;

	/**
	 *clone用
	 */
	@Override
	public TipBaseBean clone() {
		TipBaseBean tipBaseBean = null;
		try {
			tipBaseBean = (TipBaseBean) super.clone();
		} catch (CloneNotSupportedException e) {
			// A failed clone is only logged, and the method then returns null instead of throwing.
			DBG.log("TipBaseBean: clone\u5931\u6557");
		}
		return tipBaseBean;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getBaseId() {
		return baseId;
	}

	public void setBaseId(int baseId) {
		this.baseId = baseId;
	}

	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	public Bitmap getBaseBitmap() {
		return baseBitmap;
	}

	public void setBaseBitmap(Bitmap baseBitmap) {
		this.baseBitmap = baseBitmap;
	}

	public int getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getOccupyObjX() {
		return occupyObjX;
	}

	/**
	 * The delete test expects -1 here on every tile of a demolished building.
	 */
	public void setOccupyObjX(int occupyObjX) {
		this.occupyObjX = occupyObjX;
	}

	public int getOccupyObjY() {
		return occupyObjY;
	}

	public void setOccupyObjY(int occupyObjY) {
		this.occupyObjY = occupyObjY;
	}

	public Date getBuiltTime() {
		return builtTime;
	}

	public void setBuiltTime(Date builtTime) {
		this.builtTime = builtTime;
	}

}
