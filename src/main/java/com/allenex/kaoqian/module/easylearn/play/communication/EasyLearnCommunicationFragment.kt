/*
 * Shows and drives the chat panel of an easy-learn playback room, and mirrors every message into a
 * second chat list and avatar row that the host activity draws over the player. chatAdapter and
 * playerChatAdapter are always given the same items in the same order, as are headAdapter and
 * playerHeadAdapter, so an index found in one list is used directly on its twin. Incoming Tencent
 * IM messages arrive through ChatPresenter at showMessage, are parsed from JSON text elements into
 * EasyLearnIMMsgBean and dispatched by eventType. Outgoing comments are first inserted locally as
 * pending rows keyed by the IM message id, then marked sent or failed by the send callbacks.
 * onAttach must run before onViewCreated because the chat adapters are built from the host
 * activity.
 */
package com.allenex.kaoqian.module.easylearn.play.communication

import android.content.Context
import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galratix.kaoqian.imsdk.model.CustomMessage
import com.galratix.kaoqian.imsdk.model.LiveGiftBean
import com.galratix.kaoqian.imsdk.model.LiveUserNew
import com.galratix.kaoqian.imsdk.presenter.ChatPresenter
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnIMMsgBean
import com.allenex.kaoqian.module.easylearn.play.EasyLearnPlayView
import com.allenex.lib.base.imageloader.ILFactory
import com.allenex.lib.base.imageloader.ILoader
import com.allenex.lib.base.mvp.BaseMvpFragment
import com.allenex.lib.base.utils.KeyboardUtils
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.db.AllenexDataBase
import com.allenex.lib.db.entity.EasyLearnChatSaveBean
import com.allenex.lib.router.Router
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.allenex.lib.view.dialog.listener.OnBindViewListener
import com.allenex.lib.view.dialog.listener.OnViewClickListener
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMMessageDraft
import com.tencent.imsdk.ext.message.TIMMessageLocator
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Acts both as the MVP view of EasyLearnCommunicationPresenter and as the view of a separate IM
 * ChatPresenter held in the presenter property.
 */
class EasyLearnCommunicationFragment : BaseMvpFragment<EasyLearnCommunicationPresenter>(), EasyLearnCommunicationView {
    /**
     * Built in onAttach because its constructor needs the host activity as EasyLearnPlayView;
     * methods that may run earlier check isInitialized first.
     */
    private lateinit var chatAdapter: EasyLearnChatAdapter
    /**
     * An inner-class instance, so each bind reads this fragment's current roomMasterId.
     */
    private val headAdapter = CourseCommUserHeadAdapter()
    /**
     * Feeds the activity's player-overlay list; its data must stay index-aligned with chatAdapter,
     * because resend, send-result and refresh code read one index from chatAdapter and write the
     * same index here.
     */
    private lateinit var playerChatAdapter: EasyLearnPlayerChatAdapter
    private val playerHeadAdapter = CourseCommUserHeadAdapter()

    /**
     * Set only when the input dialog is created and reset to null by its dismiss listener.
     */
    private var commentInputDialog: Dialog? = null
    private lateinit var easyLearnPlayView: EasyLearnPlayView

    /**
     * The JVM getter is renamed to getPresenter_2, so this property's accessor does not take the
     * name getPresenter. It starts with an empty conversation id and is replaced by updateUserRole
     * once the room id is known.
     */
    @get:JvmName("getPresenter_2")
    var presenter = ChatPresenter(this, "", TIMConversationType.Group)

    /**
     * Empty until setRoomMasterId or an eventType 2 message sets it; the avatar adapters compare
     * each userExtendId against it to place and mark the room master.
     */
    private var roomMasterId = ""
    /**
     * Holds the 5-second low-light timer started by insertChatData; it is disposed whenever a
     * newer message arrives or low-light mode changes.
     */
    private var disposable: Disposable? = null
    override fun getStatusId(): Int {
        return R.id.status_view
    }

    override fun createPresenter(): EasyLearnCommunicationPresenter {
        return EasyLearnCommunicationPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_easy_learn_communication
    }

