/*
 * Holds fixed data for nine courses as constant fields of an interface, and declares no methods.
 * Every one-dimensional array here has nine entries in the same course order, so index i reads one
 * course's text file, names, route label, images, distance, ID, duration and color. The
 * two-dimensional tables differ in index order. The marker icons, route values, point IDs and
 * stops take the course as the first index. The image paths, checkpoints and segment IDs take it
 * as the second. A caller must use the right order for each table, or it reads another course or
 * throws ArrayIndexOutOfBoundsException.
 */
package kr.cyvavan.course;

import kr.cyvavan.Camino.R;

/**
 * Fields of an interface are implicitly public, static and final, so the written modifiers add
 * nothing. Any class that implements CourseInfo can use these names unqualified, and a field of
 * the same name in that class hides the one here. Final fixes only the array reference. Any code
 * can still overwrite an element, and every reader then sees the change.
 */
public interface CourseInfo {
	
	/**
	 * Relative paths under CosImg, numbered 1 to 9, so course index i maps to file
	 * course(i+1).txt. For example, index 0 gives CosImg/course1.txt.
	 */
	static final String[] courseFiles = { "CosImg/course1.txt", "CosImg/course2.txt", "CosImg/course3.txt", "CosImg/course4.txt", "CosImg/course5.txt",
		"CosImg/course6.txt", "CosImg/course7.txt", "CosImg/course8.txt", "CosImg/course9.txt" };
	
	/**
	 * English place names in course order. Each one is also the first half of the label at the
	 * same index in routeNames.
	 */
	static final String[] placeNames = { "Pungnammun", "SongkwangSa Temple", "Cheonho", "Nabawi Shrine", "Mireuksa Temple Site",
		"Chonami", "Keumsansa Temple", "Suryu Catholic Church", "Mt.Moak" };
	
	/**
	 * Korean place names aligned index for index with placeNames, so one course index serves both
	 * languages. A name added to one array must be added to the other at the same position, or the
	 * labels shift against each other.
	 */
	static final String[] placeNamesKo = { "풍남문", "송광사", "천호", "나바위", "미륵사지",
		"초남이", "금산사", "수류", "모악산" };
	
	/**
	 * Each label joins two places with " ~ ". Entry i starts with placeNames[i]. Entries 0 to 7
	 * end at the next course's place, although entry 0 spells that place in a different case.
	 * Entry 8 ends at a place that is not in placeNames, so these labels cannot be rebuilt from
	 * placeNames alone.
	 */
	static final String[] routeNames = { "Pungnammun ~ Songkwangsa Temple", "SongkwangSa Temple ~ Cheonho", "Cheonho ~ Nabawi Shrine", "Nabawi Shrine ~ Mireuksa Temple Site", "Mireuksa Temple Site ~ Chonami",
		"Chonami ~ Keumsansa Temple", "Keumsansa Temple ~ Suryu Catholic Church", "Suryu Catholic Church ~ Mt.Moak", "Mt.Moak ~ HanokVillage" };
	
	/**
	 * Korean route labels aligned with routeNames. Entry i starts with placeNamesKo[i], entries 0
	 * to 7 end with placeNamesKo[i+1], and entry 8 ends at a place outside placeNamesKo.
	 */
	static final String[] routeNamesKo = { "풍남문 ~ 송광사", "송광사 ~ 천호", "천호 ~ 나바위", "나바위 ~ 미륵사지", "미륵사지 ~ 초남이", "초남이 ~ 금산사", "금산사 ~ 수류", "수류 ~ 모악산", "모악산 ~ 한옥마을" };
	
	/**
	 * Android drawable resource IDs, one per course, numbered cos01 to cos09 so that index 0 is
	 * cos01. These are ints generated in R, not images, so they must be resolved through the
	 * platform's resources before anything can be drawn.
	 */
	static final int[] courseImages = { R.drawable.cos01, R.drawable.cos02, R.drawable.cos03, R.drawable.cos04, R.drawable.cos05, R.drawable.cos06,
		R.drawable.cos07, R.drawable.cos08, R.drawable.cos09 };
	
	/**
	 * Distances stored as display text with the unit attached, such as "26.1km" at index 0. Doing
	 * arithmetic on them means stripping the "km" suffix and parsing the rest first.
	 */
	static final String[] distances = { "26.1km", "27.1km", "24.1km", "23.6km", "25.5km", "25.9km", "14.5km", "21.2km", "27.5km" };
	
	/**
	 * One opaque ID string per course, in the same order as the other course arrays. Nothing else
	 * in this file is computed from these values.
	 */
	static final String[] courseIds = { "ff80808138b3e1030138b48b95270032", "ff80808138b3e1030138b48d255f0034", "ff80808138b3e1030138b48ea72e0037", "ff80808138b3e1030138b48ef6870039",
		"ff80808138b3e1030138b48f2e53003b", "ff80808138b3e1030138b48f687d003d", "ff80808138b3e1030138b48fb233003f", "ff80808138b3e1030138b48ffce00041",
		"ff80808138b3e1030138b4903b520042" };
	
	/**
	 * English duration text per course, with the unit inside the string, such as "7hrs." at index
	 * 0 and "4hrs." at index 6.
	 */
	static final String[] durations = { "7hrs.", "8hrs.", "8hrs.", "8hrs.", "8hrs.", "8hrs.", "4hrs.", "6hrs.", "8hrs." };
	
