/*
 * Caches Bitmap objects in one shared map keyed by file name, so each image can be registered once
 * and fetched again later.
 */
package com.dorvevio.hakoniwa.game.model;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class BitmapImagesModel {
	/**
	 * Lazily created singleton with no reset method, so registered images stay until the process
	 * ends.
	 */
	private static BitmapImagesModel instance = null;

//////////////////////////////////////////////////////////////
// フィールド
//////////////////////////////////////////////////////////////

	private Map<String, Bitmap> tipObjectImage = new HashMap<String, Bitmap>();

//////////////////////////////////////////////////////////////
// メソッド
//////////////////////////////////////////////////////////////

	/** インスタンス取得 */
	public static BitmapImagesModel getInstance() {
		if (instance == null) {
			instance = new BitmapImagesModel();
		}
		return instance;
	}

	/** コンストラクタ */
	private BitmapImagesModel() {}

	/** マップが空かどうかを判定 */
	public boolean isEmpty() {
		// Callers can use this to tell whether images were already registered before loading them
		// again.
		return tipObjectImage.isEmpty();
	}

	/** 画像をモデルに登録 */
	public void putImage(String fileName, Bitmap bitmap) {
		// Registering the same file name twice replaces the earlier bitmap.
		this.tipObjectImage.put(fileName, bitmap);
	}

	/** ファイル名に対応した画像を取得 */
	public Bitmap getImage(String fileName) {
		// Returns null for a name that was never registered.
		return this.tipObjectImage.get(fileName);
	}

}
