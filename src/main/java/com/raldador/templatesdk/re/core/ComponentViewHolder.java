package com.raldador.templatesdk.re.core;

/** The view of one component of an ad template, which a custom view source may replace. */
public class ComponentViewHolder {
}
