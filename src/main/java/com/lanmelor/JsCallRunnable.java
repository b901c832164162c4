/*
 * Runnable that turns a function name and argument into a javascript: URL call and evaluates it on
 * an AdTemplateWebView, doing nothing once the view is marked destroyed.
 */
package com.lanmelor;

import com.lanmelor.ptgapi.widget.web.AdTemplateWebView;

public final class JsCallRunnable implements Runnable {
    public final AdTemplateWebView webView;
    public final String functionName;
    public final String argument;

    public JsCallRunnable(AdTemplateWebView webView, String functionName, String argument) {
        this.webView = webView;
        this.functionName = functionName;
        this.argument = argument;
    }

    @Override
    public final void run() {
        if (this.webView.destroyed) {
            return;
        }

        String jsMethod = this.functionName;
        String valueStr = this.argument;
        // A null argument becomes empty, so name onShow yields javascript:onShow(); any argument
        // is inserted verbatim, so string values must arrive already quoted.
        if (valueStr == null || valueStr.isEmpty()) {
            valueStr = "";
        }

        String jsCode = String.format("javascript:%s(%s)", new Object[]{jsMethod, valueStr});
        this.webView.evaluateJavascript(jsCode, new ResultCallback());
    }
}
