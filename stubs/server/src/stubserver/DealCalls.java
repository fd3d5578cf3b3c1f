/*
 * Part of the stand-in back end (see StubServer): pay-deposit records (认筹, table payDeposits, id payDepositId): a
 * customer's list, add and edit, the detail; the document types the deal screens pick from; and the approvals of
 * all three deal tables (payDeposits, subscribes, signeds): getAuditList and businessAudit.
 * A deal record keeps what the app sent (documentType as its dictionary id), plus projectCode, customerId, roomId,
 * userId (who entered it), createTime and auditStatus ("0" 待提交, "1" 审核中, "2" 已通过, "3" 已退回); the
 * approvals add auditUserId, auditReason and auditTime. A record in 审核中 waits for the auditors of its project
 * (table auditors); its task id is "T" + its id. An approved 认筹 marks its room 认筹 (rooms.status "2") when it was
 * on sale ("1"). Replies give the texts the screens compare.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

final class DealCalls {
	private DealCalls() {
	}

	static final List<String> STATUS = Arrays.asList("待提交", "审核中", "已通过", "已退回");
	/** The three deal tables, their id fields and the audit type the app names them by. */
	static final String[][] DEALS = {{"payDeposits", "payDepositId", "认筹"}, {"subscribes", "subscribeId", "认购"},
			{"signeds", "signedId", "签约"}};
	/** Parameters every call carries; not part of a record. */
	static final List<String> COMMON = Arrays.asList("version", "merchantId", "token", "terminalCode", "userId", "imageList");

	/** The approvals waiting for the user, newest first (the list and the home tile's count). */
	static JSONArray audits(Call c, JSONObject u) {
		String project = c.project().getString("projectCode");
		JSONArray rows = new JSONArray();
		for (String[] t : DEALS) {
			for (Object o : c.data.list(t[0])) {
				JSONObject r = (JSONObject) o;
				if ("1".equals(r.getString("auditStatus")) && project.equals(r.getString("projectCode")) && auditor(c, u, r)) {
					String time = r.getString("submitTime") != null ? r.getString("submitTime") : r.getString("createTime");
					rows.add(Call.obj("taskId", "T" + r.getString(t[1]), "businessId", r.getString(t[1]), "auditType", t[2],
							"agent", userName(c, r.getString("userId")), "createTime", time, "houses", houses(c, r)));
				}
			}
		}
		rows.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
		return rows;
	}

	static void register(StubServer s) {
		for (Object o : s.data.list("payDeposits")) {
			for (Object im : ((JSONObject) o).getJSONArray("images")) {
				s.on((String) im, c -> picture());
			}
		}
		// a customer's 认筹 records (FromListActivity)
		s.on("getPayDepositList", c -> {
			c.user();
			String project = c.project().getString("projectCode");
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			JSONArray rows = new JSONArray();
			for (Object o : c.data.list("payDeposits")) {
				JSONObject r = (JSONObject) o;
				if (project.equals(r.getString("projectCode")) && cu.getString("customerId").equals(r.getString("customerId"))) {
					rows.add(Call.obj("payDepositId", r.getString("payDepositId"), "auditStatus", status(r),
							"isPayDeposit", r.getString("isPayDeposit"), "payDepositHouses", r.getString("payDepositHouses"),
							"payDepositTime", r.getString("payDepositDate"), "recordBusiness", business(c, r), "createTime", r.getString("createTime")));
				}
			}
			rows.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
			return Call.obj("customerName", cu.getString("customerName"), "customerPhone", cu.getString("mobile"),
					"payDepositList", c.page(rows));
		});
		s.on("addPayDeposit", c -> save(c, null));
		s.on("editPayDeposit", c -> save(c, c.must("payDeposits", "payDepositId", c.str("payDepositId"))));
		s.on("getPayDepositDetail", c -> {
			JSONObject u = c.user();
			JSONObject r = c.must("payDeposits", "payDepositId", c.str("payDepositId"));
			if ("1".equals(c.str("isAudit")) && !auditor(c, u, r)) {
				throw new StubServer.Fail("20004", "您没有审核权限");
			}
			return detail(c, r);
		});
		// the approvals waiting for the user: deals of the project in 审核中 when the user audits that project
		s.on("getAuditList", c -> Call.obj("auditList", c.page(audits(c, c.user()))));
		// approve (auditStatus "1") or return (auditStatus "2", with a reason) a deal waiting for the user
		s.on("businessAudit", c -> {
			JSONObject u = c.user();
			String[] t = null;
			for (String[] d : DEALS) {
				t = d[2].equals(c.str("businessType")) ? d : t;
			}
			if (t == null) {
				throw new StubServer.Fail("20005", "业务类型错误");
			}
			JSONObject r = c.must(t[0], t[1], c.str("businessId"));
			if (!"1".equals(r.getString("auditStatus")) || !("T" + r.getString(t[1])).equals(c.str("taskId"))) {
				throw new StubServer.Fail("20006", "该单据已处理或不在审核中");
			}
			if (!auditor(c, u, r)) {
				throw new StubServer.Fail("20004", "您没有审核权限");
			}
			if ("2".equals(c.str("auditStatus")) && c.str("remark").trim().isEmpty()) {
				throw new StubServer.Fail("20007", "请输入退回原因");
			}
			if (!"1".equals(c.str("auditStatus")) && !"2".equals(c.str("auditStatus"))) {
				throw new StubServer.Fail("20008", "审核状态错误");
			}
			r.put("auditStatus", "1".equals(c.str("auditStatus")) ? "2" : "3");
			r.put("auditUserId", u.getString("userId"));
			r.put("auditReason", c.str("remark"));
			r.put("auditTime", Data.now("yyyy-MM-dd HH:mm"));
			// an approved 认筹 holds its room: a room on sale (状态 1) becomes 认筹 (2) on the sales board
			JSONObject room = t == DEALS[0] && "2".equals(r.getString("auditStatus")) ? c.data.byId("rooms", "roomId", r.getString("roomId")) : null;
			if (room != null && "1".equals(room.getString("status"))) {
				room.put("status", "2");
			}
			return new JSONObject();
		});
	}

	/** Adds a 认筹 (r null) for customerId or edits one still 待提交 or 已退回: what the app sent replaces what was there. */
	private static JSONObject save(Call c, JSONObject r) {
		JSONObject u = c.user();
		String project = c.project().getString("projectCode");
		if (r != null && !"0".equals(r.getString("auditStatus")) && !"3".equals(r.getString("auditStatus"))) {
			throw new StubServer.Fail("20002", "该单据" + status(r) + "，不能修改");
		}
		c.must("customers", "customerId", r == null ? c.str("customerId") : r.getString("customerId"));
		boolean room = "0".equals(c.str("isPayDeposit"));
		if (room) {
			c.must("rooms", "roomId", c.str("roomId"));
		}
		if (r == null) {
			r = new JSONObject(true);
			r.put("payDepositId", c.data.nextId("PD"));
			r.put("projectCode", project);
			r.put("userId", u.getString("userId"));
			r.put("realAmount", "0");
			r.put("createTime", Data.now("yyyy-MM-dd HH:mm:ss"));
			c.data.list("payDeposits").add(r);
		}
		if (!room) {
			for (String k : new String[] {"roomId", "payDepositHouses", "calculateArea", "discountPrice", "discountTotalPrice"}) {
				r.remove(k);
			}
		}
		for (String k : c.params.keySet()) {
			if (!COMMON.contains(k)) {
				r.put(k, c.params.get(k));
			}
		}
		if ("1".equals(c.str("auditStatus"))) {
			r.put("submitTime", Data.now("yyyy-MM-dd HH:mm:ss"));
		}
		r.put("images", images(c));
		return Call.obj("payDepositId", r.getString("payDepositId"));
	}

	/** A deal's pictures as the app sent them (imageList): new ones (headType .jpg) served from now on, kept ones (0) by their address; paths under the server. */
	static JSONArray images(Call c) {
		JSONArray images = new JSONArray();
		JSONArray sent = c.params.getJSONArray("imageList");
		for (int i = 0; sent != null && i < sent.size(); i++) {
			JSONObject im = sent.getJSONObject(i);
			if (".jpg".equals(im.getString("headType"))) {
				byte[] jpg = Base64.getMimeDecoder().decode(im.getString("signedUrl"));
				String file = "file/" + c.data.nextId("img") + ".jpg";
				c.server.on(file, x -> jpg);
				images.add(file);
			} else if ("0".equals(im.getString("headType"))) {
				images.add(im.getString("signedUrl").replace(c.server.baseUrl(), ""));
			}
		}
		return images;
	}

	private static JSONObject detail(Call c, JSONObject r) {
		JSONObject cu = c.data.byId("customers", "customerId", r.getString("customerId"));
		JSONObject room = c.data.byId("rooms", "roomId", r.getString("roomId"));
		JSONObject premises = room == null ? null : c.data.byId("premises", "premisesId", room.getString("premisesId"));
		JSONObject d = new JSONObject(true);
		d.put("customerName", cu.getString("customerName"));
		d.put("customerPhone", cu.getString("mobile"));
		d.put("customerStar", "1".equals(cu.getString("star")) ? "是" : "否");
		d.put("customerSex", "1".equals(cu.getString("customerSex")) ? "男" : "女");
		d.put("intentionLevel", cu.getString("level"));
		String st = cu.getString("status");
		d.put("customerStatus", st != null && st.matches("[1-6]") ? CustomerCalls.STATUS[Integer.parseInt(st)] : st);
		d.put("customerOrigin", dict(c, cu.getString("origin")));
		d.put("businessStatus", business(c, r));
		for (String k : new String[] {"isPayDeposit", "roomId", "payDepositHouses", "calculateArea", "discountPrice",
				"discountTotalPrice", "payDepositCode", "payDepositMoney", "realAmount", "payDepositDate", "remark",
				"documentNumber", "mobile", "mailPost", "postcode", "auditReason", "auditTime"}) {
			d.put(k, r.getString(k));
		}
		for (String k : new String[] {"floorType", "discountRate", "discountAmount"}) {
			d.put(k, room != null && room.getString(k) != null ? room.getString(k) : premises == null ? null : premises.getString(k));
		}
		d.put("documentType", dict(c, r.getString("documentType")));
		d.put("agentId", userName(c, r.getString("agentId")));
		d.put("auditStatus", status(r));
		d.put("auditId", r.getString("auditUserId") == null ? "" : userName(c, r.getString("auditUserId")));
		d.put("customerFamilyList", family(c, r));
		JSONArray images = new JSONArray();
		for (Object im : r.getJSONArray("images")) {
			images.add(Call.obj("smallUrl", c.server.baseUrl() + im));
		}
		d.put("imageList", images);
		JSONArray annex = r.getJSONArray("annexList") == null ? new JSONArray() : r.getJSONArray("annexList");
		d.put("annexNum", String.valueOf(annex.size()));
		d.put("annexList", annex);
		// the money received covers the deposit
		d.put("enough", num(r.getString("realAmount")).compareTo(num(r.getString("payDepositMoney"))) >= 0 ? "1" : "0");
		// the room is still free for this customer's 认购 or 签约: no other deal holds it
		String taken = "1".equals(r.getString("isPayDeposit")) ? null : taken(c, r);
		d.put("payDepositRoomType", taken == null ? "1" : "0");
		d.put("payDepositRoomeMsg", taken == null ? "" : "该房源已" + taken + "，请重新选择房源");
		return d;
	}

	/** The co-buyers a record was sent with, their document types by name. */
	static JSONArray family(Call c, JSONObject r) {
		JSONArray family = new JSONArray();
		JSONArray sent = r.getJSONArray("customerFamilyList");
		for (int i = 0; sent != null && i < sent.size(); i++) {
			JSONObject f = sent.getJSONObject(i);
			family.add(Call.obj("memberName", f.getString("memberName"), "documentType", dict(c, f.getString("documentType")),
					"documentNumber", f.getString("documentNumber")));
		}
		return family;
	}

	/** The business of another deal (认购 or 签约) that holds the record's room, or null. */
	private static String taken(Call c, JSONObject r) {
		for (String[] t : new String[][] {DEALS[1], DEALS[2]}) {
			for (Object o : c.data.list(t[0])) {
				JSONObject q = (JSONObject) o;
				if (r.getString("roomId") != null && r.getString("roomId").equals(q.getString("roomId"))
						&& !r.getString("payDepositId").equals(q.getString("payDepositId"))
						&& ("1".equals(q.getString("auditStatus")) || "2".equals(q.getString("auditStatus")))) {
					return "被" + t[2];
				}
			}
		}
		return null;
	}

	/** What became of a 认筹: moved on to a 认购 or 签约, or still a 认筹. */
	private static String business(Call c, JSONObject r) {
		for (String[] t : new String[][] {DEALS[2], DEALS[1]}) {
			for (Object o : c.data.list(t[0])) {
				if (r.getString("payDepositId").equals(((JSONObject) o).getString("payDepositId"))) {
					return "已" + t[2];
				}
			}
		}
		return "认筹";
	}

	/** True when the user audits the deals of the record's project. */
	static boolean auditor(Call c, JSONObject u, JSONObject r) {
		for (Object o : c.data.list("auditors")) {
			JSONObject a = (JSONObject) o;
			if (u.getString("userId").equals(a.getString("userId")) && a.getString("projectCode").equals(r.getString("projectCode"))) {
				return true;
			}
		}
		return false;
	}

	/** The room of a deal as the approvals list names it. */
	private static String houses(Call c, JSONObject r) {
		if ("1".equals(r.getString("isPayDeposit"))) {
			return "无房认筹";
		}
		if (r.getString("payDepositHouses") != null) {
			return r.getString("payDepositHouses");
		}
		JSONObject room = c.data.byId("rooms", "roomId", r.getString("roomId"));
		if (room == null) {
			return "";
		}
		return c.data.byId("premises", "premisesId", room.getString("premisesId")).getString("premisesName") + "-"
				+ c.data.byId("buildings", "buildingId", room.getString("buildingId")).getString("buildingName") + "-"
				+ c.data.byId("units", "unitId", room.getString("unitId")).getString("unitName") + "-" + room.getString("roomName");
	}

	static String status(JSONObject r) {
		int i = Arrays.asList("0", "1", "2", "3").indexOf(r.getString("auditStatus"));
		return i < 0 ? r.getString("auditStatus") : STATUS.get(i);
	}

	static String userName(Call c, String userId) {
		JSONObject u = c.data.byId("users", "userId", userId);
		return u != null ? u.getString("userName") : userId == null ? "" : userId;
	}

	/** The name of a dictionary entry, wherever the seed keeps it; the value itself when none has this id. */
	static String dict(Call c, String id) {
		for (Object table : c.data.root.values()) {
			for (Object o : table instanceof JSONArray ? (JSONArray) table : new JSONArray()) {
				if (o instanceof JSONObject && id != null && id.equals(((JSONObject) o).getString("dictionaryId"))) {
					return ((JSONObject) o).getString("dictionaryName");
				}
			}
		}
		return id;
	}

	static BigDecimal num(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	/** A small picture for the photos the seed names. */
	private static byte[] picture() {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(new Color(120, 170, 210));
		g.fillRect(0, 0, 160, 120);
		g.setColor(Color.WHITE);
		g.fillRect(40, 30, 80, 60);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "jpg", out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}
}
