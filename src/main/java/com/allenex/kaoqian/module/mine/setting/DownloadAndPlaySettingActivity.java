/*
 * Shows and edits download and playback preferences held in CommunicationSp, in either a
 * per-course mode (courseId present) or a general mode. onCreate injects intent extras, then
 * initView binds views, fills each row from stored preferences and picks which rows show. Checkbox
 * clicks flip a stored flag, or, for mobile-network auto-play and auto-download, open a confirm
 * dialog that sets it. List rows open a bottom dialog whose kind is one of the int constants;
 * getTiTle, isSelect and dialogItemClick all switch on that kind to title the dialog, highlight
 * the current choice and save the picked position.
 */
package com.allenex.kaoqian.module.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.CdnAddressInfoBean;
import com.allenex.lib.base.core.BaseToolBarActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SDCardUtils;
import com.allenex.lib.base.utils.ThreadUtils;
import com.allenex.lib.base.utils.ViewUtils;
import com.allenex.lib.router.provider.PlayerProvider;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Registers itself as the single click listener for every row and checkbox, so onClick dispatches
 * by view id.
 */
public class DownloadAndPlaySettingActivity extends BaseToolBarActivity implements View.OnClickListener {

    private CheckedTextView autoDownloadCk;
    private CheckedTextView autoPlayCk;
    private CheckedTextView ckAutoExcise;
    private RelativeLayout videoDownloadPathSettingLl;
    private TextView videoDownloadPathSettingTv;
    private RelativeLayout coursePlayLinesSettingLl;
    private TextView coursePlayLinesSettingTv;
    private RelativeLayout downloadLinesSettingLl;
    private TextView downloadLinesSettingTv;
    private CheckedTextView playerSubtitleCk;
    private TextView playerSubTitleSizeTv;
    private TextView coursePlayEngineTv;
    private RelativeLayout coursePlayEngineLl;
    private RelativeLayout rlAutoExam;

    private RelativeLayout playerAddressInfoLayout;

    private View playerSubTitleLayout;
    private TextView tvPlaySpeed;
    private RelativeLayout rlPlaySpeed;
    private View space;
    private TextView subtitleText;

    /**
     * Label arrays double as option lists; for lines and subtitle sizes the label string itself is
     * what gets stored, so renaming an entry breaks matching against values saved earlier.
     */
    private static final String[] download = {"手机", "SD卡"};
    private static final String[] lines = {"线路1", "线路2"};
    private static final String[] subtitleSizes = {"小", "中", "大"};
    private static final String[] playEngineConfigs = {"系统", "内核1", "内核2"};
    /**
     * Entries carry a lowercase x suffix that speedClick strips before storing and isSelect
     * appends back when comparing.
     */
    private static final String[] playSpeed = {"2.0x", "1.8x", "1.5x", "1.2x", "1.0x", "0.8x"};
    /**
     * Dialog kind keys passed through showListDialog; they only need to be distinct, as each
     * switch compares them by value.
     */
    private static final int PLAY_SPEED = 1;
    private static final int PLAY_LINES = 3;
    private static final int DOWNLOAD_PATH = 4;
    private static final int PLAY_ENGINE = 5;
    private static final int DOWNLOAD_LINES = 6;
    private static final int PLAY_SUBTITLE_SIZE = 7;

    /**
     * Filled from intent extras by the ARouter injector; an empty or null courseId selects the
     * general settings mode.
     */
    String courseId;
    boolean hasCourseSubtitle;

