package com.garrilix.common.bean.walk

/**
 * The server's answer for the home: the user's balances and icons, the header tasks, the task
 * list, the short-video task and the single-task cards.
 */
class HomeDataBean(
    val user: NewHomeMainUserInfo.NewHomeMainUserInfoDataBean,
    val headerTasks: List<MainHeaderTaskBean>,
    val tasks: HomeTask,
    val video: VideoTaskInfo,
    val cards: NewHomeSingleTask
)
