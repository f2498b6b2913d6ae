/*
 * Holds the application-wide constants: database and preference names, command codes, isometric
 * view settings, sprite and category IDs, modes and paths. VIX and VIY give the pixel step of one
 * tile along each isometric axis before density scaling, and VectorOperation scales them. The
 * field size of 10 by 10 fixes the grid in IsometricFieldBaseModel, so changing it resizes every
 * field and bounds check there.
 */
package com.dorvevio.hakoniwa.game.util;

import android.graphics.Point;

import com.dorvevio.hakoniwa.R;

public class CommonConst {

	/**
	 * The private constructor means the class is only used to hold static constants.
	 */
	private CommonConst() {}

//////////////////////////////////////////////////////////////
// DB関連定数
//////////////////////////////////////////////////////////////
	/** データベース作成の判定用 */
	static public final boolean DB_BACKUP = true;

	/** データベース名 */
	static public final String DB_NAME = "Hakoniwa.db";

	/** データベースバージョン */
	static public final int DB_VERSION = 1;

	/** DB用カテゴリテーブル名 */
	static public final String CATEGORY_TABLE = "CategoryTable";

	/** DB用等角投影法視野管理テーブル名 */
	static public final String ISOMETRIC_FIELD_TABLE = "IsometricFieldTable";

	/** DB用等角投影法視野の建築物管理テーブル名 */
	public static final String TIP_BUILDING_TABLE = "TipBuildingTable";

	/** DB用等角投影法視野の基盤(背景)管理テーブル名 */
	static public final String TIP_BASE_TABLE = "TipBaseTable";

	/** 設定名 */
	static public final String PREFERENCE_NAME = "HakoniwaPref";

	/** 設定の解像度 */
	static public final String PREFERENCE_DENSITY = "density";

	/** 設定の最終保存日時 */
	static public final String PREFERENCE_LAST_SAVE_DATE_TIME = "lastSaveDateTime";

//////////////////////////////////////////////////////////////
// コマンド定数
//////////////////////////////////////////////////////////////
	/** 初期化用コマンド */
	static public final int INIT_MODEL_COMMAND = 2001;

	/** 画像ファイル読み込み用コマンド */
	static public final int LOAD_IMAGE_FILE_COMMAND = 2003;

	/** 等角投影視野読み込み用コマンド */
	static public final int LOAD_ISOMETRIC_FIELD_COMMAND = 2004;

	/** 基礎データ読み込み用コマンド */
	static public final int LOAD_BASE_DATA_COMMAND = 2005;

	/** 建築物データ読み込み用コマンド */
	static public final int LOAD_BUILDING_DATA_COMMAND = 2006;

	/** 基盤設定用コマンド */
	static public final int SET_BASE_COMMAND = 2007;

	/** 建築物設定用コマンド */
	static public final int SET_BUILDING_COMMAND = 2008;

	/** 建築物削除用コマンド */
	static public final int DELETE_BUILDING_COMMAND = 2009;

//////////////////////////////////////////////////////////////
// 等角投影法関連定数
//////////////////////////////////////////////////////////////
	/** スケール初期値 */
	static public final float SCALE_DAFAULT = 1f;

	/** スケール最小値 */
	static public final float SCALE_MIN = 0.5f;

	/** スケール最大値 */
	static public final float SCALE_MAX = 3f;

	/** 等角投影法IX方向ベクトル */
	static public final Point VIX = new Point(48, 24);

	/** 等角投影法IY方向ベクトル */
	static public final Point VIY = new Point(-48, 24);

	/** 等角投影法タイルXサイズ */
	static public final int ISOMETRIC_FIELD_WIDTH = 10;

	/** 等角投影法タイルYサイズ */
	static public final int ISOMETRIC_FIELD_HEIGHT = 10;

//////////////////////////////////////////////////////////////
// スプライト関連定数
//////////////////////////////////////////////////////////////

	/** ステータス ID : デフォルト */
	static public final int STATUS_DEFAULT = 0;

