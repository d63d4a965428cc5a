/*
 * An activity that only inflates its layout in onCreate and holds no state or logic of its own.
 */
package com.zk.phone.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zk.phone.R

class CloundPhoneActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clound_phone)
    }
}
