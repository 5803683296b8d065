package i.runlibrary.app;

/** Stand-in for the iApp runtime's zf text helper (not served anywhere). */
public class zf {
	/** 相等，null 只等于 null */
	public boolean dy(Object a, Object b) {
		return a == null ? b == null : b != null && a.toString().equals(b.toString());
	}

	public boolean cz(Object text, Object part) {
		return text != null && part != null && text.toString().contains(part.toString());
	}

	/** 取两个标记或两个位置之间的文本，null 为开头或结尾 */
	public String qc(String text, Object from, Object to) {
		int start = from == null ? 0 : from instanceof Integer ? (Integer) from : text.indexOf(from.toString()) + from.toString().length();
		int end = to == null ? text.length() : to instanceof Integer ? (Integer) to : text.indexOf(to.toString(), start);
		return end < start ? "" : text.substring(start, end);
	}

	public String th(String text, String from, String to) {
		return text.replace(from, to);
	}
}
