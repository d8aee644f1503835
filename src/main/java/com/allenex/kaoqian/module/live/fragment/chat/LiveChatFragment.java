/*
 * Hosts the chat panel of a live room: it builds a group ChatPresenter from its arguments and
 * lists a message list it shares with ChatAdapter. The presenter and the ChatInputManager call
 * back into it through ChatView to add history, incoming, gift and entry messages or to send text
 * and emoticons. The order of calls matters: onAttach requires the host to implement
 * OnChatFragmentListener, the presenter is made only when arguments exist, it starts receiving
 * only once hideIMLoading runs, and onDetach stops it. Side features hang off the same callbacks:
 * combo gift banners in RewardLayout, bursts of floating stars, a timed notice and a product card
 * that hides itself.
 */
package com.allenex.kaoqian.module.live.fragment.chat;

import android.content.Context;
import android.graphics.Color;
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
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
import com.allenex.kaoqian.module.live.ui.LiveComeInLayout;
import com.allenex.kaoqian.module.live.ui.LiveLoadingImView;
import com.allenex.kaoqian.module.live.utils.AnimUtils;
import com.allenex.kaoqian.module.live.utils.NumAnim;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.zhangyf.gift.RewardLayout;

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
 * IM聊天交互界面
 */
public class LiveChatFragment extends Fragment implements ChatView,
        ChatInputManager.OnKeyboardShow, ChatAdapter.UserImgClickListener,
        View.OnClickListener
{
    /**
     * Built from hashCode() so each instance gets its own tag.
     */
    private final String TAG = "LiveChatFragment@" + hashCode();
    protected static final String IDENTIFY = "identify";
    /**
     * Argument keys shared by newInstance and onCreate; "liveUserId" and "isNormal" are used as
     * literal keys in both places.
     */
    protected static final String IS_GAG = "is_gag";//是否被禁言
    protected static final String NICK_NAME = "nick_name";
    private ListView listView;
    private ChatAdapter adapter;
    /**
     * The same list object is handed to ChatAdapter, so every add, remove or clear here changes
     * what the adapter shows once it is notified.
     */
    private List<Message> messageList = new ArrayList<>();
    /**
     * While true, sendText, sendFace and resend do not send and only call the listener's
     * isGag(true).
     */
    private boolean mIsGag = false;
    private RewardLayout rewardLayout;
    private ChatPresenter presenter;
    private Disposable disposable;
    ChatInputManager input;
    private OnChatFragmentListener mListener;
    private ViewGroup mRootView;
    private String nickName;
    private String liveUserId;
    /**
     * Screen mode set by setScreenMode; -1 until the first call, and the value 1 stops addOne from
     * showing stars.
     */
    private int flag = -1;
    /**
     * Used for the delayed notice hiding and the delayed scroll; onDetach removes everything
     * queued on it.
     */
    private Handler handler = new Handler();
    private LiveLoadingImView liveImLoading;

    BalloonFlyingLayout heartLayout;

    /**
     * 用于判断是否为正常直播的
     */
    private boolean isNormal;
    /**
     * 免费直播课直播商品数目
     */
    private TextView mGoodsCount;

    private LiveComeInLayout liveComeInLayout;
    private OnGoodsClickListener mGoodsClickListener;
    private LinearLayout llBottom;
    private TextView tvLiveNotice;
    /**
     * Every user already announced as entering. It is never cleared, so a user who rejoins is not
     * announced again while this fragment lives.
     */
    private List<LiveUserNew> userNewsAll = new ArrayList<>();
    private RelativeLayout rlInput;//输入显示TextView，用来未登录前提示点击登录请使用
    private RelativeLayout chatContent;//聊天内容背景
    private LinearLayout llInputContent;//输入框内容
    /**
     * Both heights stay 0 until the first layout pass of chatContent fills them in.
     */
    private int inputContentHeight;//输入框内容高度
    private int chatContentHeight;//聊天内容背景高度

    private boolean isKeyBoardShow;

    public LiveChatFragment()
    {
    }

    /**
     * Packs all constructor values into the argument Bundle so onCreate can read them back when
     * the fragment is created again.
     */
    public static LiveChatFragment newInstance(String identify, boolean isGag, String nickName, boolean
            isNormal, String liveUserId)
    {
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle args = new Bundle();
        args.putString(IDENTIFY, identify);
        args.putString(NICK_NAME, nickName);
        args.putString("liveUserId", liveUserId);
        args.putBoolean(IS_GAG, isGag);
        args.putBoolean("isNormal", isNormal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments no presenter is created, and the later calls to presenter would have
        // nothing to act on.
        if (getArguments() != null)
        {
            String identify = getArguments().getString(IDENTIFY);
            mIsGag = getArguments().getBoolean(IS_GAG, false);
            // Defaults differ: a missing gag flag means not muted, a missing normal flag means a
            // normal viewer.
            isNormal = getArguments().getBoolean("isNormal", true);
            nickName = getArguments().getString(NICK_NAME);
            liveUserId = getArguments().getString("liveUserId");
            presenter = new ChatPresenter(this, identify, TIMConversationType.Group);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mRootView = (ViewGroup) inflater.inflate(R.layout.live_chat_fragment, container, false);
        return mRootView;
    }

    private void initFreeUI()
    {
        // Only free live rooms switch to white backgrounds with a light grey list; other rooms
        // keep the layout's own colours.
        if (LiveUtil.getInstance().isFreeLive())
        {
            chatContent.setBackgroundColor(getResources().getColor(R.color.white));
            listView.setBackgroundColor(Color.parseColor("#EFF2F5"));
            llBottom.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The input manager is created before the views are looked up, and it is given this
        // fragment both as keyboard listener and as ChatView, which routes send actions back into
        // sendText and sendFace.
        input = new ChatInputManager();
        input.setChatRootView(mRootView);
        liveImLoading = (LiveLoadingImView) view.findViewById(R.id.live_im_loading);
        heartLayout = (BalloonFlyingLayout) view.findViewById(R.id.heart_layout);//点赞
        llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        listView = (ListView) view.findViewById(R.id.list);
        tvLiveNotice = (TextView) view.findViewById(R.id.tv_live_notice);//直播公告
        rewardLayout = (RewardLayout) view.findViewById(R.id.llgiftcontent);//送礼物刷屏
        rlInput = (RelativeLayout) view.findViewById(R.id.rl_input);
        rlInput.setOnClickListener(this);
        // The rl_input overlay covers the input for logged-out users; tapping it asks the host to
        // log in, as onClick shows.
        if (CommunicationSp.isLogin())
        {//登录
            rlInput.setVisibility(View.GONE);
        }
        else//未登录
        {
            rlInput.setVisibility(View.VISIBLE);
        }
        chatContent = (RelativeLayout) view.findViewById(R.id.chat_content);
        llInputContent = (LinearLayout) view.findViewById(R.id.ll_content);
        adapter = new ChatAdapter(getContext(), R.layout.item_message, messageList);
        adapter.setUserImgClickListener(this);
        mGoodsCount = (TextView) view.findViewById(R.id.live_good_count);
        input.setOnKeyboardShow(this);
        input.setChatView(this);
        listView.setAdapter(adapter);
        // TRANSCRIPT_MODE_NORMAL makes the list follow new rows only when it is already at the
        // bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // A finger touching the message list collapses the keyboard and emoji panel;
                // returning false leaves the touch to the list so it still scrolls.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {//手指按下
                    if (input == null)
                    {
                        return false;
                    }
                    input.setInputMode(ChatInputManager.InputMode.NONE);
                }
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // Remembers the first visible row from onScroll so onScrollStateChanged can tell
            // whether the list came to rest at the top.
            int firstItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                if (scrollState == SCROLL_STATE_IDLE)
                {
                    // Coming to rest at the top asks the presenter for older history, using the
                    // oldest loaded TIMMessage as the anchor, or null when the list is empty.
                    if (this.firstItem == 0)
                    {
                        //加载更多的聊天记录
                        presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                this.firstItem = firstVisibleItem;
            }
        });
        // Long pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
        //非普通观众，不可以输入
        if (!isNormal)
        {
            input.setEnAbleEditext();
            hideIMLoading();
        }
        if (mListener != null)
        {
            mListener.initChatInfo();
        }
        liveComeInLayout = (LiveComeInLayout) view.findViewById(R.id.live_come);

        initGiftAnimateLayout();
        // Must run after chatContent and llInputContent are found, because the listener reads
        // their heights.
        getFragmentHeight();
        initFreeUI();
    }

    private void getFragmentHeight()
    {
        // One-shot listener: it removes itself on the first layout so the heights are measured
        // once, before the keyboard or panels can change them.
        chatContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                chatContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                chatContentHeight = chatContent.getHeight();
                inputContentHeight = llInputContent.getHeight();
            }
        });
    }

    /**
     * Height available above the input area, e.g. 600 px of chat content minus 120 px of input
     * gives 480; it is 0 before the first layout.
     */
    public int getleftSpace()
    {
        return chatContentHeight - inputContentHeight;
    }

    @Override
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        // The overlay either sends a logged-out user to login or, once logged in, simply hides
        // itself.
        if (v.getId() == R.id.rl_input)
        {
            if (!CommunicationSp.isLogin())
            {
                if (mListener != null)
                {
                    mListener.gotoLogin();
                }
            }
            else
            {
                rlInput.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lets the host hide the login overlay after login without a tap.
     */
    public void enableInputClick()
    {
        rlInput.setVisibility(View.GONE);
    }

    @Override
    public void userImgClick(int position, CustomMessage customMessage)
    {
        if (mListener != null)
        {//显示点击用户信息
            mListener.showUserInfo(customMessage.liveUserId, customMessage.role);
        }
        hideKeyBoard();
    }

    public void hideKeyBoard()
    {
        if (input != null)
        {
            input.hideSoftKeyBoard();
        }
    }

    /**
     * 直播公告
     */
    public void showLiveNotice(LiveNoticeMessage liveNoticeMessage)
    {
        // The timeout from the notice is used as milliseconds for postDelayed, and each call
        // queues its own hide.
        String postMsg = liveNoticeMessage.getData().getCommon().getPostMsg();
        final int postTimeout = liveNoticeMessage.getData().getCommon().getPostTimeout();
        tvLiveNotice.setText(postMsg);
        tvLiveNotice.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                tvLiveNotice.setVisibility(View.GONE);
            }
        }, postTimeout);
    }

    public void refreshUserInfo(String nickName, String liveUserId)
    {
        this.nickName = nickName;
        this.liveUserId = liveUserId;
    }

    @Override
    public String getLiveUserId()
    {
        return liveUserId;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Dropping input focus when paused keeps the keyboard from staying open while the fragment
        // is not in front.
        if (input != null)
        {
            input.clearFocus();
        }
    }

    @Override
    public void showMessage(TIMMessage message)
    {
        // A null message is only a request to redraw the rows already in the list.
        if (message == null)
        {
            adapter.notifyDataSetChanged();
        }
        else
        {
            // Converted messages arrive through a callback; only a non-empty result is appended,
            // and the list then jumps to the last row.
            MessageFactory.getMessages(message, new MessageFactory.CallBack()
            {
                @Override
                public void callBack(List<Message> data)
                {
                    if (data == null || data.isEmpty())
                    {
                        return;
                    }
                    messageList.addAll(data);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(adapter.getCount() - 1);
                }
            });
        }
    }

    /**
     * 送礼物展示的消息
     *
     * @param liveGiftBeans
     */
    @Override
    public void showGiftMessage(List<LiveGiftBean> liveGiftBeans)
    {
        // Builds one chat row for each gift not sent by the current user, since own gifts go
        // through showGiftMessageSelf, then appends all rows in one batch and scrolls to the end.
        if (ObjectUtils.isNotEmpty(liveGiftBeans))
        {
            List<CustomMessage> customMessages = new ArrayList<>();
            for (LiveGiftBean liveGiftBean : liveGiftBeans)
            {
                int giftId = liveGiftBean.getGiftId();
                String fromUserId = liveGiftBean.getFromUserId();
                if (!fromUserId.equals(liveUserId))
                {
                    // Gift ids above 3304 also get the animated banner; getGiftImg has images for
                    // 3305 to 3308 and gives 0 for any other id.
                    if (giftId > 3304)
                    {
                        showGiftPop(liveGiftBean);
                        customMessages.add(new CustomMessage(liveGiftBean));
                    }
                    else
                    {
                        CustomMessage customMessage = new CustomMessage(liveGiftBean);
                        customMessages.add(customMessage);
                    }
                }

                //老师打赏
                String FromUserId = liveGiftBean.getFromUserId();
                // A teacher's gift to the current user asks the host to refresh that user's
                // currency, whoever the gift shows as coming from.
                if (FromUserId.equals(LiveUtil.getInstance().getTeacherId()) && liveUserId.equals(liveGiftBean.getToUserId()))
                {
                    if (mListener != null)
                    {
                        mListener.updateUserCurrency();
                    }
                }
            }
            messageList.addAll(customMessages);
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * @param liveGiftBean 自己发送显示礼物消息
     */
    public void showGiftMessageSelf(LiveGiftBean liveGiftBean)
    {
        if (ObjectUtils.isNotEmpty(liveGiftBean))
        {
            CustomMessage customMessage = new CustomMessage(liveGiftBean);
            messageList.add(customMessage);
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    private void showUserComeMsg(List<LiveUserNew> peoples)
    {
        // Only users not announced before get an entry row, which is why the list first goes
        // through resetUsers.
        if (ObjectUtils.isNotEmpty(peoples))
        {
            List<LiveUserNew> lastPeoples = resetUsers(peoples);

            if (ObjectUtils.isEmpty(lastPeoples))
            {
                return;
            }
            // This local list shadows the field; this.messageList below is the shared list.
            List<Message> messageList = new ArrayList<>();
            for (LiveUserNew liveUserNew : lastPeoples)
            {
                //显示用户进入直播间消息
                CustomMessage customMessage = new CustomMessage(liveUserNew);
                messageList.add(customMessage);
            }
            this.messageList.addAll(messageList);
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Returns the users of peoples that are not yet in userNewsAll, matched with equals, and
     * records them so later calls skip them. Duplicates inside one call are also dropped, e.g. [A,
     * B, A] with A already seen gives [B].
     */
    private List<LiveUserNew> resetUsers(List<LiveUserNew> peoples)
    {
        List<LiveUserNew> newPeoples = new ArrayList<>();
        for (LiveUserNew user : peoples)
        {
            if (!userNewsAll.contains(user))
            {
                newPeoples.add(user);
                userNewsAll.add(user);
            }
        }
        return newPeoples;
    }

    @Override
    public void showMessage(List<TIMMessage> messages)
    {
        // Counts only messages that were really inserted, so deleted or unconvertible entries do
        // not shift the final scroll position.
        int newMsgNum = 0;
        for (int i = 0; i < messages.size(); ++i)
        {
            Message mMessage = MessageFactory.getMessage(messages.get(i));
            if (mMessage == null || messages.get(i).status() == TIMMessageStatus.HasDeleted)
            {
                continue;
            }
            ++newMsgNum;
            // Each message is checked against the next element to decide whether it shows a time;
            // the last element has no neighbour and gets null.
            if (i != messages.size() - 1)
            {
                mMessage.setHasTime(messages.get(i + 1));
                // Inserting at index 0 in loop order puts the last element of messages at the very
                // top of the list.
                messageList.add(0, mMessage);
            }
            else
            {
                mMessage.setHasTime(null);
                messageList.add(0, mMessage);
            }
        }
        adapter.notifyDataSetChanged();
        // Selecting the number of inserted rows leaves the row that was at the top before the load
        // in view, instead of jumping to the oldest message.
        listView.setSelection(newMsgNum);
    }

    @Override
    public void scrollBottom()
    {
        // Delayed by 200 ms so the list has laid out new rows before it jumps; the null checks
        // cover a view that is gone by then.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (listView != null && adapter != null)
                {
                    listView.setSelection(adapter.getCount() - 1);
                }
            }
        }, 200);
    }

    @Override
    public void clearAllMessage()
    {
        messageList.clear();
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator)
    {
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message)
    {
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message)
    {
        // Finds the failed message in the list by its unique id and reacts according to the error
        // code.
        long id = message.getMsgUniqueId();//消息唯一ID
        for (Message msg : messageList)
        {
            if (msg.getMessage() != null && msg.getMessage().getMsgUniqueId() == id)
            {
                switch (code)
                {
                    // Muted: stores the flag and tells the host through isGag.
                    case 10017://禁言
                        isGag(true);
                        break;
                    case 80001://包含敏感词
                        // The row shows a text that the content was refused, then the list is
                        // redrawn.
                        msg.setDesc("内容含有敏感词");
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDraft(TIMMessageDraft draft)
    {
    }

    @Override
    public void showToast(String text)
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The resend item, id 2, is offered only for rows whose send failed.
        if (messageList.get(info.position).isSendFail())
        {
            menu.add(0, 2, 0, getString(com.galratix.kaoqian.imsdk.R.string.chat_resend));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Message message = messageList.get(info.position);
        switch (item.getItemId())
        {
            // Deletes the message and removes its row at the pressed position.
            case 1://删除消息
                message.remove();
                messageList.remove(info.position);
                adapter.notifyDataSetChanged();
                break;
            case 2://重新发送
            {
                // A muted user cannot resend; otherwise the failed row is removed first and the
                // same TIMMessage is passed to the presenter to send again.
                if (mIsGag)
                {
                    mListener.isGag(true);
                }
                else
                {
                    messageList.remove(message);
                    presenter.sendMessage(message.getMessage());
                }
                break;
            }
            case 3:
                message.save();
                break;
            case 4://撤回消息
                presenter.revokeMessage(message.getMessage());
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * 与activity交互用
     *
     * @param context
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that does not implement OnChatFragmentListener makes attaching fail with a
        // RuntimeException, so later mListener calls can expect a listener while attached.
        if (context instanceof OnChatFragmentListener)
        {
            mListener = (OnChatFragmentListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Releases gift banners, stops the presenter, drops the host and removes every queued
        // notice hide and delayed scroll so none runs after detaching.
        if (rewardLayout != null)
        {
            rewardLayout.onDestroy();
        }
        presenter.stop();
        mListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendText()
    {
        if (mIsGag)
        {
            mListener.isGag(true);
        }
        else
        {
            // Blank or whitespace-only input is ignored and kept in the box; after a send the
            // input is cleared.
            if (TextUtils.isEmpty(input.getText().toString().trim()))
            {
                return;
            }
            // Wraps the typed text and the current nickname in a CustomMessage and sends its
            // TIMMessage through the presenter.
            Message message = new CustomMessage(input.getText(), nickName);
            presenter.sendMessage(message.getMessage());
            input.setText("");
        }
    }

    @Override
    public void sendVideo(String file)
    {

    }

    @Override
    public void sendFile()
    {

    }

    @Override
    public void sendImage()
    {

    }

    @Override
    public void sendFace(int index)
    {
        if (mIsGag)
        {
            mListener.isGag(true);
        }
        else
        {
            // The index chooses an entry of EmoticonUtil.emoticonData, which is sent as a
            // CustomMessage with the nickname.
            Message message = new CustomMessage(EmoticonUtil.emoticonData[index], nickName);
            presenter.sendMessage(message.getMessage());
        }
    }

    //设置当前群聊房间人数
    @Override
    public void setGroupNum(long memberCount, List<LiveUserNew> peoples, long banSpeakCount)
    {
        // The host receives the member count already formatted by formatNum, e.g. 12345 becomes
        // "1.2万".
        if (mListener != null)
        {
            mListener.setMemberNums(formatNum(memberCount), peoples, banSpeakCount);
        }
        if (ObjectUtils.isNotEmpty(peoples))
        {
            // The people list is reversed in place before the entry rows are built, so the rows
            // appear in reverse of the received order.
            Collections.reverse(peoples);
        }
        showUserComeMsg(peoples);

        // Outside free live rooms every member update also plays a burst of stars.
        if (!LiveUtil.getInstance().isFreeLive())
        {
            addOne(2, "");
        }
    }

    /**
     * 显示点赞星星
     */
    public void addOne(int count, String imgUrl)
    {
        // Any running burst is cancelled first, and a new one starts only when the screen mode is
        // not 1 and the keyboard is closed; count and imgUrl do not change what is shown.
        if (isNormal)
        {//只有正常观众才显示星星
            clearStars();
            if (flag != 1 && !isKeyBoardShow)
            {
                showStars();
            }

        }

    }

    private void showStars()
    {
        //取一个随机数，判断出现多少颗星星
        Random random = new Random();
        // nextInt(6) gives 0 to 5 stars; 0 means no star at all.
        int count = random.nextInt(6);
        // Emits at once and then every 200 ms, stops after count values, and adds one floating
        // heart per value on the main thread; the lifecycle binding ends the burst with the
        // fragment, and the stored Disposable lets clearStars end it sooner.
        disposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .take(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long integer) throws Exception
                    {

                        heartLayout.addLoveView();
                    }
                });
    }

    private void clearStars()
    {
        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
        }
    }

    private String formatNum(long nums)
    {
        // From 10000 up, the count is shown in units of 10000 with one decimal, e.g. 10000 gives
        // "1.0万" and 25600 gives "2.6万".
        if (nums >= 10000)
        {
            DecimalFormat format = new DecimalFormat("#.0");
            return format.format(nums / 10000.0) + "万";
        }
        else
        {
            // Below that the plain number is shown, and 0 is shown as "1人", so the count is never
            // shown as zero.
            if (nums == 0)
            {
                nums = 1;
            }
            return nums + "人";
        }
    }

    @Override
    public void isGag(boolean isGag)
    {
        mIsGag = isGag;
        mListener.isGag(isGag);
    }

    public void refrshIsGag(boolean isGag)
    {
        mIsGag = isGag;
    }

    @Override
    public void onKeyboardShow(boolean isShow)
    {
        // The keyboard state goes to the host, and an opening keyboard also hides the product
        // card.
        mListener.onKeyboardShow(isShow);
        if (isShow)
        {
            hideGoodView();
        }
    }

    public void hideGoodView()
    {
        // mGoodView is null until showRecommendGoods first inflates it, so this does nothing
        // before then.
        if (mGoodView != null && mGoodView.getVisibility() == View.VISIBLE)
        {
            mGoodView.setVisibility(View.GONE);
        }
    }

    public void setScreenMode(int flag)
    {
        this.flag = flag;
        // Mode 1 clears the hearts on screen and closes the keyboard; the stored flag also keeps
        // addOne from showing stars.
        if (flag == 1)
        {
            if (heartLayout != null)
            {
                heartLayout.clear();
                hideKeyBoard();
            }
        }
    }

    public void hideSoftKeyBoard()
    {
        if (input != null)
        {
            input.setInputMode(ChatInputManager.InputMode.NONE);
        }
    }

    public void ishow(boolean isShow)
    {
        // Stores the keyboard state read by addOne and updates the bottom bar; an opening keyboard
        // also clears the hearts.
        this.isKeyBoardShow = isShow;
        updateChatUI(isShow);
        if (isShow)
        {
            if (heartLayout != null)
            {
                heartLayout.clear();
            }
        }

        if (LiveUtil.getInstance().isFreeLive())
        {
            // In free live rooms the goods count badge is hidden while the keyboard is open and
            // shown again when it closes.
            mGoodsCount.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 显示商品数目，非免费直播时展示默认推荐商品
     *
     * @param goodsBean
     */
    public void showGoodsCount(LiveGoodsListBean goodsBean)
    {
        List<LiveGoodsListBean.GoodsBean> goodsList = goodsBean.getGoodsList();
        int size;
        // An empty or null goods list counts as 0 items.
        if (ObjectUtils.isEmpty(goodsList))
        {
            size = 0;
        }
        else
        {
            size = goodsList.size();
        }
        if (LiveUtil.getInstance().isFreeLive())
        {
            // With goods, the badge shows the count at full opacity and opens the goods list on
            // tap; with none it shows 0, is faded to 0.45 and ignores taps.
            if (size > 0)
            {
                mGoodsCount.setText(size + "");
                mGoodsCount.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        VdsAgent.onClick(this, v);
                        if (mGoodsClickListener != null)
                        {
                            mGoodsClickListener.onGoodsCountClick();
                        }
                    }
                });
                mGoodsCount.setAlpha(1);
            }
            else
            {
                mGoodsCount.setText(size + "");
                mGoodsCount.setOnClickListener(null);
                mGoodsCount.setClickable(false);
                mGoodsCount.setAlpha(0.45f);
            }

            mGoodsCount.setVisibility(View.VISIBLE);
        }
        else
        {

            // In other rooms the ads button on the input bar is shown only when there is at least
            // one item.
            if (size > 0)
            {
                input.setAdsVisible(View.VISIBLE);
            }
            else
            {
                input.setAdsVisible(View.GONE);
            }

            if (goodsBean != null)
            {
                if (goodsBean.getGoodsList() != null)
                {
                    // Only normal viewers get the default product card.
                    if (isNormal)
                    {
                        //展示默认商品推荐
                        showRecommendGoods(goodsBean.getDefault());
                    }

                }
            }
        }

    }

    ViewGroup mGoodView;
    private Runnable mHideGoodRunnable;

    private static final long GOOD_DISPLAY_TIME = 10 * 1000;

    /**
     * The card is inflated once and reused; each call reloads the image, shows the card and
     * restarts its 10 second hide timer.
     */
    public void showRecommendGoods(final LiveGoodsListBean.GoodsBean data)
    {
        // A missing default product shows nothing and leaves any current card as it is.
        if (data == null)
        {
            return;
        }
        RelativeLayout rlRoot = (RelativeLayout) mRootView.findViewById(R.id.chat_layout);
        if (mGoodView == null)
        {
            mGoodView = (ViewGroup) LayoutInflater.from(getActivity())
                    .inflate(R.layout.live_good_list_item, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Full width minus 15 dp side and bottom margins, pinned to the bottom of chat_layout.
            int marginSize = SizeUtils.dp2px(15);
            int elevation = SizeUtils.dp2px(10);
            params.leftMargin = marginSize;
            params.rightMargin = marginSize;
            params.bottomMargin = marginSize;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mGoodView.setLayoutParams(params);
            // Elevation only exists from API 21, so older devices get the card without a shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                //5.0以上才有效
                mGoodView.setElevation(elevation);
            }

            rlRoot.addView(mGoodView);
            mHideGoodRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    mGoodView.setVisibility(View.GONE);
                }
            };
        }
        ImageView ivGood = (ImageView) mGoodView.findViewById(R.id.good_img);
        ILFactory.getLoader().loadCorner(ivGood, data.getGoodsImageUrl(), 4, null);
        mGoodView.setVisibility(View.VISIBLE);
        // Removing the pending hide before posting a new one makes repeated calls extend the
        // display time instead of an older timer hiding the card early.
        mGoodView.getHandler().removeCallbacks(mHideGoodRunnable);
        mGoodView.postDelayed(mHideGoodRunnable, GOOD_DISPLAY_TIME);
        // Tapping the card hides it and passes the product to the goods listener.
        mGoodView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                hideGoodView();
                if (mGoodsClickListener != null)
                {
                    mGoodsClickListener.onDefautGoodClick(data);
                }
            }
        });
        // Collapses the keyboard and panels so the card is not covered.
        input.setInputMode(ChatInputManager.InputMode.NONE);
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener)
    {
        this.mGoodsClickListener = listener;
    }

    public void refreshUser(String nickName)
    {
        this.nickName = nickName;
    }

    @Override
    public void videoAction()
    {

    }

    @Override
    public void giftClick()
    {
        if (mListener != null)
        {
            mListener.showGiftView();
        }

        hideGoodView();
    }

    @Override
    public void adsClick()
    {
        if (mGoodsClickListener != null)
        {
            mGoodsClickListener.onGoodsCountClick();
        }

        hideGoodView();
    }

    @Override
    public void likeClick()
    {
        // Plays a burst of stars directly, without the normal viewer, screen mode and keyboard
        // checks that addOne applies.
        showStars();
    }

    @Override
    public void sendPhoto()
    {

    }

    @Override
    public void hideEmojiUI()
    {
        // Closing the emoji panel puts the bottom bar back to the live colour, except in free live
        // rooms which stay white.
        if (llBottom != null)
        {
            if (!LiveUtil.getInstance().isFreeLive())
            {
                llBottom.setBackgroundResource(R.color.live_bg);
            }
            input.hideEmoji();
            input.showNoramlUI();
        }
    }

    public void updateChatUI(boolean isShowKeyboard)
    {
        if (llBottom != null)
        {
            // The send controls on a white bar show while the keyboard or the emoji panel is open;
            // otherwise the normal controls return on white in free live rooms and on the live
            // colour elsewhere.
            if (isShowKeyboard || input.isEmojiShow())
            {
                llBottom.setBackgroundResource(R.color.white);
                input.showSendUI();
            }
            else
            {
                if (LiveUtil.getInstance().isFreeLive())
                {
                    llBottom.setBackgroundResource(R.color.white);
                }
                else
                {
                    llBottom.setBackgroundResource(R.color.live_bg);
                }
                input.showNoramlUI();
            }

        }
    }

    @Override
    public void cancelSendVoice()
    {

    }

    @Override
    public void endSendVoice()
    {

    }

    @Override
    public void startSendVoice()
    {

    }

    @Override
    public void sending()
    {

    }

    public void showGiftPop(LiveGiftBean liveGiftBean)
    {
        // While the host reports a red packet on screen the banner is skipped; without a host the
        // banner is always shown.
        if (mListener != null)
        {
            if (!mListener.isRedPacketShow())
            {
                rewardLayout.put(liveGiftBean);
            }
        }
        else
        {
            rewardLayout.put(liveGiftBean);
        }
    }

    /**
     * 隐藏imLoading
     */
    public void hideIMLoading()
    {
        // Starting the presenter here ties message delivery to the moment the loading view is
        // hidden.
        liveImLoading.hideImLoading();
        presenter.start();
    }

    public void showImError(final int imFlag)
    {
        // A retry is passed on only while the network is connected; it hands the original flag
        // back to the host and shows the loading view again.
        liveImLoading.showImLoadingError();
        liveImLoading.setOnRetryClickListener(new LiveLoadingImView.RetryClickListener()
        {
            @Override
            public void retryClick()
            {
                if (NetworkUtils.isConnected())
                {
                    mListener.imRetry(imFlag);
                    liveImLoading.showImLoading();
                }
            }
        });
    }

    private void initGiftAnimateLayout()
    {
        // RewardLayout calls this adapter to fill, update, animate and compare gift banners; beans
        // judged the same by checkUnique are merged into one banner through onUpdate.
        rewardLayout.setGiftAdapter(new RewardLayout.GiftAdapter<LiveGiftBean>()
        {
            @Override
            public View onInit(View view, final LiveGiftBean liveGiftBean)
            {
                ImageView imageBg = view.findViewById(R.id.img_bg);
                ImageView imageHead = view.findViewById(R.id.img_gift);
                TextView textName = view.findViewById(R.id.tv_name);
                TextView textGift = view.findViewById(R.id.tv_gift);
                final TextView textNums = view.findViewById(R.id.tv_nums);

                // The count text is parsed into the running combo total that onUpdate later adds
                // to.
                liveGiftBean.setTheGiftCount(Integer.parseInt(liveGiftBean.getCount()));

                imageHead.setImageResource(getGiftImg(liveGiftBean.getGiftId()));
                // A teacher's gift shows the receiver with the "荣获" text, any other gift shows the
                // sender with "送出"; the gift name is looked up by the id as a string.
                if (liveGiftBean.getFromUserId().equals(LiveUtil.getInstance().getTeacherId()))
                {//老师打赏
                    ILFactory.getLoader().loadCircle(imageBg, liveGiftBean.getToUserImg(), new ILoader.Options(R.drawable.live_student_icon,
                            R.drawable.live_student_icon));
                    textName.setText(resetName(liveGiftBean.getToUserName()));
                    textGift.setText("荣获" + LiveUtil.getInstance().getMap().get(liveGiftBean.getGiftId() + ""));
                }
                else
                {
                    ILFactory.getLoader().loadCircle(imageBg, liveGiftBean.getFromUserImg(), new ILoader.Options(R.drawable.live_student_icon,
                            R.drawable.live_student_icon));
                    textName.setText(resetName(liveGiftBean.getFromUserName()));
                    textGift.setText("送出" + LiveUtil.getInstance().getMap().get(liveGiftBean.getGiftId() + ""));
                }
                textNums.setText("x" + liveGiftBean.getCount());
                return view;
            }

            @Override
            public View onUpdate(View view, LiveGiftBean liveGiftBeanCache, LiveGiftBean liveGiftBean)
            {
                ImageView imageHead = view.findViewById(R.id.img_gift);
                TextView textNums = view.findViewById(R.id.tv_nums);

                // New total is the cached total plus the size of the new send, e.g. 3 already
                // shown plus a send of 2 gives "x5", which is stored back into the cache for the
                // next merge.
                int sum = liveGiftBeanCache.getTheGiftCount() + liveGiftBeanCache.getTheSendGiftSize();
                textNums.setText("x" + sum);
                liveGiftBeanCache.setTheGiftCount(sum);
                NumAnim animation = new NumAnim();
                animation.start(textNums);
                return view;
            }

            @Override
            public void addAnim(final View view)
            {
                final TextView textNums = view.findViewById(R.id.tv_nums);
                final ImageView imgHead = view.findViewById(R.id.img_gift);
                // The whole item slides in, while the gift image runs a second in-animation with a
                // set start time.
                Animation animation = AnimUtils.getInAnimation(getContext());
                final Animation variableAnim = AnimUtils.getInAnimation(getContext());
                final NumAnim comboAnim = new NumAnim();
                variableAnim.setStartTime(500);//延迟播放
                variableAnim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        // The count stays hidden while the image animation runs and appears with a
                        // NumAnim once it ends.
                        textNums.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        textNums.setVisibility(View.VISIBLE);
                        comboAnim.start(textNums);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });
                view.startAnimation(animation);
                imgHead.startAnimation(variableAnim);
            }

            @Override
            public AnimationSet outAnim()
            {
                return AnimUtils.getOutAnimation(getContext());
            }

            @Override
            public boolean checkUnique(LiveGiftBean cache, LiveGiftBean newBean)
            {
                // Two teacher gifts merge when gift id and receiver match; all other pairs merge
                // when gift id and user id match.
                if (cache.getFromUserId().equals(LiveUtil.getInstance().getTeacherId()) && newBean.getFromUserId().equals(LiveUtil.getInstance().getTeacherId()))
                {
                    return cache.getTheGiftId() == newBean.getTheGiftId() && cache.getToUserId().equals(newBean.getToUserId());

                }
                else
                {
                    return cache.getTheGiftId() == newBean.getTheGiftId() && cache.getTheUserId() == newBean.getTheUserId();

                }
            }

            @Override
            public LiveGiftBean generateBean(LiveGiftBean liveGiftBean)
            {
                try
                {
                    // The cached bean is a clone so combo totals written to it do not change the
                    // incoming bean; a failed clone gives null.
                    return (LiveGiftBean) liveGiftBean.clone();
                }
                catch (CloneNotSupportedException e)
                {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onKickEnd(LiveGiftBean cache)
            {

            }

            @Override
            public void onComboEnd(LiveGiftBean cache)
            {

            }
        });
    }

    private String resetName(String name)
    {
        if (TextUtils.isEmpty(name))
        {
            return "";
        }
        // Eleven-character names that start with 1, either all digits or with four asterisks after
        // the first three, are kept whole; other names longer than 4 characters are cut, e.g.
        // "abcdefg" becomes "abcd...".
        if (name.matches("1\\d{2}[\\*]{4}\\d{4}") || name.matches("1\\d{10}"))
        {
            return name;
        }
        else
        {
            if (name.length() > 4)
            {//超过4个字符截断
                return name.substring(0, 4) + "...";
            }
            else
            {
                return name;
            }
        }
    }

    private int getGiftImg(int giftId)
    {
        // Ids 3305 to 3308 have their own images; any other id returns 0, which is not a resource.
        if (giftId == 3305)
        {
            return R.mipmap.live_gift_plane;
        }
        if (giftId == 3306)
        {
            return R.mipmap.live_gift_loveu;

        }
        if (giftId == 3307)
        {
            return R.mipmap.live_gift_like;

        }
        if (giftId == 3308)
        {
            return R.mipmap.live_gift_heart;

        }
        return 0;
    }

    /**
     * Implemented by whoever handles product taps: the goods count badge and ads button call
     * onGoodsCountClick, and the product card calls onDefautGoodClick with its product.
     */
    public interface OnGoodsClickListener
    {
        void onGoodsCountClick();

        void onDefautGoodClick(LiveGoodsListBean.GoodsBean goodid);
    }
}
