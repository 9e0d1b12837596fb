/*
 * Names the SDK's request and event kinds, each carrying a fixed numeric code that getTypeCode
 * offsets by 10000.
 */
package com.telvirio.plugin.manager.tool;

public enum SDKType {
    SDK_CONFIG(0),
    SDK_INIT(1),
    SDK_LOGIN(2),
    SDK_REGISTER(3),
    SDK_PAY_TYPE(4),
    SDK_PAY_GET(5),
    SDK_PAY_BACK(6),
    SDK_UPDATE(7),
    SDK_GET_CODE(8),
    SDK_RESET_PWD(9),
    SDK_UP_ROLE(10),
    SDK_LOGOUT(11),
    SDK_EXIT(12),
    SDK_BIND_EMAIL(13),
    SDK_QUERY_ORDER(14),
    SDK_BIND_ACCOUNT(15),
    SDK_ORDER_ERR(16),
    SDK_PAY_HISTORY_QUERY(17),
    SDK_PAY_REPORT_QUERY(18),
    SDK_DEL_ACCOUNT(19),
    SDK_PRE_REGISTER(30),
    SDK_EVENT(31),
    SDK_INIT_ERR(50),
    SDK_CALL_USER(20),
    ;

    private final int typeCode;

    SDKType(int typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Returns the stored code plus 10000, so SDK_LOGIN gives 10002 and SDK_INIT_ERR gives 10050.
     * The codes are not the enum ordinals.
     */
    public int getTypeCode() {
        return typeCode + 10000;
    }
}
