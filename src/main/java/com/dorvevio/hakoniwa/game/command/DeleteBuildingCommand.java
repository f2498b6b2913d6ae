/*
 * Removes the building under a screen touch. The touch point is turned into field coordinates and
 * then isometric coordinates, and the touched tile leads to the tile holding the building id;
 * every tile of that building's footprint is then reset. The changed tiles, all taken as clones,
 * are sent with the context to the facade's DELETE_BUILDING_COMMAND request. Only after that are
 * they written back into IsometricFieldBaseModel. Buildings drawn above the removed one go to
 * decrementPriority before the building is deleted from IsometricFieldBuildingModel.
 */
package com.dorvevio.hakoniwa.game.command;

import android.content.Context;
import android.graphics.PointF;

import com.dorvevio.hakoniwa.game.HakoniwaFieldViewModel;
import com.dorvevio.hakoniwa.game.bean.BuildingDataBean;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.bean.TipBuildingBean;
import com.dorvevio.hakoniwa.game.model.BuildingDataModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBaseModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBuildingModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.game.util.VectorOperation;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DeleteBuildingCommand implements ICommand {

  private Context context;

  /**
   * Screen coordinates of the touch, kept until execute converts them.
   */
  private float x;
  private float y;

  /** ゲームビューモデル **/
  private HakoniwaFieldViewModel viewModel;

  /** アイソメ化フィールドベースモデル **/
  private IsometricFieldBaseModel baseModel;

  /** アイソメ化フィールド建物モデル **/
  private IsometricFieldBuildingModel buildingModel;

  /** 変更ベースリスト **/
  private List<TipBaseBean> updateBaseList;
  
  /** 変更ビルリスト **/
  private List<TipBuildingBean> updateBuildingList;
  
  /**
   * コンストラクタ
   * 
   * @param context コンテキスト
   * @param x タッチされた画面のX座標
   * @param y タッチされた画面のY座標
   */
  public DeleteBuildingCommand(Context context, float x, float y) {
    this.context = context;
    this.x = x;
    this.y = y;

    // モデルの取得
    this.viewModel = HakoniwaFieldViewModel.getInstance();
    this.baseModel = IsometricFieldBaseModel.getInstance();
    this.buildingModel = IsometricFieldBuildingModel.getInstance();

    //ベースリストを作成
    this.updateBaseList = new ArrayList<TipBaseBean>();
    
    //ビルリストを作成
    this.updateBuildingList = new ArrayList<TipBuildingBean>();
  }
  
  /**
   * The two update lists are created once in the constructor and only added to, so a second
   * execute on the same instance carries over the first call's entries. Returns the changed tiles,
   * or null when the touch is off the field or the tile is unoccupied.
   */
  public Object execute() {
    
    PointF touchedScreen = new PointF(x, y);
    
    // マップのタッチ座標を取得
    PointF touchedVector = viewModel.getFieldPoint(touchedScreen);
    
    // ロジック座標を取得
    PointF isoVectorPoint = VectorOperation.getIsometricPoint(touchedVector);
    
    // ベクトルポインタを変換
    int vectorX = (int) Math.floor(isoVectorPoint.x);
    // Math.floor rather than an int cast keeps slightly negative values negative: -0.5 floors to
    // -1 and fails the range check, while a cast would give 0 and select an edge tile.
    int vectorY = (int) Math.floor(isoVectorPoint.y);

    // Only tiles with 0 <= x < ISOMETRIC_FIELD_WIDTH and 0 <= y < ISOMETRIC_FIELD_HEIGHT are
    // looked up; outside that range execute returns null.
    if (vectorX < CommonConst.ISOMETRIC_FIELD_WIDTH && vectorY < CommonConst.ISOMETRIC_FIELD_HEIGHT && vectorX >= 0 && vectorY >= 0) {
      // マップのチップを取得
      TipBaseBean vTip = baseModel.getCloneTipBase(vectorX, vectorY);

      if (vTip == null) {
        throw new RuntimeException("DeleteBuildingCommand: ERROR: オブジェクトが見つかりませんでした");
        /*
         * タッチミスすると落ちる可能性が...
         */
      }
      
      // The touched tile's occupy coordinates point to the tile that holds the building id, so
      // touching any tile of a footprint reaches the same building.
      int buildingX = vTip.getOccupyObjX();
      int buildingY = vTip.getOccupyObjY();
      
      /*
       * チップの建物XY = -1 の場合はnullを返します 利用側で判断して下さい。
       */
      if (CommonConst.NOT_OCCUPIED != buildingX && CommonConst.NOT_OCCUPIED != buildingY) {
        
        TipBaseBean buildCoord = baseModel.getCloneTipBase(buildingX, buildingY);

        BuildingDataBean buildingData = BuildingDataModel.getInstance().findByKey(buildCoord.getBuildingId());
        
        int occupationX = buildingData.getOccupationX();
        int occupationY = buildingData.getOccupationY();
        
        // The footprint runs down from the reference tile. With reference (5,5) and a 2 by 2
        // building, tiles (5,5), (5,4), (4,5) and (4,4) are visited, and the three other than
        // (5,5) are reset here.
        for (int indexX=0; indexX<occupationX; indexX++) {
          
          for (int indexY=0; indexY<occupationY; indexY++) {

            TipBaseBean targetBase =  baseModel.getCloneTipBase(buildCoord.getX() - indexX, buildCoord.getY() - indexY);  
            
            // 建物の基準チップ以外の占有を解除
            if(targetBase.getX() != buildCoord.getX() || targetBase.getY() != buildCoord.getY()){
              
              targetBase.setStatus(CommonConst.STATUS_DEFAULT);
              
              targetBase.setOccupyObjX(CommonConst.NOT_OCCUPIED);
              targetBase.setOccupyObjY(CommonConst.NOT_OCCUPIED);

              targetBase.setBuiltTime(new Date());
              
              updateBaseList.add(targetBase);
              
            }
          }
        }
        
        //デリートをするビル(モデルのビル)
        TipBuildingBean deleateBean = buildingModel.getTipBuilding(buildingX, buildingY);
        int deleatePriority = deleateBean.getDrawPriority();
        
        //モデル内のすべてのビルから、削除するビルより優先度の高いものを取得
        for (int index = 0; index < buildingModel.getSize(); index++) {

          TipBuildingBean tipBuild = buildingModel.getTipBuilding(index);
          
          // Strictly higher priorities only: with a removed building at 3, buildings at 4 and 7
          // are collected and another at 3 is not.
          if(tipBuild.getDrawPriority() > deleatePriority){
            updateBuildingList.add(tipBuild);
          }
          
        }
        
        //建物の基準チップの建物を解除
        buildCoord.setBuildingId(CommonConst.BLANK_BUILDING_ID);
        // The reference tile is reset last and also loses its building id, which the other
        // footprint tiles are not given.
        buildCoord.setStatus(CommonConst.STATUS_DEFAULT);
        
        buildCoord.setOccupyObjX(CommonConst.NOT_OCCUPIED);
        buildCoord.setOccupyObjY(CommonConst.NOT_OCCUPIED);

        buildCoord.setBuiltTime(new Date());
        
        updateBaseList.add(buildCoord);
        
        List<Object> targetArray = new ArrayList<Object>();
        targetArray.add(context);
        targetArray.add(updateBaseList);
        
        // The facade request comes before any model write, so if it throws, the in-memory field
        // still holds the building.
        HakoniwaFacade.requestExecute(CommonConst.DELETE_BUILDING_COMMAND, targetArray);
        
        // ベースのデータをセット
        Iterator<TipBaseBean> it = updateBaseList.iterator();
        // Writing the clones back is what changes the shared base model; until here the edits
        // existed only on the copies.
        while (it.hasNext()) {
          TipBaseBean bean = it.next();
          IsometricFieldBaseModel.getInstance().setTibObject(bean.getX(), bean.getY(), bean);
        }    
        
        
        // Priorities are adjusted before the deletion, using the list gathered while the building
        // was still in the model.
        buildingModel.decrementPriority(updateBuildingList);
        buildingModel.delete(deleateBean);
        
        return updateBaseList;
      }
    }
    return null;
  }
}
