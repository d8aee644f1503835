/*
 * Holds shared integer constants for the player: button ids, video end types, a study-record
 * interval and message type, and EasyLearn layout ids. It also keeps a mutable global flag for
 * cellular playback. One helper formats the controller's current clarity and the play line into a
 * short bracketed string.
 */
package com.allenex.lib.player.widget;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.example.asd.playerlib.player.DaMediaController;

public class PlayerConfig {

    /**
     * 更多按钮
     */
    public static final int PLAYER_BUTTON_MORE = 200001;
    /**
     * 快进
     */
    public static final int PLAYER_BUTTON_FAST = 200002;
    /**
     * The button ids run from 200001 to 200010 with no gaps. They do not overlap the 1000xx end
     * types, the 300001 message type or the 1000–1002 layout ids.
     */
    public static final int PLAYER_BUTTON_RETREAT = 200003;
    /**
     * 下载讲义
     */
    public static final int PLAYER_BUTTON_HANDOUT = 200004;
    /**
     * 音频播放
     */
    public static final int PLAYER_BUTTON_MP3 = 200005;
    /**
     * 进入博物馆
     */
    public static final int PLAYER_BUTTON_MUSEUM = 200006;
    /**
     * 配置字幕
     */
    public static final int PLAYER_BUTTON_SUBTITLE = 200007;
    /**
     * 关闭尾页
     */
    public static final int PLAYER_BUTTON_CLOSE = 200008;
    /**
     * 投屏按钮
     */
    public static final int PLAYER_BUTTON_TV = 200009;
    /**
     * 画中画
     */
    public static final int PLAYER_BUTTON_PIP = 200010;


    /**
     * 视频结束类型 片头
     */
    public static final int PLAYER_TYPE_TITLE = 100001;

    /**
     * 视频结束类型 普通
     */
    public static final int PLAYER_TYPE_NORMAL = 100002;

    /**
     * 视频结束类型 片尾
     */
    public static final int PLAYER_TYPE_TAIL = 100003;

    /**
     * 计算听课记录的时间间隔
     */
    public static final int PLAYER_TIME_STUDY = 10000;

    /**
     * 听课记录的消息类型
     */
    public static final int PLAYER_MSG_STUDY = 300001;
    /**
     * 官网EasyLearn布局 主考
     */
    public static final int EASY_LEARN_MASTER_PLAYER = 1001;
    /**
     * 官网EasyLearn布局 省考会员
     */
    public static final int EASY_LEARN_MEMBER_PLAYER = 1002;
    /**
     * 官网EasyLearn布局 省考精选
     */
    public static final int EASY_LEARN_SIMPLE_PLAYER = 1000;

    /**
     * 是否允许蜂窝移动播放标志
     */
    public static boolean mobilePlay=false;
    /**
     * 播放器获取清晰度
     * @param controller DaMediaController
     * @return String
     */
    public static String getCurrentClarityAndLineInfo(DaMediaController controller){
        // Any exception, such as a null controller or a null clarity view, is swallowed and the
        // method falls through to return an empty string. Callers can therefore append the result
        // without checking it.
        try {
            // For example, clarity text "HD" gives "  [ Clarity:HD ; Line:" followed by the stored
            // play line and " ] ".
            return "  [ Clarity:" + controller.controller_clarity.getText().toString() + " ; Line:" + CommunicationSp.getPlayLine() + " ] ";
        }catch (Exception e){
        }
        return "";
    }


}
