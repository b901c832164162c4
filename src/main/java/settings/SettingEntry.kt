/*
 * Pairs a SettingType with its display title; create resolves the title from the string resource
 * mapped to each type.
 */
package settings

import setting.SettingType

class SettingEntry(
    val type: SettingType,
    val title: String,
) {
    companion object {
        /**
         * The when inside has no else branch, so a new SettingType fails to compile here until it
         * is mapped to a title resource.
         */
        fun create(type: SettingType): SettingEntry =
            SettingEntry(
                type = type,
                title = util.ResourceUtils.getString(
                    when (type) {
                        SettingType.NICKNAME -> com.ex.videosdk.R.string.bc_setting_nickname
                        SettingType.AVATAR -> com.ex.videosdk.R.string.bc_setting_avatar
                        SettingType.USER_AGREEMENT -> com.ex.videosdk.R.string.bc_setting_user_agreement
                        SettingType.PAYMENT_AGREEMENT -> com.ex.videosdk.R.string.bc_setting_payment_agreement
                        SettingType.PRIVATE_AGREEMENT -> com.ex.videosdk.R.string.bc_setting_private_agreement
                        SettingType.FEEDBACK -> com.ex.videosdk.R.string.bc_setting_feedback
                    }
                ),
            )
    }
}
