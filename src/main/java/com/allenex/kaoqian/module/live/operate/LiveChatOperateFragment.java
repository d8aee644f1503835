/*
 * Shows a live room's group chat overlay. onCreate builds a ChatPresenter for a group conversation
 * from the fragment arguments. Messages go into one list that a ChatAdapter renders in a ListView.
 * ChatInputManager button actions come back as ChatView callbacks such as sendText and sendFace,
 * which hand messages to the presenter. The presenter pushes results back through the showMessage
 * overloads: single live messages are appended at the bottom, and history pages are put in front.
 * The fragment also shows join notices for users not seen before, floating like-hearts, a goods
 * counter and a recommended-goods card that hides itself. The host Activity must implement
 * OnChatFragmentListener, and presenter.start is called only from hideIMLoading.
 */
package com.allenex.kaoqian.module.live.operate;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galratix.kaoqian.imsdk.EmoticonUtil;
import com.galratix.kaoqian.imsdk.animate.BalloonFlyingLayout;
import com.galratix.kaoqian.imsdk.model.CustomMessage;
import com.galratix.kaoqian.imsdk.model.LiveGiftBean;
import com.galratix.kaoqian.imsdk.model.LiveUserNew;
import com.galratix.kaoqian.imsdk.model.Message;
import com.galratix.kaoqian.imsdk.model.MessageFactory;
import com.galratix.kaoqian.imsdk.presenter.ChatPresenter;
import com.galratix.kaoqian.imsdk.ui.ChatAdapter;
import com.galratix.kaoqian.imsdk.ui.ChatInputManager;
import com.galratix.kaoqian.imsdk.ui.OnChatFragmentListener;
import com.galratix.kaoqian.imsdk.util.LiveUtil;
import com.galratix.kaoqian.imsdk.viewfeatures.ChatView;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.livesocketlib.message.LiveNoticeMessage;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean;
import com.allenex.kaoqian.module.live.ui.LiveLoadingImView;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the ChatView the presenter and input manager report to, the keyboard-state listener, the
 * avatar-tap listener for chat rows and the click handler for the login mask.
 */
public class LiveChatOperateFragment extends Fragment implements ChatView, ChatInputManager.OnKeyboardShow, ChatAdapter.UserImgClickListener, View.OnClickListener {

    protected static final String IDENTIFY = "identify";
    protected static final String IS_GAG = "is_gag";   //是否被禁言
    protected static final String NICK_NAME = "nick_name";
    private final String TAG = "LiveChatFragment" + "@" + hashCode();
    private ListView listView;
    private ChatAdapter adapter;
    private ChatPresenter presenter;
    /**
     * Backing list shared by reference with the adapter, ordered oldest first, so every change to
     * it needs a notifyDataSetChanged before the rows update.
     */
    private List<Message> messageList = new ArrayList<>();
    private OnChatFragmentListener mListener;
    /**
     * Mute flag checked before every text, face or resend; set from the arguments, by isGag and by
     * refrshIsGag.
     */
    private boolean mIsGag = false;
    private RelativeLayout chatContent;
    /**
     * Created in onViewCreated, so it is null before the view exists; several methods guard for
     * that.
     */
    ChatInputManager input;
    private LinearLayout llBottom;
    /**
     * 横竖屏  1 横屏
     */
    private int flag = -1;
    /**
     * Runs the delayed scroll-to-bottom; its pending callbacks are removed in onDetach.
     */
    private Handler handler = new Handler();
    /**
     * 点赞桃心动画
     */
    BalloonFlyingLayout heartLayout;
    /**
     * 是否为正常类型直播
     */
    private boolean isNormal;
    /**
     * Current like-animation subscription, disposed by clearStars before addOne starts another.
     */
    private Disposable disposable;
    private LinearLayout llInputContent;
    /**
     * Filled once by getFragmentHeight after the first layout pass.
     */
    private int chatContentHeight;
    private int inputContentHeight;
    private TextView mGoodsCount;
    private LiveLoadingImView liveImLoading;
    private String nickName;
    private String liveUserId;

    /**
     * Every user already announced as joining, used by resetUsers to drop repeats; matching relies
     * on LiveUserNew's equals.
     */
    private List<LiveUserNew> userNewsAll = new ArrayList<>();
    private RelativeLayout rlInput;

