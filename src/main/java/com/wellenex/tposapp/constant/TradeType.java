package com.wellenex.tposapp.constant;

/**
 * The kind of a trade, from its UnionPay txnType code, with the name the trade list shows.
 */
public enum TradeType {
    CONSUME("01", "消费"),
    UNDO("31", "撤销"),
    REFUND("04", "退货"),
    /**
     * OTHER has no code, so fromType never matches it and returns it only as the fallback.
     */
    OTHER(null, "其他");

    private final String type;
    private final String name;

    TradeType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * OTHER for a code not listed here, or none.
     */
    public static TradeType fromType(String txnType) {
        for (TradeType tradeType : values()) {
            // The check runs on the enum's side, so a null txnType matches nothing and gives
            // OTHER.
            if (tradeType.type != null && tradeType.type.equals(txnType)) {
                return tradeType;
            }
        }
        return OTHER;
    }

    public String getName() {
        return name;
    }
}
