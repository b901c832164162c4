package com.raldador.templatesdk.re.core;

/** The layout parameters of one component of an ad template, as a custom view source reads them. */
public class ComponentParams {
}
