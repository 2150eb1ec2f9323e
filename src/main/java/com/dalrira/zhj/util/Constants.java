package com.dalrira.zhj.util;

import com.amap.api.maps2d.model.LatLng;
import com.dalrira.zhj.R;

/**
 * App-wide values: the API base, the avatar temp file, the home city's centre and the region
 * arrays of the address pickers (res/values/regions.xml).
 */
public class Constants {
	/** API base URL, ending in "/"; set from the "BASE_URL" preference by the screens. */
	public static String JP_URL;
	/** The avatar's temp file (AccountActivity). */
	public static String fileName = "/sdcard/zhj/temp.jpg";
	/** Centre of Quanzhou. */
	public static final LatLng QUANZHOU = new LatLng(24.874132, 118.675676);

	/** City arrays of each province, in the order of R.array.province_item. */
	public static final int[] city = {
			R.array.city_beijing, R.array.city_tianjing, R.array.city_hebei, R.array.city_shanxi1,
			R.array.city_neimenggu, R.array.city_liaoning, R.array.city_jilin, R.array.city_heilongjiang,
			R.array.city_shanghai, R.array.city_jiangsu, R.array.city_zhejiang, R.array.city_anhui,
			R.array.city_fujian, R.array.city_jiangxi, R.array.city_shandong, R.array.city_henan,
			R.array.city_hubei, R.array.city_hunan, R.array.city_guangdong, R.array.city_guangxi,
			R.array.city_hainan, R.array.city_chongqing, R.array.city_sichuan, R.array.city_guizhou,
			R.array.city_yunnan, R.array.city_xizang, R.array.city_shanxi2, R.array.city_gansu,
			R.array.city_qinghai, R.array.city_ningxia, R.array.city_xinjiang, R.array.city_hongkong,
			R.array.city_aomen, R.array.city_taiwan };
	public static final int[] countyOfBeiJing = {
			R.array.county_beijing_0 };
	public static final int[] countyOfTianJing = {
			R.array.county_tianjing_0 };
	public static final int[] countyOfHeBei = {
			R.array.county_hebei_0, R.array.county_hebei_1, R.array.county_hebei_2, R.array.county_hebei_3,
			R.array.county_hebei_4, R.array.county_hebei_5, R.array.county_hebei_6, R.array.county_hebei_7,
			R.array.county_hebei_8, R.array.county_hebei_9, R.array.county_hebei_10 };
	public static final int[] countyOfShanXi1 = {
			R.array.county_shanxi1_0, R.array.county_shanxi1_1, R.array.county_shanxi1_2, R.array.county_shanxi1_3,
			R.array.county_shanxi1_4, R.array.county_shanxi1_5, R.array.county_shanxi1_6, R.array.county_shanxi1_7,
			R.array.county_shanxi1_8, R.array.county_shanxi1_9, R.array.county_shanxi1_10 };
	public static final int[] countyOfNeiMengGu = {
			R.array.county_neimenggu_0, R.array.county_neimenggu_1, R.array.county_neimenggu_2, R.array.county_neimenggu_3,
			R.array.county_neimenggu_4, R.array.county_neimenggu_5, R.array.county_neimenggu_6, R.array.county_neimenggu_7,
			R.array.county_neimenggu_8, R.array.county_neimenggu_9, R.array.county_neimenggu_10, R.array.county_neimenggu_11 };
	public static final int[] countyOfLiaoNing = {
			R.array.county_liaoning_0, R.array.county_liaoning_1, R.array.county_liaoning_2, R.array.county_liaoning_3,
			R.array.county_liaoning_4, R.array.county_liaoning_5, R.array.county_liaoning_6, R.array.county_liaoning_7,
			R.array.county_liaoning_8, R.array.county_liaoning_9, R.array.county_liaoning_10, R.array.county_liaoning_11,
			R.array.county_liaoning_12, R.array.county_liaoning_13 };
	public static final int[] countyOfJiLin = {
			R.array.county_jilin_0, R.array.county_jilin_1, R.array.county_jilin_2, R.array.county_jilin_3,
			R.array.county_jilin_4, R.array.county_jilin_5, R.array.county_jilin_6, R.array.county_jilin_7,
			R.array.county_jilin_8 };
	public static final int[] countyOfHeiLongJiang = {
			R.array.county_heilongjiang_0, R.array.county_heilongjiang_1, R.array.county_heilongjiang_2, R.array.county_heilongjiang_3,
			R.array.county_heilongjiang_4, R.array.county_heilongjiang_5, R.array.county_heilongjiang_6, R.array.county_heilongjiang_7,
			R.array.county_heilongjiang_8, R.array.county_heilongjiang_9, R.array.county_heilongjiang_10, R.array.county_heilongjiang_11,
			R.array.county_heilongjiang_12 };
	public static final int[] countyOfShangHai = {
			R.array.county_shanghai_0 };
	public static final int[] countyOfJiangSu = {
			R.array.county_jiangsu_0, R.array.county_jiangsu_1, R.array.county_jiangsu_2, R.array.county_jiangsu_3,
			R.array.county_jiangsu_4, R.array.county_jiangsu_5, R.array.county_jiangsu_6, R.array.county_jiangsu_7,
			R.array.county_jiangsu_8, R.array.county_jiangsu_9, R.array.county_jiangsu_10, R.array.county_jiangsu_11,
			R.array.county_jiangsu_12 };
	public static final int[] countyOfZheJiang = {
			R.array.county_zhejiang_0, R.array.county_zhejiang_1, R.array.county_zhejiang_2, R.array.county_zhejiang_3,
			R.array.county_zhejiang_4, R.array.county_zhejiang_5, R.array.county_zhejiang_6, R.array.county_zhejiang_7,
			R.array.county_zhejiang_8, R.array.county_zhejiang_9, R.array.county_zhejiang_10 };
	public static final int[] countyOfAnHui = {
			R.array.county_anhui_0, R.array.county_anhui_1, R.array.county_anhui_2, R.array.county_anhui_3,
			R.array.county_anhui_4, R.array.county_anhui_5, R.array.county_anhui_6, R.array.county_anhui_7,
			R.array.county_anhui_8, R.array.county_anhui_9, R.array.county_anhui_10, R.array.county_anhui_11,
			R.array.county_anhui_12, R.array.county_anhui_13, R.array.county_anhui_14, R.array.county_anhui_15 };
	public static final int[] countyOfFuJian = {
			R.array.county_fujian_0, R.array.county_fujian_1, R.array.county_fujian_2, R.array.county_fujian_3,
			R.array.county_fujian_4, R.array.county_fujian_5, R.array.county_fujian_6, R.array.county_fujian_7,
			R.array.county_fujian_8 };
	public static final int[] countyOfJiangXi = {
			R.array.county_jiangxi_0, R.array.county_jiangxi_1, R.array.county_jiangxi_2, R.array.county_jiangxi_3,
			R.array.county_jiangxi_4, R.array.county_jiangxi_5, R.array.county_jiangxi_6, R.array.county_jiangxi_7,
			R.array.county_jiangxi_8, R.array.county_jiangxi_9, R.array.county_jiangxi_10 };
	public static final int[] countyOfShanDong = {
			R.array.county_shandong_0, R.array.county_shandong_1, R.array.county_shandong_2, R.array.county_shandong_3,
			R.array.county_shandong_4, R.array.county_shandong_5, R.array.county_shandong_6, R.array.county_shandong_7,
			R.array.county_shandong_8, R.array.county_shandong_9, R.array.county_shandong_10, R.array.county_shandong_11,
			R.array.county_shandong_12, R.array.county_shandong_13, R.array.county_shandong_14, R.array.county_shandong_15 };
	public static final int[] countyOfHeNan = {
			R.array.county_henan_0, R.array.county_henan_1, R.array.county_henan_2, R.array.county_henan_3,
			R.array.county_henan_4, R.array.county_henan_5, R.array.county_henan_6, R.array.county_henan_7,
			R.array.county_henan_8, R.array.county_henan_9, R.array.county_henan_10, R.array.county_henan_11,
			R.array.county_henan_12, R.array.county_henan_13, R.array.county_henan_14, R.array.county_henan_15,
			R.array.county_henan_16, R.array.county_henan_17 };
	public static final int[] countyOfHuBei = {
			R.array.county_hubei_0, R.array.county_hubei_1, R.array.county_hubei_2, R.array.county_hubei_3,
			R.array.county_hubei_4, R.array.county_hubei_5, R.array.county_hubei_6, R.array.county_hubei_7,
			R.array.county_hubei_8, R.array.county_hubei_9, R.array.county_hubei_10, R.array.county_hubei_11,
			R.array.county_hubei_12, R.array.county_hubei_13, R.array.county_hubei_14, R.array.county_hubei_15,
			R.array.county_hubei_16 };
	public static final int[] countyOfHuNan = {
			R.array.county_hunan_0, R.array.county_hunan_1, R.array.county_hunan_2, R.array.county_hunan_3,
			R.array.county_hunan_4, R.array.county_hunan_5, R.array.county_hunan_6, R.array.county_hunan_7,
			R.array.county_hunan_8, R.array.county_hunan_9, R.array.county_hunan_10, R.array.county_hunan_11,
			R.array.county_hunan_12, R.array.county_hunan_13 };
	public static final int[] countyOfGuangDong = {
			R.array.county_guangdong_0, R.array.county_guangdong_1, R.array.county_guangdong_2, R.array.county_guangdong_3,
			R.array.county_guangdong_4, R.array.county_guangdong_5, R.array.county_guangdong_6, R.array.county_guangdong_7,
			R.array.county_guangdong_8, R.array.county_guangdong_9, R.array.county_guangdong_10, R.array.county_guangdong_11,
			R.array.county_guangdong_12, R.array.county_guangdong_13, R.array.county_guangdong_14, R.array.county_guangdong_15,
			R.array.county_guangdong_16, R.array.county_guangdong_17, R.array.county_guangdong_18, R.array.county_guangdong_19,
			R.array.county_guangdong_20 };
	public static final int[] countyOfGuangXi = {
			R.array.county_guangxi_0, R.array.county_guangxi_1, R.array.county_guangxi_2, R.array.county_guangxi_3,
			R.array.county_guangxi_4, R.array.county_guangxi_5, R.array.county_guangxi_6, R.array.county_guangxi_7,
			R.array.county_guangxi_8, R.array.county_guangxi_9, R.array.county_guangxi_10, R.array.county_guangxi_11,
			R.array.county_guangxi_12, R.array.county_guangxi_13 };
	public static final int[] countyOfHaiNan = {
			R.array.county_hainan_0, R.array.county_hainan_1, R.array.county_hainan_2, R.array.county_hainan_3,
			R.array.county_hainan_4, R.array.county_hainan_5, R.array.county_hainan_6, R.array.county_hainan_7,
			R.array.county_hainan_8, R.array.county_hainan_9, R.array.county_hainan_10, R.array.county_hainan_11,
			R.array.county_hainan_12, R.array.county_hainan_13, R.array.county_hainan_14, R.array.county_hainan_15,
			R.array.county_hainan_16, R.array.county_hainan_17, R.array.county_hainan_18 };
	public static final int[] countyOfChongQing = {
			R.array.county_chongqing_0 };
	public static final int[] countyOfSiChuan = {
			R.array.county_sichuan_0, R.array.county_sichuan_1, R.array.county_sichuan_2, R.array.county_sichuan_3,
			R.array.county_sichuan_4, R.array.county_sichuan_5, R.array.county_sichuan_6, R.array.county_sichuan_7,
			R.array.county_sichuan_8, R.array.county_sichuan_9, R.array.county_sichuan_10, R.array.county_sichuan_11,
			R.array.county_sichuan_12, R.array.county_sichuan_13, R.array.county_sichuan_14, R.array.county_sichuan_15,
			R.array.county_sichuan_16, R.array.county_sichuan_17, R.array.county_sichuan_18, R.array.county_sichuan_19,
			R.array.county_sichuan_20 };
	public static final int[] countyOfGuiZhou = {
			R.array.county_guizhou_0, R.array.county_guizhou_1, R.array.county_guizhou_2, R.array.county_guizhou_3,
			R.array.county_guizhou_4, R.array.county_guizhou_5, R.array.county_guizhou_6, R.array.county_guizhou_7,
			R.array.county_guizhou_8 };
	public static final int[] countyOfYunNan = {
			R.array.county_yunnan_0, R.array.county_yunnan_1, R.array.county_yunnan_2, R.array.county_yunnan_3,
			R.array.county_yunnan_4, R.array.county_yunnan_5, R.array.county_yunnan_6, R.array.county_yunnan_7,
			R.array.county_yunnan_8, R.array.county_yunnan_9, R.array.county_yunnan_10, R.array.county_yunnan_11,
			R.array.county_yunnan_12, R.array.county_yunnan_13, R.array.county_yunnan_14, R.array.county_yunnan_15 };
	public static final int[] countyOfXiZang = {
			R.array.county_xizang_0, R.array.county_xizang_1, R.array.county_xizang_2, R.array.county_xizang_3,
			R.array.county_xizang_4, R.array.county_xizang_5, R.array.county_xizang_6 };
	public static final int[] countyOfShanXi2 = {
			R.array.county_shanxi2_0, R.array.county_shanxi2_1, R.array.county_shanxi2_2, R.array.county_shanxi2_3,
			R.array.county_shanxi2_4, R.array.county_shanxi2_5, R.array.county_shanxi2_6, R.array.county_shanxi2_7,
			R.array.county_shanxi2_8, R.array.county_shanxi2_9 };
	public static final int[] countyOfGanSu = {
			R.array.county_gansu_0, R.array.county_gansu_1, R.array.county_gansu_2, R.array.county_gansu_3,
			R.array.county_gansu_4, R.array.county_gansu_5, R.array.county_gansu_6, R.array.county_gansu_7,
			R.array.county_gansu_8, R.array.county_gansu_9, R.array.county_gansu_10, R.array.county_gansu_11,
			R.array.county_gansu_12, R.array.county_gansu_13 };
	public static final int[] countyOfQingHai = {
			R.array.county_qinghai_0, R.array.county_qinghai_1, R.array.county_qinghai_2, R.array.county_qinghai_3,
			R.array.county_qinghai_4, R.array.county_qinghai_5, R.array.county_qinghai_6, R.array.county_qinghai_7 };
	public static final int[] countyOfNingXia = {
			R.array.county_ningxia_0, R.array.county_ningxia_1, R.array.county_ningxia_2, R.array.county_ningxia_3,
			R.array.county_ningxia_4 };
	public static final int[] countyOfXinJiang = {
			R.array.county_xinjiang_0, R.array.county_xinjiang_1, R.array.county_xinjiang_2, R.array.county_xinjiang_3,
			R.array.county_xinjiang_4, R.array.county_xinjiang_5, R.array.county_xinjiang_6, R.array.county_xinjiang_7,
			R.array.county_xinjiang_8, R.array.county_xinjiang_9, R.array.county_xinjiang_10, R.array.county_xinjiang_11,
			R.array.county_xinjiang_12, R.array.county_xinjiang_13, R.array.county_xinjiang_14, R.array.county_xinjiang_15,
			R.array.county_xinjiang_16, R.array.county_xinjiang_17, R.array.county_xinjiang_18 };
}
