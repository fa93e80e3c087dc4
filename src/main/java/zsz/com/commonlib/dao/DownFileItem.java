/*
 * A bean for one file to fetch. FileDownLoad.downLoad saves it to downPath/downFileName behind a
 * dialog showing downTitle and downMsg. DownLoadManager instead prefixes downPath with the
 * download folder on external storage.
 */
package zsz.com.commonlib.dao;

/**
 * One file to download: where it comes from (downUrl), the folder and name it is saved under,
 * the text of its progress dialog, and its weight in a download of several files.
 */
public class DownFileItem {

	private String downTitle;
	private String downFileName;
	private String downMsg;
	/**
	 * A folder path: used as is by FileDownLoad.downLoad, and relative to the download folder in
	 * DownLoadManager.
	 */
	private String downPath;
	private String downUrl;
	/**
	 * Added to DownLoadManager's progress maximum and to the bar when the file is done, so only
	 * its size relative to the other weights matters.
	 */
	private int downWeight;

	public String getDownTitle() {
		return downTitle;
	}

	public void setDownTitle(String downTitle) {
		this.downTitle = downTitle;
	}

	public String getDownFileName() {
		return downFileName;
	}

	public void setDownFileName(String downFileName) {
		this.downFileName = downFileName;
	}

	public String getDownMsg() {
		return downMsg;
	}

	public void setDownMsg(String downMsg) {
		this.downMsg = downMsg;
	}

	public String getDownPath() {
		return downPath;
	}

	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public int getDownWeight() {
		return downWeight;
	}

	public void setDownWeight(int downWeight) {
		this.downWeight = downWeight;
	}
}
