/*
 * Shows the static about screen from activity_sobre; VPsol opens it from its options menu.
 */
package com.example.a176210.PSNBR8800;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Sobre extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);
    }
}
