
/** 剪贴板服务 */
fun getClipboardManager(context: Context): android.content.ClipboardManager? =
    context.getSystemService(Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
