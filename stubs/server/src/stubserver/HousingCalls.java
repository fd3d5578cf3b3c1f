/*
 * Part of the stand-in back end (see StubServer): the calls of one area of the app: premises, buildings,
 * units and rooms (the housing tab, the sales-control board, the room detail and the room picker), the
 * project's master-plan images and real-scene photos (served as files under file/), and the mortgage
 * calculator. Room status codes are named by the roomStatuses table of the seed.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Registers handlers that read and change the in-memory seed tables, matching rows by exact string
 * equality and naming room statuses through roomStatuses. Every call except the file routes starts
 * with c.user(). Picture routes are added for each seeded plan and photo at start, and for each
 * photo that addProjectRealMap stores; stored Base64 loses its whitespace and is served decoded,
 * otherwise a generated one-colour PNG is served. The calculator turns yearly percent rates into
 * monthly fractions by dividing by 1200 (4.8 gives 0.004) and uses loanLife directly as the month
 * count. The sales board keys floors by their negated number, so floor 12 is listed before floor
 * 3.
 */
final class HousingCalls {
	private HousingCalls() {
	}

	static void register(StubServer s) {
		for (Object o : s.data.list("flatMaps")) {
			serveFlatMap(s, ((JSONObject) o).getString("flatMapId"));
		}
		for (Object o : s.data.list("realMaps")) {
			serveRealMap(s, ((JSONObject) o).getString("realMapId"));
		}

		// the housing tab: the project's premises with their buildings and counts, and its master plans
		s.on("getHousesList", c -> {
			c.user();
			JSONObject project = c.project();
			JSONArray premises = new JSONArray();
			for (JSONObject p : premises(c, project)) {
				List<JSONObject> rooms = rooms(c, "premisesId", p.getString("premisesId"));
				JSONArray buildings = new JSONArray();
				for (JSONObject b : where(c.data.list("buildings"), "premisesId", p.getString("premisesId"))) {
					boolean sell = count(rooms(c, "buildingId", b.getString("buildingId")), "可售", c) > 0;
					buildings.add(Call.obj("buildingId", b.getString("buildingId"), "buildingName", b.getString("buildingName"),
							"premisesId", p.getString("premisesId"), "isSell", sell ? "1" : "0"));
				}
				premises.add(Call.obj("premisesName", p.getString("premisesName"),
						"soldNum", String.valueOf(count(rooms, "认购", c) + count(rooms, "签约", c)),
						"notSoldNum", String.valueOf(count(rooms, "可售", c)), "buildingList", buildings));
			}
			JSONArray plans = new JSONArray();
			for (JSONObject f : where(c.data.list("flatMaps"), "projectCode", project.getString("projectCode"))) {
				plans.add(Call.obj("flatMapUrl", c.server.baseUrl() + "file/flatmap/" + f.getString("flatMapId") + ".png"));
			}
			return Call.obj("premisesList", premises, "flatMapList", plans.isEmpty() ? null : plans);
		});

		// the sales-control board of one building: status shares and each unit's floors and rooms
		s.on("getMarketingControlList", c -> {
			c.user();
			c.project();
			JSONObject building = c.must("buildings", "buildingId", c.str("buildingId"));
			List<JSONObject> all = rooms(c, "buildingId", building.getString("buildingId"));
			JSONArray legend = new JSONArray();
			for (Object o : c.data.list("roomStatuses")) {
				String name = ((JSONObject) o).getString("name");
				int n = count(all, name, c);
				if (n > 0) {
					legend.add(Call.obj("buildingStatus", name, "buildingProportion",
							new BigDecimal(n * 100.0 / all.size()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()));
				}
			}
			JSONArray units = new JSONArray();
			for (JSONObject u : where(c.data.list("units"), "buildingId", building.getString("buildingId"))) {
				TreeMap<Integer, JSONArray> floors = new TreeMap<>();
				for (JSONObject r : rooms(c, "unitId", u.getString("unitId"))) {
					floors.computeIfAbsent(-Integer.parseInt(r.getString("floor")), k -> new JSONArray())
							.add(Call.obj("roomId", r.getString("roomId"), "roomName", r.getString("roomName"), "roomStatus", status(c, r)));
				}
				JSONArray floorList = new JSONArray();
				for (JSONArray rs : floors.values()) {
					floorList.add(Call.obj("roomList", rs));
				}
				units.add(Call.obj("unitName", u.getString("unitName"), "floorList", floorList));
			}
			return Call.obj("buildingStatusList", legend, "unitList", units);
		});

		// one room: its fields, the customer and salesman holding it, and the project's real-scene photos
		s.on("getHousesDetail", c -> {
			c.user();
			JSONObject project = c.project();
			JSONObject r = c.must("rooms", "roomId", c.str("roomId"));
			double area = num(r.getString("area")), inner = num(r.getString("innerArea")), price = num(r.getString("price"));
			JSONObject out = Call.obj("housesName", roomName(c, r), "housesStatus", status(c, r), "pricingMode", "按建筑面积计价",
					"housesType", r.getString("houseType"), "buildingArea", r.getString("area"), "innerArea", r.getString("innerArea"),
					"sharingArea", round(area - inner), "freeArea", r.getString("freeArea"), "buildingPrice", r.getString("price"),
					"innerPrice", round(area * price / inner), "totalAmount", round(area * price / 10000));
			JSONObject customer = c.data.byId("customers", "customerId", r.getString("customerId"));
			JSONObject salesman = c.data.byId("users", "userId", r.getString("userId"));
			out.put("customerName", customer == null ? "" : customer.getString("customerName"));
			out.put("userName", salesman == null ? "" : salesman.getString("userName"));
			JSONArray photos = new JSONArray();
			for (JSONObject m : where(c.data.list("realMaps"), "projectCode", project.getString("projectCode"))) {
				photos.add(Call.obj("realMapId", m.getString("realMapId"),
						"realMapUrl", c.server.baseUrl() + "file/realmap/" + m.getString("realMapId") + ".jpg"));
			}
			out.put("realMapList", photos);
			return out;
		});
		s.on("addProjectRealMap", c -> {
			c.user();
			JSONObject project = c.project();
			JSONArray list = c.params.getJSONArray("realMapList");
			if (list == null || list.isEmpty()) {
				throw new StubServer.Fail("20002", "请选择图片");
			}
			for (Object o : list) {
				String content = ((JSONObject) o).getString("realMapContent");
				if (content == null || content.trim().isEmpty()) {
					throw new StubServer.Fail("20002", "图片内容为空");
				}
			}
			for (Object o : list) {
				String id = c.data.nextId("RM");
				c.data.list("realMaps").add(Call.obj("realMapId", id, "projectCode", project.getString("projectCode"),
						"realMapType", ((JSONObject) o).getString("realMapType"), "userId", c.str("userId"),
						"content", ((JSONObject) o).getString("realMapContent").replaceAll("\\s", "")));
				serveRealMap(c.server, id);
			}
			return new JSONObject();
		});
		s.on("delProjectRealMap", c -> {
			c.user();
			JSONObject project = c.project();
			JSONArray list = c.params.getJSONArray("realMapList");
			if (list == null || list.isEmpty()) {
				throw new StubServer.Fail("20001", "记录不存在");
			}
			for (Object o : list) {
				JSONObject m = c.must("realMaps", "realMapId", ((JSONObject) o).getString("realMapId"));
				if (!project.getString("projectCode").equals(m.getString("projectCode"))) {
					throw new StubServer.Fail("20001", "记录不存在");
				}
				c.data.list("realMaps").remove(m);
			}
			return new JSONObject();
		});

		// the room picker: group (premises) → building → unit → available room; an empty level is left out
		s.on("getPremisesList", c -> {
			c.user();
			JSONArray out = new JSONArray();
			for (JSONObject p : premises(c, c.project())) {
				out.add(Call.obj("premisesId", p.getString("premisesId"), "premisesName", p.getString("premisesName")));
			}
			return Call.obj("premisesList", out.isEmpty() ? null : out);
		});
		s.on("getBuildingList", c -> {
			c.user();
			JSONArray out = new JSONArray();
			for (JSONObject p : premises(c, c.project())) {
				if (c.str("premisesId").isEmpty() || c.str("premisesId").equals(p.getString("premisesId"))) {
					for (JSONObject b : where(c.data.list("buildings"), "premisesId", p.getString("premisesId"))) {
						out.add(Call.obj("buildingId", b.getString("buildingId"), "buildingName", b.getString("buildingName")));
					}
				}
			}
			return Call.obj("buildingList", out.isEmpty() ? null : out);
		});
		s.on("getUnitList", c -> {
			c.user();
			c.project();
			JSONArray out = new JSONArray();
			for (Object o : c.data.list("units")) {
				JSONObject u = (JSONObject) o;
				JSONObject b = c.data.byId("buildings", "buildingId", u.getString("buildingId"));
				if (c.str("buildingId").isEmpty() ? b.getString("premisesId").equals(c.str("premisesId"))
						: b.getString("buildingId").equals(c.str("buildingId"))) {
					out.add(Call.obj("unitId", u.getString("unitId"), "unitName", u.getString("unitName")));
				}
			}
			return Call.obj("unitList", out.isEmpty() ? null : out);
		});
		s.on("getRoomList", c -> {
			c.user();
			c.project();
			String key = !c.str("unitId").isEmpty() ? "unitId" : !c.str("buildingId").isEmpty() ? "buildingId" : "premisesId";
			JSONArray out = new JSONArray();
			for (JSONObject r : rooms(c, key, c.str(key))) {
				if ("可售".equals(status(c, r))) {
					JSONObject p = c.data.byId("premises", "premisesId", r.getString("premisesId"));
					double area = num(r.getString("area")), price = num(r.getString("price"));
					out.add(Call.obj("roomId", r.getString("roomId"), "roomName", r.getString("roomName"),
							"floorType", p.getString("floorType"),
							"discountRate", r.containsKey("discountRate") ? r.getString("discountRate") : p.getString("discountRate"),
							"discountAmount", p.getString("discountAmount"), "calculateArea", r.getString("area"),
							"discountPrice", r.getString("price"), "discountTotalPrice", round(area * price)));
				}
			}
			return Call.obj("roomList", out.isEmpty() ? null : out);
		});

		// the mortgage calculator: equal instalments (等额本息) and equal principal (等额本金); totals in 万元,
		// monthly sums in 元. The calculation is kept as a price record; with customerId the room becomes one
		// of that customer's intended rooms (customer.roomIds).
		s.on("getCalculatePrice", c -> {
			JSONObject user = c.user();
			JSONObject project = c.project();
			String type = c.str("loanType").isEmpty() ? "1" : c.str("loanType");
			double fund = "3".equals(type) ? 0 : amount(c, "fundLoan"), business = "2".equals(type) ? 0 : amount(c, "businessLoan");
			double rf = fund == 0 ? 0 : amount(c, "fundLoanRate") / 1200, rb = business == 0 ? 0 : amount(c, "businessLoanRate") / 1200;
			int n = c.num("loanLife", 0);
			if (n <= 0) {
				throw new StubServer.Fail("20003", "请选择贷款年限");
			}
			double monthly = instalment(fund, rf, n) + instalment(business, rb, n);
			double loan = fund + business;
			double interest2 = (fund * rf + business * rb) * (n + 1) / 2;
			JSONObject r = c.str("roomId").isEmpty() ? null : c.must("rooms", "roomId", c.str("roomId"));
			if (!c.str("customerId").isEmpty()) {
				JSONObject customer = c.must("customers", "customerId", c.str("customerId"));
				JSONArray ids = customer.getJSONArray("roomIds");
				if (ids == null) {
					ids = new JSONArray();
					customer.put("roomIds", ids);
				}
				if (r != null && !ids.contains(r.getString("roomId"))) {
					ids.add(r.getString("roomId"));
				}
			}
			c.data.list("priceRecords").add(Call.obj("priceRecordId", c.data.nextId("PC"), "projectCode", project.getString("projectCode"),
					"userId", user.getString("userId"), "roomId", c.str("roomId"), "customerId", c.str("customerId"),
					"houseType", r == null ? "" : r.getString("houseType"), "propertyType", "住宅", "loanType", type,
					"loanRate", c.str("loanRate"), "fundLoanRate", c.str("fundLoanRate"), "businessLoanRate", c.str("businessLoanRate"),
					"fundLoan", c.str("fundLoan"), "businessLoan", c.str("businessLoan"), "housesSumPrice", c.str("housesSumPrice"), "firstPay", c.str("firstPay"),
					"loanLife", String.valueOf(n), "createTime", Data.now("yyyy-MM-dd HH:mm")));
			return Call.obj("loanTotal", wan(loan), "repaymentTotal", wan(monthly * n), "paymentInterest", wan(monthly * n - loan),
					"loanMonth", String.valueOf(n), "monthlyRepayment", round(monthly),
					"loanTotal2", wan(loan), "repaymentTotal2", wan(loan + interest2), "paymentInterest2", wan(interest2),
					"loanMonth2", String.valueOf(n), "firstMonthRepayment", round(loan / n + fund * rf + business * rb),
					"monthlyDecline", round((fund * rf + business * rb) / n));
		});
	}

	/** The monthly payment that repays principal p over n months at monthly rate r. */
	private static double instalment(double p, double r, int n) {
		if (p == 0) {
			return 0;
		}
		return r == 0 ? p / n : p * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
	}

	private static double amount(Call c, String key) {
		try {
			return Double.parseDouble(c.str(key).trim());
		} catch (NumberFormatException e) {
			throw new StubServer.Fail("20003", key + "格式不正确");
		}
	}

	private static List<JSONObject> premises(Call c, JSONObject project) {
		return where(c.data.list("premises"), "projectCode", project.getString("projectCode"));
	}

	private static List<JSONObject> rooms(Call c, String field, String id) {
		return where(c.data.list("rooms"), field, id);
	}

	private static List<JSONObject> where(JSONArray table, String field, String value) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : table) {
			if (value != null && value.equals(((JSONObject) o).getString(field))) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	/** The name of a room's status code. */
	static String status(Call c, JSONObject room) {
		JSONObject s = c.data.byId("roomStatuses", "code", room.getString("status"));
		return s == null ? "" : s.getString("name");
	}

	private static int count(List<JSONObject> rooms, String status, Call c) {
		int n = 0;
		for (JSONObject r : rooms) {
			n += status.equals(status(c, r)) ? 1 : 0;
		}
		return n;
	}

	/** premises-building-unit-room, as the room picker names a room. */
	static String roomName(Call c, JSONObject r) {
		return c.data.byId("premises", "premisesId", r.getString("premisesId")).getString("premisesName") + "-"
				+ c.data.byId("buildings", "buildingId", r.getString("buildingId")).getString("buildingName") + "-"
				+ c.data.byId("units", "unitId", r.getString("unitId")).getString("unitName") + "-" + r.getString("roomName");
	}

	private static double num(String s) {
		return s == null ? 0 : Double.parseDouble(s);
	}

	private static String round(double v) {
		return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String wan(double yuan) {
		return round(yuan / 10000);
	}

	private static void serveFlatMap(StubServer s, String id) {
		s.on("file/flatmap/" + id + ".png", c -> {
			JSONObject f = c.must("flatMaps", "flatMapId", id);
			return picture(f.getString("color"));
		});
	}

	private static void serveRealMap(StubServer s, String id) {
		s.on("file/realmap/" + id + ".jpg", c -> {
			JSONObject m = c.must("realMaps", "realMapId", id);
			return m.containsKey("content") ? Base64.getMimeDecoder().decode(m.getString("content"))
					: picture(m.getString("color"));
		});
	}

	/** A small PNG of one colour with a few blocks, standing in for a photo or a plan. */
	private static byte[] picture(String color) {
		BufferedImage img = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.decode(color));
		g.fillRect(0, 0, 480, 320);
		g.setColor(Color.WHITE);
		for (int i = 0; i < 4; i++) {
			g.fillRect(40 + i * 105, 120, 80, 140);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}
}
