/*
 * Binds a user's profile card into a dialog view from one PersonalInformationBean. It first
 * adjusts the bean, then writes name, gender icon, info line, encouragement count and icon,
 * subject list, home-page link state and avatar from it. The later steps read headImageUrl and
 * nickName, so the adjustment must come first.
 */
package com.allenex.kaoqian.module.easylearn.play

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.PersonalInformationBean
import com.allenex.kaoqian.module.easylearn.clazz.setSubjectInfo
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.utils.StringUtils
import com.allenex.lib.base.utils.Utils
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener

class PersonalInfoDialogBinder(
    private val personalInfo: PersonalInformationBean
) :
    OnBindViewListener {
    override fun bindView(viewHolder: BindViewHolder) {
        val tvClassUserName = viewHolder.getView<TextView>(R.id.tv_class_user_name)
        // For the signed-in user, the bean's avatar and name are overwritten with the locally
        // stored values. Other users' nicknames go through the phone-number formatter instead.
        // Both branches change the bean itself, not just the view.
        if (CommunicationSp.getUserExtendId() == personalInfo.userExtendId) {
            personalInfo.headImageUrl = CommunicationSp.getUserInfoImg()
            personalInfo.nickName = CommunicationSp.getFormatUserName()
        } else {
            personalInfo.nickName = StringUtils.formatPhoneNumber(personalInfo.nickName)
        }
        tvClassUserName.text = personalInfo.nickName
        // Gender 1 puts the man icon at the right of the name and 2 the woman icon. Any other
        // value leaves the TextView's compound drawables unchanged.
        if (personalInfo.gender == 1) {
            tvClassUserName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppCompatResources.getDrawable(
                    tvClassUserName.context,
                    R.mipmap.easy_learn_class_personal_info_man
                ),
                null
            )
        } else if (personalInfo.gender == 2) {
            tvClassUserName.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppCompatResources.getDrawable(
                    tvClassUserName.context,
                    R.mipmap.easy_learn_class_personal_woman
                ),
                null
            )
        }
        // Example: address "A", identity "B" and gender 2 give "A  B  女". An unknown gender drops
        // the last part, giving "A  B".
        viewHolder.setText(
            R.id.tv_class_user_info,
            "${personalInfo.address}  ${personalInfo.identity}${if (personalInfo.gender == 1) "  男" else if (personalInfo.gender == 2) "  女" else ""}"
        )
        viewHolder.setText(
            R.id.tv_class_encourage_count,
            "${personalInfo.encouragementNumber}"
        )
        val tvEncourageCount = viewHolder.getView<TextView>(R.id.tv_class_encourage_count)
        // Status 1 selects the easy_learn_class_personal_unencourage image and any other value the
        // easy_learn_class_personal_encourage one. The !! throws if the drawable cannot be loaded.
        val encourageDrawable: Drawable = if (personalInfo.isEncourageStatus == 1) {
            AppCompatResources.getDrawable(
                tvEncourageCount.context,
                R.mipmap.easy_learn_class_personal_unencourage
            )!!
        } else {
            AppCompatResources.getDrawable(
                tvEncourageCount.context,
                R.mipmap.easy_learn_class_personal_encourage
            )!!
        }
        tvEncourageCount.setCompoundDrawablesWithIntrinsicBounds(encourageDrawable, null, null, null)
        val recyclerSubjectInfo = viewHolder.getView<RecyclerView>(R.id.recycler_subject_info)
        setSubjectInfo(recyclerSubjectInfo, personalInfo, Utils.getApp())
        // The flag passed is true only when both headImageUrl and nickName are non-empty after the
        // adjustment above.
        viewHolder.setGone(
            R.id.tv_community_home_page, !(TextUtils.isEmpty(
                personalInfo.headImageUrl
            ) || TextUtils.isEmpty(personalInfo.nickName))
        )
        // Loads headImageUrl into the header view as a circle, passing the same default user image
        // for both Options values.
        ILFactory.getLoader().loadCircle(
            viewHolder.getView<ImageView>(R.id.iv_user_header),
            personalInfo.headImageUrl,
            ILoader.Options(
                R.mipmap.easy_learn_user_default_img,
                R.mipmap.easy_learn_user_default_img
            )
        )
    }
}
