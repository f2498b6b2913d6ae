package com.dorvevio.hakoniwa.server.dao;

import android.content.Context;

import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.util.CommonConst;

import java.util.List;

/**
  * ファザードオブジェクトクラス
  * <p>
  * DB操作を行うためにファザードオブジェクトを生成するためのパッケージ内ユーティリティクラス
  */
public class HakoniwaFacade {
	/**
	 * セーブナンバー一時保管
	 */
	static Integer save;
	
	/**
	  * リクエスト処理
	  * @param reqType リクエストタイプ
	  * @param param リクエストパラメータ
	  * @return result 処理結果
	  */
	public static Object requestExecute(int reqType, Object param){
		// Save requests, database creation and unknown request types return null.
		Object result = null;
		switch(reqType){
		
			case CommonConst.LOAD_ISOMETRIC_FIELD_COMMAND:{ //箱庭情報ロード
				// param must be a list holding the Context at index 0 and the save number at index
				// 1.
				List<Object> list = (List<Object>)param;
				Context context = (Context)list.get(0);//コンテキスト
				// Kept static so that later save requests write to the slot loaded last.
				save = (Integer)list.get(1);//セーブナンバー
				LoadIsometricField loadIsoField = 
						new LoadIsometricField(context, save);
				result = loadIsoField.getAllData();
				break;
			}
			case CommonConst.LOAD_BASE_DATA_COMMAND:{ //背景ロード
				Context context = (Context)param;
				LoadTipBaseTable loadTipBaseTable = new LoadTipBaseTable(context);
				result = loadTipBaseTable.getAllData();
				break;
			}
			case CommonConst.LOAD_BUILDING_DATA_COMMAND:{ //建物ロード
				Context context = (Context)param;
				LoadTipBuildingTable loadTipBuildingTable = new LoadTipBuildingTable(context);
				result = loadTipBuildingTable.getAllData();
				break;
			}
			case CommonConst.SET_BASE_COMMAND:
			case CommonConst.SET_BUILDING_COMMAND:
			case CommonConst.DELETE_BUILDING_COMMAND:{ //保存
				List<Object> list = (List<Object>)param;
				Context context = (Context)list.get(0);//コンテキスト
				List<TipBaseBean> tipBaseList = (List<TipBaseBean>)list.get(1);//保存コンポーネントリスト
				// The slot number comes from the last LOAD_ISOMETRIC_FIELD_COMMAND request; it is still
				// null if no load has run.
				SaveIsometricField saveIsometricField = new SaveIsometricField(context, save, tipBaseList);
				saveIsometricField.updateTable();
				break;
			}
			case CommonConst.CREATE_DATABASE:{ //DB生成
				Context context = (Context)param;
				new CreateDataBase(context);
				break;
			}
		}
		return result;
	}

}
