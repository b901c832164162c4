package com.alipay.alipaysecuritysdk.modules.x;

/**
 * One of the four module slots that ai_2 holds (field d); ai_2 fills it with ap. bb_2 is one too.
 */
public interface al {
}
