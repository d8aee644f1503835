/*
 * Gives an Activity the reader's bottom setting row and its layout row, both LinearLayouts found
 * by ebook module id.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.ebook_activity_read_main

val android.app.Activity.ebook_read_bottom_setting_ll: android.widget.LinearLayout get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.ebook_read_bottom_setting_ll)
val android.app.Activity.ebook_read_bottom_setting_layout_ll: android.widget.LinearLayout get() = findViewById(com.allenex.kaoqian.module.ebook.R.id.ebook_read_bottom_setting_layout_ll)
