/*
 * One stored tile row for a save slot: the slot number plus the tile fields also held by
 * TipBaseBean, with the build time kept as text rather than as a Date.
 */
package com.dorvevio.hakoniwa.server.dao;

/**
 * 箱庭情報データエンティティクラス
 */
class IsometricFieldTableEntity extends AbstractEntity {

	/**
	 * Slot number; the tests read each slot's rows separately and find 100 rows for slot 1.
	 */
	private int save;

	private int x;

	private int y;

	private int baseId;

	/**
	 * The delete test reads -1 back from the stored rows for a tile whose building was removed.
	 */
	private int buildingId;

	private int status;

	private int occupyObjX;

	private int occupyObjY;

	/** 建築日時 (yyyyMMddHHmm) */
	private String builtTime;

	public int getSave() {
		return save;
	}

	public void setSave(int save) {
		this.save = save;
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

	public void setOccupyObjX(int occupyObjX) {
		this.occupyObjX = occupyObjX;
	}

	public int getOccupyObjY() {
		return occupyObjY;
	}

	public void setOccupyObjY(int occupyObjY) {
		this.occupyObjY = occupyObjY;
	}

	public String getBuiltTime() {
		return builtTime;
	}

	public void setBuiltTime(String builtTime) {
		this.builtTime = builtTime;
	}

}
