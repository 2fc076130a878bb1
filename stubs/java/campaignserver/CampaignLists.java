// Stand-in (stubs/): the campaign server, which cannot be had; see CampaignServer.
package campaignserver;

import com.VALLETIA.MSPC.Static.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The list answers of the campaign server, all drawn from the kept forms.
 *
 * A house is a kept house visit (screen 27); its recId is its index in forms("27"). The updates
 * posted later are applied to it in this order: door-locked revisits (28: the new figures and AFP
 * children), NA updates (17: TotalCoveredNA, Refusal, AFP children), refusal updates (25:
 * TotalCoveredRefusal). Still NA = TotalChildrenNA - coveredNA, still refusing = Refusal -
 * coveredRefusal. The team of a house is the employee id of the user who posted the visit.
 *
 * Post-campaign lists and the house detail answer {"status":true,"message":..,"data":[..]};
 * still-missed and weak-children lists answer {"status":true,"message":..,"json":[..]}.
 */
public final class CampaignLists {

	private interface Query {
		JSONArray rows(JSONObject request) throws Exception;
	}

	private CampaignLists() {
	}

	/** Puts every list handler into {@link CampaignServer#queries}. */
	public static void register() {
		handle(Constants.ZERO_DOSE_IN_POST, "data", q -> postList(q, false, "zeroDose"));
		handle(Constants.ZERO_DOSE_MY_UC_IN_POST, "data", q -> postList(q, true, "zeroDose"));
		handle(Constants.NOT_AVAILABLE_MYSELF, "data", q -> postList(q, false, "stillNA"));
		handle(Constants.NOT_AVAILABLE_MYUC, "data", q -> postList(q, true, "stillNA"));
		handle(Constants.REFUSAL_MYSELF_LIST_FOR_POST, "data", q -> postList(q, false, "stillRefusal"));
		handle(Constants.REFUSAL_UC_LIST_FOR_POST, "data", q -> postList(q, true, "stillRefusal"));
		handle(Constants.DOOR_LOCKED_IN_POST, "data", q -> postList(q, false, "DoorLocked"));
		handle(Constants.DOOR_LOCKED_MY_UC_IN_POST, "data", q -> postList(q, true, "DoorLocked"));
		handle(Constants.HOUSE_DETAIL_FOR_POST, "data", CampaignLists::houseDetail);
		handle(Constants.GET_STILL_MISSED_NA, "json",
				q -> stillMissedChildren(q, "TotalChildrenNA", "coveredNA", "NA", Constants.POST_DATA_FOR_STILL_MISSING_NA, "Not available"));
		handle(Constants.GET_STILL_MISSED_REFUSAL, "json",
				q -> stillMissedChildren(q, "Refusal", "coveredRefusal", "R", Constants.POST_DATA_FOR_STILL_MISSING_REFUSAL, "Refusal"));
		handle(Constants.GET_STILL_MISSED_DOOR_LOCKED, "json", CampaignLists::stillLockedHouses);
		handle(Constants.GET_WEAK_CHILDREN_LIST, "json", q -> weakChildren(q, false, Constants.POST_WEAK_CHILD_FOR_CONFIRMATION));
		handle(Constants.GET_WEAK_CHILDREN_LIST_FOR_PEO_DSC_DSO, "json",
				q -> weakChildren(q, true, Constants.POST_WEAK_CHILD_FOR_CONFIRMATION_PEO_DSC_DSO));
	}

	private static void handle(String screenId, String key, Query query) {
		CampaignServer.queries.put(screenId, request -> {
			try {
				JSONArray rows = query.rows(request);
				return new JSONObject().put("status", true).put("message", rows.length() + " records").put(key, rows).toString();
			} catch (Exception e) {
				return "{\"status\":false,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
			}
		});
	}

