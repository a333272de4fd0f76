package com.garrilix.common.bean.walk

import com.garrilix.common.bean.GoldBean

/*
 * The home list's plain rows: each card shows an icon and a title; the divider and the category
 * title are rows of their own.
 */

class HomeImageTask(var icon: String? = null, var title: String? = null)

class HomeSingleImageTask(var icon: String? = null, var title: String? = null)

class HomeToolImageTask(var icon: String? = null, var title: String? = null)

class HomeLotteryTask(var icon: String? = null, var title: String? = null)

class ATMTaskInfo(var icon: String? = null, var title: String? = null)

/** Two task cards side by side. */
class NewHomeDoubleTask(var left: HomeImageTask? = null, var right: HomeImageTask? = null)

class HomeMeDivider

class HomeTaskCategoryTitle(var title: String? = null)

/** The daily sign-in task of the old header. */
class HomeSignTask

/** The gold of a sign-in reward, as the server gave it. */
class SignRewardBean(var gold: GoldBean)

/** The gold of a flow reward (the video of the home's red-packet float), as the server gave it. */
class FlowRewardBean(var gold: GoldBean)
