package com.garrilix.common.bean.xyjb;

/**
 * The "win a thousand" (赢千元) challenge home: the user's challenge status (1 not signed up, 2 in a
 * round, 3 the round is over, 4 the challenge passed), the sign-ups used, the round's progress and
 * time left, the withdraw rule after a round, the lives (energy), the rules page and which
 * accounts are bound.
 */
public class AnswerWinHomeBean {
    private Integer bmCgStatus;
    private Integer bm_count;
    private CgingInfo cgingInfo;
    private DrawRule drawRule;
    private Live live;
    private String ctivity_rules_link;
    private Boolean bind_ali;
    private Boolean bind_wx;
    private Boolean bind_phone;

    public Integer getBmCgStatus() {
        return bmCgStatus;
    }

    public void setBmCgStatus(Integer bmCgStatus) {
        this.bmCgStatus = bmCgStatus;
    }

    public Integer getBm_count() {
        return bm_count;
    }

    public void setBm_count(Integer bm_count) {
        this.bm_count = bm_count;
    }

    public CgingInfo getCgingInfo() {
        return cgingInfo;
    }

    public void setCgingInfo(CgingInfo cgingInfo) {
        this.cgingInfo = cgingInfo;
    }

    public DrawRule getDrawRule() {
        return drawRule;
    }

    public void setDrawRule(DrawRule drawRule) {
        this.drawRule = drawRule;
    }

    public Live getLive() {
        return live;
    }

    public void setLive(Live live) {
        this.live = live;
    }

    public String getCtivity_rules_link() {
        return ctivity_rules_link;
    }

    public void setCtivity_rules_link(String ctivity_rules_link) {
        this.ctivity_rules_link = ctivity_rules_link;
    }

    public Boolean getBind_ali() {
        return bind_ali;
    }

    public void setBind_ali(Boolean bind_ali) {
        this.bind_ali = bind_ali;
    }

    public Boolean getBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(Boolean bind_wx) {
        this.bind_wx = bind_wx;
    }

    public Boolean getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(Boolean bind_phone) {
        this.bind_phone = bind_phone;
    }

    /** The round in progress: seconds left and levels passed (of 1000). */
    public static class CgingInfo {
        private Integer remainingTime;
        private Integer cgNum;

        public Integer getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(Integer remainingTime) {
            this.remainingTime = remainingTime;
        }

        public Integer getCgNum() {
            return cgNum;
        }

        public void setCgNum(Integer cgNum) {
            this.cgNum = cgNum;
        }
    }

    /**
     * What a finished round still allows: [num] more levels for [money] yuan, or, without money,
     * [routine_money] yuan more of earnings before a withdrawal.
     */
    public static class DrawRule {
        private String money;
        private Integer num;
        private String routine_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public Integer getNum() {
            return num;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public String getRoutine_money() {
            return routine_money;
        }

        public void setRoutine_money(String routine_money) {
            this.routine_money = routine_money;
        }
    }

    /** The lives (energy) left for answering. */
    public static class Live {
        private Integer lives;

        public Integer getLives() {
            return lives;
        }

        public void setLives(Integer lives) {
            this.lives = lives;
        }
    }
}
