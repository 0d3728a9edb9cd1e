/*
 * Screen that only displays the activity_sobre layout; VPsol starts it from the about menu item.
 */
package com.example.a176210.vpsol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Sobre extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);

    }
}
