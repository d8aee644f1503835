/*
 * Hosts a full-screen, bottom-anchored activity whose panel is a FrameLayout moved by
 * translationY: a larger translation shows less of the panel. Every position change goes through
 * setPanelTranslate or the animateTranslatePanelHeight chain, and both also resize the inflated
 * content stub to viewStubHeight minus the translation. onResume slides the panel in from the
 * screen bottom while fading in the window dim. dismissPanel, which the overridden finish also
 * reaches, slides it back out, stores the height and moves the task back instead of finishing.
 * Drags on the slide image move the panel and can snap it to the maximum or minimum height on
 * release, while isAnimateDelay blocks touches, back presses and new animations until 100 ms after
 * an animation arrives.
 */
package com.allenex.kaoqian.vip.view.panel

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.allenex.kaoqian.vip.R
import com.allenex.lib.base.core.BaseActivity
import com.allenex.lib.base.utils.KeyboardUtils
import com.allenex.lib.base.utils.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.lzf.easyfloat.utils.DisplayUtils
import com.zhxh.ximageviewlib.RatioImageView

import kotlin.math.abs
import kotlin.math.ln

/**
 * 统一会员底部弹窗类
 */
class VipBottomPanelActivity : BaseActivity() {

    private var isPreMove = false                       // 是否移动panel
    private var isPreFinish = false                     // 是否点击外部关闭panel
    private var isPreSliding = false                    // 是否大于activity滑动因子
    private var keyBoardHeight = 0                      // 软键盘高度
    private var keyBoardTranslateY = 0f                 // 软键盘偏移距离
    private var viewStubHeight = 0                      // 占位视图的初始高度
    private var isFinish = false                        // 是否执行finish代码
    /**
     * Per-event drag distance in pixels that arms the snap on release; both are 130, and downward
     * drags starting in the upper half use biggerSlidingFactor - 20, which is 110.
     */
    private val biggerSlidingFactor = 130
    private val smallerSlidingFactor = 130
    /**
     * maxPanelHeight and defaultPanelHeight keep these 500dp values only when onCreate sees
     * neither portrait nor landscape; minPanelHeight is never reassigned.
     */
    private var maxPanelHeight = SizeUtils.dp2px(500f).toFloat()
    private var defaultPanelHeight = SizeUtils.dp2px(500f).toFloat()
    private var minPanelHeight = SizeUtils.dp2px(75f).toFloat()
    /**
     * Starting value only; onCreate always replaces it with half the screen height, and movePanel
     * compares the gesture's down point against it to pick a threshold.
     */
    private var slidingFactorPosition = SizeUtils.dp2px(500f).toFloat()
    /**
     * Y of the latest ACTION_DOWN, recorded before child views see it, used to decide how far the
     * keyboard must push the panel.
     */
    private var childTouchY = 0F
    /**
     * Stays null until setContentResource inflates the stub; until then translation changes move
     * the panel without resizing any content.
     */
    private var contentStubView: View? = null
    private val vipPanelCallback = arrayListOf<VipPanelCallback>()
    /**
     * isAnimateDelay blocks input and new animations, while isAnimate only makes the arrival
     * branch of an update listener run once per animation.
     */
    private var isAnimateDelay = true
    private var isAnimate = true
    private var isShown = false
    /**
     * lastY advances only when a move is applied, so moves shorter than 5px add up until they pass
     * that threshold; downY keeps the ACTION_DOWN position for the whole gesture.
     */
    private var lastY = -1f
    private var downY = -1f
    private var moveDirection = Direction.NONE
    private val displayMetrics: DisplayMetrics by lazy { DisplayMetrics() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化dialog
        initDialogSize()
        // 获取屏幕的宽高
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Example for a 2000px-tall portrait screen: max 1800, default 1000; in landscape both
        // equal the full height.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // 适配竖屏
                maxPanelHeight = displayMetrics.heightPixels * 0.9f
                defaultPanelHeight = displayMetrics.heightPixels / 2f
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // 适配横屏
                maxPanelHeight = displayMetrics.heightPixels.toFloat()
                defaultPanelHeight = displayMetrics.heightPixels.toFloat()
            }
        }

        // 设置activity滑动因子
        slidingFactorPosition = displayMetrics.heightPixels / 2f
        val hitCount = displayMetrics.heightPixels / 17
        val heightPixels = displayMetrics.heightPixels

        val slideImage: ImageView = findViewById(R.id.iv_vip_bottom_panel_slide)
        // First estimate only; the posted block recomputes it with the laid-out slide image height
        // and reapplies the current translation so the stub height matches.
        viewStubHeight = heightPixels - slideImage.measuredHeight - DisplayUtils.getStatusBarHeight(this)
        slideImage.post {
            viewStubHeight = heightPixels - slideImage.height - DisplayUtils.getStatusBarHeight(this)
            val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
            setPanelTranslate(parent.translationY)
        }


        KeyboardUtils.registerSoftInputChangedListener(window,
            object : KeyboardUtils.OnSoftInputChangedListener {
                override fun onSoftInputChanged(height: Int) {
                    if (height > 0) {
                        keyBoardHeight = height
                        // Example: on a 2000px screen with a touch at y 1500 and 100dp = 300px,
                        // canOffsetTotal is 200; an 800px keyboard gives offset 600, so the panel
                        // moves up 600px.
                        val canOffsetTotal = displayMetrics.heightPixels - childTouchY - SizeUtils.dp2px(100f)
                        val offset = keyBoardHeight - canOffsetTotal
                        if (offset > 0) {
                            val previousTranslateY = keyBoardTranslateY
                            keyBoardTranslateY = (keyBoardHeight - canOffsetTotal).toFloat()
                            val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
                            // Adding previousTranslateY undoes the earlier shift first, so
                            // repeated keyboard height reports don't stack.
                            setPanelTranslate(parent.translationY + previousTranslateY - keyBoardTranslateY)
                        }
                    } else {
                        // On hide, the stored shift is added back and cleared, returning the panel
                        // to its pre-keyboard position; with no shift stored nothing moves.
                        if (height <= 0 && keyBoardTranslateY != 0f) {
                            val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
                            setPanelTranslate(parent.translationY + keyBoardTranslateY)
                            keyBoardTranslateY = 0f
                        }
                    }
                }
            })

        // Only callbacks already registered by this point receive onCreate.
        vipPanelCallback.forEach {
            it.onCreate()
        }
    }

    override fun getLayoutRes(): Int = R.layout.vip_activity_bottom_panel_group

    override fun initStatusBar() {
        // Notched screens get a white status bar with dark text and fitsSystemWindows; others get
        // a transparent bar.
        if (ImmersionBar.hasNotchScreen(this)) {
            ImmersionBar.with(this).reset().statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(
                com.allenex.lib.base.R.color.white).init()
        } else {
            ImmersionBar.with(this).reset().transparentStatusBar().init()
        }
    }

    /**
     * 记录子view的Y轴，配合键盘事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Recorded for every down event, even ones a child later consumes, because this runs
        // before dispatch.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            childTouchY = ev.y
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * 展示panel的入场动画逻辑，重写onResume执行
     */
    override fun onResume() {
        super.onResume()
        // Reset on each resume so the entry animation, the onShow callback and the stop-time
        // height saving run again after returning from the background.
        isFinish = false
        isAnimateDelay = true
        isAnimate = true
        isShown = true
        // The entry target is maxPanelHeight - defaultPanelHeight; since recordPanelHeight stores
        // default = max - translationY, reopening lands on the translation saved last time. First
        // open on a 2000px portrait screen: 1800 - 1000 = 800, animated from 2000.
        val targetHeight = (maxPanelHeight - defaultPanelHeight).toFloat()
        val startHeight = displayMetrics.heightPixels.toFloat()
        val animator = ValueAnimator.ofFloat(startHeight, targetHeight)

        // Dim and slide share one duration, so the backdrop reaches 0.65 as the panel arrives.
        setWindowDimAmount(0.0f, 0.65f, getAnimateDuration(targetHeight, startHeight))

        // Duration grows with the log of the distance: 1200px gives ln(13) * 150 ≈ 384, truncated,
        // plus 10, so 394 ms.
        animator.duration = getAnimateDuration(targetHeight, startHeight)
        animator.addUpdateListener {
            val animValue = it.animatedValue as Float
            setPanelTranslate(animValue)
            // The 1px tolerance detects arrival; isAnimate keeps onShow to a single call, and
            // input stays blocked for 100 ms more.
            if (abs(animValue - targetHeight) <= 1) {
                if (isAnimate) {
                    isAnimate = false
                    val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
                    parent.postDelayed({
                        isAnimateDelay = false
                        vipPanelCallback.forEach {
                            it.onShow()
                        }
                    }, 100)
                }
            }
        }
        animator.start()
    }

    /**
     * 获取动画实际高度时长
     * @param target 目标高度
     * @param start 当前高度
     */
    private fun getAnimateDuration(target: Float, start: Float): Long =
        abs((ln(1 + abs((target - start).toDouble() / 100)) * 150).toLong()) + 10


    /**
     * 初始化dialog的尺寸，置底铺满
     */
    private fun initDialogSize() {
        // A match-parent, bottom-gravity window lets the panel's translation span the whole screen
        // height.
        val windowAttribute = window.attributes
        windowAttribute.width = LinearLayout.LayoutParams.MATCH_PARENT
        windowAttribute.height = LinearLayout.LayoutParams.MATCH_PARENT
        windowAttribute.gravity = Gravity.BOTTOM
        window.attributes = windowAttribute
    }

    /**
     * 基于panel本身任务的动画事件，区别于前面的弹窗入场动画
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only events no child consumed reach here, and all of them are swallowed while an
        // animation or its 100 ms tail runs.
        if (isAnimateDelay) return true         // 正在动画过程中，不让事件生效
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isPreFinish = false
                    isPreMove = false
                    // A down on the slide image arms dragging; a down outside the content root
                    // arms closing, which fires only if the up is also outside.
                    if (isEventInSlide(event)) {
                        isPreMove = true
                    } else {
                        if (isEventInOuter(event)) {
                            isPreFinish = true
                        }
                    }

                    lastY = event.y
                    downY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    if (isPreMove) {
                        movePanel(event)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Snaps only when one move passed its threshold or the panel left the max/min
                    // range.
                    if (isPreSliding) {
                        autoTranslatePanel()
                    }

                    if (isPreFinish) {
                        if (isEventInOuter(event)) {
                            finish()
                        }
                    }

                    if (isPreMove) {
                        isPreMove = false
                    }

                    isPreFinish = false
                    isPreSliding = false
                    moveDirection = Direction.NONE
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun movePanel(event: MotionEvent) {
        val dy = event.y - lastY
        // Jitter under 5px is ignored without advancing lastY.
        if (abs(dy) < 5) return
        moveDirection = if (event.y < lastY) {
            Direction.UP
        } else {
            Direction.DOWN
        }

        // 滑动位置，activity上下视图分布滑动因子分开处理
        if (moveDirection == Direction.UP) {
            // Up drags use 130 in either half; down drags use 130 from the lower half and 110 from
            // the upper half.
            if (downY >= slidingFactorPosition) {
                if (abs(dy) >= biggerSlidingFactor) {
                    isPreSliding = true
                }
            } else {
                if (abs(dy) >= smallerSlidingFactor) {
                    isPreSliding = true
                }
            }
        } else if (moveDirection == Direction.DOWN) {
            if (downY >= slidingFactorPosition) {
                if (abs(dy) >= smallerSlidingFactor) {
                    isPreSliding = true
                }
            } else {
                if (abs(dy) >= biggerSlidingFactor - 20) {
                    isPreSliding = true
                }
            }
        }

        val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
        // Moves that would give a negative translation are dropped, so the panel never rises above
        // the window top.
        if (parent.translationY + dy >= 0) {
            setPanelTranslate(parent.translationY + dy)
        }
        lastY = event.y

        // A panel dragged taller than max is set to snap back to max height, one dragged shorter
        // than min to snap to min height.
        if (parent.translationY < displayMetrics.heightPixels - maxPanelHeight) {
            isPreSliding = true
            moveDirection = Direction.UP
        } else if (parent.translationY > displayMetrics.heightPixels - minPanelHeight) {
            isPreSliding = true
            moveDirection = Direction.DOWN
        }
    }

    private fun autoTranslatePanel() {
        // 向上滑动展开到最大高度，向下滑动收起到最小高度
        if (moveDirection == Direction.UP) {
            val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
            animateTranslatePanelHeight(parent.translationY, displayMetrics.heightPixels - maxPanelHeight)
        } else if (moveDirection == Direction.DOWN) {
            val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
            animateTranslatePanelHeight(parent.translationY, displayMetrics.heightPixels - minPanelHeight)
        }
        moveDirection = Direction.NONE
    }

    /**
     * 动画，重载动画
     */
    private fun animateTranslatePanelHeight(start: Float, target: Float) {
        // These overloads only fill in defaults: willFinish false, an empty callback and the
        // distance-based duration.
        animateTranslatePanelHeight(start, target, false) {}
    }

    private fun animateTranslatePanelHeight(start: Float, target: Float, callback: () -> Unit) {
        animateTranslatePanelHeight(start, target, false, callback)
    }

    private fun animateTranslatePanelHeight(start: Float, target: Float, willFinish: Boolean) {
        animateTranslatePanelHeight(start, target, willFinish) {}
    }

    private fun animateTranslatePanelHeight(start: Float,
                                            target: Float,
                                            willFinish: Boolean,
                                            callback: () -> Unit) {
        animateTranslatePanelHeight(start,
            target,
            getAnimateDuration(target, start),
            willFinish,
            callback)
    }

    private fun animateTranslatePanelHeight(start: Float, target: Float, duration: Long, callback: () -> Unit) {
        animateTranslatePanelHeight(start, target, duration, false, callback)
    }

    private fun animateTranslatePanelHeight(start: Float,
                                            target: Float,
                                            duration: Long,
                                            willFinish: Boolean,
                                            callback: () -> Unit) {
        // Requests during another animation or its tail, and zero-distance requests, do nothing,
        // and their callback is never invoked.
        if (isAnimateDelay) return
        if (target == start) return

        isAnimateDelay = true
        isAnimate = true
        val animator = ValueAnimator.ofFloat(start, target)
        animator.addUpdateListener {
            val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
            parent.translationY = (it.animatedValue as Float)
            if (abs((it.animatedValue as Float) - target) <= 1) {
                if (isAnimate) {
                    isAnimate = false
                    // If onPause's delayed reset has already cleared the flag, the callback is
                    // skipped.
                    if (isAnimateDelay) {
                        val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
                        parent.postDelayed({
                            isAnimateDelay = false
                            callback()
                        }, 100)
                    }
                }
            }
        }
        // The stub jumps to its final height before the animation starts, unlike
        // setPanelTranslate, which resizes on every step.
        contentStubView?.apply {
            val stubLayoutParam = this.layoutParams
            stubLayoutParam.height = (viewStubHeight - target).toInt()
            this.layoutParams = stubLayoutParam
        }
        animator.duration = duration
        // Dismissal skips overshoot so the panel doesn't bounce back into view at the bottom.
        if (!willFinish) {
            animator.interpolator = OvershootInterpolator()
        }
        animator.start()
    }

    /**
     * 控制panel布局的高度
     */
    internal fun setPanelTranslate(distance: Float) {
        // Example: viewStubHeight 1900 and translation 800 give a 1100px stub.
        val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
        parent.translationY = distance
        contentStubView?.apply {
            val stubLayoutParam = this.layoutParams
            stubLayoutParam.height = (viewStubHeight - parent.translationY).toInt()
            this.layoutParams = stubLayoutParam
        }
    }


    /**
     * 事件是否在箭头点击范围内
     */
    private fun isEventInSlide(event: MotionEvent): Boolean {
        val slideImage: ImageView = findViewById(R.id.iv_vip_bottom_panel_slide)
        return isEventInTargetView(event, slideImage)
    }

    /**
     * 事件是否在panel外部
     */
    private fun isEventInOuter(event: MotionEvent): Boolean {
        val contentRoot: ConstraintLayout = findViewById(R.id.ll_vip_bottom_panel_group)
        return !isEventInTargetView(event, contentRoot)
    }

    /**
     * 实际点击触摸事件是否在view内
     * @return true: 在内部，false: 在外部
     */
    private fun isEventInTargetView(event: MotionEvent, view: View): Boolean {
        val loc = IntArray(2)
        view.getLocationOnScreen(loc)
        val left = loc[0]
        val top = loc[1]
        // Strict comparisons make points exactly on the border count as outside.
        return (event.y > top && event.y < top + view.height && event.x > left && event.x < left + view.width)

    }

    /**
     * 重载finish方法
     */
    override fun finish() {
        // Every finish call becomes the dismiss animation and a move to the back; finishPanel is
        // the way to really finish.
        dismissPanel()
    }

    override fun onStop() {
        super.onStop()
        // A stop without dismiss still saves the height for the next onResume; dismissPanel sets
        // isFinish so it is not saved twice.
        if (!isFinish) {
            isFinish = true
            recordPanelHeight()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isShown = false
        vipPanelCallback.forEach {
            it.onRelease()
        }
    }

    /**
     * 固定行为: 展开
     */
    fun expandPanel() {
        moveDirection = Direction.UP
        val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
        // Target translation is heightPixels - maxPanelHeight, e.g. 2000 - 1800 = 200 in portrait.
        animateTranslatePanelHeight(parent.translationY, displayMetrics.heightPixels - maxPanelHeight)
    }

    /**
     * 固定行为: 收起
     */
    fun unexpandedPanel() {
        unexpandedPanel {}
    }

    fun unexpandedPanel(finishCallback: () -> Unit) {
        moveDirection = Direction.DOWN
        val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
        // Leaves minPanelHeight (75dp) visible; finishCallback runs 100 ms after arrival.
        animateTranslatePanelHeight(parent.translationY, displayMetrics.heightPixels - minPanelHeight, finishCallback)
    }

    /**
     * 固定行为: 取消
     */
    fun dismissPanel() {
        dismissPanel {}
    }

    fun dismissPanel(finishCallback: () -> Unit) {
        // Ignored during an animation, in which case the caller's callback never runs.
        if (isAnimateDelay) return
        isShown = false
        isFinish = true
        recordPanelHeight()
        val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
        val startTranslate = parent.translationY
        // Screen height plus status and navigation bar heights places the panel fully below the
        // visible area.
        val endTranslate = displayMetrics.heightPixels + DisplayUtils.getStatusBarHeight(this)
                .toFloat() + DisplayUtils.getNavigationBarHeight(this)
        setWindowDimAmount(0.65f, 0.0f, getAnimateDuration(endTranslate, startTranslate))
        animateTranslatePanelHeight(startTranslate, endTranslate, true) {
            finishCallback()
            val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
            parent.postDelayed({
                // moveTaskToBack(true) hides the task without finishing, so the next onResume
                // replays the entry animation.
                moveTaskToBack(true)
                vipPanelCallback.forEach {
                    it.onDismiss()
                }
            }, 100)
        }
    }

    /**
     * 与finish区别开，直接调用拦截的原始finish方法
     */
    fun finishPanel() {
        // Bypasses the overridden finish, so no dismiss animation or height saving happens.
        super.finish()
    }

    /**
     * 设置底部滑动图标
     */
    fun setSlideImage(image: Any) {
        val slideImage: ImageView = findViewById(R.id.iv_vip_bottom_panel_slide)
        Glide.with(this).load(image).into(slideImage)
    }

    fun setSlideImage(image: Any, width: Int, height: Int) {
        val slideImage: ImageView = findViewById(R.id.iv_vip_bottom_panel_slide)
        Glide.with(this).load(image).override(width, height).into(slideImage)
    }

    /**
     * 设置底部顶部背景
     */
    fun setBackground(res: Any) {
        val background: RatioImageView = findViewById(R.id.iv_vip_bottom_panel_background)
        Glide.with(this).load(res).into(background)
    }

    /**
     * 设置内容的布局文件
     */
    fun setContentResource(layoutId: Int) {
        val contentStub: ViewStub = findViewById(R.id.view_stub_vip_bottom_panel_content)
        contentStub.layoutResource = layoutId
        // Call once per activity: after inflation the stub leaves the hierarchy and cannot be
        // found again.
        contentStubView = findViewById<ViewStub>(R.id.view_stub_vip_bottom_panel_content).inflate()
    }

    /**
     * 添加可用回调
     */
    fun addVipPanelCallback(vipPanelCallback: VipPanelCallback) {
        // Callbacks accumulate without removal or duplicate checks; each receives onCreate,
        // onShow, onDismiss and onRelease in turn.
        this.vipPanelCallback.add(vipPanelCallback)
    }

    /**
     * 是否正在执行动画
     * true: 正在执行
     * false：执行完成，或者没有执行动画
     */
    fun isAnimate() = isAnimateDelay

    /**
     * activity在屏幕内显示
     */
    fun isShown() = isShown

    /**
     * 动画过程中禁止返回键生效
     */
    override fun onBackPressed() {
        // Back is ignored during any animation or its 100 ms tail.
        if (isAnimateDelay) return
        super.onBackPressed()
    }

    /**
     * 暂停时屏蔽事件，100毫秒后恢复
     */
    override fun onPause() {
        super.onPause()
        // This delayed reset can also clear the flag while another animation is still running.
        isAnimateDelay = true
        val parent: FrameLayout = findViewById(R.id.cl_vip_bottom_panel_parent)
        parent.postDelayed({
            isAnimateDelay = false
        }, 100)
    }

    /**
     * 记录panel的高度
     */
    private fun recordPanelHeight() {
        // Saves max - translation as the default only when more than the 75dp minimum shows, e.g.
        // translation 600 with max 1800 saves 1200; a collapsed or offscreen panel keeps the old
        // default.
        if (maxPanelHeight - findViewById<FrameLayout>(R.id.cl_vip_bottom_panel_parent).translationY > minPanelHeight) {
            defaultPanelHeight = maxPanelHeight - findViewById<FrameLayout>(R.id.cl_vip_bottom_panel_parent).translationY
        }
    }

    /**
     * 设置window的背景蒙层
     * @param start 当前window dim的值
     * @param target 目标dim值
     * @param duration 动画时长
     */
    private fun setWindowDimAmount(start: Float, target: Float, duration: Long) {
        val attributes = window.attributes
        val animator = ValueAnimator.ofFloat(start, target)
        // Each step reassigns window.attributes so the window applies the new dim value.
        animator.addUpdateListener {
            attributes.dimAmount = it.animatedValue as Float
            window.attributes = attributes
        }
        animator.duration = duration
        animator.start()
    }

    /**
     * NONE means no snap is armed; every ACTION_UP and every autoTranslatePanel call reset to it.
     */
    enum class Direction {
        UP, DOWN, NONE
    }
}
