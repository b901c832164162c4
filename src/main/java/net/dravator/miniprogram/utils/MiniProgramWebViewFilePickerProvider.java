/*
 * Declares a FileProvider subclass and a NAME constant holding its simple name.
 */
package net.dravator.miniprogram.utils;

import androidx.core.content.FileProvider;

public class MiniProgramWebViewFilePickerProvider extends FileProvider {
    public static final String NAME="MiniProgramWebViewFilePickerProvider";
}
