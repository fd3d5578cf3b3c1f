/*
 * Checks the follow-up screen reached from a customer row's swipe menu, by what it shows and by
 * what the stub server stores in its follows, followFiles and calls tables. followUp signs in and
 * opens the screen, follows and last read the stored follow-ups, and served decodes the Base64
 * data the server holds for a follow's first content path. Voice tests also check the files the
 * app writes in the PathUtils video directory, deleting one to force a download. Each test sets p
 * and the @After method stops it.
 */
package com.lanretia.valnoto.mobile;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.demo.utils.PathUtils;
import com.lanretia.valnoto.mobile.ui.customer.FollowUpActivity;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import host.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Follow-ups: text with its follow mode, photos from the camera and the album, voice notes, the follow-up of a call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowUpTest {
	/**
	 * Assigned by each test's sign-in; stop needs it set.
	 */
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	/** Signs in and opens the follow-up screen from row n of the customer list's swipe menu. */
	private void followUp(String user, String pwd, int n) {
		p = Phone.signIn(user, pwd);
		p.tap("客户");
		p.swipe("@listView", n);
		p.tapInRow("@listView", n, "写跟进");
		assertTrue(p.top() instanceof FollowUpActivity);
	}

	private JSONArray follows() {
		return p.server.data.list("follows");
	}

	/**
	 * The last row of the follows table; with none stored, index -1 makes getJSONObject throw.
	 */
	private JSONObject last() {
		return follows().getJSONObject(follows().size() - 1);
	}

	/** The bytes the server serves for a stored follow-up file. */
	private byte[] served(JSONObject follow) {
		// For photo and voice follow-ups the first content entry is the file's path, which keys
		// the followFiles row holding its bytes as Base64 in data.
		String path = follow.getJSONArray("contents").getString(0);
		return Base64.getDecoder().decode(p.server.data.byId("followFiles", "path", path).getString("data"));
	}

	private static String today() {
		// Local date as yyyy-MM-dd, the form of lastFollowTime and of the date line under a
		// follow.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void aTextFollowUpIsSentInTheChosenModeAndListedNewestFirst() {
		followUp("zhangsan", "123456", 0);
		assertTrue(p.screen(), p.shows("曹芳") && p.shows("女") && p.shows("无意向") && p.shows("网络推广")
				&& p.shows("13900010407"));
		int before = follows().size();
		// Sending with an empty box stores nothing.
		p.tap("@send");
		assertEquals(before, follows().size());
		p.tap("@more_btn");
		// 微信 from the more menu stays as the mode for both sends; the second is stored with
		// followMode 7, followType 1 and its text as the only content.
		p.tap("微信");
		p.type("@content_ed", "加了微信，发了户型图");
		p.tap("@send");
		p.type("@content_ed", "客户回复周末来看样板间");
		p.tap("@send");
		assertEquals("C012 7 1 [\"客户回复周末来看样板间\"]", last().getString("customerId") + " " + last().getString("followMode") + " "
				+ last().getString("followType") + " " + last().getString("contents"));
		// Each send also sets the customer's lastFollowTime to today.
		assertEquals(today(), p.server.data.byId("customers", "customerId", "C012").getString("lastFollowTime"));
		p.back();
		p.swipe("@listView", 0);
		p.tapInRow("@listView", 0, "写跟进");
		String s = p.screen();
		// Reopened, the newer text sits above the older and the mode line reads 微信 followed by
		// today's date.
		assertTrue(s, s.indexOf("客户回复周末来看样板间") < s.indexOf("加了微信，发了户型图") && s.contains("微信\n" + today() + " "));
	}

	@Test
	public void photosFromTheCameraAndTheAlbumAreSentAndOpenFullScreen() throws Exception {
		followUp("zhangsan", "123456", 0);
		// One picture is put in the album, shown there as picture-1.jpg.
		File pic = p.pictures(1).get(0);
		p.tap("@open_video");
		p.tap("@picture");
		// A camera shot is stored as followType 2, and its served bytes begin FF D8, the JPEG
		// start marker.
		p.photo();
		assertEquals("2", last().getString("followType"));
		assertEquals((byte) 0xFF, served(last())[0]);
		assertEquals((byte) 0xD8, served(last())[1]);
		p.tap("@open_video");
		p.tap("@open_pir");
		p.tap("picture-1.jpg");
		p.tap("完成(1/9)");
		assertArrayEquals(Files.readAllBytes(pic.toPath()), served(last()));
		p.back();
		p.swipe("@listView", 0);
		p.tapInRow("@listView", 0, "写跟进");
		p.tap("@open_image");
		assertTrue(p.top() instanceof ViewPagerActivity);
		assertTrue(p.shows("1/1"));
		// The full-screen viewer is given the server's base URL joined to the stored path.
		assertEquals("[" + p.server.baseUrl() + last().getJSONArray("contents").getString(0) + "]", ViewPagerActivity.sDrawables.toString());
	}

	@Test
	public void aVoiceNoteIsRecordedSentAndPlayedBackThenDownloadedOnceItsFileIsGone() throws Exception {
		followUp("zhangsan", "123456", 0);
		p.tap("@open_video");
		// Holding the record button for 4000 ms records a note and sends it on release.
		p.hold("@start_buttom", 4000);
		JSONObject note = last();
		File file = new File(note.getString("voiceLocalAddr"));
		// substring(20) keeps what follows the path's first 20 characters, here only the .mp3
		// extension.
		assertEquals("3 .mp3", note.getString("followType") + " " + note.getJSONArray("contents").getString(0).substring(20));
		// voiceLocalAddr names the local recording, whose bytes equal those the server serves.
		assertArrayEquals(Files.readAllBytes(file.toPath()), served(note));
		p.tap("@open_video_pm");
		assertTrue(p.shows("正在播放录音"));
		p.waitMs(3500);
		assertFalse(p.shows("正在播放录音"));
		// played again before its end, the clip starts over; Back then stops it and the screen stays
		p.tap("@open_video_pm");
		p.tap("@open_video_pm");
		p.waitMs(1000);
		assertTrue(p.shows("正在播放录音"));
		p.back();
		assertTrue(p.top() instanceof FollowUpActivity);
		p.back();
		// With the local file gone, the next play downloads the note and writes it back to the
		// same path.
		assertTrue(file.delete());
		p.swipe("@listView", 0);
		p.tapInRow("@listView", 0, "写跟进");
		p.tap("@open_video_pm");
		assertTrue(p.shows("正在播放录音"));
		assertArrayEquals(served(note), Files.readAllBytes(file.toPath()));
	}

	@Test
	public void whenTheListFailsToLoadTextAndPhotosAreStillSentAndShown() {
		p = Phone.signIn("zhangsan", "123456");
		p.tap("客户");
		// Every follow-up list request fails from here on, yet photos and texts still reach the
		// server and a sent text shows on screen.
		p.server.on("getFollowList", c -> {
			throw new stubserver.StubServer.Fail("0", "跟进加载失败");
		});
		p.swipe("@listView", 0);
		p.tapInRow("@listView", 0, "写跟进");
		p.tap("@open_video");
		p.tap("@picture");
		p.photo();
		assertEquals("2", last().getString("followType"));
		p.back();
		p.swipe("@listView", 0);
		p.tapInRow("@listView", 0, "写跟进");
		p.type("@content_ed", "客户说下周再联系");
		p.tap("@send");
		assertTrue(p.shows("客户说下周再联系"));
		assertEquals("[\"客户说下周再联系\"]", last().getString("contents"));
	}

	@Test
	public void aRecordingUnderOneSecondIsDroppedAndOneHeldPastSixtySecondsStopsAtTheCap() throws Exception {
		followUp("zhangsan", "123456", 0);
		int before = follows().size();
		p.tap("@open_video");
		// An 800 ms hold is too short: nothing is stored and the video directory stays empty.
		p.hold("@start_buttom", 800);
		assertTrue(p.shows("录音时间过短"));
		assertEquals(before, follows().size());
		assertEquals(0, PathUtils.Companion.getVideoFile(RuntimeEnvironment.getApplication()).list().length);
		// A 90 s hold stops at the cap, stored as 01′00″.
		p.hold("@start_buttom", 90000);
		assertEquals("3 01′00″", last().getString("followType") + " " + last().getString("voiceTime"));
		assertTrue(served(last()).length / 96 * 24 < 85000);
	}

	@Test
	public void anOlderRawVoiceNoteIsDownloadedAndTheDownloadedFileIsPlayed() {
		p = Phone.signIn("zhangsan", "123456");
		p.tap("客户");
		p.tap("@ll_search");
		p.type("@search_edittext", "刘洋");
		p.swipe("@listView_search", 0);
		p.tapInRow("@listView_search", 0, "写跟进");
		// 刘洋's older note lists its length as 00′03″.
		assertTrue(p.shows("电话沟通，客户关注三房户型，约了周末来访") && p.shows("00′03″"));
		p.tap("@open_video_pm");
		File pcm = PathUtils.Companion.getVideoFile(RuntimeEnvironment.getApplication(), "V0000002.pcm");
		// The downloaded .pcm is 3 * 16000 * 2 = 96000 bytes long.
		assertEquals(3 * 16000 * 2, pcm.length());
		p.waitMs(3000);
		assertFalse(p.shows("正在播放录音"));
	}

	@Test
	public void afterACallThroughTheCompanyNumberTheFollowUpIsThatCallsRecord() {
		p = Phone.signIn("wangwu", "111111");
		p.tap("客户");
		p.swipe("@listView", 1);
		p.tapInRow("@listView", 1, "打电话");
		// Confirming the phone picker's default starts the call and opens the follow-up in call
		// mode.
		p.tap("@sure_btn");
		assertTrue(p.top() instanceof FollowUpActivity);
		assertTrue(p.shows("本次为去电跟进"));
		String call = p.server.data.list("calls").getJSONObject(0).getString("followId");
		p.type("@content_ed", "电话里约了周六看房");
		p.tap("@send");
		// A note sent during the call is stored with followMode 4 and the call's followId as
		// callId.
		assertEquals("C006 4 " + call, last().getString("customerId") + " " + last().getString("followMode") + " " + last().getString("callId"));
		int before = follows().size();
		// Cancelling after a note closes the screen without adding a second record.
		p.tap("取消去电");
		assertTrue(p.shows("跟进记录已生成"));
		assertFalse(p.top() instanceof FollowUpActivity);
		assertEquals(before, follows().size());
		// a call left without a note: the call itself becomes the record
		p.swipe("@listView", 1);
		p.tapInRow("@listView", 1, "打电话");
		p.tap("@sure_btn");
		// Cancelling without a note stores the call itself as the record, naming the company
		// number and the customer's number.
		p.tap("取消去电");
		assertEquals("去电 通过公司号码057188880003去电13900010185",
				last().getString("followMode").replace("4", "去电") + " " + last().getJSONArray("contents").getString(0));
	}
}
