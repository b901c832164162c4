package com.dravator.basic.dao.model.response.subscribe;

/**
 * One tile of the wallet row on the Me tab: the amount, its name, and for the balance the way to
 * pay that holds it (6: the bean card).
 */
public class WalletBean {

    private final String money;
    private final String name;
    private final int payType;

    public WalletBean(String money, String name) {
        this(money, name, 0);
    }

    public WalletBean(String money, String name, int payType) {
        this.money = money;
        this.name = name;
        this.payType = payType;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public int getPayType() {
        return payType;
    }
}
