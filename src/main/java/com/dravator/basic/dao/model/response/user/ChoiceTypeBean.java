package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One choice in ChoiceCommonAdapter's list.
 */
public class ChoiceTypeBean implements Serializable {
}
