package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.answer.mvvm.ui.fragment.AnswerIdiomThousandFragment

/**
 * The challenge's quiz screen, opened from the "win a thousand" page while a round is on: it shows
 * the idiom quiz page (AnswerIdiomThousandFragment), whose back button closes it.
 */
class AnswerQYActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, AnswerIdiomThousandFragment()).commit()
        }
    }
}
