/*
 * Extends the DaMediaController overlay for live playback by inflating its own layout and binding
 * extra views for line switching, audio-only mode, a Lottie loading animation and the error
 * screen. Clicks on these views go to the registered PlayerViewEventListeners as integer codes.
 * Sizes and visibility of the controls depend on getPlayerScreen() values 1, 2 and 3 and on
 * LivePlayer.getLiveType(). Live type 10001 keeps the top, bottom and fullscreen controls visible
 * in state 1. Several methods cast getMediaPlayer() to LivePlayer, so the controller only works
 * when attached to a LivePlayer. initView binds the fields that the click and layout methods use.
 */
package com.allenex.lib.player.live;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.player.R;
import com.example.asd.playerlib.player.DaMediaController;
import com.example.asd.playerlib.util.Util;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class LiveController extends DaMediaController {

    /**
     * Listeners are notified in the order they were added. A listener added twice is called twice,
     * and no method here removes one.
     */
    private List<PlayerViewEventListener> viewEventListeners =new ArrayList<PlayerViewEventListener>();
    protected TextView controller_lines;
    protected TextView controller_mp3;
    protected TextView controller_main_line;
    protected TextView controller_back_line;
    private LottieAnimationView loadingsView;
    private ImageView controller_error_back;
    private ImageView controller_mp3_head;
    protected TextView controller_error_title;
    private LinearLayout controller_line_bg;

        public LiveController(Context context) {
            this(context, null);
        }

        public  LiveController(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.live_player_controller_layout;
        }


        @Override
        public void initView() {
            // The base views, including the inherited controller_clarity, must be bound first,
            // because this method attaches a click listener to them below.
            super.initView();
            controller_lines = findViewById(R.id.controller_lines);
            controller_mp3 = findViewById(R.id.controller_mp3);
            loadingsView = findViewById(R.id.controller_loadings);
            controller_error_back = findViewById(R.id.controller_error_back);
            controller_error_title = findViewById(R.id.controller_error_title);
            controller_line_bg = findViewById(R.id.controller_line_bg);
            controller_main_line = findViewById(R.id.controller_main_line);
            controller_back_line = findViewById(R.id.controller_back_line);
            controller_mp3_head  = findViewById(R.id.controller_mp3_head);

            controller_main_line.setOnClickListener(this);
            controller_back_line.setOnClickListener(this);
            controller_lines.setOnClickListener(this);
            controller_mp3.setOnClickListener(this);
            controller_error_back.setOnClickListener(this);
            controller_line_bg.setOnClickListener(this);
            controller_clarity.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The base class handles its own views first. The branches below react only to this
            // class's views and to the inherited controller_error_btn and controller_clarity.
            super.onClick(view);
            if(view==controller_lines){
                controller_line_bg.setVisibility(VISIBLE);
            }else if(view==controller_mp3){
                // Sends code 20012 to every listener. The audio/video text itself is changed only
                // through setMp3Checked.
                for(int i=0;i<viewEventListeners.size();i++){
                    PlayerViewEventListener listener=viewEventListeners.get(i);
                    listener.onButtonClick(20012);
                }
            }else if(view==controller_error_back){
                // Releases the player before finishing the Activity that Util.scanForActivity
                // finds behind the view's context.
                getMediaPlayer().release();
                Util.scanForActivity(getContext()).finish();
            }else if(view == controller_error_btn){
                // Restarts live playback only when the button text is not the wifi_btn string.
                // When it shows that text, this branch does nothing.
                if(!controller_error_btn.getText().equals(getResources().getString(R.string.wifi_btn))){
                    ((LivePlayer)getMediaPlayer()).startPlay();
                }
            }else if(view == controller_main_line){
                // Closes the line chooser, marks the main line as pressed and the other as
                // unpressed, then notifies listeners with 20013.
                controller_line_bg.setVisibility(GONE);
                controller_main_line.setBackgroundResource(R.drawable.player_shape_lines_press);
                controller_back_line.setBackgroundResource(R.drawable.player_shape_lines_unpress);
                for(int i=0;i<viewEventListeners.size();i++){
                    PlayerViewEventListener listener=viewEventListeners.get(i);

                    listener.onButtonClick(20013);
                }
            }else if(view == controller_back_line){
                // Mirrors the main-line branch with the pressed and unpressed backgrounds swapped,
                // and sends the same code 20013.
                controller_line_bg.setVisibility(GONE);
                controller_main_line.setBackgroundResource(R.drawable.player_shape_lines_unpress);
                controller_back_line.setBackgroundResource(R.drawable.player_shape_lines_press);
                for(int i=0;i<viewEventListeners.size();i++){
                    PlayerViewEventListener listener=viewEventListeners.get(i);
                    listener.onButtonClick(20013);
                }
            }else if(view == controller_line_bg){
                // A tap on the chooser background only dismisses the chooser.
                controller_line_bg.setVisibility(GONE);
            }else if(view==controller_clarity){
                for(int i=0;i<viewEventListeners.size();i++){
                    PlayerViewEventListener listener=viewEventListeners.get(i);
                    listener.onButtonClick(20014);
                }
            }
        }

        @Override
        public void setLoading(boolean loading) {
            // When loading is true, the animation is started and then shown. When it is false, it
            // is hidden and then cancelled, so it never plays while hidden.
            if(loading){
                loadingsView.playAnimation();
                loadingsView.setVisibility(View.VISIBLE);
            }else{
                loadingsView.setVisibility(View.GONE);
                loadingsView.cancelAnimation();
            }
        }

        /**
         * Left empty, so a change in play state sets no start icon in this controller.
         */
        @Override
        public void setStartIcon(boolean isPlay) {
        }

        @Override
        public void setScreenState() {
            // After the base update, the error layout and the audio head are resized for the
            // current screen state before the fullscreen icon and bars are set.
            super.setScreenState();
            updatePlayerTypeErrorLayout();
            updatePlayerTypeMp3HeadPosition();
            switch (getMediaPlayer().getPlayerScreen()) {
                case 1:
                    controller_fullscreen.setImageResource(R.mipmap.live_player_normalscreen_bg);
                    // In state 1 only live type 10001 shows the top bar, fullscreen button and
                    // bottom bar. Every other live type hides all three.
                    if(((LivePlayer)getMediaPlayer()).getLiveType()==10001){
                        controller_top.setVisibility(View.VISIBLE);
                        controller_fullscreen.setVisibility(VISIBLE);
                        controller_bottom.setVisibility(VISIBLE);
                    }else {
                        controller_top.setVisibility(View.GONE);
                        controller_fullscreen.setVisibility(GONE);
                        controller_bottom.setVisibility(GONE);
                    }
                    break;
                case 2:
                    controller_fullscreen.setImageResource(R.mipmap.live_player_fullscreen_bg);
                    break;
            }

        }

        /**
         * Sets the audio head's size and top margin by screen state, converted with
         * SizeUtils.dp2px. State 3 gives 21dp at 30dp, state 1 gives 55dp at 56dp and state 2
         * gives 110dp at 115dp. Any other state reapplies the current params unchanged.
         */
        private void updatePlayerTypeMp3HeadPosition(){
        // The cast requires the head's parent to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams params= (ViewGroup.MarginLayoutParams) controller_mp3_head.getLayoutParams();
            if(getMediaPlayer().getPlayerScreen() == 3){
                params.setMargins(0,SizeUtils.dp2px(30),0,0);
                params.width=SizeUtils.dp2px(21);
                params.height=SizeUtils.dp2px(21);
            }else if(getMediaPlayer().getPlayerScreen() == 1){
                params.setMargins(0,SizeUtils.dp2px(56),0,0);
                params.width=SizeUtils.dp2px(55);
                params.height=SizeUtils.dp2px(55);
            }else if(getMediaPlayer().getPlayerScreen() == 2){
                params.setMargins(0,SizeUtils.dp2px(115),0,0);
                params.width=SizeUtils.dp2px(110);
                params.height=SizeUtils.dp2px(110);
            }
            controller_mp3_head.setLayoutParams(params);
        }

        /**
         * State 3 gets a compact error screen: 12 text size, a 78x26dp button with a 13dp top
         * margin, and no title or back button. Every other state uses 13 and 18 text sizes and a
         * 125x39dp button, and shows the title taken from LivePlayer.getTitle().
         */
        private void updatePlayerTypeErrorLayout() {
            if(getMediaPlayer().getPlayerScreen() == 3){
                controller_error_tip.setTextSize(12);
                controller_error_btn.setTextSize(12);
                // The cast requires the error button to sit in a LinearLayout.
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) controller_error_btn.getLayoutParams();
                params.height=SizeUtils.dp2px(26);
                params.width=SizeUtils.dp2px(78);
                params.setMargins(0,SizeUtils.dp2px(13),0,0);
                params.gravity= Gravity.CENTER;
                controller_error_btn.setLayoutParams(params);
                controller_error_title.setVisibility(GONE);
                controller_error_back.setVisibility(GONE);
            }else{
                controller_error_tip.setTextSize(13);
                controller_error_btn.setTextSize(18);
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) controller_error_btn.getLayoutParams();
                params.height= SizeUtils.dp2px(39);
                params.width=SizeUtils.dp2px(125);
                params.setMargins(0,SizeUtils.dp2px(20),0,0);
                params.gravity=Gravity.CENTER;
                controller_error_btn.setLayoutParams(params);

                controller_error_title.setVisibility(VISIBLE);
                controller_error_back.setVisibility(VISIBLE);
                controller_error_title.setText(((LivePlayer)getMediaPlayer()).getTitle());
            }
        }

    /**
     * Left empty, so a double tap triggers nothing in this controller.
     */
    @Override
    protected void touchDoubleUp() {
    }

    /**
     * 显示或隐藏 控制面板
     */
    @Override
    public void updateCustomControllerUI(boolean show) {
        // Live type 10001 fades the fullscreen button in or out with viewAlphaAnim. Every other
        // type keeps it hidden whatever show is.
        if( ((LivePlayer)getMediaPlayer()).getLiveType()==10001){
            viewAlphaAnim(controller_fullscreen, show);
        }else{
            controller_fullscreen.setVisibility(GONE);
        }
    }

        public void setControllerClarity(String controller_clarity){
            // The parameter shadows the inherited field, so this. is needed to reach the view.
            this.controller_clarity.setText(controller_clarity);
        }

        @Override
        public void showErrorLayout(boolean isShow, int code) {
            super.showErrorLayout(isShow, code);
            // The back button and title are hidden here after every base call, even in states
            // where updatePlayerTypeErrorLayout had made them visible.
            controller_error_back.setVisibility(GONE);
            controller_error_title.setVisibility(GONE);
            // Error code 2 replaces the tip text with this class's own message.
            if(isShow && code == 2){
                controller_error_tip.setText("直播播放失败");
            }
            if(!isShow){
               // Hiding the error layout also calls start() on the player.
               getMediaPlayer().start();
            }
        }

    /**
     * true switches to audio-only display: the button text changes, the background becomes
     * live_player_mp3, the clarity control is hidden and the head is shown. false restores a
     * transparent background and the clarity control, and hides the head.
     */
    public void setMp3Checked(boolean checked) {
            if(checked){
                controller_mp3.setText("视频");
                setBackgroundResource(R.mipmap.live_player_mp3);
                controller_clarity.setVisibility(View.GONE);
                controller_mp3_head.setVisibility(VISIBLE);
            }else{
                controller_mp3.setText("音频");
                setBackgroundResource(R.color.transparent);
                controller_clarity.setVisibility(View.VISIBLE);
                controller_mp3_head.setVisibility(GONE);
            }
    }

    public void addViewEventListener(PlayerViewEventListener listener){
             viewEventListeners.add(listener);
    }

    public void setTeacherHead(String  imgUrl){
        // The same icon_live_teacher_head drawable is passed as both ILoader.Options arguments,
        // and loadCircle draws the URL image into the audio head.
        ILoader.Options options = new ILoader.Options(R.mipmap.icon_live_teacher_head, R.mipmap.icon_live_teacher_head);
        ILFactory.getLoader().loadCircle(controller_mp3_head,imgUrl, options);
    }

    public interface PlayerViewEventListener{
        /**
         * Receives the click codes 20012, 20013 and 20014 sent from onClick.
         */
        void onButtonClick(int type);//接收按钮点击事件
    }

    /**
     * Ignores any exception thrown while restoring the saved view state.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
        }
    }

    @Override
    protected void updateControllerUI(boolean isShow, boolean isOtoE, boolean isLianxian) {
        // Base behaviour applies for live type 10001 or any state other than 1. Otherwise the top,
        // fullscreen, bottom and tiny-back views are forced hidden whatever isShow is.
        if(((LivePlayer)getMediaPlayer()).getLiveType()==10001||getMediaPlayer().getPlayerScreen()!=1){
            super.updateControllerUI(isShow,isOtoE,isLianxian);
        }else {
            controller_top.setVisibility(View.GONE);
            controller_fullscreen.setVisibility(GONE);
            controller_bottom.setVisibility(GONE);
            controller_tiny_back.setVisibility(GONE);
        }
    }
}
