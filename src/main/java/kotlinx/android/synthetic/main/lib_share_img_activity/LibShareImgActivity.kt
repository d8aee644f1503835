/*
 * Typed handles on the share-image screen's views, with ids from the phone module's resources.
 * Each getter runs findViewById on the activity at every read and caches nothing. The lookup
 * searches the activity's window, so it finds these views only once that window shows the layout
 * holding these ids.
 */
package kotlinx.android.synthetic.main.lib_share_img_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.phone.R

val Activity.share_background: View get() = findViewById(R.id.share_background)
val Activity.bottom_share_panel_layout: LinearLayout get() = findViewById(R.id.bottom_share_panel_layout)
val Activity.iv_share_image: ImageView get() = findViewById(R.id.iv_share_image)
val Activity.tv_share_dialog_save_to_pic: TextView get() = findViewById(R.id.tv_share_dialog_save_to_pic)
val Activity.dialog_recycler_view: RecyclerView get() = findViewById(R.id.dialog_recycler_view)
val Activity.tv_share_dialog_cancel: TextView get() = findViewById(R.id.tv_share_dialog_cancel)
