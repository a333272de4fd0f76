package com.garrilix.common.bean.walk;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily sign-in of the home: one entry per day of the sign-in week (its day, its coins,
 * whether it is today, the reward videos it offers), the day that is today, and which cell the
 * list shows it in (itemType 1 for the last day).
 */
public class SignInDataHomeBean {

    private List<DailyGold> daily_gold = new ArrayList<>();

    public List<DailyGold> getDaily_gold() {
        return daily_gold;
    }

    public void setDaily_gold(List<DailyGold> daily_gold) {
        this.daily_gold = daily_gold;
    }

    public static class DailyGold {
        private int day;
        private int gold;
        private boolean is_today;
        private int today;
        private int itemType;
        private int jlsp_num;

        public DailyGold() {
        }

        public DailyGold(int day, int gold, boolean isToday, int jlspNum) {
            this.day = day;
            this.gold = gold;
            this.is_today = isToday;
            this.jlsp_num = jlspNum;
        }

        public int getDay() {
            return day;
        }

        public int getGold() {
            return gold;
        }

        public boolean is_today() {
            return is_today;
        }

        /** The day of the week that is today; the days before it are signed. */
        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /** Reward videos of the day's sign-in (0: a plain sign-in). */
        public int getJlsp_num() {
            return jlsp_num;
        }
    }
}
