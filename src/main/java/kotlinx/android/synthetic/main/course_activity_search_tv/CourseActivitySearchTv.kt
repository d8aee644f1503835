package kotlinx.android.synthetic.main.course_activity_search_tv

import android.app.Activity
import com.allenex.kaoqian.module.course.R
import com.allenex.lib.upnp.SearchTvView

/**
 * Finds the Activity's SearchTvView by the course module's id, afresh on each read.
 */
val Activity.searchTvView: SearchTvView get() = findViewById(R.id.searchTvView)