    /**
     * Together with hasCourseSubtitle and hasCourseSubtitleMessage, decides the subtitle notice in
     * resetSubtitleSetting.
     */
    boolean hasLectureSubtitleResource;
    String hasCourseSubtitleMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView reads courseId and the subtitle flags that
        // this injection sets.
        ARouter.getInstance().inject(this);
        initView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.mine_download_play_setting_activity;
    }

    private void initView() {
        rlPlaySpeed = findViewById(R.id.rl_play_speed);
        tvPlaySpeed = findViewById(R.id.tv_play_speed);
        rlAutoExam = findViewById(R.id.rl_auto_exam);
        ckAutoExcise = findViewById(R.id.ckb_auto_excise);
        space = findViewById(R.id.v_space);
        subtitleText = findViewById(R.id.tv_auto_subtitle);

        videoDownloadPathSettingLl = findViewById(R.id.ll_video_download_path);
        videoDownloadPathSettingTv = findViewById(R.id.tv_video_download_path);
        coursePlayLinesSettingLl = findViewById(R.id.ll_play_lines);
        coursePlayLinesSettingTv = findViewById(R.id.tv_play_lines);
        downloadLinesSettingLl = findViewById(R.id.ll_download_lines);
        downloadLinesSettingTv = findViewById(R.id.tv_download_lines);
        coursePlayEngineLl = findViewById(R.id.ll_play_engine);
        coursePlayEngineTv = findViewById(R.id.tv_play_engine);

        playerAddressInfoLayout = findViewById(R.id.ll_play_info);

        playerSubTitleLayout = findViewById(R.id.ll_play_subtitle_size);
        playerSubTitleSizeTv = findViewById(R.id.tv_play_subtitle_size);

        autoDownloadCk = findViewById(R.id.ckb_auto_download);
        autoPlayCk = findViewById(R.id.ckb_auto_play);
        playerSubtitleCk = findViewById(R.id.ckb_auto_subtitle);
        autoPlayCk.setOnClickListener(this);
        autoDownloadCk.setOnClickListener(this);
        playerSubtitleCk.setOnClickListener(this);
        videoDownloadPathSettingLl.setOnClickListener(this);
        coursePlayLinesSettingLl.setOnClickListener(this);
        downloadLinesSettingLl.setOnClickListener(this);
        coursePlayEngineLl.setOnClickListener(this);

        playerAddressInfoLayout.setOnClickListener(this);

        playerSubTitleLayout.setOnClickListener(this);
        ckAutoExcise.setOnClickListener(this);
        rlPlaySpeed.setOnClickListener(this);

        // Shows the per-course stored speed with an uppercase X, e.g. a stored 1.5 reads 1.5X.
        tvPlaySpeed.setText(CommunicationSp.getCoursePlaySpeed(courseId) + "X");

        playerSubTitleSizeTv.setText(CommunicationSp.getSubTitleSize());
        if (CommunicationSp.isMobileNetAutoDownload()) {
            autoDownloadCk.setChecked(true);
        } else {
            autoDownloadCk.setChecked(false);
        }

        // The download location row appears when the SD card check passes or an SD card path was
        // stored before; otherwise it is hidden.
        if (SDCardUtils.checkSDCardStatus() || !TextUtils.isEmpty(CommunicationSp.getDownloadSdCardPath())) {
            // Any root path other than the phone path is labelled as the SD card.
            if (CommunicationSp.getDownloadRootPath().equals(CommunicationSp.getDownloadPhonePath())) {
                videoDownloadPathSettingTv.setText(download[0]);
            } else {
                videoDownloadPathSettingTv.setText(download[1]);
            }
            videoDownloadPathSettingLl.setVisibility(View.VISIBLE);
            // Each setVisibility call is mirrored to VdsAgent with the same value, a pairing kept
            // throughout this class.
            VdsAgent.onSetViewVisibility(videoDownloadPathSettingLl, View.VISIBLE);
        } else {
            videoDownloadPathSettingLl.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(videoDownloadPathSettingLl, View.GONE);
        }
        coursePlayLinesSettingTv.setText(CommunicationSp.getPlayLine());
        downloadLinesSettingTv.setText(CommunicationSp.getDownloadLine());

        // Uses the stored engine value as an array index, so it must stay within 0 to 2;
        // engineClick stores the list position, which meets that.
        coursePlayEngineTv.setText(playEngineConfigs[CommunicationSp.getPlayVideoEngine()]);

        if (CommunicationSp.getPlayMobileInNetwork()) {
            autoPlayCk.setChecked(true);
        } else {
            autoPlayCk.setChecked(false);
        }

        if (CommunicationSp.getJumpToExerciseWhenCourseEnd()) {
            ckAutoExcise.setChecked(true);
        } else {
            ckAutoExcise.setChecked(false);
        }

        // Course mode shows speed and auto-exercise rows and hides line, engine and address-info
        // rows; general mode does the reverse.
        if (!TextUtils.isEmpty(courseId)) {
            getToolbar().setTitleText("课程设置");
            ViewUtils.visible(rlPlaySpeed, rlAutoExam, rlAutoExam);
            ViewUtils.gone(space, coursePlayLinesSettingLl, coursePlayEngineLl, playerAddressInfoLayout);
        } else {
            getToolbar().setTitleText("下载与播放器设置");
            ViewUtils.gone(rlPlaySpeed, rlAutoExam, rlAutoExam);
            ViewUtils.visible(space,coursePlayLinesSettingLl, coursePlayEngineLl, playerAddressInfoLayout);
        }

        // Runs after the mode is chosen, since the subtitle notice depends on courseId as well.
        resetSubtitleSetting();
        playerSubtitleCk.setChecked(CommunicationSp.enablePlayerSubtitle());
    }

    /**
     * Only the confirm button turns the setting on; cancel and close just dismiss, leaving the
     * checkbox as onClick left it, i.e. unchecked.
     */
    private void showMobileNotice(final String flag,String title) {

        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setScreenWidthAspect(0.84f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.addOnClickListener(R.id.iv_dialog_close)
                                .setText(R.id.tv_dialog_title,title)
                                .setGone(R.id.tv_dialog_content, false)
                                .setText(R.id.btn_dialog_confirm,"开启")
                                .setText(R.id.btn_dialog_cancel, "取消")
                                .addOnClickListener(R.id.btn_dialog_confirm)
                                .addOnClickListener(R.id.btn_dialog_cancel);
                    }
                }).setOnViewClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                if (view.getId() == R.id.btn_dialog_confirm) {
                    // Any flag other than "play" is treated as the download case.
                    if ("play".equals(flag)) {
                        CommunicationSp.setPlayMobileInNetwork(true);
                        autoPlayCk.setChecked(true);
                    } else {
                        autoDownloadCk.setChecked(true);
                        CommunicationSp.setMobileNetAutoDownload(true);
                    }
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final int id = v.getId();
        // Enabling mobile-network play goes through a confirm dialog, while disabling takes effect
        // at once.
        if (id == R.id.ckb_auto_play) {
            if (!CommunicationSp.getPlayMobileInNetwork()) {
                showMobileNotice("play","运营商网络自动播放可能会导致流量使用超额，确认开启？");
            } else {
                CommunicationSp.setPlayMobileInNetwork(false);
                autoPlayCk.setChecked(false);
            }
        } else if (id == R.id.ckb_auto_download) {
            // Mirrors the auto-play branch with the test inverted: on means switch off now, off
            // means ask first.
            if (CommunicationSp.isMobileNetAutoDownload()) {
                autoDownloadCk.setChecked(false);
                CommunicationSp.setMobileNetAutoDownload(false);
            } else {
                showMobileNotice("download","运营商网络下载可能会导致流量使用超额，确认开启？");
            }
        } else if (id == R.id.ll_video_download_path) {
            showListDialog(download, DOWNLOAD_PATH);
        } else if (id == R.id.ll_play_lines) {
            showListDialog(lines, PLAY_LINES);
        } else if (id == R.id.ll_download_lines) {
            showListDialog(lines, DOWNLOAD_LINES);
        } else if (id == R.id.rl_play_speed) {
            showListDialog(playSpeed, PLAY_SPEED);
        } else if (id == R.id.ckb_auto_excise) {
            if (CommunicationSp.getJumpToExerciseWhenCourseEnd()) {
                CommunicationSp.setJumpToExerciseWhenCourseEnd(false);
                ckAutoExcise.setChecked(false);
            } else {
                CommunicationSp.setJumpToExerciseWhenCourseEnd(true);
                ckAutoExcise.setChecked(true);
            }
        } else if (id == R.id.ll_play_engine) {
            showListDialog(playEngineConfigs, PLAY_ENGINE);
        } else if (id == R.id.ll_play_info) {
            getPlayerAddressInfoToShare();
        } else if (id == R.id.ckb_auto_subtitle) {
            // Hiding the notice first is then overridden by resetSubtitleSetting whenever the new
            // state needs it shown.
            subtitleText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(subtitleText, View.GONE);
            if (CommunicationSp.enablePlayerSubtitle()) {
                playerSubtitleCk.setChecked(false);
                CommunicationSp.setEnablePlayerSubtitle(false);
            } else {
                playerSubtitleCk.setChecked(true);
                CommunicationSp.setEnablePlayerSubtitle(true);
            }
            // Recomputed after the flag is stored, so it reads the new enablePlayerSubtitle value.
            resetSubtitleSetting();
        } else if (id == R.id.ll_play_subtitle_size) {
            showListDialog(subtitleSizes, PLAY_SUBTITLE_SIZE);
        }

    }
    /**
     * Shows a subtitle notice only in course mode with subtitles enabled. If the course has
     * subtitles but this lecture has no resource, it shows the fixed no-subtitle text; if the
     * course has none, it shows hasCourseSubtitleMessage when non-empty, else that same text.
     * Every other case hides it.
     */
    private void resetSubtitleSetting() {
        if (!TextUtils.isEmpty(courseId)){
            if (CommunicationSp.enablePlayerSubtitle()) {
                String unhasSubtitle="本讲次暂无字幕";
                if (hasCourseSubtitle) {
                    if (!hasLectureSubtitleResource) {
                        subtitleText.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(subtitleText, View.VISIBLE);
                        subtitleText.setText(unhasSubtitle);
                    } else {
                        subtitleText.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(subtitleText, View.GONE);
                    }
                } else {
                    subtitleText.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(subtitleText, View.VISIBLE);
                    subtitleText.setText(ObjectUtils.isNotEmpty(hasCourseSubtitleMessage)?hasCourseSubtitleMessage:unhasSubtitle);
                }
            }else {
                subtitleText.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(subtitleText, View.GONE);
            }
        }else {
            subtitleText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(subtitleText, View.GONE);
        }
    }

    /**
     * 查询播放相关信息
     */
    private void getPlayerAddressInfoToShare() {
        // With no connection the method does nothing and shows no message.
        if (NetworkUtils.isConnected()) {
            // Host lookups run as a ThreadUtils IO task so name resolution stays off the calling
            // thread.
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
                @Override
                public String doInBackground() {
                    String[] mvAddress = NetworkUtils.parseHostGetIPAddress("mv.media-cdn.example");
                    String[] mv1Address = NetworkUtils.parseHostGetIPAddress("mv1.media-cdn.example");
                    String[] mlpbAddress = NetworkUtils.parseHostGetIPAddress("mlpb.media-cdn.example");
                    String[] mlpb1Address = NetworkUtils.parseHostGetIPAddress("mlpb1.media-cdn.example");
                    String[] mdAddress = NetworkUtils.parseHostGetIPAddress("md.media-cdn.example");
                    String[] md1Address = NetworkUtils.parseHostGetIPAddress("md1.media-cdn.example");
                    CdnAddressInfoBean mCdnAddressInfoBean = new CdnAddressInfoBean();
                    mCdnAddressInfoBean.setMvAddress(mvAddress);
                    mCdnAddressInfoBean.setMv1Address(mv1Address);
                    mCdnAddressInfoBean.setMlpbAddress(mlpbAddress);
                    mCdnAddressInfoBean.setMlpb1Address(mlpb1Address);
                    mCdnAddressInfoBean.setMdAddress(mdAddress);
                    mCdnAddressInfoBean.setMd1Address(md1Address);
                    // The resolved address arrays are serialized to a JSON string with fastjson,
                    // which becomes the shared text.
                    return JSON.toJSONString(mCdnAddressInfoBean);
                }

                @Override
                public void onSuccess(String result) {
                    // An empty result shows a failure toast instead of opening the share chooser.
                    if (ObjectUtils.isNotEmpty(result)) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "会计云课堂播放验证信息");
                        // The JSON is URL-encoded before sending, so the receiver sees
                        // percent-escaped text rather than raw JSON.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, URLEncoder.encode(result));
                        // Wraps the send intent in a chooser so the user picks the target app each
                        // time.
                        shareIntent = Intent.createChooser(shareIntent, "share");
                        startActivity(shareIntent);
                    } else {
                        showToast("播放验证信息获取失败。");
                    }
                }
            });
        }

    }


    /**
     * 弹出选择窗
     */
    private void showListDialog(final String[] data, final int type) {

        // Builds a bottom-aligned list dialog over data; type picks the title, the highlighted
        // entry and which handler saves the picked position.
        new ListDialog.Builder(getSupportFragmentManager())
                .setListLayoutRes(R.layout.mine_setting_dialog,1)
                .setDialogAnimationRes(R.style.dialogTranslateAnimateStyle)
                .setScreenWidthAspect(0.9f)
                .setGravity(Gravity.BOTTOM)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        holder.setText(R.id.query_dialog_title, getTiTle(type));
                        holder.addOnClickListener(R.id.tv_close);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                        // Only the close button is handled here; item taps go to the adapter item
                        // listener.
                        if(view.getId()==R.id.tv_close){
                            dialog.dismiss();
                        }

                    }
                })
                .setAdapter(new BaseAdapter<String>(R.layout.mine_setting_dialog_item, Arrays.asList(data)) {
                    @Override
                    protected void onBind(BindViewHolder holder, int position, String string) {
                        holder.setText(R.id.tv, string);

                        // The first item gets the top background and the last the bottom one; with
                        // a single item the bottom one wins because it is applied second.
                        if (position == 0) {
                            holder.itemView.setBackgroundResource(R.drawable.mine_dialog_top_bg);
                        }
                        if (position == data.length - 1) {
                            holder.itemView.setBackgroundResource(R.drawable.mine_dialog_bottom_bg);
                        }
                        //设置选中item字体颜色改变
                        if (isSelect(type, string)) {
                            holder.setTextColor(R.id.tv, ContextCompat.getColor(DownloadAndPlaySettingActivity.this, R.color.color_primary));
                        } else {
                            holder.setTextColor(R.id.tv, ContextCompat.getColor(DownloadAndPlaySettingActivity.this, R.color.color_accent));
                        }
                    }
                })
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<String>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, String string, ListDialog dialog) {
                        // Passes the list position, not the string, so each handler maps back
                        // through its own array.
                        dialogItemClick(type, position);
                        dialog.dismiss();
                    }
                })
                .create().show();

    }

    /**
     * Decides whether a dialog entry is the current choice by comparing strings. Most kinds
     * compare with the stored value, but the download path compares with the label shown on
     * screen. Unknown kinds return false.
     */
    private boolean isSelect(int type, String selectStr) {
        switch (type) {
            case PLAY_ENGINE:
                return selectStr.equals(playEngineConfigs[CommunicationSp.getPlayVideoEngine()]);
            case DOWNLOAD_PATH:
                return selectStr.equals(videoDownloadPathSettingTv.getText().toString());
            case PLAY_LINES:
                return selectStr.equals(CommunicationSp.getPlayLine());
            case DOWNLOAD_LINES:
                return selectStr.equals(CommunicationSp.getDownloadLine());
            case PLAY_SUBTITLE_SIZE:
                return selectStr.equals(CommunicationSp.getSubTitleSize());
            case PLAY_SPEED:
                // Re-adds a lowercase x so a stored 1.5 becomes 1.5x and matches the list entry
                // 1.5x.
                return selectStr.equals(CommunicationSp.getCoursePlaySpeed(courseId) + "x");
        }
        return false;
    }


    /**
     * Routes the picked position to the handler for the dialog kind; unknown kinds are ignored.
     */
    private void dialogItemClick(int type, int which) {
        switch (type) {
            case PLAY_ENGINE:
                engineClick(which);
                break;
            case DOWNLOAD_PATH:
                pathClick(which);
                break;
            case PLAY_LINES:
                playLineClick(which);
                break;
            case DOWNLOAD_LINES:
                downloadLineClick(which);
                break;
            case PLAY_SUBTITLE_SIZE:
                subtitleSizeClick(which);
                break;
            case PLAY_SPEED:
                speedClick(which);
                break;

        }
    }

    /**
     * Positions outside 0 and 1 change nothing, since lines has only two entries.
     */
    private void downloadLineClick(int which) {
        switch (which) {
            case 0:
                downloadLinesSettingTv.setText(lines[0]);
                CommunicationSp.setDownloadLine(lines[0]);
                break;
            case 1:
                downloadLinesSettingTv.setText(lines[1]);
                CommunicationSp.setDownloadLine(lines[1]);
                break;
        }
    }

    private void subtitleSizeClick(int which) {
        // Stores the size label itself, which is also what initView shows and isSelect compares
        // against.
        String size = subtitleSizes[which];
        CommunicationSp.setSubTitleSize(size);
        playerSubTitleSizeTv.setText(size);
    }

    private void engineClick(int which) {
        // Saves the position first, then pushes it to the player provider looked up by ARouter
        // path, so the stored value and the live engine agree.
        CommunicationSp.setPlayVideoEngine(which);
        PlayerProvider playerProvider = (PlayerProvider) ARouter.getInstance().build("/player/player_provider").navigation();
        playerProvider.setPlayEngine(which);
        coursePlayEngineTv.setText(playEngineConfigs[which]);
    }

    private void speedClick(int which) {
        // Trace: position 2 picks 1.5x, which is stored for this course as 1.5; the label is then
        // re-read from storage and shown as 1.5X.
        CommunicationSp.setCoursePlaySpeed(playSpeed[which].replace("x",""), courseId);
        tvPlaySpeed.setText(CommunicationSp.getCoursePlaySpeed(courseId) + "X");

    }

    private void playLineClick(int which) {
        switch (which) {
            case 0:
                coursePlayLinesSettingTv.setText(lines[0]);
                CommunicationSp.setPlayLine(lines[0]);
                break;
            case 1:
                coursePlayLinesSettingTv.setText(lines[1]);
                CommunicationSp.setPlayLine(lines[1]);
                break;
        }
    }

    private void pathClick(int which) {
        switch (which) {
            case 0:
                // Position 0 points the root at the phone path and position 1 at the stored SD
                // card path; initView later decides the label by comparing the root path with the
                // phone path.
                CommunicationSp.setDownloadRootPath(CommunicationSp.getDownloadPhonePath());
                break;
            case 1:
                CommunicationSp.setDownloadRootPath(CommunicationSp.getDownloadSdCardPath());
                break;
        }
        // The label is set from download[which], so positions other than 0 and 1 would fail here
        // after leaving the stored path unchanged.
        videoDownloadPathSettingTv.setText(download[which]);
    }


    /**
     * Flips the mobile-network auto-download flag directly, with no confirm dialog, keeping
     * checkbox and storage in step.
     */
    private void setNetworkStatus() {
        if (CommunicationSp.isMobileNetAutoDownload()) {
            autoDownloadCk.setChecked(false);
            CommunicationSp.setMobileNetAutoDownload(false);
        } else {
            autoDownloadCk.setChecked(true);
            CommunicationSp.setMobileNetAutoDownload(true);
        }
    }

    /**
     * Returns the dialog heading for a kind, or an empty string for any kind not listed.
     */
    private String getTiTle(int type) {
        switch (type) {
            case PLAY_ENGINE:
                return "播放内核设置";
            case DOWNLOAD_LINES:
                return "默认下载线路";
            case PLAY_LINES:
                return "默认播放线路";
            case DOWNLOAD_PATH:
                return "默认下载位置";
            case PLAY_SUBTITLE_SIZE:
                return "切换字幕大小";
            case PLAY_SPEED:
                return "默认播放速度";
        }
        return "";
    }

}
