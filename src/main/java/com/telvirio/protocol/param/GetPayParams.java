/*
 * Holds a payment amount with the commodity and role IDs commented below, all three set once by
 * the constructor.
 */
package com.telvirio.protocol.param;

public class GetPayParams {
    private String amount;
    private String commodityid; //购买商品ID
    private String roleid; //游戏内玩家角色ID

    public GetPayParams(String amount, String commodityid, String roleid) {
        this.amount = amount;
        this.commodityid = commodityid;
        this.roleid = roleid;
    }
}
