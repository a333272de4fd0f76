package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The old home's header row: steps, the user's data and the header tasks (item 0 of the list).
 */
public class HomeMainUserInfo {
    private int stepSum;
    private HomeMainUserDataBean data;
    private List<MainHeaderTaskBean> taskBeanList;

    public int getStepSum() { return stepSum; }
    public void setStepSum(int stepSum) { this.stepSum = stepSum; }
    public HomeMainUserDataBean getData() { return data; }
    public void setData(HomeMainUserDataBean data) { this.data = data; }
    public List<MainHeaderTaskBean> getTaskBeanList() { return taskBeanList; }
    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) { this.taskBeanList = taskBeanList; }
}
