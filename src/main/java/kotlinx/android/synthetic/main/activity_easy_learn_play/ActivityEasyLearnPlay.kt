/*
 * Gives an Activity typed shortcuts to the play screen's player, view pager, tab indicator, exit
 * and retry texts and tip view. Each one is a findViewById on the Activity's layout, using the
 * easylearn id of the same name.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_easy_learn_play

val android.app.Activity.easy_learn_play_player: com.allenex.lib.player.easyLearn.EasyLearnPlayer get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_player)
val android.app.Activity.easy_learn_play_viewpager: com.allenex.kaoqian.module.easylearn.widget.MyViewPager get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_viewpager)
val android.app.Activity.easy_learn_play_indicator: net.lucode.hackware.magicindicator.MagicIndicator get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_indicator)
val android.app.Activity.easy_learn_play_exit_comm: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_exit_comm)
val android.app.Activity.easy_learn_play_retry1: android.widget.TextView get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_retry1)
/**
 * Typed only as View, so a caller needs a cast for anything more specific.
 */
val android.app.Activity.easy_learn_play_tip: android.view.View get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_tip)
