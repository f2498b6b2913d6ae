package com.dorvevio.hakoniwa.game.util;

/**
 * 表示解像度を保持するクラス
 *
 */
public class Density {

	/** 表示解像度 */
	static public float density;

	/** インスタンス化防止 */
	private Density() {}


}
