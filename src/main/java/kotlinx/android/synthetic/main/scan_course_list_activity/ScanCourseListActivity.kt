/*
 * One typed handle on the scan course list's RecyclerView, found by id at each read.
 */
package kotlinx.android.synthetic.main.scan_course_list_activity

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.module.scan.R

val Activity.rv_scan_course_list: RecyclerView get() = findViewById(R.id.rv_scan_course_list)