	/** Houses with their updates applied and the figures the lists show. */
	private static List<JSONObject> houses() throws Exception {
		List<CampaignServer.Form> visits = CampaignServer.forms(Constants.ADD_HOUSE_SCREEN_ID);
		List<JSONObject> houses = new ArrayList<>();
		for (int i = 0; i < visits.size(); i++) {
			JSONObject house = new JSONObject(visits.get(i).json.toString());
			house.put("recId", String.valueOf(i)).put("uc", visits.get(i).uc).put("coveredNA", 0).put("coveredRefusal", 0);
			house.put("AFPChildren", afpChildren(new JSONArray(), house));
			houses.add(house);
		}
		for (CampaignServer.Form f : CampaignServer.forms(Constants.DOOR_LOCKED_UPDATE_IN_POST)) {
			JSONObject house = byRecId(houses, f.json);
			if (house != null) {
				for (String key : new String[] { "HouseLocked", "Add_0_over_0_House", "TotalChildrenInHouse", "TotalChildrenVaccinated",
						"TotalChildrenNA", "TotalChildrenZeroDose", "Refusal", "modifyDate" }) {
					house.put(key, f.json.opt(key));
				}
				afpChildren(house.getJSONArray("AFPChildren"), f.json);
			}
		}
		for (CampaignServer.Form f : CampaignServer.forms(Constants.UPDATE_NA_CHILD_DETAIL)) {
			JSONObject house = byRecId(houses, f.json);
			if (house != null) {
				house.put("coveredNA", num(f.json, "TotalCoveredNA")).put("Refusal", f.json.optString("Refusal"));
				house.put("modifyDate", f.json.optString("modifyDate", house.optString("modifyDate")));
				afpChildren(house.getJSONArray("AFPChildren"), f.json);
			}
		}
		for (CampaignServer.Form f : CampaignServer.forms(Constants.REFUSAL_UPDATE_IN_POST)) {
			JSONObject house = byRecId(houses, f.json);
			if (house != null) {
				house.put("coveredRefusal", num(f.json, "TotalCoveredRefusal"))
						.put("modifyDate", f.json.optString("modifyDate", house.optString("modifyDate")));
			}
		}
		for (JSONObject house : houses) {
			boolean locked = house.optBoolean("HouseLocked", false);
			house.put("locked", locked);
			house.put("zeroDose", locked ? 0 : num(house, "TotalChildrenZeroDose"));
			house.put("stillNA", locked ? 0 : Math.max(0, num(house, "TotalChildrenNA") - num(house, "coveredNA")));
			house.put("stillRefusal", locked ? 0 : Math.max(0, num(house, "Refusal") - num(house, "coveredRefusal")));
			house.put("DoorLocked", locked ? 1 : 0);
		}
		return houses;
	}

	/**
	 * NA / refusal / door-locked houses of the user (mine) or of the user's UC; the zero-dose list
	 * holds every house, and the screen leaves out those with none.
	 */
	private static JSONArray postList(JSONObject q, boolean wholeUc, String figure) throws Exception {
		JSONArray rows = new JSONArray();
		String uc = ucOf(q);
		for (JSONObject h : houses()) {
			boolean mine = wholeUc ? uc.equals(h.optString("uc")) : q.optString("user_id").equals(h.optString("user_id"));
			if (mine && (num(h, figure) > 0 || "zeroDose".equals(figure))) {
				rows.put(new JSONObject().put("recId", h.getString("recId")).put("teamNO", h.optString("user_id"))
						.put("date", date(h)).put("houseNo", h.optString("HouseNumber"))
						.put(figure, "DoorLocked".equals(figure) ? "Yes" : String.valueOf(num(h, figure))));
			}
		}
		return rows;
	}

	/** One ChildMoreDetailForNA: the house the recId names. */
	private static JSONArray houseDetail(JSONObject q) throws Exception {
		JSONObject h = byRecId(houses(), q);
		if (h == null) {
			throw new IllegalArgumentException("No house with recId " + q.optString("recId"));
		}
		JSONObject detail = new JSONObject().put("recId", h.getString("recId")).put("HouseNumber", h.optString("HouseNumber"))
				.put("date", date(h)).put("modifyDate", h.optString("modifyDate"))
				.put("alreadyVaccinated", String.valueOf(num(h, "coveredNA") + num(h, "coveredRefusal")));
		for (String key : new String[] { "TotalChildrenInHouse", "TotalChildrenNA", "TotalChildrenVaccinated", "TotalChildrenZeroDose",
				"Refusal", "coveredNA", "coveredRefusal" }) {
			detail.put(key, String.valueOf(num(h, key)));
		}
		return new JSONArray().put(detail);
	}

	/**
	 * NA_RefusalChildRec rows for the user's UC: child k of a house (k past the covered ones, up to
	 * the recorded count) is "recId-NA-k" / "recId-R-k"; it leaves once a still-missed update says
	 * "Vaccinated", and shows that update's address and return date otherwise.
	 */
	private static JSONArray stillMissedChildren(JSONObject q, String count, String covered, String tag, String updateScreen,
			String status) throws Exception {
		JSONArray rows = new JSONArray();
		String uc = ucOf(q);
		List<CampaignServer.Form> updates = CampaignServer.forms(updateScreen);
		for (JSONObject h : houses()) {
			if (h.getBoolean("locked") || !uc.equals(h.optString("uc"))) {
				continue;
			}
			for (int k = num(h, covered) + 1; k <= num(h, count); k++) {
				String childId = h.getString("recId") + "-" + tag + "-" + k;
				JSONObject last = latest(updates, "child_id", childId);
				if (last != null && "Vaccinated".equals(last.optString("status"))) {
					continue;
				}
				rows.put(new JSONObject().put("child_id", childId).put("team_number", h.optString("user_id"))
						.put("day_number", digits(h.optString("day"))).put("area", digits(h.optString("area")))
						.put("house_number", h.optString("HouseNumber")).put("child_name", "Child " + k).put("father_name", "")
						.put("address", last == null ? "" : last.optString("address")).put("no_team", "")
						.put("expected_date_return", last == null ? "" : last.optString("expected_date_return"))
						.put("vaccination_status", last == null ? status : last.optString("status")));
			}
		}
		return rows;
	}