    /**
     * The cast throws ClassCastException if the host activity does not implement
     * EasyLearnPlayView, so this fragment can only be attached to such an activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        easyLearnPlayView = activity as EasyLearnPlayView
        chatAdapter = EasyLearnChatAdapter(this, ArrayList(), easyLearnPlayView)
        playerChatAdapter = EasyLearnPlayerChatAdapter(this, ArrayList(), easyLearnPlayView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Single mode is on exactly when the role value is 1000, the same value that hides the
        // input controls and turns on local chat storage.
        chatAdapter.isSingleMode = easyLearnPlayView.getUserRole() == 1000
        playerChatAdapter.isSingleMode = easyLearnPlayView.getUserRole() == 1000
        requireView().findViewById<LinearLayout>(R.id.easy_learn_play_chat_bottom).setOnClickListener {
            showCommentDialog()
        }
        requireView().findViewById<ImageView>(R.id.easy_learn_play_chat_invite).setOnClickListener {
            easyLearnPlayView.handlerActionEvent(8, false, "")
        }
        // The invite button, avatar row and input bar share one rule: hidden when the role is 1000
        // or IM login has not succeeded, shown otherwise.
        requireView().findViewById<ImageView>(R.id.easy_learn_play_chat_invite).visibility =
            if (easyLearnPlayView.getUserRole() == 1000 || !easyLearnPlayView.imIsSuccess()) View.GONE else View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.easy_learn_play_chat_head).visibility =
            if (easyLearnPlayView.getUserRole() == 1000 || !easyLearnPlayView.imIsSuccess()) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.easy_learn_play_chat_bottom).visibility =
            if (easyLearnPlayView.getUserRole() == 1000 || !easyLearnPlayView.imIsSuccess()) View.GONE else View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.easy_learn_play_chat_list).setLayoutManager(LinearLayoutManager(context))
        chatAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM)
        requireView().findViewById<RecyclerView>(R.id.easy_learn_play_chat_list).setAdapter(chatAdapter)

        requireView().findViewById<RecyclerView>(R.id.easy_learn_play_chat_head).setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
        )
        requireView().findViewById<RecyclerView>(R.id.easy_learn_play_chat_head).setAdapter(headAdapter)

        // stackFromEnd keeps the player overlay anchored to its bottom, so new messages appear at
        // the lower edge and older ones move up into the faded top band.
        val linearLayoutManager = LinearLayoutManager(context)
        easyLearnPlayView.getPlayerChatRecyclerView().setLayoutManager(linearLayoutManager)
        //设置RecyclerView 布局
        linearLayoutManager.setStackFromEnd(true)
        easyLearnPlayView.getPlayerChatRecyclerView().setAdapter(playerChatAdapter)
        easyLearnPlayView.getPlayerHeadRecyclerView().setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL, false
            )
        )
        easyLearnPlayView.getPlayerHeadRecyclerView().setAdapter(playerHeadAdapter)
        playerChatGradualEffect(easyLearnPlayView.getPlayerChatRecyclerView())
        // Starts the IM presenter with the empty conversation id it was created with;
        // updateUserRole swaps in a presenter bound to the real room.
        presenter.start()
    }


    /**
     * presenter.stop also runs in onDetach, so both teardown paths stop whichever presenter is
     * current.
     */
    override fun onDestroyView() {
        presenter.stop()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.stop()
    }

    /**
     * Re-applies every role-dependent setting after the activity's role changes. For any role
     * other than 1000 the old presenter is stopped before the new one starts, so only one
     * ChatPresenter listens for room messages at a time.
     */
    fun updateUserRole() {
        if (easyLearnPlayView.getUserRole() == 1000) {
            showOrVisibleBottomView(false)
        } else {
            showOrVisibleBottomView(true)
        }
        chatAdapter.isSingleMode = easyLearnPlayView.getUserRole() == 1000
        playerChatAdapter.isSingleMode = easyLearnPlayView.getUserRole() == 1000
        chatAdapter.notifyDataSetChanged()
        playerChatAdapter.notifyDataSetChanged()
        if (easyLearnPlayView.getUserRole() != 1000) {
            if (easyLearnPlayView.imIsSuccess()) {
                requireView().findViewById<ImageView>(R.id.easy_learn_play_chat_invite).visibility = View.VISIBLE
            }
            presenter.stop()
            presenter = ChatPresenter(this, easyLearnPlayView.getIMChatRoomId(), TIMConversationType.Group)
            presenter.start()
        }
    }

    /**
     * The isInitialized guard makes this a no-op before onAttach. Cancelling the pending timer
     * here stops an older timer from later clearing low-light on the chat list and hiding the
     * overlay after the mode has been changed.
     */
    fun updateLowLightMode(lowLightMode: Boolean) {
        if (::playerChatAdapter.isInitialized) {
            playerHeadAdapter.isLowLightMode = lowLightMode
            playerHeadAdapter.notifyDataSetChanged()
            playerChatAdapter.isLowLightMode = lowLightMode
            playerChatAdapter.notifyDataSetChanged()
            if (lowLightMode) {
                // The invite view's alpha matches the 0.7 dimming the avatar adapter applies in
                // low-light mode.
                easyLearnPlayView.getPlayerInviteView().alpha = 0.7f
            } else {
                easyLearnPlayView.getPlayerInviteView().alpha = 1f
            }
            if (ObjectUtils.isNotEmpty(disposable)) {
                if (!disposable!!.isDisposed) {
                    disposable!!.dispose()
                    disposable = null
                }
            }
        }
    }

