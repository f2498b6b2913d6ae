/*
 * Fills MenuItemModel with one menu entry for each base and building master record that has an
 * image. Each entry copies the record's id, file name and display name. It also gets its image
 * scaled to fit a square box twice VectorOperation.VIX.x wide, and is filed under a category.
 * Bases are read from BaseDataModel before buildings from BuildingDataModel, so both masters and
 * BitmapImagesModel must already be loaded.
 */
package com.dorvevio.hakoniwa.game.command;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvevio.hakoniwa.game.bean.BaseDataBean;
import com.dorvevio.hakoniwa.game.bean.BuildingDataBean;
import com.dorvevio.hakoniwa.game.bean.MenuItemBean;
import com.dorvevio.hakoniwa.game.model.BaseDataModel;
import com.dorvevio.hakoniwa.game.model.BitmapImagesModel;
import com.dorvevio.hakoniwa.game.model.BuildingDataModel;
import com.dorvevio.hakoniwa.game.model.MenuItemModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.game.util.VectorOperation;

import java.util.Iterator;
import java.util.List;

public class CreateMenuItemCommand implements ICommand {
  
  // データメンバ
  private Context context;
  
  // 公開メソッド
  /**
   * コンストラクタ
   * 
   * @param context サーモデルの外部からのコンテキストを設定します。
   */
  public CreateMenuItemCommand(Context context) {
    this.context = context;
  }
  
  public Object execute(){
    
    List<BaseDataBean> baseDataBeans = BaseDataModel.getInstance().getList();
    
    Iterator<BaseDataBean> it = baseDataBeans.iterator();
    
    while( it.hasNext() ) {
      
      BaseDataBean dataBean = it.next();
      
      MenuItemBean menuBean = new MenuItemBean();
      menuBean.setId(dataBean.getBaseId());
      menuBean.setFileName(dataBean.getFileName());
      menuBean.setDispName(dataBean.getDispName());
      
      
      
      // イメージをビットマップでセット
      Bitmap buttonBitmap = BitmapImagesModel.getInstance().getImage(dataBean.getFileName());
      
      // Records whose file name has no image are skipped entirely and never reach the menu.
      if(buttonBitmap != null){
        
        // The longer side is set to the box size and the other side is scaled by the aspect ratio.
        // With a box of 64, a 128 by 64 image becomes 64 by 32, a 50 by 100 image becomes 32 by
        // 64, and a square one becomes 64 by 64.
        float resizeX = VectorOperation.VIX.x * 2;
        float resizeY = resizeX;
        
        //横長画像の場合
        if(buttonBitmap.getWidth() > buttonBitmap.getHeight()){
          resizeY = (resizeX * buttonBitmap.getHeight()) / buttonBitmap.getWidth();
        }else{
          //縦長or正方形画像の場合
          resizeX = (resizeY * buttonBitmap.getWidth()) / buttonBitmap.getHeight();
        }
        
        //ビットマップにセット
        buttonBitmap = Bitmap.createScaledBitmap(buttonBitmap, (int)resizeX, (int)resizeY, false);
        // The float sizes were truncated by the int casts, and the false argument turned off
        // bilinear filtering for the scaled copy.
        menuBean.setBitmap(buttonBitmap);
        
        //カテゴリを"0"(ベース"base")にセット
        // Bases always go into category 0, while buildings use the category from their master.
        menuBean.setCategory(CommonConst.CATEGORY_BASE);
        
        //イメージがあればModelに格納
        MenuItemModel.getInstance().add(CommonConst.CATEGORY_BASE, menuBean);
      }
    }
    
    
    List<BuildingDataBean> buildingDataBeans = BuildingDataModel.getInstance().getList();
    
    Iterator<BuildingDataBean> itBuilding = buildingDataBeans.iterator();
    
    while(itBuilding.hasNext()){
      
      BuildingDataBean buildingDataBean = itBuilding.next();
      
      MenuItemBean menuBean = new MenuItemBean();
      menuBean.setId(buildingDataBean.getBuildingId());
      menuBean.setFileName(buildingDataBean.getFileName());
      menuBean.setDispName(buildingDataBean.getDispName());
      
      
      
      
      // イメージをビットマップでセット
      Bitmap buttonBitmap = BitmapImagesModel.getInstance().getImage(buildingDataBean.getFileName());
      
      if(buttonBitmap != null){
        
        // Same aspect-preserving fit as for bases, with the same box size.
        float resizeX = VectorOperation.VIX.x * 2;
        float resizeY = resizeX;
        
        //横長画像の場合
        if(buttonBitmap.getWidth() > buttonBitmap.getHeight()){
          resizeY = (resizeX * buttonBitmap.getHeight()) / buttonBitmap.getWidth();
        }else{
          //縦長or正方形画像の場合
          resizeX = (resizeY * buttonBitmap.getWidth()) / buttonBitmap.getHeight();
        }
        
        //ビットマップにセット
        buttonBitmap = Bitmap.createScaledBitmap(buttonBitmap, (int)resizeX, (int)resizeY, false);
        menuBean.setBitmap(buttonBitmap);
        
        //カテゴリをセット
        menuBean.setCategory(buildingDataBean.getCategory());
        
        //イメージがあればModelに格納
        MenuItemModel.getInstance().add(menuBean.getCategory(), menuBean);
      }
    }
    
    // Returns null; the built entries are reachable only through MenuItemModel.
    return null;
  }
}
