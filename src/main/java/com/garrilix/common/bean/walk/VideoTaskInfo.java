package com.garrilix.common.bean.walk;

/**
 * The short-video task row; remain_time is the seconds left until the next video.
 */
public class VideoTaskInfo {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String title;
        private int remain_time;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public int getRemain_time() { return remain_time; }
        public void setRemain_time(int remain_time) { this.remain_time = remain_time; }
    }
}
