package com.dorvevio.hakoniwa.game.bean;

import android.graphics.Bitmap;

import com.valtelor.utils.DBG;

import java.util.Date;

/**
 * 建物のタイルBean
 */
public class TipBuildingBean extends AbstractBean implements Cloneable{

	/**
	 * 描画するX座標
	 */
	private int x;

	/**
	 * 描画するY座標
	 */
	private int y;

	/**
	 * マップ上でオキュペーションX座標 (オブジェクトの位置を決める用)
	 */
	private int occupationX;

	/**
	 * マップ上でオキュペーションY座標 (オブジェクトの位置を決める用)
	 */
	private int occupationY;

	/**
	 * 建物のID
	 */
	private int buildingId;

	/**
	 * 建物の名前
	 */
	private String buildingName;

	/**
	 * 建物のイメージ
	 */
	private Bitmap buildingBitmap;

	/**
	 * 優先順位
	 */
	private int drawPriority;

	/**
	 * 建物の建築日時 (年号、年、月、日、時、分、秒)
	 */
	private Date builtTime;

	/**
	 *clone用
	 */
	@Override
	public TipBuildingBean clone() {
		// Object.clone makes a shallow copy, so the clone shares the same Bitmap and the same Date
		// instance. Changing builtTime in place on one copy, for example with setTime, changes the
		// other.
		TipBuildingBean tipBuildingBean = null;
		try {
			tipBuildingBean = (TipBuildingBean) super.clone();
		} catch (CloneNotSupportedException e) {
			// This class implements Cloneable, so super.clone does not throw here. If it ever did,
			// the method would log and return null.
			DBG.log("TipBuildingBean: clone\u5931\u6557");
		}
		return tipBuildingBean;
	}

	/**
	 * 描画するX座標を取得します。
	 *
	 * @return x
	 */
	public int getX() {
		return x;
	}

	/**
	 * 描画するX座標を設定します。
	 *
	 * @param x 描画するX座標
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * 描画するY座標を取得します。
	 *
	 * @return y
	 */
	public int getY() {
		return y;
	}

	/**
	 * 描画するY座標を設定します。
	 *
	 * @param y 描画するY座標
	 */
	public void setY(int y) {
		this.y = y;
	}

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
	 * 建物の名前を取得します。
	 *
	 * @return buildingName
	 */
	public String getBuildingName() {
		return buildingName;
	}

	/**
	 * 建物の名前を設定します。
	 *
	 * @param buildingName 建物の名前
	 */
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	/**
	 * 建物のイメージを取得します。
	 *
	 * @return buildingBitmap
	 */
	public Bitmap getBuildingBitmap() {
		return buildingBitmap;
	}

	/**
	 * 建物のイメージを設定します。
	 *
	 * @param buildingBitmap 建物のイメージ
	 */
	public void setBuildingBitmap(Bitmap buildingBitmap) {
		this.buildingBitmap = buildingBitmap;
	}

	/**
	 * 優先順位を取得します。
	 *
	 * @return drawPriority
	 */
	public int getDrawPriority() {
		return drawPriority;
	}

	/**
	 * 優先順位を設定します。
	 *
	 * @param drawPriority 優先順位
	 */
	public void setDrawPriority(int drawPriority) {
		this.drawPriority = drawPriority;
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
	 * @param occupationX マップ上でオキュペーションX座標
	 */
	public void setOccupationX(int occupationX) {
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
	 * @param occupationY マップ上でオキュペーションY座標
	 */
	public void setOccupationY(int occupationY) {
		this.occupationY = occupationY;
	}

	/**
	 * 建物の建築日時 (年号、年、月、日、時、分、秒)を取得します。
	 *
	 * @return builtTime
	 */
	public Date getBuiltTime() {
		// Returns the stored Date itself, not a copy. A caller that modifies it changes this
		// bean's build time.
		return builtTime;
	}

	/**
	 * 建物の建築日時 (年号、年、月、日、時、分、秒)を設定します。
	 *
	 * @param builtTime 建物の建築日時
	 */
	public void setBuiltTime(Date builtTime) {
		// Keeps the passed Date by reference, so later changes made by the caller show up here.
		this.builtTime = builtTime;
	}

}
