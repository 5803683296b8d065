/*
 * Converts game configuration text between plain CVar lines and a two-character code form, using
 * one substitution table kept twice: jiamia maps single characters to codes and jiemia maps codes
 * back. jiami and jiemi run a whole text through those tables and put the [UserCustom
 * DeviceProfile] header in front of the result. jjm and ecbc strip that header again as they
 * convert line by line. A line counts as already encoded when it matches the code pattern, so jjm
 * decodes such lines and encodes the rest, while ecbc only encodes lines after the last
 * [FansCustom] line.
 */
package com.torlavan.pubgtool;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class jia{
	//配置文件中需要被替换的文本
	private String tar="[UserCustom DeviceProfile]";
	//已加密的行：可有"+CVars="，其余全为两位代码
	private String code="(\\+CVars=)?([0-9A-F]{2})+";
	/**
	 * 解密配置
	 * @param val 配置
	 */
	public String jiemi(String val){
		//将"+CVars="替换为标记并拆行
		String el=val.replace(tar, "").replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "").replaceAll("\\+CVars\\=", "#A").replaceAll("\n", "\n\n");
		StringWriter sw=new StringWriter();
		// Chunks are read from even offsets. "#A" and each doubled newline are two characters
		// wide, so they keep the code pairs aligned, and jiemia returns "\n\n" unchanged. An
		// odd-length text makes substring run past the end, and the catch then returns the failure
		// message with no partial output.
		for(int i=0;i<el.length();i+=2){
			try{
				// For "+CVars=3844" the text becomes "#A3844", which is read as "#A", "38" and
				// "44"; the first chunk yields "+CVars=".
				sw.write(jiemia(el.substring(i, i+2)));
			}catch(Exception e){
				return "代码可能存在问题，解密失败！";
			}

		}
		//去除空白行
		return tar+"\n"+sw.toString().replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
	}
	/**
	 * 加密配置
	 * @param val 配置
	 */
	public String jiami(String val){
		//将"+CVars="替换为标记
		String el=val.replace(tar, "").replaceAll("\\+CVars\\=", "#");
		StringWriter sw=new StringWriter();
		// Encoding goes one character at a time, so the marker here is the single character "#",
		// which jiamia turns back into "+CVars=". A literal "#" in the input therefore also comes
		// out as "+CVars=". Characters not in the table, such as spaces and newlines, are copied
		// unchanged.
		for(int i=0;i<el.length();i++){
			sw.write(jiamia(el.substring(i,i+1)));	
		}
		//去除空白行
		return tar+"\n"+sw.toString().replaceAll("(?m)^\\s*$(\\n|\\r\\n)", "");
	}
    /** 
     * 判断字符串中是否包含中文 
     * @param str 待校验字符串 
     * @return 是否为中文 
     * @warn 不能校验是否为中文标点符号 
     */ 
    public static boolean isContainChinese(String str) { 
   	 Pattern p = Pattern.compile("[\u4e00-\u9fa5]"); 
   	  Matcher m = p.matcher(str); 
   	  if (m.find()) { 
   	      return true; 
   	  } 
   	  return false; 
    } 

	/**
		加谜
	*/
	public static String jiamia(String uT) {
		// Any string not listed, including longer ones, is returned as given. jiemia holds the
		// same pairs in reverse, so the two tables must be edited together.
		if (uT.equals("#")) {
			uT = "+CVars=";
		}else if (uT.equals("A")) {
			uT = "38";
		}else if (uT.equals("B")) {
			uT = "3B";
		}else if (uT.equals("C")) {
			uT = "3A";
		}else if (uT.equals("D")) {
			uT = "3D";
		}else if (uT.equals("E")) {
			uT = "3C";
		}else if (uT.equals("F")) {
			uT = "3F";
		}else if (uT.equals("G")) {
			uT = "3E";
		}else if (uT.equals("H")) {
			uT = "31";
		}else if (uT.equals("I")) {
			uT = "30";
		}else if (uT.equals("J")) {
			uT = "33";
		}else if (uT.equals("K")) {
			uT = "32";
		}else if (uT.equals("L")) {
			uT = "35";
		}else if (uT.equals("M")) {
			uT = "34";
		}else if (uT.equals("N")) {
			uT = "37";
		}else if (uT.equals("O")) {
			uT = "36";
		}else if (uT.equals("P")) {
			uT = "29";
		}else if (uT.equals("Q")) {
			uT = "28";
		}else if (uT.equals("R")) {
			uT = "2B";
		}else if (uT.equals("S")) {
			uT = "2A";
		}else if (uT.equals("T")) {
			uT = "2D";
		}else if (uT.equals("U")) {
			uT = "2C";
		}else if (uT.equals("V")) {
			uT = "2F";
		}else if (uT.equals("W")) {
			uT = "2E";
		}else if (uT.equals("X")) {
			uT = "21";
		}else if (uT.equals("Y")) {
			uT = "20";
		}else if (uT.equals("Z")) {
			uT = "23";
		}else if (uT.equals("a")) {
			uT = "18";
		}else if (uT.equals("b")) {
			uT = "1B";
		}else if (uT.equals("c")) {
			uT = "1A";
		}else if (uT.equals("d")) {
			uT = "1D";
		}else if (uT.equals("e")) {
			uT = "1C";
		}else if (uT.equals("f")) {
			uT = "1F";
		}else if (uT.equals("g")) {
			uT = "1E";
		}else if (uT.equals("h")) {
			uT = "11";
		}else if (uT.equals("i")) {
			uT = "10";
		}else if (uT.equals("j")) {
			uT = "13";
		}else if (uT.equals("k")) {
			uT = "12";
		}else if (uT.equals("l")) {
			uT = "15";
		}else if (uT.equals("m")) {
			uT = "14";
		}else if (uT.equals("n")) {
			uT = "17";
		}else if (uT.equals("o")) {
			uT = "16";
		}else if (uT.equals("p")) {
			uT = "09";
		}else if (uT.equals("q")) {
			uT = "08";
		}else if (uT.equals("r")) {
			uT = "0B";
		}else if (uT.equals("s")) {
			uT = "0A";
		}else if (uT.equals("t")) {
			uT = "0D";
		}else if (uT.equals("u")) {
			uT = "0C";
		}else if (uT.equals("v")) {
			uT = "0F";
		}else if (uT.equals("w")) {
			uT = "0E";
		}else if (uT.equals("x")) {
			uT = "01";
		}else if (uT.equals("y")) {
			uT = "00";
		}else if (uT.equals("z")) {
			uT = "03";
		}else if (uT.equals("=")) {
			uT = "44";
		}else if (uT.equals("0")) {
			uT = "49";
		}else if (uT.equals("1")) {
			uT = "48";
		}else if (uT.equals("2")) {
			uT = "4B";
		}else if (uT.equals("3")) {
			uT = "4A";
		}else if (uT.equals("4")) {
			uT = "4D";
		}else if (uT.equals("5")) {
			uT = "4C";
		}else if (uT.equals("6")) {
			uT = "4F";
		}else if (uT.equals("7")) {
			uT = "4E";
		}else if (uT.equals("8")) {
			uT = "41";
		}else if (uT.equals("9")) {
			uT = "40";
		}else if (uT.equals(".")) {
			uT = "57";
		}else if (uT.equals("_")) {
			uT = "26";
		}
		return uT;
	}
	/**
		解谜
	*/
	public String jiemia(String aL) {
		// The pairs are the inverse of jiamia's, except for the marker: jiemi uses "#A" because it
		// reads its input in pairs. Codes that are not listed are returned unchanged.
		if (aL.equals("#A")) {
			aL = "+CVars=";
		}else if (aL.equals("38")) {
			aL = "A";
		}else if (aL.equals("3B")) {
			aL = "B";
		}else if (aL.equals("3A")) {
			aL = "C";
		}else if (aL.equals("3D")) {
			aL = "D";
		}else if (aL.equals("3C")) {
			aL = "E";
		}else if (aL.equals("3F")) {
			aL = "F";
		}else if (aL.equals("3E")) {
			aL = "G";
		}else if (aL.equals("31")) {
			aL = "H";
		}else if (aL.equals("30")) {
			aL = "I";
		}else if (aL.equals("33")) {
			aL = "J";
		}else if (aL.equals("32")) {
			aL = "K";
		}else if (aL.equals("35")) {
			aL = "L";
		}else if (aL.equals("34")) {
			aL = "M";
		}else if (aL.equals("37")) {
			aL = "N";
		}else if (aL.equals("36")) {
			aL = "O";
		}else if (aL.equals("29")) {
			aL = "P";
		}else if (aL.equals("28")) {
			aL = "Q";
		}else if (aL.equals("2B")) {
			aL = "R";
		}else if (aL.equals("2A")) {
			aL = "S";
		}else if (aL.equals("2D")) {
			aL = "T";
		}else if (aL.equals("2C")) {
			aL = "U";
		}else if (aL.equals("2F")) {
			aL = "V";
		}else if (aL.equals("2E")) {
			aL = "W";
		}else if (aL.equals("21")) {
			aL = "X";
		}else if (aL.equals("20")) {
			aL = "Y";
		}else if (aL.equals("23")) {
			aL = "Z";
		}else if (aL.equals("18")) {
			aL = "a";
		}else if (aL.equals("1B")) {
			aL = "b";
		}else if (aL.equals("1A")) {
			aL = "c";
		}else if (aL.equals("1D")) {
			aL = "d";
		}else if (aL.equals("1C")) {
			aL = "e";
		}else if (aL.equals("1F")) {
			aL = "f";
		}else if (aL.equals("1E")) {
			aL = "g";
		}else if (aL.equals("11")) {
			aL = "h";
		}else if (aL.equals("10")) {
			aL = "i";
		}else if (aL.equals("13")) {
			aL = "j";
		}else if (aL.equals("12")) {
			aL = "k";
		}else if (aL.equals("15")) {
			aL = "l";
		}else if (aL.equals("14")) {
			aL = "m";
		}else if (aL.equals("17")) {
			aL = "n";
		}else if (aL.equals("16")) {
			aL = "o";
		}else if (aL.equals("09")) {
			aL = "p";
		}else if (aL.equals("08")) {
			aL = "q";
		}else if (aL.equals("0B")) {
			aL = "r";
		}else if (aL.equals("0A")) {
			aL = "s";
		}else if (aL.equals("0D")) {
			aL = "t";
		}else if (aL.equals("0C")) {
			aL = "u";
		}else if (aL.equals("0F")) {
			aL = "v";
		}else if (aL.equals("0E")) {
			aL = "w";
		}else if (aL.equals("01")) {
			aL = "x";
		}else if (aL.equals("00")) {
			aL = "y";
		}else if (aL.equals("03")) {
			aL = "z";
		}else if (aL.equals("44")) {
			aL = "=";
		}else if (aL.equals("49")) {
			aL = "0";
		}else if (aL.equals("48")) {
			aL = "1";
		}else if (aL.equals("4B")) {
			aL = "2";
		}else if (aL.equals("4A")) {
			aL = "3";
		}else if (aL.equals("4D")) {
			aL = "4";
		}else if (aL.equals("4C")) {
			aL = "5";
		}else if (aL.equals("4F")) {
			aL = "6";
		}else if (aL.equals("4E")) {
			aL = "7";
		}else if (aL.equals("41")) {
			aL = "8";
		}else if (aL.equals("40")) {
			aL = "9";
		}else if (aL.equals("57")) {
			aL = ".";
		}else if (aL.equals("26")) {
			aL = "_";
		}
		return aL;
	}

	/**
	 * 逐行处理配置：全为代码的行解密，其余行加密，结果追加在原文之后
	 */
	public String jjm(String val){
		if(val==null){
			return "";
		}
		String[] config=val.split("\n");
		String converted="";
		for(int i=0;i<config.length;i++){
			// A line of nothing but two-character codes, after an optional "+CVars=", is already
			// encoded and is decrypted. Every other line is encrypted.
			if(config[i].matches(code)){
				// jiemi and jiami prepend the header and a newline, and removing the header leaves
				// that newline to separate the converted lines. An empty line does not match code,
				// so it goes to jiami and adds only a newline. A jiemi failure message is appended
				// as it is.
				converted+=jiemi(config[i]).replace(tar, "");
			}else{
				converted+=jiami(config[i]).replace(tar, "");
			}
		}
		// The converted lines are appended after the original text rather than replacing it. For
		// example, "+CVars=3844" returns that line, a newline, and then a newline followed by the
		// decoded line.
		return val+"\n"+converted;
	}
	/**
	 * 加密[FansCustom]之后不全为代码的行
	 */
	public String ecbc(String val){
		if(val==null){
			return "";
		}
		if(!val.contains("[FansCustom]")){
			return val;
		}
		String[] config=val.split("\n");
		// getIndex gives the last line that contains the marker. The guard above ensures such a
		// line exists, because the marker holds no newline.
		int start=getIndex(config,"[FansCustom]");
		for(int i=0;i<config.length;i++){
			// Lines of nothing but codes are left alone because they are already encoded.
			if(i>start&&!config[i].matches(code)){
				// The stripped result starts with a newline, which the join below turns into a
				// blank line before the encoded text.
				config[i]=jiami(config[i]).replace(tar, "");
			}
		}
		String temp="";
		for(int i=0;i<config.length;i++){
			if(i!=config.length-1){
				temp+=config[i]+"\n";
			}else{
				temp+=config[i];
			}
		}
		// One replace pass turns each pair of newlines into one, which removes that blank line;
		// for example "[FansCustom]\n\nabc" becomes "[FansCustom]\nabc". Blank lines that were
		// already in the input are collapsed as well.
		temp=temp.replace("\n\n", "\n");
		return temp;
	}
	/**
	 * 获取最后一个包含指定文本的行的索引，没有则为0
	 */
	private int getIndex(String[] data , String text){
		// Each later match overrides an earlier one. The result is 0 both when no line matches and
		// when only the first line does.
		int index=0;
		for(int i=0;i<data.length;i++){
			if(data[i].contains(text)){
				index=i;
			}
		}
		return index;
	}
}