    /**
     * Builds a chat row from loose values and hands it to the bean overload. Optional values are
     * applied only when non-empty; for example, a call with just userName, msgType 2 and content
     * leaves msgUserId at "-1" and keeps the bean's own default loadingFlag.
     */
    fun insertChatData(
        userName: String,
        msgType: Int,
        content: String,
        args: List<String?>?,
        userHead: String? = null,
        msgUserId: String? = null,
        showLoading: Int = -1,
        msgUniqureId: String? = null,
        actionType:Int =-1
    ) {
        val easyLearnChatBean = EasyLearnChatBean()
        easyLearnChatBean.msgType = msgType
        easyLearnChatBean.userName = userName
        // "-1" is the sender id given to rows with no real user; system lines in
        // receiveMsgAttachList use the same value.
        easyLearnChatBean.msgUserId = "-1"
        easyLearnChatBean.content = content
        easyLearnChatBean.args = args
        easyLearnChatBean.actionType =actionType
        if (ObjectUtils.isNotEmpty(msgUserId)) {
            easyLearnChatBean.msgUserId = msgUserId
        }
        if (ObjectUtils.isNotEmpty(userHead)) {
            easyLearnChatBean.userHead = userHead
        }
        // -1 means leave loadingFlag untouched; 1 marks a pending send, as showCommentDialog sets
        // it.
        if (showLoading != -1) {
            easyLearnChatBean.loadingFlag = showLoading
        }

        if (ObjectUtils.isNotEmpty(msgUniqureId)) {
            easyLearnChatBean.msgUniqureId = msgUniqureId
        }
        insertChatData(easyLearnChatBean)
    }

    /**
     * Bulk-loads rows, such as stored history, into both lists without writing them to the
     * database again, and scrolls both lists to the newest row.
     */
    fun loadChatSaveBean(easyLearnChatBeans: ArrayList<EasyLearnChatBean>) {
        chatAdapter.addData(easyLearnChatBeans as Collection<EasyLearnChatBean>)
        playerChatAdapter.addData(easyLearnChatBeans as Collection<EasyLearnChatBean>)
        easyLearnPlayView.getPlayerChatRecyclerView().smoothScrollToPosition(playerChatAdapter.data.size)
        requireView().findViewById<RecyclerView>(R.id.easy_learn_play_chat_list)
            .scrollToPosition(chatAdapter.data.size - 1)
        // When the overlay has just gained its first row it is explicitly redrawn, so the gradient
        // layer from playerChatGradualEffect is applied to that first draw.
        if (playerChatAdapter.data.size == 1) {
            easyLearnPlayView.getPlayerChatRecyclerView().postInvalidate()
        }
    }

    /**
     * Persists, then displays, one chat row. A row is written to the database only when the
     * activity's from value is not 3, the row's msgType is not 5 and the role is 1000; it is
     * stored as JSON under the local user id and lecture id. Display needs a live, non-finishing
     * activity and both chat adapters built; otherwise the row may be stored but not shown.
     */
    fun insertChatData(easyLearnChatBean: EasyLearnChatBean) {
        if (::easyLearnPlayView.isInitialized) {
            if (easyLearnPlayView.getFrom() != 3 && easyLearnChatBean.msgType != 5) {
                if (easyLearnPlayView.getUserRole() == 1000) {
                    AllenexDataBase.getInstance().easyLearnChatSaveBeanDao.insertOrUpdateChatSaveBean(
                        EasyLearnChatSaveBean(
                            CommunicationSp.getUserExtendId(),
                            easyLearnPlayView.getLectureId().toString(),
                            JSON.toJSONString(easyLearnChatBean)
                        )
                    )
                }
            }
        }
        if (ObjectUtils.isNotEmpty(activity)) {
            if (!requireActivity().isFinishing && ::chatAdapter.isInitialized && ::playerChatAdapter.isInitialized) {
                chatAdapter.addData(easyLearnChatBean)
                playerChatAdapter.addData(easyLearnChatBean)
                easyLearnPlayView.showNewsTip()
                // In low-light mode each new message shows the overlay at full strength and
                // restarts a 5-second countdown. Messages at t=0 s and t=3 s hide it at t=8 s.
                // Only playerChatAdapter leaves low-light when the timer fires; playerHeadAdapter
                // keeps its dimmed state.
                if (playerHeadAdapter.isLowLightMode) {
                    playerChatAdapter.notifyDataSetChanged()
                    easyLearnPlayView.updatePlayerChatViewVisible(true)
                    if (ObjectUtils.isNotEmpty(disposable)) {
                        if (!disposable!!.isDisposed) {
                            disposable!!.dispose()
                            disposable = null
                        }
                    }
                    // AutoDispose ties the timer to this fragment's lifecycle, so it cannot fire
                    // into a destroyed view; the result is delivered on the main thread because it
                    // touches views.
                    disposable = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(object : Consumer<Long> {
                            override fun accept(t: Long) {
                                playerChatAdapter.isLowLightMode = false
                                playerChatAdapter.notifyDataSetChanged()
                                easyLearnPlayView.updatePlayerChatViewVisible(false)
                            }

                        })
                } else {
                    easyLearnPlayView.updatePlayerChatViewVisible(true)
                }
                // Both lists follow the newest row: the overlay scrolls smoothly, the panel list
                // jumps straight to its last index.
                easyLearnPlayView.getPlayerChatRecyclerView().smoothScrollToPosition(playerChatAdapter.data.size)
                requireView().findViewById<RecyclerView>(R.id.easy_learn_play_chat_list)
                    .scrollToPosition(chatAdapter.data.size - 1)
                if (playerChatAdapter.data.size == 1) {
                    easyLearnPlayView.getPlayerChatRecyclerView().postInvalidate()
                }
            }
        }
    }

