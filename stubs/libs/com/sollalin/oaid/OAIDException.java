/* Stand-in for the OAID device-id library (com.sollalin.oaid), which no registry serves. */
package com.sollalin.oaid;

/** The failure handed to an OAID callback. */
public class OAIDException extends Exception {

    public OAIDException(String message) {
        super(message);
    }
}
