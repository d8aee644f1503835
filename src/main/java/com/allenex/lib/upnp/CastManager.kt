/*
 * CastManager is a process-wide singleton that casts media to a UPnP renderer and controls
 * playback and volume. It is its own CoroutineScope, and every public action launches a coroutine
 * there. init must supply a Context first. getService then binds the Cling Android service on
 * first use, builds the transport and volume repositories, and starts TvDiscover with allDevices.
 * Only search calls getService, so actions do nothing until a search has run. safeAvAction and
 * safeRcAction look up the selected device's AVTransport or RenderingControl service and skip the
 * block when it is absent. cast starts the polling in launchUpdate, while stop and device changes
 * post a STOPPED state through updateStopState.
 */
package com.allenex.lib.upnp

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.allenex.lib.upnp.actions.avtransport.GetMediaInfoAction
import com.allenex.lib.upnp.actions.avtransport.GetPositionInfoAction
import com.allenex.lib.upnp.actions.avtransport.GetTransportInfoAction
import com.allenex.lib.upnp.actions.avtransport.PauseAction
import com.allenex.lib.upnp.actions.avtransport.PlayAction
import com.allenex.lib.upnp.actions.avtransport.SeekAction
import com.allenex.lib.upnp.actions.avtransport.SetUriAction
import com.allenex.lib.upnp.actions.avtransport.StopAction
import com.m3sv.plainupnp.upnp.actions.renderingcontrol.GetVolumeAction
import com.m3sv.plainupnp.upnp.actions.renderingcontrol.LowerVolumeAction
import com.m3sv.plainupnp.upnp.actions.renderingcontrol.MuteVolumeAction
import com.m3sv.plainupnp.upnp.actions.renderingcontrol.RaiseVolumeAction
import com.m3sv.plainupnp.upnp.actions.renderingcontrol.SetVolumeAction
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.fourthline.cling.UpnpService
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.android.AndroidUpnpServiceImpl
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.support.model.TransportState

private const val DELAY_TIME = 800L
private const val MAX_PROGRESS = 100 //最大进度
private const val MAX_STEP = 5
private const val AV_TRANSPORT = "AVTransport"
private const val RENDERING_CONTROL = "RenderingControl"
private const val TAG = "CastManager"
private const val DEF_SEEK_TIME = "0:00:00"

/**
 * 投屏开始 cast(url)
 *
 * 投屏停止 stop()
 *
 * 属性modify
 *  seekTo(progress)
 *  setSelectedDevice(device)
 *  togglePlayback()
 *  raiseVolume()
 *  lowerVolume()
 *
 */
@Suppress("unused")
@SuppressLint("StaticFieldLeak")
class CastManager internal constructor() : CoroutineScope {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and IO is the
     * default dispatcher for every launch here.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /**
     * 初始化
     */
    fun init(context: Context): CastManager {
        // Only the application context is kept, so the singleton does not hold a shorter-lived
        // Context, and returning this allows chaining onto getInstance().
        this.context = context.applicationContext
        return this
    }

    /**
     * 搜索设备，投屏之前调用
     */
    @JvmOverloads
    fun search(
        mxSeconds: Int = searchMaxSeconds,
        onSuccess: () -> Unit = {},
        onFiled: (Exception) -> Unit = {},
    ) {
        // The value is stored, so later calls using the default reuse the last wait time.
        searchMaxSeconds = mxSeconds
        launch {
            try {
                // The first search also triggers binding, and any failure, including a missing
                // init, is caught and passed to onFiled on the main thread.
                getService().controlPoint.search(searchMaxSeconds)
                withContext(Dispatchers.Main) { onSuccess() }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { onFiled(e) }
            }
        }
    }

    /**
     * 获取服务
     */
    private suspend fun getService(): UpnpService {
        // The mutex makes concurrent first callers bind only once: a later caller waits and then
        // takes the early return below.
        return serviceMutex.withLock {
        // This return leaves getService from inside withLock, so the lock is released and the
        // cached service is reused.
        upnpService?.run {
            return this
        }
        // Thrown when init was never called; search turns it into an onFiled callback.
        val c = context ?: throw IllegalArgumentException("请先调用一下 init 初始化")
        // suspendCoroutine turns the bind callback into a suspension that resumes with the binder
        // and component name once the service connects.
        val pair: Pair<Binder?, ComponentName?>? = suspendCoroutine { continuation ->
            c.applicationContext.bindService(
                Intent(c, AndroidUpnpServiceImpl::class.java),
                object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        continuation.resume(Pair(service as? Binder, name))
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        // After a disconnect the repositories are null, so every repository call
                        // made through ?. becomes a no-op.
                        upnpRepository = null
                        volumeRepository = null
                    }
                },
                Context.BIND_AUTO_CREATE
            )
        }
        val upnpService1 = (pair?.first as AndroidUpnpService).get()
        this.upnpService = upnpService1
        requireNotNull(upnpService1)
        // All transport actions share the service's single control point.
        val controlPoint = upnpService1.controlPoint
        val controlPoint1 = upnpService1.controlPoint
        val controlPoint2 = upnpService1.controlPoint
        val controlPoint3 = upnpService1.controlPoint
        val controlPoint4 = upnpService1.controlPoint
        val controlPoint5 = upnpService1.controlPoint
        val controlPoint6 = upnpService1.controlPoint
        val controlPoint7 = upnpService1.controlPoint
        this.upnpRepository = UpnpRepository(
            StopAction(controlPoint),
            PauseAction(controlPoint1),
            PlayAction(controlPoint2),
            SetUriAction(controlPoint3),
            SeekAction(controlPoint4),
            GetTransportInfoAction(controlPoint5),
            GetPositionInfoAction(controlPoint6),
            GetMediaInfoAction(controlPoint7)
        )

