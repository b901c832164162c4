package net.dravator.miniprogram.beans

/**
 * Reply of ChooseImage and ChooseFile: the picked files.
 */
class MPChooseFile(val files: List<MPMediaFile>)
