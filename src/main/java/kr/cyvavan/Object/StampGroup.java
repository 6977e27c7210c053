/*
 * Gathers one course's stamps under one title and uid; stamps is an untyped list.
 */
package kr.cyvavan.Object;

import java.util.ArrayList;

// 코스 하나의 스탬프 묶음 (JsonParser what=3).
public class StampGroup {
	public String stampTitle;
	public String stampUid;
	public ArrayList stamps;
}
