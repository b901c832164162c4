/*
 * Stand-in for the MGHX ad SDK's focus listener (com.mgmobiyt.focus), which no registry serves: the
 * type that the template SDK's ad views take; no member of it is called.
 */
package com.mgmobiyt.focus;

public interface FocusListener {
}
