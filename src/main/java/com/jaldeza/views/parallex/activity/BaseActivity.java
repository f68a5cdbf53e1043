package com.jaldeza.views.parallex.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the side menu activity. onCreate sets the layout that initLayout names, then runs
 * initView, initClickListener and initLogic in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        initClickListener();
        initLogic();
    }

    abstract int initLayout();

    abstract void initView();

    abstract void initClickListener();

    public abstract void initLogic();
}