	/**
	 * Korean duration text aligned with durations, so both arrays must be edited together to keep
	 * each course's duration the same in both languages.
	 */
	static final String[] durationsKo = { "약 7시간", "약 8시간", "약 8시간", "약 8시간", "약 8시간", "약 8시간", "약 4시간", "약 6시간", "약 8시간" };
	
	/**
	 * One color per course, written as "#" plus six hexadecimal digits, the #RRGGBB form. Index 0
	 * is "#7fb439" for the first course.
	 */
	static final String[] courseColors = { "#7fb439", "#f48222", "#5798d0", "#c4782d", "#95095e",
		"#2e5ba6", "#d4276b", "#15874d", "#703780"};
	
	/**
	 * Ten rows of 40 resource IDs each. Rows 0 to 8 follow course order. Row 9 uses icons whose
	 * names carry no course number. An index is [row][column], with the column running 0 to 39; a
	 * column of 40 or more throws ArrayIndexOutOfBoundsException.
	 */
	static final int[][] markerOnIcons = {
		{ R.drawable.markeron0101, R.drawable.markeron0102, R.drawable.markeron0103, R.drawable.markeron0104, R.drawable.markeron0105, R.drawable.markeron0106, R.drawable.markeron0107, R.drawable.markeron0108, R.drawable.markeron0109, R.drawable.markeron0110, R.drawable.markeron0111, R.drawable.markeron0112, R.drawable.markeron0113, R.drawable.markeron0114, R.drawable.markeron0115, R.drawable.markeron0116, R.drawable.markeron0117, R.drawable.markeron0118, R.drawable.markeron0119, R.drawable.markeron0120, R.drawable.markeron00121, R.drawable.markeron00122, R.drawable.markeron00123, R.drawable.markeron00124, R.drawable.markeron00125, R.drawable.markeron00126, R.drawable.markeron00127, R.drawable.markeron00128, R.drawable.markeron00129, R.drawable.markeron00130, R.drawable.markeron00131, R.drawable.markeron00132, R.drawable.markeron00133, R.drawable.markeron00134, R.drawable.markeron00135, R.drawable.markeron00136, R.drawable.markeron00137, R.drawable.markeron00138, R.drawable.markeron00139, R.drawable.markeron00140 },
		{ R.drawable.markeron0201, R.drawable.markeron0202, R.drawable.markeron0203, R.drawable.markeron0204, R.drawable.markeron0205, R.drawable.markeron0206, R.drawable.markeron0207, R.drawable.markeron0208, R.drawable.markeron0209, R.drawable.markeron0210, R.drawable.markeron0211, R.drawable.markeron0212, R.drawable.markeron0213, R.drawable.markeron0214, R.drawable.markeron0215, R.drawable.markeron0216, R.drawable.markeron0217, R.drawable.markeron0218, R.drawable.markeron0219, R.drawable.markeron0220, R.drawable.markeron00221, R.drawable.markeron00222, R.drawable.markeron00223, R.drawable.markeron00224, R.drawable.markeron00225, R.drawable.markeron00226, R.drawable.markeron00227, R.drawable.markeron00228, R.drawable.markeron00229, R.drawable.markeron00230, R.drawable.markeron00231, R.drawable.markeron00232, R.drawable.markeron00233, R.drawable.markeron00234, R.drawable.markeron00235, R.drawable.markeron00236, R.drawable.markeron00237, R.drawable.markeron00238, R.drawable.markeron00239, R.drawable.markeron00240 },
		{ R.drawable.markeron0301, R.drawable.markeron0302, R.drawable.markeron0303, R.drawable.markeron0304, R.drawable.markeron0305, R.drawable.markeron0306, R.drawable.markeron0307, R.drawable.markeron0308, R.drawable.markeron0309, R.drawable.markeron0310, R.drawable.markeron0311, R.drawable.markeron0312, R.drawable.markeron0313, R.drawable.markeron0314, R.drawable.markeron0315, R.drawable.markeron0316, R.drawable.markeron0317, R.drawable.markeron0318, R.drawable.markeron0319, R.drawable.markeron0320, R.drawable.markeron00321, R.drawable.markeron00322, R.drawable.markeron00323, R.drawable.markeron00324, R.drawable.markeron00325, R.drawable.markeron00326, R.drawable.markeron00327, R.drawable.markeron00328, R.drawable.markeron00329, R.drawable.markeron00330, R.drawable.markeron00331, R.drawable.markeron00332, R.drawable.markeron00333, R.drawable.markeron00334, R.drawable.markeron00335, R.drawable.markeron00336, R.drawable.markeron00337, R.drawable.markeron00338, R.drawable.markeron00339, R.drawable.markeron00340 },
		{ R.drawable.markeron0401, R.drawable.markeron0402, R.drawable.markeron0403, R.drawable.markeron0404, R.drawable.markeron0405, R.drawable.markeron0406, R.drawable.markeron0407, R.drawable.markeron0408, R.drawable.markeron0409, R.drawable.markeron0410, R.drawable.markeron0411, R.drawable.markeron0412, R.drawable.markeron0413, R.drawable.markeron0414, R.drawable.markeron0415, R.drawable.markeron0416, R.drawable.markeron0417, R.drawable.markeron0418, R.drawable.markeron0419, R.drawable.markeron0420, R.drawable.markeron00421, R.drawable.markeron00422, R.drawable.markeron00423, R.drawable.markeron00424, R.drawable.markeron00425, R.drawable.markeron00426, R.drawable.markeron00427, R.drawable.markeron00428, R.drawable.markeron00429, R.drawable.markeron00430, R.drawable.markeron00431, R.drawable.markeron00432, R.drawable.markeron00433, R.drawable.markeron00434, R.drawable.markeron00435, R.drawable.markeron00436, R.drawable.markeron00437, R.drawable.markeron00438, R.drawable.markeron00439, R.drawable.markeron00440 },
		{ R.drawable.markeron0501, R.drawable.markeron0502, R.drawable.markeron0503, R.drawable.markeron0504, R.drawable.markeron0505, R.drawable.markeron0506, R.drawable.markeron0507, R.drawable.markeron0508, R.drawable.markeron0509, R.drawable.markeron0510, R.drawable.markeron0511, R.drawable.markeron0512, R.drawable.markeron0513, R.drawable.markeron0514, R.drawable.markeron0515, R.drawable.markeron0516, R.drawable.markeron0517, R.drawable.markeron0518, R.drawable.markeron0519, R.drawable.markeron0520, R.drawable.markeron00521, R.drawable.markeron00522, R.drawable.markeron00523, R.drawable.markeron00524, R.drawable.markeron00525, R.drawable.markeron00526, R.drawable.markeron00527, R.drawable.markeron00528, R.drawable.markeron00529, R.drawable.markeron00530, R.drawable.markeron00531, R.drawable.markeron00532, R.drawable.markeron00533, R.drawable.markeron00534, R.drawable.markeron00535, R.drawable.markeron00536, R.drawable.markeron00537, R.drawable.markeron00538, R.drawable.markeron00539, R.drawable.markeron00540 },
		{ R.drawable.markeron0601, R.drawable.markeron0602, R.drawable.markeron0603, R.drawable.markeron0604, R.drawable.markeron0605, R.drawable.markeron0606, R.drawable.markeron0607, R.drawable.markeron0608, R.drawable.markeron0609, R.drawable.markeron0610, R.drawable.markeron0611, R.drawable.markeron0612, R.drawable.markeron0613, R.drawable.markeron0614, R.drawable.markeron0615, R.drawable.markeron0616, R.drawable.markeron0617, R.drawable.markeron0618, R.drawable.markeron0619, R.drawable.markeron0620, R.drawable.markeron00621, R.drawable.markeron00622, R.drawable.markeron00623, R.drawable.markeron00624, R.drawable.markeron00625, R.drawable.markeron00626, R.drawable.markeron00627, R.drawable.markeron00628, R.drawable.markeron00629, R.drawable.markeron00630, R.drawable.markeron00631, R.drawable.markeron00632, R.drawable.markeron00633, R.drawable.markeron00634, R.drawable.markeron00635, R.drawable.markeron00636, R.drawable.markeron00637, R.drawable.markeron00638, R.drawable.markeron00639, R.drawable.markeron00640 },
		{ R.drawable.markeron00701, R.drawable.markeron00702, R.drawable.markeron00703, R.drawable.markeron00704, R.drawable.markeron00705, R.drawable.markeron00706, R.drawable.markeron00707, R.drawable.markeron00708, R.drawable.markeron00709, R.drawable.markeron00710, R.drawable.markeron00711, R.drawable.markeron00712, R.drawable.markeron00713, R.drawable.markeron00714, R.drawable.markeron00715, R.drawable.markeron00716, R.drawable.markeron00717, R.drawable.markeron00718, R.drawable.markeron00719, R.drawable.markeron00720, R.drawable.markeron00721, R.drawable.markeron00722, R.drawable.markeron00723, R.drawable.markeron00724, R.drawable.markeron00725, R.drawable.markeron00726, R.drawable.markeron00727, R.drawable.markeron00728, R.drawable.markeron00729, R.drawable.markeron00730, R.drawable.markeron00731, R.drawable.markeron00732, R.drawable.markeron00733, R.drawable.markeron00734, R.drawable.markeron00735, R.drawable.markeron00736, R.drawable.markeron00737, R.drawable.markeron00738, R.drawable.markeron00739, R.drawable.markeron00740 },
		{ R.drawable.markeron0801, R.drawable.markeron0802, R.drawable.markeron0803, R.drawable.markeron0804, R.drawable.markeron0805, R.drawable.markeron0806, R.drawable.markeron0807, R.drawable.markeron0808, R.drawable.markeron0809, R.drawable.markeron0810, R.drawable.markeron0811, R.drawable.markeron0812, R.drawable.markeron0813, R.drawable.markeron0814, R.drawable.markeron0815, R.drawable.markeron0816, R.drawable.markeron0817, R.drawable.markeron0818, R.drawable.markeron0819, R.drawable.markeron0820, R.drawable.markeron00821, R.drawable.markeron00822, R.drawable.markeron00823, R.drawable.markeron00824, R.drawable.markeron00825, R.drawable.markeron00826, R.drawable.markeron00827, R.drawable.markeron00828, R.drawable.markeron00829, R.drawable.markeron00830, R.drawable.markeron00831, R.drawable.markeron00832, R.drawable.markeron00833, R.drawable.markeron00834, R.drawable.markeron00835, R.drawable.markeron00836, R.drawable.markeron00837, R.drawable.markeron00838, R.drawable.markeron00839, R.drawable.markeron00840 },
		{ R.drawable.markeron0901, R.drawable.markeron0902, R.drawable.markeron0903, R.drawable.markeron0904, R.drawable.markeron0905, R.drawable.markeron0906, R.drawable.markeron0907, R.drawable.markeron0908, R.drawable.markeron0909, R.drawable.markeron0910, R.drawable.markeron0911, R.drawable.markeron0912, R.drawable.markeron0913, R.drawable.markeron0914, R.drawable.markeron0915, R.drawable.markeron0916, R.drawable.markeron0917, R.drawable.markeron0918, R.drawable.markeron0919, R.drawable.markeron0920, R.drawable.markeron00921, R.drawable.markeron00922, R.drawable.markeron00923, R.drawable.markeron00924, R.drawable.markeron00925, R.drawable.markeron00926, R.drawable.markeron00927, R.drawable.markeron00928, R.drawable.markeron00929, R.drawable.markeron00930, R.drawable.markeron00931, R.drawable.markeron00932, R.drawable.markeron00933, R.drawable.markeron00934, R.drawable.markeron00935, R.drawable.markeron00936, R.drawable.markeron00937, R.drawable.markeron00938, R.drawable.markeron00939, R.drawable.markeron00940 },
		{ R.drawable.markernon01, R.drawable.markernon02, R.drawable.markernon03, R.drawable.markernon04, R.drawable.markernon05, R.drawable.markernon06, R.drawable.markernon07, R.drawable.markernon08, R.drawable.markernon09, R.drawable.markernon10, R.drawable.markernon11, R.drawable.markernon12, R.drawable.markernon13, R.drawable.markernon14, R.drawable.markernon15, R.drawable.markernon16, R.drawable.markernon17, R.drawable.markernon18, R.drawable.markernon19, R.drawable.markernon20, R.drawable.markeron21, R.drawable.markeron22, R.drawable.markeron23, R.drawable.markeron24, R.drawable.markeron25, R.drawable.markeron26, R.drawable.markeron27, R.drawable.markeron28, R.drawable.markeron29, R.drawable.markeron30, R.drawable.markeron31, R.drawable.markeron32, R.drawable.markeron33, R.drawable.markeron34, R.drawable.markeron35, R.drawable.markeron36, R.drawable.markeron37, R.drawable.markeron38, R.drawable.markeron39, R.drawable.markeron40 }
	};
	
