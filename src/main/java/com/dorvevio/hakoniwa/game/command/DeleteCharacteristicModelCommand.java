/*
 * Clears the field base, field building, menu item and field view model singletons through their
 * deleteModel methods; the base, building and image master models are left as they are.
 */
package com.dorvevio.hakoniwa.game.command;

import com.dorvevio.hakoniwa.game.HakoniwaFieldViewModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBaseModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBuildingModel;
import com.dorvevio.hakoniwa.game.model.MenuItemModel;

/**
 * 各モデルの削除コマンド<br/>
 *
 */
public class DeleteCharacteristicModelCommand implements ICommand {

  public Object execute(){
    IsometricFieldBaseModel.deleteModel();
    IsometricFieldBuildingModel.deleteModel();
    MenuItemModel.deleteModel();
    HakoniwaFieldViewModel.deleteModel();
    
    return null;
  }

}
