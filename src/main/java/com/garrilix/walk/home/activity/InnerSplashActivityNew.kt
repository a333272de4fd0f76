package com.garrilix.walk.home.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.walk.plays.activity.showSimplePage

/** The page shown before a mini-game; EXTRA_TYPE names the game. */
class InnerSplashActivityNew : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val game = when (intent.getIntExtra(EXTRA_TYPE, 0)) {
            2 -> "幸运大转盘"
            3 -> "天天抽红包"
            else -> "翻牌赢金币"
        }
        showSimplePage(game, null)
    }

    companion object {
        /** 0 flop, 2 lucky wheel, 3 draw a red packet. */
        const val EXTRA_TYPE = "type"
    }
}
