/*
 * Lets the user pick one of two game save slots, showing each slot's last save time, or cancel
 * back. Slot layouts carry their index 0 or 1 as view ID and cancel keeps its resource ID, so one
 * switch in onTouch and onExClick tells them apart. Picking a slot shows a splash overlay and
 * starts a worker thread. That thread sends growing loading text to a Handler for at least 1.5
 * seconds, then opens GameActivity with the slot number and closes this screen. onCreate also
 * stores the display density before any game starts, and onResume rereads the save times.
 */
package com.valtelor.hakoniwa_ar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.R;
import com.dorvevio.hakoniwa.game.GameActivity;
import com.dorvevio.hakoniwa.game.util.Density;

public class SelectGamesSaveDataActivity extends Activity implements View.OnTouchListener {

    /** セーブデータ **/
    private final int[] LINEAR_ID = { R.id.LinearSave_1, R.id.LinearSave_2 };

    /** LinearLayout のオブジェクト **/
    private LinearLayout linear[] = new LinearLayout[LINEAR_ID.length];

    /** Date TextView のオブジェクトID **/
    private final int TEXT_ID[] = { R.id.saves_date1, R.id.saves_date2 };

    /** TextView のオブジェクト **/
    private TextView textView[] = new TextView[TEXT_ID.length];

    /** cancel のオブジェクト **/
    private ImageButton cancel;

    /**
     * Set by the first slot click and never cleared here, since that path ends by finishing the
     * activity.
     */
    private boolean isBusy = false;

    /**
     * Created in onCreate on the main thread, so the messages it receives are handled on that
     * thread, where the loading TextView may be changed.
     */
    private Handler handler;
    /**
     * Start of the splash, written in onExClick before the worker thread starts and read by that
     * thread to measure elapsed time.
     */
    private long currentTime;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DBG.log("Activity.start");
        super.onCreate(savedInstanceState);

        // //////////////////////////////////////////////////
        // アクティビティ毎に行う初期化処理
        // ・密度(density)を取得して、Density.densityにセットする
        // ・スプラッシュ画面で度々使うhandlerを先にセットする
        // ////////////////////////////////////////////////////

        // Density.densityをセットする
        // Density.density is set here, before any GameActivity is started from this screen, from
        // the current display metrics.
        Density.density = getResources().getDisplayMetrics().density;

