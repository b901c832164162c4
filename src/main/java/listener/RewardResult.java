package listener;

/**
 * The outcome of an Advista reward: whether it was verified, what it is worth, for which user and
 * request, and the error of a failed server check.
 */
public class RewardResult {

    private boolean rewardVerify;
    private int rewardAmount;
    private String rewardName;
    private String userId;
    private String requestId;
    private String customData;
    private int errorCode;
    private String errorMsg;

    public void setRewardVerify(boolean rewardVerify) {
        this.rewardVerify = rewardVerify;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isRewardVerify() {
        return rewardVerify;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCustomData() {
        return customData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
