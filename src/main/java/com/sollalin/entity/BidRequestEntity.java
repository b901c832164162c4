package com.sollalin.entity;

/** The Advista ad request: the scene of the slot it asks for. */
public class BidRequestEntity {

    /** The slot's scene; value is the scene's number on the wire and in a material's type. */
    public enum SpaceScene {
        splash(1), interstitial(2), feeds(3), incentive(4);

        public final int value;

        SpaceScene(int value) {
            this.value = value;
        }
    }
}
