/*
 * Holds an int docType and four strings, with getters for the strings only.
 */
package app.bridge.json;

public class JsonShareInfo {
    public int docType;
    public String title;
    public String desc;
    public String link;
    public String imgUrl;

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Prints all five fields, with docType unquoted as a number and each string single-quoted.
        return "JsonShareInfo{" +
                "docType=" + docType +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", link='" + link + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
