package com.valtelor.utils;

import android.util.Log;

/**
 * デバッグログ出力クラス
 */
public class DBG {

	/** ログのタグ */
	private static final String TAG = "Hakoniwa";

	/** インスタンス化防止 */
	private DBG() {}

	/**
	 * ログを出力します。
	 *
	 * @param message メッセージ
	 */
	public static void log(String message) {
		Log.d(TAG, message);
	}
}
