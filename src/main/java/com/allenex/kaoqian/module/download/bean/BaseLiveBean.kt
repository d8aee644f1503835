/*
 * Response envelope holding a code, a message and a payload, where only code 0 counts as success.
 */
package com.allenex.kaoqian.module.download.bean

import com.allenex.lib.network.bean.BaseRes

class BaseLiveBean<T> : BaseRes<T> {

    /** 错误码，0 表示成功 */
    private var Code: Int = -1

    /** 提示信息 */
    private var Message: String = ""

    var Data: T? = null

    override fun getCode(): Int = Code

    override fun getMsg(): String = Message

    override fun isSuccess(): Boolean = Code == 0

    /**
     * 返回数据，业务数据
     *
     * @return 实现该接口的业务数据对象
     */
    override fun getBody(): T? = Data

    override fun setBody(body: T?) {
        Data = body
    }
}