    private OnGoodsClickListener mGoodsClickListener;
    private OnShareClickListener shareClickListener;
    /**
     * Packs the arguments onCreate reads back; isNormal and liveUserId use literal keys rather
     * than the constants.
     */
    public static LiveChatOperateFragment newInstance(String identify, boolean isGag, String nickName, boolean isNormal,String liveUserId) {
        LiveChatOperateFragment fragment = new LiveChatOperateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IDENTIFY, identify);
        bundle.putString(NICK_NAME, nickName);
        bundle.putString("liveUserId",liveUserId);
        bundle.putBoolean(IS_GAG, isGag);
        bundle.putBoolean("isNormal", isNormal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created only when arguments are present, and later calls such as paging
        // and sending go through it.
        if (getArguments() != null) {
            String identify = getArguments().getString(IDENTIFY);
            mIsGag = getArguments().getBoolean(IS_GAG, false);
            // A missing flag counts as a normal live.
            isNormal = getArguments().getBoolean("isNormal", true);

            nickName = getArguments().getString(NICK_NAME);
            liveUserId = getArguments().getString("liveUserId");


            // Binds the presenter to the group conversation named by identify, with this fragment
            // receiving its callbacks.
            presenter = new ChatPresenter(this, identify, TIMConversationType.Group);
        }
    }

