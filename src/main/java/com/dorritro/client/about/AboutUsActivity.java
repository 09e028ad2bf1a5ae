/*
 * Fills the about screen's version line with the app name and the installed package's versionName,
 * formatted by the about_version string.
 */
package com.dorritro.client.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.missutm.bghyu.player.R;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, getString(R.string.app_name), version));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the stack trace is printed and the version line
            // keeps its layout text.
            e.printStackTrace();
        }
    }
}
