/*
 * Builds the in-memory isometric field for one save. The facade's LOAD_ISOMETRIC_FIELD_COMMAND
 * request returns the save's tiles, and each tile gets its base image name and bitmap from the
 * base master and BitmapImagesModel before it is stored in the shared IsometricFieldBaseModel.
 * When a tile names a building found in the building master, a TipBuildingBean is made at the same
 * coordinates. That bean gets a draw priority worked out against every building already in the
 * shared IsometricFieldBuildingModel, and is then added to that model. The base master, the
 * building master and the image model must be loaded before execute runs.
 */
package com.dorvevio.hakoniwa.game.command;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvevio.hakoniwa.game.bean.BaseDataBean;
import com.dorvevio.hakoniwa.game.bean.BuildingDataBean;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.bean.TipBuildingBean;
import com.dorvevio.hakoniwa.game.model.BaseDataModel;
import com.dorvevio.hakoniwa.game.model.BitmapImagesModel;
import com.dorvevio.hakoniwa.game.model.BuildingDataModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBaseModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBuildingModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * アイソメフィールド作成コマンド
 * 
 */
public class CreateIsometricFieldCommand implements ICommand {
  // データメンバ
  private Context context;

  /**
   * Singletons taken once in the constructor; execute adds to whatever they already hold and does
   * not clear them first.
   */
  private IsometricFieldBaseModel baseModel;
  private IsometricFieldBuildingModel buildingModel;

  private Integer save;

  // 公開メソッド

  /**
   * コンストラクタ
   * 
   * @param context コンテキスト
   * @param save セーブ番号
   */
  public CreateIsometricFieldCommand(Context context, Integer save) {
    this.context = context;
    this.save = save;

    this.baseModel = IsometricFieldBaseModel.getInstance();
    this.buildingModel = IsometricFieldBuildingModel.getInstance();
  }

  /**
   * コマンド実行
   * 
   * 指定されたセーブのマップデータを元にアイソメ化フィールドを生成します。
   */
  public Object execute() {

    //マップ情報配列
    List<Object> mapID = new ArrayList<Object>();
    // The request argument carries the context first and the save number second.
    mapID.add(this.context);
    mapID.add(this.save);
    
    // ベースの生成
    List<TipBaseBean> tipBaseLists = (List<TipBaseBean>) HakoniwaFacade.requestExecute(
        CommonConst.LOAD_ISOMETRIC_FIELD_COMMAND, mapID);
    // Tiles are handled in the order the request returns them, so each building's priority is
    // computed only against buildings already in the model, including those added earlier in this
    // loop.
    for (TipBaseBean tipBaseBean : tipBaseLists) {
      // ベースマスターからベースファイル名を取得
      BaseDataBean baseDataBean = BaseDataModel.getInstance().findByKey(
          tipBaseBean.getBaseId());

      // IsometricFieldBaseModelにベースのデータをセット
      // ベースファイル名をセット
      String baseName = baseDataBean.getFileName();
      tipBaseBean.setBaseName(baseName);

      // ベースファイル名からイメージソースを取得
      Bitmap baseBitmap = Bitmap.createBitmap(BitmapImagesModel.getInstance()
          .getImage(baseName));

      // IsometricFieldBaseBeanにイメージソースをセット
      tipBaseBean.setBaseBitmap(baseBitmap);

      // 建物の生成
      BuildingDataBean buildingDataBean = BuildingDataModel.getInstance()
          .findByKey(tipBaseBean.getBuildingId());

      // When the tile's building id has no entry in the building master, only the base is stored
      // for that tile.
      if (buildingDataBean != null) {
        // 指定されたベースに建物がある場合
        // IsometricFieldBuildingBeanにベースと同じ座標をセット
        TipBuildingBean tipBuildingBean = new TipBuildingBean();
        tipBuildingBean.setX(tipBaseBean.getX());
        tipBuildingBean.setY(tipBaseBean.getY());
        
        // IsometricFieldBuildingBeanに建物のIDをセット
        tipBuildingBean.setBuildingId(tipBaseBean.getBuildingId());

        // IsometricFieldBuildingBeanに建物の名前をセット
        tipBuildingBean.setBuildingName(buildingDataBean.getFileName());

        // IsometricFieldBuildingBeanにイメージソースをセット
        Bitmap buildingBitmap = Bitmap.createBitmap(BitmapImagesModel.getInstance()
            .getImage(buildingDataBean.getFileName()));
        tipBuildingBean.setBuildingBitmap(buildingBitmap);

        // 占有Ｘ、占有Ｙをセット
        tipBuildingBean.setOccupationX(buildingDataBean.getOccupationX());
        tipBuildingBean.setOccupationY(buildingDataBean.getOccupationY());

        // 優先度のサーチ
        int priorityCount = 0;
        
        //優先度を変えるList
        List<TipBuildingBean> updateTargetBuildingList = new ArrayList<TipBuildingBean>();
        
        //-- 関連のある建物を探す。ベースが建物の占有範囲の最小座標以上ならば手前に表示されるように優先度を決める
        
          //すべての建物をチェック
          for (int j=0; j < buildingModel.getSize(); j++){
              
              TipBuildingBean tipBuild = buildingModel.getTipBuilding(j);
              BuildingDataBean buildingData = BuildingDataModel.getInstance().findByKey(tipBuild.getBuildingId());
              
              // Buildings whose id is missing from the master are ignored: they neither raise the
              // new priority nor get shifted.
              if(buildingData == null){
                  continue;
              }
              
              int criteriaOccupationX = buildingData.getOccupationX();
              int criteriaOccupationY = buildingData.getOccupationY();
              
              // 建物の占有範囲の最小座標
              int criteriaMinX = tipBuild.getX() - criteriaOccupationX + 1;

              // A building's stored coordinates are the far corner of its footprint, so the
              // footprint runs from this minimum up to getX()/getY(). Example: a building at (5,5)
              // occupying 2 by 2 has minimum (4,4). A new building on tile (4,6) is at or beyond
              // both values, so it must draw in front. One on tile (3,6) is not, so the older
              // building is queued to move up instead.
              int criteriaMinY = tipBuild.getY() - criteriaOccupationY + 1;
              
              //ベースが占有範囲の最小座標以上かチェック
              if (tipBaseBean.getX() >= criteriaMinX && tipBaseBean.getY() >= criteriaMinY) {
                  
                  //　手前になるようにする
                  if (priorityCount <= tipBuild.getDrawPriority()) {
                      // priorityCount ends as one more than the highest priority among the
                      // buildings the new one must cover, or 0 if there are none; covering
                      // priorities 2 and 5 gives 6.
                      priorityCount = (tipBuild.getDrawPriority() + 1);
                  }
                  
              }else{
                  //表示優先度の影響を受ける建物
                  updateTargetBuildingList.add(tipBuild);
              }
              
          }
          
          //サーチ終了後、追加する建物に優先度を上書き
          tipBuildingBean.setDrawPriority(priorityCount);
          
          //影響を受ける建物の表示優先度を1つ上げる
          for ( TipBuildingBean updateBulding : updateTargetBuildingList){
              // Only queued buildings at or above the new priority move up by one, keeping them in
              // front of the new building; queued ones already below it keep their value.
              if (priorityCount <= updateBulding.getDrawPriority()) { 
                  updateBulding.setDrawPriority(updateBulding.getDrawPriority()+1);
              }
          }

        //ベースに建物をセット
        buildingModel.add(tipBuildingBean);
      }
      
      // ベースのデータをセット
      baseModel.setTibObject(tipBaseBean.getX(), tipBaseBean.getY(),
          tipBaseBean);
    }

    return null;
  }
}
