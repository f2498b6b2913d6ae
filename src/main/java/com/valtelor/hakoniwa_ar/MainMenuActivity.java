/*
 * Shows a three-button main menu that opens the game save selection, the AR save selection or the
 * information screen. Each button gets its array index as its view ID, so touch handling swaps its
 * pressed and released images by that index. A click disables all buttons, sets isBusy and passes
 * the index to onExClick. This screen does not finish when it starts another, so onResume restores
 * the images, clickability and isBusy each time it comes back to the front.
 */
package com.valtelor.hakoniwa_ar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.R;

public class MainMenuActivity extends Activity implements View.OnTouchListener {

    /**
     * Holds the last intent built in onExClick; it is only used within that call.
     */
    private Intent intent;

    /** ボタンの種類（箱庭に戻る、ARカメラ、ヘルプ） **/
    final int GAME_BUTTON_ID = 0, AR_BUTTON_ID = 1, INFO_BUTTON_ID = 2;

    /** ボタン画像リソース **/
    private final int imageButton_ON[] = { R.drawable.hakoniwa_on, R.drawable.armode_on, R.drawable.help_on };
    /**
     * The two image arrays and BUTTON_ID share one order (game, AR, help), matching
     * GAME_BUTTON_ID, AR_BUTTON_ID and INFO_BUTTON_ID, so index 1 pairs iB_camera with armode_on
     * and armode.
     */
    private final int imageButton_OFF[] = { R.drawable.hakoniwa, R.drawable.armode, R.drawable.help };

    /** ImageButton のオブジェクトID **/
    private final int BUTTON_ID[] = { R.id.iB_game, R.id.iB_camera, R.id.iB_help };

    /** ImageButton のオブジェクト **/
    private ImageButton button[] = new ImageButton[BUTTON_ID.length];

    /**
     * Set by the first click and cleared only in onResume, so a second click delivered before the
     * next screen covers this one does not start a second activity.
     */
    private boolean isBusy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DBG.log("Activity.start");
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // ActionBarを非表示
        setContentView(R.layout.activity_main_menu);

        for (int i = 0; i < BUTTON_ID.length; i++) {
            // The array keeps the reference because setId below replaces the layout ID, after
            // which findViewById with BUTTON_ID[i] would no longer return this view.
            button[i] = (ImageButton) findViewById(BUTTON_ID[i]);

            // Views caught in this activity set ID
            button[i].setId(i);

            // Set the Touch Listener
            button[i].setOnTouchListener(this);

            // Set the Click Listener
            button[i].setOnClickListener(new View.OnClickListener() {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onClick(View v) {
                    // パネルをタッチ不可
                    for (int i = 0; i < BUTTON_ID.length; i++) {
                        button[i].setClickable(false);
                    }

                    // ビジー状態でなければ、イベントに入る
                    if (!isBusy) {
                        // The buttons are already unclickable at this point, so only clicks
                        // already queued can reach this check.
                        isBusy = true;
                        // 初回の処理
                        onExClick(v.getId());
                    }

                }
            });
        }
    }

    /**
     * Defined ImageButtons Listener Behavior
     *
     * @param buttonId
     *            いずれかのボタンのInt値ID
     */
    public void onExClick(int buttonId) {

        switch (buttonId) {

        // 箱庭へ戻る
        case GAME_BUTTON_ID:
            DBG.log("YOU CLICKED GAME_BUTTON");

            // ゲーム選択画面に推移
            intent = new Intent(this, SelectGamesSaveDataActivity.class);
            // This activity is not finished here, so back from the started screen returns to the
            // menu and runs onResume.
            startActivity(intent);

            break;

        // ARカメラ
        case AR_BUTTON_ID:
            DBG.log("YOU CLICKED AR_BUTTON");

            // ARカメラのセーブデータ選択画面に推移
            intent = new Intent(this, SelectARsSaveDataActivity.class);
            startActivity(intent);

            break;

        // ヘルプ
        case INFO_BUTTON_ID:
            DBG.log("YOU CLICKED HELP_BUTTON");

            // ヘルプとお知らせ画面に推移
            intent = new Intent(this, InfomationActivity.class);
            startActivity(intent);

            break;

        default:
            break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ImageButtonを押した時の画像変化
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DBG.log("ACTION DOWN(id=" + view.getId() + ")");
            // Example: pressing the AR button gives ACTION_DOWN with id 1 and shows armode_on;
            // lifting, cancelling or an outside event restores armode.
            button[view.getId()].setImageResource(imageButton_ON[view.getId()]);
        }

        // ImageButtonから指を離した時の画像変化
        else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getAction() == MotionEvent.ACTION_UP) {
            DBG.log("ACTION  UP (id=" + view.getId() + ")");
            button[view.getId()].setImageResource(imageButton_OFF[view.getId()]);
        }
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // image swap.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        // ボタンを再度押せるようにする
        for (int i = 0; i < BUTTON_ID.length; i++) {
            // Also clears a pressed image left over if the finger was still down when the next
            // screen opened.
            button[i].setImageResource(imageButton_OFF[i]);
            button[i].setClickable(true);
        }
        // Cleared after the buttons are re-enabled, so the next click is handled again.
        isBusy = false;
    }
}
