/*
 * Fetches the base master list through the facade's LOAD_BASE_DATA_COMMAND request with the stored
 * context. The list is handed to the shared BaseDataModel, where field and menu building later
 * look bases up by id or read the whole list.
 */
package com.dorvevio.hakoniwa.game.command;

import android.content.Context;

import com.dorvevio.hakoniwa.game.bean.BaseDataBean;
import com.dorvevio.hakoniwa.game.model.BaseDataModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;

import java.util.List;

/**
 * ベースデータ読み込みコマンド
 * 
 */
public class LoadBaseDataCommand implements ICommand {
  // データメンバ
  private Context context;

  // 公開メソッド
  /**
   * コンストラクタ
   * 
   * @param context サーモデルの外部からのコンテキストを設定します。
   */
  public LoadBaseDataCommand(Context context) {
    this.context = context;
  }

  /**
   * コマンド実行
   * 
   * 設定されたコンテキストを基にDBから持ってきたベースデータをBaseDataModelに登録します。
   */
  public Object execute() {
    // DBからベースデータを取ってくる
    List<BaseDataBean> dataList = (List<BaseDataBean>) HakoniwaFacade.requestExecute(
        CommonConst.LOAD_BASE_DATA_COMMAND, this.context);

    // BaseDataModelにセットする
    BaseDataModel.getInstance().setList(dataList);

    // Returns null; the loaded list is reachable only through BaseDataModel.getInstance().
    return null;
  }
}
