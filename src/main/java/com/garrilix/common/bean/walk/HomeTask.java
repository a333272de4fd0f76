/*
 * Wraps the home task list two levels deep, HomeTask to DataBean to a list of ListBean. Each level
 * is mutable through setters and null until set, so reading a task means checking getData() and
 * getList() for null first.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The home task list; each ListBean is also a row of its own, with a countdown in seconds.
 */
public class HomeTask {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean {
            private int id;
            private String title;
            private int gold;
            /**
             * Seconds left; it is also 0 when never set.
             */
            private int countdown;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public int getGold() { return gold; }
            public void setGold(int gold) { this.gold = gold; }
            public int getCountdown() { return countdown; }
            public void setCountdown(int countdown) { this.countdown = countdown; }
        }
    }
}
