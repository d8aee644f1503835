package com.allenex.kaoqian.vip.answer.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 在线答疑列表与详情、提问页之间共享的状态（挂在activity上）
 * state: -1 无事件, 0 需要刷新列表, 1 删除了position处的条目
 * viewState: -1 无事件, 其他为详情页读到的阅读状态
 */
class AnswerOnlineListStateViewModel : ViewModel() {
    val state = MutableLiveData(-1)
    val viewState = MutableLiveData(-1)
    var position = -1
    var replyDate = 0L
}
