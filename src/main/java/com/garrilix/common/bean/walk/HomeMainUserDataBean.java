package com.garrilix.common.bean.walk;

/**
 * The old home header's data: gold, the red-packet float icon, the hundred-yuan entry state and
 * the exercise red-packet countdown in seconds.
 */
public class HomeMainUserDataBean {
    private int gold;
    private String pfhbIcon;
    private boolean baiYuanFinish;
    private int yundongRedTime;

    public int getGold() { return gold; }
    public void setGold(int gold) { this.gold = gold; }
    public String getPfhbIcon() { return pfhbIcon; }
    public void setPfhbIcon(String pfhbIcon) { this.pfhbIcon = pfhbIcon; }
    public boolean isBaiYuanFinish() { return baiYuanFinish; }
    public void setBaiYuanFinish(boolean baiYuanFinish) { this.baiYuanFinish = baiYuanFinish; }
    public int getYundongRedTime() { return yundongRedTime; }
    public void setYundongRedTime(int yundongRedTime) { this.yundongRedTime = yundongRedTime; }
}
