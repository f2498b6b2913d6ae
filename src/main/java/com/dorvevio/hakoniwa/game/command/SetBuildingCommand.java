/*
 * Places the building selected in the menu with its anchor on the tapped tile. After converting
 * the tap to floored isometric tile coordinates, canOccupation validates the whole footprint and
 * already puts the covered tiles into updateBaseList. A draw-priority pass then ranks the new
 * building above those it stands in front of and collects the ones to push up. The anchor tile
 * joins the list last, the tiles go to the server and into IsometricFieldBaseModel, and the
 * building goes into IsometricFieldBuildingModel after the priority bump. Refusals return null.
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
import com.dorvevio.hakoniwa.game.bean.TipBuildingBean;
import com.dorvevio.hakoniwa.game.model.BaseDataModel;
import com.dorvevio.hakoniwa.game.model.BitmapImagesModel;
import com.dorvevio.hakoniwa.game.model.BuildingDataModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBaseModel;
import com.dorvevio.hakoniwa.game.model.IsometricFieldBuildingModel;
import com.dorvevio.hakoniwa.game.model.SelectObjectModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;
import com.dorvevio.hakoniwa.game.util.VectorOperation;
import com.dorvevio.hakoniwa.server.dao.HakoniwaFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetBuildingCommand implements ICommand {

    private IsometricFieldBaseModel baseModel;
    private IsometricFieldBuildingModel buildingModel;
    /**
     * Tiles to send and store: the covered tiles added by canOccupation first, the anchor tile
     * last.
     */
    private List<TipBaseBean> updateBaseList;
    /**
     * Existing buildings the new one is not in front of, kept as candidates for a priority bump.
     */
    private List<TipBuildingBean> updateTargetBuildingList;
    /**
     * The subset of candidates whose priority is at least the new building's, later passed to
     * incrementPriority.
     */
    private List<TipBuildingBean> updateBuildingList;
    private HakoniwaFieldViewModel viewModel;
    private Context context;
    private float x;
    private float y;
    // シングルタップであるか
    private boolean isSingleTap;

    public SetBuildingCommand(Context context, boolean isSingleTap, float x, float y) {
        this.context = context;
        this.isSingleTap = isSingleTap;
        this.x = x;
        this.y = y;
        viewModel = HakoniwaFieldViewModel.getInstance();
        baseModel = IsometricFieldBaseModel.getInstance();
        buildingModel = IsometricFieldBuildingModel.getInstance();
        updateBaseList = new ArrayList<TipBaseBean>();
        updateTargetBuildingList = new ArrayList<TipBuildingBean>();
        updateBuildingList = new ArrayList<TipBuildingBean>();
    }

    @Override
    public Object execute() {

        // タッチ座標を等角投影座標に変換する。（小数点以下切り捨て）
        PointF touchedScreen = new PointF(x, y);
        PointF isometric = VectorOperation.getIsometricPoint(viewModel.getFieldPoint(touchedScreen));
        int targetX = (int) Math.floor(isometric.x);
        int targetY = (int) Math.floor(isometric.y);

        if (targetX >= CommonConst.ISOMETRIC_FIELD_WIDTH || targetY >= CommonConst.ISOMETRIC_FIELD_HEIGHT) {
            return null;
        }
        if (targetX < 0 || targetY < 0) {
            return null;
        }

        // When isSingleTap is false and the selection is not a ground item, a building unknown to
        // BuildingDataModel or with objType 0 is refused, so those are placed by this command only
        // on a single tap.
        if (!isSingleTap) {
            MenuItemBean tmpBuildingMenuItem = SelectObjectModel.getInstance().getSelectedItem();
            if (CommonConst.CATEGORY_BASE != tmpBuildingMenuItem.getCategory()) {
                BuildingDataBean tmpBuildingDataBean = BuildingDataModel.getInstance().findByKey(tmpBuildingMenuItem.getId());
                if ((null == tmpBuildingDataBean) || (0 == tmpBuildingDataBean.getObjType())) {
                    return null;
                }
            }
        }
        
        
        MenuItemBean buildingMenuItem = SelectObjectModel.getInstance().getSelectedItem();
        BuildingDataBean buildingDataBean = BuildingDataModel.getInstance().findByKey(buildingMenuItem.getId());
        // canOccupation also marks the non-anchor footprint tiles as used and adds them to
        // updateBaseList, so it runs before the anchor tile is prepared.
        if (!canOccupation(buildingDataBean, targetX, targetY)) {
            return null;
        }

        // 描画に必要なパラメータを調整する。
        int priority = 0;
        for (int i = 0; i < buildingModel.getSize(); i++) {
            TipBuildingBean tipBuildingBean = buildingModel.getTipBuilding(i);
            BuildingDataBean existingBuildingData = BuildingDataModel.getInstance().findByKey(tipBuildingBean.getBuildingId());
            if (null == existingBuildingData) {
                // 空地
                continue;
            }

            int verticalOccupation = existingBuildingData.getOccupationX();
            int horizontalOccupation = existingBuildingData.getOccupationY();
            // Footprints extend from the anchor toward smaller coordinates, so these are the far
            // corner. An anchor at 3,3 with occupation 2,2 covers 2 to 3 on each axis.
            int minX = tipBuildingBean.getX() - verticalOccupation + 1;
            int minY = tipBuildingBean.getY() - horizontalOccupation + 1;

            // 設置しようとするオブジェクトが既存のオブジェクトより手前にあるかどうかをチェック
            if ((targetX >= minX) && (targetY >= minY)) {
                if (priority <= tipBuildingBean.getDrawPriority()) {
                    priority = tipBuildingBean.getDrawPriority() + 1;
                }
            } else {
                updateTargetBuildingList.add(tipBuildingBean);
            }
        }

        for (int i = 0; i < updateTargetBuildingList.size(); i++) {
            TipBuildingBean tipBuildingBean = updateTargetBuildingList.get(i);
            // Only candidates at or above the new priority need a bump; those already below keep
            // their value.
            if (priority <= tipBuildingBean.getDrawPriority()) {
                updateBuildingList.add(tipBuildingBean);
            }
        }


        TipBaseBean targetTibObject = baseModel.getCloneTipBase(targetX, targetY);
        if (targetTibObject == null) {
            // A tile inside the bounds is expected to exist, so a missing one is an error rather
            // than a refusal.
            throw new RuntimeException("ERROR:オブジェクトが見つかりませんでした");
        }
        targetTibObject.setBuildingId(buildingMenuItem.getId());
        targetTibObject.setStatus(CommonConst.STATUS_USED);
        // The anchor tile points occupyObjX/Y at itself and is the only tile given the building
        // id, which is how SetBaseCommand tells an anchor from a covered tile.
        targetTibObject.setOccupyObjX(targetX);
        targetTibObject.setOccupyObjY(targetY);
        targetTibObject.setBuiltTime(new Date());

        // The building record keeps the anchor coordinates and footprint size, which the priority
        // pass above reads back for later placements.
        TipBuildingBean tipBuildingBean = new TipBuildingBean();
        tipBuildingBean.setX(targetTibObject.getX());
        tipBuildingBean.setY(targetTibObject.getY());
        tipBuildingBean.setBuildingId(targetTibObject.getBuildingId());
        tipBuildingBean.setBuildingName(buildingDataBean.getFileName());
        Bitmap bitmap = Bitmap.createBitmap(BitmapImagesModel.getInstance().getImage(buildingDataBean.getFileName()));
        tipBuildingBean.setBuildingBitmap(bitmap);
        tipBuildingBean.setOccupationX(buildingDataBean.getOccupationX());
        tipBuildingBean.setOccupationY(buildingDataBean.getOccupationY());
        tipBuildingBean.setDrawPriority(priority);
        tipBuildingBean.setBuiltTime(new Date());

        // Added after canOccupation's covered tiles, so the anchor is last in the list.
        updateBaseList.add(targetTibObject);

        // サーバと同期する
        List<Object> paramList = new ArrayList<Object>();
        paramList.add(context);
        paramList.add(updateBaseList);
        // Only the tile list is sent; the new TipBuildingBean and the priority changes are applied
        // locally below.
        HakoniwaFacade.requestExecute(CommonConst.SET_BUILDING_COMMAND, paramList);

        // モデルに反映する
        for (TipBaseBean tipBaseBean :updateBaseList) {
            IsometricFieldBaseModel.getInstance().setTibObject(tipBaseBean.getX(), tipBaseBean.getY(), tipBaseBean);
        }

        // Candidates at or above the new priority go to incrementPriority first, then the new
        // building joins the model with the computed priority.
        buildingModel.incrementPriority(updateBuildingList);
        buildingModel.add(tipBuildingBean);

        // Every changed tile, covered ones and anchor.
        return updateBaseList;
    }

    // 着工が可能か判定する。
    private boolean canOccupation(BuildingDataBean buildingDataBean, int targetX, int targetY) {

        // The footprint is walked from the anchor toward smaller x and y: occupation 2,3 at anchor
        // 4,5 checks x 4 and 3 with y 5, 4 and 3, six tiles. Any missing or used tile refuses the
        // whole placement.
        boolean floatX = buildingDataBean.getFloatX() == CommonConst.IS_FLOATING;
        boolean floatY = buildingDataBean.getFloatY() == CommonConst.IS_FLOATING;
        int verticalOccupation = buildingDataBean.getOccupationX();
        int horizontalOccupation = buildingDataBean.getOccupationY();

        for (int mapX = 0; mapX < verticalOccupation; mapX++) {
            for (int mapY = 0; mapY < horizontalOccupation; mapY++) {
                int checkX = targetX - mapX;
                int checkY = targetY - mapY;
                TipBaseBean tipBaseBean = baseModel.getCloneTipBase(checkX, checkY);
                // 画面範囲外のため、着工不可。
                if (tipBaseBean == null) {
                    return false;
                }
                // 街区に既に建物があるため、着工不可。
                if (CommonConst.STATUS_USED == tipBaseBean.getStatus()) {
                    return false;
                }
                // The ground already on each tile is tested here, unlike SetBaseCommand, which
                // tests the new ground.
                BaseDataBean baseDataBean = BaseDataModel.getInstance().findByKey(tipBaseBean.getBaseId());
                // For a floating axis only the outer rows or columns must allow the building; with
                // occupationX 3 and only X floating, the middle column at mapX 1 is not checked.
                if (floatX && floatY) {
                    if ((mapX == 0) || (mapX == (verticalOccupation - 1)) || (mapY == 0) || (mapY == (horizontalOccupation - 1))) {
                        if (hasLimitation(baseDataBean, buildingDataBean)) {
                            return false;
                        }
                    }
                } else if (floatX) {
                    if ((mapX == 0) || (mapX == (verticalOccupation - 1))) {
                        if (hasLimitation(baseDataBean, buildingDataBean)) {
                            return false;
                        }
                    }
                } else if (floatY) {
                    if ((mapY == 0) || (mapY == (horizontalOccupation - 1))) {
                        if (hasLimitation(baseDataBean, buildingDataBean)) {
                            return false;
                        }
                    }
                } else {
                    if (hasLimitation(baseDataBean, buildingDataBean)) {
                        return false;
                    }
                }

                // ステータス変更
                if ((tipBaseBean.getX() != targetX) || (tipBaseBean.getY() != targetY)) {
                    tipBaseBean.setStatus(CommonConst.STATUS_USED);
                    tipBaseBean.setOccupyObjX(targetX);
                    tipBaseBean.setOccupyObjY(targetY);
                    tipBaseBean.setBuiltTime(new Date());

                    updateBaseList.add(tipBaseBean);
                }
            }
        }
        return true;
    }

    // 地面の属性により建物の着工が制限されるか判定する。
    private boolean hasLimitation(BaseDataBean tibBaseBean, BuildingDataBean buildingDataBean) {
        // Same rule as in SetBaseCommand: earth or water ground limits only when the building's
        // matching limitation value is nonzero.
        int limitationEarth = buildingDataBean.getLimitationEarth();
        int limitationWater = buildingDataBean.getLimitationWater();
        if (((CommonConst.ATTRIBUTE_EARTH == tibBaseBean.getAttribute()) && (0 != limitationEarth))
                || ((CommonConst.ATTRIBUTE_WATER == tibBaseBean.getAttribute()) && (0 != limitationWater))) {
            return true;
        }
        return false;
    }

}