	/**
	 * Has the same shape as markerOnIcons, ten rows of 40 IDs, so the same [row][column] pair is
	 * valid in both tables. The same pair also picks icons whose names carry the same numbers. For
	 * example, [2][4] gives marker00305 here and markeron0305 there, and [2][20] gives marker00321
	 * and markeron00321. If an index into a row of routeXs is used as the column, it stays in
	 * range, because the longest route row has 15 entries.
	 */
	static final int[][] markerIcons = {
		{ R.drawable.marker00101, R.drawable.marker00102, R.drawable.marker00103, R.drawable.marker00104, R.drawable.marker00105, R.drawable.marker00106, R.drawable.marker00107, R.drawable.marker00108, R.drawable.marker00109, R.drawable.marker00110, R.drawable.marker00111, R.drawable.marker00112, R.drawable.marker00113, R.drawable.marker00114, R.drawable.marker00115, R.drawable.marker00116, R.drawable.marker00117, R.drawable.marker00118, R.drawable.marker00119, R.drawable.marker00120, R.drawable.marker00121, R.drawable.marker00122, R.drawable.marker00123, R.drawable.marker00124, R.drawable.marker00125, R.drawable.marker00126, R.drawable.marker00127, R.drawable.marker00128, R.drawable.marker00129, R.drawable.marker00130, R.drawable.marker00131, R.drawable.marker00132, R.drawable.marker00133, R.drawable.marker00134, R.drawable.marker00135, R.drawable.marker00136, R.drawable.marker00137, R.drawable.marker00138, R.drawable.marker00139, R.drawable.marker00140 },
		{ R.drawable.marker00201, R.drawable.marker00202, R.drawable.marker00203, R.drawable.marker00204, R.drawable.marker00205, R.drawable.marker00206, R.drawable.marker00207, R.drawable.marker00208, R.drawable.marker00209, R.drawable.marker00210, R.drawable.marker00211, R.drawable.marker00212, R.drawable.marker00213, R.drawable.marker00214, R.drawable.marker00215, R.drawable.marker00216, R.drawable.marker00217, R.drawable.marker00218, R.drawable.marker00219, R.drawable.marker00220, R.drawable.marker00221, R.drawable.marker00222, R.drawable.marker00223, R.drawable.marker00224, R.drawable.marker00225, R.drawable.marker00226, R.drawable.marker00227, R.drawable.marker00228, R.drawable.marker00229, R.drawable.marker00230, R.drawable.marker00231, R.drawable.marker00232, R.drawable.marker00233, R.drawable.marker00234, R.drawable.marker00235, R.drawable.marker00236, R.drawable.marker00237, R.drawable.marker00238, R.drawable.marker00239, R.drawable.marker00240 },
		{ R.drawable.marker00301, R.drawable.marker00302, R.drawable.marker00303, R.drawable.marker00304, R.drawable.marker00305, R.drawable.marker00306, R.drawable.marker00307, R.drawable.marker00308, R.drawable.marker00309, R.drawable.marker00310, R.drawable.marker00311, R.drawable.marker00312, R.drawable.marker00313, R.drawable.marker00314, R.drawable.marker00315, R.drawable.marker00316, R.drawable.marker00317, R.drawable.marker00318, R.drawable.marker00319, R.drawable.marker00320, R.drawable.marker00321, R.drawable.marker00322, R.drawable.marker00323, R.drawable.marker00324, R.drawable.marker00325, R.drawable.marker00326, R.drawable.marker00327, R.drawable.marker00328, R.drawable.marker00329, R.drawable.marker00330, R.drawable.marker00331, R.drawable.marker00332, R.drawable.marker00333, R.drawable.marker00334, R.drawable.marker00335, R.drawable.marker00336, R.drawable.marker00337, R.drawable.marker00338, R.drawable.marker00339, R.drawable.marker00340 },
		{ R.drawable.marker00401, R.drawable.marker00402, R.drawable.marker00403, R.drawable.marker00404, R.drawable.marker00405, R.drawable.marker00406, R.drawable.marker00407, R.drawable.marker00408, R.drawable.marker00409, R.drawable.marker00410, R.drawable.marker00411, R.drawable.marker00412, R.drawable.marker00413, R.drawable.marker00414, R.drawable.marker00415, R.drawable.marker00416, R.drawable.marker00417, R.drawable.marker00418, R.drawable.marker00419, R.drawable.marker00420, R.drawable.marker00421, R.drawable.marker00422, R.drawable.marker00423, R.drawable.marker00424, R.drawable.marker00425, R.drawable.marker00426, R.drawable.marker00427, R.drawable.marker00428, R.drawable.marker00429, R.drawable.marker00430, R.drawable.marker00431, R.drawable.marker00432, R.drawable.marker00433, R.drawable.marker00434, R.drawable.marker00435, R.drawable.marker00436, R.drawable.marker00437, R.drawable.marker00438, R.drawable.marker00439, R.drawable.marker00440 },
		{ R.drawable.marker00501, R.drawable.marker00502, R.drawable.marker00503, R.drawable.marker00504, R.drawable.marker00505, R.drawable.marker00506, R.drawable.marker00507, R.drawable.marker00508, R.drawable.marker00509, R.drawable.marker00510, R.drawable.marker00511, R.drawable.marker00512, R.drawable.marker00513, R.drawable.marker00514, R.drawable.marker00515, R.drawable.marker00516, R.drawable.marker00517, R.drawable.marker00518, R.drawable.marker00519, R.drawable.marker00520, R.drawable.marker00521, R.drawable.marker00522, R.drawable.marker00523, R.drawable.marker00524, R.drawable.marker00525, R.drawable.marker00526, R.drawable.marker00527, R.drawable.marker00528, R.drawable.marker00529, R.drawable.marker00530, R.drawable.marker00531, R.drawable.marker00532, R.drawable.marker00533, R.drawable.marker00534, R.drawable.marker00535, R.drawable.marker00536, R.drawable.marker00537, R.drawable.marker00538, R.drawable.marker00539, R.drawable.marker00540 },
		{ R.drawable.marker00601, R.drawable.marker00602, R.drawable.marker00603, R.drawable.marker00604, R.drawable.marker00605, R.drawable.marker00606, R.drawable.marker00607, R.drawable.marker00608, R.drawable.marker00609, R.drawable.marker00610, R.drawable.marker00611, R.drawable.marker00612, R.drawable.marker00613, R.drawable.marker00614, R.drawable.marker00615, R.drawable.marker00616, R.drawable.marker00617, R.drawable.marker00618, R.drawable.marker00619, R.drawable.marker00620, R.drawable.marker00621, R.drawable.marker00622, R.drawable.marker00623, R.drawable.marker00624, R.drawable.marker00625, R.drawable.marker00626, R.drawable.marker00627, R.drawable.marker00628, R.drawable.marker00629, R.drawable.marker00630, R.drawable.marker00631, R.drawable.marker00632, R.drawable.marker00633, R.drawable.marker00634, R.drawable.marker00635, R.drawable.marker00636, R.drawable.marker00637, R.drawable.marker00638, R.drawable.marker00639, R.drawable.marker00640 },
		{ R.drawable.marker00701, R.drawable.marker00702, R.drawable.marker00703, R.drawable.marker00704, R.drawable.marker00705, R.drawable.marker00706, R.drawable.marker00707, R.drawable.marker00708, R.drawable.marker00709, R.drawable.marker00710, R.drawable.marker00711, R.drawable.marker00712, R.drawable.marker00713, R.drawable.marker00714, R.drawable.marker00715, R.drawable.marker00716, R.drawable.marker00717, R.drawable.marker00718, R.drawable.marker00719, R.drawable.marker00720, R.drawable.marker00721, R.drawable.marker00722, R.drawable.marker00723, R.drawable.marker00724, R.drawable.marker00725, R.drawable.marker00726, R.drawable.marker00727, R.drawable.marker00728, R.drawable.marker00729, R.drawable.marker00730, R.drawable.marker00731, R.drawable.marker00732, R.drawable.marker00733, R.drawable.marker00734, R.drawable.marker00735, R.drawable.marker00736, R.drawable.marker00737, R.drawable.marker00738, R.drawable.marker00739, R.drawable.marker00740 },
		{ R.drawable.marker00801, R.drawable.marker00802, R.drawable.marker00803, R.drawable.marker00804, R.drawable.marker00805, R.drawable.marker00806, R.drawable.marker00807, R.drawable.marker00808, R.drawable.marker00809, R.drawable.marker00810, R.drawable.marker00811, R.drawable.marker00812, R.drawable.marker00813, R.drawable.marker00814, R.drawable.marker00815, R.drawable.marker00816, R.drawable.marker00817, R.drawable.marker00818, R.drawable.marker00819, R.drawable.marker00820, R.drawable.marker00821, R.drawable.marker00822, R.drawable.marker00823, R.drawable.marker00824, R.drawable.marker00825, R.drawable.marker00826, R.drawable.marker00827, R.drawable.marker00828, R.drawable.marker00829, R.drawable.marker00830, R.drawable.marker00831, R.drawable.marker00832, R.drawable.marker00833, R.drawable.marker00834, R.drawable.marker00835, R.drawable.marker00836, R.drawable.marker00837, R.drawable.marker00838, R.drawable.marker00839, R.drawable.marker00840 },
		{ R.drawable.marker00901, R.drawable.marker00902, R.drawable.marker00903, R.drawable.marker00904, R.drawable.marker00905, R.drawable.marker00906, R.drawable.marker00907, R.drawable.marker00908, R.drawable.marker00909, R.drawable.marker00910, R.drawable.marker00911, R.drawable.marker00912, R.drawable.marker00913, R.drawable.marker00914, R.drawable.marker00915, R.drawable.marker00916, R.drawable.marker00917, R.drawable.marker00918, R.drawable.marker00919, R.drawable.marker00920, R.drawable.marker00921, R.drawable.marker00922, R.drawable.marker00923, R.drawable.marker00924, R.drawable.marker00925, R.drawable.marker00926, R.drawable.marker00927, R.drawable.marker00928, R.drawable.marker00929, R.drawable.marker00930, R.drawable.marker00931, R.drawable.marker00932, R.drawable.marker00933, R.drawable.marker00934, R.drawable.marker00935, R.drawable.marker00936, R.drawable.marker00937, R.drawable.marker00938, R.drawable.marker00939, R.drawable.marker00940 },
		{ R.drawable.marker01, R.drawable.marker02, R.drawable.marker03, R.drawable.marker04, R.drawable.marker05, R.drawable.marker06, R.drawable.marker07, R.drawable.marker08, R.drawable.marker09, R.drawable.marker10, R.drawable.marker11, R.drawable.marker12, R.drawable.marker13, R.drawable.marker14, R.drawable.marker15, R.drawable.marker16, R.drawable.marker17, R.drawable.marker18, R.drawable.marker19, R.drawable.marker20, R.drawable.marker21, R.drawable.marker22, R.drawable.marker23, R.drawable.marker24, R.drawable.marker25, R.drawable.marker26, R.drawable.marker27, R.drawable.marker28, R.drawable.marker29, R.drawable.marker30, R.drawable.marker31, R.drawable.marker32, R.drawable.marker33, R.drawable.marker34, R.drawable.marker35, R.drawable.marker36, R.drawable.marker37, R.drawable.marker38, R.drawable.marker39, R.drawable.marker40}
	};
	
