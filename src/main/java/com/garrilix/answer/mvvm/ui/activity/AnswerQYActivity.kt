package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.answer.R

/**
 * The challenge's quiz screen, opened from the "win a thousand" page while a round is on; the back
 * button closes it.
 */
class AnswerQYActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer_qy)
        findViewById<View>(R.id.answerQyBackIv)!!.setOnClickListener { finish() }
    }
}
