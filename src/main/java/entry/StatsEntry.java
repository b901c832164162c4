package entry;

/** Ad event counts of one ad source (a row of the today or total table). */
public class StatsEntry {
    private String adSource;
    private int bidCount;
    private int impressionCount;
    private int clickCount;
    private int dpSuccCount;
    private int dpFailCount;

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public int getBidCount() {
        return bidCount;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getDpSuccCount() {
        return dpSuccCount;
    }

    public void setDpSuccCount(int dpSuccCount) {
        this.dpSuccCount = dpSuccCount;
    }

    public int getDpFailCount() {
        return dpFailCount;
    }

    public void setDpFailCount(int dpFailCount) {
        this.dpFailCount = dpFailCount;
    }
}
