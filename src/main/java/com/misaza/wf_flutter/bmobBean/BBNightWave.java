/*
 * Holds one row of a Bmob table through its BmobObject base: an integer rank and two reward
 * strings, one per language suffix, each with a plain getter and setter.
 */
package com.misaza.wf_flutter.bmobBean;

import cn.bmob.v3.BmobObject;

public class BBNightWave extends BmobObject {
    private int rank;
    private String reward_zh;
    private String reward_en;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getReward_zh() {
        return reward_zh;
    }

    public void setReward_zh(String reward_zh) {
        this.reward_zh = reward_zh;
    }

    public String getReward_en() {
        return reward_en;
    }

    public void setReward_en(String reward_en) {
        this.reward_en = reward_en;
    }
}
