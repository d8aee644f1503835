/*
 * Callback that reports a chosen answer's id, text and optional action.
 */
package com.allenex.kaoqian.module.easylearn.dialogue.listener

interface AnswerSelectedListener {

    fun onAnswerSelected(id: String, content: String, action: String?)

}
