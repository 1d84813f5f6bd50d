/*
 * Fields are set only through setters and, unlike the SDK's class, there are no getters, so
 * toString alone exposes them.
 */
package com.u8.sdk;

/**
 * Stand-in for the U8 channel SDK's role data. toString shows every field.
 */
public class UserExtraData {

    private int dataType;
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private int moneyNum;
    private long roleCreateTime;
    private long roleLevelUpTime;
    private int vipLevel;

    public void setDataType(int dataType) { this.dataType = dataType; }

    public void setServerID(int serverID) { this.serverID = serverID; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setRoleID(String roleID) { this.roleID = roleID; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }

    public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }

    public void setRoleLevelUpTime(long roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }

    public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }

    @Override
    public String toString() {
        return "dataType=" + dataType + " serverID=" + serverID + " serverName=" + serverName
                + " roleID=" + roleID + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " moneyNum=" + moneyNum + " roleCreateTime=" + roleCreateTime
                + " roleLevelUpTime=" + roleLevelUpTime + " vipLevel=" + vipLevel;
    }
}
