package com.garrilix.common.bean;

/**
 * What a reward video is played for: its type (scene), the task and placement ids, and the position
 * (an AuthEventKeys value) the result goes back to.
 */
public class RewardVideoParam {
    private int type;
    private String taskId;
    private int position;
    private String did;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