	/** ステータス ID : 使用中 */
	static public final int STATUS_USED = 1;

	/** スプライトの属性 ID : 地属性 */
	static public final int ATTRIBUTE_EARTH = 0;

	/** スプライトの属性 ID : 水属性 */
	static public final int ATTRIBUTE_WATER = 1;

	/** スプライトの属性 ID : 未占有 */
	static public final int NOT_OCCUPIED = -1;

	/** スプライトの属性 ID : 接触 */
	static public final int IS_TOUCHING = 0;

	/** スプライトの属性 ID : 浮遊 */
	static public final int IS_FLOATING = 1;

	/** カテゴリ ID : 基盤 */
	static public final int CATEGORY_BASE = 0;

	/** カテゴリ ID : 生物 */
	static public final int CATEGORY_CREATURE = 1;

	/** カテゴリ ID : 建築物 */
	static public final int CATEGORY_BUILDING = 2;

	/** カテゴリ ID : 植物 */
	static public final int CATEGORY_PLANT = 3;

	/**
	 * Shares the value -1 with NOT_OCCUPIED, but it is a separate constant, so building IDs should
	 * be compared against this one.
	 */
	static public final int BLANK_BUILDING_ID = -1;

//////////////////////////////////////////////////////////////
// 各種定数
//////////////////////////////////////////////////////////////

	static public final int	 SAVE1				= 0;
	/**
	 * Together with SAVE1, this gives two slot values, 0 and 1.
	 */
	static public final int	 SAVE2				= 1;


	/**
	 * The mode values 0, 1 and 2 reuse numbers that other constants here also use (CATEGORY_BASE
	 * is 0, for example), so a mode must only be compared with the other mode constants.
	 */
	static public final int	 VIEW_MODE			= 0;

	/**
	 * Differs from VIEW_MODE and DELETE_MODE, so a switch on the mode can tell all three apart.
	 */
	static public final int	 EDIT_MODE			= 1;

	/**
	 * The last of the three mode values.
	 */
	static public final int	 DELETE_MODE		= 2;

	/**
	 * A relative path with no leading or trailing slash; the sql paths below use the same form.
	 */
	static public final String TIPS_PATH		= "tips";

	/**
	 * The create and drop paths are siblings under the sql folder.
	 */
	static public final String SQL_CREATE_PATH	= "sql/create";

	/**
	 * The name is used as it stands, so every reference must use this exact spelling.
	 */
	static public final String SQL_DROP_PAHT	= "sql/drop";

	/**
	 * This is one of three user-data paths under sql, which cover backup, default insert and
	 * backup insert.
	 */
	static public final String SQL_BACKUP_USER_DATA_PAHT		= "sql/backupUserData";

	/**
	 * A sibling of the backup-insert path below; the two differ only in their final folder name.
	 */
	static public final String SQL_INSERT_DEFAULT_USER_DATA_PAHT	= "sql/insertDefaultUserData";

	/**
	 * Shares the PAHT spelling with the paths above it.
	 */
	static public final String SQL_INSERT_BACKUP_USER_DATA_PAHT		= "sql/insertBackupUserData";

	/**
	 * The plain insert path, kept apart from the user-data insert paths above.
	 */
	static public final String SQL_INSERT_PATH					= "sql/insert";

	/**
	 * Its value 2002 falls between INIT_MODEL_COMMAND and LOAD_IMAGE_FILE_COMMAND, so any new
	 * command code must not reuse it.
	 */
	static public final int CREATE_DATABASE = 2002;

	/**
	 * Holds a generated resource ID from R rather than a literal, so its value comes from the
	 * build.
	 */
	static public final int BACKGROUND_IMAGE = R.drawable.haikei_01;

	/**
	 * Also a generated drawable ID, so it is resolved through the app's resources and not used as
	 * a number.
	 */
	static public final int BASEGROUND_IMAGE = R.drawable.hakoniwadodai;


}
