/*
 * Shows the activity_collect layout and does nothing else.
 */
package com.priletec.cloudgroup.emecloud;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 收藏页面
 */

public class CollectActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

    }
}
