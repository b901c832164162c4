/*
 * Adapts a TemplateAd to BaseNativeAd: it reads the eCPM and view from the ad's controller and
 * releases the controller on destroy. The bid source calls jtShow, jtDismiss and jtClick to run
 * the base logging hooks. Bid results are accepted and not passed on.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.sollalin.mob.ad.TemplateAd;

public class MGJJNativeAd extends BaseNativeAd<TemplateAd> {

    public final TemplateAd templateAd;

    public MGJJNativeAd(@NonNull TemplateAd templateAd) {
        super(templateAd);
        this.templateAd = templateAd;
    }

    @Override
    public void setBindingResult(boolean success, int secondPrice, int winEcpm, int winnerAdapterId) {

    }

    @Override
    public int getAdEcpm() {
        return templateAd.getController().getEcpm();
    }

    @Override
    public View getAdView(){
        return templateAd.getController().getAdView();
    }

    public void jtShow(){
        onShow();
    }
    public void jtDismiss(){
        onDismiss();
    }
    public void jtClick(){
        onClick();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (templateAd!=null){
            templateAd.getController().release();
        }
    }
}
