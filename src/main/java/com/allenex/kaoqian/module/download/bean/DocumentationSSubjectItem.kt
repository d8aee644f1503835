/*
 * Selectable secondary-subject entry carrying its id, name and exam year.
 */
package com.allenex.kaoqian.module.download.bean

class DocumentationSSubjectItem {

    var sSubjectId: String = ""
    var sSubjectName: String = ""
    var sSubjectYear: String = ""

    /** 是否选中 */
    var isSelected: Boolean = false
}
