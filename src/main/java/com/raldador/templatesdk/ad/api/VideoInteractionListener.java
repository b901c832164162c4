package com.raldador.templatesdk.ad.api;

/** Hears the video of an ad view (see BaseAdInterface.setVideoInteractionListener). */
public interface VideoInteractionListener {
}
