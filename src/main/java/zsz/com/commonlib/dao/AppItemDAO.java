/*
 * Builds a fixed, in-memory catalogue of app entries and answers lookups over it, such as the full
 * list or the apps other than a given one. The constructor creates every AppItem once. It adds
 * each object to the master list mList and to exactly one of two group lists, mList0 or mList1, so
 * all three lists share the same objects. The query methods only read these lists. They match
 * entries by title rather than by ID, and report positions as indexes into mList. Nothing is
 * static, so each new instance builds its own set of items.
 */
package zsz.com.commonlib.dao;

import java.util.ArrayList;
import java.util.List;

import zsz.com.comonlib.R;

public class AppItemDAO
{
	/**
	 * Master list in insertion order. size() and position() work on this list, so reordering the
	 * constructor's blocks changes every reported position.
	 */
	private List<AppItem> mList		= new ArrayList<AppItem>();
	/**
	 * First group: seven items in constructor order. The two-argument getOtherItems lists them
	 * after the second group.
	 */
	private List<AppItem> mList0	= new ArrayList<AppItem>();
	/**
	 * Second group: fourteen items. The two-argument getOtherItems lists them first. Together with
	 * mList0 it covers all 21 items with no overlap.
	 */
	private List<AppItem> mList1	= new ArrayList<AppItem>();
	/**
	 * Each block below reuses the local variable item for a fresh AppItem, fills it and adds that
	 * same reference to mList and to one group list. A change made to an item through one list
	 * therefore shows up in the other.
	 */
	public AppItemDAO()
	{
		AppItem item;
		// 幼儿启蒙算术
		item = new AppItem();
		// IDs are set here but no lookup in this class uses them; order in every list follows the
		// add calls, not these numbers.
		item.setAppID(10);
		item.setAppLogoID(R.drawable.logo_enlighten);
		item.setAppApkName("enlighten.apk");
		item.setAppTitle("幼儿启蒙算术");
		item.setAppDesc("10之内的加减法以及口算技巧，趣味24点，连线速算等");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/enlighten.html");
		// Each download link is FileDownLoad.BASEURL plus a per-app path, so all of them follow
		// whatever base that constant holds. The browse link, by contrast, is a fixed full URL.
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/Enlighten.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList0.add(item);
		// 幼儿启蒙拼音-初级
		item = new AppItem();
		item.setAppID(20);
		item.setAppLogoID(R.drawable.logo_simplepinyin);
		item.setAppApkName("simplepinyin.apk");
		item.setAppTitle("幼儿启蒙拼音初级");
		item.setAppDesc("软件目前有声母、韵母、拼音儿歌、识字卡等功能");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/simplepinyin.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/SimplePinyin.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList0.add(item);
		// 幼儿启蒙拼音-中级
		item = new AppItem();
		item.setAppID(25);
		item.setAppLogoID(R.drawable.logo_midpinyin);
		item.setAppApkName("midpinyin.apk");
		item.setAppTitle("幼儿启蒙拼音中级");
		item.setAppDesc("含18个多韵母和16个整体认读、拼图识字等功能");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/midpinyin.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/MidPinyin.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList0.add(item);
		// 趣味启蒙英语
		item = new AppItem();
		item.setAppID(30);
		item.setAppLogoID(R.drawable.logo_enbeginer);
		item.setAppApkName("enbeginer.apk");
		item.setAppTitle("趣味启蒙英语");
		item.setAppDesc("字母儿歌，字母拼图，单词、口语等功能，启蒙快乐学习");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/enbeginer.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/EnBeginer.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList0.add(item);
		// 三字经视频版
		item = new AppItem();
		item.setAppID(35);
		item.setAppLogoID(R.drawable.logo_sanzijing);
		item.setAppApkName("booksanzijing.apk");
		item.setAppTitle("三字经视频版");
		item.setAppDesc("传统启蒙文化,核心思想又包括了“仁，义，诚，敬，孝。”");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/sanzijing.html");
		item.setAppDownUrl(FileDownLoad.BASEURL
				+ "/find/apk/BookSanzijing.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 千字文视频版
		item = new AppItem();
		// Although this entry has the largest ID, it is added sixth. position() therefore reports
		// 5 for it, and it comes second within mList1.
		item.setAppID(160);
		item.setAppLogoID(R.drawable.logo_qianziwen);
		item.setAppApkName("bookqianziwen.apk");
		item.setAppTitle("千字文");
		item.setAppDesc("包自然、社会、历史、伦理、教育等方面的知识，是一部小百科全书。");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/bookqianziwen.html");
		item.setAppDownUrl(FileDownLoad.BASEURL
				+ "/find/apk/BookQianziwen.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 幼儿成语视频
		item = new AppItem();
		item.setAppID(36);
		item.setAppLogoID(R.drawable.logo_idiomstory);
		item.setAppApkName("idiomstory.apk");
		item.setAppTitle("幼儿成语视频");
		item.setAppDesc("成语是历史的积淀，其背后都有一个含义深远的故事");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/idiomstory.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/idiomstory.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 幼儿唐诗视频
		item = new AppItem();
		item.setAppID(37);
		item.setAppLogoID(R.drawable.logo_childtangpoem);
		item.setAppApkName("childtangpoem.apk");
		item.setAppTitle("幼儿唐诗视频");
		item.setAppDesc("《唐诗三百首》是中小学生接触中国古典诗歌优秀的入门书籍");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/childtangpoem.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/childtangpoem.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 弟子规视频
		item = new AppItem();
		item.setAppID(40);
		item.setAppLogoID(R.drawable.logo_dizigui);
		item.setAppApkName("bookdizigui.apk");
		item.setAppTitle("弟子规");
		item.setAppDesc("启蒙养正，教育子弟尽孝，防邪存诚，养成忠厚家风的最佳读物");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/bookdizigui.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/BookDizigui.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 幼儿睡前听故事
		item = new AppItem();
		item.setAppID(50);
		item.setAppLogoID(R.drawable.logo_audiobook);
		item.setAppApkName("audiobook.apk");
		item.setAppTitle("幼儿睡前故事");
		item.setAppDesc("经典故事有“三个和尚”、“龟兔赛跑”、“小马过河”等等");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/audiobook.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/Audiobook.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList0.add(item);
		// 幼儿听音看图识字
		item = new AppItem();
		item.setAppID(60);
		item.setAppLogoID(R.drawable.logo_babyflashcards);
		item.setAppApkName("babyflashcards.apk");
		item.setAppTitle("幼儿听音看图识字");
		item.setAppDesc("认识常见的动物、水果等卡片，帮助提高英语及汉字学习的乐趣");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/babyflashcards.html");
		item.setAppDownUrl(FileDownLoad.BASEURL
				+ "/find/apk/BabyFlashcards.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList0.add(item);
		// 拼图识字
		item = new AppItem();
		item.setAppID(65);
		item.setAppLogoID(R.drawable.logo_pintushizi);
		item.setAppApkName("pintushizi.apk");
		item.setAppTitle("拼图识字");
		item.setAppDesc("有动物类、水果类、交通工具、生活用品等，合计39张拼图识字卡");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/pintushizi.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/PintuShizi.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList0.add(item);
		// 儿童智力拼图
		item = new AppItem();
		item.setAppID(70);
		item.setAppLogoID(R.drawable.logo_pintu);
		item.setAppApkName("pintu.apk");
		item.setAppTitle("儿童智力拼图");
		item.setAppDesc("现在拼图共有12个系列；两种闯关模式，各29关数");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/pintu.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/Pintu.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 一起猜灯谜
		item = new AppItem();
		item.setAppID(80);
		item.setAppLogoID(R.drawable.logo_riddle);
		item.setAppApkName("riddle.apk");
		item.setAppTitle("一起猜灯谜");
		item.setAppDesc("老少皆宜猜灯谜。灯谜分：人名类，水果类，文字类，成语类等等");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/riddle.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/Riddle.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 道德经
		item = new AppItem();
		item.setAppID(90);
		item.setAppLogoID(R.drawable.logo_bookdaodejing);
		item.setAppApkName("bookdaodejing.apk");
		item.setAppTitle("道德经");
		item.setAppDesc("是中国历史上首部完整的哲学著作。上篇《德经》、下篇《道经》");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/bookdaodejing.html");
		item.setAppDownUrl(FileDownLoad.BASEURL
				+ "/find/apk/BookDaodejing.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 看图学成语
		item = new AppItem();
		item.setAppID(100);
		item.setAppLogoID(R.drawable.logo_learnidiom);
		item.setAppApkName("learnidiom.apk");
		item.setAppTitle("看图学成语");
		item.setAppDesc("来自古代经典或著作、历史故事和人们的口头故事，文字游戏佳品");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/learnidiom.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/LearnIdiom.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 连线速算
		item = new AppItem();
		item.setAppID(110);
		item.setAppLogoID(R.drawable.logo_calculate);
		item.setAppApkName("calculate.apk");
		item.setAppTitle("连线速算");
		item.setAppDesc("老少皆宜的连线速算，手指连续滑动数字，累加等于给定的数值");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/calculate.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/Calculate.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 中国地理常识
		item = new AppItem();
		item.setAppID(120);
		item.setAppLogoID(R.drawable.logo_geography);
		item.setAppApkName("geography.apk");
		item.setAppTitle("中国地理常识-行政区");
		item.setAppDesc("内容包括全国各个省份的简称和省会，以及同步小测试");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/geography.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/Geography.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 趣味算24点
		item = new AppItem();
		item.setAppID(130);
		item.setAppLogoID(R.drawable.logo_game24point);
		item.setAppApkName("game24point.apk");
		item.setAppTitle("趣味算24点");
		item.setAppDesc("四张扑克牌通过+、-、*、/、()组合使结果等于24，多种算法");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/game24point.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/game24point.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 贪吃蛇
		item = new AppItem();
		item.setAppID(140);
		item.setAppLogoID(R.drawable.logo_smartsnake);
		item.setAppApkName("smartsnake.apk");
		item.setAppTitle("可爱贪吃蛇");
		item.setAppDesc("一款简单与趣味并存的游戏！");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/smartsnake.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/SmartSnake.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
		// 趣味连连看
		item = new AppItem();
		item.setAppID(150);
		item.setAppLogoID(R.drawable.logo_trytolink);
		item.setAppApkName("trytolink.apk");
		item.setAppTitle("趣味连连看");
		item.setAppDesc("将2个相同图连接，连接线不多于3根直线，就可消除");
		item.setAppContact("");
		item.setAppBrowseUrl("http://www.kidsapps.example/product/trytolink.html");
		item.setAppDownUrl(FileDownLoad.BASEURL + "/find/apk/TryToLink.apk");
		item.setIsPublish(true);
		mList.add(item);
		mList1.add(item);
	}

	/**
	 * Returns the live master list rather than a copy. A caller that adds or removes entries
	 * changes what size(), position() and the one-argument getOtherItems see on this instance.
	 */
	public List<AppItem> getItems()
	{
		return mList;
	}
	/** 获取自己以外的AppItem（按标题比较） */
	public List<AppItem> getOtherItems(AppItem aItem) {
		// A new list is built on each call, in mList order, skipping every entry whose title
		// equals the given item's title. For the entry titled 幼儿启蒙算术 the result is the other 20
		// items; a title found nowhere yields all 21.
		List<AppItem> mOtherList = new ArrayList<AppItem>();
		for (int i = 0; i < mList.size(); i++) {
			// Because the comparison is by title, the argument need not be one of these objects:
			// any AppItem with an equal title excludes the entry.
			if (mList.get(i).getAppTitle().equals(aItem.getAppTitle())) {
				continue;
			} else {
				mOtherList.add(mList.get(i));
			}
		}
		return mOtherList;
	}

	/** 自己以外的产品，先列出mList1中的，再列出mList0中的
	 * @param aItem 自己的对象
	 * @param nType 未使用 */
	public List<AppItem> getOtherItems(AppItem aItem, int nType) {
		// The result is ordered by group: all remaining mList1 entries, then all remaining mList0
		// entries, each in constructor order. Passing the item titled 三字经视频版 gives its 13 mList1
		// companions followed by the 7 mList0 items, 20 in total.
		List<AppItem> mOtherList = new ArrayList<AppItem>();
		for(int i=0; i<mList1.size(); i++) {
			if (mList1.get(i).getAppTitle().equals(aItem.getAppTitle())) {
				continue;
			} else {
				mOtherList.add(mList1.get(i));
			}
		}
		// This loop runs after the first and appends to the same list, so mList0 entries always
		// follow the mList1 ones whatever their IDs.
		for(int i=0; i<mList0.size(); i++) {
			if (mList0.get(i).getAppTitle().equals(aItem.getAppTitle())) {
				continue;
			} else {
				mOtherList.add(mList0.get(i));
			}
		}
		return mOtherList;
	}
	
	/**
	 * Counts only the master list. That is 21 after construction, unless a caller changed the list
	 * through getItems().
	 */
	public int size() {
		return mList.size();
	}
	
	/**
	 * A linear scan by title that returns the index in mList of the first match. With the distinct
	 * titles set in the constructor there is at most one match; for example, the item titled
	 * 幼儿启蒙算术 gives 0.
	 */
	public int position(AppItem  aItem)  {
		// Stays -1 when no title matches. Callers must check for -1 before using the result as a
		// list index.
		int nPos = -1;
		for(int i=0; i<size(); i++) {
			if (mList.get(i).getAppTitle().equals(aItem.getAppTitle())) {
				nPos = i;
				// The break stops at the first match, so if two entries ever shared a title, the
				// earlier index is the one returned.
				break;
			}
		}
		return nPos;
	}
}
