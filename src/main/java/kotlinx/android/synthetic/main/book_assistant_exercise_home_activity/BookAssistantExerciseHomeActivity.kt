/*
 * Gives an Activity typed lookups for the exercise home screen's title, type and question counts,
 * page info and type list. Unlike the files around it, it imports the bookassistant module's R, so
 * these ids resolve against that module's resources.
 */
package kotlinx.android.synthetic.main.book_assistant_exercise_home_activity

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allenex.kaoqian.bookassistant.R

val Activity.book_assistant_exercise_home_title_tv: TextView get() = findViewById(R.id.book_assistant_exercise_home_title_tv)
val Activity.book_assistant_exercise_home_type_count_tv: TextView get() = findViewById(R.id.book_assistant_exercise_home_type_count_tv)
val Activity.book_assistant_exercise_home_question_count_tv: TextView get() = findViewById(R.id.book_assistant_exercise_home_question_count_tv)
val Activity.book_assistant_exercise_home_pageinfo_tv: TextView get() = findViewById(R.id.book_assistant_exercise_home_pageinfo_tv)
val Activity.book_assistant_exercise_home_type_list: RecyclerView get() = findViewById(R.id.book_assistant_exercise_home_type_list)
