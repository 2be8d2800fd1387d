/*
 * Decides, while a passenger waits for pickup, whether to suggest changing the order's start
 * point, and posts a system notification that deep-links into the order page. Two independent
 * RxJava flows run on the main thread: a call-other check that confirms after three consecutive
 * five-second samples find the live location accurate and farther than callOtherGap from
 * driverEndPoint, and a stand-or-move check that, once 60 seconds have passed since a given start
 * time, samples location every ten seconds and reports standing still or moving away. Both read
 * thresholds and texts loaded once from remote config and need driverEndPoint set by the caller.
 * Orders whose contact phone differs from the user's, or whose start point was saved at least
 * twice through saveStartHistory, are skipped by the stand-or-move path. Each flow lives in its
 * own CompositeSubscription, and cancelAllSubscriptions stops them all.
 */
package cn.gartania.business.module.service.startchange

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.config2.RemoteConfigManager
import belvivo.sdk.log.Logger
import belvivo.sdk.map.amap.search.utils.AMapUtils
import belvivo.sdk.map.base.model.CaocaoLatLng
import cn.gartania.biz.common.DTO.response.OrderDetail
import cn.gartania.business.R
import cn.gartania.business.b.LsgwConfigCache
import cn.gartania.commom.DTO.map.LocationInfo
import cn.gartania.commom.DTO.response.OrderMessage
import cn.gartania.commom.map.LocationHelper
import cn.gartania.commom.util.UserManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlin.jvm.internal.Ref
import java.util.Random
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * 变更起点运营策略管理器
 * 负责通话检测、停车/移动判定、历史起点校验、通知推送等业务逻辑
 */
@SuppressLint("OverrideDetector")
class StartChangeOpManager {

    /**
     * Store name and entry key for the on-device start-point history; changing either makes
     * previously saved history unreachable.
     */
    companion object {
        private const val UX_KV_KEY_NAME = "start_change_op_kv"
        private const val HISTORY_NAME_KEY = "history_name_key"
    }

    /**
     * Holds the call-other flow, both the initial ten-second timer and the five-second sampling
     * loop it starts; cleared on confirmation or by cancelAllSubscriptions.
     */
    private val callOtherSubscription by lazy { CompositeSubscription() }
    /**
     * Holds the one-second countdown that waits until 60 seconds after the start time before the
     * stand-or-move loop begins.
     */
    private val standOrMoveCountDownSubscription by lazy { CompositeSubscription() }
    /**
     * Holds the ten-second sampling loop; cleared once a verdict is reached, when driverEndPoint
     * is null, or when the passenger is already within naviGap of it.
     */
    private val standOrMoveLoopSubscription by lazy { CompositeSubscription() }
    private val uxKv by lazy { KeyValueStore.obtain(UX_KV_KEY_NAME, 1) }

    /**
     * Point the passenger's location is measured against; while null, the stand-or-move loop stops
     * on its next sample and the call-other condition is never met.
     */
    var driverEndPoint: CaocaoLatLng? = null
    /**
     * Set true when the call-other flow confirms or the phone mismatches, reset to false on any
     * failed or disabled check; read by isCallOtherBlocked.
     */
    private var callOtherConfirmed = false

    /**
     * These defaults stay in effect only for fields the remote config read does not reach.
     */
    private var callOtherOpen = true
    private var callOtherGap = 1000
    private var accuracyThreshold = 50
    private var naviGap = 100
    private var standingByGap = 5
    private var movingOpen = true
    private var standingByOpen = true
    private var driverCheckOpen = true

    /**
     * Texts handed to the stand-or-move callback: far ones with source "3" for standing still,
     * move ones with source "2" for moving away.
     */
    var farTitle = "发现您离下单的起点位置较远"
        private set
    var farSubTitle = "建议改为以下附近地点上车"
        private set
    var noPickupTitle = "反复沟通找不到上车点？"
        private set
    var noPickupSubTitle = "建议改为以下附近地点上车"
        private set
    var moveTitle = "发现您离下单的起点位置较远"
        private set
    var moveSubTitle = "建议改为以下附近地点上车"
        private set

