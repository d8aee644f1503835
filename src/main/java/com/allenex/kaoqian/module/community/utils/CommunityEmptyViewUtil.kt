/*
 * Builds a detached empty-state view for community lists, with caller-supplied text and a button
 * label. The button is shown and acts only when the stored user id equals the given userId. On
 * click, the type picks the branch. One case opens the home community screen and then posts tab
 * events after a short delay. Another starts ReleaseActivity. Every other value opens the home
 * screen and posts tab events at once. The returned view has no parent, so the caller must attach
 * it.
 */
package com.allenex.kaoqian.module.community.utils

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.allenex.kaoqian.lib.communication.event.CommunityTabSelectEvent
import com.allenex.kaoqian.lib.communication.event.CommunityTypeTabEvent
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.community.R
import com.allenex.kaoqian.module.community.constants.CommunityUtils
import com.allenex.kaoqian.module.community.dynamic.activity.ReleaseActivity
import com.allenex.lib.base.utils.RxBus
import com.allenex.lib.router.Router
import com.allenex.lib.view.common.CommonButton

class CommunityEmptyViewUtil {

    companion object

    {
        fun showEmptyView(context: Context, content: String, btnText: String, type: Int,userId:String?): View {
            val view = View.inflate(context, R.layout.community_list_empty_view, null)
            view.findViewById<TextView>(R.id.app_message_tv).text = content
            view.findViewById<CommonButton>(R.id.app_message_btn).text = btnText

            //是自己登录则显示按钮
            if (CommunicationSp.getUserId() == userId) {
                view.findViewById<CommonButton>(R.id.app_message_btn).visibility = View.VISIBLE
            } else {
                view.findViewById<CommonButton>(R.id.app_message_btn).visibility = View.GONE
            }

            view.findViewById<CommonButton>(R.id.app_message_btn).setOnClickListener {
                // The stored id is read again at click time, so a change of stored user after
                // inflation turns the click into a no-op.
                if (CommunicationSp.getUserId() == userId) {
                    when (type) {

                        CommunityUtils.TOPIC_EMPTY_CLICK -> {
                            Router.goToHomeCommunicationActivity()
                            // Unlike the else branch, the two tab events are posted 100 ms after
                            // the screen is started rather than immediately.
                            view.postDelayed({
                                RxBus.getDefault().post(CommunityTabSelectEvent(0))
                                RxBus.getDefault().post(CommunityTypeTabEvent(3))
                            }, 100)
                        }
                        CommunityUtils.FANS_EMPTY_CLICK -> {
                            context.startActivity(Intent(context, ReleaseActivity::class.java))
                        }
                        else -> {
                            Router.goToHomeCommunicationActivity()
                            RxBus.getDefault().post(CommunityTabSelectEvent(0))
                            RxBus.getDefault().post(CommunityTypeTabEvent(0))
                        }
                    }
                }
            }
            return view
        }

    }
}
