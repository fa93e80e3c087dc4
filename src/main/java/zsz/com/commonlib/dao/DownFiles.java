/*
 * Groups the files of one story for DownLoadManager, with a title for its progress dialog. The
 * static helpers remove a folder tree or a single file.
 */
package zsz.com.commonlib.dao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of one story, downloaded together into the folder downPath.
 */
public class DownFiles {

	private String downTitle;
	private String downPath;
	/**
	 * The order of this list is the order in which DownLoadManager downloads the files.
	 */
	private List<DownFileItem> mList = new ArrayList<DownFileItem>();

	public String getDownTitle() {
		return downTitle;
	}

	public void setDownTitle(String downTitle) {
		this.downTitle = downTitle;
	}

	public String getDownPath() {
		return downPath;
	}

	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public List<DownFileItem> getList() {
		return mList;
	}

	public void add(DownFileItem item) {
		mList.add(item);
	}

	public void clear() {
		mList.clear();
	}

	/**
	 * Removes the folder with everything inside it. Returns false when it is not a folder.
	 */
	public static boolean deleteDirectory(String path) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
			return false;
		}
		// listFiles returns null when the folder cannot be read, hence the check.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Subfolders are emptied first, because File.delete removes only an empty
					// folder.
					deleteDirectory(file.getPath());
				} else {
					file.delete();
				}
			}
		}
		// Reports only whether the top folder went; a file inside that failed to delete keeps it
		// non-empty, and this returns false.
		return dir.delete();
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		// False for a missing path or a folder; only a regular file is deleted.
		return file.isFile() && file.delete();
	}
}
