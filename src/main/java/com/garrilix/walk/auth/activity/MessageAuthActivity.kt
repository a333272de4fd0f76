/*
 * The timer field doubles as the send lock: sendCode returns while it is non-null, startCountdown
 * sets it before the request goes out, and stopCountdown clears it when a send fails or the
 * countdown runs out, which also re-enables the send label. Each tap on send or verify rereads and
 * rechecks the phone field through phone(). Verify does not depend on the timer; only a code the
 * server accepts posts the event and closes the screen.
 */
package com.garrilix.walk.auth.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiCallbacks
import com.garrilix.common.network.ServerApi
import com.garrilix.walk.R
import org.greenrobot.eventbus.EventBus

/**
 * SMS verification of the user's phone, where the one-tap check can't be used: the server sends a
 * code to the phone (again after [RESEND_SECONDS]), and a code it accepts posts
 * UserVerityEvent(position) for the screen that opened this one (extra "position") and closes.
 */
class MessageAuthActivity : AppCompatActivity() {

    private lateinit var phoneEt: EditText
    private lateinit var codeEt: EditText
    private lateinit var sendCodeTv: TextView
    /**
     * Non-null while a resend countdown runs; sendCode refuses to send again until stopCountdown
     * clears it.
     */
    private var timer: CountDownTimer? = null
    /**
     * Handed back unchanged in UserVerityEvent; null when the opener put no extra.
     */
    private var position: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_auth)
        position = intent.getStringExtra(EXTRA_POSITION)
        phoneEt = findViewById(R.id.authPhoneEt)
        codeEt = findViewById(R.id.authCodeEt)
        sendCodeTv = findViewById(R.id.authSendCodeTv)
        findViewById<TextView>(R.id.authBackTv).setOnClickListener { finish() }
        sendCodeTv.setOnClickListener { sendCode() }
        findViewById<TextView>(R.id.authVerifyTv).setOnClickListener { verify() }
    }

    /**
     * Returns the trimmed text only when it is 1 followed by ten digits, eleven characters in all;
     * Regex.matches needs the whole string to match, so a twelfth digit fails it. Otherwise it
     * toasts and returns null so the caller stops.
     */
    private fun phone(): String? {
        val phone = phoneEt.text.toString().trim()
        if (!PHONE.matches(phone)) {
            ToastHelper.show("请输入正确的手机号")
            return null
        }
        return phone
    }

    private fun sendCode() {
        // A countdown is running, so a send already happened less than RESEND_SECONDS ago.
        if (timer != null) return
        val phone = phone() ?: return
        // Started before the server answers, so taps during the request are already refused;
        // onFail undoes it.
        startCountdown()
        ServerApi.instance.sendSmsCode(phone, object : ApiCallbacks.Callback<Any> {
            override fun onSuccess(data: Any?, code: Int, message: String) {
                ToastHelper.show("验证码已发送")
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                // A failed send frees the label at once instead of making the user wait out the
                // countdown.
                stopCountdown()
                ToastHelper.show(errMsg)
            }
        })
    }

    private fun verify() {
        val phone = phone() ?: return
        val smsCode = codeEt.text.toString().trim()
        // Only emptiness is checked here; whether the code is right is left to the server.
        if (smsCode.isEmpty()) {
            ToastHelper.show("请输入验证码")
            return
        }
        ServerApi.instance.verifySmsCode(phone, smsCode, object : ApiCallbacks.Callback<Any> {
            override fun onSuccess(data: Any?, code: Int, message: String) {
                ToastHelper.show("手机号认证成功")
                EventBus.getDefault().post(UserVerityEvent(position))
                finish()
            }

            override fun onFail(isSuccess: Boolean, code: Int, errMsg: String) {
                ToastHelper.show(errMsg)
            }
        })
    }

    private fun startCountdown() {
        sendCodeTv.isEnabled = false
        // RESEND_SECONDS is an Int, so multiplying by 1000L gives a Long: 60 × 1000 = 60,000 ms,
        // ticking every 1,000 ms.
        timer = object : CountDownTimer(RESEND_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds the remaining milliseconds up to whole seconds: 59,400 ms gives (59400 +
                // 999) / 1000 = 60s, and 1 ms gives 1s.
                sendCodeTv.text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                // Clears the timer so the next tap can send again.
                stopCountdown()
            }
        }.start()
    }

    private fun stopCountdown() {
        timer?.cancel()
        timer = null
        sendCodeTv.isEnabled = true
        sendCodeTv.text = "获取验证码"
    }

    override fun onDestroy() {
        // Stops ticks that would otherwise write to the label of a destroyed screen.
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_POSITION = "position"
        const val RESEND_SECONDS = 60
        private val PHONE = Regex("1\\d{10}")
    }
}
