/*
 * A read-only view over one ad response (AdConfig2) and the Context it came with, turning nested
 * response fields into flat values for display and reporting. Most getters reach the first entity
 * through TemplateAdUtils and fall back to an empty string, 0 or null when a level is missing.
 * Cache duration comes from the response's cache hours and defaults to one hour. The material type
 * on the config entry decides whether hasImages and hasVideo accept the ad, and getMaterialUrl
 * picks between video and image through hasVideo.
 */
package ad.template;

import android.content.Context;

import com.sollalin.entity.AdConfig2;
import com.sollalin.entity.AdsTemplate$MaterialType;
import com.sollalin.entity.BidRequestEntity;

import java.util.ArrayList;

//广告参数信息封装
public class TemplateInfo {
    public final Context context;
    public final AdConfig2 template;

    public TemplateInfo(Context context, AdConfig2 template) {
        this.context = context;
        this.template = template;
    }

    public final long getCacheDurationMillis() {
        if (template != null) {
            AdConfig2.CacheInfo cacheInfo = template.cacheInfo;
            long factor = cacheInfo == null ? 0L : cacheInfo.hours;

            // Hours are converted to milliseconds, so 2 hours gives 3600 * 2 * 1000 = 7,200,000
            // ms. A missing cacheInfo, or hours of zero or less, gives a product that is not
            // positive. That falls through to the one-hour default of 3,600,000 ms.
            long time = 3600 * factor * 1000L;
            if (time > 0) return time;
        }
        return 3600 * 1000;
    }

    /**
     * 获取模板广告的第一张图片
     *
     * @return 图片原始地址
     */
    public final String getFirstImageUrl() {
        String defMat = "";
        AdConfig2.AdEntityInfo.Material material = TemplateAdUtils.getFirstMaterial(template);
        if (material!=null) {
            ArrayList<AdConfig2.AdEntityInfo.Material.ImageItem> list = material.images;
            if (list!=null && !list.isEmpty()) {
                // Only the first image's URL is used. An empty or missing image list gives an
                // empty string.
                return list.get(0).url;
            }
        }
        return defMat;
    }

    public final String getTitle() {
        AdConfig2.AdEntityInfo.TextInfo titleInfo = null;
        AdConfig2.AdEntityInfo iteInfo = TemplateAdUtils.getFirstTemplateItem(template);
        if (iteInfo!=null) {
            titleInfo = iteInfo.textInfo;
        }
        if (titleInfo!=null) {
            AdConfig2.AdEntityInfo.TextInfo.TitleItem titleItem = titleInfo.titleItem;
            // A missing title item yields an empty string. A title item whose text is null returns
            // null.
            if (titleItem != null) return titleItem.text;
        }
        return "";
    }

    public final String getDescription() {
        AdConfig2.AdEntityInfo.TextInfo titleInfo = null;
        AdConfig2.AdEntityInfo iteInfo = TemplateAdUtils.getFirstTemplateItem(template);
        if (iteInfo!=null) {
            titleInfo = iteInfo.textInfo;
        }
        // The description is returned as stored, so it can be null even though the fallback is an
        // empty string.
        if (titleInfo != null) return titleInfo.description;

        return "";
    }

    public final int getIconSize() {
        int size = 0;
        if (TemplateAdUtils.isValid(template)) {
            ArrayList<AdConfig2.AdEntityInfo> list = template.entities;
            if (list!=null && !list.isEmpty()) {
                // Only reached for a template that passes isValid. The first entity's size is cast
                // to int, and an invalid template gives 0.
                return (int) list.get(0).size;
            }
        }
        return size;
    }

    public final String getClickUrl() {
        // Unlike the other string getters, this returns null rather than an empty string when
        // there is no template.
        return template==null ? null : template.clickUrl;
    }

    public final String getLandingUrl() {
        String defUrl = "";
        if (template!=null) {
            AdConfig2.AdConfigEntry entry = TemplateAdUtils.getTemplateMaterial(template);
            if (entry != null) {
                // The landing URL comes from the config entry, not from the first entity.
                return entry.landingUrl;
            }
        }
        return defUrl;
    }