	/**
	 * One circle icon per course, with index 0 giving circle01. The marker tables accept row 9,
	 * but this array has only indices 0 to 8, so index 9 throws ArrayIndexOutOfBoundsException
	 * here.
	 */
	static final int[] circleIcons = { R.drawable.circle01, R.drawable.circle02, R.drawable.circle03, R.drawable.circle04, R.drawable.circle05, R.drawable.circle06,
		R.drawable.circle07, R.drawable.circle08, R.drawable.circle09 };
	
	/**
	 * Two rows of nine paths each. The course is the second index. The first index picks between
	 * the row of names that start with "hcos" and the row of names that start with "ecos". For
	 * example, imagePaths[1][0] is "CosImg/ecos01.gif".
	 */
	static final String[][] imagePaths = {{ "CosImg/hcos01.gif", "CosImg/hcos02.gif", "CosImg/hcos03.gif", "CosImg/hcos04.gif", "CosImg/hcos05.gif", "CosImg/hcos06.gif", "CosImg/hcos07.gif", "CosImg/hcos08.gif", "CosImg/hcos09.gif"},
	{ "CosImg/ecos01.gif", "CosImg/ecos02.gif", "CosImg/ecos03.gif", "CosImg/ecos04.gif", "CosImg/ecos05.gif", "CosImg/ecos06.gif", "CosImg/ecos07.gif", "CosImg/ecos08.gif", "CosImg/ecos09.gif"}};
	
