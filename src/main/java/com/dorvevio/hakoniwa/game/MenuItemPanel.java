/*
 * Builds the bottom item menu for four categories and switches between them. The constructor
 * creates one TableLayout per category and fills each once through createMenuItem. It also wires
 * the four tab images so that a tap calls showMenu, which highlights that tab, puts the matching
 * table into the itemLayout scroll view and fades it in. Tapping an item or the DELETE button
 * resets the tabs, sets the field mode on HakoniwaFieldViewModel, hides the menu and shows the
 * choice in selectedItemButton. The activity's layout must already be set before construction,
 * because every view here is looked up by id.
 */
package com.dorvevio.hakoniwa.game;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dorvevio.hakoniwa.R;
import com.dorvevio.hakoniwa.game.bean.MenuItemBean;
import com.dorvevio.hakoniwa.game.model.MenuItemModel;
import com.dorvevio.hakoniwa.game.model.SelectObjectModel;
import com.dorvevio.hakoniwa.game.util.CommonConst;

import java.util.List;

/**
 * メニュー項目画面
 */
public class MenuItemPanel {

	/**
	 * ゲームActivity
	 */
	private Activity gameActivity;

	/**
	 * テラフォーミングメニューのテーブルレイアウト
	 */
	private TableLayout baseTableLayout;

	/**
	 * 生き物メニューのテーブルレイアウト
	 */
	private TableLayout creatureTableLayout;

	/**
	 * 建物メニューのテーブルレイアウト
	 */
	private TableLayout buildingTableLayout;

	/**
	 * 植物メニューのテーブルレイアウト
	 */
	private TableLayout plantTableLayout;

	/**
	 * 選択したアイテム表示ボタン
	 */
	private MenuImageButton selectedItemButton;

	/**
	 * Tab images. showMenu gives the chosen tab its _1 drawable and the others _0, and any item or
	 * DELETE touch resets all four to _0.
	 */
	private ImageView baseButton;
	private ImageView creatureButton;
	private ImageView buildingButton;
	private ImageView plantButton;

