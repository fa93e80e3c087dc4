/*
 * One story of the home screen and of the download list. It is a Serializable bean so that it can
 * travel between screens inside an Intent.
 */
package zsz.com.commonlib.model;

import java.io.Serializable;

/**
 * One story of the home screen. It travels between screens inside an Intent, so it is
 * Serializable.
 */
public class BaseItem implements Serializable {

	/**
	 * Set explicitly so the serialized form does not depend on a computed default identity.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * PlayVideoActivity plays only items whose id is 600 or more.
	 */
	private int id;
	/**
	 * Drawable resource id shown on the home screen's cards and in the download list's rows.
	 */
	private int iconId;
	/**
	 * Title text shown on cards and in download rows.
	 */
	private String content;
	/**
	 * For a single-file story, the name of its file under download/audio/ on external storage.
	 */
	private String picFilename;
	// On the download list: true when the story is on disk.
	private Boolean isShow;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicFilename() {
		return picFilename;
	}

	public void setPicFilename(String picFilename) {
		this.picFilename = picFilename;
	}

	public Boolean getIsShow() {
		return isShow;
	}

	public void setIsShow(Boolean isShow) {
		this.isShow = isShow;
	}
}
