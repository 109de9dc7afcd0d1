package com.example.musicequlizer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ObroVik.BuildConfig;
import com.ObroVik.R;

/**
 * Opened by the main screen's Settings button; shows the app's name and its version.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which finds nothing until then.
        setContentView(R.layout.activity_settings);
        ((TextView) findViewById(R.id.textview_version)).setText("Version " + BuildConfig.VERSION_NAME);
    }
}
