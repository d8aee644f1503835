package com.allenex.lib.db.bean

//id,userId,courseId,downloadUrl
class HandoutInfoBean {
    /**
     * All four fields default to empty strings, never null.
     */
    var id = ""
    var userId = ""//用户ID
    var courseId = ""//课程Id
    var downloadUrl = ""//下载路径
}
