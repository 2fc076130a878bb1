package com.VALLETIA.MSPC.Static;

import com.VALLETIA.MSPC.Model.UserProfile;

/**
 * Values shared by every screen: the signed-in profile, storage paths, designations,
 * the screen ids sent as "screen_id", image types and the lists the pickers show.
 */
public class Constants {

	/** Monitor for every access to the local database. */
	public static final Object lock = new Object();

	/** The profile of the user of this phone, filled from preferences or from the server. */
	public static UserProfile USER_PROFILE = new UserProfile();

	/** Profile of a device: this address followed by the device id. */
	public static String URL = "https://mspc.example/Api/Polio/profile/";

	/** Folder under external storage; it starts and ends with "/". */
	public static String APP_STORAGE_PATH = "/MSPC/";
	public static String TEMP_IMAGE_FILE = "temp_image.jpg";
	/** Where the camera writes the photo being taken; set by SplashScreen. */
	public static String TEMP_IMG_PATH = "";

	public static String DESIG_VACCINATOR = "Vaccinator";
	public static String DESIG_DDOH = "DDOH";
	public static String DESIG_EDO = "EDO";
	public static String DESIG_UCMO = "UCMO";
	public static String DESIG_PEO_DSC_DSO = "PEO/DSC/DSO";
	public static String DESIG_AI = "AI";

	/** Image types; a record's images are sent in this order. */
	public static String IMAGE_FOR_MEETING = "1";
	public static String IMAGE_FOR_ATTENDANCE = "2";
	public static String IMAGE_OF_DOOR_MARKING = "3";

	/** Screen ids. The forms that set their own SCREEN_NO use 1 to 12, 14 and 26. */
	public static String MUTAHARIK_BACHA = "13";
	public static String ZERO_DOSE_IN_POST = "15";
	public static String ZERO_DOSE_MY_UC_IN_POST = "24";
	public static String NOT_AVAILABLE_MYSELF = "16";
	public static String NOT_AVAILABLE_MYUC = "23";
	public static String UPDATE_NA_CHILD_DETAIL = "17";
	public static String REFUSAL_MYSELF_LIST_FOR_POST = "18";
	public static String REFUSAL_UC_LIST_FOR_POST = "22";
	public static String DOOR_LOCKED_IN_POST = "19";
	public static String DOOR_LOCKED_MY_UC_IN_POST = "21";
	public static String SCREEN_ID_FOR_ATTENDANCE_MARKING = "20";
	public static String REFUSAL_UPDATE_IN_POST = "25";
	public static String ADD_HOUSE_SCREEN_ID = "27";
	public static String DOOR_LOCKED_UPDATE_IN_POST = "28";
	public static String HOUSE_DETAIL_FOR_POST = "29";
	public static String GET_STILL_MISSED_NA = "30";
	public static String GET_STILL_MISSED_REFUSAL = "31";
	public static String GET_STILL_MISSED_DOOR_LOCKED = "32";
	public static String POST_DATA_FOR_STILL_MISSING_NA = "33";
	public static String POST_DATA_FOR_STILL_MISSING_REFUSAL = "34";
	public static String POST_DATA_FOR_STILL_MISSING_DOOR_LOCKED = "35";
	public static String GET_WEAK_CHILDREN_LIST = "36";
	public static String GET_WEAK_CHILDREN_LIST_FOR_PEO_DSC_DSO = "37";
	public static String POST_WEAK_CHILD_FOR_CONFIRMATION = "38";
	public static String POST_WEAK_CHILD_FOR_CONFIRMATION_PEO_DSC_DSO = "39";
	public static String LAT_LONG_SCREEN_ID = "40";

	/** The campaign day and area chosen on DayAndAreaSelectionViewController. */
	public static String SELECTED_DAY = "";
	public static String SELECTED_AREA = "";
	public static String[] DAY_SELECTION = { "Day 1", "Day 2", "Day 3", "Day 4", "Day 5", "Day 6", "Day 7" };
	public static String[] AREA_SELECTION = { "Area 1", "Area 2", "Area 3", "Area 4", "Area 5" };

	/** Counts a spinner offers. */
	public static String[] NUMBERS = numbers(0, 50);
	public static String[] NUMBERS1_15 = numbers(1, 15);

	/** In the order of the attendance keys UPECMeetingViewController sends. */
	public static String[] UPEC_ATTENDANCE = { "UCMO / SHO", "SUC", "Vaccinators, CDCs, SI, school health nurses, LHSs",
			"Principal / head of school", "Representative of village and mohalla", "UC polio worker" };

	/** In the order of the attendance keys DPECMeetingViewController sends. */
	public static String[] DPEC_ATTENDANCE = { "DCO / DC (chairman)", "EDO Health (secretary)", "MNA / MPA / senator",
			"DPO representative", "EDO revenue and DDOs tehsil", "EDO education", "EDO community development",
			"Khateeb", "Auqaf officer", "Information officer", "Coordinator LHWs program", "Head of government NGOs",
			"WHO / UNICEF / Rotary" };

	public static String[] REASON_TO_MISSED = { "Team did not visit", "Child not available", "Refusal", "Door locked",
			"Other" };

	public static String[] CHILD_LOCATION = { "In the UC", "Outside the UC", "Outside the district",
			"Outside the province" };

	/** Preference keys of the cached profile and of the chosen day and area. */
	public static class PrefParams {
		public static final String MESSAGE = "message";
		public static final String STATUS = "status";
		public static final String EMPLOYEE_ID = "employee_id";
		public static final String DISTRICT_NAME = "District_Name";
		public static final String TEHSIL_NAME = "Tehsil_Name";
		public static final String UC_NAME = "UC_Name";
		public static final String DESIGNATION = "Designation";
		public static final String COMPAIGN_ID = "compaign_id";
		public static final String UC_NUMBER = "UC_number";
		public static final String ACTUAL_DESIGNATION = "Actual_Designation";
		public static final String IS_REGISTER_USER = "is_register_user";
		public static final String IMEI = "imei";
		public static final String DAY = "day";
		public static final String AREA = "area";
	}

	/** Tables of polio.db that keep the still-missed lists. */
	public static class DataBaseStructure {
		public static final String NOT_AVAILABLE_STILL_MISSING_TABLE_NAME = "NA_RefusalChildren";
		public static final String REFUSAL_STILL_MISSING_TABLE_NAME = "RefusalChildrenStillMissing";
		public static final String DOOR_LOCKED_STILL_MISSING_TABLE_NAME = "DoorLockedMissedChildren";
	}

	private static String[] numbers(int from, int to) {
		String[] list = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			list[i - from] = String.valueOf(i);
		}
		return list;
	}
}
