/*
 * A mutable bean for one entry of the app catalogue; AppListActivity reads its logo, title,
 * description and two addresses.
 */
package zsz.com.commonlib.dao;

/**
 * One app of the maker's catalogue.
 */
public class AppItem {

	private int appID;
	/**
	 * Drawable resource id, passed to setImageResource in each list row.
	 */
	private int appLogoID;
	private String appApkName;
	/**
	 * Also the field AppListActivity fills from the "selfTitle" extra to pick the app it leaves
	 * out.
	 */
	private String appTitle;
	private String appDesc;
	private String appContact;
	/**
	 * Opened with ACTION_VIEW by a row's browse action; appDownUrl is opened the same way by its
	 * download action.
	 */
	private String appBrowseUrl;
	private String appDownUrl;
	private boolean isPublish;

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public int getAppLogoID() {
		return appLogoID;
	}

	public void setAppLogoID(int appLogoID) {
		this.appLogoID = appLogoID;
	}

	public void setAppApkName(String appApkName) {
		this.appApkName = appApkName;
	}

	public String getAppTitle() {
		return appTitle;
	}

	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public void setAppContact(String appContact) {
		this.appContact = appContact;
	}

	public String getAppBrowseUrl() {
		return appBrowseUrl;
	}

	public void setAppBrowseUrl(String appBrowseUrl) {
		this.appBrowseUrl = appBrowseUrl;
	}

	public String getAppDownUrl() {
		return appDownUrl;
	}

	public void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}

	public void setIsPublish(boolean isPublish) {
		this.isPublish = isPublish;
	}
}
