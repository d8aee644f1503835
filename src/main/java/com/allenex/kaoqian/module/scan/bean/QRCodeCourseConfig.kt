/*
 * Holds the jump id and link returned by the course config request.
 */
package com.allenex.kaoqian.module.scan.bean

/**
 * describe：二维码考试产品配置
 *
 */
class QRCodeCourseConfig{
    // 课程跳转的id,链接
    var serviceJumpId: String = ""
    var serviceLink: String = ""
}
