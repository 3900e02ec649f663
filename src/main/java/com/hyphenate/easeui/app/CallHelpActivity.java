/*
 * Shows a four-second help countdown and returns result code 9 to the caller when the countdown
 * view's text becomes "1" or when the immediate-help button is tapped, while the cancel icon
 * closes the screen without setting a result.
 */
package com.hyphenate.easeui.app;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.app.view.MyCountTimer;

public class CallHelpActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTvDownTimeCount;
    private TextView mTvSaveNow;
    private ImageView mIvCacel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_help);
        mTvDownTimeCount = (TextView)findViewById(R.id.tv_time_down_count);
        mTvSaveNow = (TextView)findViewById(R.id.tv_savehelp_now);
        mIvCacel = (ImageView) findViewById(R.id.iv_cancel);

        // The timer is given the countdown view and the string "1", and the watcher below compares
        // the view's trimmed text with the same "1", so changing one without the other stops the
        // automatic alarm.
        MyCountTimer timer = new MyCountTimer(4000, 1000, mTvDownTimeCount, "1");
        // Registered before timer.start(), so text changes that follow the start reach the
        // watcher.
        mTvDownTimeCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = mTvDownTimeCount.getText().toString().trim();
                if (num.equals("1")) {
                    //报警
                    setResult(9);
                    finish();
                }
            }
        });
        timer.start();

        mTvSaveNow.setOnClickListener(this);
        mIvCacel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_savehelp_now){
            //立即救助
            setResult(9);
            finish();
        }
        if (view.getId()==R.id.iv_cancel){
            // No setResult call comes before this, so the caller gets the default cancelled result
            // instead of 9.
            finish();
        }
    }
}