	/**
	 * The course is the second index, 0 to 8, and the first index picks one of two rows. The two
	 * rows hold identical values, so the row choice does not change the result for now. Editing
	 * only one row makes them diverge.
	 */
	static final int[][] checkpointXs = { { 1399, 1807, 1307, 155, 341, 597, 797, 469, 1373}, { 1399, 1807, 1307, 155, 341, 597, 797, 469, 1373} };
	/**
	 * Pairs with checkpointXs element for element, so [r][i] in both gives one point. For example,
	 * course 3 gives X 155 and Y 158 in either row, and course 0 gives X 1399 and Y 2826.
	 */
	static final int[][] checkpointYs = {{2826, 2270, 1088, 158, 1228, 2518, 3634, 3944, 3682}, {2826, 2270, 1088, 158, 1228, 2518, 3634, 3944, 3682}};
	
	/**
	 * Jagged rows, one per course. The rows hold 13, 15, 11, 11, 12, 13, 10, 10 and 13 values. Row
	 * c has the same length in routeYs and pointIds, so one index k reads X, Y and ID together. A
	 * value added or removed in one of the three must be added or removed in the other two, or a
	 * loop bounded by one row's length throws on a shorter row.
	 */
	static final int[][] routeXs = { { 613, 657, 740, 864, 1159, 1190, 1282, 1860, 2052, 2042, 1882, 1757, 1705},
		{ 1582, 1600, 1600, 1558, 1520, 1388, 1248, 1208, 1216, 1174, 878, 468, 350, 300, 258},
		{ 1744, 1622, 1270, 1260, 1258, 1061, 881, 844, 788, 496, 281 },
		{ 684, 478, 386, 254, 498, 604, 820, 828, 900, 1020, 1010 },
		{ 969, 963, 1225, 1013, 1209, 1136, 1046, 732, 697, 642, 725, 911 },
		{ 806, 678, 682, 638, 600, 688, 700, 592, 751, 1096, 1144, 1370, 1174 },
		{ 888, 836, 657, 616, 587, 358, 313, 305, 870, 923 },
		{ 383, 593, 640, 800, 915, 922, 912, 897, 1113, 1146 },
		{ 380, 464, 500, 266, 529, 490, 510, 386, 430, 616, 663, 747, 845 }};
	
