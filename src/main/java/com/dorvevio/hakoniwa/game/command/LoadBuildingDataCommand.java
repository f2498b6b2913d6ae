/*
 * Fetches the building master list through the facade's LOAD_BUILDING_DATA_COMMAND request with
 * the stored context. The list is handed to the shared BuildingDataModel, where field creation,
 * building deletion and menu building later look buildings up by id or read the whole list.
 */
package com.dorvevio.hakoniwa.game.command;

import android.content.Context;

import com.dorvevio.hakoniwa.game.bean.BuildingDataBean;
import com.dorvevio.hakoniwa.game.model.BuildingDataModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;

import java.util.List;

/**
 * 建物データ読み込みコマンド
 * 
 */
public class LoadBuildingDataCommand implements ICommand {
  // データメンバ
  private Context context;

  // 公開メソッド
  /**
   * コンストラクタ
   * 
   * @param context サーモデルの外部からのコンテキストを設定します。
   */
  public LoadBuildingDataCommand(Context context) {
    this.context = context;
  }
  
  /**
   * コマンド実行
   * 
   * 設定されたコンテキストを基にDBから持ってきた建物データをBuildingDataModelに登録します。
   */
  public Object execute() {
    //DBから建物データを取ってくる
    List<BuildingDataBean> dataList = (List<BuildingDataBean>) HakoniwaFacade.requestExecute(
        CommonConst.LOAD_BUILDING_DATA_COMMAND, this.context);
    
    //BuildingDataModelにセットする
    BuildingDataModel.getInstance().setList(dataList);
    
    // Returns null; the loaded list is reachable only through BuildingDataModel.getInstance().
    return null;
  }

}