    /**
     * Passing true does not force the controls visible: the role-1000 and IM-login rule still
     * decides, and the dialog spacer is collapsed to height 0. Passing false hides all three
     * controls unconditionally.
     */
    fun showOrVisibleBottomView(visible: Boolean) {
        if (ObjectUtils.isNotEmpty(activity)) {
            if (!requireActivity().isFinishing) {
                if (visible) {
                    requireView().findViewById<ImageView>(R.id.easy_learn_play_chat_invite).visibility =
                        if (easyLearnPlayView.getUserRole() == 1000 || !easyLearnPlayView.imIsSuccess()) View.GONE else View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.easy_learn_play_chat_head).visibility =
                        if (easyLearnPlayView.getUserRole() == 1000 || !easyLearnPlayView.imIsSuccess()) View.GONE else View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.easy_learn_play_chat_bottom).visibility =
                        if (easyLearnPlayView.getUserRole() == 1000 || !easyLearnPlayView.imIsSuccess()) View.GONE else View.VISIBLE
                    setBottomDialogPositionHeight(0)
                } else {
                    requireView().findViewById<ImageView>(R.id.easy_learn_play_chat_invite).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.easy_learn_play_chat_head).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.easy_learn_play_chat_bottom).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sets the height of the view reserved under the chat panel. Its layout params must be
     * MarginLayoutParams, otherwise the cast throws; reassigning layoutParams is what triggers the
     * new layout pass.
     */
    fun setBottomDialogPositionHeight(height: Int) {
        if (ObjectUtils.isNotEmpty(activity)) {
            if (!requireActivity().isFinishing) {

                var dialogLayoutParams =
                    (requireView().findViewById<View>(R.id.easy_learn_play_chat_dialog).layoutParams as ViewGroup.MarginLayoutParams)
                dialogLayoutParams.height = height
                requireView().findViewById<View>(R.id.easy_learn_play_chat_dialog).layoutParams = dialogLayoutParams
            }
        }
    }

    /**
     * 创建底部弹出评论输入框
     */

