package com.lanvarex.fastsave;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The app's start: one screen holding the image grid above the video grid.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
