package com.ex.videosdk.service.impl;

/**
 * Reward video strategy 2 (BCVideoSDK.setAdvStrategy(2)): the platforms of the config load one
 * after another in config order, and the first that loads is shown.
 */
public class AltAdvStrategy extends DefaultAdvStrategy {
    @Override
    protected boolean inTurn() {
        return true;
    }
}