	/**
	 * Y values paired with routeXs[c][k]. For example, course 0 starts at X 613, Y 1982 and ends
	 * at X 1705, Y 939.
	 */
	static final int[][] routeYs = { { 1982, 1980, 1959, 2076, 2193, 2412, 2415, 2409, 2221, 1551, 1299, 1101, 939},
		{ 2436, 2200, 2272, 2094, 2087, 1734, 1434, 1222, 1146, 1196, 1278, 948, 748, 348, 328},
		{ 1832, 1868, 1750, 1393, 1448, 1193, 754, 691, 370, 308, 277},
		{ 418, 698, 766, 1062, 1290, 1542, 1736, 1880, 1942, 2130, 2228},
		{ 397, 548, 622, 952, 1009, 1348, 1422, 2025, 2099, 2250, 2361, 2634},
		{ 284, 796, 934, 988, 1122, 1448, 1486, 1608, 1681, 1860, 1910, 2033, 2216},
		{ 1242, 1245, 1198, 1110, 1263, 1306, 1299, 1333, 1684, 1726},
		{ 1494, 1437, 1528, 1599, 1546, 1482, 1426, 1479, 1263, 922 },
		{ 1848, 1813, 1762, 1612, 1494, 1250, 1326, 729, 454, 397, 426, 598, 629}};
	
