package com.garrilix.walk.plays.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The lottery-wheel screen. Only its type is known: a gold popup shown over it leaves the home
 * refresh alone (ShowYDGoldDialogFragment).
 */
class CircleLotteryActivity : AppCompatActivity()
