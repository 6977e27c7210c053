/*
 * ImageLoader.displayImage maps the three modes to a synchronous download, an untracked AsyncTask
 * and a task tracked through AsyncDrawable.
 */
package kr.cyvavan.Util;

//이미지 다운받는 방식을 결정하는 ENUM
public enum DownloadMode {
	NO_ASYNC_TASK, NO_DOWNLOADED_DRAWABLE, CORRECT
}