    /**
     * Fields are assigned in order, so if a read throws partway, fields assigned before it keep
     * config values and the rest keep their defaults.
     */
    init {
        try {
            val configValue = RemoteConfigManager.getConfigValue("start_change_op_config")

            callOtherOpen = configValue.getBoolean("isCallOtherOpen")
            callOtherGap = configValue.getIntValue("callOtherGap")
            naviGap = configValue.getIntValue("naviGap")
            accuracyThreshold = configValue.getIntValue("acc")

            standingByGap = configValue.getIntValue("isStandingByGap")
            movingOpen = configValue.getBoolean("isMovingOpen")
            standingByOpen = configValue.getBoolean("isStandingByOpen")
            driverCheckOpen = configValue.getBoolean("isDriverCheckOpen")

            farTitle = configValue.getString("title3")
            farSubTitle = configValue.getString("subTitle3")
            noPickupTitle = configValue.getString("title1")
            noPickupSubTitle = configValue.getString("subTitle1")
            moveTitle = configValue.getString("title2")
            moveSubTitle = configValue.getString("subTitle2")

            Logger.i("StartChangeO", "start_change_op_config configValue:" + configValue.toJSONString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gates run in order (both checks disabled, phone mismatch, inaccurate fix, repeated history
     * start point), and any of them returns without starting the loop or calling back.
     */
    private fun judgeStandOrMove(orderDetail: OrderDetail, callback: (String, String, String) -> Unit) {
        try {
            Logger.debug("StartChangeO", "standOrMoveJudgement start")
            if (!movingOpen && !standingByOpen) {
                return
            }
            if (isPhoneMismatch(orderDetail)) {
                return
            }
            // This fix is the baseline for the first sample's distance; a fix whose accuracy
            // equals the threshold still passes here.
            val liveLocation = LocationHelper.getLiveLocation()
            if (liveLocation.accuracy > accuracyThreshold) {
                Logger.debug("StartChangeO", "standOrMoveJudgement customer accuracy to large")
                return
            }
            if (isHistoryStartPoint(orderDetail)) {
                Logger.debug("StartChangeO", "standOrMoveJudgement isHistoryPoint")
                return
            }
            val locationList = mutableListOf<LocationInfo>()
            val standList = mutableListOf<LocationInfo>()
            val moveList = mutableListOf<LocationInfo>()
            // Starts at zero, so the first sample's navigation distance counts as increasing
            // whenever it is positive.
            val lastNaviDistance = Ref.FloatRef()
            // The first tick arrives after ten seconds; a null location becomes an error that ends
            // the whole loop without calling back.
            val subscribe = Observable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { locateOrError() }
                .subscribe(
                    { locationInfo ->
                        judgeLocationUpdate(locationList, liveLocation, standList, callback, lastNaviDistance, moveList, locationInfo)
                    },
                    { onStandOrMoveError(it) }
                )
            standOrMoveLoopSubscription.add(subscribe)
        } catch (th: Throwable) {
            Logger.e("StartChangeO", "standOrMoving error: " + th.message)
            th.printStackTrace()
        }
    }

    private fun locateOrError(): Observable<LocationInfo> {
        val locationInfo = LocationHelper.getLiveLocation()
        return if (locationInfo != null) {
            Observable.just(locationInfo)
        } else {
            Observable.error(Throwable("定位错误，不满足条件"))
        }
    }

    /**
     * Handles one sample: stops early on a missing or already-near endpoint, then tracks
     * consecutive standing and moving samples, reporting whichever reaches three first.
     */
    private fun judgeLocationUpdate(
        locationList: MutableList<LocationInfo>,
        liveLocation: LocationInfo,
        standList: MutableList<LocationInfo>,
        callback: (String, String, String) -> Unit,
        lastNaviDistance: Ref.FloatRef,
        moveList: MutableList<LocationInfo>,
        navLocation: LocationInfo
    ) {
        val endPoint = driverEndPoint
        if (endPoint == null) {
            Logger.debug("StartChangeO", "standOrMoveJudgement driverEndPoint is null")
            standOrMoveLoopSubscription.clear()
            return
        }
        val navDistanceNew = AMapUtils.calculateLineDistance(
            CaocaoLatLng(navLocation.lat, navLocation.lng),
            CaocaoLatLng(endPoint.lat, endPoint.lng)
        )
        if (navDistanceNew < naviGap) {
            Logger.debug("StartChangeO", "navDistance is correct, return")
            standOrMoveLoopSubscription.clear()
            return
        }
        // Movement since the previous sample, or since the baseline fix for the first sample;
        // locationList is only used to find that previous sample.
        val distanceDiff = if (locationList.size == 0) {
            AMapUtils.calculateLineDistance(
                CaocaoLatLng(liveLocation.lat, liveLocation.lng),
                CaocaoLatLng(navLocation.lat, navLocation.lng)
            )
        } else {
            val lastLoc = locationList.last()
            AMapUtils.calculateLineDistance(
                CaocaoLatLng(lastLoc.lat, lastLoc.lng),
                CaocaoLatLng(navLocation.lat, navLocation.lng)
            )
        }
        Logger.debug("StartChangeO", "distanceDiff is：$distanceDiff")
        locationList.add(navLocation)

        // 停着等待判定
        if (standingByOpen && distanceDiff <= standingByGap) {
            standList.add(navLocation)
        } else {
            standList.clear()
            Logger.debug("StartChangeO", "clear standList")
        }
        // Standing is tested before moving, so a standing verdict ends the loop before the move
        // lists are touched for that sample.
        if (standList.size >= 3) {
            if (standingByOpen) {
                Logger.i("StartChangeO", "equals standingBy logic")
                callback(farTitle, farSubTitle, "3")
            }
            standOrMoveLoopSubscription.clear()
            return
        }

        // 移动判定
        if (movingOpen && distanceDiff > standingByGap && navDistanceNew > lastNaviDistance.element) {
            moveList.add(navLocation)
        } else {
            moveList.clear()
            Logger.debug("StartChangeO", "clear moveList")
        }
        // Updated on every sample that reaches this point, including ones that empty moveList, so
        // the next comparison is always against the latest distance.
        lastNaviDistance.element = navDistanceNew
        if (moveList.size >= 3) {
            if (movingOpen) {
                Logger.i("StartChangeO", "equals moving logic")
                callback(moveTitle, moveSubTitle, "2")
            }
            standOrMoveLoopSubscription.clear()
        }
    }

    private fun onStandOrMoveError(th: Throwable) {
        Logger.e("StartChangeO", "standOrMoving subscribe error: " + th.message)
    }

    /**
     * The ten-second timer failing counts as not confirmed.
     */
    private fun onCallOtherSubscribeError(callback: (Boolean) -> Unit, th: Throwable) {
        callOtherConfirmed = false
        callback(false)
    }

    /**
     * Runs once after the ten-second delay; with the feature switched off it reports false at once
     * instead of sampling.
     */
    private fun onCallOtherTick(callback: (Boolean) -> Unit, l: Long?) {
        if (!callOtherOpen) {
            callOtherConfirmed = false
            callback(false)
            return
        }
        // Samples at 0, 5 and 10 seconds; if all pass, buffer emits a list of three and the flow
        // confirms. Any single failing sample becomes an error that ends the stream and reports
        // false, with no further sampling.
        val subscribe2 = Observable.interval(0, 5, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { checkCallOtherCondition() }
            .buffer(3)
            .filter { it.size >= 3 }
            .subscribe(
                { onCallOtherSuccess(callback, it) },
                { onCallOtherCheckError(callback, it) }
            )
        callOtherSubscription.add(subscribe2)
    }

    private fun checkCallOtherCondition(): Observable<Boolean> {
        return if (isCallOtherConditionMet()) {
            Observable.just(true)
        } else {
            Observable.error(Throwable("不满足条件"))
        }
    }

    /**
     * Clearing the composite here stops the sampling loop so the callback fires only once with
     * true.
     */
    private fun onCallOtherSuccess(callback: (Boolean) -> Unit, it: List<Boolean>) {
        callOtherConfirmed = true
        callback(true)
        callOtherSubscription.clear()
    }

    private fun onCallOtherCheckError(callback: (Boolean) -> Unit, th: Throwable) {
        callOtherConfirmed = false
        callback(false)
    }

    /**
     * Example: with startTime 40 seconds in the past, this tick does nothing for about twenty more
     * ticks, then clears the countdown and starts the loop.
     */
    private fun onStandOrMoveCountDownTick(
        startTime: Long,
        orderDetail: OrderDetail,
        callback: (String, String, String) -> Unit,
        it: Long?
    ) {
        // The countdown is cleared before judging so later one-second ticks cannot start a second
        // sampling loop.
        if (System.currentTimeMillis() - startTime > 60000) {
            standOrMoveCountDownSubscription.clear()
            judgeStandOrMove(orderDetail, callback)
        }
    }

    private fun onStandOrMoveCountDownError(th: Throwable) {
        Logger.e("StartChangeO", "startStandOrMoveJudgement error: " + th.message)
    }

    /**
     * Requires accuracy strictly below the threshold, unlike the stand-or-move gate, so a fix
     * exactly at the threshold fails here; any exception counts as not met.
     */
    private fun isCallOtherConditionMet(): Boolean {
        return try {
            val endPoint = driverEndPoint ?: return false
            val liveLocation = LocationHelper.getLiveLocation()
            val accurate = liveLocation.accuracy < accuracyThreshold
            val distance = AMapUtils.calculateLineDistance(
                CaocaoLatLng(liveLocation.lat, liveLocation.lng),
                CaocaoLatLng(endPoint.lat, endPoint.lng)
            )
            accurate && distance > callOtherGap
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A mismatch makes startCallOtherJudgement confirm immediately, while the stand-or-move path
     * and isStandOrMoveEnabled skip the order.
     */
    private fun isPhoneMismatch(orderDetail: OrderDetail?): Boolean {
        if (orderDetail == null) {
            return false
        }
        val phone = UserManager.getUserProvider()?.phone ?: return false
        val whoTel = orderDetail.whoTel
        // True only when both values are non-empty and differ; a null order or a missing phone
        // never counts as a mismatch.
        return !phone.isNullOrEmpty() && !whoTel.isNullOrEmpty() && phone != whoTel
    }

    /**
     * Key is the start latitude and longitude joined by a comma; it counts as a history point only
     * when that exact string was saved at least twice. Missing or unparsable history yields false.
     */
    private fun isHistoryStartPoint(orderDetail: OrderDetail?): Boolean {
        if (orderDetail == null) {
            return false
        }
        return try {
            val currentKey = orderDetail.orderStartLt.toString() + "," + orderDetail.orderStartLg
            val historyJson = uxKv.getString(HISTORY_NAME_KEY, "")
            if (historyJson.isNullOrEmpty()) {
                return false
            }
            val historyList = JSON.parseArray(historyJson, String::class.java)
            historyList.filter { it == currentKey }.size >= 2
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Every call appends the current start key, duplicates included, which is what lets
     * isHistoryStartPoint count repeats; the key must be built the same way as there for matches
     * to occur.
     */
    fun saveStartHistory(orderMessage: OrderMessage?) {
        if (orderMessage == null) {
            return
        }
        try {
            val currentKey = orderMessage.orderStartLt.toString() + "," + orderMessage.orderStartLg
            val historyJson = uxKv.getString(HISTORY_NAME_KEY, "")
            val historyList = if (historyJson.isNullOrEmpty()) {
                mutableListOf<String>().apply { add(currentKey) }
            } else {
                JSON.parseArray(historyJson, String::class.java).apply { add(currentKey) }
            }
            uxKv.putString(HISTORY_NAME_KEY, JSON.toJSONString(historyList))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * With a phone mismatch the result is true immediately; otherwise the check starts after ten
     * seconds and reports through the callback once, true or false.
     */
    fun startCallOtherJudgement(orderDetail: OrderDetail?, callback: (Boolean) -> Unit) {
        if (isPhoneMismatch(orderDetail)) {
            callOtherConfirmed = true
            callback(true)
            return
        }
        val subscribe = Observable.timer(10, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onCallOtherTick(callback, it) },
                { onCallOtherSubscribeError(callback, it) }
            )
        callOtherSubscription.add(subscribe)
    }

    /**
     * startTime is compared with System.currentTimeMillis, so it must be epoch milliseconds; null
     * order or time does nothing.
     */
    @SuppressLint("SystemCurrentTimeMillis")
    fun startStandOrMoveJudgement(orderDetail: OrderDetail?, startTime: Long?, callback: (String, String, String) -> Unit) {
        if (orderDetail == null) {
            return
        }
        if (startTime == null) {
            return
        }
        // Past the 60-second mark the loop starts now; otherwise a one-second countdown waits for
        // it.
        if (System.currentTimeMillis() - startTime > 60000) {
            judgeStandOrMove(orderDetail, callback)
        } else {
            val subscribe = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onStandOrMoveCountDownTick(startTime, orderDetail, callback, it) },
                    { onStandOrMoveCountDownError(it) }
                )
            standOrMoveCountDownSubscription.add(subscribe)
        }
    }

    /**
     * clear unsubscribes current work but leaves each composite accepting new subscriptions, so
     * both flows can be started again afterwards.
     */
    fun cancelAllSubscriptions() {
        callOtherSubscription.clear()
        standOrMoveCountDownSubscription.clear()
        standOrMoveLoopSubscription.clear()
    }

    /**
     * Skips the order already recorded by LsgwConfigCache and does nothing without a current
     * activity; any failure is caught and printed.
     */
    fun showNotification(title: String, subTitle: String, source: String, orderNo: String) {
        //相同的订单号不展示
        try {
            if(orderNo == LsgwConfigCache.getGuideUpdateStartOrder()){
                return
            }
            // The current activity is the context the PendingIntent is created from.
            val topActivity = ActivityStateMonitor.getCurrentActivity() ?: return
            val mContext = CommonUtil.getContext()
            val random = Random()
            // The random value is both the PendingIntent request code and the notification id, so
            // successive notifications usually appear separately instead of replacing each other.
            val requestCode = random.nextInt(10000)
            val intent = Intent("android.intent.action.VIEW")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.addFlags(268435456)

            val params = JSONObject()
            params["title"] = title
            params["subTitle"] = subTitle
            params["source"] = source

            // The deep link carries the order number plus an extInfo JSON of title, subTitle and
            // source, so the opened screen receives the same texts and reason code.
            val uriBuilder = Uri.parse("greenbusiness://businessMain/detailService?orderNo=$orderNo")
                .buildUpon()
                .appendQueryParameter("extInfo", params.toJSONString())

            intent.data = uriBuilder.build()

            val pendingIntent = PendingIntent.getActivity(topActivity, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
            val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            val notification: Notification

            if (Build.VERSION.SDK_INT >= 26) {
                // The channel id is fixed, so every call re-registers the same channel.
                val channelId = StartChangeOpManager::class.java.simpleName + "_01"
                val channel = android.app.NotificationChannel(channelId, "消息通知", 3)
                channel.importance = 4
                channel.setSound(null, null)
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)

                val builder = Notification.Builder(mContext, channelId)
                builder.setContentTitle(title)
                builder.setContentText(subTitle)
                builder.setSmallIcon(R.drawable.bs_notification_icon)
                builder.setColor(mContext.resources.getColor(R.color.brand_primary))
                builder.setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.mipmap.launcher))
                builder.setAutoCancel(true)
                builder.setContentIntent(pendingIntent)
                notification = builder.build()
            } else {
                // Below API 26 there are no channels, so priority and defaults are set on the
                // builder instead.
                val builder2 = Notification.Builder(mContext)
                builder2.setContentTitle(title)
                builder2.setContentText(subTitle)
                builder2.setSmallIcon(R.drawable.bs_notification_icon)
                builder2.setColor(mContext.resources.getColor(R.color.brand_primary))
                builder2.setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.mipmap.launcher))
                builder2.setAutoCancel(true)
                builder2.setPriority(1)
                builder2.setContentIntent(pendingIntent)
                builder2.setDefaults(3)
                notification = builder2.build()
            }
            notificationManager.notify(requestCode, notification)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * True only when driver checking is switched on, the phone does not mismatch and the start
     * point is not a repeated history point.
     */
    fun isStandOrMoveEnabled(orderDetail: OrderDetail?): Boolean {
        return driverCheckOpen && !isPhoneMismatch(orderDetail) && !isHistoryStartPoint(orderDetail)
    }

    /**
     * True once a mismatch exists or the call-other flow has confirmed; a later failed check
     * resets the confirmation.
     */
    fun isCallOtherBlocked(orderDetail: OrderDetail?): Boolean {
        return isPhoneMismatch(orderDetail) || callOtherConfirmed
    }
}
