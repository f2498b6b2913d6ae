/*
 * Builds the game screen for one save slot. The title bar is removed and the layout set, then the
 * slot's model is loaded and the menu panel is built. The heights of the title and button bars are
 * handed once to the shared HakoniwaFieldViewModel, and a mode button is wired to return to view
 * mode. When the activity is destroyed, the loaded model is deleted again.
 */
package com.dorvevio.hakoniwa.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.R;
import com.dorvevio.hakoniwa.game.command.DeleteCharacteristicModelCommand;
import com.dorvevio.hakoniwa.game.command.InitModelCommand;
import com.dorvevio.hakoniwa.game.util.CommonConst;

/**
 * 箱庭のゲーム画面
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DBG.log("Activity.start");
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since Android refuses window features requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // ActionBarを非表示
		setContentView(R.layout.activity_game);

		// セーブデータ番号のモデルを読み込む
		int save = getIntent().getIntExtra("saveData", 0);
		// A missing extra falls back to slot 0.
		new InitModelCommand(this, save).execute();

		// メニュー項目画面
		new MenuItemPanel(this);

		// タイトル・ボタンレイアウトの高さは配置後に一度だけ取得する(タイトルが先に配置される)
		final View titleLayout = findViewById(R.id.titleLayout);
		findViewById(R.id.buttonLayout).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Detaching inside the first callback keeps later relayouts from overwriting the
				// stored heights.
				v.removeOnLayoutChangeListener(this);
				HakoniwaFieldViewModel.getInstance().setTitleLayoutHeight(titleLayout.getHeight());
				HakoniwaFieldViewModel.getInstance().setButtonLayoutHeight(v.getHeight());
			}
		});

		// 閲覧モードに戻る
		findViewById(R.id.changeModeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// View mode matches neither branch in HakoniwaFieldView.touch, so after this, taps
				// and drags no longer place or delete anything.
				HakoniwaFieldViewModel.getInstance().setMode(CommonConst.VIEW_MODE);
				findViewById(R.id.itemLayout).setVisibility(View.INVISIBLE);
				findViewById(R.id.selectedItemArea).setVisibility(View.INVISIBLE);
				v.setVisibility(View.INVISIBLE);
				((ImageView) findViewById(R.id.baseButton)).setImageResource(R.drawable.ground_0);
				((ImageView) findViewById(R.id.creatureButton)).setImageResource(R.drawable.human_0);
				((ImageView) findViewById(R.id.buildingButton)).setImageResource(R.drawable.building_0);
				((ImageView) findViewById(R.id.plantButton)).setImageResource(R.drawable.plant_0);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 次に開くセーブデータを読み込み直せるようにモデルを削除する
		new DeleteCharacteristicModelCommand().execute();
	}
}
