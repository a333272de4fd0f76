package com.garrilix.common.bean.walk;

import com.garrilix.common.bean.xyjb.NewerSevenSignInBean;

/**
 * A task in the home header: its type ("signed" is the daily sign-in, which carries sign_data),
 * its title and the seconds left before it can be done again (times).
 */
public class MainHeaderTaskBean {
    private String type;
    private String title;
    private int times;
    private NewerSevenSignInBean sign_data;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getTimes() { return times; }
    public void setTimes(int times) { this.times = times; }
    public NewerSevenSignInBean getSign_data() { return sign_data; }
    public void setSign_data(NewerSevenSignInBean sign_data) { this.sign_data = sign_data; }
}
