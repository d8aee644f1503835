package com.allenex.kaoqian.module.easylearn.play

import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.galratix.kaoqian.imsdk.business.InitBusiness
import com.allenex.kaoqian.lib.communication.annotation.VipMode
import com.allenex.kaoqian.lib.communication.vip.IVipCourseEasyLearnParamProvider
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.kaoqian.module.easylearn.audiofloatwindow.EasyLearnVideoFloatWindows
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseLectureTeacherListBean
import com.allenex.kaoqian.module.easylearn.bean.CoursePlayInfoParameterBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTimeConfigVoBean
import com.allenex.kaoqian.module.easylearn.bean.CourseTipMsgVoBean
import com.allenex.kaoqian.module.easylearn.bean.EasyLearnChatBean
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.bean.PlayListDetailBean
import com.allenex.kaoqian.module.easylearn.play.communication.EasyLearnCommunicationFragment
import com.allenex.kaoqian.module.easylearn.play.handount.EasyLearnHandoutFragment
import com.allenex.lib.base.mvp.BaseMvpActivity
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.TimeUtils
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.view.dialog.Dialog
import com.example.asd.playerlib.player.AccelerometerSensorListener
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_easy_learn_play.*

import java.util.ArrayList
import java.util.Collections
import kotlin.Pair

import net.lucode.hackware.magicindicator.ViewPagerHelper

@VipMode(mode = VipMode.Mode.Course)
class EasyLearnPlayActivity : BaseMvpActivity<EasyLearnPlayPresenter>(), EasyLearnPlayView, IVipCourseEasyLearnParamProvider, IVipPlayerControl, IVipStudyTypeProvider {

    override fun getLayoutRes(): Int = R.layout.activity_easy_learn_play


    private var initTimeConfigHandler: Handler? = null
    private var pauseInitTimeConfig: Boolean = false

    private var courseTipMsgVoBean: CourseTipMsgVoBean? = null

    private var courseTimeConfigBean: CourseTimeConfigBean? = null

    @JvmField
    @Autowired
    var roomId: String = ""

    @JvmField
    @Autowired
    var playInfo: String = ""

    /**
     * The default of 2 is used when the route supplies no value.
     */
    @JvmField
    @Autowired
    var from = 2

    private val fragments = ArrayList<Fragment>()
    private val communicationFragment = EasyLearnCommunicationFragment()
    private val handoutFragment = EasyLearnHandoutFragment()
    private var courseCommDetailInfoBean: CourseCommDetailInfoBean? = null
    // 教师
    private var courseLectureTeacherListBean: CourseLectureTeacherListBean? = null
    // 知识卡
    private var knowledgeCardDetailListBean: KnowledgeCardDetailListBean? = null
    // 知识卡弹窗
    private var knowledgeCardDialog: Dialog? = null

    private var playListDetailBean: PlayListDetailBean? = null

    /**
     * 用户角色
     */
    private var userRole: Int = 0

    private var teacherId: Long = 0L

    private var planUserExtendId: String? = null
    private var planId: String? = null
    private var planType: String? = null

    private var roomShareUrl: String? = null

    /**
     * 主播放器
     */
    private var masterPlayer: Boolean = false

    private var chatBeans: ArrayList<EasyLearnChatBean>? = null

    private var sensorManager: SensorManager? = null
    private var listener: AccelerometerSensorListener? = null

    private var exerciseDisposable: Disposable? = null
    private var optionsDisposable: Disposable? = null

    private var initTimeConfigType = 0

    private var disableFirstUseLearnRecord: Boolean = false