    public final long getDuration() {
        long result = 0;
        if (template!=null) {
            AdConfig2.AdConfigEntry entry = TemplateAdUtils.getTemplateMaterial(template);
            if (entry != null) {
                return entry.duration;
            }
        }
        return result;
    }

    /**
     * 视频封面
     */
    public final String getPreviewImageUrl() {
        String defImg = "";
        if (TemplateAdUtils.isValid(template)) {
            ArrayList<AdConfig2.AdEntityInfo> list = template.entities;
            AdConfig2.AdEntityInfo info = list.get(0);
            AdConfig2.AdEntityInfo.Material material = info.material;
            if (material!=null && material.videos != null && !material.videos.isEmpty()) {
                // The cover of the first video serves as the preview image. With no videos the
                // result is an empty string.
                return material.videos.get(0).cover.url;
            }
        }
        return defImg;
    }

    public final String getPreviewImageAlt() {
        String defAlt = "";
        if (TemplateAdUtils.isValid(template)) {
            ArrayList<AdConfig2.AdEntityInfo> list = template.entities;
            AdConfig2.AdEntityInfo.Material material = list.get(0).material;
            if (material!=null && material.videos != null && !material.videos.isEmpty()) {
                return material.videos.get(0).alt;
            }
        }
        return defAlt;
    }

    public final boolean hasImages() {
        boolean result = false;
        AdConfig2.AdConfigEntry material = template.entry;
        // Any material type other than VIDEO counts here, including IMAGE_AND_VIDEO, as long as
        // the first entity holds at least one image. The template and entity 0 are read directly,
        // so this needs a non-null template with at least one entity.
        if (material != null && material.materialType != AdsTemplate$MaterialType.VIDEO.getValue()) {
            ArrayList<AdConfig2.AdEntityInfo> list = template.entities;
            AdConfig2.AdEntityInfo ite = list.get(0);
            AdConfig2.AdEntityInfo.Material material2 = ite.material;
            if (material2!=null && material2.images != null && !material2.images.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    public final boolean hasVideo() {
        boolean result = false;
        AdConfig2.AdConfigEntry material = template.entry;
        // Both VIDEO and IMAGE_AND_VIDEO qualify. An IMAGE_AND_VIDEO ad that carries both images
        // and videos is therefore true for hasImages and for hasVideo.
        if (material != null &&
                (material.materialType == AdsTemplate$MaterialType.VIDEO.getValue() ||
                        material.materialType == AdsTemplate$MaterialType.IMAGE_AND_VIDEO.getValue())) {
            ArrayList<AdConfig2.AdEntityInfo> list = template.entities;
            AdConfig2.AdEntityInfo ite = list.get(0);
            AdConfig2.AdEntityInfo.Material material2 = ite.material;
            if (material2 != null && material2.videos != null && !material2.videos.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    public final String getAdId() {
        return template == null ? "" : template.adId;
    }

    public final String getSposId() {
        return template == null ? "" : template.sposId;
    }

    public final String getRequestId() {
        return template == null ? "" : template.requestId;
    }

    /** The first video's address for a video ad, else the first image's. */
    public final String getMaterialUrl() {
        // When hasVideo is true, the first entity's material has a non-empty video list, so this
        // chain reaches a video. Otherwise the first image URL, or an empty string, is returned.
        if (hasVideo()) {
            return template.entities.get(0).material.videos.get(0).url;
        }
        return getFirstImageUrl();
    }

    /** The first ad's price, 0 when the template fails isValid. */
    public final int getEcpm() {
        // The price is cast to int.
        return TemplateAdUtils.isValid(template) ? (int) template.entities.get(0).price : 0;
    }

    //是否是feeds广告
    public final boolean isFeedsScene() {
        // Compares the first material's numeric type, which is 0 when there is no material, with
        // the numeric value of the feeds scene.
        return TemplateAdUtils.getMaterialType(template) == BidRequestEntity.SpaceScene.feeds.value;
    }
}
