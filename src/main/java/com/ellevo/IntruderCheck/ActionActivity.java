/*
 * A window-less trampoline activity that reads the "action" extra and finishes in every case. For
 * "action.capture" it first passes the "fileName" extra, which may be null, to
 * IntruderHelper.captureImage. Any other action finishes at once.
 */
package com.ellevo.IntruderCheck;

import android.content.Intent;
import android.os.Bundle;

import b.b.c.j;

import app.billing.IntruderHelper;

public class ActionActivity extends j {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getStringExtra("action");

        switch (action) {
            case "action.capture":
                String fileName = intent.getStringExtra("fileName");
                IntruderHelper.captureImage(this, fileName);
                break;

            default:
                finish();
                return;
        }

        finish();
        getWindow().setLayout(0, 0);
    }
}
