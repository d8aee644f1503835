/*
 * Shows a dialog that plays a video from the URL in a Parcelable Config and closes itself when
 * playback completes, fails, or the skip text is tapped. newInstance stores the Config in the
 * arguments and initView reads it back. initView shows a non-cancelable loading dialog that stays
 * up until the player reports onPrepared. It also mirrors the hidden controller's seek bar into a
 * separate ProgressBar. The lifecycle callbacks pause and resume the player, and onDestroyView
 * releases it. The player is looked up by id on every use rather than kept in a field, so each
 * access needs the fragment view to exist.
 */
package com.allenex.kaoqian.vip.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.vip.R
import com.allenex.kaoqian.vip.view.panel.VipPanelController
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.DialogFragmentView
import com.example.asd.playerlib.player.DaMediaPlayer
import com.example.asd.playerlib.player.DaMediaSource
import com.example.asd.playerlib.player.PlayerEventListener

const val TAG_VIP_SPLASH_VIDEO = "TAG_VIP_SPLASH_VIDEO"

@VipMode(mode = VipMode.Mode.None)
class VideoSplashDialogFragment : DialogFragmentView() {
    companion object {
        /**
         * The "config" key must match the one initView passes to getParcelable.
         */
        fun newInstance(config: Config): VideoSplashDialogFragment {
            val args = Bundle()
            args.putParcelable("config", config)
            val videoSplashDialogFragment = VideoSplashDialogFragment()
            videoSplashDialogFragment.arguments = args
            return videoSplashDialogFragment
        }
    }

    override fun setDialogConfigure() {
        //Not impl
    }

    override fun getLayout(): Int = R.layout.vip_fragment_splash

    /**
     * Set in initView and cleared in onPrepared, so the safe calls turn a later dismiss into a
     * no-op.
     */
    private var mLoadingDialog: Dialog? = null

    override fun onResume() {
        super.onResume()
        // view!! throws if no view exists here; hideFloatButton is skipped when getInstance
        // returns null.
        view!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).resumePlay()
        VipPanelController.getInstance()?.hideFloatButton()
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).pausePlay()
    }

    override fun onDestroyView() {
        // The view is still attached here, so the player can be found and released.
        view?.findViewById<DaMediaPlayer>(R.id.player_vip_splash)?.release() // 释放视频播放器。
        super.onDestroyView()
    }

    override fun initView(view: View) {
        //初始化加载框
        val loadingView = LayoutInflater.from(context).inflate(R.layout.multiple_status_loading_view, getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash), false)
        // Built on childFragmentManager so the dialog belongs to this fragment; outside taps
        // cannot close it before the video is prepared.
        mLoadingDialog = Dialog.Builder(childFragmentManager).setDimAmount(0.2f).setDialogView(loadingView).setCancelableOutside(false).create()
        mLoadingDialog?.show()
        loadingView.setVisibility(View.VISIBLE)
        // Without a config, none of the player setup runs and the loading dialog is left showing.
        val config : Config? = arguments?.getParcelable("config")
        if(config != null){
            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).setPlayerDisplay(0) // 设置播放器的显示模式。
            val daMediaSource = DaMediaSource()
            daMediaSource.setUrls(config.url)
            // The built-in controller is hidden, but its seek bar still fires the listener below,
            // which drives the visible progress bar.
            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).mediaController.setVisibility(View.GONE)
            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).setUp(daMediaSource) // 初始化视频播放源。
            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).setPlayWhenReady(true) // 是否准备好后自动播放。
            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).setPlayInMobile(true)
            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).getMediaController()
                    .findViewById<SeekBar>(R.id.controller_seekbar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        // Copies each seek bar update into progress_vip_splash, setting max before
                        // progress because ProgressBar clamps progress to its current max. For
                        // example, max 1000 and progress 250 shows the bar a quarter full.
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                            seekBar?.let {
                                getView()!!.findViewById<ProgressBar>(R.id.progress_vip_splash)?.apply {
                                    visibility = View.VISIBLE
                                }
                                getView()!!.findViewById<ProgressBar>(R.id.progress_vip_splash)?.apply {
                                    max = seekBar.max
                                }
                                getView()!!.findViewById<ProgressBar>(R.id.progress_vip_splash)?.apply {
                                    this.progress = progress
                                }

                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {

                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {

                        }

                    })
            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash)
                    .setOnClickListener {
                        // When getPlayerState returns 3, a tap pauses and shows the play icon; any
                        // other value resumes playback and hides the icon.
                        if (getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).getPlayerState() == 3) {
                            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).pausePlay()
                            getView()!!.findViewById<ImageView>(R.id.iv_vip_splash_play).visibility = View.VISIBLE
                        } else {
                            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).resumePlay()
                            getView()!!.findViewById<ImageView>(R.id.iv_vip_splash_play).visibility = View.GONE
                        }
                    }

            // Skip only dismisses; the player is released in onDestroyView.
            getView()!!.findViewById<TextView>(R.id.tv_vip_splash_skip).setOnClickListener {
                dismiss()
            }
            getView()!!.findViewById<DaMediaPlayer>(R.id.player_vip_splash).setListener(object : PlayerEventListener {
                // An error closes the splash the same way completion does.
                override fun onError(what: Int, extra: Int, e: Throwable?) {
                    dismiss()
                }

                override fun onInfo(what: Int, extra: Int) {

                }

                override fun onCompletion(errorInfo: Boolean) {
                    dismiss()
                }

                override fun onPrepared() {
                    // The AllowingStateLoss variant avoids an exception if onPrepared arrives
                    // after state is saved; nulling the field makes later dismiss calls skip.
                    mLoadingDialog?.dismissAllowingStateLoss()
                    mLoadingDialog = null
                }

                override fun onSeekComplete() {
                }

                override fun onLoading(loading: Boolean) {

                }

                override fun getPlayerInfo(builder: MutableMap<String, String>?) {

                }

                override fun updatePlayerTime(playingTime: Long) {

                }

            })
        }

    }

    /**
     * The Parcel constructor reads url with readString in the same order writeToParcel writes it,
     * so the two must change together.
     */
    data class Config(var url: String? = null) : Parcelable {
        constructor(source: Parcel) : this(source.readString())

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Config> = object : Parcelable.Creator<Config> {
                override fun createFromParcel(source: Parcel): Config = Config(source)
                override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)
            }
        }
    }
}