	/** DoorLockedMissedChildrenRecModel rows: locked houses of the user's UC not since found open or vaccinated. */
	private static JSONArray stillLockedHouses(JSONObject q) throws Exception {
		JSONArray rows = new JSONArray();
		String uc = ucOf(q);
		List<CampaignServer.Form> updates = CampaignServer.forms(Constants.POST_DATA_FOR_STILL_MISSING_DOOR_LOCKED);
		for (JSONObject h : houses()) {
			JSONObject last = latest(updates, "house_id", h.getString("recId"));
			if (!h.getBoolean("locked") || !uc.equals(h.optString("uc"))
					|| (last != null && ("No".equals(last.optString("house_locked")) || "Yes".equals(last.optString("vaccinated"))))) {
				continue;
			}
			rows.put(new JSONObject().put("house_id", h.getString("recId")).put("team_number", h.optString("user_id"))
					.put("day_number", digits(h.optString("day"))).put("area", digits(h.optString("area")))
					.put("house_number", h.optString("HouseNumber")).put("vaccination_status", last == null ? "Locked" : "Still locked"));
		}
		return rows;
	}

	/**
	 * WeakChildObject rows: AFP child k of a house is "recId-k". The UCMO sees those of the UC not yet
	 * confirmed (38); PEO/DSC/DSO see those of the district not yet cross-verified (39).
	 */
	private static JSONArray weakChildren(JSONObject q, boolean district, String doneScreen) throws Exception {
		JSONArray rows = new JSONArray();
		JSONObject user = CampaignServer.userByEmployeeId(q.optString("user_id"));
		String uc = ucOf(q);
		List<CampaignServer.Form> done = CampaignServer.forms(doneScreen);
		List<CampaignServer.Form> confirmed = CampaignServer.forms(Constants.POST_WEAK_CHILD_FOR_CONFIRMATION);
		for (JSONObject h : houses()) {
			JSONObject poster = CampaignServer.userByEmployeeId(h.optString("user_id"));
			boolean inArea = district ? user != null && poster != null && user.optString("District_Name").equals(poster.optString("District_Name"))
					: uc.equals(h.optString("uc"));
			JSONArray children = h.getJSONArray("AFPChildren");
			for (int k = 0; inArea && k < children.length(); k++) {
				String id = h.getString("recId") + "-" + (k + 1);
				if (latest(done, "weak_child_id", id) != null) {
					continue;
				}
				JSONObject child = children.getJSONObject(k);
				JSONObject confirmation = latest(confirmed, "weak_child_id", id);
				rows.put(new JSONObject().put("weak_child_id", id).put("created_datetime", h.optString("CreatedDate"))
						.put("house_number", h.optString("HouseNumber")).put("team_id", h.optString("user_id"))
						.put("child_name", child.optString("AFPChildName")).put("contact_number", child.optString("AFPChildrenContactNumber"))
						.put("epidNo", confirmation == null ? "" : confirmation.optString("epidNo")));
			}
		}
		return rows;
	}

	/** Appends the named AFP children of a posted form to the list (the app sends [{}] for none). */
	private static JSONArray afpChildren(JSONArray into, JSONObject form) throws Exception {
		JSONArray posted = form.optJSONArray("AFPChildren");
		for (int i = 0; posted != null && i < posted.length(); i++) {
			if (posted.optJSONObject(i) != null && posted.getJSONObject(i).optString("AFPChildName").length() > 0) {
				into.put(posted.getJSONObject(i));
			}
		}
		return into;
	}

	private static JSONObject byRecId(List<JSONObject> houses, JSONObject form) {
		for (JSONObject house : houses) {
			if (house.optString("recId").equals(form.optString("recId"))) {
				return house;
			}
		}
		return null;
	}

	/** The latest kept form whose key has this value, or null. */
	private static JSONObject latest(List<CampaignServer.Form> forms, String key, String value) {
		JSONObject found = null;
		for (CampaignServer.Form f : forms) {
			if (value.equals(f.json.optString(key))) {
				found = f.json;
			}
		}
		return found;
	}

	/** The UC of the requesting user, or the uc_id the request sent. */
	private static String ucOf(JSONObject q) throws Exception {
		JSONObject user = CampaignServer.userByEmployeeId(q.optString("user_id"));
		return user != null ? user.optString("UC_number") : q.optString("uc_id");
	}

	/** A count held as text ("3", "" or missing); 0 when it is not a number. */
	private static int num(JSONObject json, String key) {
		try {
			return Integer.parseInt(json.optString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The day of the visit: "dd-MM-yyyy" of its "dd-MM-yyyy HH:mm" CreatedDate. */
	private static String date(JSONObject house) {
		return house.optString("CreatedDate").split(" ")[0];
	}

	/** "Day 2" and "Area 3" become "2" and "3"; text without digits is kept. */
	private static String digits(String text) {
		String d = text.replaceAll("\\D", "");
		return d.isEmpty() ? text : d;
	}
}
