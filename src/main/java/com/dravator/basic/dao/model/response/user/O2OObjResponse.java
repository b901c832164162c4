package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The user's O2O wallet.
 */
public class O2OObjResponse extends BaseResponse {

    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    /**
     * The wallet: its total balance and the balance of each way to pay.
     */
    public static class Obj implements java.io.Serializable {

        private String accountId;
        private Double cardAccountBalance;
        private List<Balance> cardAccountBalanceList;

        public String getAccountId() {
            return accountId;
        }

        public Double getCardAccountBalance() {
            return cardAccountBalance;
        }

        public List<Balance> getCardAccountBalanceList() {
            return cardAccountBalanceList;
        }

    }

    /**
     * The balance of one way to pay (payType 6: the bean card).
     */
    public static class Balance implements java.io.Serializable {

        private int payType;
        private String balance;

        public int getPayType() {
            return payType;
        }

        public String getBalance() {
            return balance;
        }

    }
}
