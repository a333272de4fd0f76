package com.garrilix.walk.home

import android.content.ComponentName
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.common.network.ServerApi
import com.garrilix.server.LocalServer
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.view.NewHomeStepView
import com.today.step.lib.ISportStepInterface
import com.today.step.lib.TodayStepService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/**
 * The host's part for the home tests (what Android does on a device): the step service bound with a
 * step sensor, the main looper run, the window laid out.
 */
object HomeHost {
    private var counter = 1000f
    private var stepService: ISportStepInterface? = null
    private val started = mutableListOf<ActivityController<HomeActivity>>()

    val server: LocalServer get() = ServerApi.instance as LocalServer

    /** Binds TodayStepService for the app; the device then walks [steps]. */
    fun bindSteps(steps: Int) {
        val app = RuntimeEnvironment.getApplication()
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        sensors.addSensor(sensor)
        val service = Robolectric.buildService(TodayStepService::class.java).create().get()
        val binder = service.onBind(Intent())
        stepService = ISportStepInterface.Stub.asInterface(binder)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TodayStepService::class.java), binder)
        walk(0)
        walk(steps)
    }

    /** Today's steps as the step service tells them (they are kept across the tests of a run). */
    fun stepsToday(): Int = stepService!!.getCurrentTimeSportStep()

    /** The step sensor counts [steps] more. */
    fun walk(steps: Int) {
        counter += steps
        val app = RuntimeEnvironment.getApplication()
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(floatArrayOf(counter)).setTimestamp(System.nanoTime()).build())
    }

    /** Starts HomeActivity with the step service counting [steps], or with [stepBinder] as the service. */
    fun start(steps: Int = 1234, stepBinder: IBinder? = null): ActivityController<HomeActivity> {
        NewHomeStepView.canShowGoldAnimation = true
        NewHomeStepView.canShowMoneyDialog = true
        NewHomeStepFragment.finishHomeFlow = false
        bindSteps(steps)
        val app = RuntimeEnvironment.getApplication()
        stepBinder?.let { shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TodayStepService::class.java), it) }
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        started += controller
        idle()
        return controller
    }

    /** Closes the HomeActivities started, so that their pages leave EventBus. */
    fun finish() {
        started.forEach { it.pause().stop().destroy() }
        started.clear()
    }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lays the window out at 1080 x 1920 (as the screen does) and returns the texts shown. */
    fun texts(root: View): List<String> {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return shown(root)
    }

    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown TextView whose text starts with [text]. */
    fun find(root: View, text: String): TextView? = when {
        root is TextView && root.text.startsWith(text) && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
