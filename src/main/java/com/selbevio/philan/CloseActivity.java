/*
 * Finishes itself right after creation and suppresses the transition animation by passing 0 for
 * both, so it shows no visible screen.
 */
package com.selbevio.philan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CloseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        overridePendingTransition(0,0);
    }
}
