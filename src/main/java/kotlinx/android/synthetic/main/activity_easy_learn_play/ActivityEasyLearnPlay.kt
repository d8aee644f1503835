@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_easy_learn_play

val androidx.fragment.app.Fragment.easy_learn_play_exit_comm: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_exit_comm)
val androidx.fragment.app.Fragment.easy_learn_play_indicator: net.lucode.hackware.magicindicator.MagicIndicator get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_indicator)
val androidx.fragment.app.Fragment.easy_learn_play_player: com.allenex.lib.player.easyLearn.EasyLearnPlayer get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_player)
val androidx.fragment.app.Fragment.easy_learn_play_retry1: android.widget.TextView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_retry1)
val androidx.fragment.app.Fragment.easy_learn_play_tip: android.view.View get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_tip)
val androidx.fragment.app.Fragment.easy_learn_play_viewpager: com.allenex.kaoqian.module.easylearn.widget.MyViewPager get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.easy_learn_play_viewpager)
val androidx.fragment.app.Fragment.playerChatRecyclerView: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.playerChatRecyclerView)
val androidx.fragment.app.Fragment.playerHeadRecyclerView: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.playerHeadRecyclerView)
val androidx.fragment.app.Fragment.playerInviteView: android.view.View get() = view!!.findViewById(com.allenex.kaoqian.module.easylearn.R.id.playerInviteView)
