package com.dranerio.videoplayer.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the player screens: shows the layout the subclass names, then lets it set up its views.
 */
public abstract class DKBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
    }

    protected abstract int getLayoutResId();

    protected void initView() {
    }
}
