package com.yd.saas.base.bidding;

/** The SPI key of the networks' bidding handles. */
public interface Bidding {
}
