/*
 * Gives an Activity the note screen's back view, edit field and submit view by id. Back and submit
 * are plain Views, so only click and visibility calls work on them without a cast.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_knowledge_card_note

val android.app.Activity.knowledgeCard_note_back: android.view.View get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.knowledgeCard_note_back)
val android.app.Activity.knowledgeCard_note_edit: android.widget.EditText get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.knowledgeCard_note_edit)
val android.app.Activity.knowledgeCard_note_submit: android.view.View get() = findViewById(com.allenex.kaoqian.module.easylearn.R.id.knowledgeCard_note_submit)
