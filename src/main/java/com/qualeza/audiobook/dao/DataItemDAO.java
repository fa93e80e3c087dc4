/*
 * Builds a fixed, in-memory catalogue of story entries for the audiobook list. The constructor
 * creates mList, inherited from BaseDAO, and appends one BaseItem per story, setting its id, list
 * icon, title text, an optional picture file name and a visible flag. Nothing is read from
 * storage. The list order is exactly the order of the add calls below.
 */
package com.qualeza.audiobook.dao;

import android.content.Context;

import com.qualeza.audiobook.R;

import java.util.ArrayList;

import zsz.com.commonlib.dao.BaseDAO;
import zsz.com.commonlib.model.BaseItem;

/**
 * Ids are unique multiples of 100, and each id's hundreds part matches its drawable number: for
 * example, id 2300 uses list23 and id 600 uses list06.
 */
public class DataItemDAO extends BaseDAO {

	public DataItemDAO(Context context) {
		// Assigning a new list here replaces any list mList held before, so the entries come only
		// from this constructor. Their position is set by the add order, not by id.
		mList  = new ArrayList<BaseItem>();
		
		// The first seven entries run in descending id order, from 2300 down to 1700, so index 0
		// holds id 2300 and index 6 holds id 1700.
		BaseItem item2300 = new BaseItem();
		item2300.setId(2300);
		item2300.setIconId(R.drawable.list23);
		item2300.setContent("自相矛盾");
		item2300.setPicFilename("zxmd.pgd");
		item2300.setIsShow(true);
		mList.add(item2300);
		
		BaseItem item2200= new BaseItem();
		item2200.setId(2200);
		item2200.setIconId(R.drawable.list22);
		item2200.setContent("北风和太阳");
		item2200.setPicFilename("bfhty.pgd");
		item2200.setIsShow(true);
		mList.add(item2200);
		
		BaseItem item2100= new BaseItem();
		item2100.setId(2100);
		item2100.setIconId(R.drawable.list21);
		item2100.setContent("皇帝的新装");
		item2100.setPicFilename("hddxz.pgd");
		item2100.setIsShow(true);
		mList.add(item2100);
		
		BaseItem item2000= new BaseItem();
		item2000.setId(2000);
		item2000.setIconId(R.drawable.list20);
		item2000.setContent("猴子捞月亮");
		item2000.setPicFilename("abhzly.pgd");
		item2000.setIsShow(true);
		mList.add(item2000);
		
		BaseItem item1900= new BaseItem();
		item1900.setId(1900);
		item1900.setIconId(R.drawable.list19);
		item1900.setContent("孔融让梨");
		item1900.setPicFilename("abklrl.pgd");
		item1900.setIsShow(true);
		mList.add(item1900);
		
		BaseItem item1800= new BaseItem();
		item1800.setId(1800);
		item1800.setIconId(R.drawable.list18);
		item1800.setContent("司马光砸缸");
		item1800.setPicFilename("absmgzg.pgd");
		item1800.setIsShow(true);
		mList.add(item1800);
		
		BaseItem item1700= new BaseItem();
		item1700.setId(1700);
		item1700.setIconId(R.drawable.list17);
		item1700.setContent("乌鸦喝水");
		item1700.setPicFilename("wyhs.pgd");
		item1700.setIsShow(true);
		mList.add(item1700);
		
		
		// From here the order switches to ascending ids, starting at 600. Code that assumes the
		// list is sorted in either direction will mis-order entries.
		BaseItem item600= new BaseItem();
		item600.setId(600);
		item600.setIconId(R.drawable.list06);
		item600.setContent("拔苗助长");
		item600.setPicFilename("bmzz.pgd");
		item600.setIsShow(true);
		mList.add(item600);
		
		BaseItem item700= new BaseItem();
		item700.setId(700);
		item700.setIconId(R.drawable.list07);
		item700.setContent("小猫钓鱼");
		item700.setPicFilename("xmdy.pgd");
		item700.setIsShow(true);
		mList.add(item700);
		
		BaseItem item800= new BaseItem();
		item800.setId(800);
		item800.setIconId(R.drawable.list08);
		item800.setContent("狼来了");
		item800.setPicFilename("lllm.pgd");
		item800.setIsShow(true);
		mList.add(item800);
		
		
		// Id 1000 is added before 900, so index 10 holds id 1000 and index 11 holds id 900. Look
		// entries up by id rather than by position or arithmetic on the id.
		BaseItem item1000= new BaseItem();
		item1000.setId(1000);
		item1000.setIconId(R.drawable.list10);
		item1000.setContent("狼和小羊");
		item1000.setPicFilename("lhxy.pgd");
		item1000.setIsShow(true);
		mList.add(item1000);
		
		BaseItem item900= new BaseItem();
		item900.setId(900);
		item900.setIconId(R.drawable.list09);
		item900.setContent("小兔子乖乖");
		item900.setPicFilename("xtzg.pgd");
		item900.setIsShow(true);
		mList.add(item900);
		
		BaseItem item1100= new BaseItem();
		item1100.setId(1100);
		item1100.setIconId(R.drawable.list11);
		item1100.setContent("农夫和蛇");
		item1100.setPicFilename("nfhs.pgd");
		item1100.setIsShow(true);
		mList.add(item1100);
		
		
		
		BaseItem item1200= new BaseItem();
		item1200.setId(1200);
		item1200.setIconId(R.drawable.list12);
		item1200.setContent("刻舟求剑");
		item1200.setPicFilename("kzqj.pgd");
		item1200.setIsShow(true);
		mList.add(item1200);
		
		BaseItem item1300= new BaseItem();
		item1300.setId(1300);
		item1300.setIconId(R.drawable.list13);
		item1300.setContent("画蛇添足");
		item1300.setPicFilename("hstz.pgd");
		item1300.setIsShow(true);
		mList.add(item1300);
		
		BaseItem item1400= new BaseItem();
		item1400.setId(1400);
		item1400.setIconId(R.drawable.list14);
		item1400.setContent("一箭双雕");
		item1400.setPicFilename("yjsd.pgd");
		item1400.setIsShow(true);
		mList.add(item1400);
		
		
		
		
		// Entries 100 through 500 never call setPicFilename, so their picture file name keeps
		// whatever default BaseItem gives. Any code that opens the picture file must handle that
		// case.
		BaseItem item100 = new BaseItem();
		item100.setId(100);
		item100.setIconId(R.drawable.list01);
		item100.setContent("三个和尚");
		item100.setIsShow(true);
		mList.add(item100);
		
		BaseItem item200 = new BaseItem();
		item200.setId(200);
		item200.setIconId(R.drawable.list02);
		item200.setContent("龟兔赛跑");
		item200.setIsShow(true);
		mList.add(item200);
		
		BaseItem item300 = new BaseItem();
		item300.setId(300);
		item300.setIconId(R.drawable.list03);
		item300.setContent("小马过河");
		item300.setIsShow(true);
		mList.add(item300);
		
		BaseItem item400 = new BaseItem();
		item400.setId(400);
		item400.setIconId(R.drawable.list04);
		item400.setContent("小猪盖房子");
		item400.setIsShow(true);
		mList.add(item400);
		
		BaseItem item500 = new BaseItem();
		item500.setId(500);
		item500.setIconId(R.drawable.list05);
		item500.setContent("聪明的小鸭子");
		item500.setIsShow(true);
		mList.add(item500);
		
		// Ids 1500 and 1600 come after the 100–500 group and set a picture file name again. They
		// close the list at indexes 21 and 22, for 23 entries in total.
		BaseItem item1500= new BaseItem();
		item1500.setId(1500);
		item1500.setIconId(R.drawable.list15);
		item1500.setContent("城里的大象");
		item1500.setPicFilename("clddx.pgd");
		item1500.setIsShow(true);
		mList.add(item1500);
		
		BaseItem item1600= new BaseItem();
		item1600.setId(1600);
		item1600.setIconId(R.drawable.list16);
		item1600.setContent("比比谁最美");
		item1600.setPicFilename("bbszm.pgd");
		item1600.setIsShow(true);
		mList.add(item1600);
		
		
		
		
	}

	

}
