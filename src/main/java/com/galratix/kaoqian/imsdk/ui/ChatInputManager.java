/*
 * Drives a chat input bar. It binds the bar's views from a root layout, caps typed text with
 * InputLengthFilter, builds a paged emoticon picker and switches between text, emoticon and idle
 * modes. setChatRootView must run before the other methods, because every view field is filled
 * there. setChatView must be set before any send, click or emoticon tap, since those calls go
 * straight to ChatView. Mode changes go through updateView, which undoes the current mode in
 * leavingCurrentState and then applies the new one, reporting visibility to OnKeyboardShow. View
 * clicks pass through ActionAspect's around advice before onClick_aroundBody0 dispatches them by
 * view id.
 */
package com.galratix.kaoqian.imsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galratix.kaoqian.imsdk.EmoticonUtil;
import com.galratix.kaoqian.imsdk.R;
import com.galratix.kaoqian.imsdk.util.LiveUtil;
import com.galratix.kaoqian.imsdk.viewfeatures.ChatView;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 交互区域 管理。
 */
public class ChatInputManager implements View.OnClickListener, TextWatcher {
    /**
     * Emoticons per picker page. EmotionItemClickListener multiplies by a literal 8 to rebuild
     * global indices, so both values must change together.
     */
    public static final int PRE_PAGE_COUNT = 8;
    /**
     * Static description of the onClick execution, built once in ajc$preClinit and reused to make
     * a join point on every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Character cap for the input. initFreeUI may lower it to 40, and initView reads it once when
     * building the filter, so later changes don't reach the installed filter.
     */
    private int maxNum = 100;
    private ViewGroup mRootView;
    private ImageView btnSwitchTextEmoji;
    private EditText editText;
    private Button btnSend;
    private LinearLayout emoticonPanel;
    /**
     * Emoticon pages in ViewPager order; a page's index in this list is the page number its
     * EmotionItemClickListener receives.
     */
    private AbstractList<GridView> emotionViews = new ArrayList<>();
    /**
     * Starts as NONE, so the first updateView to any other mode always runs; only TEXT and
     * EMOTICON have their own enter and leave steps.
     */
    private InputMode inputMode = InputMode.NONE;
    private ImageView imgGift;
    private ImageView imgAds;
    private ImageView imgLike;
    private LinearLayout keyBoardHide;
    private LinearLayout keyBoardShow;
    private LinearLayout llContent;
    private EmojiIndicatorView ll_point_group;
    /**
     * True while the input holds text; setSendBtn turns it into the send button's clickable state.
     */
    private boolean isSendVisible;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatInputManager.java", ChatInputManager.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.galratix.kaoqian.imsdk.ui.ChatInputManager",
                        "android.view.View", "view", "", "void"), 0);
    }

    public void setOnKeyboardShow(OnKeyboardShow onKeyboardShow) {
        this.onKeyboardShow = onKeyboardShow;
    }

    /**
     * Optional; every use in this class is null-checked.
     */
    OnKeyboardShow onKeyboardShow;
    ViewPager mViewPager;

    /**
     * 输入长度限制
     */
    public static class InputLengthFilter implements InputFilter {
        private final int mMax;

        public InputLengthFilter(int max) {
            mMax = max;
        }

        /**
         * Counts UTF-16 units, not code points. keep is the room left after removing the range
         * being replaced: with max 100, 98 chars present and nothing selected, keep = 100 - 98 =
         * 2. Returning null accepts the insert unchanged, an empty string rejects it, and a prefix
         * accepts part of it.
         */
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            int keep = mMax - (spanned.length() - (dend - dstart));
            int utf16_end = end;
            int utf16_start = start;
            if (keep <= 0) {
                ToastUtils.showToast("最多输入" + mMax + "字");
                return "";
            } else if (keep >= utf16_end - utf16_start) {
                return null;
            } else {
                // Truncate to keep units: inserting 5 chars with keep 2 keeps source[start,
                // start+2).
                utf16_end = keep + utf16_start;
                // Don't end on a high surrogate, which would split a pair. For example, keep 1
                // with an emoji as the first inserted unit cuts to zero units and rejects the
                // whole insertion.
                if (Character.isHighSurrogate(charSequence.charAt(utf16_end - 1))) {
                    int utf16_end2 = utf16_end - 1;
                    if (utf16_end2 == utf16_start) {
                        ToastUtils.showToast("最多输入" + mMax + "字");
                        return "";
                    }
                    utf16_end = utf16_end2;
                }
                // The toast also fires when the insertion is only partly accepted.
                ToastUtils.showToast("最多输入" + mMax + "字");
                return charSequence.subSequence(utf16_start, utf16_end);
            }
        }

        public int getMax() {
            return mMax;
        }

    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    ChatView chatView;

    public void setChatRootView(ViewGroup viewGroup) {
        this.mRootView = viewGroup;
        ll_point_group = (EmojiIndicatorView) mRootView.findViewById(R.id.ll_point_group);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.vp_complate_emotion_layout);
        editText = mRootView.findViewById(R.id.input);
        btnSend = mRootView.findViewById(R.id.btn_send);
        emoticonPanel = mRootView.findViewById(R.id.emoticonPanel);
        btnSwitchTextEmoji = mRootView.findViewById(R.id.btnEmoticon);
        keyBoardHide = mRootView.findViewById(R.id.ll_keyboard_hide);
        keyBoardShow = mRootView.findViewById(R.id.ll_keyboard_show);
        imgGift = mRootView.findViewById(R.id.img_gift);
        imgAds = mRootView.findViewById(R.id.img_ads);
        imgLike = mRootView.findViewById(R.id.img_like);
        llContent = mRootView.findViewById(R.id.ll_content);
        imgGift.setOnClickListener(this);
        imgAds.setOnClickListener(this);
        imgLike.setOnClickListener(this);
        // initFreeUI runs before initView, so the operate-mode cap of 40 is already in maxNum when
        // the length filter is built.
        initFreeUI();
        initView();
        initEmj();
    }

    private void initView() {
        if (this.editText != null) {
            // This class's onTextChanged keeps isSendVisible and the send button current as the
            // text changes.
            this.editText.addTextChangedListener(this);
            this.editText.setFilters(new InputFilter[]{new InputLengthFilter(maxNum)});
            this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    VdsAgent.onFocusChange(this, v, hasFocus);
                    // Gaining focus switches to TEXT mode. updateView sets inputMode before it
                    // calls requestFocus, so the focus change it triggers re-enters
                    // updateView(TEXT) and returns at the equality check instead of looping.
                    if (hasFocus && editText.requestFocus()) {
                        updateView(InputMode.TEXT);
                    }
                }
            });
            this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Handles both the IME send action and an Enter key event. event may be null
                    // for plain IME actions, hence the null check. Returning true consumes the
                    // action.
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        chatView.sendText();
                        return true;
                    }
                    return false;
                }
            });
        }
        // Initial value taken from any text already in the field.
        isSendVisible = editText.getText().length() == 0 ? false : true;
        if (this.btnSend != null) {
            this.btnSend.setOnClickListener(this);
        }
        this.btnSwitchTextEmoji.setOnClickListener(this);

    }

    private void initFreeUI() {
        // Free live gives a white bar with the ll_keyboard_hide row gone. Operate mode gives a
        // 40-char cap, a transparent bar and its own gift, ads and like icons. Otherwise the
        // layout's defaults stay. Each setVisibility is paired with VdsAgent.onSetViewVisibility
        // to report the change to the GrowingIO SDK.
        if (LiveUtil.getInstance().isFreeLive()) {
            llContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            editText.setBackgroundResource(R.drawable.live_send_gray_bg);
            keyBoardHide.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) keyBoardHide, View.GONE);
        } else if (LiveUtil.getInstance().isOperate()) {
            maxNum = 40;
            llContent.setBackgroundColor(Color.TRANSPARENT);
            editText.setBackgroundResource(R.drawable.live_send_transparent_bg);
            keyBoardHide.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) keyBoardHide, View.VISIBLE);
            imgGift.setImageResource(R.drawable.live_qr_bt);
            imgAds.setImageResource(R.drawable.live_share_bt);
            imgLike.setImageResource(R.drawable.live_heart_bt);
        }
    }

    //试听课 发送按钮变灰色  并且禁止输入框输入
    public void setEnAbleEditext() {
        // Making the input unfocusable means its focus listener never fires, so tapping it can't
        // enter TEXT mode or raise the keyboard.
        if (this.editText != null) {
            editText.setHint("专心听课吧");
            editText.setClickable(false);
            editText.setFocusable(false);
            btnSend.setBackgroundResource(R.drawable.live_ask_circle_noclick);
            btnSwitchTextEmoji.setEnabled(false);
        }
    }

    private void updateView(InputMode ntype) {
        // Re-selecting the current mode is a no-op; nothing is torn down or shown again.
        if (ntype == this.inputMode) {
            return;
        }

        // Undo the old mode first by hiding the keyboard or the emoticon panel, so the two are
        // never left showing together.
        leavingCurrentState();

        this.inputMode = ntype;
        switch (this.inputMode) {
            case TEXT:
                this.btnSwitchTextEmoji.setImageResource(R.drawable.btn_add_biaoqing);
                // The keyboard is shown and the listener told only if focus was actually granted;
                // if requestFocus fails, inputMode is still TEXT.
                if (this.editText.requestFocus()) {
                    InputMethodManager manager = (InputMethodManager) mRootView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    if (onKeyboardShow != null) {
                        onKeyboardShow.onKeyboardShow(true);
                    }
                }
                break;
            // OnKeyboardShow receives true for the emoticon panel as well as for the keyboard.
            case EMOTICON:
                this.emoticonPanel.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) emoticonPanel, View.VISIBLE);
                this.btnSwitchTextEmoji.setImageResource(R.drawable.btn_add_text);
                if (onKeyboardShow != null) {
                    onKeyboardShow.onKeyboardShow(true);
                }
                chatView.scrollBottom();
                break;
            // NONE, VOICE, MORE and VIDEO share this path: an icon reset and a hidden report, with
            // no view of their own.
            default:
                this.btnSwitchTextEmoji.setImageResource(R.drawable.btn_add_biaoqing);
                if (onKeyboardShow != null) {
                    this.onKeyboardShow.onKeyboardShow(false);
                }
                break;
        }
    }

    private void leavingCurrentState() {
        switch (this.inputMode) {
            case TEXT:
                // Requires the root view's context to be an Activity, or the cast throws. The
                // keyboard is hidden through whatever view holds focus, then the input's focus is
                // cleared.
                View view = ((Activity) mRootView.getContext()).getCurrentFocus();
                if (view != null) {
                    InputMethodManager manager = (InputMethodManager) mRootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                editText.clearFocus();
                break;
            case EMOTICON:

                emoticonPanel.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) emoticonPanel, View.GONE);
                break;
            default:

                break;
        }
    }

    /**
     * Splits emoticon indices 0..n-1 into pages of PRE_PAGE_COUNT. For example, 20 emoticons give
     * pages of 8, 8 and 4, so three grids and three indicator dots; 16 give exactly two pages with
     * no trailing page; none give no pages.
     */
    private void initEmj() {
        // 此处判断表情总数和每个page的表情个数是为了防止出现空白的GridView  
        List<Integer> emj_indexs = new ArrayList<>(PRE_PAGE_COUNT);

        List<Integer> indexs = new ArrayList<>(EmoticonUtil.emj.length);
        for (int i = 0; i < EmoticonUtil.emj.length; i++) {
            indexs.add(i);
        }
        for (Integer index : indexs) {
            emj_indexs.add(index);
            if (emj_indexs.size() == PRE_PAGE_COUNT) {
                // emotionViews.size() before the add is this page's zero-based number.
                GridView gv = createEmotionGridView(emotionViews.size(), emj_indexs);
                emotionViews.add(gv);
                // 创建一个一页    
                emj_indexs = new ArrayList<>(PRE_PAGE_COUNT);
            }
        }
        if (emj_indexs.size() > 0) {
            // 将最后不足一页的表情加上去    
            GridView gv = createEmotionGridView(emotionViews.size(), emj_indexs);
            emotionViews.add(gv);
        }
        // The indicator is sized after all pages exist, so its dot count matches the pager.
        ll_point_group.initIndicator(emotionViews.size());

        EmjViewAdapter adapter = new EmjViewAdapter(emotionViews);
        mViewPager.setAdapter(adapter);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Previous page, kept so the indicator can animate from it to the newly selected one;
            // starts at page 0.
            int oldPagerPos = 0;

            public void onPageSelected(int position) {
                ll_point_group.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    private GridView createEmotionGridView(final int page, List<Integer> emj_indexs) {
        // 5dp padding and horizontal gap, 10dp vertical gap, 4 columns and a fixed 220dp height,
        // so a full page of 8 shows as two rows.
        int pager_space = SizeUtils.dp2px(5f);  //表情包块内边距
        final GridView gv = new GridView(mRootView.getContext());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(4);
        gv.setPadding(pager_space, pager_space, pager_space, pager_space);
        gv.setHorizontalSpacing(pager_space);
        gv.setVerticalSpacing(pager_space * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(220f)));
        gv.setAdapter(new EmotionGridViewAdapter(emj_indexs, mRootView));
        // The page number lets the listener turn a cell position back into a global emoticon
        // index.
        gv.setOnItemClickListener(new EmotionItemClickListener(this, page));
        return gv;
    }

    /**
     * Holds the global emoticon indices for one page; each item id is that index, not the
     * position.
     */
    static class EmotionGridViewAdapter extends BaseAdapter {
        private final List<Integer> emj_indexs;

        public EmotionGridViewAdapter(List<Integer> emj_indexs, ViewGroup mRootView) {
            this.emj_indexs = emj_indexs;
        }

        public int getCount() {
            return emj_indexs.size();
        }

        public Object getItem(int position) {
            return emj_indexs.get(position);
        }

        public long getItemId(int position) {
            return emj_indexs.get(position);
        }

        /**
         * Inflates a fresh cell on each call. The image comes from EmoticonUtil.emj and the label
         * from emoticonData with square brackets stripped, so "[abc]" shows as abc.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Context mContext = parent.getContext();
            View emoji_item = LayoutInflater.from(mContext).inflate(R.layout.emj_item, null);
            ImageView imageView = emoji_item.findViewById(R.id.iv_emj);
            TextView textView = emoji_item.findViewById(R.id.tv_emj);

            Glide.with(mContext).load(EmoticonUtil.emj[emj_indexs.get(position)]).into(imageView);
            textView.setText(EmoticonUtil.emoticonData[emj_indexs.get(position)].replace("[", "").replace("]", ""));
            return emoji_item;
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }


    /**
     * emjNum is the global emoticon index, not the position within the page.
     */
    final void onEmjOnclick(int emjNum) {
        chatView.sendFace(emjNum);
        chatView.hideEmojiUI();
    }

    /**
     * Leaves inputMode unchanged: if it was EMOTICON, the next emoticon-button tap goes to TEXT
     * rather than reopening the panel.
     */
    public void hideEmoji() {
        emoticonPanel.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) emoticonPanel, View.GONE);
    }


    @Override
    public void onClick(View view) {
        try {
            // Packs this, the view and the join point into the closure's state in the order the
            // closure unpacks them. The click body runs only when ActionAspect's around advice
            // proceeds with the closure.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            ActionAspect aspect = ActionAspect.aspectOf();
            Object[] state = {this, view, point};
            aspect.onClickMethodAround(new ChatInputManager$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets checked throwables from the advice propagate unwrapped through a method that
            // declares none.
            throw rethrow$(throwable);
        }
    }

    // 点击的实际处理，由 ActionAspect 经 ChatInputManager$AjcClosure1 调用
    static final void onClick_aroundBody0(ChatInputManager manager, View view, JoinPoint point) {
        // A view has one id, so at most one of the branches below runs.
        VdsAgent.onClick(manager, view);
        Activity mActivity = (Activity) manager.mRootView.getContext();

        int viewid = view.getId();
        if (viewid == R.id.btn_send) {
            manager.chatView.sendText();
            manager.hideSoftKeyBoard();
        }
        if (viewid == R.id.btnEmoticon) {
            // Toggles from EMOTICON to TEXT, and from any other mode, NONE included, to EMOTICON.
            manager.updateView(manager.inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
        }
        if (viewid == R.id.img_gift) {
            manager.chatView.giftClick();
        }
        if (viewid == R.id.img_ads) {
            manager.chatView.adsClick();
        }
        if (viewid == R.id.img_like) {
            manager.chatView.likeClick();
        }
    }


    public static enum InputMode {
        TEXT,
        VOICE,
        EMOTICON,
        MORE,
        VIDEO,
        NONE;
    }

    /**
     * Public way to change mode; for example, NONE hides the keyboard or panel and reports false.
     */
    public void setInputMode(InputMode mode) {
        updateView(mode);
    }

    /**
     * Hides the keyboard and clears focus but leaves inputMode as it was, so a later
     * setInputMode(TEXT) returns early if the mode was already TEXT.
     */
    public void hideSoftKeyBoard() {
        InputMethodManager manager = (InputMethodManager) mRootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        clearFocus();
    }

    public void clearFocus() {
        editText.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send is clickable only while the field holds at least one character.
        isSendVisible = (s != null && s.length() > 0);
        setSendBtn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //发送
    private void setSendBtn() {
        if (isSendVisible) {
            btnSend.setClickable(true);
        } else {
            btnSend.setClickable(false);
        }
    }

    //显示广告按钮
    public void setAdsVisible(int visible) {
        imgAds.setVisibility(visible);
    }

    /**
     * Expanded look that shows the keyboard-shown row. Operate mode also hides the emoticon
     * toggle, and both non-free branches hide the collapsed row and switch to white backgrounds
     * with dark text.
     */
    public void showSendUI() {
        if (LiveUtil.getInstance().isFreeLive()) {
            keyBoardShow.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) keyBoardShow, View.VISIBLE);
        } else if (LiveUtil.getInstance().isOperate()) {
            keyBoardShow.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) keyBoardShow, View.VISIBLE);
            keyBoardHide.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) keyBoardHide, View.GONE);
            btnSwitchTextEmoji.setVisibility(View.GONE);
            llContent.setBackgroundColor(Color.WHITE);
            editText.setBackgroundResource(R.drawable.live_send_transparent_bg);
            editText.setTextColor(Color.parseColor("#35323a"));
        } else {
            keyBoardShow.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) keyBoardShow, View.VISIBLE);
            keyBoardHide.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) keyBoardHide, View.GONE);
            llContent.setBackgroundResource(R.color.white);
            editText.setBackgroundResource(R.drawable.live_send_gray_bg);
            editText.setTextColor(Color.parseColor("#35323a"));
        }
    }

    /**
     * Collapsed look, the reverse of showSendUI, except that it does not bring back the emoticon
     * toggle that showSendUI hides in operate mode.
     */
    public void showNoramlUI() {
        if (LiveUtil.getInstance().isFreeLive()) {
            keyBoardShow.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) keyBoardShow, View.GONE);
        } else if (LiveUtil.getInstance().isOperate()) {
            keyBoardShow.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) keyBoardShow, View.GONE);
            keyBoardHide.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) keyBoardHide, View.VISIBLE);
            llContent.setBackgroundColor(Color.TRANSPARENT);
            editText.setBackgroundResource(R.drawable.live_send_transparent_bg);
            editText.setTextColor(Color.parseColor("#B2AFB7"));
        } else {
            keyBoardShow.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) keyBoardShow, View.GONE);
            keyBoardHide.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) keyBoardHide, View.VISIBLE);
            llContent.setBackgroundResource(R.color.live_bg);
            editText.setBackgroundResource(R.drawable.live_send_bg);
            editText.setTextColor(Color.parseColor("#B2AFB7"));
        }
    }

    public boolean isEmojiShow() {
        // isShown is true only if the panel and all its ancestors are visible and attached.
        return emoticonPanel.isShown();
    }

    /**
     * The unchecked cast to T throws any Throwable as is; the RuntimeException return type only
     * lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Serves the prebuilt grids, using each page view as its own key.
     */
    class EmjViewAdapter extends PagerAdapter {
        private List<GridView> gvs;

        public EmjViewAdapter(List<GridView> gvs) {
            this.gvs = gvs;
        }

        public int getCount() {
            return gvs.size();
        }

        /**
         * Removes the page's grid from the pager; the grid stays in gvs and is added again when
         * the page returns.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(gvs.get(position));
        }

        /**
         * Adds the stored grid and returns it as the key, which isViewFromObject matches by
         * identity.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(gvs.get(position));
            return gvs.get(position);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Receives true when the keyboard (once focus is granted) or the emoticon panel opens, and
     * false when any other mode is entered.
     */
    public interface OnKeyboardShow {
        void onKeyboardShow(boolean isShow);
    }

}
