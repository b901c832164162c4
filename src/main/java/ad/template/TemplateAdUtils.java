/*
 * Accessors into an AdConfig2 response that tolerate null and read only the first entity, and only
 * once isValid has accepted the template. When the template, its first entity or that entity's
 * material is missing, each getter returns a fixed default (null, an empty string or 0) instead of
 * throwing. getFirstMaterial builds on getFirstTemplateItem, and getAdTitle and getMaterialType
 * build on getFirstMaterial.
 */
package ad.template;

import com.sollalin.entity.AdConfig2;

/**
 * 工具类
 */
public class TemplateAdUtils {

    //目前返回标题
    public static String getAdTitle(AdConfig2 template) {
        AdConfig2.AdEntityInfo.Material material = getFirstMaterial(template);
        String title = "";
        if (material != null) title = material.title;
        return title;
    }

    //返回第一个广告元素信息
    public static AdConfig2.AdEntityInfo getFirstTemplateItem(AdConfig2 template) {
        AdConfig2.AdEntityInfo result = null;
        // Only entity 0 is ever read. Further entities in the list are ignored by every accessor
        // here.
        if (template != null && isValid(template)) result = template.entities.get(0);
        return result;
    }

    //返回第一个广告元素的素材
    public static AdConfig2.AdEntityInfo.Material getFirstMaterial(AdConfig2 template) {

        AdConfig2.AdEntityInfo.Material result = null;
        if (template != null) {
            AdConfig2.AdEntityInfo info = getFirstTemplateItem(template);
            if (info != null) result = info.material;
        }
        return result;
    }

    //返回模板配置
    public static AdConfig2.AdConfigEntry getTemplateMaterial(AdConfig2 template) {
        AdConfig2.AdConfigEntry result = null;
        // Reads the config entry directly and does not require the template to pass isValid.
        if (template != null) result = template.entry;
        return result;
    }

    //顺利时就返回第一个元素的素材类型
    public static int getMaterialType(AdConfig2 template) {
        int result = 0;
        AdConfig2.AdEntityInfo.Material m = getFirstMaterial(template);
        // With no first material the result stays 0.
        if (m != null) result = m.type;
        return result;
    }

    /** A deep link's result is reported for every valid ad. */
    public static boolean isReportEnabled(AdConfig2 template) {
        return isValid(template);
    }

    public static boolean isValid(AdConfig2 template) {
        // Valid means non-null, status 0 and at least one entity. A non-zero status short-circuits
        // before the entity list is touched.
        return template != null && template.status == 0 && !template.entities.isEmpty();
    }
}
