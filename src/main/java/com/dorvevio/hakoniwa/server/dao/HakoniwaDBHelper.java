/*
 * Builds and migrates the app's SQLite database from SQL script files kept in asset folders. A
 * first creation runs the create and master-data scripts, then either the restored-user-data
 * script or the default one. A version change may first run a user-data backup script, then drops
 * the tables, clears the last-save time of save slots 0 and 1 in preferences, and rebuilds
 * everything through onCreate. Each script file is read whole, split on semicolons and run one
 * statement at a time.
 */
package com.dorvevio.hakoniwa.server.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.valtelor.utils.DBG;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 箱庭DBヘルパクラス
 * <p>
 * SQLiteOpenHelper を継承した箱庭アプリ内のデータベース用ヘルパクラス
 *
 */
public class HakoniwaDBHelper extends SQLiteOpenHelper{
	
	/**
	 * コンテキスト
	 */
	private Context context;
	
	/**
	 * バックアップ保存フラグ
	 */
	private boolean createBackupFlg;
	
	/**
	 * アップデートフラグ
	 */
	private boolean isUpgrade;
	
    /**
     * コンストラクタ
     * 
     * @param context コンテキスト
     */
    public HakoniwaDBHelper(Context context) {
        super(context, CommonConst.DB_NAME, null, CommonConst.DB_VERSION);
        this.context = context;
        createBackupFlg = false;
        isUpgrade = false;
    }
    
    /**
     * コンストラクタ
     * 
     * @param context コンテキスト
     * @param createBackupFlg バックアップ保存フラグ
     */
    public HakoniwaDBHelper(Context context, boolean createBackupFlg) {
        super(context, CommonConst.DB_NAME, null, CommonConst.DB_VERSION);
        this.context = context;
        this.createBackupFlg = createBackupFlg;
        isUpgrade = false;
    }
  
    /**
     * データベース初期化処理。
     * <p/>
     * テーブル等の作成やマスタデータの作成を行う。
     * @param db SQLite OpenHelper
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	//CREATE、INSERT処理(SQLファイル読み込み)
    	try {
    		// CREATE
			executeSql(db, CommonConst.SQL_CREATE_PATH);
			// INSERT
			executeSql(db, CommonConst.SQL_INSERT_PATH);
			//アップデートでデータを継続する場合
			if(createBackupFlg && isUpgrade){
				// Reached only when onUpgrade has set isUpgrade before calling onCreate and backup
				// was enabled in the constructor; otherwise the default user data script runs.
				executeSql(db, CommonConst.SQL_INSERT_BACKUP_USER_DATA_PAHT);
			}else{
				executeSql(db, CommonConst.SQL_INSERT_DEFAULT_USER_DATA_PAHT);
			}
		} catch (IOException e) {
			DBG.log("HakoniwaDBHelper: CREATE、INSERT時にエラーがありました");
			// A failed script aborts creation; the IOException is wrapped because onCreate cannot
			// declare it.
			throw new RuntimeException("HakoniwaDBHelper: CREATE、INSERT時にエラーがありました", e);
		}
    }

    /**
     * データベースアップデート処理。
     * <p/>
     * データベースを削除して再度 onCreate をコールする。
     *
     * @param db         SQLite OpenHelper
     * @param oldVersion 前バージョン
     * @param newVersion 次バージョン
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	 // Must be set before the onCreate call at the end of this method, so that onCreate
    	 // chooses the restore script over the default one.
    	 isUpgrade = true;
         try {
             // Ordered before the drop script, so the backup runs against the database as it was
             // before the upgrade.
             if(createBackupFlg){
            	 //ユーザーデータのバックアップ処理(SQLファイル読み込み)
            	 executeSql(db, CommonConst.SQL_BACKUP_USER_DATA_PAHT);
             }
             // DBをドロップ
             executeSql(db, CommonConst.SQL_DROP_PAHT);
             // preference データのクリア
             SharedPreferences pref = context.getSharedPreferences("HakoniwaPref_0", Context.MODE_PRIVATE);
             SharedPreferences.Editor edit = pref.edit();
             // Only slots 0 and 1 are cleared; SaveIsometricField writes this key under
             // HakoniwaPref_ followed by the save number.
             edit.remove("lastSaveDateTime");
             edit.commit();
             edit = context.getSharedPreferences("HakoniwaPref_1", Context.MODE_PRIVATE).edit();
             edit.remove("lastSaveDateTime");
             edit.commit();
		} catch (IOException e) {
			DBG.log("HakoniwaDBHelper: DROP時にエラーがありました");
			throw new RuntimeException("HakoniwaDBHelper: DROP時にエラーがありました", e);
		}
        // Outside the try, so it is reached only after the backup and drop scripts succeeded.
        onCreate(db);
    }
    
    /**
     * SQL実行処理(INSERT、DELETE、UPDATE)
     * <p>
     * {@link #onCreate}、{@link #onUpgrade}時にSQLの実行処理を実行します。<br>
     * 引数で渡されたassetsファイルパスからファイルリストを取得し、<br>
     * SQL分に分割してsqliteを実行します。
     * @param db SQLiteDatabase
     * @param assetsDirectryPath assetsのファイルパス(assetsルートからのパス)
     */
    private void executeSql ( SQLiteDatabase db, String assetsDirectryPath ) throws IOException {
        AssetManager as = context.getResources().getAssets();
        try {
            String[] files = as.list(assetsDirectryPath);
            for ( int i=0; i<files.length; i++ ) {
                // Example: text read as CREATE TABLE a(x); then a newline, then INSERT INTO a
                // VALUES(1); then a newline splits into the CREATE statement, the INSERT statement
                // with a leading newline, and a last piece holding only a newline.
                String[] queries = readFile(as.open(assetsDirectryPath+"/"+files[i])).split(";");
                for(String query : queries){
                    //最後の;だけの行を追加しないように
                    if(query.equals("\n")){
                        // Skips the piece after the final semicolon, which is exactly one newline
                        // when nothing follows that semicolon on its line.
                        continue;
                    }
                    db.execSQL(query);
                }
            }
        } catch (IOException e) {
        	DBG.log("HakoniwaDBHelper: SQL実行時にエラーがありました");
        	throw e;
        }
    }

    /**
     * SQLファイル読み込み処理
     * <p>
     * SQLファイル1行づつを読み込み、StringBuilderに格納後、文字列を取得し
     * 返却します。(SQLの区切り文字「;」で分割するためのSQL文を作成)<br>
     * @param inputStream 読み取り文字列
     * @return SQL文
     */
    private String readFile(InputStream inputStream) throws IOException {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            // do reading, usually loop until end of file reading
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // A newline follows every line, so statements spread over several lines stay
                // separated and the text after a closing semicolon becomes a lone newline.
                sb.append(line + "\n");
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    
}
