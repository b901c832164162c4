package zlc.season.rxdownload4.task

/**
 * Stand-in for RxDownload4's Task (zlc.season.rxdownload4, not served by any registry here):
 * the address of one download and the folder and name the file is saved under.
 */
class Task(val url: String, val saveName: String, val savePath: String)
