/*
 * Holds the single-task cards row as plain getter/setter objects: the outer object wraps one Data,
 * Data wraps the list of cards, and each card keeps its strings and its countdown. Each getter
 * returns the same field its setter stored, so changing a returned list changes the row itself.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The single-task cards row of the new home: a list of cards, each with an icon, a title, HTML
 * desc and button texts, a link and a countdown in seconds.
 */
public class NewHomeSingleTask {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        /**
         * No default: getList returns null until setList runs.
         */
        private List<NewHomeSingleTaskDataBean> list;

        public List<NewHomeSingleTaskDataBean> getList() { return list; }
        public void setList(List<NewHomeSingleTaskDataBean> list) { this.list = list; }

        public static class NewHomeSingleTaskDataBean {
            private String url;
            private String icon;
            private String btn_text;
            private String desc;
            private String title;
            /**
             * A primitive, so an absent value reads as 0 rather than null.
             */
            private int countdown;

            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }
            public String getIcon() { return icon; }
            public void setIcon(String icon) { this.icon = icon; }
            public String getBtn_text() { return btn_text; }
            public void setBtn_text(String btn_text) { this.btn_text = btn_text; }
            public String getDesc() { return desc; }
            public void setDesc(String desc) { this.desc = desc; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public int getCountdown() { return countdown; }
            public void setCountdown(int countdown) { this.countdown = countdown; }
        }
    }
}
