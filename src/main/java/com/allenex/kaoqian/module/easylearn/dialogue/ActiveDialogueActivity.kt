package com.allenex.kaoqian.module.easylearn.dialogue

import android.os.Bundle

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.dialogue.fragment.ActiveDialogueFragment1
import com.allenex.kaoqian.module.easylearn.dialogue.fragment.ActiveDialogueFragment2
import com.allenex.lib.base.core.BaseActivity

/**
 * Description：对话训练
 */
class ActiveDialogueActivity : BaseActivity() {

    override fun getLayoutRes(): Int = R.layout.active_dialogue_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Junior-exam users get ActiveDialogueFragment1, everyone else ActiveDialogueFragment2.
        // replace keeps a single fragment in the container; it runs only when there is no saved state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.fl_active_container, if (CommunicationSp.isJuniorExam()) {
                ActiveDialogueFragment1()
            } else {
                ActiveDialogueFragment2()
            }).commit()
    }

}