    private ViewGroup mRootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept for later lookups of chat_layout and for the input manager.
        mRootView = (ViewGroup)inflater.inflate(R.layout.live_chat_operate_fragment, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        input = new ChatInputManager();
        // The input manager gets the root view and this fragment as both keyboard listener and
        // chat view, so its send actions end in sendText or sendFace here.
        input.setChatRootView(mRootView);
        liveImLoading = view.findViewById(R.id.live_im_loading);
        heartLayout = view.findViewById(R.id.heart_layout);
        llBottom = view.findViewById(R.id.ll_bottom);
        listView = view.findViewById(R.id.list);
        rlInput = view.findViewById(R.id.rl_input);
        rlInput.setOnClickListener(this);
        // The mask over the input is shown only to logged-out users; tapping it goes through
        // onClick.
        if (CommunicationSp.isLogin()){
            rlInput.setVisibility(View.GONE);
        }else {
            rlInput.setVisibility(View.VISIBLE);
        }
        chatContent = view.findViewById(R.id.chat_content);
        llInputContent = view.findViewById(R.id.ll_content);
        // The adapter gets the same list object that the showMessage methods fill.
        adapter = new ChatAdapter(getContext(), R.layout.item_message, messageList);
        adapter.setUserImgClickListener(this);
        mGoodsCount = view.findViewById(R.id.live_good_count);
        input.setOnKeyboardShow(this);
        input.setChatView(this);
        setListArea();
        listView.setAdapter(adapter);
        // In normal transcript mode the list follows new rows only while the last row is already
        // visible; the explicit setSelection calls force the jump anyway.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list collapses the input panel and resets the share listener's
                // touch tracking; returning false leaves scrolling and clicks working.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (input == null) return false;
                    input.setInputMode(ChatInputManager.InputMode.NONE);
                    if (shareClickListener!=null){
                        shareClickListener.resetTouchY();
                    }
                }
                return false;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // First visible position from the latest onScroll, read when scrolling settles.
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动到顶部停止时加载更早的消息
                if (scrollState == SCROLL_STATE_IDLE) {
                    // When scrolling stops at the top, asks for history before the current oldest
                    // row, or passes null if the list is empty; the page comes back through
                    // showMessage(List).
                    if (firstItem == 0) {
                        presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }
        });
        // Long presses on rows now go to onCreateContextMenu.
        registerForContextMenu(listView);

        // Non-normal lives enable the editor and hide the loading view at once, which also starts
        // the presenter; in normal lives the host must call hideIMLoading.
        if (!isNormal) {
            input.setEnAbleEditext();
            hideIMLoading();
        }
        // mListener was set in onAttach, which runs before onViewCreated.
        if (mListener != null) {
            mListener.initChatInfo();
        }
       getFragmentHeight();
    }

    /**
     * 设置直播间列表区域大小
     */
    private void setListArea() {
        // The chat list takes a third of the screen height and two thirds of its width; a
        // 1080×1920 screen gives 720 wide by 640 tall; the list's parent must be a RelativeLayout
        // for this cast.
        int listHeight = ScreenUtils.getScreenHeight() / 3;
        int listWidth = ScreenUtils.getScreenWidth() * 2 / 3;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        lp.height = listHeight;
        lp.width = listWidth;
        listView.setLayoutParams(lp);
    }

    /**
     * 获取直播fragment 可用高度
     */
    private void getFragmentHeight() {
        ViewTreeObserver vto = chatContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first callback, so the heights are recorded
                // once and later size changes are not picked up.
                chatContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                chatContentHeight = chatContent.getHeight();
                inputContentHeight = llInputContent.getHeight();
            }
        });
    }

    /**
     * 设置chatview 底部高度
     *
     * @param boottomHeight
     */
    public void setBottomHeight(int boottomHeight) {
        // Lifts the bottom bar by a bottom margin; its parent must be a LinearLayout for this
        // cast.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
        params.setMargins(0, 0, 0, boottomHeight);
        llBottom.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_input) {
            // 未登录时跳转登录，已登录则隐藏遮罩
            if (!CommunicationSp.isLogin()) {
                if (mListener != null) {
                    mListener.gotoLogin();
                }
            } else {
                rlInput.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 关闭键盘
     */
    public void hideKeyBoard() {
        if (input != null) {
            input.hideSoftKeyBoard();
        }
    }

    @Override
    public void userImgClick(int pos, CustomMessage msg) {
        if (mListener != null) {
            // Forwards the tapped row's user id and role to the host, then closes the keyboard.
            mListener.showUserInfo(msg.liveUserId,msg.role );
        }
        hideKeyBoard();
    }

    public void refreshUserInfo(String userName,String userId) {
        // The new name becomes the sender name for later text and face messages.
        nickName = userName;
        liveUserId = userId;
    }

    @Override
    public String getLiveUserId() {
        return liveUserId;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (input != null) {
            input.clearFocus();
        }
    }

    @Override
    public void showMessage(TIMMessage message) {
        // A null message only redraws the rows; otherwise MessageFactory converts it and answers
        // through the callback.
        if (message == null) adapter.notifyDataSetChanged();
        else {
            MessageFactory.getMessages(message, new MessageFactory.CallBack() {
                @Override
                public void callBack(List<Message> msgs) {
                    //异步加载消息的返回，msgs里面包含所有消息，包括tip和普通消息
                    if (msgs == null || msgs.isEmpty()) return;
                    messageList.addAll(msgs);
                    adapter.notifyDataSetChanged();
                    // Jumps to the last row even if the user had scrolled up.
                    listView.setSelection(adapter.getCount() - 1);
                }
            });
        }
    }


    /**
     * 自己展示的礼物消息
     * @param bean
     */
    public void showGiftMessageSelf(LiveGiftBean bean){
        if (ObjectUtils.isNotEmpty(bean)){
            // The gift row is built from the bean and shown locally, without going through the
            // presenter.
            CustomMessage cumMessage = new CustomMessage(bean);
            messageList.add(cumMessage);
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * 展示用户进入直播间的消息
     * @param data
     */
    private void showUserComeMsg(List<LiveUserNew> data){
        if (ObjectUtils.isNotEmpty(data)){
            // Only users not announced before become join rows; if all are repeats nothing is
            // added or redrawn.
            List<LiveUserNew>  resetUsers = resetUsers(data);
             if (ObjectUtils.isEmpty(resetUsers)){
                 return;
             }
            List<Message> coues = new ArrayList<>();
            for (LiveUserNew user :resetUsers){
                coues.add(new CustomMessage(user));
            }
            messageList.addAll(coues);
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }
    /**
     * Returns the users not seen before and records them as seen, so repeats inside one batch are
     * dropped too; seen {A} with data [A, B, B] returns [B] and leaves {A, B}.
     */
    private List<LiveUserNew> resetUsers(List<LiveUserNew> data) {
      List<LiveUserNew> datas = new ArrayList<>();
        for (LiveUserNew user :data){
            if (!userNewsAll.contains(user)){
                datas.add(user);
                userNewsAll.add(user);
            }
        }
        return datas;
    }

    @Override
    public void showMessage(List<TIMMessage> messages) {
        int size = 0;
        for (int i = 0; i < messages.size(); i++) {
            Message message = MessageFactory.getMessage(messages.get(i));
            // Null conversions and messages marked deleted are skipped and not counted.
            if (message == null || messages.get(i).status()== TIMMessageStatus.HasDeleted) continue;
            size++;
            if (i != messages.size() - 1) {
                // The time header is decided against the next element, which sits just above this
                // row once inserted; the final element has nothing above it and gets null.
                message.setHasTime(messages.get(i + 1));
                messageList.add(0, message);
            } else {
                message.setHasTime(null);
                messageList.add(0, message);
            }
        }
        adapter.notifyDataSetChanged();
        // Selecting index size keeps the row that was on top before the load in view; three new
        // rows give selection 3, the former first row.
        listView.setSelection(size);
    }

    @Override
    public void scrollBottom() {
        // Waiting 200 ms lets pending list updates land before jumping to the last row; the null
        // checks cover a view torn down in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null && adapter != null) {
                    listView.setSelection(adapter.getCount() - 1);
                }
            }
        },200);

    }

    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        // Finds the failed row by unique id; a mute error updates the flag and tells the host, and
        // the sensitive-word error puts a description on the row.
        long id = message.getMsgUniqueId();
        for (Message msg : messageList) {
            if (msg.getMessage() != null && msg.getMessage().getMsgUniqueId() == id) {
                switch (code) {
                    case 10017:  //被禁言
                        isGag(true);
                        break;
                    case 80001: // 消息中有敏感词
                        msg.setDesc("内容含有敏感词");
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
        // Redraws for every error code so the failed state shows even when nothing above matched.
        adapter.notifyDataSetChanged();
    }

    public void showImError(int code) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The row position indexes messageList directly; only failed rows get a menu, holding the
        // resend entry with id 2.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Message msg = messageList.get(info.position);
        if (msg.isSendFail()) {
            menu.add(0, 2, 0, getString(com.galratix.kaoqian.imsdk.R.string.chat_resend));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // This fragment adds only id 2 to the menu; the other ids delete, save or revoke the row's
        // message.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Message msg = messageList.get(menuInfo.position);
        switch (item.getItemId()) {
            case 1://删除消息
                msg.remove();
                messageList.remove(menuInfo.position);
                adapter.notifyDataSetChanged();
                break;
            case 2://重发
                // When muted, the resend is refused through the host; otherwise the failed row is
                // removed and its message sent again, and the resent message is not added back
                // here.
                if(mIsGag){
                    mListener.isGag(true);
                }else {
                    messageList.remove(msg);
                    presenter.sendMessage(msg.getMessage());
                }

                break;
            case 3://保存
                msg.save();
                break;
            case 4: //撤回
                presenter.revokeMessage(msg.getMessage());
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host Activity must implement OnChatFragmentListener, otherwise attaching throws a
        // RuntimeException.
        if (context instanceof OnChatFragmentListener) {
            mListener = (OnChatFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the presenter, drops the host reference and clears pending scroll callbacks so
        // none runs after detach.
        presenter.stop();
        mListener = null;
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void sendText() {
        // Muted users are told through the host; blank or whitespace-only text is ignored;
        // otherwise the text is sent with the current nickName and the field is cleared.
        if(mIsGag){
            mListener.isGag(true);
            return;
        }
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            return;
        }
        Message message = new CustomMessage(input.getText(),nickName);
        presenter.sendMessage(message.getMessage());
        input.setText("");
    }

    @Override
    public void sendImage() {
    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void startSendVoice() {

    }

    @Override
    public void endSendVoice() {

    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void sendVideo(String srcPath) {


    }

    @Override
    public void sendFile() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
    }

    @Override
    public void showGiftMessage(List<LiveGiftBean> giftBean) {
    }

    @Override
    public void sendFace(int index) {
        if(mIsGag){
            mListener.isGag(true);
            return;
        }
        // index must be inside EmoticonUtil.emoticonData or the lookup throws; the emoticon goes
        // out as a message with the sender's nickName.
        Message message = new CustomMessage(EmoticonUtil.emoticonData[index],nickName);
        presenter.sendMessage(message.getMessage());
    }

    @Override
    public void setGroupNum(long count, List<LiveUserNew> data, long pageSize) {
        if (mListener != null) {
            // The host gets the formatted count before the list is reversed in place, so a list it
            // keeps will change afterwards.
            mListener.setMemberNums(formatNum(count),data,pageSize);
        }
        if (ObjectUtils.isNotEmpty(data)){
            // Reversing the list sets the order of the join notices that showUserComeMsg appends.
            Collections.reverse(data);
        }
        showUserComeMsg(data);
        if (!LiveUtil.getInstance().isFreeLive()) {
            // Each member update also plays the like animation, except in free lives.
            addOne(2, "");
        }
    }

    /**
     * 点赞动画 +1
     */
    public void addOne(int oneLiveNum, String extra) {
        // Only normal lives animate; any running burst is cancelled first, and none starts in
        // landscape or while the keyboard is up.
        if (!isNormal) return;
        clearStars();
        //横屏直播或键盘显示时不展示点赞动画
        if (flag != 1 && !isKeyBoardShow) {
            showStars();
        }
    }

    /**
     * 展示点赞动画
     */
    private void showStars() {
        // Emits 0 to 5 hearts one every 200 ms starting at once; a draw of 0 shows nothing; the
        // subscription is bound to the fragment lifecycle.
        Random random = new Random();
        int after = random.nextInt(6);
        disposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .take(after)
                .subscribeOn(Schedulers.io())//事物操作串切换到io线程
                .observeOn(AndroidSchedulers.mainThread())//发送事件使用主线程来操作
                .as(RxLifecycleUtils.bindLifecycle(this))//调用rxLifecycle解决内存泄露问题
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        heartLayout.addLoveView();
                    }
                });
    }


    private void clearStars() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * From 10000 up the count is shown in units of ten thousand with one decimal, so 12345 gives
     * "1.2万"; below that the count is shown as is with 人, and 0 is shown as 1.
     */
    private String formatNum(long count) {
        if (count >= 10000) {
            DecimalFormat df = new DecimalFormat("#.0");
            String format = df.format(count / 10000.0);
            return format + "万";
        } else {
            long shownCount = count == 0 ? 1 : count;
            return shownCount + "人";
        }
    }


    @Override
    public void isGag(boolean isGag) {
        // Updates the mute flag and notifies the host; refrshIsGag changes the flag without
        // notifying.
        mIsGag = isGag;
        mListener.isGag(isGag);
    }

    /**
     * 主动刷新是否禁言
     * @param isGag
     */
    public void refrshIsGag(boolean isGag){
        mIsGag = isGag;
    }

    @Override
    public void onKeyboardShow(boolean isShow) {
        // Keyboard changes go to the host; when it opens, the goods card is hidden.
        mListener.onKeyboardShow(isShow);
        if (isShow){
            hideGoodView();
        }
    }

    public void hideGoodView(){
        if (mGoodView !=null && mGoodView.getVisibility() ==View.VISIBLE){
            mGoodView.setVisibility(View.GONE);
        }
    }

    /**
     * 横竖屏
     *
     * @param flag 1 横屏
     */
    public void setScreenMode(int flag) {
        // The mode is kept for addOne; landscape clears the hearts and closes the keyboard once
        // the view exists.
        this.flag = flag;//横屏消失桃心动画 隐藏键盘

        if (flag == 1) {
            if (heartLayout != null) {
                heartLayout.clear();
                hideKeyBoard();
            }
        }
    }

    public void hideSoftKeyBoard() {
        if (input != null) {
            // Collapses the input through its mode, while hideKeyBoard calls the input manager's
            // own keyboard hiding.
            input.setInputMode(ChatInputManager.InputMode.NONE);
        }
    }

    private boolean isKeyBoardShow;

    //显示软键盘
    public void ishow(boolean isKeyBoardShow) {
        // The keyboard state is kept for addOne; the bottom bar switches, hearts are cleared while
        // typing and the goods counter hides.
        this.isKeyBoardShow = isKeyBoardShow;
        updateChatUI(isKeyBoardShow);
        if (isKeyBoardShow) {
            if (heartLayout != null) {
                heartLayout.clear();
            }
        }

        mGoodsCount.setVisibility(isKeyBoardShow?View.GONE:View.VISIBLE);
    }

    public void showGoodsCount(LiveGoodsListBean data){
        List<LiveGoodsListBean.GoodsBean> goodsList = data.getGoodsList();
        // With goods the counter shows the count, is clickable and opaque; with none it is dimmed
        // to 0.45 alpha; either way it becomes visible.
        int count = ObjectUtils.isEmpty(goodsList)?0:goodsList.size();
        if(count > 0){
            mGoodsCount.setText(count+"");
            mGoodsCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mGoodsClickListener!=null){
                        mGoodsClickListener.onGoodsCountClick();
                    }
                }
            });
            mGoodsCount.setAlpha(1f);
        }else{
            mGoodsCount.setAlpha(0.45f);
        }
        mGoodsCount.setVisibility(View.VISIBLE);
        if(data!=null){
            if(data.getGoodsList()!=null){
                // The recommended-goods card is shown only in normal lives.
                if(isNormal){
                    showRecommendGoods(data.getDefault());
                }
            }
        }
    }

    private Runnable mHideGoodRunnable;
    /**
     * The goods card hides 10000 ms after it is last shown.
     */
    private static final long GOOD_DISPLAY_TIME = 10000;
    public void showRecommendGoods(final LiveGoodsListBean.GoodsBean data){
        if(data == null){
            return;
        }
        RelativeLayout chatLayout = mRootView.findViewById(R.id.chat_layout);
        // The card is inflated once and kept, pinned to the bottom of chat_layout with 15 dp
        // margins and a 10 dp elevation on API 21 and up, together with the runnable that hides
        // it.
        if(mGoodView == null){
            mGoodView = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.live_good_list_item, null);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = SizeUtils.dp2px(15);
            int elevation = SizeUtils.dp2px(10);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.bottomMargin = margin;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mGoodView.setLayoutParams(layoutParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mGoodView.setElevation(elevation);
            }
            chatLayout.addView(mGoodView);
            mHideGoodRunnable = new Runnable() {
                @Override
                public void run() {
                    mGoodView.setVisibility(View.GONE);
                }
            };

        }
        ImageView image = (ImageView)mGoodView.findViewById(R.id.good_img);
        ILFactory.getLoader().loadCorner(image, data.getGoodsImageUrl(), 4, null);
        mGoodView.setVisibility(View.VISIBLE);
        //10秒后关闭
        mGoodView.getHandler().removeCallbacks(mHideGoodRunnable);
        mGoodView.postDelayed(mHideGoodRunnable, GOOD_DISPLAY_TIME);
        mGoodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap hides the card before passing the goods item on.
                hideGoodView();
                if(mGoodsClickListener!=null){
                   mGoodsClickListener.onDefautGoodClick(data);
                }
            }
        });
        // Collapses the input so the card is not covered.
        input.setInputMode(ChatInputManager.InputMode.NONE);
    }
    ViewGroup mGoodView;
    public void setOnGoodsClickListener(OnGoodsClickListener l){
        mGoodsClickListener = l;
    }

    public void setShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    @Override
    public void showToast(String msg) {
    }

    public void refreshUser(String realName){
        this.nickName = realName;
    }

    public void showLiveNotice(LiveNoticeMessage liveNoticeMessage){
    }

    public interface OnGoodsClickListener{
        void onGoodsCountClick();
        void onDefautGoodClick(LiveGoodsListBean.GoodsBean goodsBean);
    }

    public interface OnShareClickListener{

        void shareBtClick();

        void resetTouchY();
    }
    @Override
    public void hideEmojiUI() {
        if (llBottom != null) {
            // Closes the emoji panel and puts the input back in its normal state, only once the
            // view exists.
            input.hideEmoji();
            input.showNoramlUI();
        }
    }

    public void updateChatUI(boolean isShowSoftMode) {
        if (llBottom != null) {
            // While the keyboard or emoji panel is up, the bar shows the send controls on white;
            // otherwise the normal controls on a transparent background.
            if (isShowSoftMode || input.isEmojiShow()) {
                input.showSendUI();
                llBottom.setBackgroundResource(R.color.white);
            } else {
                input.showNoramlUI();
                llBottom.setBackgroundResource(R.color.transparent);
            }
        }
    }

    @Override
    public void videoAction() {
    }

    @Override
    public void giftClick() {
        if (mListener != null) {
            // Opening gifts also hides the goods card; the share action below does the same.
            mListener.showGiftView();
        }
        hideGoodView();
    }

    @Override
    public void adsClick() {
        if (shareClickListener!=null){
            shareClickListener.shareBtClick();
        }
        hideGoodView();
    }

    @Override
    public void likeClick() {
        // A like tap starts a heart burst directly, skipping the live-type, orientation and
        // keyboard checks in addOne.
        showStars();
    }

    public void hideIMLoading(){
        // Besides hiding the loading view, this starts the presenter.
        liveImLoading.hideImLoading();
        presenter.start();
    }
}
