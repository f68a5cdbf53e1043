package com.jaldeza.views.fragment;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's activities: an AppCompatActivity, so each has the support action bar
 * that it styles in onResume.
 */
public class AvengersActivity extends AppCompatActivity {
}