    inner class EasyLearnPlayAdapter(fm: FragmentManager) :
            FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before the rest of onCreate so that roomId, playInfo and from hold the
        // route values when initView and initData read them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        initView()
        initData()
        initLecture()
        InitBusiness.checkIMStatus(true)
        EasyLearnVideoFloatWindows.dismissFloatWindows()
    }


    private fun initView() {
        // The communication page is index 0 and the handout page is index 1. The list must be
        // filled before the adapter is attached, because the adapter reads it directly.
        Collections.addAll(fragments,
                communicationFragment,
                handoutFragment)

        initNavigator()

        easy_learn_play_viewpager.adapter = EasyLearnPlayAdapter(supportFragmentManager)
        ViewPagerHelper.bind(easy_learn_play_indicator, easy_learn_play_viewpager)

        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        listener = AccelerometerSensorListener(easy_learn_play_player)

        //角色
        easy_learn_play_player.updateUserRole(userRole)
        easy_learn_play_player.setPlayerInfoCallback(object : PlayerInfoCallbackAdapter() {

            override fun getCourseId(): Long {
                // playListDetailBean must be loaded before the player asks for the course id. An
                // empty courseInfo gives -1.
                return if (ObjectUtils.isNotEmpty(playListDetailBean!!.courseInfo)) {
                    playListDetailBean!!.courseInfo.courseId
                } else {
                    -1L
                }
            }

            override fun getLectureId(): Long {
                return this@EasyLearnPlayActivity.getLectureId(false)
            }

            override fun getRoomId(): String? {
                return this@EasyLearnPlayActivity.roomId
            }

            override fun backPress() {
                // Only role 1000 closes the screen here; for any other role this call does
                // nothing.
                if (userRole == 1000) {
                    this@EasyLearnPlayActivity.finish()
                }
            }
            override fun getPlanId(): String? {
                return this@EasyLearnPlayActivity.planId
            }

            override fun getPlanUserExtendId(): String? {
                return this@EasyLearnPlayActivity.planUserExtendId
            }

            override fun getPlanType(): String? {
                return this@EasyLearnPlayActivity.planType
            }

            override fun updateLowLightMode(lowLightMode: Boolean) {
                communicationFragment.updateLowLightMode(lowLightMode)
            }

            override fun getMasterPlayerType(): Boolean {
                return masterPlayer
            }

            override fun retryInitConfigOrIM() {
                // The flag is true while no time config has been loaded.
                getPresenter().retryInitConfigOrIM(ObjectUtils.isEmpty(courseTimeConfigBean))
            }

            override fun getFrom(): Int {
               return this@EasyLearnPlayActivity.from
            }

            override fun getDisableFirstUseLearnRecord(): Boolean {
                // from == 3 always disables the first-use learn record, whatever the other flag
                // holds.
                return this@EasyLearnPlayActivity.from == 3 || this@EasyLearnPlayActivity.disableFirstUseLearnRecord
            }
        })
        (easy_learn_play_player.mediaController as EasyLearnController).showErrorLayout(true, 1)

        easy_learn_play_player.setViewEventListener(ViewEventListener(this))
        easy_learn_play_player.setListener(PlayerListener(this))

        easy_learn_play_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The tip is hidden while scrolling from the communication page.
                if (position == 0) {
                    easy_learn_play_tip.visibility = View.GONE
                }
            }

            override fun onPageSelected(position: Int) {

            }
        })

        easy_learn_play_exit_comm.visibility = if (userRole == 1000) View.GONE else View.VISIBLE
        easy_learn_play_exit_comm.setOnClickListener {
            // Any open dialog is closed first, so the exit dialog is not stacked on top of another
            // one.
            closeDialog()
            createExitRoomDialog()
        }

        easy_learn_play_retry1.setOnClickListener(RetryClickListener(this))
    }

    private fun initData() {
        val coursePlayInfoParameterBean = JSON.parseObject(playInfo, CoursePlayInfoParameterBean::class.java)
        // If playInfo yields no bean, the plan fields stay null.
        if (ObjectUtils.isNotEmpty(coursePlayInfoParameterBean)) {
            planUserExtendId = coursePlayInfoParameterBean.planUserExtendId
            planType = coursePlayInfoParameterBean.planType
            planId = coursePlayInfoParameterBean.planId
        }
    }

    /**
     * 算出匹配点
     */
    private fun findCourseTimeCourseConfigIndexByTime(actionTime: Long): Pair<Boolean, Int> {
        // Returns (true, i) when entry i's event time matches, (false, i) when its start time
        // matches, and (false, -1) when nothing matches. Entries are checked in list order, so the
        // first match wins, and for one entry the event check comes before the start-time check.
        if (ObjectUtils.isNotEmpty(courseTimeConfigBean)) {
            if (ObjectUtils.isNotEmpty(courseTimeConfigBean?.timeConfig)) {
                for (i in 0 until courseTimeConfigBean!!.timeConfig.size ) {
                    if (ObjectUtils.isNotEmpty(courseTimeConfigBean!!.timeConfig[i])) {
                        val courseTimeConfigVoBean = courseTimeConfigBean!!.timeConfig[i] as CourseTimeConfigVoBean
                        //判断事件是否有时间
                        if (ObjectUtils.isNotEmpty(courseTimeConfigVoBean.eventMsg)) {
                            // Position 1 puts the event eventTime seconds before startTime;
                            // position 2 puts it eventTime seconds after endTime. For example, a
                            // startTime of 60000 ms with eventTime 5 and position 1 gives 55000
                            // ms.
                            val eventTime: Long = if (courseTimeConfigVoBean.eventMsg.eventPosition == 1) {
                                TimeUtils.getLongMills(courseTimeConfigVoBean.startTime) - courseTimeConfigVoBean.eventMsg.eventTime * 1000
                            } else if (courseTimeConfigVoBean.eventMsg.eventPosition == 2) {
                                TimeUtils.getLongMills(courseTimeConfigVoBean.endTime) + courseTimeConfigVoBean.eventMsg.eventTime * 1000
                            } else {
                                // Any other position uses 0, so such an event matches only when
                                // actionTime is between 0 and 1000.
                                0
                            }
                            // This matches when actionTime falls up to one second after the event
                            // time, inclusive. With an event time of 55000, an actionTime of 55400
                            // matches but 54900 does not.
                            if (actionTime - eventTime in 0L..1000L) {
                                return Pair(true, i)
                            }
                        }
                        //判断注意事项是否有时间
                        val msg = actionTime - TimeUtils.getLongMills(courseTimeConfigVoBean.startTime)
                        if (msg in 0L..1000L) {
                            return Pair(false, i)
                        }
                    }
                }
            }
        }
        return Pair(false, -1)
    }

    private fun initCourseTimeConfig() {
        pauseInitTimeConfig = false
        initTimeConfigType = 0
        courseTipMsgVoBean = null
        // The handler gets message 0 with no delay, so the config work runs on a later pass of the
        // message loop, after the state above is reset. If no handler has been set, nothing is
        // sent.
        initTimeConfigHandler?.sendEmptyMessageDelayed(0, 0)
    }

}
