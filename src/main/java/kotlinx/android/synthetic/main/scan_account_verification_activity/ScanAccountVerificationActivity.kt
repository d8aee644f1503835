/*
 * Typed handles on the scan account-check screen's views, each found by id at every read. The
 * confirm button comes back as the shared CommonButton class and the cancel button as a plain
 * Button.
 */
package kotlinx.android.synthetic.main.scan_account_verification_activity

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.allenex.kaoqian.module.scan.R
import com.allenex.lib.view.common.CommonButton

val Activity.btn_account_verification_confirm: CommonButton get() = findViewById(R.id.btn_account_verification_confirm)
val Activity.btn_account_verification_cancel: Button get() = findViewById(R.id.btn_account_verification_cancel)
val Activity.tv_account_verification_prompt: TextView get() = findViewById(R.id.tv_account_verification_prompt)
