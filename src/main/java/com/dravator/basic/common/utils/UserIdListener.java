/*
 * An empty interface; registerUserIdListener passes it to each statistics service.
 */
package com.dravator.basic.common.utils;

public interface UserIdListener {

}