    private fun showCommentDialog() {
        // Commenting needs both a stored avatar and a display name; if either is empty the user is
        // routed to complete their profile and no dialog opens.
        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg()) || ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
            Router.goToCompleteUserInfo()
        } else {
            commentInputDialog = Dialog.Builder(requireActivity().supportFragmentManager) //不可省略
                .setLayoutRes(R.layout.easy_learn_comm_input_dialog) //布局ID
                .setScreenWidthAspect(1.0f) //宽度比例
                .setGravity(Gravity.BOTTOM) //显示的位置
                .setCancelableOutside(true)
                .setOnBindViewListener(OnBindViewListener { viewHolder ->
                    viewHolder.getView<EditText>(R.id.easy_learn_comm_input_edit).requestFocus()
                })
                .addOnClickListener(R.id.easy_learn_comm_input_btn)
                .setOnViewClickListener(object : OnViewClickListener {
                    override fun onViewClick(
                        viewHolder: BindViewHolder,
                        view: View,
                        tag: Dialog
                    ) {
                        // Whitespace-only input is ignored and the dialog stays open for further
                        // typing.
                        val et = viewHolder.getView<EditText>(R.id.easy_learn_comm_input_edit)
                        val text = et.text.toString().trim()
                        if (text.isEmpty()) {
                            return
                        }
                        // eventType 1 is the chat-text event that receiveMsgAttachList on other
                        // clients turns into a visible row.
                        val easyLearnICMMsgBean = EasyLearnIMMsgBean()
                        easyLearnICMMsgBean.eventType = 1
                        easyLearnICMMsgBean.msgType = 1
                        easyLearnICMMsgBean.showType = 1
                        easyLearnICMMsgBean.content = text
                        val customMessage =
                            CustomMessage(JSON.toJSONString(easyLearnICMMsgBean), CommunicationSp.getUserCommName())
                        // The local echo has msgType 4 and loadingFlag 1, and carries the IM
                        // message id so onSendMessageSuccess or onSendMessageFail can find this
                        // row later. Incoming eventType 1 messages from the local user are
                        // skipped, so this echo is the sender's only copy.
                        val easyLearnChatBean = EasyLearnChatBean()
                        easyLearnChatBean.msgType = 4
                        easyLearnChatBean.userName = CommunicationSp.getUserCommName()
                        easyLearnChatBean.userHead = CommunicationSp.getUserInfoImg()
                        easyLearnChatBean.content = text
                        easyLearnChatBean.msgUserId = CommunicationSp.getUserExtendId()
                        easyLearnChatBean.loadingFlag = 1
                        easyLearnChatBean.msgUniqureId = customMessage.message.msgId
                        // The row is inserted before sending, so it appears at once. When IM login
                        // has not succeeded nothing is sent and the row keeps loadingFlag 1,
                        // because no send callback will arrive for it.
                        insertChatData(easyLearnChatBean)
                        if (easyLearnPlayView.imIsSuccess()) {
                            presenter.sendMessage(customMessage.message)
                        }
                        tag.dismiss()
                    }
                })
                .setOnDismissListener(object : DialogInterface.OnDismissListener {//监听生命周期
                    // Hides the keyboard opened by the focused input and clears the dialog field,
                    // whether the dialog closed after a send or by tapping outside.
                    override fun onDismiss(dialog: DialogInterface?) {
                        KeyboardUtils.hideSoftInput(activity)
                        commentInputDialog = null
                    }

                })
                .create()
                .show()
        }
    }

    /**
     * Prepends a batch of avatars to both avatar rows, then moves the room master's avatar to the
     * front. If any id in the batch already appears in headAdapter, the whole batch is dropped:
     * with A already shown, a batch [A, B] adds neither A nor B.
     */
    fun addChatRoomMembersInfo(roomUserListBean: List<CourseCommDetailInfoBean.RoomUserListBean>?) {
        if (ObjectUtils.isNotEmpty(roomUserListBean)) {
            for (i in headAdapter.data.indices) {
                for (j in roomUserListBean!!.indices) {
                    if ((headAdapter.data[i] as CourseCommDetailInfoBean.RoomUserListBean).userExtendId == roomUserListBean[j].userExtendId) {
                        return
                    }
                }
            }
            headAdapter.addData(0, roomUserListBean!!)
            playerHeadAdapter.addData(0, roomUserListBean)
            //判断如果是房主，更新房主头像文字。
            for (i in headAdapter.data.indices) {
                if ((headAdapter.data[i] as CourseCommDetailInfoBean.RoomUserListBean).userExtendId == roomMasterId) {
                    val roomUserListBean =
                        headAdapter.data[i] as CourseCommDetailInfoBean.RoomUserListBean
                    headAdapter.remove(i)
                    playerHeadAdapter.remove(i)
                    headAdapter.addData(0, roomUserListBean)
                    playerHeadAdapter.addData(0, roomUserListBean)
                    break
                }
            }
        }
    }

    /**
     * Removes every avatar whose userExtendId is in userList from both rows. Walking the indices
     * from the end means each removal shifts only entries already checked. The inner break stops
     * after the first match, since the entry at i is gone.
     */
    private fun deleteChatRoomMembersInfo(userList: List<String>) {
        for (i in headAdapter.data.indices.reversed()) {
            for (j in userList.indices) {
                if ((headAdapter.data[i] as CourseCommDetailInfoBean.RoomUserListBean).userExtendId == userList[j]) {
                    headAdapter.remove(i)
                    playerHeadAdapter.remove(i)
                    break
                }
            }
        }
    }

    /**
     * Clears all four lists together, so the index alignment between each pair holds afterwards.
     * It does nothing before onAttach.
     */
    fun clearCommListData() {
        if (::chatAdapter.isInitialized && ::playerChatAdapter.isInitialized) {
            chatAdapter.data.clear()
            chatAdapter.notifyDataSetChanged()
            headAdapter.data.clear()
            headAdapter.notifyDataSetChanged()
            playerChatAdapter.data.clear()
            playerChatAdapter.notifyDataSetChanged()
            playerHeadAdapter.data.clear()
            playerHeadAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Replaces every msgType 5 row in both chat lists with the given bean, in place and at the
     * same index. Rows of this type are never written to the database by insertChatData.
     */
    fun refreshPublicRoomList(easyLearnChatBean: EasyLearnChatBean) {
        for (i in chatAdapter.data.indices) {
            if ((chatAdapter.data[i] as EasyLearnChatBean).msgType == 5) {
                chatAdapter.data[i] = easyLearnChatBean
                playerChatAdapter.data[i] = easyLearnChatBean
                chatAdapter.notifyItemChanged(i)
                playerChatAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Re-sends the text of the row at position as a new IM message with a new msgId. The row's
     * msgUniqureId is rewritten to that id so the later send callback matches this row rather than
     * the failed attempt. The position must be valid in both chat lists. Unlike showCommentDialog,
     * this sends without checking imIsSuccess.
     */
    fun resendFailMessage(position: Int) {
        val easyLearnICMMsgBean = EasyLearnIMMsgBean()
        easyLearnICMMsgBean.eventType = 1
        easyLearnICMMsgBean.msgType = 1
        easyLearnICMMsgBean.showType = 1
        easyLearnICMMsgBean.content = ((chatAdapter.data[position] as EasyLearnChatBean)).content
        val customMessage = CustomMessage(JSON.toJSONString(easyLearnICMMsgBean), CommunicationSp.getUserCommName())
        presenter.sendMessage(customMessage.message)
        (chatAdapter.data[position] as EasyLearnChatBean).msgUniqureId = customMessage.message.msgId
        (playerChatAdapter.data[position] as EasyLearnChatBean).msgUniqureId = customMessage.message.msgId
        (chatAdapter.data[position] as EasyLearnChatBean).loadingFlag = 1
        (playerChatAdapter.data[position] as EasyLearnChatBean).loadingFlag = 1
        chatAdapter.notifyDataSetChanged()
        playerChatAdapter.notifyDataSetChanged()
    }

    /**
     * Every non-null incoming message is handed to receiveMsgAttachList.
     */
    override fun showMessage(message: TIMMessage?) {
        if (ObjectUtils.isNotEmpty(message)) {
            receiveMsgAttachList(message!!)
        }
    }

    /**
     * Batches of messages are not displayed by this screen.
     */
    override fun showMessage(messages: List<TIMMessage>) {
    }

    /**
     * Marks the pending row with this message id as sent: loadingFlag 0. Across this class the
     * flag values are 1 while sending, 0 after success and 2 after failure. Only msgType 4 rows,
     * the local user's own comments, are checked.
     */
    override fun onSendMessageSuccess(message: TIMMessage?) {
        val msgId = message?.msgId
        for (i in chatAdapter.data.indices) {
            if ((chatAdapter.data[i] as EasyLearnChatBean).msgType == 4) {
                if ((chatAdapter.data[i] as EasyLearnChatBean).msgUniqureId == msgId) {
                    (chatAdapter.data[i] as EasyLearnChatBean).loadingFlag = 0
                    (playerChatAdapter.data[i] as EasyLearnChatBean).loadingFlag = 0
                    chatAdapter.notifyDataSetChanged()
                    playerChatAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Same lookup as onSendMessageSuccess, but sets loadingFlag 2, which makes the row eligible
     * for resendFailMessage.
     */
    override fun onSendMessageFail(code: Int, desc: String?, message: TIMMessage?) {
        val msgId = message?.msgId
        for (i in chatAdapter.data.indices) {
            if ((chatAdapter.data[i] as EasyLearnChatBean).msgType == 4) {
                if ((chatAdapter.data[i] as EasyLearnChatBean).msgUniqureId == msgId) {
                    (chatAdapter.data[i] as EasyLearnChatBean).loadingFlag = 2
                    (playerChatAdapter.data[i] as EasyLearnChatBean).loadingFlag = 2
                    chatAdapter.notifyDataSetChanged()
                    playerChatAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Decodes every text element of an IM message as JSON into EasyLearnIMMsgBean and acts on its
     * eventType. Values handled are 1 chat text, 2 new room master, 3 time configuration, 4 member
     * joined, 5 player sync and 7 member left; any other value is ignored.
     */
    private fun receiveMsgAttachList(message: TIMMessage) {
        for (i in 0 until message.elementCount) {
            if (message.getElement(i.toInt()).type === TIMElemType.Text) {
                val easyLearnICMMsgBean =
                    JSON.parseObject((message.getElement(i.toInt()) as TIMTextElem).text, EasyLearnIMMsgBean::class.java)
                when (easyLearnICMMsgBean.eventType) {
                    1 -> {
                        // The sender profile is fetched asynchronously, so the row is added when
                        // the callback runs, not in message order. On error the message is dropped
                        // without a row.
                        message.getSenderProfile(object : TIMValueCallBack<TIMUserProfile> {
                            override fun onError(code: Int, desc: String?) {

                            }

                            override fun onSuccess(profile: TIMUserProfile) {
                                // The local user's own messages are skipped here because
                                // showCommentDialog already inserted them as msgType 4.
                                if (profile.identifier != CommunicationSp.getUserExtendId()) {
                                    val easyLearnChatBean = EasyLearnChatBean()
                                    easyLearnChatBean.msgType = 3
                                    easyLearnChatBean.userName = profile.nickName
                                    easyLearnChatBean.userHead = profile.faceUrl
                                    easyLearnChatBean.content = easyLearnICMMsgBean.content
                                    easyLearnChatBean.msgUserId = profile.identifier
                                    insertChatData(easyLearnChatBean)
                                }
                            }
                        })
                    }
                    2 -> {
                        // Only the named administrator switches its own role to 1001 and gets a
                        // system line. If this user had created the room, the flag is consumed
                        // here, and the line is msgType 3 instead of msgType 2.
                        if (CommunicationSp.getUserExtendId() == easyLearnICMMsgBean.msgArgs.administrator) {
                            easyLearnPlayView.updateUserRole(1001)
                            val easyLearnChatBean = EasyLearnChatBean()
                            easyLearnChatBean.userName = getString(R.string.default_name)
                            easyLearnChatBean.msgUserId = "-1"
                            if (easyLearnPlayView.getUserCreatedRoomStatus()) {
                                easyLearnChatBean.msgType = 3
                                easyLearnChatBean.content = "你已经成为房主，只有你可以调节进度。"
                                easyLearnPlayView.updateUserCreatedRoomStatus(false)
                            } else {
                                easyLearnChatBean.msgType = 2
                                easyLearnChatBean.content = "你已成为房主"
                            }
                            insertChatData(easyLearnChatBean)
                        }
                        // Every client records the new master and moves that avatar to the front
                        // of both rows, where the adapter marks it.
                        roomMasterId = easyLearnICMMsgBean.msgArgs.administrator
                        for (index in headAdapter.data.indices) {
                            val roomUserListBean = headAdapter.data[index] as CourseCommDetailInfoBean.RoomUserListBean
                            if (roomUserListBean.userExtendId == roomMasterId) {
                                //判断如果是房主，更新房主头像文字。
                                headAdapter.remove(index)
                                playerHeadAdapter.remove(index)
                                headAdapter.addData(0, roomUserListBean)
                                playerHeadAdapter.addData(0, roomUserListBean)
                                break
                            }
                        }
                    }
                    3 -> {
                        // Time-configuration arguments are passed straight to the activity.
                        easyLearnPlayView.handlerTimeConfigEventResult(easyLearnICMMsgBean.msgArgs)
                    }
                    4 -> {
                        // A join announcement about the local user is ignored. For others, each %s
                        // in the content is replaced by args[0], so content "%s joined" with args
                        // ["Ann"] becomes "Ann joined", and the member's avatar is added.
                        if (CommunicationSp.getUserExtendId() != easyLearnICMMsgBean.msgArgs.userExtendId) {
                            val easyLearnChatBean = EasyLearnChatBean()
                            easyLearnChatBean.msgType = 2
                            easyLearnChatBean.userName = getString(R.string.default_name)
                            easyLearnChatBean.msgUserId = "-1"
                            easyLearnChatBean.content =
                                easyLearnICMMsgBean.content.replace("%s", easyLearnICMMsgBean.args[0])
                            insertChatData(easyLearnChatBean)
                            //添加头像
                            addChatRoomMembersInfo(
                                arrayListOf(
                                    CourseCommDetailInfoBean.RoomUserListBean(
                                        easyLearnICMMsgBean.msgArgs.userExtendId,
                                        easyLearnICMMsgBean.msgArgs.iconUrl
                                    )
                                )
                            )
                        }
                    }
                    5 -> {
                        // Player state from the master is applied only on clients whose role is
                        // 1002.
                        if (easyLearnPlayView.getUserRole() == 1002) {
                            easyLearnPlayView.syncPlayerInfoWithMaster(easyLearnICMMsgBean.msgArgs)
                        }
                    }
                    7 -> {
                        deleteChatRoomMembersInfo(arrayListOf(easyLearnICMMsgBean.msgArgs.userExtendId))
                    }
                }
            }
        }
    }

    // Fades out the top edge of the player chat list with a gradient mask
    private fun playerChatGradualEffect(recyclerView: RecyclerView) {
        // layerId is written in onDraw and read in onDrawOver. RecyclerView calls decoration
        // onDraw before drawing its children and onDrawOver after them, so each frame opens and
        // closes the layer in that order.
        var layerId = 0
        val paint = Paint()
        // DST_IN keeps the pixels already drawn, scaled by the alpha of what is drawn on top; the
        // drawn shape therefore acts as a mask over the list.
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        paint.xfermode = xfermode
        // Vertical gradient over the first 200 px, from color 0 (fully transparent) at the top to
        // opaque black. CLAMP keeps it opaque below 200 px, although only that band is drawn.
        val linearGradient =
            LinearGradient(0.0f, 0.0f, 0.0f, 200.0f, intArrayOf(0, Color.BLACK), null, Shader.TileMode.CLAMP)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                // An offscreen layer the size of the list captures the rows drawn next, so the
                // mask affects only the rows and not whatever lies behind the RecyclerView.
                layerId = canvas.saveLayer(
                    0.0f, 0.0f, parent.width.toFloat(), parent.height.toFloat(), null, Canvas.ALL_SAVE_FLAG
                )
            }

            override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDrawOver(canvas, parent, state)
                paint.xfermode = xfermode
                paint.shader = linearGradient
                // Rows at y=0 are erased completely, rows at y=100 keep about half their alpha,
                // and rows from y=200 downward are untouched.
                canvas.drawRect(0.0f, 0.0f, parent.right.toFloat(), 200.0f, paint)
                // The xfermode is cleared after the mask is drawn and set again at the start of
                // each frame. restoreToCount then composites the masked layer back onto the screen
                // canvas.
                paint.xfermode = null
                canvas.restoreToCount(layerId)
            }
        })
    }

    /**
     * Only stores the id; avatar order and the master mark change on the next bind,
     * addChatRoomMembersInfo call or eventType 2 message.
     */
    fun setRoomMasterId(id: String) {
        roomMasterId = id
    }

    /**
     * These ChatPresenter view callbacks have empty bodies; this screen reacts only to single
     * messages and send results.
     */
    override fun showRevokeMessage(timMessageLocator: TIMMessageLocator?) {
    }

    override fun showDraft(draft: TIMMessageDraft?) {
    }

    override fun showGiftMessage(giftBeans: MutableList<LiveGiftBean>?) {
    }

    override fun likeClick() {
    }

    override fun giftClick() {
    }

    override fun adsClick() {
    }

    override fun hideEmojiUI() {
    }

    override fun sendPhoto() {
    }

    override fun sendImage() {
    }

    override fun sendText() {
    }

    override fun sendFace(index: Int) {
    }

    override fun sendVideo(fileName: String?) {
    }

    override fun sendFile() {
    }

    override fun videoAction() {
    }

    override fun startSendVoice() {
    }

    override fun endSendVoice() {
    }

    override fun cancelSendVoice() {
    }

    override fun sending() {
    }

    override fun isGag(isGag: Boolean) {
    }

    override fun setGroupNum(memberNum: Long, userNews: MutableList<LiveUserNew>?, teacherFans: Long) {
    }

    override fun clearAllMessage() {
    }

    /**
     * Returns the local user's extend id, the same id used elsewhere here to recognize the local
     * user's own messages.
     */
    override fun getLiveUserId(): String {
        return CommunicationSp.getUserExtendId()
    }

    override fun scrollBottom() {
    }

    /**
     * An inner class so that convert can read roomMasterId from the fragment.
     */
    inner class CourseCommUserHeadAdapter(layoutResId: Int) :
        BaseQuickAdapter<CourseCommDetailInfoBean.RoomUserListBean, BaseViewHolder>(layoutResId) {

        /**
         * When true, every avatar is bound at alpha 0.7 instead of 1; callers must call
         * notifyDataSetChanged after changing it for visible items to update.
         */
        var isLowLightMode = false

        constructor() : this(R.layout.easy_learn_course_comm_head_item)

        override fun convert(helper: BaseViewHolder, item: CourseCommDetailInfoBean.RoomUserListBean) {
            if (isLowLightMode) {
                helper.setAlpha(R.id.easy_learn_course_comm_head, 0.7f)
            } else {
                helper.setAlpha(R.id.easy_learn_course_comm_head, 1f)
            }
            // Avatars load as circles, and the default image is used both as placeholder and on
            // load failure.
            ILFactory.getLoader().loadCircle(
                helper.getView<ImageView>(R.id.easy_learn_course_comm_head),
                item.photo,
                ILoader.Options(
                    R.mipmap.easy_learn_user_default_img,
                    R.mipmap.easy_learn_user_default_img
                )
            )
            helper.setOnClickListener(R.id.easy_learn_course_comm_head) {
            }
            // BaseViewHolder.setGone shows the master badge when its condition is true and sets it
            // to GONE otherwise, so only the avatar whose id equals roomMasterId carries the
            // badge.
            helper.setGone(R.id.easy_learn_course_comm_master, roomMasterId == item.userExtendId)
        }
    }
}
