/*
 * Handout types available under one secondary subject, each with an id and a name.
 */
package com.allenex.kaoqian.module.download.bean

class DocumentationTypeList {

    var sSubjectId : String = ""

    var typeList: List<Type>? = null

    class Type {
        /** 讲义类型id */
        var typeId: Int = 0

        /** 讲义类型名称 */
        var typeName: String = ""
    }
}
