/*
 * Lets the user pick one of two save slots for the AR camera, showing each slot's last save time,
 * or cancel back. Each slot layout gets its index 0 or 1 as view ID while the cancel button keeps
 * its resource ID, so onTouch and onExClick tell the three apart with one switch over the ID. Any
 * click first makes all three views unclickable. A slot click then opens StartARCameraActivity
 * with the slot number and closes this screen, while cancel just closes it. onResume rereads the
 * save times each time the screen comes to the front.
 */
package com.valtelor.hakoniwa_ar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtelor.ar_cameras.StartARCameraActivity;
import com.valtelor.utils.DBG;
import com.dorvevio.hakoniwa.R;

public class SelectARsSaveDataActivity extends Activity implements View.OnTouchListener {

    /**
     * Holds the last intent built in onExClick; it is only used within that call.
     */
    Intent intent;

    /** セーブデータ（0,1） **/
    private final int SAVE1 = 0, SAVE2 = 1;

    /** LinearLayout のオブジェクトID **/
    private final int LINEAR_ID[] = { R.id.LinearSave_1, R.id.LinearSave_2 };

    /** LinearLayout のオブジェクト **/
    private LinearLayout linear[] = new LinearLayout[LINEAR_ID.length];

    /** Date TextView のオブジェクトID **/
    private final int TEXT_ID[] = { R.id.saves_date1, R.id.saves_date2 };

    /** TextView のオブジェクト **/
    private TextView textView[] = new TextView[TEXT_ID.length];

    /** cancel のオブジェクト **/
    private ImageButton cancel;

    /**
     * Only slot clicks test and set this flag, and nothing in this class clears it, since a slot
     * click always finishes the activity.
     */
    private boolean isBusy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DBG.log("Activity.start");
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // ActionBarを非表示
        setContentView(R.layout.activity_selectsavedata);

        for (int i = 0; i < LINEAR_ID.length; i++) {
            // After setId below, this view answers to 0 or 1 rather than its layout ID, which lets
            // view.getId() index linear in onTouch.
            linear[i] = (LinearLayout) findViewById(LINEAR_ID[i]);

            // Views caught in this activity set ID
            linear[i].setId(i);

            // Set the Touch Listener
            linear[i].setOnTouchListener(this);

            // Set the Click Listener
            linear[i].setOnClickListener(new View.OnClickListener() {

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void onClick(View v) {
                    // パネルをタッチ不可
                    for (int i = 0; i < LINEAR_ID.length; i++) {
                        linear[i].setClickable(false);
                    }
                    // cancel is assigned later in onCreate, but this code runs only on a click,
                    // after onCreate has returned.
                    cancel.setClickable(false);

                    // ビジー状態でなければ、イベントに入る
                    if (!isBusy) {
                        isBusy = true;
                        // 初回の処理
                        onExClick(v.getId());
                    }

                }
            });
        }

        // 更新日時を表示するTextViewを取得
        for (int i = 0; i < TEXT_ID.length; i++) {
            // These TextViews are filled in onResume, which runs after onCreate, so they hold save
            // times before the screen is first shown.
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
                    // Cancel disables every slot too, so a slot tapped while closing cannot start
                    // the camera; it skips isBusy and goes straight to onExClick.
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
     *            いずれかのLinearLayoutのInt値ID({@link #SAVE1}, {@link #SAVE2} のいずれか)、
     *            またはキャンセルボタンのID<br>
     */
    public void onExClick(int buttonId) {

        // SAVE1 and SAVE2 are constant fields equal to the indexes given by setId, and the cancel
        // button kept its own resource ID, so each view lands in exactly one case.
        switch (buttonId) {

        /* 1 */ case SAVE1:
        /* 2 */ case SAVE2: {

                DBG.log("YOU CLICKED SAVE" + buttonId + "_BUTTON");

                intent = new Intent(this, StartARCameraActivity.class);
                // The slot index 0 or 1 is passed under "savedatanumber" and matches the i in the
                // "HakoniwaPref_" + i preferences read in onResume.
                intent.putExtra("savedatanumber", buttonId);
                startActivity(intent);
                // Finishing means back from the camera does not return to this screen.
                finish();

                break;
            }

        /* キャンセル */ case R.id.savedata_cancel: {

                // Also reached without isBusy being set, as the cancel listener calls onExClick
                // directly.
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
            switch (view.getId()) {
            /* 1 */ case SAVE1:
            /* 2 */ case SAVE2: {
                    // Example: pressing the second slot gives id 1 and swaps its background to
                    // savedata_on; the up branch restores savedata.
                    linear[view.getId()].setBackgroundResource(R.drawable.savedata_on);
                    break;
                }
            /* キャンセル */ case R.id.savedata_cancel: {
                    // Cancel shows cancel_on while pressed and cancel_ctake once released.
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
            /* 1 */ case SAVE1:
            /* 2 */ case SAVE2: {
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
        // Returning false leaves the event unconsumed, so the click listener still receives it.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish() {
        super.finish();
        DBG.log("MyDBG_SelectARs #### FINISH ####");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();

        // セーブデータを読み込み、更新日時をセットする
        for (int i = 0; i < TEXT_ID.length; i++) {
            // Slot i reads the preferences file "HakoniwaPref_" + i; a slot never saved has no
            // "lastSaveDateTime" entry and shows the defaultSaveDate string instead.
            SharedPreferences preference = getSharedPreferences("HakoniwaPref_" + i, MODE_PRIVATE);
            String saveDate = preference.getString("lastSaveDateTime", getString(R.string.defaultSaveDate));

            // textViewに更新日時をセット
            textView[i].setText(saveDate);
        }
    }
}
