/*
 * Command that asks the facade to run its CREATE_DATABASE request with the context given at
 * construction; execute passes back no result and always returns null.
 */
package com.dorvevio.hakoniwa.game.command;

import android.content.Context;

import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;

/**
 * データベース設定コマンド
 *
 */
public class CreateDataBaseCommand implements ICommand {
//  データメンバ
  private Context context;

//  公開メソッド
  /**
   * コンストラクタ
   *
   * @param context サーモデルの外部からのコンテキストを設定します。
   */
  public CreateDataBaseCommand(Context context){
    this.context = context;
  }
  
  /**
   * コマンド実行
   *
   * <p>設定されたコンテキストでデータベースの作成を要求します。</p>
   *
   */
  public Object execute() {
    HakoniwaFacade.requestExecute(CommonConst.CREATE_DATABASE, this.context);
    return null;
  }

}
