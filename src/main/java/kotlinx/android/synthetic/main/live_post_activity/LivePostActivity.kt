/*
 * Typed handles on the live post screen's views, each found on the activity by id at every read.
 * img_back has the same name and id as the live paper screen's handle, so which one a caller gets
 * depends only on the package it imports.
 */
package kotlinx.android.synthetic.main.live_post_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allenex.kaoqian.module.live.R

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.tv_post_defeat: TextView get() = findViewById(R.id.tv_post_defeat)
val Activity.tv_test_name: TextView get() = findViewById(R.id.tv_test_name)
val Activity.tv_done: TextView get() = findViewById(R.id.tv_done)
val Activity.tv_used_time: TextView get() = findViewById(R.id.tv_used_time)
val Activity.tv_sure: TextView get() = findViewById(R.id.tv_sure)
val Activity.tv_continue: TextView get() = findViewById(R.id.tv_continue)
