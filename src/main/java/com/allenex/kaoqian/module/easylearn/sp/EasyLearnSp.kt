/*
 * Keeps the module's first-use flags and the listen-record title in one preference file named
 * "easy_learn". Each getter supplies its own default when nothing is stored yet. The switch-out
 * dialog key has the current user's extend id appended, so that flag is kept per user, while the
 * other keys are shared by everyone on the device. The properties at the end call the function
 * pairs, so both forms read and write the same keys.
 */
package com.allenex.kaoqian.module.easylearn.sp

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.utils.SPUtils

/**
 * 便学模块的所有sp
 */
object EasyLearnSp {
    private const val NAME = "easy_learn"
    private const val FIRST_IN_EASY_LEARN_DIALOGUE = "first_in_easy_learn_dialogue"
    /**
     * The trailing underscore separates the prefix from the user id; for user id 42 the stored key
     * is "switch_out_easy_learn_system_42".
     */
    private const val SWITCH_OUT_EASY_LEARN_SYSTEM = "switch_out_easy_learn_system_"
    private const val EASY_LEARN_KNOWLEDGE_CARD_FIRST = "easy_learn_knowledge_card_first_use"
    private const val IS_SHOWED_EASY_LEARN_HOME_GUIDE = "is_showed_easy_learn_home_guide"
    /** 听书记录添加标题 */
    private const val LISTEN_RECORD_TITLE = "listen_record_title"

    /**
     * Looks up the named instance on every call instead of holding one in a field.
     */
    private fun getSp(): SPUtils {
        return SPUtils.getInstance(NAME)
    }

    /** 是否首次进入便学系统的弹窗 */
    fun setFirstInEasyLearnDialogue(firstIn: Boolean) {
        getSp().put(FIRST_IN_EASY_LEARN_DIALOGUE, firstIn)
    }

    fun isFirstInEasyLearnDialogue(): Boolean {
        // Defaults to true, so the dialog counts as first-time until false has been stored.
        return getSp().getBoolean(FIRST_IN_EASY_LEARN_DIALOGUE, true)
    }

    fun setShowSwitchOutEasyLearnSystemDialog(show: Boolean) {
        getSp().put(SWITCH_OUT_EASY_LEARN_SYSTEM + CommunicationSp.getUserExtendId(), show)
    }

    fun isShowSwitchOutEasyLearnSystemDialog(): Boolean {
        // Reads the user id again at call time, so after a switch of user the flag starts over at
        // true.
        return getSp().getBoolean(SWITCH_OUT_EASY_LEARN_SYSTEM + CommunicationSp.getUserExtendId(), true)
    }

    fun setEasyLearnKnowledgeCardFirstUse(used: Boolean) {
        getSp().put(EASY_LEARN_KNOWLEDGE_CARD_FIRST, used)
    }

    fun isEasyLearnKnowledgeCardFirstUse(): Boolean {
        // This flag has no property form below, so it is only reachable through these two
        // functions.
        return getSp().getBoolean(EASY_LEARN_KNOWLEDGE_CARD_FIRST, false)
    }

    fun setShowedEasyLearnHomeGuide(isShowed: Boolean) {
        getSp().put(IS_SHOWED_EASY_LEARN_HOME_GUIDE, isShowed)
    }

    fun isShowedEasyLearnHomeGuide(): Boolean {
        return getSp().getBoolean(IS_SHOWED_EASY_LEARN_HOME_GUIDE, false)
    }

    fun setListenRecordTitle(title: String) {
        getSp().put(LISTEN_RECORD_TITLE, title)
    }

    fun getListenRecordTitle(): String {
        // Returns an empty string when no title has been stored.
        return getSp().getString(LISTEN_RECORD_TITLE, "")
    }

    // Property forms of the flags above, as the screens read and write them.
    var isFirstInEasyLearnDialogue: Boolean
        @JvmName("firstInEasyLearnDialogue") get() = isFirstInEasyLearnDialogue()
        @JvmName("firstInEasyLearnDialogue") set(value) = setFirstInEasyLearnDialogue(value)
    var isShowSwitchOutEasyLearnSystemDialog: Boolean
        @JvmName("showSwitchOutEasyLearnSystemDialog") get() = isShowSwitchOutEasyLearnSystemDialog()
        @JvmName("showSwitchOutEasyLearnSystemDialog") set(value) = setShowSwitchOutEasyLearnSystemDialog(value)
    var isShowedEasyLearnHomeGuide: Boolean
        @JvmName("showedEasyLearnHomeGuide") get() = isShowedEasyLearnHomeGuide()
        @JvmName("showedEasyLearnHomeGuide") set(value) = setShowedEasyLearnHomeGuide(value)
    var listenRecordTitle: String
        @JvmName("listenRecordTitle") get() = getListenRecordTitle()
        @JvmName("listenRecordTitle") set(value) = setListenRecordTitle(value)
}
