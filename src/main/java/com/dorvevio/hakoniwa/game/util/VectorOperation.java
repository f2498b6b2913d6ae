/*
 * Converts between screen coordinates and isometric tile coordinates using two basis vectors and
 * an origin. The forward mapping is basePoint + isoX*VIX + isoY*VIY, and the inverse solves the
 * same 2x2 linear system with the determinant commonDenominator. Density.density must already be
 * set when this class is first loaded, because the scaled vectors and the determinant are computed
 * only once, at class initialization. Both public conversions overwrite and return the point they
 * are given.
 */
package com.dorvevio.hakoniwa.game.util;

import android.graphics.Point;
import android.graphics.PointF;

import com.valtelor.utils.DBG;

/**
 * 現実の座標空間と等角投影のベクトルで表現された空間とを相互に写像するクラスです.
 * この空間は視点ベクトルが2つあるため, 空間内の任意のポイントに一意のX, Y座標を持ちます.
 */
public class VectorOperation {

	/** 位置調整後のIX方向ベクトル */
	static public final Point VIX = new Point((int)Math.floor(CommonConst.VIX.x * Density.density), (int)Math.floor(CommonConst.VIX.y * Density.density));

	/** 位置調整後のIY方向ベクトル */
	static public final Point VIY = new Point((int)Math.floor(CommonConst.VIY.x * Density.density), (int)Math.floor(CommonConst.VIY.y * Density.density));

	/** 座標系原点のスクリーン上の位置 */
	static public PointF basePoint = new PointF(0F, 0F);

	/** 1タイル分のベクトル変数 */
	static private PointF vixPoint = new PointF(VIX);
	/**
	 * The float copies of the scaled vectors used by every conversion; the values are fixed once
	 * the class has loaded.
	 */
	static private PointF viyPoint = new PointF(VIY);

	// 逆変換の分母 (0の場合は逆変換できない)
	static private float commonDenominator = vixPoint.x * viyPoint.y - viyPoint.x * vixPoint.y;

	/** インスタンス化防止 */
	private VectorOperation() {}

	static {
		// This runs after the fields above are initialized. With density 1 the determinant is
		// 48*24 - (-48)*24 = 2304, but a density of 0 makes both vectors zero, which gives 0, and
		// then no inverse exists.
		if (commonDenominator == 0) {
			DBG.log("変数に不正な値が設定されたのでゲームを強制終了します : Density = " + Density.density);
			// Ends the whole app process here instead of allowing later divisions by zero.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/** 等角投影視点ベクトルの座標位置を現実の座標空間内の座標に写します */
	static public PointF getFieldPoint(PointF pisometric) {
		// Both inputs are copied first because the point is overwritten in place; without the
		// copies, getFieldY would read the already changed x.
		final float isometricX = pisometric.x;
		final float isometricY = pisometric.y;

		pisometric.x = VectorOperation.getFieldX(isometricX, isometricY);
		pisometric.y = VectorOperation.getFieldY(isometricX, isometricY);

		return pisometric;
	}

	/** 等角投影視点ベクトルの座標X位置を現実の座標空間内のX座標に写します */
	static private float getFieldX(float isoX, float isoY) {
		// With density 1 and origin (0, 0), the tile (1, 0) maps to x = 48 and the tile (0, 1)
		// maps to x = -48.
		return basePoint.x + vixPoint.x * isoX + viyPoint.x * isoY;
	}

	/** 等角投影視点ベクトルの座標Y位置を現実の座標空間内のY座標に写します */
	static private float getFieldY(float isoX, float isoY) {
		// Both basis vectors have the same y, so the screen y depends only on isoX + isoY; for
		// example, (1, 0) and (0, 1) both give y = 24.
		return basePoint.y + vixPoint.y * isoX + viyPoint.y * isoY;
	}

	/** 現実の座標位置を等角投影視点ベクトルの座標空間内の座標に写します */
	static public PointF getIsometricPoint(PointF pfield) {
		// Copied before overwriting for the same reason as in getFieldPoint.
		final float fieldX = pfield.x;
		final float fieldY = pfield.y;

		pfield.x = VectorOperation.getIsometricX(fieldX, fieldY);
		pfield.y = VectorOperation.getIsometricY(fieldX, fieldY);
		return pfield;
	}

	/** 現実の座標X位置を等角投影視点ベクトルの座標空間内のX座標に写します */
	static private float getIsometricX(float fieldX, float fieldY) {
		// By Cramer's rule, with density 1 and origin (0, 0), the screen point (48, 24) gives
		// (24*48 - (-48)*24) / 2304 = 1.
		return (viyPoint.y * (fieldX - basePoint.x) - viyPoint.x * (fieldY - basePoint.y)) / commonDenominator;
	}

	/** 現実の座標Y位置を等角投影視点ベクトルの座標空間内のY座標に写します */
	static private float getIsometricY(float fieldX, float fieldY) {
		// Dividing by the negated determinant gives the second Cramer term; for (48, 24) this is
		// (24*48 - 48*24) / -2304 = 0, which brings back tile (1, 0).
		return (vixPoint.y * (fieldX - basePoint.x) - vixPoint.x * (fieldY - basePoint.y)) / (-commonDenominator);
	}

	/**
	 * スクリーンの基準となる原点を登録します
	 * 例えば(480, 240)を渡した場合,
	 * 座標系原点のスクリーンでの位置は(480, 240)となります.
	 * スクロール処理を行う場合, この座標点に処理を行います.
	 *
	 */
	static public void setScreenBasePoint(PointF origin) {
		// Keeps the caller's PointF object itself, so later changes to that object move the origin
		// for every conversion.
		basePoint = origin;
	}

}