	/**
	 * Point IDs aligned with routeXs and routeYs, with the same row lengths, 13 to 15 entries. For
	 * rows 0 to 4 and for row 7, the last ID of a row appears again as the first ID of the next
	 * row. The last ID of row 8 is also the third ID of row 0. An ID can therefore belong to more
	 * than one row, and a search from ID to course can match several courses. The comma after the
	 * last row is legal Java and adds no row.
	 */
	static final String[][] pointIds = {
		{"ff80808139342b76013944ada7010134","ff80808139342b76013944ae84c60138","ff8080813868ff870138b39560660015","ff80808138b4ee1a0138b8b6bf8f0007","ff80808139342b76013943e51e3a002c","ff80808139342b76013943e7339a002e","ff80808139342b76013943e8ae030030","ff8080813c041c39013c093d5849012a","f600c894408b2afd0140bf683f61012f","ff80808139342b760139441d52f0003c","ff80808138c3ec190138c3f5196d0008","ff80808139342b760139441e10e9003e","ff8080813868ff870138b3a50e99001f"},
		{"ff8080813868ff870138b3a50e99001f","ff80808139342b760139441f45820040","ff80808139342b760139442007670042","ff80808139342b760139442081ec0044","ff80808139342b760139442389190046","ff80808139342b760139442405ae0048","ff80808139342b7601394424a083004a","ff80808139342b7601394424fa5b004c","ff80808139342b76013944254db3004e","ff80808139342b7601394425c45f0050","ff80808139342b760139442647470052","ff80808139342b760139442bb3820056","ff80808139342b760139442c66910058","ff80808139342b760139442d7cd0005c","ff80808139e941f90139e9fc20fa0026"},
		{"ff80808139e941f90139e9fc20fa0026","ff80808139342b76013944322c76005e","ff80808139342b7601394432da560060","ff80808139342b76013944357ac10064","ff80808139342b760139443994160068","ff80808139342b760139443a57b9006c","ff80808139342b760139443aaa7f006e","ff80808139342b760139443b07ca0070","ff80808139342b760139443b96040072","ff80808139342b760139443dc0210076","ff80808138b3e1030138b417388c0019"},
		{"ff80808138b3e1030138b417388c0019","ff80808139e941f9013a0778ced802d0","ff80808139342b7601394459d6650080","ff80808139342b760139446a982d0084","ff80808139342b760139446c39a10088","ff80808139e941f9013a07bfe0360306","ff80808139e941f9013a07ca34a90321","ff80808139e941f9013a07cc6aa60326","ff80808139342b760139446e1b580092","ff80808139342b760139446e5c000094","ff80808138b3e1030138b4270215001d"},
		{"ff80808138b3e1030138b4270215001d","ff80808139342b7601394470cd91009a","ff80808139342b76013944711b3f009c","ff80808139342b760139447080510098","ff8080813a304c59013a31fefe520073","ff8080813a304c59013a35b92e7b0088","ff80808139342b7601394472f8b400a8","ff80808139342b7601394476c30300ac","ff80808139342b7601394477415700ae","ff80808139342b7601394477878900b0","ff8080813a304c59013a36310c1100c8","ff80808138b3e1030138b432c36f0023"},
		{"ff80808138b3e1030138b432c36f0023","ff8080813a304c59013a366231a100ee","ff8080813a304c59013a36a4e620010d","ff8080813a304c59013a36a871f90113","ff8080813a304c59013a36bce927012f","ff8080813a304c59013a36d98be00147","ff80808139342b760139447ed09400c7","ff8080813a4f1070013a6442ce6c054b","ff8080813a4f1070013a647ce8b20578","ff80808139342b76013944828fb600d7","ff8080813a65a9c5013a65b6ffc90001","ff80808139342b76013944833c3900db","ff80808138b3e1030138b43a83b60026"},
		{"ff8080813a64bed0013a64c4cc5e0001","ff8080813a64b101013a64b4c398000a","ff8080813a64cd5d013a64d82552000e","ff80808139342b760139448762f500e7","ff8080813a65043f013a650661f1000b","ff80808139342b760139448cacb200f5","ff8080813a650acc013a651c6679001c","ff80808139342b760139448aebb600ef","ff80808139342b7601394495bf4000fb","ff80808138b3e1030138b4a895140044"},
		{"ff80808139342b760139449c1fa700ff","ff80808139342b760139449e81760101","ff8080813a419c7b013a4279cde30018","ff8080813a419c7b013a427c645e001c","ff8080813a419c7b013a427eef810022","ff8080813a419c7b013a428aecb80031","ff80808139342b76013944a47690010f","ff8080813a419c7b013a428e3de60037","ff8080813a44fbe6013a44fe7c020002","ff80808138b3e1030138b4af2c990048"},
		{"ff80808138b3e1030138b4af2c990048","ff80808139342b76013944a60e2f0119","ff80808139342b76013944a7e54f011c","ff80808139342b76013944a82c8c011e","ff80808139342b76013944a895790120","ff80808139342b76013944a9221f0124","ff8080813a304c59013a4101e011029d","ff80808139342b76013944a95e560126","ff8080813a304c59013a4141625502bc","ff80808139342b76013944aa3744012a","ff8080813a650acc013a6567391f0083","ff80808139342b76013944ab2823012c","ff8080813868ff870138b39560660015"},
	};
	
