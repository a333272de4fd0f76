/*
 * Runs a live workout screen: a short countdown, then a once-per-second timer that updates elapsed
 * time, distance and calories in views looked up from the host activity. initView starts both the
 * countdown coroutine, which ends with the view, and the handler timer. The pause and continue
 * buttons stop and restart the handler's self-rescheduling message, and the progress button ends
 * the session. Finishing copies the displayed text into an intent for the result screen and into
 * a saved record, then closes the activity. onDestroyView cancels pending ticks and closes the
 * store opened in initView.
 */
package com.teldevia.zszlb.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.teldevia.zszlb.R
import com.teldevia.zszlb.activity.ToolFinishSportActivity
import com.teldevia.zszlb.view.ProgressButton
import com.hjq.shape.layout.ShapeConstraintLayout
import com.hjq.shape.view.ShapeTextView
import com.garrilix.common.base.BaseFragment
import com.garrilix.common.bean.ToolSportTypeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DataUtils
import unnamed.DistanceFormat

class ToolStartSportFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in initView from the "TYPE" argument (跑步 when there is none).
     */
    private lateinit var mySportType: String
    /**
     * Created in initView and used by finishSport and onDestroyView, so both rely on initView
     * having run while an activity was attached.
     */
    private lateinit var dataUtils: DataUtils

    /**
     * Elapsed-time counters, advanced only by timerHandler, which also grows calories and
     * kilometre.
     */
    private var minutes = 0
    private var hours = 0
    private var seconds = 0
    private var calories = 0.0
    private var kilometre = 0.0

    /**
     * These views are found through the activity rather than the fragment's own root. Each is
     * resolved on first access and then cached, and is null if no activity is attached at that
     * moment.
     */
    private val mTvPauseText by lazy {
        activity?.findViewById<TextView>(R.id.tvPauseText)
    }

    private val mTvPause by lazy {
        activity?.findViewById<ShapeTextView>(R.id.tvPause)
    }

    private val mTvContinueText by lazy {
        activity?.findViewById<TextView>(R.id.tvContinueText)
    }

    private val mTvContinue by lazy {
        activity?.findViewById<ShapeTextView>(R.id.tvContinue)
    }

    private val mTextView14 by lazy {
        activity?.findViewById<TextView>(R.id.textView14)
    }

    private val mTvCalories by lazy {
        activity?.findViewById<TextView>(R.id.tvCalories)
    }

    private val mTextView12 by lazy {
        activity?.findViewById<TextView>(R.id.textView12)
    }

    private val mTvTime by lazy {
        activity?.findViewById<TextView>(R.id.tvTime)
    }

    private val mShapeConstraintLayout by lazy {
        activity?.findViewById<ShapeConstraintLayout>(R.id.shapeConstraintLayout)
    }

    private val mTextView15 by lazy {
        activity?.findViewById<TextView>(R.id.textView15)
    }

    private val mTextView11 by lazy {
        activity?.findViewById<TextView>(R.id.textView11)
    }

    private val mTvKilometre by lazy {
        activity?.findViewById<TextView>(R.id.tvKilometre)
    }

    private val mLinearLayout by lazy {
        activity?.findViewById<LinearLayout>(R.id.linearLayout)
    }

    private val mProgressButton by lazy {
        activity?.findViewById<ProgressButton>(R.id.progressButton)
    }

    private val mClRun by lazy {
        activity?.findViewById<ConstraintLayout>(R.id.clRun)
    }

    private val mClRoot by lazy {
        activity?.findViewById<ConstraintLayout>(R.id.clRoot)
    }

    private val mTvCountDown by lazy {
        activity?.findViewById<TextView>(R.id.tvCountDown)
    }

    private val mTvTitle by lazy {
        activity?.findViewById<TextView>(R.id.tvTitle)
    }

    private val sportBean = ToolSportTypeBean()
    /**
     * Message code for the timer tick, also used to cancel pending ticks.
     */
    private val requestCode = 1001

    // Ticks once per second: advances the timer, distance and calories
    @SuppressLint("HandlerLeak", "SetTextI18n")
    private val timerHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what == requestCode){
                // Rollover example: 00:59:59 becomes 01:00:00. Seconds wrap first, then minutes
                // wrap at 60.
                if (seconds < 59) {
                    seconds += 1
                } else {
                    minutes += 1
                    seconds = 0
                }
                if (minutes >= 60) {
                    minutes = 0
                    hours++
                }
                // Each tick schedules the next one, so removing this message in onClick is enough
                // to stop the chain.
                this.sendEmptyMessageDelayed(requestCode, 1000)
                var timeH = hours.toString()
                // Pads to two digits only; hours of 100 or more print in full.
                if (hours < 10) {
                    timeH = "0" + hours
                }
                var timeM = minutes.toString()
                if (minutes < 10) {
                    timeM = "0" + minutes
                }
                var timeS = seconds.toString()
                if (seconds < 10) {
                    timeS = "0$seconds"
                }
                // Distance grows by a fixed step per tick, and calories are derived from it. After
                // 100 ticks kilometre is 0.278 and calories 16.958, shown as 16 because toInt
                // truncates.
                kilometre += 0.00278
                calories = 61 * kilometre
                mTvTime?.text = "$timeH:$timeM:$timeS"
                mTvKilometre?.text = DistanceFormat.format(kilometre)
                mTvCalories?.text = calories.toInt().toString()
            }
        }
    }

    @SuppressLint("ResourceType", "SetTextI18n")
    private fun initView() {
        (arguments ?: Bundle()).apply {
            mySportType = getString("TYPE", "跑步")
        }
        mTvTitle?.text = "${mySportType}中…"
        activity?.apply {
            dataUtils = DataUtils(this)
        }
        // The first tick lands 4000 ms in, about a second after the 3000 ms countdown
        // (700+950+950+400) shows the run panel.
        timerHandler.sendEmptyMessageDelayed(requestCode, 4000)
        mTvPause?.setOnClickListener(this)
        mTvContinue?.setOnClickListener(this)
        mProgressButton?.setListener {
            finishSport()
        }

        // Runs on the main dispatcher so the view updates happen on the UI thread, and ends with
        // the view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            delay(700)
            mTvCountDown?.text = "2"
            delay(950)
            mTvCountDown?.text = "1"
            delay(950)
            mTvCountDown?.text = "GO"
            delay(400)
            mTvCountDown?.visibility = View.GONE
            mClRun?.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the formatted text from the views rather than the counters, so the result screen and
     * the saved record carry exactly what was displayed.
     */
    private fun finishSport() {
        activity?.apply {
            val bundle = Bundle().apply {
                putString("Title",mySportType)
                putString("Kilometre",mTvKilometre?.text.toString())
                putString("Time",mTvTime?.text.toString())
                putString("Calories",mTvCalories?.text.toString())
            }

            val intent = Intent(this, ToolFinishSportActivity::class.java)
            intent.putExtras(bundle)
            // Started from the fragment before the record is saved and the activity is finished.
            this@ToolStartSportFragment.startActivity(intent)

            sportBean.apply {
                this.sportType = mySportType
                this.timestamp = System.currentTimeMillis()
                kilometre = mTvKilometre?.text.toString()
                time = mTvTime?.text.toString()
                calories = mTvCalories?.text.toString()
            }
            dataUtils.save(sportBean)
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvPause -> {
                // 暂停按钮
                timerHandler.removeMessages(requestCode)
                mTvPause?.visibility = View.INVISIBLE
                mTvPauseText?.visibility = View.INVISIBLE
                mTvContinue?.visibility = View.VISIBLE
                mTvContinueText?.visibility = View.VISIBLE
                mProgressButton?.visibility = View.VISIBLE
            }
            R.id.tvContinue -> {
                // 继续按钮
                timerHandler.sendEmptyMessageDelayed(requestCode,500)
                mTvPause?.visibility = View.VISIBLE
                mTvPauseText?.visibility = View.VISIBLE
                mTvContinue?.visibility = View.INVISIBLE
                mTvContinueText?.visibility = View.INVISIBLE
                mProgressButton?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tool_start_sport, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending message, so no tick runs against views after they are
        // destroyed.
        timerHandler.removeCallbacksAndMessages(null)
        dataUtils.close()
    }
}
