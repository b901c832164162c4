package setting

/**
 * The rows of the SDK's settings page.
 */
enum class SettingType {
    NICKNAME,
    AVATAR,
    USER_AGREEMENT,
    PAYMENT_AGREEMENT,
    PRIVATE_AGREEMENT,
    FEEDBACK,
}