	public MenuItemPanel(Activity activity) {
		gameActivity = activity;
		baseTableLayout = new TableLayout(activity);
		creatureTableLayout = new TableLayout(activity);
		buildingTableLayout = new TableLayout(activity);
		plantTableLayout = new TableLayout(activity);
		// 選択したアイテム表示ボタン
		this.selectedItemButton = new MenuImageButton(activity, null);
		// findViewById returns null when the id is absent from the current layout, so the addView
		// on the next line would then throw.
		FrameLayout selectItemArea = (FrameLayout) gameActivity.findViewById(R.id.selectedItemArea);
		selectItemArea.addView(selectedItemButton);
		baseButton = (ImageView)activity.findViewById(R.id.baseButton);
		creatureButton = (ImageView)activity.findViewById(R.id.creatureButton);
		buildingButton = (ImageView)activity.findViewById(R.id.buildingButton);
		plantButton = (ImageView)activity.findViewById(R.id.plantButton);

		// The tabs show the four CommonConst categories, the same values that createMenuItem,
		// getTable and MenuItemModel.getList take.
		baseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(CommonConst.CATEGORY_BASE);
			}
		});
		creatureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(CommonConst.CATEGORY_CREATURE);
			}
		});
		buildingButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(CommonConst.CATEGORY_BUILDING);
			}
		});
		plantButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(CommonConst.CATEGORY_PLANT);
			}
		});

		// テラフォーミングメニュー項目の作成
		createMenuItem(CommonConst.CATEGORY_BASE, baseTableLayout);
		// 生き物メニュー項目の作成
		createMenuItem(CommonConst.CATEGORY_CREATURE, creatureTableLayout);
		// 建物メニュー項目の作成
		createMenuItem(CommonConst.CATEGORY_BUILDING, buildingTableLayout);
		// 植物メニュー項目の作成
		createMenuItem(CommonConst.CATEGORY_PLANT, plantTableLayout);
	}

	/**
	 * メニュー項目表示
	 */
	private void showMenu(int category) {
		// A category outside the four cases matches nothing here and leaves the tab images as they
		// are.
		switch(category){
			case CommonConst.CATEGORY_BASE:
				baseButton.setImageResource(R.drawable.ground_1);
				creatureButton.setImageResource(R.drawable.human_0);
				buildingButton.setImageResource(R.drawable.building_0);
				plantButton.setImageResource(R.drawable.plant_0);
				break;
			case CommonConst.CATEGORY_CREATURE:
				baseButton.setImageResource(R.drawable.ground_0);
				creatureButton.setImageResource(R.drawable.human_1);
				buildingButton.setImageResource(R.drawable.building_0);
				plantButton.setImageResource(R.drawable.plant_0);
				break;
			case CommonConst.CATEGORY_BUILDING:
				baseButton.setImageResource(R.drawable.ground_0);
				creatureButton.setImageResource(R.drawable.human_0);
				buildingButton.setImageResource(R.drawable.building_1);
				plantButton.setImageResource(R.drawable.plant_0);
				break;
			case CommonConst.CATEGORY_PLANT:
				baseButton.setImageResource(R.drawable.ground_0);
				creatureButton.setImageResource(R.drawable.human_0);
				buildingButton.setImageResource(R.drawable.building_0);
				plantButton.setImageResource(R.drawable.plant_1);
				break;
		}
		HorizontalScrollView itemLayout = (HorizontalScrollView) gameActivity.findViewById(R.id.itemLayout);
		// A HorizontalScrollView holds at most one direct child, and the same table object is
		// added again on every tab switch. Removing the old child first keeps a second child from
		// being added, and it detaches the reused table from this parent before it goes back in.
		itemLayout.removeAllViews();
		itemLayout.addView(getTable(category));
		//メニューリストがInvisibleだったら
		if(HorizontalScrollView.INVISIBLE == itemLayout.getVisibility()) {
			itemLayout.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(gameActivity, R.anim.visible);
			itemLayout.startAnimation(animation);
		}
		//画面モード切替のボタン
		ImageView changeModeButton = (ImageView) gameActivity.findViewById(R.id.changeModeButton);
		changeModeButton.setVisibility(View.VISIBLE);
	}

	/**
	 * メニュー項目を生成し、テーブルに格納<Br>
	 * 引数によって生成するデータを変える
	 */
	private void createMenuItem(int category, TableLayout tableLayout) {
		// Each category gets two rows. The DELETE button always takes the first cell of tableRow1.
		TableRow tableRow1 = new TableRow(gameActivity);
		TableRow tableRow2 = new TableRow(gameActivity);
		// 削除ボタン追加
		MenuImageButton deleteButton = new MenuImageButton(gameActivity,null);
		deleteButton.setImageBitmap(gameActivity.getResources(), R.drawable.delete);
		deleteButton.setText("DELETE");
		deleteButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only ACTION_UP does anything. Because the listener returns true for every event,
				// DOWN and MOVE are consumed too, which is what lets the later UP reach it.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					//画像を戻す
					baseButton.setImageResource(R.drawable.ground_0);
					creatureButton.setImageResource(R.drawable.human_0);
					buildingButton.setImageResource(R.drawable.building_0);
					plantButton.setImageResource(R.drawable.plant_0);
					// 操作モードを削除モードへ変更
					HakoniwaFieldViewModel.getInstance().setMode(CommonConst.DELETE_MODE);
					// メニューを消して上書き
					HorizontalScrollView itemLayout = (HorizontalScrollView) gameActivity.findViewById(R.id.itemLayout);
					// Setting INVISIBLE here is what the check in showMenu tests, so the next tab
					// tap plays the fade-in again.
					itemLayout.setVisibility(View.INVISIBLE);
					Animation animation = AnimationUtils.loadAnimation(gameActivity, R.anim.invisible);
					itemLayout.startAnimation(animation);

					// 選択アイテムの表示変更
					selectedItemButton.setImageBitmap(gameActivity.getResources(), R.drawable.delete);
					selectedItemButton.setText("DELETE");
					// 選択アイテム表示エリア
					FrameLayout selectItemArea = (FrameLayout) gameActivity
							.findViewById(R.id.selectedItemArea);
					selectItemArea.setVisibility(View.VISIBLE);
				}

				// Returning true consumes the touch, so no click listener on this button would
				// fire.
				return true;
			}
		});
		tableRow1.addView(deleteButton);

		// リスト情報リスト取得
		List<MenuItemBean> list = MenuItemModel.getInstance().getList(category);
		// アイテムボタン追加
		for(int i = 0 ; i < list.size() ; i++ ) {
			MenuItemBean menuItemBean = list.get(i);

			// The bean goes into the button itself, and the listener below reads it back from the
			// touched view rather than from the loop variable.
			MenuImageButton imageButton = new MenuImageButton(gameActivity,menuItemBean);
			imageButton.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						//画像を戻す
						baseButton.setImageResource(R.drawable.ground_0);
						creatureButton.setImageResource(R.drawable.human_0);
						buildingButton.setImageResource(R.drawable.building_0);
						plantButton.setImageResource(R.drawable.plant_0);
						// 操作モードを選択状態へ変更
						HakoniwaFieldViewModel.getInstance().setMode(CommonConst.EDIT_MODE);

						// 選択状態のアイテム情報設定
						MenuImageButton selectedButton = (MenuImageButton)view;
						MenuItemBean menuItemBean =selectedButton.getTipSelectBean();
						SelectObjectModel.getInstance().setSelectedItem(menuItemBean);

						// メニューを消して上書き
						HorizontalScrollView itemLayout = (HorizontalScrollView) gameActivity.findViewById(R.id.itemLayout);
						itemLayout.setVisibility(View.INVISIBLE);
						Animation animation = AnimationUtils.loadAnimation(gameActivity, R.anim.invisible);
						itemLayout.startAnimation(animation);
						// 選択アイテムの表示変更
						selectedItemButton.setImageBitmap(menuItemBean.getBitmap());
						selectedItemButton.setText(menuItemBean.getDispName());
						// 選択アイテム表示エリア
						FrameLayout selectItemArea = (FrameLayout) gameActivity
								.findViewById(R.id.selectedItemArea);
						selectItemArea.setVisibility(View.VISIBLE);
					}

					return true;
				}
			});
			imageButton.setImageBitmap(menuItemBean.getBitmap());
			imageButton.setText(menuItemBean.getDispName());
			// テーブルに行列を決めて配置
			// ここでの「i」はリストのインデックス番号、「-1」はリストの0が削除になるため
			if((i-1)%2 != 0) {
				tableRow2.addView(imageButton);
			}else {
				tableRow1.addView(imageButton);
			}
		}

		// The rows are attached once, at construction. An empty list leaves tableRow2 empty and
		// tableRow1 holding only DELETE.
		tableLayout.addView(tableRow1);
		tableLayout.addView(tableRow2);
	}

	/**
	 *メニュー項目格納テーブルを取得
	 */
	public TableLayout getTable(int category) {
		// Stays null for any category other than the four, and that null is what gets returned.
		TableLayout tableLayout = null;
		switch (category) {
		case CommonConst.CATEGORY_BASE:
			tableLayout = baseTableLayout;
			break;
		case CommonConst.CATEGORY_CREATURE:
			tableLayout = creatureTableLayout;
			break;
		case CommonConst.CATEGORY_BUILDING:
			tableLayout = buildingTableLayout;
			break;
		case CommonConst.CATEGORY_PLANT:
			tableLayout = plantTableLayout;
			break;
		}

		return tableLayout;
	}
}
