/*
 * Contract the activity uses to ask a page for its current subject and to make it reload for
 * another one.
 */
package com.allenex.kaoqian.module.easylearn.query

interface EasyLearnQueryRefreshListener {
    fun getQuerySubjectId():Long
    fun updateData(subjectId:Long)
}
