/*
 * Sets up the home layout and makes the activity itself the click listener of both entry views, so
 * one handler serves them.
 */
package com.miromex.MetalDetector.Detectmagnetic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen that Splash opens: a "Metal Detector" button, and the same entry in the
 * start-side drawer panel. Each opens MainActivity.
 */
public class Drawer extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        findViewById(R.id.metal_detector_btn).setOnClickListener(this);
        findViewById(R.id.nav_metal_detector).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tapped view is never checked, so any view registered with this listener opens
        // MainActivity.
        startActivity(new Intent(this, MainActivity.class));
    }
}
