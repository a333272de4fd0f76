package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * A tab of the home pager (id, name) and the tab configuration that lists them (tab_list).
 */
public class TabBean {
    private int id;
    private String name;
    private List<ListBean> tab_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ListBean> getTab_list() {
        return tab_list;
    }

    public void setTab_list(List<ListBean> tab_list) {
        this.tab_list = tab_list;
    }

    /**
     * One tab of the home pager.
     */
    public static class ListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
