/*
 * Shows the English help screen. The activity only inflates its static layout and has no behaviour
 * of its own.
 */
package com.example.nameringtonemaker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ringtonemaker.nameringtonemaker.freeringtonemaker.R;

/**
 * Help in English.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
