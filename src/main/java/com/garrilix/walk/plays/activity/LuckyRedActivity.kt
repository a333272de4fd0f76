package com.garrilix.walk.plays.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The lucky-red-packet screen. Only its type is known: a gold popup shown over it leaves the home
 * refresh alone (ShowYDGoldDialogFragment).
 */
class LuckyRedActivity : AppCompatActivity()
