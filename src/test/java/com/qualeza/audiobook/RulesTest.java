/*
 * Checks the data rules without UI: how AudioDAO derives page, text, picture, clip and download
 * lists from a story id; when DownListActivity.isDownReady counts a story as downloaded; deletion
 * through DownFiles; and ShareTools returning null for a missing file or a 404 address. item
 * builds a BaseItem from only an id and an optional file name.
 */
package com.qualeza.audiobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualeza.audiobook.dao.AudioDAO;

import org.junit.Test;

import java.io.File;

import zsz.com.commonlib.ShareTools;
import zsz.com.commonlib.dao.DownFileItem;
import zsz.com.commonlib.dao.DownFiles;
import zsz.com.commonlib.model.BaseItem;

/** The rules that the download manager and the players rest on. */
public class RulesTest extends AppTestBase {

	private static BaseItem item(int id, String file) {
		BaseItem item = new BaseItem();
		item.setId(id);
		item.setPicFilename(file);
		return item;
	}

	@Test
	public void pagesAndDownloadsOfAStory() {
		AudioDAO monks = new AudioDAO(item(100, null));
		// Story 100 has 10 pages but only 9 text lines.
		assertEquals(10, monks.getTotalCount());
		assertEquals(9, monks.getTextList().size());
		// Names count from 1 with two digits, so list index 9 is s_10 and index 8 is c_09.
		assertEquals(base + "/find/music/threemonks/s_10.png", monks.getBackgroudListUrl().get(9));
		assertEquals(base + "/find/music/threemonks/c_09.mp3", monks.getPlayerListUrl().get(8));
		// 20 downloads: 10 pictures and then 10 clips, so the last entry is c_10.mp3.
		assertEquals(20, monks.getDownFiles().getList().size());
		DownFileItem last = monks.getDownFiles().getList().get(19);
		assertEquals("c_10.mp3", last.getDownFileName());
		assertEquals("threemonks", last.getDownPath());
		assertEquals(monks.getPlayerListUrl().get(9), last.getDownUrl());

		// Story 600 is a single file and needs one download; story 700 has no pages at all.
		assertEquals(1, new AudioDAO(item(600, null)).getDownFiles().getList().size());
		assertEquals(0, new AudioDAO(item(700, null)).getTotalCount());
	}

	@Test
	public void whatCountsAsDownloaded() throws Exception {
		String root = downDir.getPath() + "/";
		BaseItem rabbit = item(200, null);
		for (DownFileItem file : new AudioDAO(rabbit).getDownFiles().getList()) {
			// Checked before each write, so the story is not ready until its last file exists; a
			// one-byte file counts.
			assertFalse(DownListActivity.isDownReady(root, rabbit));
			write(new File(root + "rabbit", file.getDownFileName()), new byte[1]);
		}
		assertTrue(DownListActivity.isDownReady(root, rabbit));
		// Story 50 counts as ready with nothing written for it.
		assertTrue(DownListActivity.isDownReady(root, item(50, null)));

		BaseItem big = item(1400, "big.pgd");
		story("big.pgd", 7274459);
		// 7274459 bytes is one short and not ready; 7274460 is ready, while for zxmd.pgd a
		// one-byte file already counts.
		assertFalse(DownListActivity.isDownReady(root, big));
		story("big.pgd", 7274460);
		assertTrue(DownListActivity.isDownReady(root, big));
		assertFalse(DownListActivity.isDownReady(root, item(2300, "zxmd.pgd")));
		story("zxmd.pgd", 1);
		assertTrue(DownListActivity.isDownReady(root, item(2300, "zxmd.pgd")));

		// deleteFile on a folder returns false; deleteDirectory removes the whole download tree,
		// the root included.
		assertFalse(DownFiles.deleteFile(root + "rabbit"));
		assertTrue(DownFiles.deleteDirectory(root));
		assertFalse(new File(root).exists());
	}

	@Test
	public void missingPicturesAreNull() throws Exception {
		assertNull(ShareTools.getDiskBitmap(downDir + "/missing.png"));
		assertEquals(3, ShareTools.getDiskBitmap(write(new File(downDir, "y.png"), png(3)).getPath()).getWidth());
		// A 404 from the server yields null rather than an exception.
		assertNull(ShareTools.getURLBitmap(base + "/missing.png"));
		served.put("/x.png", png(4));
		assertEquals(4, ShareTools.getURLBitmap(base + "/x.png").getWidth());
	}
}