        // The no-argument Handler binds to the Looper of the thread that creates it, here the main
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // ローディング表示を更新する
                String str = (String) msg.obj;
                // The view is looked up for every message; msg.obj must be a String, which is what
                // the worker thread sends.
                TextView text = (TextView) findViewById(R.id.loadingText);
                text.setText(str);
            }
        };

        // ////////////////////////////////////////////////////

        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // ActionBarを非表示
        setContentView(R.layout.activity_selectsavedata);

        for (int i = 0; i < LINEAR_ID.length; i++) {
            // The array keeps the reference because setId below replaces the layout ID with the
            // index used by onTouch.
            linear[i] = (LinearLayout) findViewById(LINEAR_ID[i]);

            // Views caught in this activity set ID
            linear[i].setId(i);

            // Set the Touch Listener
            linear[i].setOnTouchListener(this);

            // Set the Click Listener
            linear[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // パネルをタッチ不可
                    for (int i = 0; i < LINEAR_ID.length; i++) {
                        linear[i].setClickable(false);
                    }
                    // Clicks arrive only after onCreate has returned, by which time cancel has
                    // been assigned.
                    cancel.setClickable(false);

                    // ビジー状態でなければ、イベントに入る
                    if (!isBusy) {
                        // Only the first of any queued slot clicks gets past this check, so one
                        // worker thread is started.
                        isBusy = true;
                        // 初回の処理
                        onExClick(v.getId());
                    }

                }
            });
        }

        // 更新日時を表示するTextViewを取得
        for (int i = 0; i < TEXT_ID.length; i++) {
            textView[i] = (TextView) findViewById(TEXT_ID[i]);
        }

        // ImageButtonの取得
        cancel = (ImageButton) findViewById(R.id.savedata_cancel);

        // Views caught in this activity set ID
        cancel.setId(R.id.savedata_cancel);

        // Set the Touch Listener
        cancel.setOnTouchListener(this);

        // Set the Click Listener
        cancel.setOnClickListener(new View.OnClickListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onClick(View v) {
                // パネルをタッチ不可
                for (int i = 0; i < LINEAR_ID.length; i++) {
                    // Cancel disables every slot but does not check isBusy; it goes straight to
                    // onExClick.
                    linear[i].setClickable(false);
                }
                cancel.setClickable(false);

                // 初回の処理
                onExClick(v.getId());

            }
        });
    }

    /**
     * Defined LinearLayouts Listener Behavior
     *
     * @param buttonId
     *            いずれかのLinearLayoutのInt値ID(0, 1 のいずれか)、またはキャンセルボタンのID<br>
     */
    public void onExClick(int buttonId) {

        // Cases 0 and 1 are the indexes set with setId in onCreate; the cancel case is the
        // resource ID that button kept.
        switch (buttonId) {

        /* 1 */ case 0:
        /* 2 */ case 1: {

                DBG.log("YOU CLICKED SAVE" + buttonId + "_BUTTON");

                ((ImageView) findViewById(R.id.splashImage)).setBackgroundResource(R.drawable.hakoniwa_splash_game);
                ((FrameLayout) findViewById(R.id.splaschLayout)).setVisibility(View.VISIBLE);

                // Recorded before t.start(), so the started thread sees this value when it
                // computes splashTime.
                currentTime = System.currentTimeMillis();

                // セーブデータ番号をanonymousに渡す
                final int SAVE_X = buttonId;

                // Runs off the main thread so the sleeps do not block the UI, which is updated
                // only through handler.
                Thread t = new Thread(new Runnable() {

                    @Override
                    public void run() {

                        long splashTime = System.currentTimeMillis() - currentTime;
                        int count = 0;
                        // Trace: with 300 ms sleeps, messages go out at about 0, 300, 600, 900 and
                        // 1200 ms (and possibly 1500) with zero, one, two and more loading points,
                        // and the loop ends once more than 1500 ms have passed.
                        while (splashTime <= 1500L) {
                            Message msg = Message.obtain();
                            msg.obj = "";
                            try {
                                // The text is rebuilt each round from count copies of the
                                // loadingPoint string, so round n shows n points.
                                for (int j = 0; j < count; j++) {
                                    msg.obj = msg.obj + getString(R.string.loadingPoint);
                                }
                                handler.sendMessage(msg);
                                count++;
                                // If the sleep is interrupted, the catch ignores it and splashTime
                                // keeps its old value, so the loop simply runs another round.
                                Thread.sleep(300);

                                splashTime = System.currentTimeMillis() - currentTime;
                            } catch (InterruptedException e) {
                            }
                        }

                        // ゲーム画面に推移 (not once back has closed this screen)
                        if (isFinishing()) return;
                        // Reached only while the activity is not finishing, so back pressed during
                        // the splash stops the game from opening.
                        Intent intent = new Intent(getApplicationContext(), GameActivity.class);
                        // セーブデータ番号をゲーム画面に渡す。
                        intent.putExtra("saveData", SAVE_X);
                        startActivity(intent);
                        // Finishing here means back from the game does not return to this screen.
                        finish();
                    }
                });
                t.start();

                break;
            }

        /* キャンセル */ case R.id.savedata_cancel: {

                // Also the path taken by the cancel button.
                finish();

                break;
            }

        default:
            break;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // LinearLayoutsを押した時の画像変化
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DBG.log("ACTION DOWN(id=" + view.getId() + ")");
            // Example: pressing the first slot (id 0) shows savedata_on behind it, and lifting,
            // cancelling or an outside event restores savedata; cancel swaps between cancel_on and
            // cancel_ctake.
            switch (view.getId()) {
            /* 1 */ case 0:
            /* 2 */ case 1: {
                    linear[view.getId()].setBackgroundResource(R.drawable.savedata_on);
                    break;
                }
            /* キャンセル */ case R.id.savedata_cancel: {
                    cancel.setImageResource(R.drawable.cancel_on);
                    break;
                }
            default:
                break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getAction() == MotionEvent.ACTION_UP) {
            DBG.log("ACTION  UP (id=" + view.getId() + ")");
            switch (view.getId()) {
            /* 1 */ case 0:
            /* 2 */ case 1: {
                    linear[view.getId()].setBackgroundResource(R.drawable.savedata);
                    break;
                }
            /* キャンセル */ case R.id.savedata_cancel: {
                    cancel.setImageResource(R.drawable.cancel_ctake);
                    break;
                }
            default:
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        DBG.log("MyDBG_SelectGames #### FINISH ####");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        // セーブデータを読み込み、更新日時をセットする
        for (int i = 0; i < TEXT_ID.length; i++) {
            // Reads the same preference files as the AR selection screen: "HakoniwaPref_" + i with
            // key "lastSaveDateTime", falling back to defaultSaveDate when the slot was never
            // saved.
            SharedPreferences preference = getSharedPreferences("HakoniwaPref_" + i, MODE_PRIVATE);
            String saveDate = preference.getString("lastSaveDateTime", getString(R.string.defaultSaveDate));

            // textViewに更新日時をセット
            textView[i].setText(saveDate);
        }
    }
}
