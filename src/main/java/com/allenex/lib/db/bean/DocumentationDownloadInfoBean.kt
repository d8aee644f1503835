package com.allenex.lib.db.bean

/**
 * Holds one documentation download row. isChecked is the selection state. soFar and total are Int
 * here, while DownloadModel keeps Long counters.
 */
class DocumentationDownloadInfoBean {
    var isChecked: Boolean = false//下载项是否选中

    var datumId = ""//资料id
    var datumTypeId: Int = 0//资料类型id
    var datumTypeName: String = ""//资料类型名称
    var description: String = ""//资料描述
    var downloadUrl: String = ""//资料下载地址(文件下载地址)
    var fileName: String = ""//资料所保存的文件名
    var userId = ""//userId
    var subjectId = ""//(课程id)
    var soFar: Int = 0//下载进度
    var status: Byte = 0//下载状态
    var sort: Long = 0L //排序
    var total: Int = 0//文件总大小

    var sSubjectId = ""//大纲id
    var sSubjectName = ""//大纲名称
    var sSubjectYear = ""//大纲实践年
    var path = ""//资料下载地址(完成)
}