        // Raise, lower and the repository all share one set-volume and one get-volume action
        // instance.
        val setVolumeAction = SetVolumeAction(upnpService1.controlPoint)
        val getVolumeAction = GetVolumeAction(upnpService1.controlPoint)
        volumeRepository = VolumeRepository(
            RaiseVolumeAction(setVolumeAction, getVolumeAction),
            LowerVolumeAction(setVolumeAction, getVolumeAction),
            getVolumeAction,
            setVolumeAction,
            MuteVolumeAction(upnpService1.controlPoint)
        )

        // TvDiscover receives allDevices and starts observing only after both repositories exist.
        val tvDiscover = TvDiscover(upnpService1, allDevices)
        tvDiscover.startObserving()
        this.tvDiscover = tvDiscover
        return upnpService1
        }
    }


    /**
     * Called when a seek, play or pause does not return true.
     */
    var onActionError: (() -> Unit)? = null

    // 可观测设备
    val allDevices by lazy { MutableLiveData<List<Device<*, *, *>>>() }

    // 正在播放设备
    val selectedDevice by lazy { MutableLiveData<Device<*, *, *>>() }

    // 投屏状态
    val renderState by lazy { MutableLiveData<UpnpRendererState>() }

    // 服务
    internal var upnpService: UpnpService? = null
    /**
     * Null until getService has run after a search.
     */
    internal var upnpRepository: UpnpRepository? = null
    private var volumeRepository: VolumeRepository? = null
    private var tvDiscover: TvDiscover? = null
    private val serviceMutex = Mutex()


    /**
     * Milliseconds, set by the poll from the track duration in seconds; seekTo reads it and it
     * stays 0 before the first poll.
     */
    private var currentDuration: Long = 0
    /**
     * Starts true, so a toggle before any cast sends play; the poll sets it true for every state
     * except PLAYING.
     */
    private var isPaused = true
    internal var seekTime = "0:00:00"

    // 轮询投屏状态
    private var updateJob: Job? = null
    internal var timeoutJob: Job? = null
    /**
     * Set for about one second around a seek, during which polling ticks are skipped.
     */
    private var pauseUpdate = false // 暂停更新

    // 搜索等待时间
    internal var searchMaxSeconds = 5

    /**
     * 投屏中
     */
    val isCasting: Boolean
        get() = updateJob?.isActive ?: false

    private var context: Context? = null

    /**
     * 选择设备
     */
    fun setSelectedDevice(device: Device<*, *, *>?) {
        // Choosing the current device again, or null when nothing is selected, changes nothing.
        if (device == selectedDevice.value) return
        // The old service is captured now because the launched coroutine runs after selectedDevice
        // has changed.
        val previous = selectedDevice.value?.findService(UDAServiceType(AV_TRANSPORT))
        launch {
            if (previous?.hasActions() == true) upnpRepository?.stop(previous)
            // This posts STOPPED a second time, after the old renderer has received its stop.
            updateStopState()
        }
        // LiveData.setValue must run on the main thread, so this method must be called from it.
        this.selectedDevice.setValue(device)
        updateStopState()
    }

    @JvmOverloads
    fun cast(
        url: String,
        time: String = "00:00:00",
        isSuccess: (Boolean) -> Unit = { },
    ) {
        launch {
            var success = false
            // Any previous poll is cancelled before the new URI is set.
            safeAvAction { service ->
                stopUpdate()
                // The && short-circuits: play is sent only after setUri returns true, and a null
                // repository counts as failure.
                success = upnpRepository?.setUri(service, url) == true &&
                        upnpRepository?.play(service) == true
            }
            if (success) {
                seekTime = time
                isPaused = false
                // A successful cast restarts polling, and isPaused is false so the next toggle
                // sends pause.
                launchUpdate()
            }
            // isSuccess runs on an IO thread, not on the main thread.
            isSuccess(success)
        }
    }

    fun seekTo(progress: Int) {
        launch {
            safeAvAction { service ->
                pauseUpdate = true
                if (upnpRepository?.seekTo(
                        service,
                        formatTime(100, progress, currentDuration)
                    ) != true
                ) {
                    onActionError?.invoke()
                }
                // The block can suspend here because safeAvAction is inline, and the flag is
                // cleared after a one-second delay.
                delay(1000L)
                pauseUpdate = false
            }
        }
    }


    fun stop() {
        launch {
            // With no AV service the stop command is skipped, but the STOPPED state is still
            // posted.
            safeAvAction { upnpRepository?.stop(it) }
            updateStopState()
        }
    }

    internal suspend fun launchUpdate() = withContext(Dispatchers.IO) {
        // The loop is launched in the manager's own scope rather than the withContext scope, so
        // launchUpdate returns at once and updateJob outlives it.
        updateJob = this@CastManager.launch {
            while (isActive) {
                // Skipped ticks still wait the full second, and the loop never ends by itself;
                // only stopUpdate cancels it.
                if (!pauseUpdate) {
                    safeAvAction { service ->
                        val transportState =
                            upnpRepository?.getTransportInfo(service)?.currentTransportState
                        val positionInfo = upnpRepository?.getPositionInfo(service)
                        if (transportState != null && positionInfo != null) {
                            isPaused = transportState != TransportState.PLAYING
                            // Seconds are converted to milliseconds, e.g. a 245 s track gives
                            // 245000.
                            currentDuration = positionInfo.trackDurationSeconds * 1000
                            renderState.postValue(
                                UpnpRendererState(
                                    "id", null, transportState, null,
                                    positionInfo.relTime, positionInfo.trackDuration,
                                    0, currentDuration, transportState.value
                                )
                            )
                        }
                    }
                }
                delay(1000L)
            }
        }
    }


    private fun updateStopState() {
        stopUpdate()
        // postValue lets this run from any thread, unlike setSelectedDevice's setValue.
        renderState.postValue(
            UpnpRendererState(
                "id", null, TransportState.STOPPED, null, "00:00:00", "00:00:00",
                0, 0L, "自定义stop"
            )
        )
        // Clears any seek time left over from cast.
        seekTime = "0:00:00"
    }

    private fun stopUpdate() {
        updateJob?.cancel()
    }

    fun togglePlayback() {
        launch {
            safeAvAction {
                // The choice depends on isPaused as last seen by the poll, so it can lag up to one
                // polling interval behind the renderer.
                val result = if (isPaused) {
                    upnpRepository?.play(it)
                } else {
                    upnpRepository?.pause(it)
                }

                if (result != true) {
                    onActionError?.invoke()
                }
            }
        }
    }

    /**
     * 定义步长
     */
    internal var currentStep = 1

    private fun setCurrentStep(value: Int) {
        // Values above 5 are ignored and the old step is kept; lower values are accepted.
        if (value <= 5) {
            currentStep = value
        }
    }

    fun raiseVolume() {
        launch {
            safeRcAction { service ->
                volumeRepository?.raiseVolume(service, currentStep)
            }
            // After the change, the volume is read back and published as a step.
            triggerStep()
        }
    }

    fun lowerVolume() {
        launch {
            safeRcAction { service ->
                volumeRepository?.lowerVolume(service, currentStep)
            }
            triggerStep()
        }
    }

    /**
     * Being inline lets the block call suspend functions, such as the delay in seekTo, without
     * needing a suspend lambda.
     */
    private inline fun safeAvAction(block: (Service<*, *>) -> Unit) {
        val service = selectedDevice.value?.findService(UDAServiceType("AVTransport"))
        if (service?.hasActions() == true)
            block(service)
    }

    /**
     * The volume is divided by 10, e.g. 47 gives step 4, and a missing service or null volume
     * gives 0.
     */
    private suspend fun triggerStep(): Int = coroutineScope {
        val vs = safeRcAction { service ->
            volumeRepository?.getVolume(service)
        } ?: 0
        renderState.postValue(renderState.value?.copy(volumeStep = vs / 10))
        vs / 10
    }

    /**
     * Returns null when the device has no RenderingControl actions, which triggerStep turns into
     * 0.
     */
    private inline fun <T> safeRcAction(block: (Service<*, *>) -> T): T? {
        val service = selectedDevice.value?.findService(
            UDAServiceType(
                "RenderingControl"
            )
        )
        return if (service?.hasActions() == true)
            block(service)
        else null
    }

    companion object {
        /**
         * The constructor is internal, so code outside the module gets the single instance through
         * getInstance, created once under a lock.
         */
        private val mInstance: CastManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CastManager() }

        @JvmStatic
        fun getInstance(): CastManager {
            return mInstance
        }
    }
}