	/**
	 * Jagged rows, one per course. The rows hold 6, 5, 5, 2, 3, 5, 2, 2 and 2 values, and stopYs
	 * has matching lengths. The trailing comma in row 0 adds no element, so that row still has six
	 * values.
	 */
	static final int[][] stopXs = { { 628, 806, 878, 1832, 2072, 1736, }, { 444, 756, 1228, 1600, 1640 }, { 239, 482, 1291, 1279, 1693 }, { 668, 868 }, { 920, 948, 1088 },
		{ 725, 569, 751, 635, 1128 }, { 365, 602 }, { 269, 1109 }, { 675, 797 }};
	
	/**
	 * Y values paired with stopXs[c][k]. For example, the first stop of course 0 is X 628, Y 1945,
	 * and the second stop of course 7 is X 1109, Y 1086.
	 */
	static final int[][] stopYs = { { 1945, 2011, 2103, 2457, 1559, 1117, }, {859, 1275, 1514, 2122, 2410}, {248, 365, 1450, 1786, 1822}, {1586, 1958},
		{ 560, 776, 2040 }, { 633, 1302, 1428, 1533, 2163 }, { 1216, 1491 }, {1569, 1086}, { 341, 537 }};

	
	/**
	 * Two rows of nine opaque IDs. As in imagePaths, the course is the second index, 0 to 8, and
	 * the first index picks the row. For example, segmentIds[1][4] is the fifth course's ID in the
	 * second row.
	 */
	static final String[][] segmentIds = {{"ff8080813a786207013a87d96fb200a3","ff8080813a786207013a87da2f4300a6","ff8080813a786207013a87dac54500a8","ff8080813a786207013a87db1def00ab","ff8080813a786207013a87db5e5400ad","ff8080813a786207013a87dbca4600af","ff8080813a786207013a87dc399b00b1","ff8080813a786207013a87df898600b3","ff8080813a786207013a87dfc4a700b5"},
		{"ff8080813aaf3681013aaf5878cf0022","ff8080813aaf3681013aaf589d950024","ff8080813aaf3681013aaf58c1fe0026","ff8080813aaf3681013aaf58e7ec0028","ff8080813aaf3681013aaf590d7b002a","ff8080813aaf3681013aaf593b00002c","ff8080813aaf3681013aaf596c12002e","ff8080813aaf3681013aaf59ef5c0030","ff8080813aaf3681013aaf5a3f770032"}
	};
	
	/**
	 * Drawable IDs for four tabs. The first index picks the plain row, 0, or the row whose names
	 * end in "_on", 1. The second index picks the tab, 0 to 3. For example, [1][2] gives
	 * sub_tab03_on.
	 */
	static final int[][] subTabIcons = {{R.drawable.sub_tab01, R.drawable.sub_tab02, R.drawable.sub_tab03, R.drawable.sub_tab04},
		{R.drawable.sub_tab01_on, R.drawable.sub_tab02_on, R.drawable.sub_tab03_on, R.drawable.sub_tab04_on}};
	
	/**
	 * Holds the same resource IDs as subTabIcons, but each array initializer builds new arrays. A
	 * write to an element of one table leaves the other unchanged. Final stops either field from
	 * being pointed at a different array, but it does not stop writes to the elements.
	 */
	static final int[][] subTabIconsCopy = {{R.drawable.sub_tab01, R.drawable.sub_tab02, R.drawable.sub_tab03, R.drawable.sub_tab04},
		{R.drawable.sub_tab01_on, R.drawable.sub_tab02_on, R.drawable.sub_tab03_on, R.drawable.sub_tab04_on}};

}
