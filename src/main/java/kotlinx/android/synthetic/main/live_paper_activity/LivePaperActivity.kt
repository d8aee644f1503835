/*
 * Typed handles on the live paper screen's views, resolved against the live module's resources by
 * findViewById on the activity at every read. The declared type fixes the cast: findViewById is
 * generic, so if the layout held another class under an id, reading the property would fail with
 * ClassCastException. dragView comes back as the module's own LivePaperDragView, so callers reach
 * its members without a cast.
 */
package kotlinx.android.synthetic.main.live_paper_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.allenex.kaoqian.module.live.ui.LivePaperDragView
import com.allenex.kaoqian.module.live.R

val Activity.img_back: ImageView get() = findViewById(R.id.img_back)
val Activity.img_head: ImageView get() = findViewById(R.id.img_head)
val Activity.img_audio: ImageView get() = findViewById(R.id.img_audio)
val Activity.tv_type_title: TextView get() = findViewById(R.id.tv_type_title)
val Activity.tv_current: TextView get() = findViewById(R.id.tv_current)
val Activity.tv_total: TextView get() = findViewById(R.id.tv_total)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
val Activity.tv_submit: TextView get() = findViewById(R.id.tv_submit)
val Activity.rl_content: RelativeLayout get() = findViewById(R.id.rl_content)
val Activity.vp_paper: ViewPager get() = findViewById(R.id.vp_paper)
val Activity.dragView: LivePaperDragView get() = findViewById(R.id.dragView)
