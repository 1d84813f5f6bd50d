/*
 * Fields are set only through setters and, unlike the SDK's class, there are no getters, so
 * toString is the only way an order's values come back out.
 */
package com.u8.sdk;

/**
 * Stand-in for the U8 channel SDK's order. toString shows every field.
 */
public class PayParams {

    private int buyNum;
    private int coinNum;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    private String orderID;
    private String payNotifyUrl;
    private int ratio;
    private String currencyType;

    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }

    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }

    public void setPrice(int price) { this.price = price; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setVip(String vip) { this.vip = vip; }

    public void setOrderID(String orderID) { this.orderID = orderID; }

    public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }

    public void setRatio(int ratio) { this.ratio = ratio; }

    public void setCurrencyType(String currencyType) { this.currencyType = currencyType; }

    @Override
    public String toString() {
        return "price=" + price + " coinNum=" + coinNum + " buyNum=" + buyNum + " productId=" + productId
                + " productName=" + productName + " productDesc=" + productDesc + " roleId=" + roleId
                + " roleLevel=" + roleLevel + " roleName=" + roleName + " serverId=" + serverId
                + " serverName=" + serverName + " vip=" + vip + " orderID=" + orderID
                + " payNotifyUrl=" + payNotifyUrl + " ratio=" + ratio + " currencyType=" + currencyType;
    }
}
