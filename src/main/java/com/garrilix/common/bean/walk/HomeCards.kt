package com.garrilix.common.bean.walk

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

/** The gold of a sign-in reward. */
class SignRewardBean(var gold: Int = 0)

/** The gold of a flow (browsing) reward. */
class FlowRewardBean(var gold: Int = 0)
