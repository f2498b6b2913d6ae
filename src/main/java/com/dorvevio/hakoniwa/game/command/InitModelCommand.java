/*
 * Loads everything the game screen needs in a fixed order: tile images, then base and building
 * master data, then the field for the given save, then the menu items. Field and menu building
 * both read the images and the masters, so those loads must run first.
 */
package com.dorvevio.hakoniwa.game.command;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * モデル初期化コマンド<br/>
 *
 */
public class InitModelCommand implements ICommand {
  
  // データメンバ
  private Context context;
  private Integer save;
  
  // 公開メソッド
  /**
   * コンストラクタ
   * 
   * @param context サーモデルの外部からのコンテキストを設定します。
   */
  public InitModelCommand(Context context, int save) {
    this.context = context;
    this.save = save;
  }
  
  public Object execute(){
    
    //AssetManagerの取得
    AssetManager assetManager = context.getAssets();
    
    //イメージファイルの読み込み
    new LoadImageFileCommand(assetManager).execute();
    
    //ベースデータの読み込み
    new LoadBaseDataCommand(context).execute();
    
    //建物データの読み込み
    new LoadBuildingDataCommand(context).execute();
    
    //マップデータの読み込み
    new CreateIsometricFieldCommand(context, save).execute();
    
    //メニューアイテムモデルの初期化
    new CreateMenuItemCommand(context).execute();
    
    return null;
  }
}
