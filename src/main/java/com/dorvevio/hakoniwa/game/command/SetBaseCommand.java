/*
 * Replaces the ground type of one field tile, chosen by a screen tap, with the ground currently
 * selected in the menu. The tap becomes floored isometric tile coordinates, and the tile is
 * checked against the building standing on it or covering it from another tile. Refusals come back
 * as null. An accepted tile gets the new ground id, name, bitmap and time, is sent to the server
 * through HakoniwaFacade, then is written into IsometricFieldBaseModel, and a one-tile list is
 * returned.
 */
package com.dorvevio.hakoniwa.game.command;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.dorvevio.hakoniwa.game.HakoniwaFieldViewModel;
import com.dorvevio.hakoniwa.game.bean.BaseDataBean;
import com.dorvevio.hakoniwa.game.bean.BuildingDataBean;
import com.dorvevio.hakoniwa.game.bean.MenuItemBean;
import com.dorvevio.hakoniwa.game.bean.TipBaseBean;
import com.dorvevio.hakoniwa.game.model.BaseDataModel;
import com.dorvevio.hakoniwa.game.model.BitmapImagesModel;
import com.dorvevio.hakoniwa.game.model.BuildingDataModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBaseModel;
import com.dorvevio.hakoniwa.game.model.SelectObjectModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.game.util.VectorOperation;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetBaseCommand implements ICommand {
    private Context context;
    /**
     * Raw screen coordinates of the tap, converted to a tile only inside execute.
     */
    private float x;
    private float y;
    private HakoniwaFieldViewModel viewModel;
    private IsometricFieldBaseModel model;
    /**
     * The tile list that execute both sends to the server and returns.
     */
    private List<TipBaseBean> updateList;

    public SetBaseCommand(Context context, float x, float y) {
        this.context = context;
        this.x = x;
        this.y = y;
        viewModel = HakoniwaFieldViewModel.getInstance();
        model = IsometricFieldBaseModel.getInstance();
        updateList = new ArrayList<TipBaseBean>();
    }

    @Override
    public Object execute() {
        // タッチ座標を等角投影座標に変換する。（小数点以下切り捨て）
        PointF touchedScreen = new PointF(x, y);
        PointF isometric = VectorOperation.getIsometricPoint(viewModel.getFieldPoint(touchedScreen));
        // Flooring rather than casting keeps slightly negative points negative, so 2.7,-0.3
        // becomes tile 2,-1, which the check below rejects, where a cast would give 2,0.
        int targetX = (int) Math.floor(isometric.x);
        int targetY = (int) Math.floor(isometric.y);


        // Taps outside the field grid yield null instead of an exception, so callers treat null as
        // nothing done.
        if (targetX >= CommonConst.ISOMETRIC_FIELD_WIDTH || targetY >= CommonConst.ISOMETRIC_FIELD_HEIGHT) {
            return null;
        }
        if (targetX < 0 || targetY < 0) {
            return null;
        }

        TipBaseBean targetTibObject = model.getCloneTipBase(targetX, targetY);
        if (targetTibObject == null) {
            // A tile inside the bounds is expected to exist, so a missing one is an error rather
            // than a refusal.
            throw new RuntimeException("ERROR:オブジェクトが見つかりませんでした");
        }

        MenuItemBean baseMenuItem = SelectObjectModel.getInstance().getSelectedItem();
        // baseData is the ground being laid, not the ground already on the tile, so hasLimitation
        // tests the new ground against the building.
        BaseDataBean baseData = BaseDataModel.getInstance().findByKey(baseMenuItem.getId());
        BuildingDataBean buildingData = BuildingDataModel.getInstance().findByKey(targetTibObject.getBuildingId());
        // SetBuildingCommand sets the building id only on a building's anchor tile, so a
        // resolvable building here means the tile is an anchor and the building's rule applies
        // directly.
        if (null != buildingData) {
            // 着工可否のチェック
            if (hasLimitation(baseData, buildingData)) {
                return null;
            }
        } else {
            // Tiles covered by a larger building carry the anchor tile's coordinates in
            // occupyObjX/Y. If either coordinate differs from NOT_OCCUPIED, the check moves to
            // that anchor's building.
            if ((CommonConst.NOT_OCCUPIED != targetTibObject.getOccupyObjX()) || (CommonConst.NOT_OCCUPIED != targetTibObject.getOccupyObjY())) {
                TipBaseBean occupyTibObject = model.getCloneTipBase(targetTibObject.getOccupyObjX(), targetTibObject.getOccupyObjY());
                buildingData = BuildingDataModel.getInstance().findByKey(occupyTibObject.getBuildingId());
                boolean floatX = buildingData.getFloatX() == CommonConst.IS_FLOATING;
                boolean floatY = buildingData.getFloatY() == CommonConst.IS_FLOATING;
                int verticalOccupation = buildingData.getOccupationX();
                int horizontalOccupation = buildingData.getOccupationY();
                // The anchor is the footprint's largest corner, so the distances run from 0 to
                // occupation minus 1. For occupationX 3 and anchor x 5, target x 3 gives distance
                // 2 (an edge), while x 4 gives 1 (an inner column).
                int verticalDistance = occupyTibObject.getX() - targetX;
                int horizontalDistance = occupyTibObject.getY() - targetY;
                // As in canOccupation of SetBuildingCommand, a floating axis only restricts the
                // ground under the outer rows or columns of that axis, so inner tiles there skip
                // the check.
                if (floatX && floatY) {
                    if ((verticalDistance == 0) || (verticalDistance == (verticalOccupation - 1)) || (horizontalDistance == 0) || (horizontalDistance == (horizontalOccupation - 1))) {
                        // 着工可否のチェック
                        if (hasLimitation(baseData, buildingData)) {
                            return null;
                        }
                    }
                } else if (floatX) {
                    if ((verticalDistance == 0) || (verticalDistance == (verticalOccupation - 1))) {
                        // 着工可否のチェック
                        if (hasLimitation(baseData, buildingData)) {
                            return null;
                        }
                    }
                } else if (floatY) {
                    if ((horizontalDistance == 0) || (horizontalDistance == (horizontalOccupation - 1))) {
                        // 着工可否のチェック
                        if (hasLimitation(baseData, buildingData)) {
                            return null;
                        }
                    }
                } else {
                    // 着工可否のチェック
                    if (hasLimitation(baseData, buildingData)) {
                        return null;
                    }
                }
            }
        }

        targetTibObject.setBaseId(baseMenuItem.getId());
        targetTibObject.setBaseName(baseMenuItem.getFileName());
        // The tile's bitmap is created from the cached image registered under the ground's file
        // name.
        Bitmap bitmap = Bitmap.createBitmap(BitmapImagesModel.getInstance().getImage(baseMenuItem.getFileName()));
        targetTibObject.setBaseBitmap(bitmap);
        targetTibObject.setBuiltTime(new Date());
        updateList.add(targetTibObject);

        // サーバと同期する
        List<Object> paramList = new ArrayList<Object>();
        paramList.add(context);
        paramList.add(updateList);
        // The server request receives the context and the changed tile list, and it is issued
        // before the local model changes.
        HakoniwaFacade.requestExecute(CommonConst.SET_BASE_COMMAND, paramList);

        // モデルに反映する
        for (TipBaseBean tipBaseBean :updateList) {
            // Writing each tile back at its own coordinates is what puts the edits into the field
            // model.
            IsometricFieldBaseModel.getInstance().setTibObject(tipBaseBean.getX(), tipBaseBean.getY(), tipBaseBean);
        }


        // Holds the one changed tile; every refusal above returned null instead.
        return updateList;
    }
    
    // 地面の属性により建物の着工が制限されるか判定する。
    private boolean hasLimitation(BaseDataBean tibBaseBean, BuildingDataBean buildingDataBean) {
        int limitationEarth = buildingDataBean.getLimitationEarth();
        int limitationWater = buildingDataBean.getLimitationWater();
        if (((CommonConst.ATTRIBUTE_EARTH == tibBaseBean.getAttribute()) && (0 != limitationEarth))
                || ((CommonConst.ATTRIBUTE_WATER == tibBaseBean.getAttribute()) && (0 != limitationWater))) {
            return true;
        }
        return false;
    }
}
