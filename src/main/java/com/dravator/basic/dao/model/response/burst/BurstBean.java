package com.dravator.basic.dao.model.response.burst;

import com.dravator.basic.dao.model.response.shot.ShotBean;

/**
 * One tip-off of the user in the list: a shot-like item (title, time, review state).
 */
public class BurstBean extends ShotBean {


}
